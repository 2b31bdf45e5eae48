/*
 * Shows a category's subcategories in a three-column grid, titled by "categoryName". The list is
 * read as a JSON string from the "categoryData" extra. A missing extra goes straight to the empty
 * state. Otherwise the parsed list feeds a DirectoryCategoryAdapter whose click listener is built
 * with this activity, and the empty-state layout is shown or hidden depending on whether the list
 * has items. The back button finishes the activity.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.details.adapter.DirectoryCategoryAdapter;
import app.directory.businessdetail.callback.SubCategoryClickListener;
import app.directory.businessdetail.callback.SubCategoryListTypeToken;
import app.vendor.model.ItemsResponse;
import app.imagepicker.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DirectorySubCat extends AppCompatActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ArrayList<ItemsResponse.ChildWork> subCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_sub_cat);
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> onBackClick(this, view));
        // With no extra, the grid's layout manager, adapter and title are never set; only the
        // empty-state layout is revealed.
        if (getIntent().getStringExtra("categoryData") == null) {
            showNoItem();
        } else {
            ((RecyclerView) findCachedViewById(ViewIds.dSubCatRecyclerViewList)).setHasFixedSize(true);
            Context applicationContext = getApplicationContext();
            ((RecyclerView) findCachedViewById(ViewIds.dSubCatRecyclerViewList)).setLayoutManager(new GridLayoutManager(applicationContext, 3));
            ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getIntent().getStringExtra("categoryName"));
            String print = getIntent().getStringExtra("categoryData");
            // "NA" leaves subCategories as the initial empty list, which the adapter still
            // receives, and the emptiness check below then shows the empty state.
            if (!"NA".equals(print)) {
                Type type = new SubCategoryListTypeToken().getType();
                Object parsed = new Gson().fromJson(print, type);
                subCategories = (ArrayList) parsed;
            }

            DirectoryCategoryAdapter adapter = new DirectoryCategoryAdapter(
                    getApplicationContext(),
                    subCategories,
                    new SubCategoryClickListener(this)
            );
            ((RecyclerView) findCachedViewById(ViewIds.dSubCatRecyclerViewList)).setAdapter(adapter);
            // The adapter is attached before this check, so the grid has an adapter whether or not
            // the empty state is shown.
            if (subCategories.isEmpty()) {
                showNoItem();
            } else {
                findCachedViewById(ViewIds.noItemLayout).setVisibility(View.GONE);
            }
        }
    }

    public static final void onBackClick(DirectorySubCat activity, View view) {
        activity.finish();
    }

    /**
     * Finds a view by id, caching the views that were found.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Only non-null results are cached, so a missing id is looked up again on every call.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * The Function Show No item.
     */
    public final void showNoItem() {
        findCachedViewById(ViewIds.noItemLayout).setVisibility(View.VISIBLE);
        ((ImageView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.not_found);
        ((TextView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.textViewAENoData)).setText("No item found.");
    }
}
