/*
 * Collects a phone number and either checks it with the server or forwards it to an OTP screen,
 * then returns RESULT_OK to the screen that launched it. onCreate reads the launch extras and the
 * stored app settings, asks Firebase for an FCM token through FcmTokenListener, and sends the
 * clicks for continue, country code and skip to the companion's handleClick. When editVerification
 * is true, continue shows the loading button and enqueues checkMobile with
 * PhoneVerificationCallback; otherwise the number and social-login extras go to PhoneLoginActivity
 * or PhoneOtpPageActivity under request code 100. Each path that uses AppPreferences first creates
 * its preferences and editor if they are still null.
 */
package com.welmeto.ordering.ui.phone_verification

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.login.PhoneLoginActivity
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.api.RestApiService
import app.login.otp.Country
import app.login.otp.CountryCodeAdapter
import app.core.common.ui.country.getCountryCodes
import app.auth.verify.FcmTokenListener
import app.auth.verify.PhoneVerificationCallback
import app.auth.verify.PhoneVerificationCountryListener
import app.auth.verify.CountrySearchWatcher
import app.network.auth.RetrofitProvider
import app.network.auth.AuthToken
import app.network.auth.UserLoginInfo
import app.settings.model.AppSettings
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper

import kotlinx.android.synthetic.main.activity_phone_verification.*

class PhoneVerificationActivity : AppCompatActivity() {
    // Set in onCreate from the "FromSplash" extra. When true, the back arrow is hidden, and a
    // successful result for request 100 or 107 also starts HomeActivity before this screen
    // finishes.
    @JvmField var fromSplash = false
    // Taken from AppUtils when the object is built and shown in phoneCode. validatePhoneNumber
    // compares it with the literal "+91", so it must use that same plus-prefixed form for the
    // 10-digit rule to apply.
    @JvmField var defaultCountryCode = AppUtils.getDefaultCountryCode()
    // Stays true unless the launch intent sets "EditVerification". True sends the number to the
    // server check. False forwards it to an OTP screen, and that screen is itself launched with
    // this flag set to false.
    private var editVerification = true
    // These identity fields are copied from the launch extras and passed unchanged to the OTP
    // screen. Each is an empty string when its extra is absent, and it may be null if the extra
    // exists but holds no string.
    private var facebookId: String? = ""
    private var googleId: String? = ""
    private var firstName: String? = ""
    private var lastName: String? = ""
    private var email: String? = ""
    // Assigned to this in onCreate. navigateToHome, openDialer and the token listener registration
    // use it with !!, so they throw if they run before onCreate.
    @JvmField var activity: Activity? = null
    // One listener shared by phoneCodelayout, loginContinue and textSkipNow. handleClick picks the
    // action by view id.
    private val clickListener = View.OnClickListener { view -> handleClick(this@PhoneVerificationActivity, view) }
    // Set only when the stored settings' otpVia contains "firebase". It stays false when no
    // settings are stored or when parsing them throws. It chooses PhoneLoginActivity over
    // PhoneOtpPageActivity.
    @JvmField var usesFirebase = false
    /** True once a 200 from check_mobile has shown the password field (PhoneVerificationCallback). */
    @JvmField var passwordShown = false
    /** The FCM token FcmTokenListener received, sent with the login. */
    @JvmField var fcmToken: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_verification)
        activity = this
        // The default true means a launch without this extra, such as one made through launch(),
        // uses the server check path.
        editVerification = intent.getBooleanExtra("EditVerification", true)
        phoneCode.text = defaultCountryCode
        phoneCodelayout.setOnClickListener(clickListener)
        loginContinue.setOnClickListener(clickListener)
        textSkipNow.setOnClickListener(clickListener)
        googleLoginLayout.setOnClickListener { view -> startGoogleSignIn(this@PhoneVerificationActivity, view) }
        // Registering with the activity ties the success listener to this activity's lifecycle, so
        // Play Services removes it when the activity stops.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(activity!!, FcmTokenListener(
            this@PhoneVerificationActivity
        ))
        // Without the extra this is forced to false, rather than keeping whatever value the field
        // held before.
        fromSplash =
            if (intent.hasExtra("FromSplash")) intent.getBooleanExtra("FromSplash", fromSplash) else false
        if (fromSplash) {
            back_imageView.visibility = View.INVISIBLE
        } else {
            back_imageView.visibility = View.VISIBLE
        }
        // The skip option is hidden on every launch here, whatever extras are passed.
        textSkipNow.visibility = View.GONE
        titleTextView.visibility = View.VISIBLE
        back_imageView.setOnClickListener { view -> goBack(this@PhoneVerificationActivity, view) }
        facebookId = if (intent.hasExtra("FacebookId")) intent.getStringExtra("FacebookId") else ""
        googleId = if (intent.hasExtra("googleId")) intent.getStringExtra("googleId") else ""
        firstName = if (intent.hasExtra("FirstName")) intent.getStringExtra("FirstName") else ""
        lastName = if (intent.hasExtra("LastName")) intent.getStringExtra("LastName") else ""
        email = if (intent.hasExtra("Email")) intent.getStringExtra("Email") else ""
        callHelpBtn.setOnClickListener { v -> openDialer(this@PhoneVerificationActivity, v) }
        AppUtils.initActivity(this)
        try {
            val context = applicationContext!!
            // The preferences file is named after the package and is private. It is created here
            // only if no other code has set it yet.
            if (AppPreferences.preferences == null) {
                val sharedPreferences =
                    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            // "NA" marks missing settings. In that case appSettings is null and the !! below
            // throws; the exception is swallowed, so usesFirebase keeps false. Malformed JSON ends
            // the same way.
            val settingsJson = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
            val appSettings: AppSettings? = if (!settingsJson.equals("NA", ignoreCase = true)) {
                Log.d("", "APP_SETTINGS_OBJ " + settingsJson)
                Gson().fromJson(settingsJson, AppSettings::class.java)
            } else {
                null
            }
            usesFirebase = appSettings!!.otpVia.contains("firebase")
        } catch (ignored: Exception) {
        }
        // Installs the digit-only and 10-character filters on phoneEditText. The content view must
        // be set before this runs.
        setupPhoneFilters()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 is the OTP screen started from handleClick. Success finishes this screen
        // with RESULT_OK and also opens home when it came from the splash.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (fromSplash) {
                navigateToHome()
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            // Request 103 is the Google sign-in started by startGoogleSignIn. Only an ApiException
            // from getResult has a visible effect here: a retry toast.
            val task =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account =
                    task.getResult(ApiException::class.java)
            } catch (e: ApiException) {
                ToastHelper.show(this, resources.getString(R.string.please_try_again))
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 107) {
            try {
                if (fromSplash) {
                    navigateToHome()
                }
                setResult(Activity.RESULT_OK)
                finish()
            } catch (ignored: Exception) {
            }
        }
    }

    // SINGLE_TOP reuses a HomeActivity that is already on top instead of stacking a new one. This
    // method does not finish the current screen; callers in onActivityResult call finish()
    // afterwards.
    fun navigateToHome() {
        val currentActivity = activity
        val i = Intent(currentActivity, HomeActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        currentActivity!!.startActivity(i)
        currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // Returns true only when the text is non-empty, at least the minimum length and accepted by
    // AppUtils.isValidPhone. Example: with "+91", "98765" fails on length; with any other code,
    // "12345678" passes the length check. Each failure shows a toast, moves the cursor to the end
    // and asks for the soft keyboard.
    private fun validatePhoneNumber(): Boolean {
        val phoneValue = phoneEditText.text.toString()
        // Numbers for +91 need 10 digits, all others at least 8
        val phoneLength = if (defaultCountryCode == "+91") 10 else 8
        if (phoneValue == "") {
            val message: String =
                getString(R.string.please_enter_phone)
            val editText = phoneEditText
            ToastHelper.show(this, message)
            if (editText != null) {
                if (editText.text!!.length > 0) editText.setSelection(editText.text!!.length)
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            return false
        } else if (phoneValue.length < phoneLength || !AppUtils.isValidPhone(
                phoneValue
            )
        ) {
            val message: String =
                getString(R.string.please_enter_valid_phone)
            val editText = phoneEditText
            ToastHelper.show(this, message)
            if (editText != null) {
                if (editText.text!!.length > 0) editText.setSelection(editText.text!!.length)
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun launch(
            ctx: Context?,
            origin: Activity,
            fromSplash: Boolean
        ) {
            val starter = Intent(ctx, PhoneVerificationActivity::class.java)
            starter.putExtra("FromSplash", fromSplash)
            origin.startActivityForResult(starter, 50)
        }

        private fun goBack(activity: PhoneVerificationActivity, view: View) {
            activity.onBackPressed()
        }

        private fun handleClick(activity: PhoneVerificationActivity, view: View) {
            var intent: Intent
            when (view.id) {
                R.id.loginContinue -> {
                    // The server path runs only when the number is valid and editVerification is
                    // true. The else-if branch covers a valid number with editVerification false.
                    if (activity.validatePhoneNumber() && activity.editVerification) {
                        val phone = activity.phoneEditText.text.toString().trim()
                        activity.showLoading()
                        // Throws if AppUtils returns no device token, and that happens before the
                        // request is built.
                        val deviceToken =
                            AppUtils.getDeviceToken(activity.applicationContext)!!
                        val apiService =
                            RetrofitProvider.instance.client!!.create(RestApiService::class.java)
                        val call = apiService.checkMobile(
                            phone, deviceToken, "1", "40818"
                        )
                        // The request runs asynchronously. PhoneVerificationCallback receives this
                        // activity so it can update it when the response arrives. showLoading has
                        // already disabled the loading button.
                        call.enqueue(PhoneVerificationCallback(activity))
                    } else if (activity.validatePhoneNumber()) {
                        // The country code comes from the phoneCode label on screen, not from
                        // defaultCountryCode.
                        val countryCode =
                            activity.phoneCode.text.toString().trim()
                        val phone = activity.phoneEditText.text.toString().trim()
                        intent = Intent()
                        intent =
                            if (activity.usesFirebase) Intent(activity.applicationContext, PhoneLoginActivity::class.java) else Intent(
                                activity.applicationContext,
                                PhoneOtpPageActivity::class.java
                            )
                        intent.putExtra("EditVerification", false)
                        intent.putExtra("FacebookId", activity.facebookId)
                        intent.putExtra("googleId", activity.googleId)
                        intent.putExtra("FirstName", activity.firstName)
                        intent.putExtra("LastName", activity.lastName)
                        intent.putExtra("Email", activity.email)
                        intent.putExtra("code", countryCode)
                        intent.putExtra("number", phone)
                        // Request code 100 matches the first branch of onActivityResult, which
                        // finishes this screen on success.
                        activity.startActivityForResult(intent, 100)
                    }
                }
                R.id.phoneCodelayout -> {
                    // countryCodeList is filled from getCountryCodes. searchList is an empty
                    // scratch list handed to CountrySearchWatcher, which filters the adapter as
                    // the user types in the search box.
                    var countryCodeList: List<Country> = ArrayList()
                    val searchList: ArrayList<Country> = ArrayList()
                    val dialog = Dialog(activity)
                    // Because the dialog is not cancelable, the back key and outside taps do not
                    // close it; the cancel button calls dismissDialog.
                    dialog.setCancelable(false)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.country_code_dialog_layout)
                    val editText = dialog.findViewById<EditText>(R.id.editTextSearch)
                    val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerViewCode)
                    val cancelBtn = dialog.findViewById<TextView>(R.id.cancelBtn)
                    recyclerView.setHasFixedSize(true)
                    val linearLayoutManager = LinearLayoutManager(activity.applicationContext)
                    linearLayoutManager.orientation = RecyclerView.VERTICAL
                    recyclerView.layoutManager = linearLayoutManager
                    countryCodeList = getCountryCodes()
                    val adapter =
                        CountryCodeAdapter(countryCodeList, PhoneVerificationCountryListener(dialog, activity))
                    recyclerView.adapter = adapter
                    editText.addTextChangedListener(
                        CountrySearchWatcher(
                            editText,
                            searchList,
                            countryCodeList,
                            adapter
                        )
                    )
                    cancelBtn.setOnClickListener {
                        dismissDialog(
                            dialog,
                            it
                        )
                    }
                    // The transparent background and MATCH_PARENT layout let the dialog layout
                    // fill the whole window.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    dialog.show()
                }
                // Skip marks the user as skipped, then saves a fresh UserLoginInfo through both
                // save methods before opening home. This screen itself is not finished.
                R.id.textSkipNow -> {
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences =
                            activity.applicationContext.getSharedPreferences(
                                activity.applicationContext.packageName,
                                Context.MODE_PRIVATE
                            )
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences!!.edit()
                    }
                    AppPreferences.setUserLoginSkip(true)
                    val userLoginInfo =
                        UserLoginInfo()
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences =
                            activity.applicationContext.getSharedPreferences(
                                activity.applicationContext.packageName,
                                Context.MODE_PRIVATE
                            )
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences!!.edit()
                    }
                    AppPreferences.saveUserLoginCheck(userLoginInfo)
                    val userLoginInfoNew =
                        UserLoginInfo()
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences =
                            activity.applicationContext.getSharedPreferences(
                                activity.applicationContext.packageName,
                                Context.MODE_PRIVATE
                            )
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences!!.edit()
                    }
                    AppPreferences.saveUserLoginCheckNew(userLoginInfoNew)
                    activity.navigateToHome()
                }
            }
        }

        /**
         * Writes the token as Gson JSON under "USER_AUTH_TOKEN". commit() writes synchronously on
         * the calling thread and returns whether the write succeeded; that result is ignored here.
         */
        @JvmStatic
        fun saveAuthToken(activity: PhoneVerificationActivity, authToken: AuthToken) {
            if (AppPreferences.preferences == null) {
                val sharedPreferences =
                    activity.applicationContext.getSharedPreferences(
                        activity.applicationContext.packageName,
                        Context.MODE_PRIVATE
                    )
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            val gson = Gson()
            val json = gson.toJson(authToken)
            val prefsEditor: SharedPreferences.Editor = AppPreferences.editor!!
            prefsEditor.putString("USER_AUTH_TOKEN", json)
            prefsEditor.commit()
        }

        private fun dismissDialog(dialog: Dialog, v: View) {
            dialog.dismiss()
        }

        /**
         * The flag picks loadingSuccessful or loadingFailed on loadingContinue. In both cases the
         * button is re-enabled, and after 1000 ms resetButtons swaps loadingContinue back to
         * loginContinue.
         */
        @JvmStatic
        fun setLoadingState(
            activity: PhoneVerificationActivity,
            isLoading: Boolean
        ) {
            if (isLoading) {
                activity.loadingContinue.loadingSuccessful()
            } else {
                activity.loadingContinue.loadingFailed()
            }
            activity.loadingContinue.isEnabled = true
            try {
                // Handler() binds to the current thread's Looper and throws on a thread without
                // one. The catch then restores the buttons at once instead of after the delay.
                Handler().postDelayed({ resetButtons(activity) }, 1000)
            } catch (e: Exception) {
                activity.loadingContinue.visibility = View.GONE
                activity.loginContinue.visibility = View.VISIBLE
            }
        }

        private fun resetButtons(activity: PhoneVerificationActivity) {
            activity.loadingContinue.visibility = View.GONE
            activity.loginContinue.visibility = View.VISIBLE
        }

        private fun startGoogleSignIn(
            activity: PhoneVerificationActivity,
            view: View
        ) {
            // Asks only for the default sign-in plus the email address. The result comes back to
            // onActivityResult under request code 103.
            val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
            val mGoogleSignInClient =
                GoogleSignIn.getClient(activity, gso)
            val signInIntent = mGoogleSignInClient.signInIntent
            activity.startActivityForResult(signInIntent, 103)
        }

        private fun openDialer(activity: PhoneVerificationActivity, view: View) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call. No call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            if (AppPreferences.preferences == null) {
                val sharedPreferences =
                    activity.applicationContext.getSharedPreferences(
                        activity.applicationContext.packageName,
                        Context.MODE_PRIVATE
                    )
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            // Without stored app settings the dialer opens with no number filled in.
            val settingsData: AppSettings? = AppPreferences.getAppSettings()
            if (settingsData != null) intent.data = Uri.parse("tel:" + settingsData.callForHelp)
            // The dialer is started through the activity field set in onCreate, not through the
            // activity parameter directly.
            activity.activity!!.startActivity(intent)
        }

        // Rejects the whole input if it contains any non-digit character
        private fun filterDigitsOnly(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Returning null tells Android to keep the source text unchanged. Example: typing "5"
            // passes, while pasting "98a7" drops all four characters.
            for (i in start until end) {
                if (!Character.isDigit(source[i])) {
                    return ""
                }
            }
            return null
        }
    }

    fun setupPhoneFilters() {
        try {
            val filter =
                InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                    filterDigitsOnly(
                        source, start, end, dest, dstart, dend
                    )
                }
            // LengthFilter(10) caps input at 10 characters for every country. With "+91" only
            // exactly 10 digits pass validatePhoneNumber; other codes accept 8 to 10.
            phoneEditText.filters = arrayOf(InputFilter.LengthFilter(10), filter)
        } catch (ignored: Exception) {
        }
    }

    // Swaps the continue button for the loading button, sets its colors and starts its animation.
    // The button stays disabled until setLoadingState enables it again. Each !! throws if the view
    // has not created that paint.
    fun showLoading() {
        loginContinue.visibility = View.GONE
        loadingContinue.visibility = View.VISIBLE
        loadingContinue.setColorPrimary(
            ContextCompat.getColor(applicationContext, R.color.transparent_color)
        )
        loadingContinue.pathEffectPaint!!
            .color = ContextCompat.getColor(applicationContext, R.color.white)
        loadingContinue.pathEffectPaint2!!
            .color = ContextCompat.getColor(applicationContext, R.color.white)
        loadingContinue.strokePaint!!
            .color = ContextCompat.getColor(applicationContext, R.color.white)
        loadingContinue.startLoading()
        loadingContinue.isEnabled = false
    }
}
