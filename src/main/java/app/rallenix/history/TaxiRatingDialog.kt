/*
 * Shows a bottom sheet where the user rates a finished ride with whole stars and a written review,
 * then posts both to the server. On start it checks for an active internet connection and, if one
 * exists, requests the ride's details using the bookingId argument. populateViews fills the rider
 * name, ride id, amount and photo from bookingOrder, which must be set before it runs. Submitting
 * validates the rating and text, swaps the submit row for a LoadingButton and sends the review.
 * RatingSubmitCallback later calls setSubmitLoading to restore or reset that button, and
 * cancelling the sheet finishes the host activity.
 */
package app.rallenix.history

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
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.ride.model.OrderListResponse
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.LoadingButton
import kotlin.math.floor

class TaxiRatingDialog : BottomSheetDialogFragment() {
	/**
	 * Ride being rated; populateViews requires it, and onSubmitClick does nothing while it is
	 * null.
	 */
	@JvmField var bookingOrder: OrderListResponse.OrderItem? = null
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		requireView().findViewById<ImageView>(ViewIds.topBar).setOnClickListener { view-> onTopBarBackClick(view) }
		if (arguments != null) {
			val bookingId = requireArguments().getString("bookingId")!!
			// The flag is true when the active network reports internet capability (API 23 and up)
			// or, on older versions, when the active network is connected or connecting. Without
			// it no details request is made and the loading views stay as they are.
			val connMgr = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val isWifiConn: Boolean
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				val activeNetwork = connMgr.activeNetwork
				if (activeNetwork != null) {
					val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork)
					isWifiConn = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
				} else {
					isWifiConn = false
				}
			} else {
				val networkInfo = connMgr.activeNetworkInfo
				isWifiConn = networkInfo != null && networkInfo.isConnectedOrConnecting
			}
			if (isWifiConn) {
				// The loading panel is shown and the form hidden but kept in layout (INVISIBLE,
				// not GONE) while the details request is in flight.
				requireView().findViewById<LinearLayout>(ViewIds.ratingDialogLoading).visibility = View.VISIBLE
				requireView().findViewById<View>(ViewIds.customize).visibility = View.INVISIBLE
				AppUtils.showProgress(activity!!)
				val authToken = AppUtils.getAuthToken(context)!!
				val retrofit = RetrofitProvider.instance.getApiClient(activity)
				val apiService = retrofit!!.create(RestApiService::class.java)
				apiService.getRideOrderDetails(bookingId, authToken, "1", "40818").enqueue(RatingCallback(this))
			}
		}
		val prefsContext = activity!!
		// Shared preferences named after the package are created once and cached on AppPreferences
		// for all later callers.
		if (AppPreferences.preferences == null) {
			AppPreferences.preferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
			AppPreferences.editor = AppPreferences.preferences!!.edit()
		}
		AppPreferences.getUserLogin()
		// Every rating change, from the user or from code, is snapped down to a whole star by
		// snapRating.
		requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarTaxiRating).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser -> snapRating(ratingBar, rating, fromUser) }
		// A missing isShowSkipButton argument reads as false, so the skip row is hidden by
		// default.
		if (requireArguments().getBoolean("isShowSkipButton")) {
			requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSkip).visibility = View.VISIBLE
			requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSkip).setOnClickListener { view-> onSkipClick(view) }
		} else {
			requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSkip).visibility = View.GONE
		}
		requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewTaxi).addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				// Updates the counter to the current length over 250, e.g. twelve typed characters
				// show 12/250; this only displays the count and limits nothing.
				requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.reviewTexiBookingLength).text = requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewTaxi).text.toString().length.toString() + "/" + 250
			}

			override fun afterTextChanged(editable: Editable) {}
		})
		requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSubmit).setOnClickListener { view-> onSubmitClick(view) }
	}

	@SuppressLint("CheckResult")
	fun populateViews() {
		// Reads only bookingOrder, so it has to be called after that field is set; the forced
		// calls throw if it is null.
		requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textRiderName).text = bookingOrder!!.riderName
		requireView().findViewById<View>(ViewIds.customize).findViewById<RelativeLayout>(ViewIds.ratingBookingDetails).visibility = View.VISIBLE
		requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textTitleCarBooking).text = "Rate your trip"
		requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textBookingId).text = context!!.getString(R.string.taxi_booking_has, bookingOrder!!.rideId)
		// An empty totalAmount shows as zero; otherwise the text is parsed, e.g. "12.50" becomes
		// 12.5, before being formatted after the currency symbol.
		var amount = 0f
		if (bookingOrder!!.totalAmount!!.isNotEmpty()) {
			amount = bookingOrder!!.totalAmount!!.toFloat()
		}
		val currencySymbol = AppUtils.getCurrencySymbol(context!!)
		requireView().findViewById<View>(ViewIds.customize).findViewById<TextView>(ViewIds.textBookingAmount).text = currencySymbol + AppUtils.formatAmount(amount)
		val vendorImage = AppUtils.getImageUrl(bookingOrder!!.riderProfile)
		// With an image URL, Glide loads it center-cropped with 10-pixel rounded corners and shows
		// the default profile drawable while loading or on error; without a URL that drawable is
		// set directly.
		if (vendorImage.isNotEmpty()) {
			val errorRequestOption: RequestOptions = RequestOptions()
					.placeholder(R.drawable.ic_no_profile)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.error(R.drawable.ic_no_profile)
			activity!!
					.let { Glide.with(it) }
					.load(vendorImage)
					.transform(CenterCrop(), RoundedCorners(10))
					.apply(errorRequestOption)
					.into(requireView().findViewById<View>(ViewIds.customize).findViewById<ImageView>(ViewIds.bookingRiderImage))
		} else {
			requireView().findViewById<View>(ViewIds.customize).findViewById<ImageView>(ViewIds.bookingRiderImage).setImageResource(R.drawable.ic_no_profile)
		}
	}

	override fun onStart() {
		super.onStart()
		try {
			// Stretches the sheet's container to full height; any exception, e.g. no parent yet,
			// is ignored and the default height stays.
			val parent = requireView().parent as ViewGroup
			val layoutParams = parent.layoutParams
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT //-1
		} catch (ignored: Exception) {
		}
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		// Cancelling the sheet closes the whole host screen, with a slide-down exit animation.
		activity!!.finish()
		activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
	}

	override fun onCreateView(  inflater: LayoutInflater,   container: ViewGroup?,  savedInstanceState: Bundle?    ): View? {
		// The dialog already exists by the time the view is created, so the show listener can be
		// attached here to expand the sheet as soon as it appears.
		dialog!!.setOnShowListener { dialog -> expandBottomSheet(dialog) }
		return inflater.inflate(R.layout.activity_car_taxi_rating_customize, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun onSkipClick(  view: View?) {
		activity!!.onBackPressed()
	}

	private fun onTopBarBackClick(  view: View?) {
		activity!!.onBackPressed()
	}

	private fun onSubmitClick( view: View?) {
		// Validation runs in order: a zero rating is rejected first, then an empty review, and a
		// request is attempted only when both pass. Because ratings are floored, a half-star tap
		// becomes 0 and fails the first check.
		var validate = false
		if (requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarTaxiRating).rating == 0f) {
			val error = context!!.resources.getString(R.string.error_enter_rating)
			ToastHelper.showErrorToast(activity!!, error)
		} else {
			if (requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewTaxi).text.toString().length == 0) {
				val error = context!!.resources.getString(R.string.error_enter_taxi_rating_desc)
				ToastHelper.showErrorToast(activity!!, error)
			} else {
				validate = true
			}
		}
		if (validate) {
			val connMgr = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val isWifiConn: Boolean
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				val network = connMgr.activeNetwork
				if (network != null) {
					val capabilities = connMgr.getNetworkCapabilities(network)
					isWifiConn = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
				} else {
					isWifiConn = false
				}
			} else {
				val networkInfo = connMgr.activeNetworkInfo
				isWifiConn = networkInfo != null && networkInfo.isConnectedOrConnecting
			}
			if (isWifiConn) {
				// Returns before any loading state is shown, so the form stays usable when the
				// ride details have not arrived.
				val order = bookingOrder ?: return
				// Hides the submit row and shows the orange, disabled LoadingButton in its place;
				// setSubmitLoading reverses this.
				requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSubmit).visibility = View.GONE
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).visibility = View.VISIBLE
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).setColorPrimary(ContextCompat.getColor(activity!!, R.color.transparent_color))
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).pathEffectPaint!!.color = ContextCompat.getColor(activity!!, R.color.app_orange)
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).pathEffectPaint2!!.color = ContextCompat.getColor(activity!!, R.color.app_orange)
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).strokePaint!!.color = ContextCompat.getColor(activity!!, R.color.app_orange)
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).startLoading()
				requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).isEnabled = false
				val retrofit = RetrofitProvider.instance.getApiClient(activity)
				val apiService = retrofit!!.create(RestApiService::class.java)
				// The rating is sent as Float.toString, e.g. four stars as "4.0", together with
				// the ride id, rider id and review text; the reply goes to RatingSubmitCallback.
				apiService.reviewRider(order.rideId, requireView().findViewById<View>(ViewIds.customize).findViewById<RatingBar>(ViewIds.ratingBarTaxiRating).rating.toString(), order.riderId, requireView().findViewById<View>(ViewIds.customize).findViewById<EditText>(ViewIds.editTextReviewTaxi).text.toString()).enqueue(RatingSubmitCallback(this))
			} else {
				// An offline submit leaves the submit row untouched and only shows the no-internet
				// dialog.
				val error = resources.getString(R.string.txt_No_Internet)
				AppUtils.showCommonDialog("", error, resources.getText(R.string.OK) as String, activity!!, true)
			}
		}
	}

	companion object {
		/**
		 * With success true the LoadingButton is reset and re-enabled; with false it shows its
		 * result and is hidden, and the submit row returns so the user can retry.
		 */
		fun setSubmitLoading(fragment: TaxiRatingDialog, success: Boolean) {
			if (success) {
				fragment.requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).resetState()
				fragment.requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).isEnabled = true
			} else {
				fragment.requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).showResult()
				fragment.requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).isEnabled = true
				fragment.requireView().findViewById<View>(ViewIds.customize).findViewById<LoadingButton>(ViewIds.loadingSubmit).visibility = View.GONE
				fragment.requireView().findViewById<View>(ViewIds.customize).findViewById<LinearLayout>(ViewIds.linearSubmit).visibility = View.VISIBLE
			}
		}

		private fun expandBottomSheet(   dialog: DialogInterface) {
			// Forces the sheet into the expanded state so it opens at full height rather than at
			// its peek height.
			val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
			BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
		}

		// Only whole-star ratings are allowed
		private fun snapRating(   ratingBar: RatingBar,   rating: Float,   fromUser: Boolean) {
			try {
				// Floors the value, e.g. 3.5 becomes 3.0; a whole value floors to itself, so
				// writing it back leaves it unchanged. On any exception the incoming rating is
				// kept.
				val flooredRating = floor(rating.toDouble()).toFloat()
				ratingBar.rating = flooredRating
			} catch (e: Exception) {
				ratingBar.rating = rating
			}
		}
	}
}
