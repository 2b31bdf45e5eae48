/*
 * Runs a search screen for stores and cuisines. The search field waits for typing to pause,
 * queries the server through Retrofit, and shows the results in a list split into a restaurant tab
 * and a cuisine tab. onCreate builds the layout and calls setupSearchScreen, which resets the idle
 * placeholder and loads saved recent searches; it then wires the field, tabs, retry, clear and
 * back views to the activity's handler methods. Typing or an IME action leads to
 * searchRestaurants, which keeps the pending call in searchCall so later empty-text paths can
 * cancel it. cuisineResults, restaurantResults and selectedTab are shared state that
 * updateResultsView reads to choose what the adapter shows. Picking an entry starts
 * RestaurantList_Page with the cuisine or RestaurantMenuPage with the restaurant.
 */
package com.welmeto.ordering.ui.tab.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage

import app.api.RestApiService
import app.cart.AreaAddress
import app.network.auth.RetrofitProvider
import app.dashboard.adapter.SearchHistoryAdapter
import app.dashboard.adapter.SearchResultAdapter
import app.order.model3.FilterState
import app.restaurant.search2.RestaurantListResponse
import app.restaurant.search2.RestaurantSearchRequest
import app.restaurant.search.RecentSearchListener
import app.restaurant.search.RestaurantSearchCallback
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.SelectionListener
import app.imagepicker.SearchHistoryListType

import retrofit2.Call

import java.util.ArrayList
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

/**
 * Every handler looks up its views by id on each call rather than caching them, so none of them
 * may run before setContentView in onCreate.
 */
class SearchRestaurant : AppCompatActivity() {

    /**
     * This is 0 after setupSearchScreen, until a tab is clicked. updateResultsView treats every
     * value other than restaurantTab as the cuisine tab, so 0 and 2 both show cuisineResults.
     */
    var selectedTab: Int = 0
    /**
     * Read from AppPreferences in setupSearchScreen. searchRestaurants sends its latitude and
     * longitude strings unchanged, while the Double fields below only feed intent extras.
     */
    var userLocation: AreaAddress? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var resultAdapter: SearchResultAdapter? = null
    /**
     * Both lists are replaced with new empty lists when the text is cleared, not emptied in place.
     * searchRestaurants resets only cuisineResults before each request.
     */
    var cuisineResults: ArrayList<FilterState> = arrayListOf()
    var restaurantResults: ArrayList<FilterState> = arrayListOf()
    /**
     * Values compared against selectedTab; onTabClicked writes one of these two.
     */
    val restaurantTab = 1
    var cuisineTab = 2
    /**
     * Holds the latest request so the empty-text branches can cancel it while it is pending.
     */
    var searchCall: Call<RestaurantListResponse>? = null

    /**
     * Hides the recent row at once, then removes the saved history. commit writes synchronously,
     * so the next setupSearchScreen reads the "NA" default and keeps the row hidden.
     */
    fun clearRecentSearches(view: View?) {
        findViewById<LinearLayout>(R.id.linearRecent).visibility = View.GONE
        // AppPreferences may not be set up yet. It is opened as a private file named after the
        // package, and the same guard comes before every AppPreferences access in this class.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        AppPreferences.editor!!.remove("USER_SEARCH_OBJ")
        AppPreferences.editor!!.commit()
    }

    /**
     * Restyles the two tab labels, shows the chosen tab's underline, hides the other, then
     * rebuilds the list. Example: tapping layoutResultRestaurant sets selectedTab to 1, shows
     * store_Line, hides cusine_Line, and updateResultsView binds restaurantResults.
     */
    fun onTabClicked(view: View) {
        // Underline of the tab that is not selected
        val hiddenLine: Int
        when (view.id) {
            R.id.layoutResultCuisine -> {
                selectedTab = cuisineTab
                findViewById<TextView>(R.id.textResultRestaurant)
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.AppGrayDark))
                findViewById<TextView>(R.id.textResultCuisine)
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.primary_text))
                val mediumFont: Typeface = ResourcesCompat.getFont(applicationContext, R.font.f_medium)!!
                findViewById<TextView>(R.id.textResultCuisine).typeface = mediumFont
                val bookFont: Typeface = ResourcesCompat.getFont(applicationContext, R.font.f_book)!!
                findViewById<TextView>(R.id.textResultRestaurant).typeface = bookFont
                findViewById<View>(R.id.cusine_Line).visibility = View.VISIBLE
                hiddenLine = R.id.store_Line
            }
            R.id.layoutResultRestaurant -> {
                selectedTab = restaurantTab
                findViewById<TextView>(R.id.textResultRestaurant)
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.primary_text))
                findViewById<TextView>(R.id.textResultCuisine)
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.AppGrayDark))
                val mediumFont: Typeface = ResourcesCompat.getFont(applicationContext, R.font.f_medium)!!
                findViewById<TextView>(R.id.textResultRestaurant).typeface = mediumFont
                val bookFont: Typeface = ResourcesCompat.getFont(applicationContext, R.font.f_book)!!
                findViewById<TextView>(R.id.textResultCuisine).typeface = bookFont
                findViewById<View>(R.id.store_Line).visibility = View.VISIBLE
                hiddenLine = R.id.cusine_Line
            }
            else -> return
        }
        // Only the two known ids reach this line, so hiddenLine is always assigned here.
        findViewById<View>(hiddenLine).visibility = View.GONE
        updateResultsView()
    }

    /**
     * Rebuilds the idle placeholder and the recent-search row; it does not repeat the last search.
     */
    fun onRetryClicked(view: View?) {
        setupSearchScreen()
    }

    fun onBackClicked(view: View?) {
        onBackPressed()
    }

    /**
     * The isFocused flag is not read. The keyboard request is posted so that it runs after the
     * current focus event has been handled.
     */
    fun onSearchFocusChanged(view: View?, isFocused: Boolean) {
        findViewById<EditText>(R.id.editTextAESearch).post { showKeyboard() }
    }

    fun showKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(findViewById<EditText>(R.id.editTextAESearch), InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Go, Search, Send and Done are handled the same way, and any other action id does nothing.
     * Returning false leaves the action unconsumed, so the framework's default handling still
     * runs.
     */
    fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH ||
            actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
        ) {
            // Unlike the delayed search in the text watcher, this text is not lowercased before
            // searching.
            val searchText = findViewById<EditText>(R.id.editTextAESearch).text.toString().trim()
            // Example: "  " trims to empty, so the else branch hides the results frame and the
            // loader and cancels any pending call.
            if (searchText.length >= 1) {
                searchRestaurants(searchText)
                // Hides the placeholder text and image while the new search runs.
                findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).visibility =
                    View.GONE
                findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData).visibility =
                    View.GONE
                findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData)
                    .setImageResource(R.drawable.ic_no_rest_list)
            } else {
                findViewById<View>(R.id.listSearch).findViewById<FrameLayout>(R.id.frameContainer).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.GONE
                searchCall?.cancel()
            }
        }
        return false
    }

    /**
     * The field is cleared only when it has text; the keyboard toggle runs either way. setText("")
     * also fires the text watcher, whose delayed empty branch clears both lists and cancels
     * searchCall.
     */
    fun clearSearch(view: View?) {
        if (findViewById<EditText>(R.id.editTextAESearch).text.toString().length >= 1) {
            findViewById<EditText>(R.id.editTextAESearch).setText("")
            findViewById<View>(R.id.listSearch).findViewById<FrameLayout>(R.id.frameContainer).visibility = View.GONE
            findViewById<View>(R.id.listSearch).findViewById<RecyclerView>(R.id.recyclerViewList).visibility =
                View.GONE
        }
        AppUtils.toggleKeyboard(applicationContext, findViewById<EditText>(R.id.editTextAESearch))
    }

    /**
     * Shared by every SearchResultAdapter built in updateResultsView. isOpen decides whether the
     * FilterState is treated as a cuisine or a restaurant, and the matching field is asserted
     * non-null.
     */
    val resultClickListener = object : SelectionListener {
        override fun onSelected(state: FilterState?) {
            if (state!!.isOpen) {
                val cuisine = state.cuisine!!
                val gson = Gson()
                // The cuisine is turned into a JSON string so it travels as a String extra like
                // the others. The coordinates go as strings too, so 12.5 becomes "12.5".
                val jsonCuisine = gson.toJson(cuisine)

                val intent = Intent(applicationContext, RestaurantList_Page::class.java).apply {
                    putExtra("catid", "")
                    putExtra("page", "cusine")
                    putExtra("items", "")
                    putExtra("CuisineData", jsonCuisine)
                    putExtra("LocationLatitude", latitude.toString())
                    putExtra("LocationLongitude", longitude.toString())
                }
                startActivity(intent)
            } else {
                val restaurant = state.restaurant!!
                AppUtils.setOrderType("0")
                RestaurantMenuPage.startRestaurantMenu(this@SearchRestaurant, restaurant)
            }
        }
    }

    /**
     * setupSearchScreen must run after setContentView, because it reads and writes views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_restaurant)
        AppUtils.setupActivity(this@SearchRestaurant)
        setupSearchScreen()

        // Sends the IME key events to the activity's own onEditorAction, so there is one handler
        // for them.
        findViewById<EditText>(R.id.editTextAESearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                return this@SearchRestaurant.onEditorAction(p0, p1, p2)
            }
        })

        // Delays the search until typing pauses. onTextChanged cancels the pending timer and
        // afterTextChanged schedules a new one, so only the last edit in a burst searches.
        // Example: typing "piz" with 200 ms gaps schedules three timers, cancels the first two,
        // and searches once, 500 ms after the z.
        findViewById<EditText>(R.id.editTextAESearch).addTextChangedListener(object : TextWatcher {
            // Starts non-null so the first onTextChanged has a timer to cancel. A cancelled Timer
            // cannot schedule again, so each edit creates a new one.
            private var timer: Timer? = Timer()
            private val DELAY: Long = 500 // Milliseconds

            override fun afterTextChanged(s: Editable) {
                val searchTextLength = findViewById<EditText>(R.id.editTextAESearch).text.toString().trim().length
                // The clear control and the dashed line show only while the trimmed text is
                // non-empty.
                if (searchTextLength > 0) {
                    findViewById<TextView>(R.id.imageViewAESCancel).visibility = View.VISIBLE
                    findViewById<View>(R.id.searchdashline).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.imageViewAESCancel).visibility = View.GONE
                    findViewById<View>(R.id.searchdashline).visibility = View.GONE
                }

                // Search only once typing has paused for DELAY
                timer = Timer()
                timer!!.schedule(object : TimerTask() {
                    override fun run() {
                        // A TimerTask runs on the Timer's background thread, so the view access
                        // and the search are moved onto the UI thread.
                        runOnUiThread {
                            val searchText = findViewById<EditText>(R.id.editTextAESearch).text.toString().trim()
                                .lowercase()
                            // Empty text clears both result lists, hides the results frame, tab
                            // row and loader, and cancels the pending request.
                            if (searchText.isNotEmpty() && searchText.length >= 1) {
                                searchRestaurants(searchText)
                            } else {
                                cuisineResults = arrayListOf()
                                restaurantResults = arrayListOf()
                                findViewById<View>(R.id.listSearch).findViewById<FrameLayout>(R.id.frameContainer).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.resultType).visibility = View.GONE
                                findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.GONE
                                searchCall?.cancel()
                            }
                        }
                    }
                }, DELAY)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Cancelling here, before afterTextChanged replaces the timer, is what drops the
            // previously scheduled search.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (timer != null) timer!!.cancel()
            }
        })

        findViewById<TextView>(R.id.imageViewAESCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                clearSearch(p0)
            }
        })

        // The retry control sits inside the loading view of listSearch, so it is found through
        // that view.
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<LinearLayout>(R.id.textViewRetry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onRetryClicked(p0)
            }
        })

        // Both tab containers use onTabClicked, which tells them apart by view id.
        findViewById<LinearLayout>(R.id.layoutResultRestaurant).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onTabClicked(p0!!)
            }
        })

        findViewById<LinearLayout>(R.id.layoutResultCuisine).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onTabClicked(p0!!)
            }
        })

        findViewById<ImageView>(R.id.imageViewBackSearchActivity).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackClicked(p0)
            }
        })
    }

    /**
     * Resets the screen to its idle state: reloads the location, sets selectedTab to 0, shows the
     * search placeholder and rebuilds the recent-search row. Called from onCreate and from the
     * retry button.
     */
    fun setupSearchScreen() {
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        userLocation = AppPreferences.getUserLocation()

        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        AppPreferences.getUserLogin()

        selectedTab = 0
        // The coordinates are parsed only when both strings are non-empty. Otherwise the previous
        // values remain, which are 0.0 on the first run.
        if (userLocation != null && userLocation!!.latitude.isNotEmpty() && userLocation!!.longitude.isNotEmpty()) {
            latitude = userLocation!!.latitude.toDouble()
            longitude = userLocation!!.longitude.toDouble()
        }

        // Registered before requestFocus, so the focus gained below already posts the keyboard
        // request.
        findViewById<EditText>(R.id.editTextAESearch).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                onSearchFocusChanged(p0, p1)
            }
        })

        findViewById<EditText>(R.id.editTextAESearch).requestFocus()

        // Idle state: the frame is visible with only the placeholder text and image, and the
        // loader, retry control and result list are hidden.
        findViewById<View>(R.id.listSearch).findViewById<FrameLayout>(R.id.frameContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.GONE
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<LinearLayout>(R.id.textViewRetry).visibility = View.GONE
        findViewById<View>(R.id.listSearch).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).text =
            "Search Store & Cuisines"
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).visibility =
            View.VISIBLE
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData)
            .setImageResource(R.drawable.ic_no_search_found)
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData).visibility =
            View.VISIBLE

        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // "NA" marks that no history is saved. Any other value is parsed as a JSON list of
        // strings, using the type from SearchHistoryListType.
        val searchTextSaved = AppPreferences.preferences!!.getString("USER_SEARCH_OBJ", "NA")
        var searchhistory: ArrayList<String> = arrayListOf()

        if (!searchTextSaved.equals("NA", ignoreCase = true)) {
            val type2 = SearchHistoryListType().type
            val gson2 = Gson()
            searchhistory = gson2.fromJson(searchTextSaved, type2)
        }

        try {
            // Duplicates are dropped by passing the list through a HashSet, so the rebuilt order
            // follows set iteration rather than save order. For example, ["pizza","sushi","pizza"]
            // becomes two entries. Any exception here is ignored.
            val listremoveDuplicate = HashSet<String>()
            listremoveDuplicate.addAll(searchhistory)
            searchhistory.clear()
            searchhistory.addAll(listremoveDuplicate)
        } catch (ex: Exception) {
        }

        // The clear listener is attached only when there is history. The row scrolls horizontally,
        // and RecentSearchListener receives the activity itself.
        if (searchhistory.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.linearRecent).visibility = View.VISIBLE

            val recentSearchAdapter =
                SearchHistoryAdapter(applicationContext, searchhistory, RecentSearchListener(this@SearchRestaurant))
            val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recyclerViewRecentSearch).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recyclerViewRecentSearch).itemAnimator = DefaultItemAnimator()
            findViewById<RecyclerView>(R.id.recyclerViewRecentSearch).adapter = recentSearchAdapter

            findViewById<TextView>(R.id.clearRecent).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    clearRecentSearches(p0)
                }
            })
        } else {
            findViewById<LinearLayout>(R.id.linearRecent).visibility = View.GONE
        }
    }

    /**
     * Checks connectivity first. Without a connection only an alert is shown: no request is sent
     * and the loader is not touched.
     */
    fun searchRestaurants(searchKeyword: String) {
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 23 and later check the active network's capabilities for internet access; older
        // versions fall back to the deprecated activeNetworkInfo.
        val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm.activeNetwork
            if (activeNetwork != null) {
                val nc = cm.getNetworkCapabilities(activeNetwork)
                nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else false
        } else {
            val netInfo = cm.activeNetworkInfo
            netInfo != null && netInfo.isConnectedOrConnecting
        }

        if (isConnected) {
            // Paging, sort and filter fields get fixed values; only the text, language, category
            // and location change between calls.
            val restaurantSearchRequest = RestaurantSearchRequest()
            restaurantSearchRequest.skip = "0"
            // The coordinates come from the userLocation strings, not from the parsed Double
            // fields.
            restaurantSearchRequest.latitude = userLocation!!.latitude
            restaurantSearchRequest.longitude = userLocation!!.longitude
            restaurantSearchRequest.costRange = ""
            restaurantSearchRequest.cuisineId = ""
            restaurantSearchRequest.sortType = "0"
            restaurantSearchRequest.isLanguage = AppUtils.getLanguage(applicationContext)
            restaurantSearchRequest.searchText = searchKeyword
            restaurantSearchRequest.date = ""
            restaurantSearchRequest.startTime = ""
            restaurantSearchRequest.categoryId = AppUtils.categoryId

            // Only the cuisine list is reset before the call. The loader shows, and the clear
            // control turns INVISIBLE, so it keeps its space in the layout.
            cuisineResults = arrayListOf()
            findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.VISIBLE
            findViewById<TextView>(R.id.imageViewAESCancel).visibility = View.INVISIBLE
            val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
            // Stored before enqueue so that an empty-text path can cancel it.
            searchCall = apiService.searchRestaurant(restaurantSearchRequest)
            // enqueue runs the call asynchronously and returns at once. RestaurantSearchCallback
            // gets this activity and the request to handle the response.
            searchCall!!.enqueue(RestaurantSearchCallback(this, restaurantSearchRequest))
        } else {
            AppUtils.showAlertDialog("", resources.getString(R.string.txt_No_Internet), resources.getText(R.string.OK) as String, this@SearchRestaurant, true)
        }
    }

    /**
     * Switches the placeholder to the no-data text and the search image and makes both visible;
     * updateResultsView calls it when the new adapter is empty.
     */
    fun showNoData() {
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).text =
            resources.getString(R.string.no_data_found)
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData)
            .setImageResource(R.drawable.ic_no_search_found)
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).visibility =
            View.VISIBLE
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData).visibility =
            View.VISIBLE
    }

    /**
     * Rebinds the result list to cuisineResults or restaurantResults according to selectedTab,
     * creating a new adapter and layout manager on every call.
     */
    fun updateResultsView() {
        // With both lists empty, the tab row hides and the placeholder text goes INVISIBLE,
        // keeping its space. Otherwise the list shows and the loader, text and retry control are
        // hidden.
        if (cuisineResults.isEmpty() && restaurantResults.isEmpty()) {
            findViewById<LinearLayout>(R.id.resultType).visibility = View.GONE
            findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).visibility =
                View.INVISIBLE
        } else {
            findViewById<View>(R.id.listSearch).findViewById<FrameLayout>(R.id.frameContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.resultType).visibility = View.VISIBLE
            findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ProgressBar>(R.id.progressBarAELoader).visibility =
                View.GONE
            findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).visibility =
                View.GONE
            findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<LinearLayout>(R.id.textViewRetry).visibility =
                View.GONE
            findViewById<View>(R.id.listSearch).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE
        }

        // The image is hidden and reset in both cases; showNoData may make it visible again below.
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData).visibility =
            View.GONE
        findViewById<View>(R.id.listSearch).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData)
            .setImageResource(R.drawable.ic_no_rest_list)

        resultAdapter = if (selectedTab == restaurantTab) {
            SearchResultAdapter(applicationContext, restaurantResults, resultClickListener)
        } else {
            SearchResultAdapter(applicationContext, cuisineResults, resultClickListener)
        }

        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<View>(R.id.listSearch).findViewById<RecyclerView>(R.id.recyclerViewList).layoutManager = layoutManager
        findViewById<View>(R.id.listSearch).findViewById<RecyclerView>(R.id.recyclerViewList).itemAnimator = DefaultItemAnimator()
        findViewById<View>(R.id.listSearch).findViewById<RecyclerView>(R.id.recyclerViewList).adapter = resultAdapter

        // This checks the adapter, not the lists. Example: with the restaurant tab selected and
        // only cuisines found, the tab row stays visible, and if this adapter reports no items the
        // no-data placeholder appears over the empty list.
        if (resultAdapter!!.itemCount <= 0) {
            showNoData()
        }
    }
}
