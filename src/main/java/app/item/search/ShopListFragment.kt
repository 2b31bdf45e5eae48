/*
 * Shows a searchable, sortable list of restaurants inside a fragment. When the view is created,
 * setUpRestaurantList copies restaurantSource into the working list restaurants and builds the
 * adapter and RecyclerView. It orders the list by open status first and rating count second, then
 * wires up the name search box, its clear icon and the filter icon. The filter icon opens
 * ShopFilterDialog with the shared dateFilters and sortFilters lists and a ShopFilterListener
 * holding this fragment, and applySort reorders restaurants by whichever sort option is selected.
 * editHidden and restaurantSource are read only in setUpRestaurantList, so they must be set before
 * the view is created.
 */
package app.item.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.shop.filter.ShopFilterDialog
import app.order.model3.FilterOption
import app.dashboard.adapter2.RestaurantListAdapter
import app.booking.model.Restaurant
import app.imagepicker.AppPreferences
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import com.welmeto.ordering.ui.review_info.Activity.ReviewInfo_Activity
import java.util.Locale

class ShopListFragment : Fragment() {

    lateinit var rootView: View
    /**
     * When true, the search bar is made invisible and isNonVegRestaurant is forced to true,
     * overriding the preference check.
     */
    var editHidden = false
    lateinit var adapter: RestaurantListAdapter
    /**
     * Passed to ShopFilterDialog; set from the stored restaurant name preference or forced by
     * editHidden.
     */
    var isNonVegRestaurant: Boolean = false
    /**
     * Working copy the adapter is built on. It is refilled from restaurantSource and sorted in
     * place, while the search box shows only subsets of it.
     */
    @JvmField val restaurants: ArrayList<Restaurant> = ArrayList<Restaurant>()
    /**
     * Input list for setUpRestaurantList; nothing in this class modifies it.
     */
    @JvmField var restaurantSource: ArrayList<Restaurant> = ArrayList<Restaurant>()
    /**
     * Shared by reference with ShopFilterDialog. selectedDateFilters and selectedSortFilters read
     * the selected flag of each option back from these lists.
     */
    @JvmField var dateFilters: ArrayList<FilterOption> = ArrayList<FilterOption>()
    @JvmField var sortFilters: ArrayList<FilterOption> = ArrayList<FilterOption>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        rootView = inflater.inflate(R.layout.shop_list_fragment, container, false)

        setUpRestaurantList()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setUpRestaurantList() {
        rootView.findViewById<LinearLayout>(ViewIds.shopListFragEditLayout).visibility =
            if (editHidden) View.GONE else View.VISIBLE

        // Any failure while reading preferences is swallowed, leaving isNonVegRestaurant
        // unchanged.
        try {
            val context = activity!!
            // Creates the shared preferences and editor once, on first use, using the package name
            // as the file name.
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences = context.getSharedPreferences(
                    context.packageName,
                    Context.MODE_PRIVATE
                )
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }

            // The default "NA" matches neither phrase, so a missing preference yields false.
            val restaurantName = AppPreferences.preferences!!.getString(
                "PREF_RESTAURANT_NAME",
                "NA"
            )!!
            isNonVegRestaurant =
                restaurantName.contains("Non Veg Restaurant") || restaurantName.contains("Juices & Quick Bites")
        } catch (e: Exception) {
        }

        // INVISIBLE replaces the GONE set above, so the hidden bar still keeps its space in the
        // layout.
        if (editHidden) {
            isNonVegRestaurant = true
            rootView.findViewById<LinearLayout>(ViewIds.shopListFragEditLayout).visibility =
                View.INVISIBLE
        }

        // Clearing first makes each call start again from restaurantSource instead of appending
        // duplicates.
        restaurants.clear()
        restaurants.addAll(restaurantSource)

        val context = activity!!
        adapter = RestaurantListAdapter(context, restaurants, object :
            RestaurantListAdapter.RestaurantListListener {
            override fun onReviewClick(restaurantModel: Restaurant) {
                val intent = Intent(activity!!, ReviewInfo_Activity::class.java)
                intent.putExtra("RestaurantId", restaurantModel!!.restaurantId.toString())
                // The review screen receives the whole restaurant as Gson JSON, plus its id as a
                // string.
                intent.putExtra("RestaurantModel", Gson().toJson(restaurantModel))
                startActivity(intent)
            }

            override fun onShopClick(restaurantModel: Restaurant) {
                RestaurantMenuPage.startRestaurantMenu(activity!!, restaurantModel)
            }

        })

        rootView.findViewById<RecyclerView>(ViewIds.shopListFragRecylerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(ViewIds.shopListFragRecylerView).itemAnimator =
            DefaultItemAnimator()
        rootView.findViewById<RecyclerView>(ViewIds.shopListFragRecylerView).adapter = adapter

        // Orders by rating count, highest first. A null or empty count is treated as zero.
        restaurants.sortWith { first, second ->
            val ratingCountFirst = first.ratingUserCount
            val ratingCountSecond = second.ratingUserCount

            var firstVal = 0
            var secondVal = 0

            if (!ratingCountFirst.isNullOrEmpty()) firstVal = ratingCountFirst.toInt()
            if (!ratingCountSecond.isNullOrEmpty()) secondVal = ratingCountSecond.toInt()

            // The reversed arguments give descending order: counts 12 and 5 compare as
            // 5.compareTo(12) < 0, so 12 comes first.
            return@sortWith secondVal.compareTo(firstVal)
        }
        adapter.updateList(restaurants)
        // Sorting is stable, so this pass groups restaurants by openStatus in descending order
        // while each group keeps the rating order from the pass above. For example, two
        // restaurants with the same status and 12 and 5 ratings stay in the order 12 then 5.
        restaurants.sortWith { first, second ->
            second.openStatus!!.compareTo(first.openStatus!!)
        }
        adapter.updateList(restaurants)

        rootView.findViewById<EditText>(ViewIds.shopListFragFilterEdit)
            .addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }


                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int,
                ) { //before text changed
                }

                // Rebuilds the match list from restaurants on every edit, so deleting characters
                // widens the results again. An empty query matches every name.
                override fun afterTextChanged(s: Editable) {

                    //after text changed
                    val mFilterText = s.toString()

                    val restaurant1 = ArrayList<Restaurant>()
                    for (r in restaurants) {

                        // searching pattern inside of restaurant name
                        if (r.name!!.lowercase(Locale.getDefault()).contains(
                                mFilterText.lowercase(
                                    Locale.getDefault()
                                )
                            )
                        ) {
                            restaurant1.add(r)
                        }

                    }

                    // Exceptions from the adapter update or the empty-state update are swallowed.
                    try {
                        adapter.updateList(restaurant1)
                        updateEmptyState()

                    } catch (e: Exception) {
                    }

                    // The clear icon shows only while there is text to clear.
                    if (s.toString().isNotEmpty()) rootView.findViewById<ImageView>(ViewIds.shopListFragFilterClear).visibility =
                        View.VISIBLE
                    else rootView.findViewById<ImageView>(ViewIds.shopListFragFilterClear).visibility =
                        View.GONE
                }

            })

        rootView.findViewById<ImageView>(ViewIds.shopListFragFilterClear)
            .setOnClickListener { clearFilterText(it) }
        rootView.findViewById<ImageView>(ViewIds.shopListFragFilterIcon)
            .setOnClickListener { showDateDialog(it) }
        rootView.findViewById<TextView>(ViewIds.textViewAENoDetails).visibility = View.GONE
        rootView.findViewById<LinearLayout>(ViewIds.linearSave).visibility = View.GONE

        updateEmptyState()
    }


    /**
     * Setting empty text fires afterTextChanged, which restores the full list and hides the clear
     * icon.
     */
    private fun clearFilterText(view: View) {
        rootView.findViewById<EditText>(ViewIds.shopListFragFilterEdit).setText("")
    }

    /**
     * Gives the dialog the same dateFilters and sortFilters lists the fragment reads later, plus a
     * ShopFilterListener bound to this fragment to receive its result.
     */
    private fun showDateDialog(view: View) {
        val filterDialog = ShopFilterDialog(dateFilters, sortFilters, isNonVegRestaurant)
        val filterCallback = ShopFilterListener(this)
        filterDialog.filterCallback = filterCallback
        filterDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
        filterDialog.show(activity!!.supportFragmentManager, "Select Date")
    }


    /**
     * Shows the no-restaurant layout in place of the list when restaurants is empty, and sets its
     * message text on every call.
     */
    fun updateEmptyState() {

        if (restaurants.isNotEmpty()) {
            rootView.findViewById<LinearLayout>(ViewIds.listNoRestaurant).visibility = View.GONE
            rootView.findViewById<RecyclerView>(ViewIds.shopListFragRecylerView).visibility =
                View.VISIBLE

        } else {
            rootView.findViewById<LinearLayout>(ViewIds.listNoRestaurant).visibility = View.VISIBLE
            rootView.findViewById<RecyclerView>(ViewIds.shopListFragRecylerView).visibility =
                View.GONE
        }
        rootView.findViewById<TextView>(ViewIds.textViewAENoData).text =
            resources.getString(R.string.no_shop_found_filter)
    }

    /**
     * Returns the names of the selected date options in list order; the result is empty when none
     * are selected.
     */
    fun selectedDateFilters(): ArrayList<String> {
        val selectedFilters = ArrayList<String>()
        for (filter in dateFilters) {
            if (filter.selected) selectedFilters.add(filter.name)
        }
        return selectedFilters
    }

    /**
     * Rebuilt on each call, so each of applySort's repeated calls scans sortFilters again.
     */
    fun selectedSortFilters(): ArrayList<String> {
        val selectedFilters = ArrayList<String>()
        for (filter in sortFilters) {
            if (filter.selected) selectedFilters.add(filter.name)
        }
        return selectedFilters
    }

    // Converts a delivery time such as "30-40" to minutes using its lower bound; "Hrs" values are multiplied by 60
    fun deliveryTimeInMinutes(timeValue: String, timeType: String): Int {
        // For example, "30 - 40" with "Mins" loses its spaces, splits into 30 and 40, and gives
        // 30. "1-2" with "Hrs" gives 60, and "45" gives 45. Text that fails toInt, such as "" or
        // "abc", is caught and gives 0. "-5" leaves the first part empty, which also gives 0.
        var time = timeValue
        var minutes = 0

        try {
            if (time.isNotEmpty() && time.contains("-")) {
                time = time.replace(" ", "")
                val array = time.split("-".toRegex()).toTypedArray()
                if (array[0].isNotEmpty()) minutes = array[0].toInt()
            } else {
                minutes = time.toInt()
            }
        } catch (e: Exception) {
        }

        // Only the exact unit "Hrs" is scaled; any other unit counts as minutes.
        return if (timeType == "Hrs") minutes * 60 else minutes
    }


    /**
     * Reorders restaurants in place by one selected sort option, regroups them by open status,
     * refreshes the adapter and scrolls to the top. With no option selected or an empty list, it
     * only refreshes the adapter.
     */
    fun applySort() {
        if (selectedSortFilters().isNotEmpty() && restaurants.isNotEmpty()) {
            // Only one option applies, checked in the order Delivery Time, Rating, Freebie.
            if (selectedSortFilters().contains("Delivery Time")) {
                restaurants.sortWith { first, second ->
                    val firstAddTime =
                        deliveryTimeInMinutes(first.deliverySepTime!!, first.deliverySepTimeType!!)
                    val secondAddTime =
                        deliveryTimeInMinutes(second.deliverySepTime!!, second.deliverySepTimeType!!)

                    // Ascending order, so the shortest lower-bound delivery time comes first.
                    return@sortWith firstAddTime.compareTo(secondAddTime)
                }

            } else if (selectedSortFilters().contains("Rating")) {
                restaurants.sortWith { first, second ->
                    val ratingCountFirst = first.ratingUserCount
                    val ratingCountSecond = second.ratingUserCount

                    var firstVal = 0
                    var secondVal = 0

                    // Counts are compared only when both are present. If either is null or empty,
                    // both stay 0 and the pair counts as equal.
                    if (!ratingCountFirst.isNullOrEmpty() && !ratingCountSecond.isNullOrEmpty()) {
                        firstVal = ratingCountFirst.toInt()
                        secondVal = ratingCountSecond.toInt()
                    }

                    return@sortWith secondVal.compareTo(firstVal)

                }
            } else if (selectedSortFilters().contains("Freebie")) {
                restaurants.sortWith { first, second ->
                    val firstHasFreebie = first.freebieAvailable
                    val secondHasFreebie = second.freebieAvailable

                    // The reversed comparison puts the greater freebieAvailable value first; if it
                    // is a Boolean, true comes before false.
                    return@sortWith secondHasFreebie.compareTo(firstHasFreebie)

                }
            }
            // The sort is stable, so the order from the chosen option is kept inside each
            // open-status group.
            restaurants.sortWith { first, second ->

                second.openStatus!!.compareTo(first.openStatus!!)
            }
        }

        adapter.updateList(restaurants)
        // Exceptions from scrolling are swallowed.
        if (restaurants.isNotEmpty()) try {
            rootView.findViewById<RecyclerView>(ViewIds.shopListFragRecylerView)
                .scrollToPosition(0)
        } catch (e: Exception) {
        }

    }

}
