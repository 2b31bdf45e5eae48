/*
 * Collects a phone number and country code, checks them, and sends them to the server before
 * moving on to OTP entry. onCreate fills the fields from the launching intent's extras and
 * attaches one shared click listener to the Continue row and the country-code picker. Continue
 * checks length and format, then connectivity, then calls verifyMobileNumberExists or checkMobile
 * and hands the response to an external callback. openLoginOrOtpPage starts the next screen with
 * request code 100, and onActivityResult either reports the number through sendVerification or
 * returns it to the caller. showLoading and resetContinueButton swap the Continue row and the
 * loading button around each request.
 */
package com.welmeto.ordering.ui.phone_verification

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.LoadingButton
import com.welmeto.ordering.ui.login.PhoneLoginActivity
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity

import app.login.otp.UserDetails
import app.login.otp.Country
import app.login.otp.CountryCodeAdapter
import app.auth.verify.PhoneNumberSendCallback
import app.auth.verify.CountrySearchWatcher
import app.auth.verify.PhoneNumberCountryListener
import app.auth.verify.PhoneNumberVerifyCallback
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.ToastHelper
import app.imagepicker.AppUtils
import app.api.RestApiService
import app.model.status.StatusResponse
import app.settings.model.AppSettings

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneNumberActivity : AppCompatActivity() {

    /**
     * Read from the EditVerification extra in onCreate and only forwarded to the next screen by
     * openLoginOrOtpPage.
     */
    var editVerification = false
    /**
     * Read from the ForgotVerification extra in onCreate and, like editVerification, only
     * forwarded to the next screen.
     */
    var forgotVerification = false
    @JvmField var phoneCode: String = AppUtils.defaultCountryCode()
    /**
     * Chooses between the two request paths in the Continue handler and between the two branches
     * of onActivityResult.
     */
    var verifyMobileNumber = false

    /**
     * Shared by the Continue row and the country-code row. It branches on the view id, so any
     * other view given this listener does nothing.
     */
    val clickListener = View.OnClickListener { view ->
        view.id.let { id ->
            when (id) {
                R.id.linearContinue -> {
                    val phoneNumber =
                        findViewById<AppCompatEditText>(R.id.phoneEditText).text.toString()

                    var isNumberValid = false

                    val phoneNumberLength: Int

                    var isPhoneNumberValid = false

                    // Minimum length depends on the country code. "+91" needs 10 digits and any
                    // other code needs 8. For example, "98765" with "+91" fails, since 5 < 10.
                    phoneNumberLength = if (phoneCode == "+91") 10 else 8

                    // An empty field gets its own message. Then the cursor moves to the end of the
                    // field and the soft keyboard is requested so the user can type straight away.
                    if (phoneNumber.isEmpty()) {
                        val errorMessage = getString(R.string.please_enter_phone)
                        val editText = findViewById<EditText>(R.id.phoneEditText)
                        ToastHelper.showToast(this, errorMessage)
                        editText?.let {
                            if (editText.text.length > 0)
                                editText.setSelection(editText.text.length)
                            editText.let {
                                val imm =
                                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }
                    } else if (phoneNumber.length < phoneNumberLength || !AppUtils.isValidPhoneNumber(
                            phoneNumber
                        )
                    ) {
                        isPhoneNumberValid = false
                        val errorMessage = getString(R.string.please_enter_valid_phone)
                        val editText = findViewById<EditText>(R.id.phoneEditText)
                        ToastHelper.showToast(this, errorMessage)
                        editText?.let {
                            if (editText.text.length > 0)
                                editText.setSelection(editText.text.length)
                            editText.let {
                                val imm =
                                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }
                    } else {
                        isPhoneNumberValid = true
                    }
                    // The request below is only built after both the length check and the format
                    // check pass.
                    if (isPhoneNumberValid) isNumberValid = true

                    if (isNumberValid) {

                        val connectivityManager =
                            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val isNetworkAvailable: Boolean
                        // From API 23 onward, connectivity means the active network reports
                        // NET_CAPABILITY_INTERNET. Older versions fall back to the deprecated
                        // activeNetworkInfo connected-or-connecting flag.
                        isNetworkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val nw = connectivityManager.activeNetwork
                            if (nw != null) {
                                val actNw = connectivityManager.getNetworkCapabilities(nw)
                                actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            } else {
                                false
                            }
                        } else {
                            val nwInfo = connectivityManager.activeNetworkInfo
                            nwInfo != null && nwInfo.isConnectedOrConnecting
                        }
                        if (isNetworkAvailable) {
                            // In verify mode the number is checked against the signed-in account.
                            // Otherwise it goes through checkMobile with the device id.
                            if (verifyMobileNumber) {
                                val context = applicationContext!!
                                // Open the shared preferences on first use
                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences =
                                        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = AppPreferences.preferences!!.edit()
                                }
                                val userLoginJson =
                                    AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                                // "NA" is the default when no USER_LOGIN_OBJ is stored, compared
                                // ignoring case. Without a stored user this branch sends nothing
                                // and shows no loading state, so the tap has no visible effect.
                                val userDetails = if (!userLoginJson.equals("NA", true))
                                    Gson().fromJson(userLoginJson, UserDetails::class.java)
                                else
                                    null
                                if (userDetails != null) {
                                    val phoneNumber =
                                        findViewById<AppCompatEditText>(R.id.phoneEditText).text.toString()
                                            .trim()

                                    // showLoading hides the Continue row and disables the loading
                                    // button before the asynchronous call. Resetting it is left to
                                    // whatever handles the response.
                                    showLoading()
                                    val apiClient =
                                        RetrofitProvider.instance.getRetrofit(applicationContext)!!
                                    val apiService =
                                        apiClient.create(RestApiService::class.java)
                                    // Uses the phoneCode field, which may have been changed since
                                    // onCreate, rather than the text shown in the phoneCode view.
                                    val call = apiService.verifyMobileNumberExists(
                                        phoneNumber,
                                        phoneCode
                                    )
                                    // PhoneNumberVerifyCallback receives this activity, so it can
                                    // reach members such as openLoginOrOtpPage and
                                    // resetContinueButton.
                                    call.enqueue(
                                        PhoneNumberVerifyCallback(
                                            this
                                        )
                                    )
                                }
                            } else {
                                val phoneNumber =
                                    findViewById<AppCompatEditText>(R.id.phoneEditText).text.toString()
                                        .trim()

                                showLoading()
                                // The device id from AppUtils.getDeviceId is sent as the second
                                // checkMobile argument, followed by the fixed values "1" and the
                                // app id string.
                                val verificationStatus =
                                    AppUtils.getDeviceId(applicationContext)

                                // Uses RetrofitProvider's client property, unlike the verify path,
                                // which builds its client with getRetrofit(applicationContext).
                                val apiInterface: RestApiService =
                                    RetrofitProvider.instance.client!!.create(RestApiService::class.java)

                                val call = apiInterface.checkMobile(
                                    phoneNumber,
                                    verificationStatus, "1", "YOUR_MASTER_APP_ID"
                                )
                                call.enqueue(PhoneNumberSendCallback(this))
                            }


                        } else {
                            // Without connectivity no request is made and the loading state is
                            // never entered, so only the alert is shown.
                            AppUtils.showAlertDialog(
                                "",
                                resources.getString(R.string.txt_No_Internet),
                                resources.getText(R.string.OK) as String,
                                this, true
                            )


                        }
                    }
                }
                // Opens a full-screen country picker. A country choice is handled by
                // PhoneNumberCountryListener, which receives the dialog and this activity.
                R.id.phoneCodelayout -> {
                    // genericList gets the full country list below. genericList1 starts empty and
                    // is passed to CountrySearchWatcher along with the full list and the adapter,
                    // which the watcher uses for filtering.
                    var genericList: List<Country> = java.util.ArrayList<Country>()
                    var adapter: CountryCodeAdapter
                    var genericList1: List<Country> = java.util.ArrayList<Country>()

                    val dialog = Dialog(this)
                    // The dialog is not cancelable, so back presses and outside touches do not
                    // close it. The cancel text view dismisses it explicitly.
                    dialog.setCancelable(false)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.country_code_dialog_layout)
                    val editTextSearch = dialog.findViewById(R.id.editTextSearch) as EditText
                    val recyclerView = dialog.findViewById(R.id.recyclerViewCode) as RecyclerView
                    val cencelbutton = dialog.findViewById(R.id.cancelBtn) as TextView
                    recyclerView.setHasFixedSize(true)
                    // Creating the LayoutManagers (Linear)
                    val layoutManager = LinearLayoutManager(
                        applicationContext
                    )
                    layoutManager.setOrientation(RecyclerView.VERTICAL)
                    recyclerView.setLayoutManager(layoutManager)
                    genericList = Country.getCountries()

                    adapter = CountryCodeAdapter(
                        genericList,
                        PhoneNumberCountryListener(
                            dialog,
                            this,
                        )
                    )
                    recyclerView.setAdapter(adapter)
                    editTextSearch.addTextChangedListener(
                        CountrySearchWatcher(
                            editTextSearch,
                            genericList1,
                            genericList,
                            adapter
                        )
                    )
                    cencelbutton.setOnClickListener { view: View? -> dialog.dismiss() }

                    // A transparent window background and MATCH_PARENT size let the layout's own
                    // background draw the whole screen.
                    dialog.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )

                    val lp =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    dialog.window!!.setLayout(lp.width, lp.height)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Handles the result of PhoneOtpPageActivity or PhoneLoginActivity, both started with request
     * code 100 by openLoginOrOtpPage. Any other result code or request code just closes this
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // data is asserted non-null in both branches. If it is null, the exception is caught by
        // the empty catch and the activity stays open.
        try {
            if (resultCode == Activity.RESULT_OK && requestCode == 100) {
                // In verify mode the verified number is reported to the server. Otherwise it is
                // returned to whoever launched this screen.
                if (verifyMobileNumber) {
                    val context = applicationContext!!
                    // Open the shared preferences on first use
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences =
                            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = AppPreferences.preferences!!.edit()
                    }
                    // Without a stored user login nothing is sent and the activity stays open.
                    if (AppPreferences.getUserLogin() != null) {
                        var isEmailVerified = false
                        var phoneCode: String
                        var phoneNumber: String

                        // Defaults to false when the extra is absent.
                        if (data!!.hasExtra("isEmailVerified")) {
                            isEmailVerified = data.getBooleanExtra("isEmailVerified", false)
                        }
                        // Prefers the code and number returned by the child screen. If either
                        // extra is missing, it uses what is currently shown in this screen's
                        // views.
                        if (data.hasExtra("code") && data.hasExtra("number")) {
                            phoneCode = data.getStringExtra("code")!!
                            phoneNumber = data.getStringExtra("number")!!
                        } else {
                            phoneCode =
                                findViewById<AppCompatTextView>(
                                    R.id.phoneCode
                                ).text.toString().trim()

                            phoneNumber =
                                findViewById<AppCompatEditText>(
                                    R.id.phoneEditText
                                ).text.toString().trim()
                        }
                        // The status flag is inverted from the email flag. isEmailVerified true
                        // sends "0", and false or absent sends "1".
                        sendVerification(if (isEmailVerified) "0" else "1", phoneCode, phoneNumber)
                    }
                } else {
                    // Passes code, number and, when present, isEmailVerified through to this
                    // activity's caller under the same keys, with RESULT_OK.
                    val phoneCode: String? = data!!.getStringExtra("code")
                    val phoneNumber: String? = data.getStringExtra("number")
                    val intent = Intent()
                    intent.putExtra("code", phoneCode)
                    intent.putExtra("number", phoneNumber)
                    if (data.hasExtra("isEmailVerified"))
                        intent.putExtra("isEmailVerified", data.getBooleanExtra("isEmailVerified", false))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                finish()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Expects the code and number extras to be non-null, as put by launch. A null for either makes
     * the non-null assertions throw during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_number)

        AppUtils.applyWindowStyle(this)

        editVerification = getIntent().getBooleanExtra("EditVerification", false)
        forgotVerification = getIntent().getBooleanExtra("ForgotVerification", false)
        verifyMobileNumber = getIntent().getBooleanExtra("isVerifyMobileNumber", false)
        phoneCode = getIntent().getStringExtra("code")!!
        // Filters are installed before the number is set, so the prefilled text also goes through
        // them. It is capped at 10 characters, and any non-digit makes the digits filter drop the
        // whole text.
        applyInputFilters()

        val mobilenumber = getIntent().getStringExtra("number")!!

        val backButton = findViewById<AppCompatImageView>(R.id.back_imageView)

        backButton.setOnClickListener { view: View? -> finish() }

        findViewById<AppCompatTextView>(R.id.phoneCode).text = phoneCode

        findViewById<AppCompatEditText>(R.id.phoneEditText).setText(mobilenumber)

        // Moves the cursor to the end of any prefilled number.
        findViewById<EditText>(R.id.phoneEditText).let { editText ->
            editText?.let {
                if (editText.text.length > 0)
                    editText.setSelection(editText.text.length)
            }
        }

        findViewById<LinearLayout>(R.id.phoneCodelayout).setOnClickListener(clickListener)

        findViewById<LinearLayout>(R.id.linearContinue).setOnClickListener(clickListener)

    }

    /**
     * Passes the same mode flags on to the next screen, using code and number read from the
     * on-screen views. Both targets use request code 100, which onActivityResult expects.
     */
    fun openLoginOrOtpPage() {
        val code =
            findViewById<AppCompatTextView>(R.id.phoneCode).text.toString().trim()

        val number =
            findViewById<AppCompatEditText>(R.id.phoneEditText).text.toString()
                .trim()

        // Stays false when settings are missing or unreadable, since appSettings!! then throws
        // inside the try and the catch leaves the flag unchanged. That case opens
        // PhoneOtpPageActivity.
        var isFirebase = false

        try {
            val context = applicationContext!!
            // Open the shared preferences on first use
            if (AppPreferences.preferences == null) {
                val sharedPreferences =
                    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            val appSettingsJson =
                AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
            val appSettings: AppSettings? = if (!appSettingsJson.equals("NA", true)) {
                Log.d("", "APP_SETTINGS_OBJ " + appSettingsJson)
                Gson().fromJson(appSettingsJson, AppSettings::class.java)
            } else {
                null
            }

            // The match is case-sensitive, because ignoreCase is false. An otpVia containing
            // "firebase" selects PhoneLoginActivity, while "Firebase" does not.
            isFirebase = appSettings!!.otpVia.contains("firebase", false)
        } catch (e: Exception) {
        }

        if (!isFirebase) {
            val intent = Intent(
                applicationContext,
                PhoneOtpPageActivity::class.java
            )
            intent.putExtra("EditVerification", editVerification)
            intent.putExtra("ForgotVerification", forgotVerification)
            intent.putExtra("isVerifyMobileNumber", verifyMobileNumber)
            intent.putExtra("code", code)
            intent.putExtra("number", number)
            startActivityForResult(intent, 100)
        } else {
            val intent = Intent(
                applicationContext,
                PhoneLoginActivity::class.java
            )
            intent.putExtra("EditVerification", editVerification)
            intent.putExtra("ForgotVerification", forgotVerification)
            intent.putExtra("isVerifyMobileNumber", verifyMobileNumber)
            intent.putExtra("code", code)
            intent.putExtra("number", number)
            startActivityForResult(intent, 100)
        }
    }


    /**
     * Swaps the Continue row for the LoadingButton, paints its three paints white on a transparent
     * primary color, starts the animation and disables it. The non-null assertions require the
     * button's paints to be initialized.
     */
    fun showLoading() {
        findViewById<LinearLayout>(R.id.linearContinue).visibility =
            View.GONE
        findViewById<LoadingButton>(R.id.loadingContinue).visibility =
            View.VISIBLE
        val color = ContextCompat.getColor(applicationContext, R.color.transparent_color)
        findViewById<LoadingButton>(R.id.loadingContinue).setColorPrimary(color)
        val paint = findViewById<LoadingButton>(R.id.loadingContinue).pathEffectPaint!!
        paint.color = ContextCompat.getColor(applicationContext, R.color.white)
        val paint2 = findViewById<LoadingButton>(R.id.loadingContinue).pathEffectPaint2!!
        paint2.color = ContextCompat.getColor(applicationContext, R.color.white)
        val paint3 = findViewById<LoadingButton>(R.id.loadingContinue).strokePaint!!
        paint3.color = ContextCompat.getColor(applicationContext, R.color.white)
        findViewById<LoadingButton>(R.id.loadingContinue).startAnimation()
        findViewById<LoadingButton>(R.id.loadingContinue).isEnabled = false
    }

    /**
     * Reports the verification status for the given number. On success it finishes with RESULT_OK.
     * In every other case it leaves the activity open and restores the Continue button.
     */
    fun sendVerification(
        isVerificationStatus: String,
        phoneCode: String,
        phoneNumber: String
    ) {
        // Hides the keyboard and enters the loading state before the asynchronous call, so the
        // button cannot be tapped again while it is pending.
        AppUtils.hideKeyboard(this)
        showLoading()
        val apiClient = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val apiService =
            apiClient.create(
                RestApiService::class.java
            )
        val call = apiService.updateMobileVerificationStatus(
            isVerificationStatus,
            phoneCode,
            phoneNumber
        )
        call.enqueue(object :
            Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                AppUtils.hideLoader()
                // Only an HTTP 200 response reaches the body checks below. Other statuses show a
                // retry message and reset the button.
                if (response.code() == 200) {
                    val statusResponse: StatusResponse
                    // A body with code 200 ends the flow. The launch intent is returned as result
                    // data and return skips the button reset, since the activity is finishing.
                    if (response.isSuccessful) {

                        statusResponse = response.body()!!
                        if (statusResponse.code == 200) {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            return
                        } else {
                            // A non-200 body code shows the server's message. The dialog's button
                            // then calls onBackPressed, which leaves this screen.
                            showCommonDialog("", response.body()!!.message!!, "OK")
                        }
                    } else {
                        val editor =
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.please_try_again),
                                Toast.LENGTH_SHORT
                            )
                        editor.show()
                    }
                    // Stops the loading animation and re-enables the button. The Continue row
                    // comes back one second later.
                    resetContinueButton(false)
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                    resetContinueButton(false)
                }
            }

            // Network or conversion failures get the same generic retry toast and button reset as
            // non-200 HTTP responses.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUtils.hideLoader()
                val editor = Toast.makeText(
                    applicationContext,
                    getString(R.string.please_try_again),
                    Toast.LENGTH_SHORT
                )
                editor.show()
                resetContinueButton(false)
            }
        })
    }

    fun applyInputFilters() {
        try {

            // Adapts digitsOnlyFilter's signature to InputFilter so it can sit in the filters
            // array.
            val filter = InputFilter { source, start, end,  spanned,  dstart,  dend ->
                digitsOnlyFilter(source,start,end,spanned,dstart,dend)
            }
            // Assigning filters replaces any set in the layout. LengthFilter caps input at 10
            // characters for every country code, so with the minimum of 8 for codes other than
            // "+91", those numbers are 8 to 10 digits long.
            findViewById<AppCompatEditText>(
                R.id.phoneEditText
            ).filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    10
                ), filter
            )
        } catch (e: Exception) {
        }
    }

    // Rejects the input when it contains anything other than digits
    fun digitsOnlyFilter(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Only the inserted range source[start, end) is checked. Returning "" discards the whole
        // insertion, so pasting "12a4" inserts nothing, while returning null keeps "1234"
        // unchanged.
        for (i in start until end) {
            if (!Character.isDigit(source[i])) {
                return ""
            }
        }
        return null
    }

    /**
     * Reverses the view swap done by showLoading. It is called after a delay from
     * resetContinueButton.
     */
    fun showContinueButton() {
        findViewById<LoadingButton>(R.id.loadingContinue).visibility =
            View.GONE
        findViewById<LinearLayout>(R.id.linearContinue).visibility =
            View.VISIBLE
    }

    /**
     * The flag chooses between restarting and stopping the loading animation. Either way the
     * button is re-enabled, and after 1000 ms the Continue row replaces it.
     */
    fun resetContinueButton(isWaitContinueButton: Boolean) {
        if (isWaitContinueButton) findViewById<LoadingButton>(R.id.loadingContinue)
            .startLoading() else findViewById<LoadingButton>(R.id.loadingContinue).stopLoading()
        findViewById<LoadingButton>(R.id.loadingContinue).isEnabled = true
        // Handler() binds to the calling thread's looper. Retrofit response and failure callbacks
        // run on Android's main thread, so the delayed swap also runs there.
        Handler().postDelayed({
            showContinueButton()
        }, 1000)
    }

    /**
     * A non-cancelable, full-screen message dialog. Its only button dismisses it and then calls
     * onBackPressed, so closing the dialog also leaves this screen.
     */
    fun showCommonDialog(
        title: String,
        message: String,
        buttonValue: String
    ) {
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_dialog)
        val dialogTitle = dialog.findViewById(R.id.dialog_title) as TextView
        val dialogDescription = dialog.findViewById(R.id.dialog_description) as TextView
        val dialogOkBtn = dialog.findViewById(R.id.dialog_button) as Button

        dialogTitle.text = title
        dialogDescription.text = message
        dialogOkBtn.text = buttonValue

        // An empty title hides the title view rather than showing a blank line.
        if (title != "") {
            dialogTitle.visibility = View.VISIBLE
        } else {
            dialogTitle.visibility = View.GONE
        }

        dialogOkBtn.setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }

        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.show()
        // The window size is set after show(). For the country dialog, setLayout is called before
        // show().
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {

        /**
         * Starts this screen for a result with request code 100, using the same extra keys that
         * onCreate reads. phoneCode and mobileNumber are nullable here, but onCreate requires both
         * to be non-null.
         */
        @JvmStatic
        fun launch(
            context: Context, activity: Activity, phoneCode: String?,
            mobileNumber: String?, EditVerification: Boolean, ForgotVerification: Boolean,
            verifyMobileNumber: Boolean
        ) {

            val intent = Intent(context, PhoneNumberActivity::class.java)
            intent.putExtra("EditVerification", EditVerification)
            intent.putExtra("ForgotVerification", ForgotVerification)
            intent.putExtra("code", phoneCode)
            intent.putExtra("number", mobileNumber)
            intent.putExtra("isVerifyMobileNumber", verifyMobileNumber)

            activity.startActivityForResult(intent, 100)
        }
    }


}
