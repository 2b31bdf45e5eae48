/*
 * Shows the restaurant's menu and turns quantity changes into cart updates, both in the device
 * preferences and item by item on the server. Setup runs through onViewCreated, which binds the
 * activity-scoped view models, reads the stored cart and starts the menu request; page events then
 * arrive through the CartViewModel observers. Menu lists come from enqueued calls whose callbacks
 * are handed this fragment, and setupMenuAdapter picks between the full menu and the latest search
 * or category result by whether menuCall is set. Every quantity change ends in setItemCount, but
 * while the stored cart belongs to another restaurant the change waits in pendingItem until the
 * replace dialog clears that cart. The companion dialogs and nested listener classes take the
 * fragment and write its fields directly.
 */
package app.menu.response

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.RestApiService
import app.booking.model.Restaurant
import app.cart.CartCalculator
import app.cart.adapter.ImageAttachmentAdapter
import app.cart.adapter.OrderDayAdapter
import app.cart.callback.ListVisibilityListener
import app.imagepicker.AppUtils
import app.imagepicker.ImagePicker
import app.imagepicker.ImagePicker.ImagePickListener
import app.imagepicker.ScheduleUtils
import app.imagepicker.StringCallback
import app.imagepicker.ToastHelper
import app.listener.order.TextResultListener
import app.login.otp.UserDetails
import app.menu.adapter.MenuCountAdapter
import app.menu.adapter.MenuHeaderAdapter
import app.model.order.DayModel
import app.model.order.ImageInfo
import app.model.status.StatusResponse
import app.network.auth.RetrofitProvider
import app.ordering.timeslot.RestaurantTimeSlotDialog
import app.restaurant.menu.model.LabelValue
import app.restaurant.menu.model.MenuCategory
import app.restaurant.menu.model.RestaurantMenuItem
import app.restaurant.menu.model.MenuResponse
import app.restaurant.menu.model.RestaurantMenu
import app.restaurant.menu.model.RestaurantSearchRequest
import app.ride.listeners.MenuItemListener
import app.state.CartViewModel
import app.state.DialogViewModel
import app.state.model.MenuState
import app.state.model.FreeBeeInfo
import app.state.model.OrderDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantCustomizationMenu
import com.welmeto.ordering.ui.SplashActivity
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Menu tab of RestaurantMenuPage: the restaurant's menu by category, item search, the veg-only
 * switch, adding and removing items into the local cart (the "DashBoardCart" preferences, which the
 * cart tab and ViewCartPage read) and the server cart, the prescription upload and the recurring
 * order choice. The page talks to it through the activity's CartViewModel.
 */
class RestaurantMenuFragment : Fragment(), MenuItemListener {

    /**
     * Must be set before the view is created: searchRequest, loadLocalCart and the dialogs all
     * read it with !!, and its id decides whether the stored cart belongs here.
     */
    @JvmField var restaurant: Restaurant? = null
    /**
     * Saved as JSON with the cart and passed to the cart screen when present; the recurring order
     * fields and the prescription label are read from it.
     */
    @JvmField var restaurantDetail: MenuResponse? = null
    /**
     * Null when no login object is stored; adding an item then sends the user to SplashActivity,
     * and the server cart calls are skipped.
     */
    @JvmField var userData: UserDetails? = null
    @JvmField var loadingState = MenuState()
    @JvmField var scheduleViewModel: DialogViewModel? = null
    /**
     * The last search or category request; while it is non-null setupMenuAdapter shows
     * localMenuList instead of the full menu, and an empty search text sets it back to null.
     */
    @JvmField var menuCall: Call<MenuResponse>? = null

    // The full menu from get_restaurant_menus_latest, and the list a search or a category shows.
    @JvmField var categories: ArrayList<RestaurantMenu> = ArrayList()
    @JvmField var categoryList: ArrayList<RestaurantMenu> = ArrayList()
    @JvmField var localMenuList: ArrayList<RestaurantMenu> = ArrayList()
    @JvmField var menuCategoryList: ArrayList<MenuCategory> = ArrayList()
    /**
     * Rows of the category count dialog, which marks selectedCategoryPosition among them.
     */
    @JvmField var menuCountItems: ArrayList<LabelValue> = ArrayList()
    @JvmField var categoryAdapter: MenuHeaderAdapter? = null
    @JvmField var selectedMenuId = ""
    @JvmField var selectedItemId = ""
    /**
     * -1 means no category has been chosen; every use checks it against the list size before
     * taking it as an index or a scroll position.
     */
    @JvmField var selectedCategoryPosition = -1
    @JvmField var isCategoryHidden = false
    @JvmField var isFirstLoad = true
    @JvmField var isRestaurantOpen = false

    // The cart kept on the device: its items, its restaurant and whether it belongs to another one.
    @JvmField var cart = CartCalculator()
    @JvmField var localCartItems: ArrayList<RestaurantMenuItem> = ArrayList()
    /**
     * The JSON last read from or written to the preferences; openCart hands this string, not
     * localCartItems, to the cart screen.
     */
    @JvmField var cartItemsJson = ""
    /**
     * Name of the restaurant that owns the stored cart, shown in the replace dialog's message.
     */
    @JvmField var restaurantName = ""
    /**
     * Right after loadLocalCart this is the opposite of isCartReplaceNeeded; saveLocalCart and
     * clearCart set it true and the other false.
     */
    @JvmField var isCartSynced = false
    @JvmField var isCartReplaceNeeded = false
    @JvmField var isMenuVisible = false
    @JvmField var flatParcel = ""

    @JvmField var isPrescriptionEnabled = false
    @JvmField var isPrescriptionMode = false
    /**
     * While null the free item banner stays hidden.
     */
    @JvmField var freeBeeItem: RestaurantMenuItem? = null
    /**
     * Backs imageAdapter; a non-empty list alone keeps the cart bar visible and marks the cart
     * screen intent as a prescription upload.
     */
    @JvmField var prescriptionImages: ArrayList<ImageInfo> = ArrayList()

    @JvmField var isRecurringAvailable = false
    @JvmField var isRecurringAdded = false
    @JvmField var recurringAmTime = ""
    @JvmField var recurringPmTime = ""
    /**
     * Day names saved by the recurring dialog; an empty list means none have been saved yet, so
     * the dialog enables every available day.
     */
    @JvmField var recurringSelectedTimes: ArrayList<String> = ArrayList()
    @JvmField var recurringOrderName = ""
    /**
     * The number of order days from ScheduleUtils.countRecurringDays, kept as text.
     */
    @JvmField var recurringDaysCount = ""
    @JvmField var recurringFromDate = ""
    @JvmField var recurringToDate = ""

    private lateinit var rootView: View
    private lateinit var viewModel: CartViewModel
    private var imageAdapter: ImageAttachmentAdapter? = null
    private var imagePicker: ImagePicker? = null
    private var vegOnly = false
    /**
     * A quantity change parked while the replace cart dialog is open; clearCart applies it, Not
     * now drops it.
     */
    private var pendingItem: RestaurantMenuItem? = null
    private var pendingCount = 0

    fun getRootView(): View = rootView

    fun getViewModel(): CartViewModel = viewModel

    fun getImageAdapter(): ImageAttachmentAdapter = imageAdapter!!

    fun getCategoryList(): ArrayList<MenuCategory> = menuCategoryList

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_restaurant_menu, container, false)
        return rootView
    }

    /**
     * Both view models come from the activity, so the page and this fragment share the same
     * instances. The stored cart is read before the cart bar is drawn because updateCartSummary
     * counts localCartItems, and the menu request goes out last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        viewModel = ViewModelProvider(activity).get(CartViewModel::class.java)
        scheduleViewModel = ViewModelProvider(activity).get(DialogViewModel::class.java)
        // The login object is stored as JSON, and the "NA" default stands for no saved login.
        val loginJson = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).getString("USER_LOGIN_OBJ", "NA")
        userData = if (loginJson.equals("NA", ignoreCase = true)) null else Gson().fromJson(loginJson, UserDetails::class.java)
        selectedMenuId = activity.intent.getStringExtra("menuId") ?: ""
        selectedItemId = activity.intent.getStringExtra("itemId") ?: ""

        rootView.findViewById<RecyclerView>(R.id.resMenuItemList).layoutManager = LinearLayoutManager(activity)
        imageAdapter = ImageAttachmentAdapter(activity, prescriptionImages, AttachmentClickListener(this))
        rootView.findViewById<RecyclerView>(R.id.resMenuPrescriptionRecyleView).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = imageAdapter
        }

        // Each observer maps one page event: message carries the search text, showPrompt the
        // veg-only switch, ready asks for the category count dialog and activity asks to open the
        // cart.
        viewModel.message.observe(viewLifecycleOwner) { searchItems(it) }
        viewModel.showPrompt.observe(viewLifecycleOwner) { checked ->
            vegOnly = checked
            setupMenuAdapter()
        }
        viewModel.ready.observe(viewLifecycleOwner) { if (it) showMenuCountDialog() }
        viewModel.activity.observe(viewLifecycleOwner) { if (it.active) openCart() }

        loadLocalCart()
        updateCartSummary()
        loadRestaurantData()
    }

    /**
     * Every menu request starts from this one, so all of them carry the date, start time and
     * delivery slot currently chosen in AppUtils.
     */
    private fun searchRequest(): RestaurantSearchRequest {
        val request = RestaurantSearchRequest()
        request.restaurantId = restaurant!!.restaurantId
        request.userId = userData?.userId ?: ""
        request.latitude = AppUtils.latitude
        request.longitude = AppUtils.longitude
        request.date = AppUtils.selectedDate
        request.startTime = AppUtils.selectedStartTime
        request.deliveryTypeTimeSlots = AppUtils.selectedDeliverySlot
        request.isLanguage = AppUtils.getLanguage(context)
        request.isDisplayCategoryImage = restaurant!!.isDisplayCategoryImage
        return request
    }

    /**
     * Builds a new service from the shared Retrofit on each call.
     */
    private fun api(): RestApiService =
        RetrofitProvider.instance.getRetrofit(requireContext())!!.create(RestApiService::class.java)

    /** Loads the whole menu; MenuResponseCallback fills the lists and shows them. */
    fun loadRestaurantData() {
        rootView.findViewById<View>(R.id.loading).visibility = View.VISIBLE
        api().getLatestRestaurantMenus(searchRequest()).enqueue(MenuResponseCallback(this))
    }

    /** An empty text goes back to the full menu; any other text lists the matching items. */
    private fun searchItems(text: String) {
        if (text.isEmpty()) {
            // Clearing menuCall is what makes setupMenuAdapter fall back to the full menu in
            // categories.
            menuCall = null
            setupMenuAdapter()
            return
        }
        // consent tells the page a search is running; resetSearch posts false to end it.
        viewModel.consent.postValue(true)
        val request = searchRequest()
        request.searchText = text
        menuCall = api().getRestaurantItemSearch(request)
        menuCall!!.enqueue(MenuLoadCallback(this))
    }

    fun resetSearch() {
        viewModel.consent.postValue(false)
    }

    fun hideLoading() {
        rootView.findViewById<View>(R.id.loading).visibility = View.GONE
    }

    fun showNoItems() {
        rootView.findViewById<View>(R.id.rMenuNoItemFoundLayout).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.resMenuItemList).visibility = View.GONE
    }

    fun showItemList() {
        rootView.findViewById<View>(R.id.rMenuNoItemFoundLayout).visibility = View.GONE
        rootView.findViewById<View>(R.id.resMenuItemList).visibility = View.VISIBLE
    }

    /**
     * Shows the search or category result while one is loaded, else the whole menu. With the
     * veg-only switch on, only items whose type is "veg" are listed.
     */
    fun setupMenuAdapter() {
        // A non-null menuCall means the last request was a search or a category, whose items are
        // kept in localMenuList.
        val source = if (menuCall != null) localMenuList else categories
        val shown = ArrayList<RestaurantMenu>()
        for (menu in source) {
            if (!vegOnly) {
                shown.add(menu)
                continue
            }
            // The JSON round trip copies the category, so filtering does not shrink the item list
            // of the original. Example: a category with three items of which one is veg is shown
            // with that one item; a category with no veg item is left out.
            val vegMenu = Gson().fromJson(Gson().toJson(menu), RestaurantMenu::class.java)
            vegMenu.menuItemDetail = ArrayList(menu.menuItemDetail.filter { isVegItem(it) })
            if (vegMenu.menuItemDetail.isNotEmpty()) shown.add(vegMenu)
        }
        // An empty result, including one where the veg filter removed every category, shows the no
        // items layout instead of the list.
        if (shown.isEmpty()) {
            showNoItems()
            return
        }
        showItemList()
        categoryAdapter = MenuHeaderAdapter(requireContext(), shown, isRestaurantOpen, flatParcel, 0.0, requireActivity(), this)
        rootView.findViewById<RecyclerView>(R.id.resMenuItemList).adapter = categoryAdapter
        // The saved position is used only when the shown list is long enough; otherwise the list
        // stays at the top.
        if (selectedCategoryPosition in shown.indices) {
            rootView.findViewById<RecyclerView>(R.id.resMenuItemList).scrollToPosition(selectedCategoryPosition)
        }
    }

    /**
     * For shops that show categories as a list: showList lists the categories, openSelected loads
     * the items of the category at selectedCategoryPosition (get_restaurant_menus_item).
     */
    fun showCategories(showList: Boolean, openSelected: Boolean) {
        // Opening the selected category comes before showing the list and needs a valid index; a
        // position of -1 falls through to the category list.
        if (openSelected && selectedCategoryPosition in menuCategoryList.indices) {
            loadCategoryItems(selectedCategoryPosition)
            return
        }
        if (!showList) return
        showItemList()
        val labels = ArrayList<LabelValue>()
        // A category with a null name gets an empty label.
        for (category in menuCategoryList) labels.add(LabelValue(category.menuName ?: "", 0, false))
        rootView.findViewById<RecyclerView>(R.id.resMenuItemList).adapter =
            MenuCountAdapter(requireContext(), labels, -1, object : MenuCountAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) = loadCategoryItems(position)
            })
    }

    private fun loadCategoryItems(position: Int) {
        // Stored first so a later setupMenuAdapter or count dialog points at this category.
        selectedCategoryPosition = position
        viewModel.loading.postValue(true)
        val request = searchRequest()
        request.restaurantMenuId = menuCategoryList[position].menuId.toString()
        // Setting menuCall makes setupMenuAdapter read localMenuList from now on.
        menuCall = api().getRestaurantMenuItems(request)
        menuCall!!.enqueue(MenuLoadCallback(this))
    }

    private fun showMenuCountDialog() {
        // The dialog's content is a bare RecyclerView; DismissScrollListener receives both the
        // dialog and this fragment.
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val list = RecyclerView(requireContext())
        dialog.setContentView(list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = MenuCountAdapter(requireContext(), menuCountItems, selectedCategoryPosition, DismissScrollListener(dialog, this))
        dialog.show()
    }

    /**
     * Compared case-insensitively, so "Veg" and "VEG" match; any other type is hidden while
     * veg-only is on.
     */
    private fun isVegItem(item: RestaurantMenuItem) = item.itemType.equals("veg", ignoreCase = true)

    /**
     * True when the item can be ordered now: its menu is on, it is marked available and not sold
     * out, and the time (the scheduled one when set) lies inside its availability window.
     */
    fun isItemAvailable(item: RestaurantMenuItem, menuStatus: String?): Boolean {
        // A menu status other than "1", an is_available other than "1" or an isSoldOut of "1"
        // rules the item out before any time check.
        if (menuStatus != "1" || item.is_available != "1" || item.isSoldOut == "1") return false
        val start = item.item_avail_start_time1
        val end = item.item_avail_end_time1
        // A missing start or end means the item has no window, so it counts as available.
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) return true
        return try {
            val format = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            // Times are compared as HH:mm:ss on the same day, both ends inclusive. Example: window
            // 09:00:00 to 22:00:00 with no scheduled time at 23:15:00 gives false; a scheduled
            // start of 10:30:00 gives true whatever the clock says.
            val now = format.parse(if (AppUtils.selectedStartTime.isNotEmpty()) AppUtils.selectedStartTime else format.format(Date()))!!
            !now.before(format.parse(start)) && !now.after(format.parse(end))
        } catch (e: Exception) {
            true
        }
    }

    /** Reads the device cart; items from another restaurant mean adding here replaces the cart. */
    fun loadLocalCart() {
        val prefs = requireContext().getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
        cartItemsJson = prefs.getString("cartItemList", "") ?: ""
        // An empty or malformed JSON string gives an empty cart instead of an error.
        val items: ArrayList<RestaurantMenuItem>? = try {
            Gson().fromJson(cartItemsJson, MenuItemListTypeToken().type)
        } catch (e: Exception) {
            null
        }
        localCartItems = items ?: ArrayList()
        val cartRestaurant: Restaurant? = try {
            Gson().fromJson(prefs.getString("restaurantData", ""), Restaurant::class.java)
        } catch (e: Exception) {
            null
        }
        restaurantName = cartRestaurant?.name ?: ""
        // A replace is needed only when the stored cart belongs to another restaurant and still
        // holds items, by its own list or by the stored item count.
        isCartReplaceNeeded = cartRestaurant != null && cartRestaurant.restaurantId != restaurant!!.restaurantId &&
                (localCartItems.isNotEmpty() || AppUtils.getCartItemCount(requireContext()) > 0)
        isCartSynced = !isCartReplaceNeeded
        // The other restaurant's items are only hidden here; the preferences keep them until
        // saveLocalCart overwrites them or clearCart removes them.
        if (isCartReplaceNeeded) localCartItems = ArrayList()
        cart.items = localCartItems
    }

    private fun saveLocalCart() {
        cartItemsJson = Gson().toJson(localCartItems)
        val editor = requireContext().getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE).edit()
        editor.putString("cartItemList", cartItemsJson)
        // The current restaurant becomes the owner of the stored cart, which is what loadLocalCart
        // later compares against.
        editor.putString("restaurantData", Gson().toJson(restaurant))
        if (restaurantDetail != null) editor.putString("restaurentresult", Gson().toJson(restaurantDetail))
        // commit writes before it returns, unlike apply.
        editor.commit()
        var count = 0
        // The badge counts quantities, not rows: two items with counts 2 and 3 give 5.
        for (item in localCartItems) count += item.menuOrderCount
        AppUtils.updateCartCount(count, requireContext())
        restaurantName = restaurant!!.name ?: ""
        isCartSynced = true
        isCartReplaceNeeded = false
    }

    /** Quantity changes from the menu rows; a count of 0 removes the item. */
    override fun onItemCountChanged(menuItem: RestaurantMenuItem, menuPosition: Int, itemPosition: Int, count: Int) {
        // A guest is sent to sign in, and the change is not applied.
        if (userData == null) {
            SplashActivity.startFromAfterSkip(requireActivity(), requireActivity())
            return
        }
        // With another restaurant's cart stored, the change waits until the user answers the
        // replace dialog.
        if (isCartReplaceNeeded) {
            pendingItem = menuItem
            pendingCount = count
            showReplaceCartDialog()
            return
        }
        setItemCount(menuItem, count)
    }

    /** An item with choices opens RestaurantCustomizationMenu; its result comes to onActivityResult. */
    override fun onCustomizeItem(menuItem: RestaurantMenuItem, menuPosition: Int, itemPosition: Int) {
        RestaurantCustomizationMenu.start(requireActivity(), menuItem, flatParcel, isRestaurantOpen, menuPosition, itemPosition, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 234 and the customised item's JSON is treated as a
        // customisation; it goes through onItemCountChanged so the login and replace checks still
        // apply. Any other result goes to the image picker, if one was started.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            val item = Gson().fromJson(data.getStringExtra("restaurantCustomizationMenuData"), RestaurantMenuItem::class.java) ?: return
            // Without a MenuItemQty extra the item's own count is used.
            onItemCountChanged(item, data.getIntExtra("MenuPos", 0), data.getIntExtra("MenuItemPos", 0), data.getIntExtra("MenuItemQty", item.menuOrderCount))
        } else {
            imagePicker?.onActivityResult(requestCode, resultCode, data, requireActivity())
        }
    }

    private fun setItemCount(item: RestaurantMenuItem, count: Int) {
        item.menuOrderCount = count
        // Every row with the same itemId in both the full menu and the current result gets the new
        // count and customisation, so the two lists stay in step.
        for (menu in categories + localMenuList) {
            for (row in menu.menuItemDetail) if (row.itemId == item.itemId) {
                row.menuOrderCount = count
                row.setMenuCustomizeCart(item.menuCustomizeCart)
            }
        }
        val index = localCartItems.indexOfFirst { it.itemId == item.itemId }
        // A count of 0 or less removes the item, an item already in the cart is replaced by the
        // new object, and any other item is appended.
        if (count <= 0) {
            if (index >= 0) localCartItems.removeAt(index)
        } else if (index >= 0) {
            localCartItems[index] = item
        } else {
            localCartItems.add(item)
        }
        // Saved first, then sent: the server call and the cart bar both use the updated list, and
        // a removed item is still sent with its count of 0.
        saveLocalCart()
        placeOrder(Gson().toJson(item), false)
        categoryAdapter?.notifyDataSetChanged()
        updateCartSummary()
        // Passing false, false keeps the banner only while the cart has items.
        updateFreeItemPromo(false, false)
    }

    /** Sends one item of the cart to the server cart (order_cart); openCart then opens the cart. */
    fun placeOrder(itemJson: String, openCart: Boolean) {
        // Nothing is sent for an empty JSON string or a guest, but openCart still applies.
        if (itemJson.isNotEmpty() && userData != null) {
            // Sent as a one-item list, as the cart screen sends its changes.
            api().saveOrderCart("[$itemJson]", userData!!.userId, "new_cart", restaurant!!.restaurantId,
                AppUtils.formatAmount(cart.calculateOptionsTotal() - cart.calculateDiscountedTotal()), AppUtils.selectedDate)
                .enqueue(NoOpCallback())
        }
        if (openCart) openCart()
    }

    /** The cart bar: item count and amount, shown while the device cart holds items. */
    fun updateCartSummary() {
        val details = OrderDetails()
        var count = 0
        for (item in localCartItems) count += item.menuOrderCount
        // OrderDetails fields are reused for the bar: isPaid says whether it shows, note holds the
        // count and couponCode the amount. Example: counts 1 and 2 give "3 Items"; a single item
        // gives "1 Item".
        details.isPaid = count > 0 || prescriptionImages.isNotEmpty()
        details.note = "$count " + if (count == 1) "Item" else "Items"
        // The currency symbol falls back to empty, and the amount is the same difference that
        // placeOrder sends.
        details.couponCode = (AppUtils.getCurrencySymbol(requireContext()) ?: "") +
                AppUtils.formatAmount(cart.calculateOptionsTotal() - cart.calculateDiscountedTotal())
        viewModel.orderInfo.postValue(details)
    }

    /** The free item banner: it names the restaurant's freebie while the cart has items. */
    fun updateFreeItemPromo(show: Boolean, unlocked: Boolean) {
        val freebie = freeBeeItem
        // Hidden unless prescriptions are enabled and a freebie is set; unless show is true, the
        // cart must also hold items.
        if (!isPrescriptionEnabled || freebie == null || (!show && localCartItems.isEmpty())) {
            viewModel.freeBee.postValue(FreeBeeInfo(false, ""))
            return
        }
        isMenuVisible = true
        // The first field is true once unlocked is passed or the cart has items; show with an
        // empty cart and no unlock posts the text with false.
        viewModel.freeBee.postValue(FreeBeeInfo(unlocked || localCartItems.isNotEmpty(), "Free " + freebie.itemName + " with this order"))
    }

    private fun openCart() {
        val intent = Intent(requireContext(), ViewCartPage::class.java)
        intent.putExtra("CartItemList", cartItemsJson)
        intent.putExtra("RestaurantData", Gson().toJson(restaurant))
        intent.putExtra("restaurentresult", Gson().toJson(restaurantDetail))
        intent.putExtra("loadLocalCart", true)
        val detail = restaurantDetail
        // The recurring fields are added only once the restaurant detail has been loaded.
        if (detail != null) {
            intent.putExtra("isRecurringOrderEnable", detail.isRecurringOrderEnable)
            intent.putExtra("recurringOrderDeliveryFee", detail.recurringOrderDeliveryFee)
            intent.putExtra("recurringOrderParcelFee", detail.recurringOrderParcelFee)
            intent.putExtra("recurr_am_frm_time", detail.recurrAmFrmTime)
            intent.putExtra("recurr_am_to_time", detail.recurrAmToTime)
            intent.putExtra("recurr_pm_frm_time", detail.recurrPmFrmTime)
            intent.putExtra("recurr_pm_to_time", detail.recurrPmToTime)
        }
        intent.putExtra("isRecurringAdded", isRecurringAdded)
        if (prescriptionImages.isNotEmpty()) intent.putExtra("isPrescriptionUpload", true)
        // Started from the activity, so the result with code 324 goes to the activity's
        // onActivityResult, not to this fragment's.
        requireActivity().startActivityForResult(intent, 324)
    }

    private fun showReplaceCartDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.replace_cart_dialog)
        dialog.findViewById<TextView>(R.id.dialogTitleText).text = "Replace Cart Items?"
        // restaurantName is the owner of the stored cart as read by loadLocalCart; the second name
        // is this restaurant.
        dialog.findViewById<TextView>(R.id.dialogMessageText).text =
            "Your Cart contains items from $restaurantName. Do you want to discard the selection and add items from ${restaurant!!.name}."
        // Not now drops the pending change and keeps the old cart; Replace clears that cart and
        // goes on.
        dialog.findViewById<Button>(R.id.notNowBtn).setOnClickListener { dismissCartReplaceDialog(dialog, this, it) }
        dialog.findViewById<Button>(R.id.submitBtn).setOnClickListener { clearCartReplace(dialog, this, it) }
        dialog.show()
    }

    /**
     * Empties the device and server carts, then goes on with what waited for it: the item being
     * added, or the prescription upload.
     */
    fun clearCart() {
        AppUtils.clearCartPreferences(requireContext())
        localCartItems = ArrayList()
        cart.items = localCartItems
        cartItemsJson = ""
        isCartReplaceNeeded = false
        isCartSynced = true
        // The pending change is taken out first, so a later clearCart does not apply it a second
        // time.
        val item = pendingItem
        pendingItem = null
        // The server delete goes out without waiting; the device cart is already empty whatever
        // its reply.
        if (userData != null) api().deleteOrderCart(userData!!.userId).enqueue(NoOpCallback())
        if (item != null) setItemCount(item, pendingCount) else initPrescriptionUpload()
    }

    /** Opens the camera or gallery sheet; the picked images go to upload_prescription_img. */
    fun initPrescriptionUpload() {
        isPrescriptionMode = true
        rootView.findViewById<View>(R.id.resMenuPrescriptionRecyleView).visibility = View.VISIBLE
        // A new picker for each upload; it is kept so onActivityResult can pass camera and gallery
        // results to it.
        imagePicker = ImagePicker()
        // An empty label is used when the restaurant detail or its prescription details are
        // missing.
        imagePicker!!.showUploadSheet(requireActivity(), restaurantDetail?.prescriptionUploadDetails?.prescriptionLabel ?: "",
            true, ResultCallbackAdapter(this))
    }

    fun uploadPrescriptionImages(paths: ArrayList<String>) {
        AppUtils.showProgress(requireActivity())
        val mediaType = "multipart/form-data".toMediaType()
        // One form part per path, each under item_image[] with its file name; the restaurant id
        // goes as a separate text body.
        val parts = arrayOfNulls<MultipartBody.Part>(paths.size)
        for (i in paths.indices) {
            val file = File(paths[i])
            parts[i] = MultipartBody.Part.createFormData("item_image[]", file.name, file.asRequestBody("image/*".toMediaType()))
        }
        // An empty path list still sends the request, with no image parts.
        api().uploadItemImages(restaurant!!.restaurantId.toRequestBody(mediaType), parts).enqueue(AddItemsCallback(this))
    }

    companion object {
        @JvmStatic
        fun dismissDialog(dialog: Dialog, v: View?) {
            dialog.dismiss()
        }

        @JvmStatic
        fun dismissCartReplaceDialog(dialog: Dialog, fragment: RestaurantMenuFragment, v: View?) {
            // Dropping the pending change means the tapped quantity is not applied; the stored
            // cart and isCartReplaceNeeded stay as they were.
            fragment.pendingItem = null
            dialog.dismiss()
        }

        @JvmStatic
        fun clearCartReplace(dialog: Dialog, fragment: RestaurantMenuFragment, v: View?) {
            dialog.dismiss()
            fragment.clearCart()
        }

        /** Tells a closed restaurant's next opening and offers to schedule the order. */
        @JvmStatic
        fun showScheduleOrderDialog(fragment: RestaurantMenuFragment) {
            val dialog = Dialog(fragment.requireActivity())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.common_edit_dialog)
            dialog.findViewById<TextView>(R.id.commonEditDialogTitleText).text = fragment.restaurant!!.name
            dialog.findViewById<TextView>(R.id.commonEditDialogMessageText).text = fragment.restaurant!!.getNextOpenText()
            dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn).setOnClickListener { dismissDialog(dialog, it) }
            val schedule = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            schedule.text = fragment.getString(R.string.schedule_your_order)
            schedule.setOnClickListener {
                dialog.dismiss()
                // The picked slot goes to ScheduleRefreshListener with this fragment, and the slot
                // dialog offers the restaurant's own hours.
                val slots = RestaurantTimeSlotDialog()
                slots.listener = ScheduleRefreshListener(fragment)
                slots.restaurantHours = fragment.restaurant!!.restaurantHours
                slots.show(fragment.parentFragmentManager, "Select Date")
            }
            dialog.show()
        }

        /** Recurring order: a date range and a name; the cart then orders on each of those days. */
        @JvmStatic
        fun showRecurringDialog(fragment: RestaurantMenuFragment) {
            val activity = fragment.requireActivity()
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.recurring_order_dialog)
            val fromText = dialog.findViewById<TextView>(R.id.recurringOrderDiaFromDate)
            val toText = dialog.findViewById<TextView>(R.id.recurringOrderDiaToDate)
            val name = dialog.findViewById<EditText>(R.id.recurringOrderDiaNameyourOrder)
            val days = ArrayList<DayModel>()
            // ListVisibilityListener takes the day list and the Select all view in Ref holders;
            // dayList holds the same list the adapter shows.
            val dayList = Ref.ObjectRef<ArrayList<DayModel>>().apply { element = days }
            val selectAll = Ref.ObjectRef<TextView>().apply { element = dialog.findViewById(R.id.recurringOrderDiaSelectAll) }
            val dayAdapter = OrderDayAdapter(activity, days, ListVisibilityListener(dayList, selectAll))
            dialog.findViewById<RecyclerView>(R.id.recurringOrderDiaDayOfWeekList).apply {
                layoutManager = GridLayoutManager(activity, 2)
                adapter = dayAdapter
            }
            // The dates are edited in these locals and copied into the fragment only by Update;
            // Close discards them.
            var from = fragment.recurringFromDate
            var to = fragment.recurringToDate
            name.setText(fragment.recurringOrderName)
            fromText.text = from
            toText.text = to
            val refreshDays = {
                days.clear()
                days.addAll(ScheduleUtils.getAvailableDays(from, to))
                for (day in days) day.enabled = fragment.recurringSelectedTimes.isEmpty() || fragment.recurringSelectedTimes.contains(day.dayName)
                dayAdapter.notifyDataSetChanged()
            }
            // refreshDays rebuilds the days between from and to: a day is enabled when no days
            // were saved before or it is one of the saved ones, so the first opening enables every
            // day.
            refreshDays()
            fromText.setOnClickListener {
                // Both pickers get the current range; a picked date replaces its end of the range
                // and rebuilds the days, which resets choices made in this dialog to the saved
                // ones.
                ScheduleUtils.showDatePicker(activity, "fromDate", from, to, object : StringCallback {
                    override fun onDateSelected(dateType: String, selectedDate: String) {
                        from = selectedDate
                        fromText.text = selectedDate
                        refreshDays()
                    }
                })
            }
            toText.setOnClickListener {
                ScheduleUtils.showDatePicker(activity, "toDate", from, to, object : StringCallback {
                    override fun onDateSelected(dateType: String, selectedDate: String) {
                        to = selectedDate
                        toText.text = selectedDate
                        refreshDays()
                    }
                })
            }
            dialog.findViewById<Button>(R.id.recurringOrderDiaCloseBtn).setOnClickListener { dialog.dismiss() }
            dialog.findViewById<Button>(R.id.recurringOrderDiaUpdateBtn).setOnClickListener {
                // Only enabled days count. Example: a range with no enabled day gives a count of
                // 0, which shows a toast and leaves the dialog open with nothing saved.
                val selected = ArrayList<String>()
                for (day in days) if (day.enabled) selected.add(day.dayName)
                val count = ScheduleUtils.countRecurringDays(from, to, selected)
                if (count <= 0) {
                    ToastHelper.showToast(activity, fragment.getString(R.string.select_recurring_label))
                    return@setOnClickListener
                }
                // Range, days, count and name are saved together, and the page line shows them as
                // "from - to (count)" with the clear button in place of the add button.
                fragment.recurringFromDate = from
                fragment.recurringToDate = to
                fragment.recurringSelectedTimes = selected
                fragment.recurringDaysCount = count.toString()
                fragment.recurringOrderName = name.text.toString()
                fragment.isRecurringAdded = true
                fragment.rootView.findViewById<TextView>(R.id.menuRecurringOrderDescription).text = "$from - $to ($count)"
                fragment.rootView.findViewById<View>(R.id.menuRecurringOrderClear).visibility = View.VISIBLE
                fragment.rootView.findViewById<View>(R.id.textViewRecurringButton).visibility = View.GONE
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Both picker results end in uploadPrescriptionImages; a single path is wrapped in a
     * one-element list.
     */
    class ResultCallbackAdapter(val fragment: RestaurantMenuFragment) : ImagePickListener {

        override fun onImagePicked(imagePath: String?) {
            val list = ArrayList<String>()
            list.add(imagePath!!)
            fragment.uploadPrescriptionImages(list)
        }

        override fun onImagesPicked(imagePaths: java.util.ArrayList<String>?) {
            fragment.uploadPrescriptionImages(imagePaths!!)
        }
    }

    /**
     * Passes on the string at the selected position, so timeArray must hold the spinner's items in
     * the same order.
     */
    class SpinnerSelectionListener(val listener: TextResultListener, val timeArray: ArrayList<String>) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            listener.onTextResult(timeArray[pos])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Used for requests whose reply the fragment does not need, the server cart save and delete;
     * success and failure both change nothing.
     */
    class NoOpCallback : Callback<StatusResponse?> {
        override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {}

        override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {}
    }



    /**
     * These subclasses capture generic list types for Gson; the pickup and delivery tokens both
     * describe a list of menu items.
     */
    class PickupOptionListToken : TypeToken<ArrayList<RestaurantMenuItem?>?>()

    class DeliveryOptionListToken : TypeToken<ArrayList<RestaurantMenuItem?>?>()

    class StringListToken : TypeToken<ArrayList<String?>?>()
}
