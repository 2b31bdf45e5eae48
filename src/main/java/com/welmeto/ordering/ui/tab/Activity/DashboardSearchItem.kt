/*
 * Runs an item search screen backed by shared preferences and Retrofit calls. On start it reads
 * the saved location and user, resolves a zone id through a nearby-restaurants call when none is
 * selected, then loads popular searches for that zone and shows recent searches stored as a JSON
 * string list. Typing is debounced with a Timer; after 500 ms idle a SearchTask on the UI thread
 * either opens ItemSearchFragment directly, when a popular item filled the text, or starts an
 * auto-complete request handled by SearchCallback. Submitting saves the text to history and opens
 * the fragment, while setListVisible switches between the auto-complete list and the detail
 * container. The global AppUtils.selectedId serves as the zone id in every request, and
 * selectedFromList, filterKeyword and filterTag carry a popular-item choice into the next
 * debounced search.
 */
package com.welmeto.ordering.ui.tab.Activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welmeto.ordering.R

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator

import app.ui.ids.ViewIds
import app.cart.AreaAddress
import app.login.otp.UserDetails
import app.imagepicker.StringListType
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.restaurant.search.RecentSearchClickHandler
import app.restaurant.search.SearchCallback
import app.restaurant.search.SearchSelectionListener
import app.dashboard.adapter.AutoSearchAdapter
import app.dashboard.adapter.PopularSearchAdapter
import app.dashboard.adapter.SearchHistoryAdapter
import app.booking.model.SearchRequest
import app.booking.model.HomeResponse
import app.order.model3.ItemListResponse
import app.order.model3.TopSearchResponse
import app.network.auth.RetrofitProvider
import app.api.RestApiService
import app.item.search.ItemSearchFragment

import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

import java.util.Timer
import java.util.TimerTask

@Suppress("DEPRECATION")
class DashboardSearchItem : AppCompatActivity() {

    /**
     * Saved user location; when null, the zone lookup is skipped and latitude and longitude stay
     * 0.0.
     */
    private var location: AreaAddress? = null
    private var user: UserDetails? = null
    /**
     * Parsed from the location's strings in setupViews; if they are missing, requests send "0.0"
     * as text.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * The latest auto-complete request, kept so resetSearch can cancel it while it is in flight.
     */
    private var searchCall: Call<ItemListResponse>? = null
    /**
     * The adapter is built on autoCompleteItems, so changing that list and calling
     * notifyDataSetChanged updates the view, as resetSearch does; assigning a new list to the
     * field after setupViews would detach it from the adapter.
     */
    @JvmField var autoCompleteAdapter: AutoSearchAdapter? = null
    @JvmField var autoCompleteItems = ArrayList<ItemListResponse.ItemSearchResult>()

    /**
     * Cleared and refilled by loadPopularItems; showPopularItems builds its adapter on this same
     * list.
     */
    private var popularItems = ArrayList<TopSearchResponse.TopSearchItem>()
    /**
     * Hold a popular item's id and name until the debounced search passes them to
     * ItemSearchFragment; both are reset to "" after that search or on submit.
     */
    private var filterKeyword: String = ""
    private var filterTag: String = ""

    // Set when the search text was filled from a popular item, so the next search opens the detail directly
    @JvmField var selectedFromList = false
    /**
     * Order matters: preferences are opened before reading location and user, data loading starts
     * before the views are set up, and listeners are bound last. Any exception during setup is
     * swallowed, leaving the screen as far as it got.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_search_item)
        try {
            AppUtils.initActivity(this)
            // Lazily open the shared preferences before reading from them
            if (AppPreferences.preferences==null){
                AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                    Context.MODE_PRIVATE
                )
                AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
            }
            location = AppPreferences.getUserLocation()

            if (AppPreferences.preferences==null){
                AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                    Context.MODE_PRIVATE
                )
                AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
            }
            user =   AppPreferences.getUserLogin()
            // A selectedId of -1 means no zone is chosen yet; with a location the zone is fetched
            // first and popular items load from its callback, otherwise popular items load at once
            // with the current selectedId, which can still be -1 when there is no location.
            if (AppUtils.selectedId == -1 && location != null) {
                fetchSearchConfig()
            } else loadPopularItems()
            setupViews()
            bindListeners()
        } catch (ignored: Exception) {
        }
    }

    // Resolves the zone id first, then loads the popular items for it
    private fun fetchSearchConfig() {
        AppUtils.initSession(applicationContext)
        // The request carries the location's latitude and longitude strings plus the category,
        // language, date, start time and delivery slots held in AppUtils; the cost, cuisine, sort
        // and filter fields are sent empty.
        val request = SearchRequest()
        request.skip = "0"
        request.latitude = location!!.latitude
        request.longitude = location!!.longitude
        request.costRange = ""
        request.cuisineId = ""
        request.categoryId = AppUtils.categoryId
        request.isLanguage = AppUtils.getLanguage(applicationContext)
        if (AppPreferences.preferences==null){
            AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                Context.MODE_PRIVATE
            )
            AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
        }
        user =   AppPreferences.getUserLogin()
        // userId is only set for a logged-in user.
        if (user != null) request.userId = user!!.userId
        request.sortType = ""
        request.filterType = ""
        request.date = AppUtils.date
        request.startTime = AppUtils.startTime
        request.deliveryTypeTimeSlots = AppUtils.deliveryTypeTimeSlots
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val restApi = retrofit.create(RestApiService::class.java)
        val call = restApi.getRestaurantsNearCategory(request)
        call.enqueue(object : Callback<HomeResponse> {
            override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
                AppUtils.hideLoader()
                // Only HTTP 200 updates the zone: a zoneId of "12" becomes selectedId 12, and
                // popular items then load with "12". Any other status neither changes the zone nor
                // loads popular items.
                if (response.code() == 200) {
                    AppUtils.selectedId =
                        response.body()!!.zoneAssistant!!.zoneId!!.toInt()
                    refreshPopularItems()
                }
            }

            // On a network failure popular items still load, using the unchanged selectedId.
            override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                AppUtils.hideLoader()
                refreshPopularItems()
            }
        })
    }

    /**
     * Sets up the search field, the auto-complete list, the initial empty message and the
     * recent-search row; onRetryClicked calls it again, which replaces the auto-complete list and
     * adapter.
     */
    private fun setupViews() {
        if (location != null) {
            // Both strings must be non-empty before they are parsed; for example "23.02" and
            // "72.57" become the doubles used in every later request.
            if (location?.latitude?.length!! > 0 && location?.longitude?.length!! > 0) {
                latitude = location!!.latitude.toDouble()
                longitude = location!!.longitude.toDouble()
            }
        }
        findViewById<EditText>(ViewIds.itemSearchEditText).requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus and a forced keyboard are requested so the user can type as soon as the screen
        // opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        findViewById<EditText>(ViewIds.itemSearchEditText).onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onSearchFocusChanged(
                v,
                hasFocus
            )
        }
        findViewById<EditText>(ViewIds.itemSearchEditText).requestFocus()
        // A fresh list is created before the adapter so that the adapter and the field share it.
        autoCompleteItems = ArrayList()
        val layoutManager = LinearLayoutManager(applicationContext)
        findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<RecyclerView>(ViewIds.recyclerViewList)
            .setLayoutManager(layoutManager)
        findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<RecyclerView>(ViewIds.recyclerViewList)
            .setItemAnimator(DefaultItemAnimator())
        val selectionListener = SearchSelectionListener(this)
        autoCompleteAdapter =
            AutoSearchAdapter(applicationContext, autoCompleteItems, selectionListener)
        findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<RecyclerView>(ViewIds.recyclerViewList)
            .setAdapter(autoCompleteAdapter)
        // setLoading(false) makes the submit button visible, so hiding submit has to come after
        // it; submit, the clear icon and the divider only appear once text is typed.
        setLoading(false)
        val msg = resources.getString(R.string.search_data_label)
        showEmptyState(true, msg)
        findViewById<ImageView>(ViewIds.itemSearchClearIcon).visibility = View.GONE
        findViewById<TextView>(ViewIds.itemSearchSubmitSearch).visibility = View.GONE
        findViewById<View>(ViewIds.searchViewLine).visibility = View.GONE
        if (AppPreferences.preferences==null){
            AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                Context.MODE_PRIVATE
            )
            AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
        }
        val sharedPreferences: SharedPreferences = AppPreferences.preferences!!
        // "NA" is the default for a missing key; otherwise the value is a JSON string array, for
        // example ["pizza","burger"], which yields two recent-search entries in a horizontal row.
        val userObj: String? = sharedPreferences.getString("USER_SEARCH_ITEM_OBJ", "NA")
        var searchList = ArrayList<String>()
        if (userObj
                .equals("NA", ignoreCase = true).not()
        ) {
            val type = StringListType().type
            searchList = Gson().fromJson(userObj, type)
        }
        // An empty history hides the whole recent-search section, and the clear button is only
        // wired when entries exist.
        if (searchList.isNotEmpty()) {
            findViewById<LinearLayout>(ViewIds.itemSearchRecentSearchLayout).visibility = View.VISIBLE
            val listener = RecentSearchClickHandler(this)
            val adapter2 = SearchHistoryAdapter(applicationContext, searchList, listener)
            val layoutManager1: LinearLayoutManager =
                LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.itemSearchRecentSearchRecentList).setLayoutManager(
                layoutManager1
            )
            findViewById<RecyclerView>(ViewIds.itemSearchRecentSearchRecentList).setItemAnimator(
                DefaultItemAnimator()
            )
            findViewById<RecyclerView>(ViewIds.itemSearchRecentSearchRecentList).setAdapter(
                adapter2
            )
            findViewById<TextView>(ViewIds.itemSearchRecentSearchClear).setOnClickListener(
                View.OnClickListener { view: View ->
                    onClearRecentClicked(
                        view
                    )
                })
        } else findViewById<LinearLayout>(ViewIds.itemSearchRecentSearchLayout).visibility = View.GONE
        findViewById<TextView>(ViewIds.itemSearchSubmitSearch).setOnClickListener(
            View.OnClickListener { view: View ->
                onSubmitClicked(
                    view
                )
            })
    }

    /**
     * Requests popular searches for the zone in AppUtils.selectedId, sent as a string.
     */
    private fun loadPopularItems() {
        AppUtils.initSession(applicationContext)
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val apiService = retrofit.create(RestApiService::class.java)
        val call = apiService.getPopularSearches(AppUtils.selectedId.toString())!!
        call.enqueue(object : Callback<TopSearchResponse> {
            override fun onResponse(
                call: Call<TopSearchResponse>,
                response: Response<TopSearchResponse>
            ) {
                AppUtils.hideLoader()
                // Clearing first drops old items when a reload succeeds without results; items are
                // added only when both the HTTP status and the body's own code are 200.
                popularItems.clear()
                if (response.code() == 200) {
                    if (response.body()!!.code == 200) popularItems.addAll(response.body()!!.result)
                }
                showPopularItems()
            }

            // On failure the list is not cleared, so any previously loaded items are shown again.
            override fun onFailure(call: Call<TopSearchResponse>, t: Throwable) {
                AppUtils.hideLoader()
                showPopularItems()
            }
        })
    }

    /**
     * Replaces whatever occupies the itemDetailFragment container with a new ItemSearchFragment
     * built from these string arguments, then hides the keyboard. If the transaction throws, the
     * exception is swallowed and the keyboard stays up.
     */
    private fun showItemDetail(
        zoneId: String,
        latitude: String,
        longitude: String,
        itemName: String?,
        filterKeyword: String?,
        filterTag: String?
    ) {
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.itemDetailFragment,
                ItemSearchFragment(
                    zoneId,
                    latitude,
                    longitude,
                    itemName,
                    filterKeyword,
                    filterTag
                )
            )
            transaction.commit()
            hideKeyboard()
        } catch (e: Exception) {
        }
    }

    /**
     * Called from both callbacks of the zone lookup so that popular items load after selectedId
     * has been set.
     */
    private fun refreshPopularItems() {
        loadPopularItems()
    }

    /**
     * Posting defers showKeyboard until the current focus change has been processed; it is posted
     * for both gaining and losing focus, since hasFocus is not checked.
     */
    private fun onSearchFocusChanged(v: View?, hasFocus: Boolean) {
        findViewById<EditText>(ViewIds.itemSearchEditText).post(object : Runnable {
            override fun run() {
                showKeyboard()
            }
        })
    }

    private fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById<EditText>(ViewIds.itemSearchEditText), InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The search is reset only when there is text; the keyboard is hidden in every case.
     */
    private fun onClearIconClicked(view: View) {
        if (findViewById<EditText>(ViewIds.itemSearchEditText).text.toString().length >= 1) resetSearch()
        AppUtils.hideKeyboard(applicationContext, findViewById<EditText>(ViewIds.itemSearchEditText))
    }

    /**
     * Empty text does nothing. Otherwise the text is saved to history, the detail container is
     * shown, and the popular-item flags are cleared so the fragment receives a plain text search
     * with empty keyword and tag.
     */
    private fun onSubmitClicked(view: View) {
        if (findViewById<EditText>(ViewIds.itemSearchEditText).text.toString().length > 0) {
            if (AppPreferences.preferences==null){
                AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                    Context.MODE_PRIVATE
                )
                AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
            }
            AppPreferences.saveSearchHistory(findViewById<EditText>(ViewIds.itemSearchEditText).text.toString())
            setListVisible(false)
            val search = findViewById<EditText>(ViewIds.itemSearchEditText).text.toString()
            selectedFromList = false
            filterKeyword = ""
            filterTag = ""
            // The numbers are turned into strings, for example zone 12 becomes "12" and a latitude
            // of 0.0 becomes "0.0".
            showItemDetail(
                AppUtils.selectedId.toString() + "",
                latitude.toString() + "",
                longitude.toString() + "",
                search,
                filterKeyword,
                filterTag
            )
        }
    }

    /**
     * Rebuilds the views from the saved location; the text watcher and other listeners bound in
     * bindListeners are left as they were.
     */
    private fun onRetryClicked(view: View) {
        setupViews()
    }

    /**
     * Hides the keyboard after the default back handling.
     */
    private fun onBackIconClicked(view: View) {
        super.onBackPressed()
        hideKeyboard()
    }

    // Debounces typing: a search runs only after the text has been idle for the delay
    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        // Each keystroke cancels the pending timer in onTextChanged, and afterTextChanged
        // schedules a task on a new Timer, because a cancelled Timer cannot schedule again. Typing
        // "pizz" quickly cancels three tasks, so only the "pizz" task runs, 500 ms after the last
        // key.
        private var debounceTimer = Timer()
        private val debounceDelay: Long = 500
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (debounceTimer != null) {
                debounceTimer!!.cancel()
            }
        }

        // Shows the clear icon, submit button and divider only while the field has text; an empty
        // field still schedules a task, which resets the search.
        override fun afterTextChanged(editable: Editable) {
            val search =
                findViewById<EditText>(ViewIds.itemSearchEditText).text.toString()
            if (search.length > 0) {
                findViewById<ImageView>(ViewIds.itemSearchClearIcon).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.itemSearchSubmitSearch).visibility = View.VISIBLE
                findViewById<View>(ViewIds.searchViewLine).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(ViewIds.itemSearchClearIcon).visibility = View.GONE
                findViewById<TextView>(ViewIds.itemSearchSubmitSearch).visibility = View.GONE
                findViewById<View>(ViewIds.searchViewLine).visibility = View.GONE
            }
            debounceTimer = Timer()
            // The text is captured now, so the task searches for the value typed at this moment.
            debounceTimer!!.schedule(SearchTask(this@DashboardSearchItem, search), debounceDelay)
        }
    }

    /**
     * Hides the recent-search section and deletes the stored list; commit writes it synchronously.
     */
    private fun onClearRecentClicked(view: View) {
        findViewById<LinearLayout>(ViewIds.itemSearchRecentSearchLayout).visibility = View.GONE
        if (AppPreferences.preferences==null){
            AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                Context.MODE_PRIVATE
            )
            AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
        }
        AppPreferences.editor!!.remove("USER_SEARCH_ITEM_OBJ")
        AppPreferences.editor!!.commit()
    }

    /**
     * Shows the popular row only when items exist. A click saves the name to history, stores the
     * item id as keyword and the name as tag, sets selectedFromList, then sets the field's text.
     * That text change triggers the watcher, and 500 ms later performSearch takes the
     * direct-detail branch.
     */
    private fun showPopularItems() {
        if (popularItems.isNotEmpty()) {
            findViewById<LinearLayout>(ViewIds.popularItemLayout).visibility = View.VISIBLE
            val listener: PopularSearchAdapter.OnPopularClickListener =
                object : PopularSearchAdapter.OnPopularClickListener {
                    override fun onPopularClick(position: Int, popularData: TopSearchResponse.TopSearchItem) {
                        if (AppPreferences.preferences==null){
                            AppPreferences.preferences =  applicationContext!!.getSharedPreferences(applicationContext!!.packageName!!,
                                Context.MODE_PRIVATE
                            )
                            AppPreferences.editor = (AppPreferences.preferences as SharedPreferences?)!!.edit()
                        }
                        AppPreferences.saveSearchHistory(popularData.itemName!!)
                        // An itemId of 42 becomes the keyword "42".
                        setFilterKeyword(popularData.itemId.toString() + "")
                        setFilterTag(popularData.itemName.toString() + "")
                        selectedFromList = true
                        findViewById<EditText>(ViewIds.itemSearchEditText).setText(popularData.itemName.toString() + "")
                        setListVisible(false)
                    }
                }
            val adapter = PopularSearchAdapter(applicationContext, popularItems, listener)
            val layoutManager =
                LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.itemSearchPopularItemList).layoutManager =
                layoutManager
            findViewById<RecyclerView>(ViewIds.itemSearchPopularItemList).itemAnimator = DefaultItemAnimator()
            findViewById<RecyclerView>(ViewIds.itemSearchPopularItemList).adapter = adapter
        } else {
            findViewById<LinearLayout>(ViewIds.popularItemLayout).visibility = View.GONE
        }
    }

    /**
     * Returns to the idle state: progress hidden, text cleared, results emptied, pending request
     * cancelled and the no-data message shown. Any exception is swallowed.
     */
    private fun resetSearch() {
        try {
            findViewById<ImageView>(ViewIds.itemSearchClearIcon).visibility = View.GONE
            setLoading(false)
            // The text is only set when it is non-empty, because setText notifies the watcher,
            // whose empty-text task calls resetSearch again; the check stops that cycle after one
            // round.
            if (findViewById<EditText>(ViewIds.itemSearchEditText).text.isNotEmpty()) findViewById<EditText>(ViewIds.itemSearchEditText).setText("")
            if (null != autoCompleteAdapter && autoCompleteItems.isNotEmpty()) {
                autoCompleteItems.clear()
                autoCompleteAdapter!!.notifyDataSetChanged()
            }
            if (null != searchCall) {
                searchCall!!.cancel()
            }
            val msg = resources.getString(R.string.search_data_label)
            showEmptyState(true, msg)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hides the keyboard tied to the search field's window; failures are ignored.
     */
    private fun hideKeyboard() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                findViewById<EditText>(ViewIds.itemSearchEditText).windowToken, 0
            )
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * true shows the auto-complete list and its frameContainer and hides the detail container;
     * false does the reverse, so only one of the two areas is visible.
     */
    fun setListVisible(show: Boolean) {
        findViewById<FrameLayout>(ViewIds.itemDetailFragment).visibility =
            if (show) View.GONE else View.VISIBLE
        findViewById<View>(ViewIds.itemSearchAutoCompleteList).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<FrameLayout>(ViewIds.frameContainer)
            .setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * The same as the back icon: default back handling, then the keyboard is hidden.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

    /**
     * Runs on the Timer's background thread and moves the work to the UI thread, because
     * performSearch changes views.
     */
    internal class SearchTask(
        private val item: DashboardSearchItem,
        private val searchText: String
    ) : TimerTask() {
        override fun run() {
            try {
                item.runOnUiThread { performSearch(item, searchText) }
            } catch (ignored: java.lang.Exception) {
            }
        }

        /**
         * For a popular-item selection it opens the detail with the stored keyword and tag, then
         * clears them. Typed text such as "pizza" (five characters) starts an auto-complete
         * request, "piz" (three) changes nothing, and empty text resets the search.
         */
        private fun performSearch(activity: DashboardSearchItem, search: String) {
            if (activity.selectedFromList) {
                activity.showItemDetail(
                    AppUtils.selectedId.toString() + "",
                    activity.latitude.toString() + "",
                    activity.longitude.toString() + "",
                    search,
                    activity.filterKeyword,
                    activity.filterTag
                )
                activity.selectedFromList = false
                activity.setFilterKeyword("")
                activity.setFilterTag("")
            } else {
                // Auto-complete only starts after more than three characters
                if (search.length > 3) {
                    // Before the request the empty message is hidden, the progress bar is shown
                    // and the auto-complete list replaces the detail container.
                    activity.showEmptyState(false, "")
                    activity.setLoading(true)
                    activity.setListVisible(true)
                    val retrofit = RetrofitProvider.instance.getRetrofit(activity.applicationContext)!!
                    val apiService = retrofit.create(RestApiService::class.java)
                    // The call is stored before being enqueued so resetSearch can cancel it;
                    // SearchCallback receives this activity to handle the response.
                    activity.searchCall = apiService.searchDashboardAuto(
                        AppUtils.selectedId.toString() + "",
                        activity.latitude.toString() + "",
                        activity.longitude.toString() + "",
                        search
                    )
                    activity.searchCall!!.enqueue(SearchCallback(activity))
                }
            }
            if (search.length == 0) {
                activity.resetSearch()
            }
        }

    }

    /**
     * The message and the no-results image live inside the loading view of the auto-complete list.
     * Showing sets both the text and the image, while hiding hides both and leaves the last text
     * in place.
     */
    fun showEmptyState(show: Boolean, msg: String) {
        if (show) {
            findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<View>(ViewIds.loading)
                .findViewById<TextView>(ViewIds.textViewAENoData)
                .visibility = View.VISIBLE
            findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<View>(ViewIds.loading)
                .findViewById<ImageView>(ViewIds.imageViewAENoData)
                .visibility = View.VISIBLE
            findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<View>(ViewIds.loading)
                .findViewById<TextView>(ViewIds.textViewAENoData)
                .setText(msg)
            findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<View>(ViewIds.loading)
                .findViewById<ImageView>(ViewIds.imageViewAENoData)
                .setImageResource(R.drawable.ic_no_search_found)
        } else {
            findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<View>(ViewIds.loading)
                .findViewById<TextView>(ViewIds.textViewAENoData)
                .visibility = View.GONE
            findViewById<View>(ViewIds.itemSearchAutoCompleteList).findViewById<View>(ViewIds.loading)
                .findViewById<ImageView>(ViewIds.imageViewAENoData)
                .visibility = View.GONE
        }
    }

    /**
     * The progress bar and the submit button are never visible at the same time.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<ProgressBar>(ViewIds.itemSearchProgressBar).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.itemSearchSubmitSearch).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(ViewIds.itemSearchProgressBar).visibility = View.GONE
            findViewById<TextView>(ViewIds.itemSearchSubmitSearch).visibility = View.VISIBLE
        }
    }

    fun setFilterKeyword(filterKeyword: String) {
        this.filterKeyword = filterKeyword
    }

    fun setFilterTag(filterTag: String) {
        this.filterTag = filterTag
    }

    /**
     * Attaches the debounced watcher, the clear-icon handler, the retry handler in the loading
     * view, and the back icon. onCreate calls it once, after setupViews.
     */
    private fun bindListeners(){
        findViewById<EditText>(ViewIds.itemSearchEditText).addTextChangedListener(searchTextWatcher)
        findViewById<ImageView>(ViewIds.itemSearchClearIcon).setOnClickListener(clearClickListener)
        findViewById<View>(ViewIds.itemSearchAutoCompleteList)
            .findViewById<View>(ViewIds.loading)
            .findViewById<LinearLayout>(ViewIds.textViewRetry).setOnClickListener(
                View.OnClickListener { view: View ->
                    onRetryClicked(
                        view
                    )
                })
        findViewById<ImageView>(ViewIds.itemSearchBackIcon).setOnClickListener(
            View.OnClickListener { view: View ->
                onBackIconClicked(
                    view
                )
            })
    }

    /**
     * Property initializers run while the activity is constructed, before onCreate, so this
     * listener and searchTextWatcher exist when bindListeners uses them, even though they are
     * declared further down.
     */
    private val clearClickListener= View.OnClickListener { view: View ->
        onClearIconClicked(
            view
        )
    }
}
