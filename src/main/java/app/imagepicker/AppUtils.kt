package app.imagepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.phone_verification.PhoneNumberActivity
import app.ride.model.BookingListResponse
import app.network.auth.AuthToken
import com.google.gson.Gson
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow

/**
 * Singleton object containing utility functions
 */
object AppUtils {
    /**
     * Fields in this object are process-wide and kept only in memory; they return to these initial
     * values whenever the process restarts.
     */
    var isNoInternetShown: Boolean = false

    var isCommonDialogShown = false

    /** The general "Please Wait" dialog instance */
    var pleaseWaitDialog: Dialog? = null

    /** Dialog shown during online payment processing */
    @JvmField
    var paymentDialog: Dialog? = null

    var onlinePaymentDialog: Dialog?
        get() = paymentDialog
        set(value) {
            paymentDialog = value
        }

    /** Title TextView in the payment processing dialog */
    lateinit var paymentDialogTitleText: TextView

    /** Message TextView in the payment processing dialog */
    lateinit var paymentDialogMessageText: TextView

    var androidId: String? = ""

    var ANDROIDID: String? = ""

    var deviceInfo: String? = null

    var deviceModel: String? = null

    var androidVersion: String = ""

    var advertisingId: String? = ""

    @JvmField
    var countryCode: String = ""

    /** Currency symbol; when null the string resource is used */
    var currencySymbol: String? = null

    var overlayText: String = ""

    var latitude: String = ""

    var longitude: String = ""

    var isFlatParcelEnabled: Boolean = false

    var isFlagSet: Boolean = false

    var retryCount = 0

    var userLocationCode: Int = 105

    /** Time out value in milliseconds */
    var timeoutMillis: Long = 10000  // 10 seconds

    var lastQuery: String? = ""

    var selectedPosition: String? = "-1"

    var lastSearch: String? = ""

    var lastPath: String? = ""

    var cartLatitude: String = ""

    var cartLongitude: String = ""

    var secondaryLatitude: String = ""

    var secondaryLongitude: String = ""

    var photoBase64: String = ""

    var currencyFormat: String = ""

    var accountBalance: String = "0"

    var minPaidWalletBalance: String = "0"

    var minCheckoutWalletBalance: String = "0"

    var cityName: String = ""

    var topBarText: String = ""

    var isEnabled: Boolean = true

    var maxRetries: Int = 3

    var maxItems: Int = 10

    var errorCode: Int = 1005

    /** Success message string */
    val successMessage: String = "Success"

    @JvmField
    var directoryZoneId = -1

    init {
        Environment.getExternalStorageDirectory().absolutePath + "/.Tompep"
    }

    /**
     * Formats a number into a more readable format with k/M/B/T suffixes
     *
     * @param number The number to be formatted
     * @return The number itself below 10000, else the scaled number with its suffix
     */
    @JvmStatic
    fun formatCount(number: Int): String {
        // Values below 10000, including every negative number, come back unchanged; for example,
        // 9999 gives "9999".
        if (number < 10000) {
            return number.toString()
        }
        val formatter: NumberFormat = DecimalFormat("#,###.#")
        val value = number.toDouble()
        // This counts whole groups of three digits. 12345 has log10 of about 4.09, so 4 / 3 = 1,
        // which picks 'k'. An Int tops out near 2.1e9, which gives 3 and 'B'. Index 0 (the space)
        // is never picked, because the input here is at least 10000.
        val digitNumber = Math.log10(value).toInt() / 3
        // This truncates rather than rounds: 12999 scales to 12, and 1234567 scales to 1.
        val scaled = (value / 10.0.pow(digitNumber * 3.0)).toInt()
        // Examples: 12345 gives "12k", 123456 gives "123k", 1234567 gives "1M".
        val formatted = formatter.format(scaled.toLong()) + " kMBT"[digitNumber]
        return if (formatted.length > 4) {
            formatted.replace(Regex("\\.[0-9]+"), "")
        } else {
            // The '+' marks the dropped remainder, so 12345 finally reads "12k+".
            formatted + "+"
        }
    }

    /**
     * Reads text content from a file in the app's assets directory
     *
     * @param context The context to access assets
     * @param fileName The name of the file to read from assets
     * @return The content of the file as a String, or empty string if reading fails
     */
    @JvmStatic
    fun readAssetText(context: Context, fileName: String): String {
        // Any failure, such as a missing asset or a read error, yields "", the same result as an
        // empty file.
        return try {
            val input = context.assets.open(fileName)
            // use() closes the reader and the underlying stream even when reading throws.
            input.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            "" // Fallback if file not found
        }
    }

    /**
     * Clears the cart prescription count from SharedPreferences
     *
     * @param context The context to access SharedPreferences
     */
    @JvmStatic
    fun clearCartPrescriptionCount(context: Context) {
        // On first use, this binds the shared AppPreferences fields to the package-named
        // preferences file. Later calls reuse the same editor.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        AppPreferences.editor!!.remove("CARTPRESCRIPTIONCOUNT")
        // commit() writes synchronously and blocks the calling thread until the file is written.
        AppPreferences.editor!!.commit()
    }

    /**
     * Saves the cart prescription count to SharedPreferences
     *
     * @param count The count value to be saved
     * @param context The context to access SharedPreferences
     */
    @JvmStatic
    fun saveCartPrescriptionCount(count: Int, context: Context) {
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // This key must match the one read in getCartPrescriptionCount and removed in
        // clearCartPrescriptionCount.
        AppPreferences.editor!!.putInt("CARTPRESCRIPTIONCOUNT", count)
        AppPreferences.editor!!.commit()
    }

    /**
     * Reads the cart prescription count from SharedPreferences
     *
     * @param context The context to access SharedPreferences
     * @return The saved count, or 0 if it cannot be read
     */
    @JvmStatic
    fun getCartPrescriptionCount(context: Context): Int {
        var count = 0
        try {
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            AppPreferences.preferences!!.getInt("CARTPRESCRIPTIONCOUNT", 0)
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            // A missing key or any exception gives 0.
            count = AppPreferences.preferences!!.getInt("CARTPRESCRIPTIONCOUNT", 0)
        } catch (ex: Exception) {
        }
        return count
    }

    /**
     * Formats a monetary amount string to have one decimal place
     *
     * @param amount The amount string to format
     * @return Formatted amount with one decimal place
     */
    @JvmStatic
    fun formatAmount(amount: String): String {
        // Non-numeric input throws NumberFormatException; there is no fallback.
        val amountStr: Double = amount.toDouble()
        // "##.0" keeps exactly one decimal, with half-even rounding and the default locale's
        // separator. For example, 12.34 gives "12.3", and 0.5 gives ".5" with no leading zero.
        val decim = DecimalFormat("##.0")
        return decim.format(amountStr)
    }

    /**
     * Gets the language code based on user preferences
     *
     * @param context The context to access SharedPreferences
     * @return "E" when the saved language is "en", otherwise "A"
     */
    @JvmStatic
    fun getLanguageCode(context: Context?): String {
        // This reads a preferences file separate from the package-named one used for the cart
        // count. A null context throws here.
        val prefs = context!!.getSharedPreferences("deonde", Context.MODE_PRIVATE)
        val language = prefs.getString("sp_language", "")
        // Only an exact, case-sensitive "en" maps to "E". A missing key reads as "" and maps to
        // "A".
        val languageCode: String = if (language.equals("en")) "E" else "A"

        return languageCode
    }

    /**
     * Checks whether a booking is not a scheduled trip
     *
     * @param booking The booking to check
     * @return true if the booking has no schedule date, or its status is neither "Trip Placed" nor "Upcoming Trip"
     */
    @JvmStatic
    fun isNotScheduledTrip(booking: BookingListResponse.Booking): Boolean {
        // && binds tighter than ||, so this reads: no date, or the zero date string, or a status
        // that is neither of the two. All string matches are case-sensitive.
        return booking.futureDeliveryDate == null || booking.futureDeliveryDate.equals("0000-00-00 00:00:00", false) ||
                !booking.orderStatus.equals("Trip Placed") && !booking.orderStatus.equals("Upcoming Trip")
    }

    /**
     * Shows a dialog prompting the user to verify their mobile number
     *
     * @param dialogMessage The message to display in the dialog
     * @param activity The activity context
     * @param countryCode The user's country code
     * @param mobileNumber The user's mobile number
     */
    @JvmStatic
    fun showMobileVerifyDialog(
        dialogMessage: String,
        activity: Activity,
        countryCode: String,
        mobileNumber: String
    ) {
        val mobileVerifyDialog = Dialog(activity)
        mobileVerifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable and the not-now button is hidden below, so the verify
        // button is the only way out.
        mobileVerifyDialog.setCancelable(false)
        mobileVerifyDialog.setContentView(R.layout.common_edit_dialog)
        mobileVerifyDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title: TextView = mobileVerifyDialog.findViewById(R.id.commonEditDialogTitleText)
        val subTitle: TextView =
            mobileVerifyDialog.findViewById(R.id.commonEditDialogMessageText)
        val image: ImageView = mobileVerifyDialog.findViewById(R.id.commonEditDialogImage)
        val cancelButton: Button = mobileVerifyDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val rateButton: Button = mobileVerifyDialog.findViewById(R.id.commonEditDialogSubmitBtn)
        cancelButton.setOnClickListener(View.OnClickListener { mobileVerifyDialog.dismiss() })
        rateButton.setOnClickListener(View.OnClickListener {
            mobileVerifyDialog.dismiss()
            PhoneNumberActivity.launch(activity,activity, countryCode, mobileNumber, false, false, true)
        })
        rateButton.text = activity.resources.getString(R.string.verify_mobile_number)
        cancelButton.visibility = View.GONE
        subTitle.visibility = View.VISIBLE
        title.visibility = View.GONE
        subTitle.text = dialogMessage
        image.setImageResource(R.drawable.oops_icon)
        // Showing a dialog on a finishing activity can throw BadTokenException, so the dialog is
        // only shown when the activity is not finishing.
        if (!activity.isFinishing) {
            mobileVerifyDialog.show()
        }
        // The layout and dim flag are applied even when the dialog was not shown.
        val window: Window = mobileVerifyDialog.window!!
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Shows a dialog to inform the user about no internet connection
     *
     * @param activity The activity context
     * @param callback Callback to execute when dialog is dismissed
     */
    @JvmStatic
    fun showNoInternetDialog(activity: Activity, callback: SimpleCallback?) {
        // This catch only guards posting the runnable. The code inside runs later on the UI
        // thread, outside this try.
        try {
            // Posting to the UI thread lets this be called from a background callback.
            activity.runOnUiThread {
                val noInternetDialog = Dialog(activity)
                noInternetDialog.setCancelable(false)
                noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                noInternetDialog.setContentView(R.layout.common_dialog)

                val title: TextView = noInternetDialog.findViewById(R.id.dialog_title)
                val message: TextView = noInternetDialog.findViewById(R.id.dialog_description)
                val okButton: Button = noInternetDialog.findViewById(R.id.dialog_button)

                title.visibility = View.GONE
                message.text = activity.resources.getString(R.string.txt_No_Internet)
                // With a callback the button reads "try again"; otherwise it reads "okay".
                okButton.text = if (callback != null) activity.resources.getString(R.string.try_again) else activity.resources.getString(R.string.dialog_okay_btn)

                okButton.setOnClickListener(View.OnClickListener {
                    try {
                        if (!activity.isFinishing) {
                            noInternetDialog.dismiss()
                        }
                    } catch (ex: Exception) {
                    }
                    // The callback runs even when the activity is finishing or dismiss throws.
                    callback?.onComplete()
                })

                noInternetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // A failed show(), for example when the window token is gone, is ignored, and the
                // layout call below still runs.
                try {
                    noInternetDialog.show()
                } catch (ex: Exception) {
                }
                noInternetDialog.getWindow()!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Dials a phone number using the device's dialer
     *
     * @param mobileNumber The phone number to dial
     * @param activity The activity context
     */
    @JvmStatic
    fun dialPhone(mobileNumber: String, activity: Activity) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            val phoneIntent = Intent(Intent.ACTION_DIAL)
            // mobileNumber must not already carry the "tel:" scheme; dialNumber handles that case.
            phoneIntent.data = Uri.parse("tel:$mobileNumber")
            // With no dialer app, startActivity throws ActivityNotFoundException, which is
            // ignored.
            activity.startActivity(phoneIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Launches the Play Store in-app review dialog
     *
     * @param activity The activity context
     */
    @JvmStatic
    fun requestReview(activity: Activity) {
        //Initiate ReviewManager
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        // The request runs asynchronously, and its listeners fire later on the main thread.
        val request = manager.requestReviewFlow()
        // An unsuccessful request is handled only by the failure listener below.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnFailureListener { _ ->
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.playstore_rating_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Complete listeners fire after a failure as well, so a failed launch shows both
                // toasts. Completion does not tell whether the user rated, or whether the sheet
                // appeared at all.
                flow.addOnCompleteListener { _ ->
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.playstore_rating_completed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.addOnFailureListener { _ ->
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.playstore_rating_in_app_request_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * @param bookingDate  having format yyyy-MM-dd HH:mm:ss
     * @param includeTime true if want to return date with time else false and you want to return only Today (date)
     * @return formatted date
     */
    @JvmStatic
    fun formatBookingDate(
        bookingDate: String,
        includeTime: Boolean
    ): String? {
        // Parsing uses the device time zone. Patterns built without a locale use the default
        // locale, so month names and the AM/PM marker are localized.
        val inputFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null

        try {
            date = inputFormat.parse(bookingDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return null

        // "Today" follows the device's current date and time zone.
        if (DateUtils.isToday(date!!.time)) {
            // A time of 00:40:00 today gives "Today, 12:40 AM" in an English locale.
            if (includeTime) return "Today, " + SimpleDateFormat("hh:mm a").format(date)
            return "Today"
        }
        val targetFormat: SimpleDateFormat =
            if (includeTime) SimpleDateFormat("dd MMM yyyy, hh:mm a") else SimpleDateFormat("dd MMM yyyy")
        return targetFormat.format(date)
    }
    /**
     * Opens the device's email client to send an email
     *
     * @param mail The email address to send to
     * @param activity The activity context
     */
    @JvmStatic
    fun sendEmail(mail: String, activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "plain/text"
            // EXTRA_EMAIL must be a String array; mail clients ignore a single String.
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.putExtra(Intent.EXTRA_TEXT, "")
            // Failures to start the chooser are ignored.
            activity.startActivity(Intent.createChooser(intent, ""))
        } catch (ex: Exception) {
        }
    }

    /**
     * Shows a standard "Please Wait" dialog
     *
     * @param activity The context to use for creating the dialog
     */
    @JvmStatic
    fun showPleaseWait(activity: Context) {
        // Each call dismisses any earlier dialog before replacing the stored one.
        dismissPleaseWait()
        pleaseWaitDialog = Dialog(activity)
        // The dialog is not cancelable and stays up until dismissPleaseWait() runs.
        pleaseWaitDialog!!.setCancelable(false)
        pleaseWaitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        pleaseWaitDialog!!.setContentView(R.layout.pleasewait_dialog)
        pleaseWaitDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            // A failed show() is ignored, which leaves isPleaseWaitShowing() false.
            pleaseWaitDialog!!.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Checks whether the "Please Wait" dialog is showing
     *
     * @return true if the dialog exists and is showing
     */
    @JvmStatic
    fun isPleaseWaitShowing(): Boolean {
        // The reference is never cleared on dismiss, so isShowing decides the result.
        if (pleaseWaitDialog != null) {
            try {
                return pleaseWaitDialog!!.isShowing
            } catch (ex: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * Reformats a date string from one format to another
     *
     * @param dateToFormat The date string to reformat
     * @param fromFormat The current format of the date string
     * @param toFormat The desired output format
     * @return Reformatted date string, or null if parsing fails
     */
    @JvmStatic
    fun reformatDate(dateToFormat: String, fromFormat: String?, toFormat: String?): String? {
        var dateToReturn: String? = null
        // Null or invalid patterns throw here, outside the try; only parse failures return null.
        val simpleDateFormatFrom = SimpleDateFormat(fromFormat)
        val simpleDateFormatReqd = SimpleDateFormat(toFormat)
        try {
            // parse() may accept a leading part of the input and ignore trailing text.
            val d = simpleDateFormatFrom.parse(dateToFormat)
            dateToReturn = simpleDateFormatReqd.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateToReturn
    }

    /**
     * Sets the status bar to a light color for white backgrounds
     *
     * @param activity The activity to set status bar for
     */
    @JvmStatic
    fun setLightStatusBar(activity: Activity) {
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.white)
            // This assigns rather than ORs, so any other systemUiVisibility flags set earlier are
            // cleared. The light flags draw dark icons over the white bars.
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } catch (ex: Exception) {
        }
    }

    /**
     * Sets the status bar to an orange color matching the app theme
     *
     * @param activity The activity to set status bar for
     */
    @JvmStatic
    fun setOrangeStatusBar(activity: Activity) {
        // systemUiVisibility is left unchanged, so light-bar flags set by setLightStatusBar or
        // setWhiteStatusBar stay in effect.
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            activity.window.statusBarColor =
                ContextCompat.getColor(activity, R.color.new_image_background_orange_color)
        } catch (ex: Exception) {
        }
    }

    /**
     * Sets the status bar to the app's primary orange color
     *
     * @param activity The activity to set status bar for
     */
    @JvmStatic
    fun setAppOrangeStatusBar(activity: Activity) {
        // systemUiVisibility is left unchanged here as well.
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.app_orange)
        } catch (ex: Exception) {
        }
    }
    /**
     * Sets the status bar to a white color instead of transparent
     *
     * @param activity The activity to set status bar for
     */
    @JvmStatic
    fun setWhiteStatusBar(activity: Activity) {
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.white)
            // Assigning replaces all earlier systemUiVisibility flags, as in setLightStatusBar.
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } catch (ex: Exception) {
        }
    }

    /**
     * Formats a float price value with 2 decimal places
     *
     * @param price The price to format
     * @return Formatted price string with 2 decimal places
     */
    @JvmStatic
    fun formatPrice(price: Float): String {
        // "#.00" always shows two decimals, with half-even rounding. For example, 3.5 gives
        // "3.50", while 0.25 first formats as ".25".
        val decim = DecimalFormat("#.00")
        var dis_amount = decim.format(price)
        // This restores the leading zero, so ".25" becomes "0.25".
        if (dis_amount.startsWith(".")) {
            dis_amount = "0$dis_amount"
        }
        return dis_amount
    }

    /**
     * Formats a string price value with 2 decimal places
     *
     * @param amount The price string to format
     * @return Formatted price string with 2 decimal places
     */
    @JvmStatic
    fun formatPriceString(amount: String?): String {
        var dis_amount: String
        // Null or empty input yields "". Any other non-numeric text throws NumberFormatException.
        if (amount == null || amount.length == 0) {
            dis_amount = ""
        } else {
            val amountStr: Double = amount.toDouble()
            val decim = DecimalFormat("#.00")
            dis_amount = decim.format(amountStr)
        }
        if (dis_amount.startsWith(".")) {
            dis_amount = "0$dis_amount"
        }
        return dis_amount
    }

    /**
     * Converts a LatLng object to a formatted string for API use
     *
     * @param latLng The LatLng object to format
     * @return Formatted string in "lat,lng" format
     */
    @JvmStatic
    fun formatLatLng(latLng: LatLng): String {
        // Locale.ENGLISH keeps '.' as the decimal separator, so a comma locale cannot blur the
        // "lat,lng" split. %f prints six decimals: (1.5, -2.25) gives "1.500000,-2.250000".
        return String.format(Locale.ENGLISH, "%f,%f", latLng.latitude, latLng.longitude)
    }

    /**
     * Dials a phone number using the device's dialer
     *
     * @param number The phone number to dial
     * @param activity The activity context
     */
    @JvmStatic
    fun dialNumber(number: String, activity: Activity) {
        try {
            // The scheme is added only when missing: "123" becomes "tel:123", and "tel:123" stays
            // as it is. Uri.parse treats a '#' as the start of a fragment.
            val callString = if (!number.startsWith("tel:")) "tel:$number" else number
            val phoneIntent = Intent(Intent.ACTION_DIAL)
            phoneIntent.data = Uri.parse(callString)
            activity.startActivity(phoneIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty string returns true. Character.isDigit also accepts non-ASCII digits, while signs,
     * spaces and decimal points return false.
     */
    @JvmStatic
    fun isNumeric(string: String): Boolean {
        for (i in string.indices) {
            if (!Character.isDigit(string[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Hides the soft keyboard
     *
     * @param mContext The application context
     * @param yourEditText The EditText view that has focus
     */
    @JvmStatic
    fun hideKeyboard(mContext: Context, yourEditText: View) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view must be attached to a window; a detached view has no window token, and nothing
        // is hidden.
        imm.hideSoftInputFromWindow(yourEditText.windowToken, 0)
    }

    /**
     * Shows a common alert dialog with customizable title and message
     *
     * @param title_string The title text for the dialog
     * @param description_string The message text for the dialog
     * @param button_string The button text for the dialog
     * @param activity The activity context
     * @param showIcon Whether to show the warning icon
     */
    @JvmStatic
    fun showCommonAlertDialog(
        title_string: String,
        description_string: String,
        button_string: String?,
        activity: Activity,
        showIcon: Boolean
    ) {
        val mDialog = Dialog(activity)
        // The dialog is not cancelable; only its button closes it.
        mDialog.setCancelable(false)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.common_dialog)
        val title: TextView =
            mDialog.findViewById(R.id.dialog_title)
        val text: TextView =
            mDialog.findViewById(R.id.dialog_description)
        val button: Button =
            mDialog.findViewById(R.id.dialog_button)
        val dialogIcon: ImageView = mDialog.findViewById(R.id.oppsDialogIcon)
        if (showIcon) {
            dialogIcon.visibility = View.VISIBLE
        } else {
            dialogIcon.visibility = View.GONE
        }
        title.text = title_string
        text.text = description_string
        button.text = button_string
        // An empty title hides the title view.
        if (title_string != "") {
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }
        button.setOnClickListener { mDialog.dismiss() }
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            mDialog.show()
        mDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Shows the blocked user alert dialog with a clickable complaints e-mail address
     *
     * @param title_string The title text for the dialog
     * @param description_string The message text for the dialog
     * @param button_string The button text for the dialog
     * @param activity The activity context
     * @param showIcon Whether to show the warning icon
     */
    @JvmStatic
    fun showBlockedUserAlertDialog(
        title_string: String,
        description_string: String,
        button_string: String,
        activity: Activity,
        showIcon: Boolean
    ) {
        val mDialog = Dialog(activity)
        mDialog.setCancelable(false)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.blocked_user_alert_dialog)
        val title: TextView =
            mDialog.findViewById(R.id.dialog_title)
        val text: TextView =
            mDialog.findViewById(R.id.dialog_description)
        val button: Button =
            mDialog.findViewById(R.id.dialog_button)
        val dialogIcon: ImageView = mDialog.findViewById(R.id.oppsDialogIcon)
        val alertText: TextView = mDialog.findViewById(R.id.blockedUserAlertText)
        if (showIcon) {
            dialogIcon.visibility = View.VISIBLE
        } else {
            dialogIcon.visibility = View.GONE
        }
        title.text = title_string
        text.text = description_string
        button.text = button_string
        if (title_string != "") {
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }
        button.setOnClickListener { mDialog.dismiss() }
        // The address is inserted as the string resource's format argument, then located again
        // below so it can be spanned.
        val alertMessage =
            activity.resources.getString(R.string.unblock_user_alert_message, "complaints@ordering.example")
        val links = ArrayList<String>()
        links.add("complaints@ordering.example")
        // Make every link text inside the message clickable
        val spannable = SpannableString(alertMessage)
        for (i in 0 until links.size) {
            // The resource text must contain the address; otherwise indexOf returns -1 and setSpan
            // throws. Only the first occurrence of each link is spanned.
            val start = alertMessage.indexOf(links[i])
            val end = links[i].length + start
            spannable.setSpan(UnblockEmailSpan(activity), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        alertText.text = spannable
        // Without LinkMovementMethod, the ClickableSpan receives no clicks.
        alertText.movementMethod = LinkMovementMethod.getInstance()
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.show()
        mDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Dismisses the standard "Please Wait" dialog if it's showing
     */
    @JvmStatic
    fun dismissPleaseWait() {
        if (pleaseWaitDialog != null) {
            try {
                // Dismissing after the owning activity is gone can throw, and that exception is
                // ignored. The reference is kept.
                pleaseWaitDialog!!.dismiss()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Decodes a Google Maps encoded polyline string into a list of LatLng points
     *
     * @param encoded The encoded polyline string
     * @return List of LatLng points representing the polyline
     */
    @JvmStatic
    fun decodePolyline(encoded: String?): List<LatLng> {
        val poly = ArrayList<LatLng>()

        if (encoded == null || encoded.length == 0)
            return poly

        // Whitespace-only input also yields an empty list.
        if (encoded.trim { it <= ' ' }.isEmpty())
            return poly

        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0

        // Each pass reads one latitude delta and one longitude delta. The input must be well
        // formed: a string that ends mid-value reads past its end and throws
        // StringIndexOutOfBoundsException.
        while (index < len) {
            var shift = 0
            var result = 0

            while (true) {
                // Each character minus 63 is a 6-bit chunk. The low 5 bits are data, least
                // significant chunk first, and bit 0x20 means another chunk follows.
                val b = encoded[index++].toInt() - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
                if (b < 0x20) break
            }

            // The low bit marks the sign: odd results decode to the bitwise inverse of half. For
            // example, 'A' (65 - 63 = 2) gives +1, and '@' (64 - 63 = 1) gives -1.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Values are deltas from the previous point, so they accumulate across the loop.
            lat += dlat

            shift = 0
            result = 0

            while (true) {
                val b = encoded[index++].toInt() - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
                if (b < 0x20) break
            }

            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng

            // Units are 1e-5 degrees: "A@" decodes to (0.00001, -0.00001), and "??" decodes to
            // (0.0, 0.0).
            val p = LatLng(lat.toDouble() / 1E5, lng.toDouble() / 1E5)
            poly.add(p)
        }

        return poly
    }

    /**
     * Shows a dialog during online payment processing
     *
     * @param activity The context to use for creating the dialog
     */
    @JvmStatic
    fun showOnlinePaymentDialog(activity: Context) {
        // Each call replaces the stored dialog, as in showPleaseWait.
        onlinePaymentDialog = Dialog(activity)
        // The dialog is not cancelable; only dismissOnlinePaymentDialog() closes it.
        onlinePaymentDialog!!.setCancelable(false)
        onlinePaymentDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        onlinePaymentDialog!!.setContentView(R.layout.online_payment_please_wait_new_dialog)
        val animationView: LottieAnimationView = onlinePaymentDialog!!.findViewById(R.id.animationViewLottie)
        animationView.playAnimation()
        // The lateinit TextViews are first assigned here; reading them before the first call
        // throws UninitializedPropertyAccessException.
        paymentDialogTitleText =
            onlinePaymentDialog!!.findViewById(R.id.payment_dialog_title_text)
        paymentDialogMessageText =
            onlinePaymentDialog!!.findViewById(R.id.payment_dialog_message_text)
        onlinePaymentDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            paymentDialogTitleText.setText(activity.resources.getString(R.string.hold_on_label))
            paymentDialogMessageText.setText(activity.resources.getString(R.string.hold_on_description))
            // Full width and content height are set before show().
            onlinePaymentDialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            animationView.setRepeatCount(LottieDrawable.INFINITE)
            onlinePaymentDialog!!.show()
        } catch (ewx: Exception) {
        }
    }

    /**
     * Shows a spark animation that dismisses itself when the animation ends
     *
     * @param activity The context to use for creating the dialog
     */
    @JvmStatic
    fun showSparkAnimation(activity: Context) {
        val sparkAnimationDialog = Dialog(activity)
        // The dialog is cancelable, so back or an outside tap can close it before the animation
        // ends.
        sparkAnimationDialog.setCancelable(true)
        sparkAnimationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        sparkAnimationDialog.setContentView(R.layout.spark_animation_loader)
        sparkAnimationDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero dim keeps the content behind fully visible.
        sparkAnimationDialog.window!!.setDimAmount(0.0f)
        try {
            val animationView: LottieAnimationView = sparkAnimationDialog.findViewById(R.id.animationViewLottie)
            animationView.playAnimation()
            // The animation plays once; at speed 2.5 it takes 40% of its natural length, so 2 s
            // becomes 0.8 s.
            animationView.setRepeatCount(0)
            animationView.setSpeed(2.5f)
            // The dialog is not stored in a field; only this listener holds and dismisses it.
            animationView.addAnimatorListener(AnimationEndListener(animationView, sparkAnimationDialog))
            sparkAnimationDialog.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Dismisses the payment processing dialog if it's showing
     */
    @JvmStatic
    fun dismissOnlinePaymentDialog() {
        if (onlinePaymentDialog != null) {
            try {
                onlinePaymentDialog!!.dismiss()
            } catch (ewx: Exception) {
            }
        }
    }

    /**
     * Formats a date string according to the specified patterns
     *
     * @param sourcePattern The pattern of the source date
     * @param targetPattern The desired output pattern
     * @param date The date string to format
     * @return Formatted date string, empty string if parsing fails
     */
    @JvmStatic
    fun formatDate(sourcePattern: String?, targetPattern: String?, date: String?): String {
        // Null or invalid patterns throw here, outside the try.
        val inputDateFormat = SimpleDateFormat(sourcePattern, Locale.getDefault())
        val outputDateFormat = SimpleDateFormat(targetPattern, Locale.getDefault())

        return try {
            // A null date makes parse throw NullPointerException, which is not caught. Only a
            // ParseException returns "".
            val parsedDate: Date? = inputDateFormat.parse(date)
            outputDateFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Gets the application version name from the package manager
     *
     * @param context The context to access package information
     * @return The version name string, or null if it cannot be retrieved
     */
    @JvmStatic
    fun getAppVersion(context: Context): String? {
        var result: String? = null

        try {
            // Null also comes back when versionName itself is unset.
            result =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (ex: Exception) {
        }

        return result
    }

    /**
     * Gets the stored currency symbol, or the one from resources if none is stored
     *
     * @param context The context to access resources
     * @return The currency symbol string
     */
    @JvmStatic
    fun getCurrencySymbol(context: Context): String? {
        // Only null falls back; an empty stored symbol is returned as it is.
        return if (currencySymbol != null) {
            currencySymbol
        } else if (currency != null) {
            currency
        } else {
            context.getResources().getString(R.string.Currency_Symbol)
        }
    }

    /**
     * @param bookingDate  having format yyyy-MM-dd HH:mm:ss
     * @return formatted date and time : eg "Today, 12:40 am" or "12 Feb 2023, 12:40 am"
     */
    @JvmStatic
    fun formatBookingDateTime(
        bookingDate: String
    ): String? {
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null

        try {
            date = dateFormat.parse(bookingDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return null

        // The output matches formatBookingDate(bookingDate, true).
        return if (DateUtils.isToday(date!!.time)) {
            "Today, " + SimpleDateFormat("hh:mm a").format(date!!)
        } else SimpleDateFormat("dd MMM yyyy, hh:mm a").format(date)
    }

    /**
     * Gets the country code or returns a default value
     *
     * @return The country code, or "+91" if none is set
     */
    @JvmStatic
    fun getCountryCodeOrDefault(): String {
        // Only an empty value falls back to the default.
        return if (countryCode.isNotEmpty()) countryCode else "+91" // Default fallback
    }

    /**
     * Returns an empty string for a null string or one ending with "/", else the string itself
     *
     * @param path image path string
     * @return empty string if null or a path ending with "/" is received
     */
    @JvmStatic
    fun blankIfPath(path: String?): String? {
        // Examples: null gives "", "dir/" gives "", and both "dir/a.jpg" and "" come back
        // unchanged.
        return if (path == null || path.length > 0 && path.endsWith("/")) "" else path
    }

    /**
     * Draws a drawable resource at its intrinsic size into a bitmap, for use as a map marker.
     */
    @JvmStatic
    fun bitmapDescriptorFromDrawable(mContext: Context, drawableResId: Int): BitmapDescriptor? {
        val drawable: Drawable? = ContextCompat.getDrawable(mContext, drawableResId)
        val canvas = Canvas()
        // Drawables without an intrinsic size report -1, and createBitmap then throws
        // IllegalArgumentException. A missing resource fails at the !!.
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        // BitmapDescriptorFactory needs the Maps SDK initialized first.
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Suppresses the lint warning about reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String {
        try {
            val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (androidId != null) {
                return androidId
            }
        } catch (ex: java.lang.Exception) {
        }
        // A null value or an exception yields "".
        return ""
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        return try {
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            // The result is truncated: 10 dp at density 2.625 is 26.25, which becomes 26.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                displayMetrics
            ).toInt()
        } catch (ex: java.lang.Exception) {
            // On failure, the dp value is returned unscaled.
            dp
        }
    }

    // ---------------------------------------------------------------------------------------
    // Session state shared by the screens. Like the fields above, these live only in memory and
    // return to their initial values when the process restarts.
    // ---------------------------------------------------------------------------------------

    /** Result code an address list returns to the page that opened it */
    const val ADDRESS_RESULT_CODE = Activity.RESULT_OK

    /** Request code for the delivery instruction page; its result reloads the caller's data */
    @JvmField
    var deliveryInstructionRequestCode: Int = 101

    /** The cart opens its selection pages with the same code as the delivery instruction page */
    val selectionRequestCode: Int
        get() = deliveryInstructionRequestCode

    @JvmField
    var addressChanged: Boolean = false

    @JvmField
    var addressConfirmed: Boolean = false

    @JvmField
    var addressSelected: Boolean = false

    @JvmField
    var areaUpdatePending: Boolean = false

    @JvmField
    var hasSpecialAddress: Boolean = false

    @JvmField
    var isDashboardLoaded: Boolean = false

    @JvmField
    var isFreeDeliveryHidden: Boolean = false

    /** Read by the restaurant list under this name */
    val hideFreeDelivery: Boolean
        get() = isFreeDeliveryHidden

    @JvmField
    var freeDeliveryFlag: String = ""

    /** The membership state last reported by the dashboard */
    @JvmField
    var lastMemberStatus: Boolean = false

    val isMember: Boolean
        get() = lastMemberStatus

    @JvmField
    var isRalleNixSettingsLoaded: Boolean = false

    @JvmField
    var isRatingAdShown: Boolean = false

    @JvmField
    var isTaxiZoneAvailable: Boolean = false

    @JvmField
    var taxiZoneId: String = ""

    @JvmField
    var loginInProgress: Boolean = false

    @JvmField
    var termsAccepted: Boolean = false

    @JvmField
    var inProgressOrderCount: Int = 0

    @JvmField
    var orderBadgeCount: Int = 0

    /** Number of days offered by the schedule pickers */
    @JvmField
    var maxDays: Int = 7

    val dayCount: Int
        get() = maxDays

    val dateRangeDays: Int
        get() = maxDays

    /** Delay between two location refreshes of a tracked order, in milliseconds */
    @JvmField
    var refreshInterval: Long = 10000

    // Deep link: the link's source ("CouponCode", "CancelOrder", ...) and its value

    @JvmField
    var sourcePage: String = ""

    val action: String
        get() = sourcePage

    @JvmField
    var qrData: String = ""

    val deepLinkType: String
        get() = action

    val selectedKey: String
        get() = action

    val selectedValue: String
        get() = qrData

    /** Message type of a sign-up reply that carries coupons */
    @JvmField
    var couponMessageType: String = "CouponCode"

    @JvmField
    var couponCode: String = ""

    @JvmField
    var couponId: String = ""

    // Settings sent by the server

    @JvmField
    var currency: String? = null

    @JvmField
    var serviceTax: String? = null

    @JvmField
    var includedTax: String? = null

    val gstRate: String?
        get() = serviceTax

    val gstInclusive: String?
        get() = includedTax

    @JvmField
    var pickupFlag: String = ""

    @JvmField
    var codOption: String = "0"

    val codFlag: String
        get() = codOption

    val codSetting: String
        get() = codOption

    val codEnabledFlag: String
        get() = codOption

    @JvmField
    var walletOption: String = "0"

    @JvmField
    var walletBalance: Float = 0f

    @JvmField
    var zoneStartTime: String = ""

    @JvmField
    var zoneEndTime: String = ""

    val serviceStartTime: String
        get() = zoneStartTime

    val serviceEndTime: String
        get() = zoneEndTime

    @JvmField
    var supportCallNo: String = ""

    val supportNumber: String
        get() = supportCallNo

    val supportPhone: String
        get() = supportCallNo

    @JvmField
    var directoryEnable: String = "0"

    @JvmField
    var directoryNewIconEnable: String = "0"

    @JvmField
    var zoneWiseQrCodeEnable: String = "0"

    /** Offer tab flags of the home screen; "1" shows the tab or its new icon */
    @JvmField
    var offerFlag: String = "0"

    @JvmField
    var directoryTabNewFlag: String = "0"

    @JvmField
    var bikeCatId: String = ""

    @JvmField
    var defaultRestaurantId: String = ""

    @JvmField
    var categoryId: String = ""

    @JvmField
    var selectedCategory: String = "0"

    /** Zone of the current address */
    @JvmField
    var selectedId: Int = 0

    val zoneId: String
        get() = selectedId.toString()

    @JvmField
    var storeId: String = ""

    @JvmField
    var editOrderId: String = ""

    @JvmField
    var loginFlag: String = ""

    // The user's location as last sent to the server

    @JvmField
    var userLat: String = ""

    @JvmField
    var userLng: String = ""

    @JvmField
    var currentLatitude: String = ""

    @JvmField
    var currentLongitude: String = ""

    // Order type and schedule chosen on the dashboard and in the cart

    /** "0" delivery, "1" pickup */
    @JvmField
    var orderType: String = "0"

    val orderMode: String
        get() = orderType

    val serviceType: String
        get() = orderType

    val deliveryMode: String
        get() = orderType

    @JvmField
    var scheduleDate: String = ""

    @JvmField
    var scheduleTime: String = ""

    @JvmField
    var scheduleDateText: String = ""

    @JvmField
    var scheduleTimeText: String = ""

    @JvmField
    var scheduleDisplay: String = ""

    @JvmField
    var scheduleLabel: String = ""

    /** The cart's delivery option: "1" scheduled; setting the delivery type or mode (delivery or pickup) makes it "0" again. */
    @JvmField
    var deliveryOption: String = "0"

    val scheduleOrderFlag: String
        get() = deliveryOption

    @JvmField
    var deliveryDate: String = ""

    @JvmField
    var deliveryTime: String = ""

    @JvmField
    var deliveryDay: String = ""

    @JvmField
    var displayTime: String = ""

    @JvmField
    var deliveryTimeSlot: String = ""

    @JvmField
    var deliveryZone: String = ""

    val savedDeliveryDate: String
        get() = deliveryDate

    val savedDeliveryTime: String
        get() = deliveryTime

    val deliveryTypeTimeSlots: String
        @JvmStatic get() = deliveryTimeSlot

    val currentDeliveryTypeSlots: String
        get() = deliveryTimeSlot

    val selectedDeliverySlot: String
        get() = deliveryTimeSlot

    @JvmField
    var selectedDate: String = ""

    @JvmField
    var selectedTime: String = ""

    @JvmField
    var selectedTimeLabel: String = ""

    @JvmField
    var savedDay: String = ""

    @JvmField
    var selectedStartTime: String = ""

    @JvmField
    var selectedEndTime: String = ""

    @JvmField
    var amStartTime: String = ""

    @JvmField
    var amEndTime: String = ""

    @JvmField
    var pmStartTime: String = ""

    /** Date and start time of the current order request */
    @JvmField
    var date: String = ""

    @JvmField
    var startTime: String = ""

    val currentDate: String
        get() = date

    val currentTime: String
        get() = startTime

    val currentStartTime: String
        get() = startTime

    // Taxi trip

    @JvmField
    var startAddress: String = ""

    @JvmField
    var endAddress: String = ""

    @JvmField
    var startLabel: String = ""

    @JvmField
    var endLabel: String = ""

    @JvmField
    var startLocation: String = ""

    @JvmField
    var endLocation: String = ""

    @JvmField
    var primaryValue: String = ""

    @JvmField
    var secondaryValue: String = ""

    // Pending online payment

    @JvmField
    var pendingOrderId: String = ""

    @JvmField
    var pendingAmount: String = ""

    @JvmField
    var pendingStatus: String = ""

    @JvmField
    var pendingTransactionId: String = ""

    @JvmField
    var paymentSessionId: String = ""

    @JvmField
    var paymentCustomerId: String = ""

    @JvmField
    var paymentEmail: String = ""

    @JvmField
    var paymentMobile: String = ""

    /** Client id sent with online payments */
    @JvmField
    var clientId: String = ""

    @JvmField
    var appKey: String = ""

    @JvmField
    var manualFee: String = ""

    // Cart extras

    @JvmField
    var deliveryNote: String = ""

    @JvmField
    var itemNote: String = ""

    @JvmField
    var tipData: String = ""

    @JvmField
    var deliveryFee: String = ""

    @JvmField
    var subscriptionStatus: String = "0"

    // The signed-in user's profile

    @JvmField
    var firstName: String = ""

    @JvmField
    var lastName: String = ""

    @JvmField
    var userEmail: String = ""

    @JvmField
    var userPhone: String = ""

    @JvmField
    var userImage: String = ""

    val userContact: String
        get() = userPhone

    @JvmField
    var tokenType: String = "Bearer"

    /** The stored jwt token of the signed-in user, or "" */
    val token: String
        get() = readAuthToken() ?: ""

    // Device and app

    val deviceId: String?
        get() = androidId

    val deviceName: String?
        get() = deviceModel

    val osVersion: String
        get() = androidVersion

    @JvmField
    var appName: String = ""

    @JvmField
    var appVersion: String = ""

    // ---------------------------------------------------------------------------------------
    // Loader
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun showLoader(activity: Context) {
        showPleaseWait(activity)
    }

    @JvmStatic
    fun showLoading(activity: Context) {
        showPleaseWait(activity)
    }

    @JvmStatic
    fun showProgress(activity: Context) {
        showPleaseWait(activity)
    }

    @JvmStatic
    fun showProgressDialog(activity: Context) {
        showPleaseWait(activity)
    }

    @JvmStatic
    fun showDialogueMethod(activity: Context) {
        showPleaseWait(activity)
    }

    @JvmStatic
    fun hideLoader() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun hideLoading() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun hideProgress() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun hideProgressDialog() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun dismissLoader() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun dismissProgress() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun dismissProgressDialog() {
        dismissPleaseWait()
    }

    @JvmStatic
    fun isProgressShowing(): Boolean {
        return isPleaseWaitShowing()
    }

    @JvmStatic
    fun dismissPaymentDialog() {
        dismissOnlinePaymentDialog()
    }

    @JvmStatic
    fun playSparkAnimation(activity: Context) {
        showSparkAnimation(activity)
    }

    // ---------------------------------------------------------------------------------------
    // Screen setup: every screen draws on a white status bar with dark icons
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun setupActivity(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun initActivity(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun attach(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun attachActivity(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setup(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun initScreen(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun initViews(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun initAnalytics(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun initStatusBar(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun applyStatusBar(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun applyTheme(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun applyWindowInsets(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun applyWindowStyle(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun applyTaxiWindowStyle(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun prepareScreen(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun prepareWindow(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setupIntroScreen(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setupScreen(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setupStatusBar(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setupToolbar(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun showToolBar(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setStatusBar(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun changeStatusBarColor(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    @JvmStatic
    fun updateStatusBarColor(activity: Activity) {
        setWhiteStatusBar(activity)
    }

    /**
     * Opens the shared preferences that AppPreferences and the helpers below read; a screen
     * passes itself, which also gets the white status bar.
     */
    @JvmStatic
    fun initialize(context: Context) {
        initPreferences(context)
        if (context is Activity) {
            setWhiteStatusBar(context)
        }
    }

    @JvmStatic
    fun prepareActivity(context: Context) {
        initialize(context)
    }

    @JvmStatic
    fun initSession(context: Context) {
        initPreferences(context)
    }

    @JvmStatic
    fun ensureSession(context: Context) {
        initPreferences(context)
    }

    @JvmStatic
    fun prepareHeaders(context: Context) {
        initPreferences(context)
    }

    @JvmStatic
    fun isSessionReady(): Boolean {
        return AppPreferences.preferences != null && AppPreferences.editor != null
    }

    private fun initPreferences(context: Context) {
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dialogs
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun showAlert(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showAlertDialog(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showCommonDialog(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showErrorDialog(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showMessageDialog(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showStatusDialog(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showSuccessDialog(title: String, message: String?, button: String?, activity: Activity, showIcon: Boolean) {
        showCommonAlertDialog(title, message ?: "", button, activity, showIcon)
    }

    @JvmStatic
    fun showBlockedAlert(title: String, message: String, button: String, activity: Activity, showIcon: Boolean) {
        showBlockedUserAlertDialog(title, message, button, activity, showIcon)
    }

    @JvmStatic
    fun showBlockedAlertDialog(title: String, message: String, button: String, activity: Activity, showIcon: Boolean) {
        showBlockedUserAlertDialog(title, message, button, activity, showIcon)
    }

    @JvmStatic
    fun showBlockedUserDialog(title: String, message: String, button: String, activity: Activity, showIcon: Boolean) {
        showBlockedUserAlertDialog(title, message, button, activity, showIcon)
    }

    /** A server reply asking for a verified mobile number: message, screen, country code, number */
    @JvmStatic
    fun showDialogMessage(message: String, activity: Activity, countryCode: String, mobileNumber: String) {
        showMobileVerifyDialog(message, activity, countryCode, mobileNumber)
    }

    @JvmStatic
    fun processOrderResponse(message: String, activity: Activity, countryCode: String, mobileNumber: String) {
        showMobileVerifyDialog(message, activity, countryCode, mobileNumber)
    }

    @JvmStatic
    fun openPaymentRedirect(message: String, activity: Activity, countryCode: String, mobileNumber: String) {
        showMobileVerifyDialog(message, activity, countryCode, mobileNumber)
    }

    /** Same as showDialogMessage, with the mobile number before the country code */
    @JvmStatic
    fun startOnlinePayment(message: String, activity: Activity, countryCode: String, mobileNumber: String) {
        showMobileVerifyDialog(message, activity, countryCode, mobileNumber)
    }

    @JvmStatic
    fun showCustomError(message: String, activity: Activity, mobileNumber: String, countryCode: String) {
        showMobileVerifyDialog(message, activity, countryCode, mobileNumber)
    }

    @JvmStatic
    fun showNoInternet(activity: Activity, callback: SimpleCallback?) {
        showNoInternetDialog(activity, callback)
    }

    @JvmStatic
    fun showNoInternetMessage(activity: Activity, callback: SimpleCallback?) {
        showNoInternetDialog(activity, callback)
    }

    @JvmStatic
    fun showNoNetworkDialog(activity: Activity, callback: SimpleCallback?) {
        showNoInternetDialog(activity, callback)
    }

    @JvmStatic
    fun showNetworkError(activity: Activity, callback: SimpleCallback?) {
        showNoInternetDialog(activity, callback)
    }

    /** Called where the network is found down; the callback retries once the user taps the button */
    @JvmStatic
    fun checkConnection(activity: Activity, callback: SimpleCallback?) {
        showNoInternetDialog(activity, callback)
    }

    @JvmStatic
    fun checkInternet(activity: Activity, callback: SimpleCallback?) {
        showNoInternetDialog(activity, callback)
    }

    /** Click action of a dialog button: closes the dialog, then runs the callback */
    @JvmStatic
    fun dismissAndRun(activity: Activity, dialog: Dialog, callback: SimpleCallback?, view: View?) {
        try {
            if (!activity.isFinishing) {
                dialog.dismiss()
            }
        } catch (ex: Exception) {
        }
        callback?.onComplete()
    }

    @JvmStatic
    fun showFreeItemPopup(activity: Activity) {
        showSparkAnimation(activity)
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard, phone, mail, store
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        hideKeyboard(activity, view)
    }

    @JvmStatic
    fun dismissKeyboard(activity: Activity) {
        hideKeyboard(activity)
    }

    @JvmStatic
    fun toggleKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInputFromWindow(view.windowToken, 0, 0)
    }

    @JvmStatic
    fun callNumber(number: String, activity: Activity) {
        dialNumber(number, activity)
    }

    @JvmStatic
    fun callSupport(number: String, activity: Activity) {
        dialNumber(number, activity)
    }

    @JvmStatic
    fun makePhoneCall(number: String, activity: Activity) {
        dialNumber(number, activity)
    }

    @JvmStatic
    fun openDialer(number: String, activity: Activity) {
        dialNumber(number, activity)
    }

    @JvmStatic
    fun composeEmail(mail: String, activity: Activity) {
        sendEmail(mail, activity)
    }

    /** Opens this app's page in the Play Store, or in the browser when no store app is present */
    @JvmStatic
    fun openPlayStore(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (ex: Exception) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun openStoreListing(activity: Activity) {
        openPlayStore(activity)
    }

    // ---------------------------------------------------------------------------------------
    // Formatting
    // ---------------------------------------------------------------------------------------

    /** An amount with one decimal place, as formatAmount(String) gives it */
    @JvmStatic
    fun formatAmount(amount: Float): String {
        return DecimalFormat("##.0").format(amount)
    }

    @JvmStatic
    fun formatAmount(amount: Double): String {
        return DecimalFormat("##.0").format(amount)
    }

    @JvmStatic
    fun priceText(amount: Float): String {
        return formatPrice(amount)
    }

    @JvmStatic
    fun formatBalance(amount: Float): String {
        return formatPrice(amount)
    }

    /** A price string with 2 decimal places, "" for a missing one */
    @JvmStatic
    fun convertAmount(amount: String?): String {
        return formatPriceString(amount)
    }

    @JvmStatic
    fun normalizeAmount(amount: String?): String {
        return formatPriceString(amount)
    }

    @JvmStatic
    fun roundAmount(amount: String?): String {
        return formatPriceString(amount)
    }

    /** A rating with one decimal place, e.g. "4.25" gives "4.3"; an unreadable rating comes back as it is */
    @JvmStatic
    fun formatRating(rating: String?): String? {
        if (rating == null || rating.isEmpty()) {
            return rating
        }
        return try {
            DecimalFormat("0.0").format(rating.toDouble())
        } catch (ex: Exception) {
            rating
        }
    }

    @JvmStatic
    fun formatRatingCount(rating: String?): String? {
        return formatRating(rating)
    }

    @JvmStatic
    fun formatReviewCount(count: Int): String {
        return formatCount(count)
    }

    /** A phone number made of digits only */
    @JvmStatic
    fun isValidPhone(phone: String): Boolean {
        return isNumeric(phone)
    }

    @JvmStatic
    fun isValidPhoneNumber(phone: String): Boolean {
        return isNumeric(phone)
    }

    @JvmStatic
    fun toLatLngString(latLng: LatLng): String {
        return formatLatLng(latLng)
    }

    /** "yyyy-MM-dd HH:mm:ss" as "12 Feb 2023", or "Today"; with the time when includeTime is set */
    @JvmStatic
    fun formatDate(date: String, includeTime: Boolean): String? {
        return formatBookingDate(date, includeTime)
    }

    @JvmStatic
    fun formatDisplayDate(date: String?, includeTime: Boolean): String {
        return formatBookingDate(date!!, includeTime) ?: ""
    }

    @JvmStatic
    fun formatDisplayDate(date: String?): String {
        return formatBookingDate(date!!, true) ?: ""
    }

    @JvmStatic
    fun formatDateTime(date: String): String? {
        return formatBookingDateTime(date)
    }

    /** Reformats a date from one pattern to another: (date, sourcePattern, targetPattern) */
    @JvmStatic
    fun convertDateFormat(date: String?, sourcePattern: String, targetPattern: String): String? {
        if (date == null) {
            return null
        }
        return reformatDate(date, sourcePattern, targetPattern)
    }

    @JvmStatic
    fun readAssetFile(context: Context, fileName: String): String {
        return readAssetText(context, fileName)
    }

    // ---------------------------------------------------------------------------------------
    // Image urls: "" for a missing image or a bare folder path
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun getImageUrl(path: String?): String {
        return blankIfPath(path) ?: ""
    }

    @JvmStatic
    fun buildImageUrl(path: String?): String {
        return getImageUrl(path)
    }

    @JvmStatic
    fun resolveImageUrl(path: String?): String {
        return getImageUrl(path)
    }

    @JvmStatic
    fun convertUrl(path: String?): String {
        return getImageUrl(path)
    }

    @JvmStatic
    fun safeString(path: String?): String {
        return getImageUrl(path)
    }

    @JvmStatic
    fun imageUrl(path: String?): String {
        return getImageUrl(path)
    }

    // ---------------------------------------------------------------------------------------
    // Map markers
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun getBitmapDescriptor(context: Context, drawableResId: Int): BitmapDescriptor? {
        return bitmapDescriptorFromDrawable(context, drawableResId)
    }

    @JvmStatic
    fun bitmapFromVector(context: Context, drawableResId: Int): BitmapDescriptor? {
        return bitmapDescriptorFromDrawable(context, drawableResId)
    }

    // ---------------------------------------------------------------------------------------
    // Bookings
    // ---------------------------------------------------------------------------------------

    /** A booking that is not waiting as a scheduled trip */
    @JvmStatic
    fun isInactiveBooking(booking: BookingListResponse.Booking): Boolean {
        return isNotScheduledTrip(booking)
    }

    @JvmStatic
    fun isRalleNixBooking(booking: BookingListResponse.Booking): Boolean {
        return isNotScheduledTrip(booking)
    }

    // ---------------------------------------------------------------------------------------
    // Currency, language, device, tokens
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun currencySymbol(context: Context): String? {
        return getCurrencySymbol(context)
    }

    @JvmStatic
    fun getCurrency(context: Context): String? {
        return getCurrencySymbol(context)
    }

    @JvmStatic
    fun getCurrencySymbolFor(context: Context): String? {
        return getCurrencySymbol(context)
    }

    @JvmStatic
    fun getCurrencyText(context: Context): String? {
        return getCurrencySymbol(context)
    }

    @JvmStatic
    fun currencyPrefix(context: Context): String? {
        return getCurrencySymbol(context)
    }

    @JvmStatic
    fun getLanguage(context: Context?): String {
        return getLanguageCode(context)
    }

    @JvmStatic
    fun getLanguageFlag(context: Context?): String {
        return getLanguageCode(context)
    }

    @JvmStatic
    fun getDeviceLanguage(context: Context?): String {
        return getLanguageCode(context)
    }

    @JvmStatic
    fun getDeviceId(context: Context): String {
        return getAndroidId(context)
    }

    @JvmStatic
    fun getDeviceIdentifier(context: Context): String {
        return getAndroidId(context)
    }

    @JvmStatic
    fun getCountryCode(): String {
        return getCountryCodeOrDefault()
    }

    @JvmStatic
    fun getDefaultCountryCode(): String {
        return getCountryCodeOrDefault()
    }

    @JvmStatic
    fun defaultCountryCode(): String {
        return getCountryCodeOrDefault()
    }

    /** The version code of the installed app as text, or "" */
    @JvmStatic
    fun getAppVersionCode(context: Context): String {
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (ex: Exception) {
            ""
        }
    }

    /** The jwt token saved at sign-in under "USER_AUTH_TOKEN", or null when nobody is signed in */
    private fun readAuthToken(): String? {
        val stored = AppPreferences.preferences?.getString("USER_AUTH_TOKEN", "NA") ?: return null
        if (stored.equals("NA", ignoreCase = true)) {
            return null
        }
        return try {
            Gson().fromJson(stored, AuthToken::class.java)?.jwtToken
        } catch (ex: Exception) {
            null
        }
    }

    @JvmStatic
    fun getAuthToken(context: Context?): String? {
        initPreferences(context!!)
        return readAuthToken()
    }

    /**
     * The device's unique id, sent as unique_id with a login (before any session exists) and kept
     * as the signed-in user's userToken.
     */
    @JvmStatic
    fun getSessionToken(context: Context?): String? {
        return getDeviceId(context!!)
    }

    @JvmStatic
    fun getUserToken(context: Context?): String? {
        return getSessionToken(context)
    }

    @JvmStatic
    fun getStoredToken(context: Context?): String? {
        return getSessionToken(context)
    }

    /** The signed-in user's token, "" when nobody is signed in */
    @JvmStatic
    fun getAccessToken(context: Context?): String {
        return getAuthToken(context) ?: ""
    }

    /** The id of the signed-in user, or null when nobody is signed in */
    @JvmStatic
    fun getUserId(context: Context): String? {
        initPreferences(context)
        return AppPreferences.getUserLogin()?.userId
    }

    @JvmStatic
    fun getDeviceToken(context: Context): String {
        return getAndroidId(context)
    }

    @JvmStatic
    fun getAppToken(context: Context): String {
        return getDeviceToken(context)
    }

    // ---------------------------------------------------------------------------------------
    // Counts kept in the shared preferences
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun updateCartCount(count: Int, context: Context) {
        initPreferences(context)
        AppPreferences.editor!!.putInt("CARTCOUNT", count)
        AppPreferences.editor!!.commit()
    }

    @JvmStatic
    fun getCartCount(context: Context): Int {
        initPreferences(context)
        return AppPreferences.preferences!!.getInt("CARTCOUNT", 0)
    }

    @JvmStatic
    fun getCartItemCount(context: Context): Int {
        return getCartCount(context)
    }

    @JvmStatic
    fun setPrescriptionImageCount(count: Int, context: Context) {
        saveCartPrescriptionCount(count, context)
    }

    @JvmStatic
    fun updateAttachmentCount(count: Int, context: Context) {
        saveCartPrescriptionCount(count, context)
    }

    // ---------------------------------------------------------------------------------------
    // Clearing state
    // ---------------------------------------------------------------------------------------

    /** Empties the saved cart: its items, restaurant, instructions and counts */
    @JvmStatic
    fun clearCartData(context: Context) {
        context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE).edit().clear().commit()
        context.getSharedPreferences("Spacialinstruction", Context.MODE_PRIVATE).edit().clear().commit()
        updateCartCount(0, context)
        clearCartPrescriptionCount(context)
    }

    @JvmStatic
    fun clearCartCache(context: Context) {
        clearCartData(context)
    }

    @JvmStatic
    fun clearCartPreferences(context: Context) {
        clearCartData(context)
    }

    @JvmStatic
    fun clearCartState(context: Context) {
        clearCartData(context)
    }

    /**
     * Drops the profile kept in memory. The login, its token and the cart stay: the profile tab
     * calls this on every display before it loads the stored user, and the sign-out and delete
     * requests still need the token; their replies (LogoutCallback, DeleteAccountCallback) remove it
     * and the cart.
     */
    @JvmStatic
    fun clearLocalData(context: Context) {
        initPreferences(context)
        clearSession()
    }

    @JvmStatic
    fun clearUserSession(context: Context) {
        clearLocalData(context)
        clearCartData(context)
    }

    /** Forgets the signed-in user's profile and coupon kept in memory */
    @JvmStatic
    fun clearSession() {
        firstName = ""
        lastName = ""
        userEmail = ""
        userPhone = ""
        userImage = ""
        couponCode = ""
        couponId = ""
    }

    /** Forgets the taxi settings before new ones are read */
    @JvmStatic
    fun clearSettings() {
        zoneStartTime = ""
        zoneEndTime = ""
        isRalleNixSettingsLoaded = false
    }

    @JvmStatic
    fun clearSavedAddress() {
        addressSelected = false
        addressChanged = false
        addressConfirmed = false
    }

    @JvmStatic
    fun clearPendingPayment(context: Context) {
        pendingOrderId = ""
        pendingAmount = ""
        pendingStatus = ""
        pendingTransactionId = ""
        paymentSessionId = ""
    }

    @JvmStatic
    fun resetCouponState(context: Context) {
        couponCode = ""
        couponId = ""
    }

    @JvmStatic
    fun resetManualFee() {
        manualFee = ""
    }

    @JvmStatic
    fun resetWallet(context: Context) {
        walletOption = "0"
        walletBalance = 0f
    }

    @JvmStatic
    fun notifyCartEmpty(context: Context) {
        clearCartData(context)
    }

    /** The cart now delivers to the current location rather than to a saved address */
    @JvmStatic
    fun onCurrentLocationAddress() {
        addressSelected = false
        addressChanged = true
    }

    // ---------------------------------------------------------------------------------------
    // Setters called by name
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun updateAction(value: String) {
        sourcePage = value
    }

    @JvmStatic
    fun updateQrData(value: String) {
        qrData = value
    }

    @JvmStatic
    fun saveDeepLinkSource(value: String) {
        sourcePage = value
    }

    @JvmStatic
    fun saveDeepLinkValue(value: String) {
        qrData = value
    }

    @JvmStatic
    fun setCouponCode(value: String) {
        couponCode = value
    }

    @JvmStatic
    fun saveCouponCode(value: String) {
        couponCode = value
    }

    @JvmStatic
    fun setCouponId(value: String) {
        couponId = value
    }

    @JvmStatic
    fun saveDeliveryNote(value: String) {
        deliveryNote = value
    }

    @JvmStatic
    fun saveItemNote(value: String) {
        itemNote = value
    }

    @JvmStatic
    fun saveTipData(value: String) {
        tipData = value
    }

    @JvmStatic
    fun saveDeliveryFee(value: String) {
        deliveryFee = value
    }

    @JvmStatic
    fun saveSupportCallNo(value: String) {
        supportCallNo = value
    }

    @JvmStatic
    fun getSavedSupportCallNo(): String {
        return supportCallNo
    }

    @JvmStatic
    fun saveZoneId(value: Int) {
        selectedId = value
    }

    @JvmStatic
    fun saveDirectoryEnable(value: String) {
        directoryEnable = value
    }

    @JvmStatic
    fun saveDirectoryNewIconEnable(value: String) {
        directoryNewIconEnable = value
    }

    @JvmStatic
    fun saveZoneWiseQrCodeEnable(value: String) {
        zoneWiseQrCodeEnable = value
    }

    /** "1" when the offer (directory) tab is enabled for the zone */
    @JvmStatic
    fun offerState(): String {
        return directoryEnable
    }

    /** "1" when the offer tab carries the new icon */
    @JvmStatic
    fun offerTab(): String {
        return directoryNewIconEnable
    }

    @JvmStatic
    fun setCodFlag(value: String) {
        codOption = value
    }

    @JvmStatic
    fun saveWalletOption(value: String) {
        walletOption = value
    }

    @JvmStatic
    fun saveWalletMode(value: String) {
        walletOption = value
    }

    @JvmStatic
    fun saveWalletBalance(value: Float) {
        walletBalance = value
    }

    @JvmStatic
    fun saveSubscriptionStatus(value: String) {
        subscriptionStatus = value
        lastMemberStatus = value == "1"
    }

    @JvmStatic
    fun updateMembership(value: String) {
        saveSubscriptionStatus(value)
    }

    @JvmStatic
    fun setOrderType(value: String) {
        orderType = value
    }

    @JvmStatic
    fun updateOrderType(value: String) {
        orderType = value
    }

    @JvmStatic
    fun setDeliveryType(value: String) {
        orderType = value
        deliveryOption = "0"
    }

    @JvmStatic
    fun setDeliveryMode(value: String) {
        orderType = value
        deliveryOption = "0"
    }

    @JvmStatic
    fun saveDeliveryMode(value: String) {
        orderType = value
    }

    @JvmStatic
    fun saveDeliveryOption(value: String) {
        deliveryOption = value
    }

    @JvmStatic
    fun setDeliveryDate(value: String) {
        deliveryDate = value
        // The picked date, as the dashboard, taxi and order screens read it.
        scheduleDate = value
        selectedDate = value
        date = value
    }

    @JvmStatic
    fun saveDeliveryDate(value: String) {
        deliveryDate = value
    }

    @JvmStatic
    fun setDeliveryTime(value: String) {
        deliveryTime = value
        scheduleTime = value
        selectedTime = value
        startTime = value
    }

    @JvmStatic
    fun saveDeliveryTime(value: String) {
        deliveryTime = value
    }

    @JvmStatic
    fun setDeliveryDay(value: String) {
        deliveryDay = value
    }

    @JvmStatic
    fun setDisplayTime(value: String) {
        displayTime = value
        scheduleTimeText = value
    }

    @JvmStatic
    fun setDeliveryTimeSlot(value: String) {
        deliveryTimeSlot = value
    }

    @JvmStatic
    fun saveDeliveryZone(value: String) {
        deliveryZone = value
    }

    @JvmStatic
    fun setScheduleDate(value: String) {
        scheduleDate = value
    }

    @JvmStatic
    fun setScheduleTime(value: String) {
        scheduleTime = value
    }

    @JvmStatic
    fun setScheduleDateText(value: String) {
        scheduleDateText = value
    }

    @JvmStatic
    fun setScheduleTimeText(value: String) {
        scheduleTimeText = value
    }

    @JvmStatic
    fun setScheduleDisplay(value: String) {
        scheduleDisplay = value
    }

    @JvmStatic
    fun setScheduleLabel(value: String) {
        scheduleLabel = value
    }

    @JvmStatic
    fun setSelectedDate(value: String) {
        selectedDate = value
    }

    @JvmStatic
    fun saveSelectedDate(value: String) {
        selectedDate = value
    }

    @JvmStatic
    fun setSelectedTime24(value: String) {
        selectedTime = value
    }

    @JvmStatic
    fun setSelectedTimeLabel(value: String) {
        selectedTimeLabel = value
    }

    @JvmStatic
    fun setSelectedDay(value: String) {
        savedDay = value
    }

    @JvmStatic
    fun saveAmStartTime(value: String) {
        amStartTime = value
    }

    @JvmStatic
    fun saveAmEndTime(value: String) {
        amEndTime = value
    }

    @JvmStatic
    fun savePmStartTime(value: String) {
        pmStartTime = value
    }

    @JvmStatic
    fun setSelectedCategory(value: String) {
        selectedCategory = value
    }

    @JvmStatic
    fun setFlag(value: String) {
        loginFlag = value
    }

    @JvmStatic
    fun saveValue(value: String) {
        loginFlag = value
    }

    @JvmStatic
    fun setStartAddress(value: String) {
        startAddress = value
    }

    @JvmStatic
    fun setEndAddress(value: String) {
        endAddress = value
    }

    @JvmStatic
    fun setStartLocation(value: String) {
        startLocation = value
    }

    @JvmStatic
    fun setEndLocation(value: String) {
        endLocation = value
    }

    @JvmStatic
    fun setPrimaryValue(value: String) {
        primaryValue = value
    }

    @JvmStatic
    fun setSecondaryValue(value: String) {
        secondaryValue = value
    }

    @JvmStatic
    fun setPendingOrderId(value: String) {
        pendingOrderId = value
    }

    @JvmStatic
    fun setPendingAmount(value: String) {
        pendingAmount = value
    }

    @JvmStatic
    fun setPendingStatus(value: String) {
        pendingStatus = value
    }

    @JvmStatic
    fun setPendingTransactionId(value: String) {
        pendingTransactionId = value
    }

    @JvmStatic
    fun setPaymentSessionId(value: String) {
        paymentSessionId = value
    }

    @JvmStatic
    fun setPaymentCustomerId(value: String) {
        paymentCustomerId = value
    }

    @JvmStatic
    fun setPaymentEmail(value: String) {
        paymentEmail = value
    }

    @JvmStatic
    fun setPaymentMobile(value: String) {
        paymentMobile = value
    }

    @JvmStatic
    fun setUserName(value: String) {
        firstName = value
    }

    @JvmStatic
    fun setUserEmail(value: String) {
        userEmail = value
    }

    @JvmStatic
    fun setUserPhone(value: String) {
        userPhone = value
    }

    @JvmStatic
    fun setUserImage(value: String) {
        userImage = value
    }
}
