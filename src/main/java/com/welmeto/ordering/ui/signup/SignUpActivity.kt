/*
 * Runs the sign-up screen. onCreate fills the form from intent extras, wires every click and
 * checkbox listener, starts the FCM token lookup and builds the gender spinner. A tap on the
 * sign-up view hides the keyboard, runs validate and checks connectivity. It then packs the form
 * fields and device details into multipart parts and enqueues one of two register calls with a
 * SignUpCallback. The profile picture, the Google account chooser and the date picker write back
 * into profileImagePath, the email field and dateOfBirth, which onSignUpClicked reads later. Terms
 * acceptance lives in the shared AppUtils.termsAccepted, which onResume copies back into the
 * checkbox, and a successful result under signUpRequestCode closes this screen with RESULT_OK.
 */
package com.welmeto.ordering.ui.signup

import android.accounts.AccountManager
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.LoadingButton
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.network.auth.AuthToken
import app.signup.CountrySpinnerListener
import app.signup.FcmTokenListener
import app.signup.SignUpCallback
import app.user.model.LabelValue
import app.user.validation.AgeValidator
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ImagePicker
import app.imagepicker.PermissionHelper
import app.imagepicker.CameraPermissionHelper
import app.imagepicker.TermsClickableSpan
import app.imagepicker.ToastHelper as ToastUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Most helpers take the activity as an explicit activityContext argument; in every call made
 * inside this class that argument is this@SignUpActivity, so views and resources are read from the
 * same instance.
 */
class SignUpActivity : AppCompatActivity() {

    /**
     * True when the intent carried a non-empty userOtpEmailId; onSignUpClicked then sends "0"
     * instead of "1" in the OTP-register part.
     */
    private var fromOtpEmail: Boolean = false

    /**
     * Image picker created anew on each profile-image tap. imageListener dereferences it with !!,
     * so it must be set before a permission grant arrives. Once it exists, onActivityResult
     * forwards every result to it.
     */
    private var googleAccountHelper: ImagePicker? = null
    /**
     * Created on the first profile-image tap and reused afterwards; it reports back through
     * imageListener and receives the permission results for request code 1.
     */
    private var permissionHelper: CameraPermissionHelper? = null


    /**
     * countryCode, countryName and phoneNumber come from intent extras in onCreate and are sent
     * with !!, so each extra must be present before the sign-up tap.
     */
    private var countryCode: String? = ""
    private var countryName: String? = ""
    private var phoneNumber: String? = ""
    /**
     * Public JVM field, so code outside this class can read and write it. It starts empty, is
     * reset to empty if asking Firebase for the instance id throws, and is sent as the FCM token
     * part.
     */
    @JvmField var fcmToken: String? = ""
    private var password: String? = ""
    /**
     * When non-empty, onCreate disables the email field; the value is sent as its own part in both
     * register calls.
     */
    private var prefilledEmail: String? = ""
    private var sessionId: String? = ""
    /**
     * firstName, lastName, emailAddress and password only seed the form fields in onCreate;
     * onSignUpClicked reads the EditTexts into locals of the same names instead.
     */
    private var firstName: String? = ""
    private var lastName: String? = ""
    private var emailAddress: String? = ""
    /**
     * Set to "E" in onCreate and sent as the login type part.
     */
    private var loginType: String = ""
    /**
     * Filled from AppUtils.getDeviceIdentifier in onCreate and passed both as a request part and
     * to SignUpCallback.
     */
    private var deviceId: String = ""
    /**
     * Local file path of the chosen picture; a non-empty value makes onSignUpClicked call
     * registerUserWithImage with the file as the user_profile part.
     */
    private var profileImagePath: String? = ""

    /**
     * Request code checked in onActivityResult: a RESULT_OK coming back under it finishes this
     * screen with RESULT_OK too.
     */
    @JvmField var signUpRequestCode = 103


    /*
    * Save user auth token
    * */
    fun saveUserSession(activityContext: SignUpActivity, token: AuthToken) {
        // Sets up the shared AppPreferences store lazily on first use: a private SharedPreferences
        // file named after the package, plus one editor kept for later writes.
        var context = activityContext.applicationContext
        if (AppPreferences.preferences == null) {
            var preferences2 =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = preferences2
            AppPreferences.editor = preferences2.edit()
        }

        // The token is stored as Gson JSON under USER_AUTH_TOKEN; commit writes synchronously on
        // the calling thread, unlike apply.
        val authToken = Gson().toJson(token)
        AppPreferences.editor!!.putString("USER_AUTH_TOKEN", authToken)
        AppPreferences.editor!!.commit()
    }

    /**
     * Receives the outcome of permissionHelper.requestPermissions. Only a grant has an effect,
     * opening the picker's selection dialog; each denial callback leaves the screen as it is.
     */
    private val imageListener: PermissionHelper.PermissionCallback =
        object : PermissionHelper.PermissionCallback {
            override fun onPermissionGranted(requestCode: Int) {
                val activityContext = this@SignUpActivity
                googleAccountHelper!!.showSelectionDialog(
                    activityContext,
                    object : ImagePicker.ImagePickListener {
                        // A single picked path goes through loadProfileImage, which shows it and,
                        // for local files, keeps it for upload.
                        override fun onImagePicked(imagePath: String?) {
                            loadProfileImage(activityContext, imagePath)
                        }

                        // Multiple selections are ignored here.
                        override fun onImagesPicked(imagePaths: ArrayList<String>) {
                        }


                    }
                )
            }

            override fun onPermissionsDenied(requestCode: Int, permission: ArrayList<String>?) {
            }

            override fun onPermissionDenied(requestCode: Int) {
            }

            override fun onPermanentlyDenied(requestCode: Int) {
            }

        }

    /*
     * Set loading state
     * */
    fun setLoadingState(activityContext: SignUpActivity, isLoading: Boolean) {
        // With isLoading true this starts the button's loading state. With false it stops the
        // loading, hides the loading button and shows linearSignup again, undoing the swap done in
        // onSignUpClicked before the request.
        if (isLoading) {
            activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).startLoading()
            activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).isEnabled = true
        } else {
            activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).stopLoading()
            activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).isEnabled = true
            activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).visibility = View.GONE
            activityContext.findViewById<LinearLayout>(ViewIds.linearSignup).visibility = View.VISIBLE
        }
    }

    /*
    * Load profile image
    * */
    private fun loadProfileImage(activityContext: SignUpActivity, imagePath: String?) {
        // A null or empty path resets the view to the ic_no_profile placeholder and leaves
        // profileImagePath unchanged.
        if (imagePath != null && imagePath.length > 0) {
            // Remote images are only shown, local files are uploaded on sign up
            if (!imagePath.startsWith("http")) {
                // A path beginning with http is only displayed and leaves any earlier local path
                // in place. Picking /sdcard/a.jpg and then a remote picture still uploads a.jpg on
                // sign-up.
                profileImagePath = imagePath
            }
            // Glide shows the image cropped to a circle. It loads with the application context, so
            // the request is tied to the application's lifecycle rather than this activity's.
            val requestOptions = RequestOptions.circleCropTransform()

            if (activityContext.applicationContext != null){
                Glide.with(activityContext.applicationContext).load(imagePath).apply(requestOptions).into(activityContext.findViewById<ImageView>(ViewIds.imageViewProfile))
            }

        }
        else{
            activityContext.findViewById<ImageView>(ViewIds.imageViewProfile).setImageResource(R.drawable.ic_no_profile)
        }
    }

    /**
     * Date of birth in yyyy-MM-dd form as sent to the server; empty until the user picks a date,
     * and written only by onDateSet.
     */
    private var dateOfBirth: String = ""
    private val serverDateFormat = "yyyy-MM-dd"
    /**
     * Pattern used only for the text shown in the date field, e.g. 07 May 1990.
     */
    private val displayDateFormat = "dd MMM yyyy"

    /*
   * OnDate Set callback
   * */
    private fun onDateSet(
        activityContext: SignUpActivity,
        view: DatePicker,
        year: Int,
        month: Int,
        day: Int
    ) {
        // Calendar and DatePicker both count months from 0, so month passes straight through: year
        // 1990, month 4, day 7 gives 1990-05-07. The current time of day stays in the calendar,
        // but the pattern drops it.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)

        // This local shadows the field of the same name; the field's pattern is reached through
        // this.serverDateFormat below.
        val serverDateFormat = SimpleDateFormat(serverDateFormat)
        dateOfBirth = serverDateFormat.format(calendar.time)

        // The shown text is reformatted from the stored string by AppUtils.formatDate, so the
        // label and the value sent later come from the same date.
        activityContext.findViewById<TextView>(ViewIds.selectDateOfBirthRegister).setText(
            AppUtils.formatDate(
                this.serverDateFormat,
                displayDateFormat,
                dateOfBirth
            )
        )
    }


    /*
    *  Sign up Click
    * */
    private fun onSignUpClicked(activityContext: SignUpActivity, view: View) {

        // Runs before validation, so the keyboard closes even on a failed tap; validate may reopen
        // it on the failing field.
        var context = activityContext.applicationContext

        var inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)


        // Nothing is sent unless validate passes, and validate stops at the first failing field.
        if (validate(activityContext)) {
            var context = activityContext.applicationContext
            val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            val isConnected: Boolean
            // API 23 and up ask the active network's capabilities for internet access. Older
            // versions fall back to the NetworkInfo check, which also counts a network that is
            // still connecting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val connection = if (network != null) cm.getNetworkCapabilities(network) else null

                isConnected = connection != null && connection.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            } else {
                var activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
            }

            if (isConnected) {

                // The version name and OS release stay empty if the package lookup throws. The
                // device model is read before the try and is always sent.
                var versionName = ""
                var deviceName = Build.MODEL
                var osVersion = ""
                try {
                    var pInfo =
                        activityContext.packageManager.getPackageInfo(
                            activityContext.packageName,
                            0
                        )
                    versionName = pInfo.versionName
                    osVersion = Build.VERSION.RELEASE
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                var mediaType = "multipart/form-data".toMediaType()
                var requestBody: RequestBody
                // client!! requires RetrofitProvider to hold a built client before sign-up.
                val apiInterface = RetrofitProvider.instance.client!!.create(RestApiService::class.java)


                // These locals shadow the fields of the same names and are trimmed, so the request
                // carries the visible text without outer spaces.
                var email =
                    activityContext.findViewById<EditText>(ViewIds.emailEditText).getText().toString()
                        .trim()
                var firstName =
                    activityContext.findViewById<EditText>(ViewIds.firstEditText).getText().toString()
                        .trim()
                var lastName = activityContext.findViewById<EditText>(ViewIds.lastNameEditText).getText()
                    .toString().trim()
                var password =
                    activityContext.findViewById<EditText>(ViewIds.passwordEditText).getText().toString()
                        .trim()

                val utc = "GMT";

                // The formatter uses the device's default time zone, not the GMT calendar, so
                // timezone is the device's own UTC offset at the current instant; the calendar
                // only supplies that instant.
                val now = Calendar.getInstance(TimeZone.getTimeZone(utc), Locale.getDefault()).time
                // get TimeZone
                val format: DateFormat =
                    SimpleDateFormat("ZZZZZ",Locale.getDefault())
                val timezone: String = format.format(now)

                // The image part is built only for a non-null, non-empty profileImagePath. The
                // file's existence is not checked here; OkHttp reads it when the request body is
                // written.
                var multipartImage: MultipartBody.Part? = null
                if (profileImagePath != null) {
                    if (profileImagePath?.length!! > 0) {


                        var file: File? = null
                        file = File(profileImagePath!!)

                        var fileType: RequestBody

                        fileType = file.asRequestBody(mediaType)


                        // Form field name user_profile with the file's own name, e.g. a.jpg for
                        // /sdcard/a.jpg.
                        multipartImage =
                            MultipartBody.Part.createFormData("user_profile", file.name, fileType)

                    }
                }

                // Sent as "1" by default and "0" when the screen was opened with a non-empty
                // userOtpEmailId.
                var isOtpRegister = "1"
                if (fromOtpEmail) {
                    isOtpRegister = "0"
                }
                // Every text part, like the file, is tagged multipart/form-data. The !! below need
                // phoneNumber, countryCode, countryName, fcmToken, prefilledEmail and sessionId to
                // be non-null at this point.
                requestBody = email.toRequestBody(mediaType)
                var requestBodyPhone = phoneNumber!!.toRequestBody(mediaType)
                var requestBodyCountryCode = countryCode!!.toRequestBody(mediaType)
                var requestBodyFirstName = firstName.toRequestBody(mediaType)
                var requestBodyLastName = lastName.toRequestBody(mediaType)
                var requestBodyPassword = password.toRequestBody(mediaType)
                var requestBodyTimeZone = timezone.toRequestBody(mediaType)
                var requestBodyOsVersion = osVersion.toRequestBody(mediaType)
                var requestBodyDeviceName = deviceName.toRequestBody(mediaType)
                var requestBodyVersionName = versionName.toRequestBody(mediaType)
                var requestBodyCountryName = countryName!!.toRequestBody(mediaType)
                var requestBodyDeviceType = "A".toRequestBody(mediaType)
                var requestBodyFcmToken = fcmToken!!.toRequestBody(mediaType)
                var requestBodyDeviceId = deviceId.toRequestBody(mediaType)
                var requestBodyPrefillEmail = prefilledEmail!!.toRequestBody(mediaType)
                var requestBodySessionId = sessionId!!.toRequestBody(mediaType)
                var requestBodyLoginType = loginType.toRequestBody(mediaType)
                var requestBodyCityId = "40818".toRequestBody(mediaType)
                var requestBodyReferalCode = "".toRequestBody(mediaType)
                // Carries dateOfBirth in yyyy-MM-dd form, or an empty string when no date was
                // picked.
                var requestBodyGenderCode = dateOfBirth.toRequestBody(mediaType)
                // referralCode is a public field, so whatever it holds at tap time is what gets
                // sent.
                var referralCodeRequestBody = referralCode.toRequestBody(mediaType)
                var requestBodyUserOtpRegisterBecauseNotRegister = isOtpRegister.toRequestBody(mediaType)

                // Both calls take the same text parts in the same order; registerUserWithImage
                // adds the image part as its last argument.
                var responseCall = if (multipartImage != null) {
                    // A voucher is sent only when AppUtils.selectedKey is exactly "CouponCode";
                    // any other key sends an empty string.
                    var voucherCode = ""
                    if (AppUtils.selectedKey == "CouponCode") {
                        voucherCode = AppUtils.selectedValue
                    }
                    var requestBodyCouponData = voucherCode.toRequestBody(mediaType)
                    apiInterface.registerUserWithImage(
                        requestBody, requestBodyPhone, requestBodyCountryCode,
                        requestBodyFirstName, requestBodyLastName, requestBodyPassword,
                        requestBodyTimeZone, requestBodyOsVersion, requestBodyDeviceName,
                        requestBodyVersionName, requestBodyCountryName, requestBodyDeviceType,
                        requestBodyFcmToken, requestBodyDeviceId, requestBodyPrefillEmail,
                        requestBodySessionId, requestBodyLoginType, requestBodyCityId,
                        requestBodyReferalCode, requestBodyGenderCode, referralCodeRequestBody, requestBodyCouponData ,requestBodyUserOtpRegisterBecauseNotRegister, multipartImage
                    )
                } else {
                    var voucherCode = ""
                    if (AppUtils.selectedKey == "CouponCode") {
                        voucherCode = AppUtils.selectedValue
                    }
                    var requestBodyCouponData = voucherCode.toRequestBody(mediaType)
                    apiInterface.registerUser(
                        requestBody, requestBodyPhone, requestBodyCountryCode,
                        requestBodyFirstName, requestBodyLastName, requestBodyPassword,
                        requestBodyTimeZone, requestBodyOsVersion, requestBodyDeviceName,
                        requestBodyVersionName, requestBodyCountryName, requestBodyDeviceType,
                        requestBodyFcmToken, requestBodyDeviceId, requestBodyPrefillEmail,
                        requestBodySessionId, requestBodyLoginType, requestBodyCityId,
                        requestBodyReferalCode, requestBodyGenderCode, referralCodeRequestBody, requestBodyCouponData,requestBodyUserOtpRegisterBecauseNotRegister
                    )
                }

                // Swaps the form's button row for the loading button and colours its paints. The
                // paint getters are dereferenced with !!, so the button must already have created
                // them.
                activityContext.findViewById<LinearLayout>(ViewIds.linearSignup).visibility = View.GONE

                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).visibility =
                    View.VISIBLE
                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).setColorPrimary(
                    ContextCompat.getColor(
                        activityContext.applicationContext,
                        R.color.transparent_color
                    )
                )
                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).getPathEffectPaint()!!
                    .setColor(
                        ContextCompat.getColor(
                            activityContext.applicationContext,
                            R.color.app_orange
                        )
                    )
                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).getPathEffectPaint2()!!
                    .setColor(
                        ContextCompat.getColor(
                            activityContext.applicationContext,
                            R.color.app_orange
                        )
                    )
                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).getStrokePaint()!!
                    .setColor(
                        ContextCompat.getColor(
                            activityContext.applicationContext,
                            R.color.app_orange
                        )
                    )
                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).startAnimation()
                // Disabled while the call runs, so repeated taps cannot enqueue a second request;
                // setLoadingState is the method in this class that enables it again.
                activityContext.findViewById<LoadingButton>(ViewIds.loadingSignup).isEnabled = false
                // The call runs asynchronously, and SignUpCallback handles the outcome with this
                // activity and deviceId.
                responseCall.enqueue(SignUpCallback(activityContext, deviceId))


            } else {
                // When offline, shows an alert with an empty title and the no-internet text; the
                // form stays visible and nothing is sent.
                var errorStr = activityContext.resources?.getString(R.string.txt_No_Internet)
                AppUtils.showAlert(
                    "", errorStr!!,
                    activityContext.resources!!.getText(R.string.OK) as String,
                    activityContext, true
                )
            }
        }
    }

/*
*  Profile Image Click
* */
    private fun onProfileImageClicked(activityContext: SignUpActivity, view: View) {

        // Each tap replaces the old picker with a new one, so onActivityResult forwards results
        // only to the latest picker.
        googleAccountHelper = ImagePicker()
        if (permissionHelper == null) {
            permissionHelper = CameraPermissionHelper(activityContext, imageListener)
        }
        // The grant comes back through imageListener, possibly after onRequestPermissionsResult
        // forwards request code 1 to this helper.
        permissionHelper!!.requestPermissions()
    }



    /*
    *  Terms checked change
    * */
    private fun onTermsCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        // Stored in AppUtils rather than a field, so the value outlives this activity and onResume
        // restores the checkbox from it.
        AppUtils.termsAccepted = isChecked
    }

    /*
    *  Validate forms
    * */
    private fun validate(activityContext: SignUpActivity): Boolean {
        // Checks run in a fixed order and stop at the first failure: first name, last name, email
        // present, email format, date of birth, password present, terms, trimmed password present,
        // at least 6 characters, confirmation present, confirmation equal. These four reads are
        // untrimmed, so text made only of spaces counts as present.
        var email = activityContext.findViewById<EditText>(ViewIds.emailEditText).getText().toString()
        var password = activityContext.findViewById<EditText>(ViewIds.passwordEditText).getText().toString()
        var firstName = activityContext.findViewById<EditText>(ViewIds.firstEditText).getText().toString()
        var lastName = activityContext.findViewById<EditText>(ViewIds.lastNameEditText).getText().toString()

        // Each field failure below follows this pattern: a toast, the cursor moved to the end of
        // the current text, and the soft keyboard requested with SHOW_IMPLICIT, then false.
        if (TextUtils.isEmpty(firstName)) {
            var errorMessage =
                activityContext.getString(R.string.txt_first_name_required)
            var focusView = activityContext.findViewById<EditText>(ViewIds.firstEditText)
            ToastUtil.showMessage(activityContext, errorMessage)
            if (focusView != null) { //Focus view cursor to end
                val editable: Editable = focusView.getText()
                val editTextLength: Int = editable.length
                if (editTextLength > 0) {
                    focusView.setSelection(editTextLength)
                }

                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
            }
            return false
            }
        if (TextUtils.isEmpty(lastName)) {
            var errorMessage =
                activityContext.getString(R.string.txt_last_name_required)
            var focusView = activityContext.findViewById<EditText>(ViewIds.lastNameEditText)
            ToastUtil.showMessage(activityContext, errorMessage)
            if (focusView != null) { //Focus view cursor to end
                val editable: Editable = focusView.getText()
                val editTextLength: Int = editable.length
                if (editTextLength > 0) {
                    focusView.setSelection(editTextLength)
                }

                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
            }
            return false
        }

        else  if (TextUtils.isEmpty(email)) {
            var errorMessage =
                activityContext.getString(R.string.txt_Email_address_required)
            var focusView = activityContext.findViewById<EditText>(ViewIds.emailEditText)
            ToastUtil.showMessage(activityContext, errorMessage)
            if (focusView != null) { //Focus view cursor to end
                val editable: Editable = focusView.getText()
                val editTextLength: Int = editable.length
                if (editTextLength > 0) {
                    focusView.setSelection(editTextLength)
                }

                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
            }
            return false
        }
        else {
            try {
                // A format mismatch fails validation. An exception thrown while matching is
                // caught, and validation goes on as if the format were fine.
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    //Email not match
                    var errorMessage =
                        activityContext.getString(R.string.txt_Check_email_address_format)
                    var focusView = activityContext.findViewById<EditText>(ViewIds.emailEditText)


                    ToastUtil.showMessage(activityContext, errorMessage)
                    if (focusView != null) { //Focus view cursor to end
                        val editable: Editable = focusView.getText()
                        val editTextLength: Int = editable.length
                        if (editTextLength > 0) {
                            focusView.setSelection(editTextLength)
                        }

                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return false
                }
            } catch (e: Exception) {
            }

            // When AgeValidator.isAdult returns true for dateOfBirth, validation fails with the
            // date-of-birth message and no field gets focus. With no date picked, the empty string
            // is what gets passed in.
            if (AgeValidator().isAdult(dateOfBirth)) {
                var errorMessage =
                    activityContext.getString(R.string.txt_dob_required)
                ToastUtil.showMessage(activityContext, errorMessage)
                return false
            } else {
                // This first password check uses the untrimmed text, so a password made only of
                // spaces passes it and is caught by the trimmed check further down.
                if (TextUtils.isEmpty(password)) {
                    //No password entered
                    var errorMessage =
                        activityContext.getString(R.string.txt_Password_required)
                    var focusView = activityContext.findViewById<EditText>(ViewIds.passwordEditText)


                    ToastUtil.showMessage(activityContext, errorMessage)
                    if (focusView != null) { //Focus view cursor to end
                        val editable: Editable = focusView.getText()
                        val editTextLength: Int = editable.length
                        if (editTextLength > 0) {
                            focusView.setSelection(editTextLength)
                        }

                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return false
                }
                // Terms are read from AppUtils.termsAccepted, not from the checkbox; the checkbox
                // listener and onResume keep the two in step.
                if (!AppUtils.termsAccepted) {
                    ToastUtil.showMessage(
                        activityContext,
                        activityContext.getResources()
                            .getString(R.string.txt_please_select_terms_condition)
                    )
                    return false
                }


                // Password and confirmation are trimmed here, the same way onSignUpClicked trims
                // the password it sends.
                val password =
                    activityContext.findViewById<EditText>(ViewIds.passwordEditText).text.toString().trim()
                val confirmPassword =
                    activityContext.findViewById<EditText>(ViewIds.confirmPasswordEditText).text.toString().trim()
                if (TextUtils.isEmpty(password)) {
                    //No password entered
                    var errorMessage =
                        activityContext.getString(R.string.txt_Password_required)
                    ToastUtil.showMessage(activityContext, errorMessage)
                    var focusView = activityContext.findViewById<EditText>(ViewIds.passwordEditText)
                    if (focusView != null) { //Focus view cursor to end
                        val editable: Editable = focusView.getText()
                        val editTextLength: Int = editable.length
                        if (editTextLength > 0) {
                            focusView.setSelection(editTextLength)
                        }

                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return false;
                }
                // Length counts trimmed characters: " abc12 " trims to 5 and fails, while "abc123"
                // passes.
                if (!(password.length >= 6)) {
                    var errorMessage =
                        activityContext.getString(R.string.Atlease_6_character_password)
                    ToastUtil.showMessage(activityContext, errorMessage)
                    var focusView = activityContext.findViewById<EditText>(ViewIds.passwordEditText)
                    if (focusView != null) { //Focus view cursor to end
                        val editable: Editable = focusView.getText()
                        val editTextLength: Int = editable.length
                        if (editTextLength > 0) {
                            focusView.setSelection(editTextLength)
                        }

                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return false;
                }
                if (TextUtils.isEmpty(confirmPassword)) { //No confirm password entered
                    var errorMessage =
                        activityContext.getString(R.string.txt_Confirm_Password_required)
                    ToastUtil.showMessage(activityContext, errorMessage)
                    var focusView =
                        activityContext.findViewById<EditText>(ViewIds.confirmPasswordEditText)
                    if (focusView != null) { //Focus view cursor to end
                        val editable: Editable = focusView.getText()
                        val editTextLength: Int = editable.length
                        if (editTextLength > 0) {
                            focusView.setSelection(editTextLength)
                        }

                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return false;
                }
                // Exact, case-sensitive comparison: "Abc123" against "abc123" fails.
                if (!(confirmPassword == password)) {
                    var errorMessage =
                        activityContext.getString(R.string.txt_Confirm_must_same_required)
                    ToastUtil.showMessage(activityContext, errorMessage)
                    var focusView =
                        activityContext.findViewById<EditText>(ViewIds.confirmPasswordEditText)
                    if (focusView != null) { //Focus view cursor to end
                        val editable: Editable = focusView.getText()
                        val editTextLength: Int = editable.length
                        if (editTextLength > 0) {
                            focusView.setSelection(editTextLength)
                        }
                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return false;
                }
                return true
            }
        }
    }

    /*
     * Dismiss dialog and finish with OK result
     * */
    fun dismissDialogAndFinish(dialog: Dialog?, activityContext: SignUpActivity, view: View) {
        // The dialog must be non-null. After dismissing it, the activity finishes with RESULT_OK,
        // the same result a successful signUpRequestCode child produces.
        dialog!!.dismiss()
        activityContext.setResult(RESULT_OK)
        activityContext.finish()
    }

    /*
    *  Back click
    * */
    private fun onBackClicked(activityContext: SignUpActivity, view: View) {
        activityContext.onBackPressed()
    }

    /**
     * Public JVM field sent as the referral code part; it starts empty and nothing in this class
     * assigns it.
     */
    @JvmField var referralCode: String = ""


    /*
    * Handles picked image, chosen account and sign up results
    */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When a picker exists, every result reaches it first so it can handle its own request
        // codes before the checks below.
        super.onActivityResult(requestCode, resultCode, data)
        if (googleAccountHelper != null) {
            googleAccountHelper?.onActivityResult(requestCode, resultCode, data, this)
        }

        // 120 is the code onPickAccountClicked uses. On RESULT_OK the chosen account name replaces
        // the email text, and data must then be non-null.
        if (requestCode == 120) {
            if (resultCode==RESULT_OK) {
                var emailText = data!!.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                findViewById<EditText>(ViewIds.emailEditText).setText(emailText)
            }
        }
        else if ( requestCode == signUpRequestCode){
            // A successful child started under signUpRequestCode closes this screen too, passing
            // RESULT_OK up.
            if (resultCode == RESULT_OK){
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /*
      Passes permission results to the permission helper
      */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 reaches permissionHelper, and only once the first profile-image tap
        // has created it.
        if (requestCode == 1) {
            if (permissionHelper != null) {
                permissionHelper?.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /*
    * View creates here
    * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // AppUtils.setup runs right after the layout is set, before any of the view lookups below.
        AppUtils.setup(this)

        findViewById<TextView>(ViewIds.textViewTitle).text = getString(R.string.Finish_profile)

        findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { v: View? ->
            onBackClicked(
                this@SignUpActivity,
                v as View
            )
        }

        //getting intent data
        countryCode = intent.getStringExtra("code")
        // getStringExtra gives null for a missing extra; the phone views then show nothing, and
        // the !! in onSignUpClicked need these values set.
        phoneNumber = intent.getStringExtra("phoneNum")
        countryName = intent.getStringExtra("CountryName")
        loginType = "E"

        //setting phone
        findViewById<TextView>(ViewIds.phoneCode).text = countryCode
        findViewById<TextView>(ViewIds.phoneTextView).text = phoneNumber

        // Disables the email field when prefilledEmail is non-empty, so a prefilled address cannot
        // be edited.
        if (prefilledEmail?.length!! > 0) {
            findViewById<EditText>(ViewIds.emailEditText).isEnabled = false
        }
        // These null-or-empty blocks turn each seed field into "" before it goes into its
        // EditText; a non-empty value is kept as it is.
        if (emailAddress!=null){
            if(emailAddress?.length!! <= 0){
                emailAddress = ""
            }
        }
        else{
            emailAddress = ""
        }
        findViewById<EditText>(ViewIds.emailEditText).setText(emailAddress)
        // An OTP email extra overrides the seeded email. An empty extra fills the field with ""
        // and leaves fromOtpEmail false.
        if (intent.hasExtra("userOtpEmailId")) {
            findViewById<EditText>(ViewIds.emailEditText).setText(intent.getStringExtra("userOtpEmailId"))
            fromOtpEmail = intent.getStringExtra("userOtpEmailId")!!.length > 0
        }

        if (firstName!=null){
            if(firstName?.length!! <= 0){
                firstName = ""
            }
        }
        else{
            firstName = ""
        }
        findViewById<EditText>(ViewIds.firstEditText).setText(firstName)

        if (lastName!=null){
            if(lastName?.length!! <= 0){
                lastName = ""
            }
        }
        else{
            lastName = ""
        }
        findViewById<EditText>(ViewIds.lastNameEditText).setText(lastName)

        if (password!=null){
            if(password?.length!! <= 0){
                password = ""
            }
        }
        else{
            password = ""
        }

                findViewById<EditText>(ViewIds.passwordEditText).setText(password)


        try {
            // The token arrives later through FcmTokenListener, registered with this activity as
            // its lifecycle scope. Only an exception thrown while asking sets fcmToken to empty,
            // and a tap before the listener runs sends whatever fcmToken holds then.
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(
                this,
                FcmTokenListener(this)
            )

        } catch (e: Exception) {
            fcmToken = ""
        }
        // The !! makes onCreate throw when AppUtils returns a null identifier.
        deviceId = AppUtils.getDeviceIdentifier(applicationContext)!!

        loginType = "E"


        try {
            val txtTerms =
                resources.getString(R.string.terms_condition_text)
            val termsTxt = getString(R.string.terms_of_service)
            val context = applicationContext
            val spanTxt = SpannableString(txtTerms)
            // Makes the terms_of_service substring of the full terms text clickable. If it is not
            // found, indexOf gives -1, setSpan throws, the catch swallows it, and the visibility
            // line below is skipped.
            val index: Int = txtTerms.indexOf(termsTxt)

            spanTxt.setSpan(
                TermsClickableSpan(context),
                index,
                index.plus(termsTxt.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            var termsConditionTextView =
                findViewById(R.id.textCheckBox) as TextView
            termsConditionTextView.setText(spanTxt)
            // LinkMovementMethod lets taps on the span reach TermsClickableSpan.
            termsConditionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            termsConditionTextView.visibility = View.VISIBLE
        } catch (e: Exception) {

        }
        // The listener is attached before performClick, so the programmatic click toggles the box
        // and records the new state in AppUtils.termsAccepted. A box that starts unchecked ends
        // checked and accepted.
        findViewById<CheckBox>(ViewIds.tnccheckbox)
            .setOnCheckedChangeListener { view: CompoundButton, isChecked: Boolean ->
                onTermsCheckedChanged(
                    view,
                    isChecked
                )
            }
        findViewById<CheckBox>(ViewIds.tnccheckbox).performClick()
        findViewById<Button>(ViewIds.selectMailbtn)
            .setOnClickListener { v: View? ->
                onPickAccountClicked(
                    this@SignUpActivity,
                    v as View
                )
            }
        findViewById<TextView>(ViewIds.selectDateOfBirthRegister)
            .setOnClickListener { v: View? ->
                onDateOfBirthClicked(
                    this@SignUpActivity,
                    v as View
                )
            }

        // Four entries: a Select placeholder with an empty value, then male, female and trans with
        // their labels. CountrySpinnerListener gets the same list the adapter shows.
        var adapter = ArrayAdapter<LabelValue>(applicationContext, R.layout.gender_spinner_item);
        val genderList = ArrayList<LabelValue>()

        var labelValue = LabelValue()
        labelValue.value = ""
        labelValue.label = "Select"

        var labelValue1 = LabelValue()
        labelValue1.value = "male"
        labelValue1.label = "Male"

        var labelValue2 = LabelValue()
        labelValue2.value = "female"
        labelValue2.label = "Female"

        var labelValue3 = LabelValue()
        labelValue3.value = "trans"
        labelValue3.label = "Other"

        genderList.add(labelValue)
        genderList.add(labelValue1)
        genderList.add(labelValue2)
        genderList.add(labelValue3)

        adapter.addAll(genderList)
        adapter.setDropDownViewResource(R.layout.stop_order_spinner_item)
        findViewById<Spinner>(ViewIds.selectGenderRegister).adapter = adapter
        findViewById<Spinner>(ViewIds.selectGenderRegister).onItemSelectedListener = CountrySpinnerListener(this@SignUpActivity, genderList)
        // The arrow icon opens the spinner's dropdown through onGenderIconClicked.
        findViewById<ImageView>(ViewIds.selectGenderSpinnerIconRegister)
            .setOnClickListener { v: View? ->
                onGenderIconClicked(
                    this@SignUpActivity,
                    v as View
                )
            }


        // Tapping sinupView starts the whole submit path in onSignUpClicked.
        findViewById<TextView>(ViewIds.sinupView)
            .setOnClickListener { v: View? ->
                onSignUpClicked(
                    this@SignUpActivity,
                    v as View
                )
            }
        findViewById<ImageView>(ViewIds.imageViewProfile)
            .setOnClickListener { v: View? ->
                onProfileImageClicked(
                    this@SignUpActivity,
                    v as View
                )
            }


    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every return to the screen. Setting isChecked fires the
        // checkbox listener only when the state changes, and the listener then writes back the
        // same value.
        findViewById<CheckBox>(ViewIds.tnccheckbox).isChecked=AppUtils.termsAccepted
    }
    /*
     * On Pick Account click
     * */
    private fun onPickAccountClicked(activityContext: SignUpActivity, view: View) {
        // Opens the system chooser for accounts of type com.google, with the result returning
        // under request code 120. API 23 and up use the shorter overload; older versions pass
        // alwaysPromptForAccount as false. Any exception, such as no activity handling the intent,
        // is swallowed and nothing happens.
        try {
            val new_account_intent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                new_account_intent =
                    AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null);

            } else {

                new_account_intent =
                    AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), false, null, null, null, null);

            }
            startActivityForResult(new_account_intent, 120);

        } catch (e: Exception) {

        }
    }

    /*
    * OnDateOfBirth Clicked
    * */
    private fun onDateOfBirthClicked(activityContext: SignUpActivity, view: View) {

        val calendar = Calendar.getInstance()

        // On reopening, the picker starts at the stored date, parsed with the same yyyy-MM-dd
        // pattern in English; otherwise it starts at today.
        if (!dateOfBirth.isEmpty()) {
            val serverDateFormat = SimpleDateFormat(serverDateFormat, Locale.ENGLISH)
            val date: Date? = serverDateFormat.parse(dateOfBirth)
            calendar.time = date
        }

        val datePickerDialog = DatePickerDialog(
            activityContext,
            R.style.RecurringDialogTheme,
            { view, year, monthOfYear, dayOfMonth ->
                onDateSet(activityContext, view, year, monthOfYear, dayOfMonth)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        try {
            val calendar1 = Calendar.getInstance()
            val currentDate = calendar1.timeInMillis
            // maxDate is the current moment, so future dates cannot be picked.
            datePickerDialog.datePicker.maxDate = currentDate
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        datePickerDialog.show()
    }

    /*
    *  Gender icon Click
    * */
    private fun onGenderIconClicked(activityContext: SignUpActivity, view: View) {
        // performClick on the Spinner opens its dropdown as a direct tap would.
        activityContext.findViewById<Spinner>(ViewIds.selectGenderRegister).performClick()
    }


     /*
     * on Dialog Dismiss
     * */
    fun dismissDialog(dialog: Dialog?, view: View) {
        // dialog must be non-null.
        dialog!!.dismiss()
    }

}
