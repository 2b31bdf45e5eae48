/*
 * Runs the phone verification screen. It reads the number, the dial code, the sign-up details and
 * the mode flags from the launching Intent, then presses the send button by itself half a second
 * after creation. While otpSent is false, that button checks the number with the server. Once
 * otpSent is true, the button either requests a new code or, when resendLayout is visible, submits
 * the typed code. Every request is handed to a callback object built with this activity. A code
 * can also arrive through an SMS user-consent result, which fills the input and presses send
 * again, and results from the email fallback screen are passed back to the caller before this
 * screen finishes.
 */
package com.welmeto.ordering.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailOtpPage
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailVerificationPage
import app.ui.binding.OtpVerificationBaseBinding
import app.login.otp.Country
import app.login.otp.OtpResponseCallback
import app.login.otp.PhoneOtpCheckCallback
import app.login.otp.PhoneOtpIntentLauncher
import app.login.otp.PhoneOtpSendCallback
import app.login.otp.PhoneOtpVerifyCallback
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.imagepicker.ViewUtils
import app.sms.SmsRetrieverReceiver
import app.api.RestApiService
import retrofit2.Retrofit
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Its state lives in public vars because the network callbacks and the fallback flow need to reach
 * it; each callback is built with this activity as its only argument.
 */
class PhoneOtpPageActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; the watcher, runnable and listeners below all dereference it, so none
     * of them may run before setContentView.
     */
    lateinit var binding: OtpVerificationBaseBinding
    var smsReceiver: SmsRetrieverReceiver? = null
    /**
     * Chooses which branch the send-button handler takes: false means check the number first, true
     * means send or verify a code. onCreate resets it to false.
     */
    var otpSent: Boolean = false
    /**
     * Seconds left on the resend countdown; countdownRunnable shows this value and lowers it by
     * one on each tick until it reaches 0.
     */
    var countdownSeconds = 60
    var countryCode: String? = ""
    var phoneNumber: String? = ""
    /**
     * Filled in onCreate from Country.getCountries and read only together with
     * selectedCountryIndex.
     */
    var countryCodes: ArrayList<Country>? = null
    var facebookId = ""
    var googleId = ""
    var firstName = ""
    var lastName = ""
    var email = ""
    var userEmailId = ""

    var isEditPhoneVerification = false
    var isForgotVerification = false
    var isVerifyMobileNumber = false
    /**
     * -1 means no country label matched countryCode; the troubleText handler uses getOrNull, so -1
     * gives an empty country name.
     */
    var selectedCountryIndex = -1
    /**
     * One non-cancelable wait dialog, reused by every request; its title is changed before each
     * show to describe the current step.
     */
    var progressDialog: Dialog? = null
    lateinit var dialogTitleText: TextView
    /**
     * Must be assigned before countdownRunnable first runs, because run() dereferences it with !!
     * to post the next tick.
     */
    var timerHandler: Handler? = null
    val otpTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No logic required before the text change.
        }

        // Ignores the change details and rebuilds all six boxes from the whole input each time.
        // Every box is first reset to "-" on a gray square, then the first n boxes get the typed
        // characters on black squares. For example, typing "482" makes boxes one to three show 4,
        // 8 and 2, and leaves boxes four to six as "-".
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val updatedText: CharArray = binding.otpInput.text.toString().toCharArray()
            binding.digitOne.text = "-"
            binding.digitTwo.text = "-"
            binding.digitThree.text = "-"
            binding.digitFour.text = "-"
            binding.digitFive.text = "-"
            binding.digitSix.text = "-"
            binding.digitOne.background =
                ContextCompat.getDrawable(applicationContext, R.drawable.transparent_gray_square)
            binding.digitTwo.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            binding.digitThree.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            binding.digitFour.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            binding.digitFive.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            binding.digitSix.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            // A length of 0 or above 6 matches no branch, so every box stays "-" and gray.
            when (updatedText.size) {
                1 -> {
                    binding.digitOne.text = updatedText[0].toString()
                    binding.digitOne.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                }
                2 -> {
                    binding.digitOne.text = updatedText[0].toString()
                    binding.digitTwo.text = updatedText[1].toString()
                    binding.digitOne.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitTwo.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                }
                3 -> {
                    binding.digitOne.text = updatedText[0].toString()
                    binding.digitTwo.text = updatedText[1].toString()
                    binding.digitThree.text = updatedText[2].toString()
                    binding.digitOne.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitTwo.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitThree.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                }
                4 -> {
                    binding.digitOne.text = updatedText[0].toString()
                    binding.digitTwo.text = updatedText[1].toString()
                    binding.digitThree.text = updatedText[2].toString()
                    binding.digitFour.text = updatedText[3].toString()
                    binding.digitOne.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitTwo.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitThree.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitFour.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                }
                5 -> {
                    binding.digitOne.text = updatedText[0].toString()
                    binding.digitTwo.text = updatedText[1].toString()
                    binding.digitThree.text = updatedText[2].toString()
                    binding.digitFour.text = updatedText[3].toString()
                    binding.digitFive.text = updatedText[4].toString()
                    binding.digitOne.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitTwo.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitThree.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitFour.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitFive.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                }
                6 -> {
                    binding.digitOne.text = updatedText[0].toString()
                    binding.digitTwo.text = updatedText[1].toString()
                    binding.digitThree.text = updatedText[2].toString()
                    binding.digitFour.text = updatedText[3].toString()
                    binding.digitFive.text = updatedText[4].toString()
                    binding.digitSix.text = updatedText[5].toString()
                    binding.digitOne.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitTwo.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitThree.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitFour.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitFive.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                    binding.digitSix.background =
                        applicationContext.getDrawable(R.drawable.transparent_black_square)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // No logic required after the text change.
        }
    }


    /**
     * Request code that onActivityResult matches to take the SMS consent branch; any other code
     * goes to the fallback-result branch.
     */
    val smsRequestCode = 206
    /**
     * The keyboard's Done or Go action does the same thing as tapping the send button and consumes
     * the event; other actions return false, so the default handling still runs.
     */
    val editorActionListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { textView, actionId, keyEvent ->

            if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
            ) {
                binding.sendOtpButton.performClick()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        }


    val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            // Zero-pads single digits, so 9 shows "00:09" and 12 shows "00:12". The text is always
            // prefixed with "00:", so the minutes part never changes.
            var formattedTime = "00:" + countdownSeconds
            if (countdownSeconds < 10) {
                formattedTime = "00:0" + countdownSeconds
            }
            binding.otpTimerText.text = formattedTime
            // Each tick above zero lowers the count and reposts itself one second later. At zero
            // it stops reposting, which ends the chain, clears the timer text and shows the resend
            // link.
            if (countdownSeconds != 0) {
                countdownSeconds--
                timerHandler!!.postDelayed(this, 1000)
                binding.resendOtpText.visibility = View.INVISIBLE
            } else {
                binding.otpTimerText.text = ""
                binding.resendOtpText.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_otp_page)

        AppUtils.initialize(this)

        // Built once here; sendOtp and both send-button paths check isShowing and isFinishing
        // before showing it, so a second request does not stack another dialog.
        progressDialog = Dialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog!!.setContentView(R.layout.pleasewait_dialog)
        dialogTitleText = progressDialog!!.findViewById<View>(R.id.dialog_title) as TextView
        val window: Window? = progressDialog!!.window
        // A transparent window background leaves only the drawable shape of the pleasewait_dialog
        // layout visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Starts the Play Services SMS user-consent listener for any sender (null). The matching
        // broadcast is picked up by the receiver registered in onStart.
        val client = SmsRetriever.getClient(this)
        client.startSmsUserConsent(null)

        // Without a "code" extra the dial code defaults to "+91"; without a "number" extra the
        // number is empty.
        countryCode = if (intent.hasExtra("code")) {
            intent.getStringExtra("code")
        } else {
            "+91"
        }

        phoneNumber = if (intent.hasExtra("number")) {
            intent.getStringExtra("number")
        } else {
            ""
        }
        // The three mode flags decide the requestType string sent with each OTP call and whether
        // troubleText can appear.
        isEditPhoneVerification = intent.getBooleanExtra("EditVerification", false)
        isForgotVerification = intent.getBooleanExtra(
            "ForgotVerification",
            false
        )
        isVerifyMobileNumber = intent.getBooleanExtra("isVerifyMobileNumber", false)

        otpSent = false

        if (intent.hasExtra("FacebookId")) {
            // hasExtra only guards against a missing key; the value itself is asserted non-null
            // with !!.
            facebookId = intent.getStringExtra("FacebookId")!!
        } else {
            facebookId = ""
        }
        if (intent.hasExtra("googleId")) {
            googleId = intent.getStringExtra("googleId")!!
        } else {
            googleId = ""
        }
        if (intent.hasExtra("FirstName")) {
            firstName = intent.getStringExtra("FirstName")!!
        } else {
            firstName = ""
        }
        if (intent.hasExtra("LastName")) {
            lastName = intent.getStringExtra("LastName")!!
        } else {
            lastName = ""
        }
        if (intent.hasExtra("Email")) {
            email = intent.getStringExtra("Email")!!
        } else {
            email = ""
        }

        binding.loginHeader.backImage.setOnClickListener {
            finish()
        }


        binding.sendOtpButton.text = resources.getString(R.string.txt_Send_code)
        // All server work on this screen starts here: a connectivity check first, then the check,
        // send or verify branch chosen by otpSent and resendLayout.
        binding.sendOtpButton.setOnClickListener {
            val hasInternet: Boolean
            // From API 23 on, the active network must report NET_CAPABILITY_INTERNET. Older
            // devices fall back to the deprecated NetworkInfo connected-or-connecting test. No
            // active network counts as offline either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val connectivityManager =
                    applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.activeNetwork
                val actNw = if (networkCapabilities != null) {
                    connectivityManager.getNetworkCapabilities(networkCapabilities)
                } else {
                    null
                }
                hasInternet = if (actNw!=null){
                    actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }else{
                    false
                }
            } else {
                val connectivityManager =
                    applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
                hasInternet = networkInfo != null && networkInfo.isConnectedOrConnecting()
            }

            if (hasInternet) {
                if (otpSent) {
                    val mobileNumberString: String
                    var isValid = true
                    mobileNumberString = countryCode + phoneNumber
                    // A visible resendLayout marks the code-entry stage; when it is hidden, the
                    // press asks for a code again through sendOtp.
                    if (binding.resendLayout.visibility == View.VISIBLE) {
                        if (TextUtils.isEmpty(binding.otpInput.text.toString())) {
                            // An empty code shows a toast, focuses the input and opens the
                            // keyboard, and isValid stops any request from going out.
                            binding.otpInput.isFocusable = true
                            ToastHelper.showToast(
                                this,
                                resources.getString(R.string.txt_Verification_Code_Required)
                            )
                            ViewUtils.focusEditText(binding.otpInput)
                            val imm = applicationContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(binding.otpInput, InputMethodManager.SHOW_IMPLICIT)
                            isValid = false
                        }
                        if (isValid) {
                            val code: String
                            val requestType: String
                            code = binding.otpInput.text.toString().trim()
                            val number = phoneNumber!!
                            val startNumber = countryCode!!
                            if (progressDialog != null) {
                                if (!progressDialog!!.isShowing) {
                                    dialogTitleText.text =
                                        applicationContext.resources.getString(R.string.txt_Verifying_code)
                                    if (!isFinishing) progressDialog!!.show()
                                }
                            }

                            // Flags are tested in a fixed order: forgot, then edit, then verify.
                            // With both isForgotVerification and isEditPhoneVerification true, "2"
                            // is sent. With no flag set, "1" is sent.
                            requestType = if (isForgotVerification) {
                                "2"
                            } else if (isEditPhoneVerification) {
                                "3"
                            } else if (isVerifyMobileNumber) {
                                "4"
                            } else {
                                "1"
                            }
                            // The response goes to OtpResponseCallback, which gets this activity
                            // and so decides what happens after verification.
                            RetrofitProvider.instance.client!!.create(RestApiService::class.java).verifyRegistrationOtp(
                                number,
                                startNumber,
                                requestType,
                                code
                            )
                                .enqueue(OtpResponseCallback(this@PhoneOtpPageActivity))
                        }
                    } else {
                        sendOtp(
                            phoneNumber!!,
                            countryCode!!
                        )
                    }
                } else {
                    // The first press for this screen lands here, because onCreate leaves otpSent
                    // false and then clicks the button automatically.
                    val number = phoneNumber.toString()
                    if (isVerifyMobileNumber) {
                        val context = applicationContext!!
                        // AppPreferences is filled lazily with the shared preferences named after
                        // the package, so getUserLogin below has storage to read from.
                        if (AppPreferences.preferences == null) {
                            val sharedPreferences = context.getSharedPreferences(
                                context.packageName,
                                Context.MODE_PRIVATE
                            )
                            AppPreferences.preferences = sharedPreferences
                            AppPreferences.editor = sharedPreferences!!.edit()
                        }

                        // With no stored login, this branch does nothing: no dialog is shown and
                        // no request is sent.
                        if (AppPreferences.getUserLogin() != null) {
                            if (progressDialog != null) {
                                if (!progressDialog!!.isShowing && !isFinishing) progressDialog!!.show()
                            }
                            // This branch builds its service from getRetrofit(applicationContext),
                            // while the other calls use RetrofitProvider.instance.client.
                            val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
                            val apiInterface: RestApiService
                            apiInterface = retrofit.create(RestApiService::class.java)
                            val verifyCall = apiInterface.verifyMobileNumberExists(number, countryCode)
                            verifyCall.enqueue(PhoneOtpVerifyCallback(this@PhoneOtpPageActivity))
                        }
                    } else {
                        if (progressDialog != null) {
                            if (!progressDialog!!.isShowing && !isFinishing) progressDialog!!.show()
                        }
                        val deviceId = AppUtils.getDeviceId(applicationContext)!!
                        // Sends the number with the device id and two constant arguments;
                        // PhoneOtpCheckCallback handles the reply.
                        RetrofitProvider.instance.client!!.create(RestApiService::class.java).checkMobile(
                            number, deviceId, "1",
                            "40818"
                        ).enqueue(
                            PhoneOtpCheckCallback(this@PhoneOtpPageActivity)
                        )
                    }
                }
            } else {
                // Offline presses only show the shared dialog; its button calls onBackPressed, so
                // this screen is left.
                val noInternet =
                    resources.getString(R.string.txt_No_Internet)
                showCommonDialog("", noInternet, resources.getText(R.string.OK) as String)
            }
        }

        // Requests a new code for the same number and dial code, using the same requestType rules
        // as the send button.
        binding.resendOtpText.setOnClickListener {
            val mobileNumberString: String

            mobileNumberString = (countryCode + phoneNumber)
            sendOtp(
                phoneNumber!!,
                countryCode!!)
        }

        binding.otpInput.addTextChangedListener(otpTextWatcher)
        binding.otpInput.setOnEditorActionListener(editorActionListener)
        // Keeps the last country whose "(ISO) +dial" label ends with countryCode exactly.
        // "+91" and "91" match "(IN) +91", but a short code like "+1" does not match longer dial
        // codes.
        // selectedCountryIndex stays -1 when nothing matches, and the troubleText handler indexes
        // countryCodes with it.
        countryCodes = Country.getCountries() as ArrayList<Country>
        if (!countryCodes!!.isEmpty()) {
            var i = 0
            val l = countryCodes!!.size
            while (i < l) {
                val countryName = "(" + countryCodes!![i].isoCode!!.uppercase(Locale.getDefault()) + ')' +" +" + countryCodes!![i].dialCode

                if (countryName.endsWith(" +" + countryCode!!.removePrefix("+"))) {
                    selectedCountryIndex = i
                }
                i++
            }
        }
        // Posted on the main looper so the first click runs after onCreate has returned; the
        // screen therefore starts the number check without any user tap.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            binding.sendOtpButton.performClick()
        },500)

        // Hidden at start; updateResendVisibility is the only shown code that makes it visible
        // again.
        binding.troubleText.visibility = View.GONE
        // Opens the email fallback, passing every identity field and mode flag so that screen can
        // continue the same flow.
        binding.troubleText.setOnClickListener {
            var otpIntent: Intent
            val PhoneNumber = phoneNumber!!
            val StartNumber = countryCode!!
            // getOrNull turns the -1 "no match" index into null, so the extra becomes an empty
            // string instead of throwing.
            val countryName =
                countryCodes!!.getOrNull(selectedCountryIndex)?.countryName ?: ""

            // A non-empty userEmailId opens EmailOtpPage; otherwise EmailVerificationPage opens so
            // an email can be entered.
            otpIntent = Intent()
            if (userEmailId.isNotEmpty())
                otpIntent = Intent(
                    applicationContext,
                    EmailOtpPage::class.java
                )
            else
                otpIntent = Intent(
                    applicationContext,
                    EmailVerificationPage::class.java
                )
            otpIntent.putExtra("countryCode", StartNumber)
            otpIntent.putExtra("phoneNumber", PhoneNumber)
            otpIntent.putExtra("countryName", countryName)
            otpIntent.putExtra("FacebookId", facebookId)
            otpIntent.putExtra("googleId", googleId)
            otpIntent.putExtra("firstName", firstName)
            otpIntent.putExtra("LastName", lastName)
            otpIntent.putExtra("email", email)
            otpIntent.putExtra("userEmailId", userEmailId)
            otpIntent.putExtra("isEditPhoneVerification", isEditPhoneVerification)
            otpIntent.putExtra("isChangePasswordPhoneVerification",
                isForgotVerification)
            otpIntent.putExtra("isVerifyMobileNumber", isVerifyMobileNumber)

            // Request code 107 is matched in onActivityResult to forward the fallback's result.
            startActivityForResult(otpIntent, 107)
        }
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()
        val filter =
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = SmsRetrieverReceiver()
        smsReceiver!!.listener = PhoneOtpIntentLauncher(this)
        // Requiring SmsRetriever.SEND_PERMISSION limits this receiver to broadcasts sent by a
        // holder of that permission.
        registerReceiver(
            smsReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    /**
     * Two flows meet here: the SMS consent result (smsRequestCode) and the email fallback screen
     * (107). Every outcome of the second branch finishes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) { // Get SMS message content
                val smsMessage =
                    data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // The empty alternative matches anywhere, so this finds the first run of six
                // digits in the message. "Your code is 123456." yields "123456", and "12345678"
                // yields "123456".
                val p: Pattern =
                    Pattern.compile("(|^)\\d{6}")
                val m: Matcher = p.matcher(smsMessage)
                try {
                    if (m.find()) {
                        binding.otpInput.setText(m.group(0))
                        // Setting the text lets otpTextWatcher fill the boxes, and the click
                        // submits the code through the verification branch without further input.
                        binding.sendOtpButton.performClick()
                    }
                } catch (ignore: Exception) {
                }
            }
        } else {
            // On success the fallback's code, number and CountryName are passed upward, marked
            // with isEmailVerified = true.
            if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
                try {
                    val returnIntent = Intent()
                    returnIntent.putExtra("code", data!!.getStringExtra("code"))
                    returnIntent.putExtra("number", data!!.getStringExtra("number"))
                    returnIntent.putExtra("CountryName", data!!.getStringExtra("CountryName"))
                    returnIntent.putExtra("isEmailVerified", true)
                    setResult(Activity.RESULT_OK, returnIntent)
                } catch (e: java.lang.Exception) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            } else if (resultCode != Activity.RESULT_OK) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Callers pass the dial code as the second argument. The wait dialog shows the sending title,
     * and PhoneOtpSendCallback, built with this activity, handles the reply.
     */
    fun sendOtp(number: String, cca2: String) {
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) {
                dialogTitleText.text = applicationContext.resources.getString(R.string.txt_Sending_verification_code)
                if (!isFinishing) progressDialog!!.show()
            }
        }

        // Uses the same flag order as the verify call: forgot "2", edit "3", verify "4", otherwise
        // "1".
        val requestType: String = if (isForgotVerification) {
            "2"
        } else if (isEditPhoneVerification) {
            "3"
        } else if (isVerifyMobileNumber) {
            "4"
        } else {
            "1"
        }
        RetrofitProvider.instance.client!!.create(RestApiService::class.java)
            .generateRegistrationOtp(
                number,
                cca2,
                requestType
            )
            .enqueue(PhoneOtpSendCallback(this@PhoneOtpPageActivity))
    }

    /**
     * Hides the resend link and, unless the mobile-number verification mode is on, shows the
     * troubleText link to the email fallback.
     */
    fun updateResendVisibility() {
        binding.resendOtpText.visibility = View.INVISIBLE
        if (!isVerifyMobileNumber)
            binding.troubleText.visibility = View.VISIBLE
    }

    /**
     * Pairs with the registration in onStart, which runs before each onStop and assigns a fresh
     * receiver.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsReceiver)
    }

    /**
     * Builds a one-off, non-cancelable message dialog. Its only button closes it and then calls
     * onBackPressed, so dismissing it also leaves the screen.
     */
    fun showCommonDialog(
        dialogTitle: String,
        dialogMessage: String,
        buttonTitle: String
    ) {
        val dialog = Dialog(this)

        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_dialog)
        val dTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dMessage = dialog.findViewById<TextView>(R.id.dialog_description)
        val dButton = dialog.findViewById<Button>(R.id.dialog_button)
        dTitle.text = dialogTitle
        dMessage.text = dialogMessage
        dButton.text = buttonTitle
        // An empty title hides the title view entirely, so the no-internet dialog shows only its
        // message and button.
        if (dialogTitle != "")
            dTitle.visibility = View.VISIBLE
        else
            dTitle.visibility = View.GONE;
        dButton.setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The window is sized to match the parent on both axes after show(), so the layout covers
        // the whole screen.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
