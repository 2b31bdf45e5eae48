/*
 * Lists the stored dashboard categories in a three-column grid and hands a picked category to the
 * restaurant list page. onCreate reads the category list and the full restaurant list from
 * AppPreferences once. Every later pick filters that same in-memory copy. openCategory writes the
 * filtered subset and the category name back to AppPreferences, then starts RestaurantList_Page.
 */
package com.welmeto.ordering.ui.tab.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.CategoryItem
import app.booking.model.Restaurant
import app.dashboard.adapter2.MoreCategoryAdapter
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeto.ordering.R

/**
 * Every category of the dashboard, as the dashboard's "More" tile stored them under PREF_CATEGORY.
 * A category opens the restaurant list with the dashboard restaurants of that category; the search
 * row opens the restaurant search.
 */
class MoreCategory_Activity : AppCompatActivity() {

    /**
     * Filled in onCreate. It stays empty when nothing is stored, which shows the no-item layout.
     */
    var categories: ArrayList<CategoryItem> = ArrayList()
    /**
     * The whole stored list is kept here so openCategory can filter it again on every pick. This
     * holds even after openCategory has overwritten the stored copy with a subset.
     */
    var restaurants: ArrayList<Restaurant> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_category)
        AppUtils.setupActivity(this)
        // Creates the shared preferences and editor only when no screen has done so yet. Every
        // AppPreferences call below relies on them.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = getSharedPreferences(packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // "NA" is the default when the key is absent and is compared ignoring case. Only in that
        // case is parsing skipped, leaving categories empty.
        val categoryJson = AppPreferences.preferences!!.getString("PREF_CATEGORY", "NA")!!
        if (!categoryJson.equals("NA", true)) {
            categories = Gson().fromJson(categoryJson, object : TypeToken<ArrayList<CategoryItem>>() {}.type)
            // The stored list ends with the "More" tile itself (id -1): not a category to list here.
            categories.removeAll { it.categoryId == -1 }
        }
        // The dashboard stores its whole result list before opening this screen.
        restaurants = AppPreferences.getRestaurantHomeMenu()

        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.linearSearch).setOnClickListener {
            startActivity(Intent(this, SearchRestaurant::class.java))
        }
        val list = findViewById<RecyclerView>(R.id.recyclerViewList)
        list.layoutManager = GridLayoutManager(this, 3)
        // The adapter reports the row position and its category id. The position indexes the same
        // filtered categories list the adapter was given.
        list.adapter = MoreCategoryAdapter(this, categories, object : MoreCategoryAdapter.OnMoreCategoryClickListener {
            override fun onCategoryClick(position: Int, categoryId: Int) {
                openCategory(categories[position], categoryId)
            }
        })
        findViewById<LinearLayout>(R.id.noItemLayout).visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Stores the category's restaurants and name for the list page, as the dashboard's category
     * tiles do.
     */
    fun openCategory(category: CategoryItem, categoryId: Int) {
        val session = ArrayList<Restaurant>()
        // Keeps the restaurants whose categoryId equals the picked one, in stored order. With
        // categoryIds 3, 5, 3 and a pick of 3, session holds the first and third.
        for (restaurant in restaurants) {
            if (restaurant.categoryId == categoryId) {
                session.add(restaurant)
            }
        }
        AppPreferences.saveRestaurantHomeMenu(session)
        AppPreferences.saveRestaurantName(category.categoryName)
        val intent = Intent(this, RestaurantList_Page::class.java)
        // The id goes as a String extra, and "items" is sent empty.
        intent.putExtra("catid", categoryId.toString())
        intent.putExtra("page", "category")
        intent.putExtra("items", "")
        startActivity(intent)
    }
}
