/*
 * Shows a full-height bottom sheet where the user rates and reviews an order, bike booking or
 * rental, and may also rate a driver. On creation it reads the order id and mode flags from the
 * arguments, checks connectivity and requests the order details through Retrofit, passing this
 * sheet to the response callback. The public bindOrderDetails fills the header, price, image and
 * any rating saved under PREF_RATEINGDETAILS in shared preferences. Submit checks the star values,
 * then either edits the saved ratings as a JSON array or adds a new rating, with skipLoadingStart
 * and setSubmitLoading swapping the submit row and the loading button around the request.
 */
package app.orders.history

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.LoadingButton

import app.api.RestApiService
import app.imagepicker.AppUtils
import app.ui.ids.ViewIds
import app.imagepicker.AppPreferences
import app.imagepicker.RatingDetailListType
import app.imagepicker.ToastHelper
import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import app.order.model.OrderDetails
import app.order.model2.DriverRatingRequest
import app.order.model2.RatingRequest
import app.order.model2.RatingResponse.RatingItem
import app.order.model4.OrderRequest

import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Bottom sheet for rating and reviewing an order, booking or rental.
 */
class RatingCustomizeSheet : BottomSheetDialogFragment() {

    /**
     * Order being rated; bindOrderDetails, onSkipClicked and the add-rating path of
     * onSubmitClicked all dereference it with !!, so it must be set before any of them runs.
     */
    @JvmField
    var order: OrderDetails? = null
    /**
     * Read from the isRentalBooking argument; it switches the title text, hides the driver row and
     * picks the rental-specific empty-rating toast.
     */
    var isRental = false
    /**
     * Saved rating items parsed from PREF_RATEINGDETAILS by bindOrderDetails; index 0 is sent back
     * as the restaurant entry and index 1, when present, as the driver entry.
     */
    var reviews: ArrayList<RatingItem>? = null
    /**
     * Logged-in user, loaded in onActivityCreated; its userId is required when a new rating is
     * added.
     */
    var profile: UserDetails? = null
    /**
     * Compared against "Bike" and "Pickup" (case-sensitive) in bindOrderDetails and against
     * "Delivery" and "Bike" (case-insensitive) in onSubmitClicked; the empty default matches none
     * of them.
     */
    @JvmField
    var serviceType = ""

    /**
     * Argument keys the caller must use in the fragment's Bundle.
     */
    companion object {
        private const val ARG_ORDER_ID = "OrderId"
        private const val ARG_IS_RENTAL = "isRentalBooking"
        private const val ARG_IS_BIKE = "isBikeTaxiBooking"
        private const val ARG_SHOW_SKIP = "isShowSkipButton"
    }

    /**
     * Forces the sheet's parent container to MATCH_PARENT height so the sheet can fill the screen;
     * any failure, such as a missing view, is ignored and the default height stays.
     */
    override fun onStart() {
        super.onStart()
        try {
            val parent = requireView().parent
            val parentView =
                if (parent is ViewGroup) parent else null ?: return
            parentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } catch (_: Exception) {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // When the dialog appears, expandBottomSheet moves it straight to the expanded state
        // instead of the peek height; dialog!! throws if the fragment has no dialog at this point.
        dialog!!.setOnShowListener(::expandBottomSheet)
        return inflater.inflate(R.layout.activity_rating_customize, container, false)
    }


    /**
     * Wires all listeners and, if arguments are present and the device is online, starts loading
     * the order details; when offline nothing is requested and the loading panel is never shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.topBar).setOnClickListener(::onBackClicked)

        if (arguments != null) {
            // The order id argument is required: the !! throws if the Bundle has no OrderId
            // string.
            isRental = requireArguments().getBoolean(ARG_IS_RENTAL)
            val orderId = arguments!!.getString(ARG_ORDER_ID)!!
            val isBikeBooking = arguments!!.getBoolean(ARG_IS_BIKE)
            val cm =
                activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // API 23 and up check that the active network reports internet capability; older
            // versions fall back to the deprecated activeNetworkInfo connected-or-connecting test.
            val isConnected = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    when (val network = cm.activeNetwork) {
                        null -> false
                        else -> {
                            val capabilities = cm.getNetworkCapabilities(network)
                            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                ?: false
                        }
                    }
                }

                else -> {
                    val netInfo = cm.activeNetworkInfo
                    netInfo != null && netInfo.isConnectedOrConnecting
                }
            }

            if (isConnected) {
                // Both branches show the loading panel, hide the rating form and show the shared
                // please-wait indicator before the call; only the endpoint differs.
                if (isBikeBooking) {
                    val dialogLoading =
                        requireView().findViewById<LinearLayout>(ViewIds.ratingDialogLoading)
                    dialogLoading.setVisibility(View.VISIBLE)
                    requireView().findViewById<View>(ViewIds.customize).visibility = View.INVISIBLE
                    AppUtils.showPleaseWait(activity!!)
                    val languageCode = AppUtils.getLanguageCode(context)!!
                    // Bike bookings are fetched by language, order id and the two fixed string
                    // arguments shown, and the reply goes to RatingLoadCallback.
                    RetrofitProvider.instance.getRetrofit(activity)!!
                        .create(RestApiService::class.java)
                        .getBikeOrderDetails(languageCode, orderId, "40818", "1")
                        .enqueue(RatingLoadCallback(this@RatingCustomizeSheet))
                } else {
                    val dialogLoading =
                        requireView().findViewById<LinearLayout>(ViewIds.ratingDialogLoading)
                    dialogLoading.setVisibility(View.VISIBLE)
                    requireView().findViewById<View>(ViewIds.customize).visibility = View.INVISIBLE
                    AppUtils.showPleaseWait(activity!!)
                    // Other orders are fetched with an OrderRequest carrying the id and language
                    // code, and the reply goes to RatingResponseCallback.
                    val request2 = OrderRequest()
                    request2.orderId = orderId
                    val languageCode = AppUtils.getLanguageCode(context)!!
                    request2.language = languageCode
                    RetrofitProvider.instance.getRetrofit(activity)!!
                        .create(RestApiService::class.java)
                        .getCustomerOrderDetails(request2)
                        .enqueue(RatingResponseCallback(this@RatingCustomizeSheet))
                }
            }
        }
        // Opens the shared preferences store named after the package on first use, so that
        // AppPreferences.getUserLogin below has a store to read.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                activity!!.getSharedPreferences(activity!!.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        profile = AppPreferences.getUserLogin()
        // Both rating bars are snapped to whole stars by their change listeners.
        requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarRestaurant).setOnRatingBarChangeListener(::onRestaurantRatingChanged)

        requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarDriver).setOnRatingBarChangeListener(::onDriverRatingChanged)

        // The Skip link is shown and wired only when the caller sets isShowSkipButton; otherwise
        // it is removed from the layout.
        if (requireArguments().getBoolean(ARG_SHOW_SKIP)) {
            requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSkip).setVisibility(View.VISIBLE)
            requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSkip).setOnClickListener(::onSkipClicked)
        } else {
            requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSkip).setVisibility(View.GONE)
        }

        // Keeps the counter under the restaurant review updated to the current length over 250,
        // e.g. typing "Great food" shows "10/250".
        requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewRestaurant).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.reviewRestaurantLength)
                    .setText(requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewRestaurant).text.toString().length.toString() + "/250")
            }

            override fun afterTextChanged(editable: Editable?) {


            }
        })

        // Same length counter as above, for the driver review field.
        requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewDriver)

            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.reviewDriverLength)
                        .setText(requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewDriver).text.toString().length.toString() + "/250")
                }

                override fun afterTextChanged(editable: Editable?) {


                }
            })

        requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSubmit).setOnClickListener(::onSubmitClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Closes through the host activity's back handling rather than dismissing only this sheet.
     */
    private fun onBackClicked(view: View) {
        activity!!.onBackPressed()
    }

    /**
     * Rounds the rating down to a whole number of stars, e.g. 3.5 becomes floor 3.0, then 3, so a
     * half-star touch is shown as 3 stars; if that fails the raw value is kept.
     */
    private fun onRestaurantRatingChanged(
        ratingBar: RatingBar, rating: Float, fromUser: Boolean
    ) {
        try {
            val roundedVal = floor(rating.toDouble()).roundToInt()
            ratingBar.rating = roundedVal.toFloat()
        } catch (e: Exception) {
            ratingBar.rating = rating
        }
    }

    /**
     * Same whole-star rounding as onRestaurantRatingChanged, applied to the driver bar.
     */
    private fun onDriverRatingChanged(
        ratingBar: RatingBar, rating: Float, fromUser: Boolean
    ) {
        try {
            val roundedVal = floor(rating.toDouble()).roundToInt()
            ratingBar.rating = roundedVal.toFloat()
        } catch (e: Exception) {
            ratingBar.rating = rating
        }
    }

    /**
     * Looks up the Material bottom sheet container inside the dialog and sets its behavior to
     * expanded; the !! throws if that container is absent.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialogB =
            dialogInterface as BottomSheetDialog
        val bottomSheet =
            dialogB.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Fills the form from order, serviceType and isRental, then restores any saved rating and
     * restaurant reply; callers must set order first, and it must run before an edit is submitted
     * so that reviews is loaded.
     */
    @SuppressLint("CheckResult")
    fun bindOrderDetails() {
        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIName).setText(order!!.restaurantName)
        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.replayresname).setText(order!!.restaurantName + " Replied")

        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.resterntreviewtitle).setText("Your Rating & Review for " + order!!.restaurantName)


        // Default order layout: name, order number, price and image visible and the bike-taxi
        // label hidden; the Bike branch below overrides part of this.
        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIName).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIOrder).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIPrice).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.customize).findViewById<ImageView>(ViewIds.imageHIPic).visibility = View.VISIBLE

        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textBikeTaxi).visibility = View.GONE
        val txtOrder = context!!.getString(R.string.Order_has, order!!.orderId.toString() + "")

        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIOrder).setText(txtOrder)

        // Bike bookings hide the shop image and name, show the booking number and bike-taxi label
        // and use the ride title; rentals only change the title; everything else keeps the
        // restaurant title.
        if (serviceType.equals("Bike")) {
            requireView().findViewById<View>(ViewIds.customize).findViewById<RelativeLayout>(ViewIds.ratingShopDetails).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.resterntreviewtitle).setText(resources.getString(R.string.rate_your_ride))
            requireView().findViewById<View>(ViewIds.customize).findViewById<ImageView>(ViewIds.imageHIPic).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIName).visibility = View.GONE
            val toolbarText = context!!.getString(R.string.Booking_has, order!!.orderId.toString() + "")
            requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIOrder).setText(toolbarText)
            requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textBikeTaxi).visibility = View.VISIBLE
        } else if (isRental) {
            requireView().findViewById<View>(ViewIds.customize).findViewById<RelativeLayout>(ViewIds.ratingShopDetails).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.resterntreviewtitle).setText(resources.getString(R.string.rate_your_rental))
        } else {
            requireView().findViewById<View>(ViewIds.customize).findViewById<RelativeLayout>(ViewIds.ratingShopDetails).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.resterntreviewtitle).setText("Your Rating & Review for " + order!!.restaurantName)
        }

        // The total is converted to Float and shown after the device currency symbol;
        // order.totalAmount must be non-null and convertible, or this throws.
        val orderTotal = order!!.totalAmount!!.toFloat()
        val orderTotalAmount =
            AppUtils.getCurrencySymbol(context!!) + AppUtils.formatPrice(orderTotal)
        requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textMDIPrice).setText(orderTotalAmount)
        // A null result from blankIfPath becomes an empty string, so both null and empty paths
        // fall through to the static placeholder.
        val shopImage = AppUtils.blankIfPath(order!!.restaurantImage) ?: ""
        if (shopImage.isNotEmpty()) {
            // Loads the remote image center-cropped with 10-pixel rounded corners, using the
            // placeholder both while loading and on error.
            val imageRequestBuilder = Glide.with(
                activity!!
            )
                .load(shopImage)
                .transform(CenterCrop(), RoundedCorners(10))
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_place_holder)
            imageRequestBuilder.apply(requestOptions)
                .into(requireView().findViewById<View>(ViewIds.customize).findViewById<ImageView>(ViewIds.imageHIPic)!!)
        } else {
            requireView().findViewById<View>(ViewIds.customize).findViewById<ImageView>(ViewIds.imageHIPic)!!
                .setImageResource(R.drawable.ic_place_holder)
        }

        // Pickup keeps the driver row's space but hides it (INVISIBLE); rentals remove it entirely
        // (GONE); every other type, Bike included, shows it.
        if (serviceType.equals("Pickup")) {
            requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearRateOrderDriver).visibility = View.INVISIBLE
        } else {
            if (isRental) {
                requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearRateOrderDriver).visibility = View.GONE
            } else {
                requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearRateOrderDriver).visibility = View.VISIBLE
            }
        }
        // The reply panel starts hidden and is only shown below when a saved reply text is found.
        requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.replaylayout).visibility = View.GONE
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                activity!!.getSharedPreferences(activity!!.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }

        // "NA" is the default for a missing key and means no saved rating, so no JSON is parsed in
        // that case.
        val strOrderDetails = AppPreferences.preferences!!.getString(
            "PREF_RATEINGDETAILS", "NA"
        )
        var orderDetailsTemp: ArrayList<RatingItem>? = null;
        if (!strOrderDetails.equals("NA", ignoreCase = true)) {
            orderDetailsTemp = Gson().fromJson(
                strOrderDetails, RatingDetailListType().type
            )
        }
        if (orderDetailsTemp != null) {
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences =
                    activity!!.getSharedPreferences(activity!!.packageName, Context.MODE_PRIVATE)
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            // Reads and parses the same preference again, this time into the reviews field that
            // onSubmitClicked uses.
            val strOrderDetails = AppPreferences.preferences!!.getString(
                "PREF_RATEINGDETAILS", "NA"
            )
            if (!strOrderDetails.equals("NA", ignoreCase = true)) {
                reviews = Gson().fromJson(
                    strOrderDetails, RatingDetailListType().type
                )
            } else {
                reviews = null
            }
            // Restores the saved stars and text; an empty list, a null rating or any other failure
            // lands in the catch, which hides the reply panel but keeps any values already set.
            try {
                requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarRestaurant).rating =
                    reviews!![0].rating!!.toFloat()
                requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewRestaurant).setText(reviews!![0].description)
                // A driver entry exists only when the saved list has a second item.
                if (reviews!!.size > 1) {
                    requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarDriver).rating =
                        reviews!![1].rating!!.toFloat()
                    requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewDriver).setText(reviews!![1].description)
                }

                // A non-empty reply text on the first item shows the reply panel with that text.
                if (!reviews!![0].restaurantReplayDesc.equals("")) {
                    requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.replaylayout).visibility = View.VISIBLE
                    requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.replytext).text =
                        reviews!![0].restaurantReplayDesc
                } else {
                    requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.replaylayout).visibility = View.GONE
                }

            } catch (e: Exception) {
                requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.replaylayout).visibility = View.GONE
            }
        } else {
            requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.replaylayout).visibility = View.GONE
        }

    }

    /**
     * Marks the current order's rating as skipped and lets DialogResponseCallback handle the
     * reply; order must already be set.
     */
    private fun onSkipClicked(view: View) {

        val orderId = order!!.orderId!!
        AppUtils.showPleaseWait(activity!!)

        RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
            .skipLastOrderRating(orderId, "1").enqueue(DialogResponseCallback(this@RatingCustomizeSheet))

    }

    /**
     * Ends the loading button animation: true plays the success state, false plays the failure
     * state and swaps back to the plain submit row, reversing skipLoadingStart; errors such as a
     * missing view are ignored.
     */
    fun setSubmitLoading(isLoading: Boolean) {
        try {
            if (isLoading) {
                requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).loadingSuccessful()
                requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).isEnabled = true
            } else {
                requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).loadingFailed()
                requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).isEnabled = true

                requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSubmit).visibility = View.VISIBLE

            }
        } catch (e: Exception) {
        }


    }

    /**
     * Validates the stars, checks connectivity, then edits the saved rating if one exists in
     * preferences, otherwise adds a new one.
     */
    private fun onSubmitClicked(view: View) {

        var isValidated = true
        val restaurantRating =
            requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarRestaurant).rating
        val driverRating =
            requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarDriver).rating

        // A restaurant rating of 0 blocks submission, with the rental or restaurant message
        // depending on isRental.
        if (restaurantRating == 0f) {
            isValidated = false
            ToastHelper.ToastUtil.showToast(
                activity!!,
                context!!.resources
                    .getString(
                        if (isRental) R.string.rental_rating_error else R.string.Restaurant_rating_error
                    )
            )
        }
        // Delivery orders also need a driver rating; each failed check shows its own toast, so two
        // toasts can appear.
        if (serviceType != "" && serviceType.equals(
                "Delivery", ignoreCase = true
            ) && driverRating == 0f
        ) {
            isValidated = false
            ToastHelper.ToastUtil.showToast(
                activity!!,
                context!!.resources.getString(R.string.Driver_rating_error)
            )
        }

        // Bike bookings need a driver rating as well; Pickup and other types accept a driver
        // rating of 0.
        if (serviceType != "" && serviceType.equals(
                "Bike", ignoreCase = true
            ) && driverRating == 0f
        ) {
            isValidated = false
            ToastHelper.ToastUtil.showToast(
                activity!!,
                context!!.resources.getString(R.string.Driver_rating_error)
            )
        }

        if (isValidated) {
            val cm =
                activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Same connectivity test as in onActivityCreated.
            val isConnected = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    when (val network = cm.activeNetwork) {
                        null -> false
                        else -> {
                            val capabilities = cm.getNetworkCapabilities(network)
                            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                ?: false
                        }
                    }
                }

                else -> {
                    val netInfo = cm.activeNetworkInfo
                    netInfo != null && netInfo.isConnectedOrConnecting
                }
            }

            if (isConnected) {
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences =
                        activity!!.getSharedPreferences(activity!!.packageName, Context.MODE_PRIVATE)
                    AppPreferences.editor = AppPreferences.preferences!!.edit()
                }
                val strOrderDetails = AppPreferences.preferences!!.getString(
                    "PREF_RATEINGDETAILS", "NA"
                )
                var orderDetailsTemp: ArrayList<RatingItem>? = null;
                if (!strOrderDetails.equals("NA", ignoreCase = true)) {
                    orderDetailsTemp = Gson().fromJson(
                        strOrderDetails, RatingDetailListType().type
                    )
                }
                // A saved rating is edited; otherwise a new rating is added
                if (orderDetailsTemp != null) {
                    // The edit keeps each saved ratingId and reply text, takes the current stars
                    // and trimmed text from the form, and sends the list as one JSON string;
                    // reviews!! throws unless bindOrderDetails has loaded it.
                    val list: ArrayList<RatingRequest> = ArrayList<RatingRequest>()
                    val info = RatingRequest()
                    info.ratingId = reviews!![0].ratingId!!
                    // Star values are sent as Float strings, e.g. 4 stars becomes "4.0".
                    info.rating =
                        requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarRestaurant)!!
                            .rating.toString()
                    info.description =
                        requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewRestaurant)
                            .text.toString().trim()
                    info.restaurantReplayDesc = reviews!![0].restaurantReplayDesc
                    info.type = "restaurant"
                    list.add(info)

                    // A driver entry is added only when a second saved item exists; it carries the
                    // reply text of the first item.
                    val infoDriver = RatingRequest()
                    if (reviews!!.size > 1) {
                        infoDriver.ratingId = reviews!![1].ratingId!!
                        infoDriver.rating =
                            requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarDriver)!!
                                .rating.toString()
                        infoDriver.description =
                            requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewDriver)
                                .text.toString().trim()
                        infoDriver.restaurantReplayDesc = reviews!![0].restaurantReplayDesc
                        infoDriver.type = "driver"
                        list.add(infoDriver)
                    }
                    val newJsonArrayString = Gson().toJson(list)
                    // Switches to the loading button before the request goes out.
                    skipLoadingStart()
                    RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
                        .editRating(newJsonArrayString)
                        .enqueue(RatingEditCallback(this@RatingCustomizeSheet))
                } else {
                    // New ratings send both restaurant and driver values in one request, even when
                    // the driver row is hidden and its bar is still 0; order and profile must both
                    // be set.
                    val orderId = order!!.orderId!!
                    val userId = profile!!.userId!!
                    val rating =
                        (requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarRestaurant)!!
                            .rating).toString()
                    val description =
                        requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewRestaurant)
                            .text.toString().trim()
                    val ratingDriver =
                        (requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarDriver)!!
                            .rating).toString()
                    val descriptionDriver =
                        requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewDriver)
                            .text.toString().trim()
                    val request = DriverRatingRequest()
                    request.orderId = orderId
                    request.userId = userId
                    request.rating = rating
                    request.description = description
                    request.ratingDriver = ratingDriver
                    request.descriptionDriver = descriptionDriver
                    skipLoadingStart()
                    RetrofitProvider.instance.getRetrofit(activity)!!
                        .create(RestApiService::class.java).addRating(request)
                        .enqueue(RatingAddCallback(this@RatingCustomizeSheet))
                }
            } else {
                // When offline, an alert is shown and nothing is sent.
                AppUtils.showCommonAlertDialog(
                    "",
                    resources.getString(R.string.txt_No_Internet),
                    resources.getText(R.string.OK) as String,
                    activity!!,
                    true
                )
            }
        }
    }

    /**
     * True only when adjustmentSign is not "0" and the payment method is exactly "Online" or
     * "Wallet"; e.g. ("0", "Online") gives false and ("+", "Wallet") gives true.
     */
    fun isOnlinePayment(adjustmentSign: String, paymentMethod: String): Boolean {
        return adjustmentSign != "0" && (paymentMethod == "Online" || paymentMethod == "Wallet")
    }

    /**
     * Cancelling the sheet finishes the host activity with a slide-down animation, so the screen
     * behind the sheet closes too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity!!.finish()
        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
    }


    /**
     * Hides the submit row, shows the loading button with a transparent primary color and orange
     * paints, starts its animation and disables it so a second tap cannot send again; errors are
     * ignored.
     */
    fun skipLoadingStart() {
        try {
            requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSubmit).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).setColorPrimary(
                ContextCompat.getColor(
                    activity!!, R.color.transparent_color
                )
            )
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).pathEffectPaint!!.color =
                ContextCompat.getColor(activity!!, R.color.app_orange)
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).pathEffectPaint2!!.color =
                ContextCompat.getColor(activity!!, R.color.app_orange)
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).strokePaint!!.color =
                ContextCompat.getColor(activity!!, R.color.app_orange)
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).startLoading()
            requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).isEnabled = false
        } catch (ignored: Exception) {
        }
    }
}
