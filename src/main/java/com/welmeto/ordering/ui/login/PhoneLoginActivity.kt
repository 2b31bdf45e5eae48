/*
 * Handles the phone-number step of sign-in. onCreate reads the country code, number and flags from
 * the launching intent, then clicks its own send button after a short delay. That click runs a
 * REST check on the number through PhoneNumberVerifyCallback or PhoneLoginCheckCallback. When
 * firebaseMode is true, the click instead uses Firebase phone auth to send an SMS code, and on a
 * later click signs in with the typed code. Six box views mirror the typed code, and a one-second
 * runnable counts down before resend is offered. A successful sign-in opens the password or
 * sign-up screen or returns the number, and onActivityResult turns every child result into this
 * screen's own result.
 */
package com.welmeto.ordering.ui.login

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
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailOtpPage
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailVerificationPage
import com.welmeto.ordering.ui.forgot_password.ForgotChangePasswordActivity
import com.welmeto.ordering.ui.signup.SignUpActivity

import app.login.otp.Country
import app.login.otp.PhoneLoginCheckCallback
import app.login.otp.PhoneNumberVerifyCallback
import app.login.otp.PhoneVerificationCallback

import app.api.RestApiService
import app.network.auth.RetrofitProvider


import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.imagepicker.ViewUtils

import java.util.Locale
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class PhoneLoginActivity : AppCompatActivity() {

    /**
     * Picks the email route in launchEmailVerification: a non-empty value opens EmailOtpPage, an
     * empty one opens EmailVerificationPage.
     */
    var userEmail: String = ""
    /**
     * A single wait dialog shared by every network step. Callers set dialogTitle first, then show
     * it only while the activity is not finishing; onSignInComplete dismisses it.
     */
    var progressDialog: Dialog? = null
    /**
     * The title view inside progressDialog, looked up once in onCreate so each step can change the
     * text before showing the dialog.
     */
    lateinit var dialogTitle: TextView
    var auth: FirebaseAuth? = null
    /**
     * Set to true once an SMS code request has been started. onSaveInstanceState and
     * onRestoreInstanceState keep it across activity recreation under verifyKeyName.
     */
    var verifyInProgress: Boolean = false
    /**
     * The three intent flags decide where onSignInComplete goes. forgotVerification is tested
     * first, so it wins over editVerification and verifyMobileNumber when both are set.
     */
    var editVerification: Boolean = false
    var forgotVerification: Boolean = false
    /**
     * Chooses between Firebase phone auth and the REST number check in onSendCodeClicked. onCreate
     * resets it to false.
     */
    var firebaseMode: Boolean = false
    var countries: ArrayList<Country>? = null
    /**
     * Index into countries of the entry matching countryCode, or -1 when none matched. Readers use
     * getOrNull, so -1 yields an empty country name.
     */
    var selectedCountry: Int = -1
    /**
     * Kept with its leading plus, such as "+91", and prefixed directly to phoneNumber to build the
     * number sent to Firebase.
     */
    var countryCode: String? = ""
    var phoneNumber: String? = ""
    /**
     * Must hold the id of the sent SMS before a code is verified; onSendCodeClicked reads it with
     * !! and passes it to PhoneAuthProvider.getCredential.
     */
    var verificationId: String? = ""
    /**
     * Countdown value for timerRunnable, lowered by one each second until it reaches 0.
     */
    var secondsLeft = 60

    val verifyKeyName = "key_verify_in_progress"
    /**
     * Social sign-in details from the launching intent. They are forwarded unchanged to
     * SignUpActivity and to the email verification screens.
     */
    var facebookId: String = ""
    var googleId: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var verifyMobileNumber: Boolean = false

    /**
     * Maps view ids to views already found. Only non-null lookups are stored and entries are never
     * cleared, so the cache assumes the layout set in onCreate stays in place.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Returns the cached view for the id, or calls findViewById once and stores the result. A
     * missing id returns null and is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Set in onCreate and passed to both the first send and the resend, so one callback object
     * receives every state change of the verification.
     */
    lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    /**
     * Read with !! in resendCode, so it must be set before the resend view becomes clickable.
     */
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Used by timerRunnable to schedule its next tick; it must be non-null before the runnable
     * runs.
     */
    var handler: Handler? = null

    public
    /**
     * Order matters here: the wait dialog and extras are set up before any listener can fire, and
     * the auto-send is posted last, once the views and countries are ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_login)

        AppUtils.setupActivity(this)

        progressDialog = Dialog(this)
        // Not cancelable, so the user cannot dismiss the wait state while a request is pending.
        progressDialog!!.setCancelable(false)
        progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog!!.setContentView(R.layout.pleasewait_dialog)
        dialogTitle = progressDialog!!.findViewById(R.id.dialog_title)
        progressDialog!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Falls back to "+91" when the caller passes no code, and to an empty number below.
        countryCode = if (intent.hasExtra("code")) {
            intent.getStringExtra("code")
        } else "+91"

        phoneNumber = if (intent.hasExtra("number")) {
            intent.getStringExtra("number")
        } else ""

        editVerification = intent.getBooleanExtra("EditVerification", false)
        forgotVerification = intent.getBooleanExtra("ForgotVerification", false)
        verifyMobileNumber = intent.getBooleanExtra("isVerifyMobileNumber", false)
        firebaseMode = false

        // Each social extra is read with !!, so when a key is present it must hold a non-null
        // string; an absent key leaves the field empty.
        if (intent.hasExtra("FacebookId")) {
            facebookId = intent.getStringExtra("FacebookId")!!
        } else facebookId = ""
        if (intent.hasExtra("googleId")) {
            googleId = intent.getStringExtra("googleId")!!
        } else googleId = ""
        if (intent.hasExtra("FirstName")) {
            firstName = intent.getStringExtra("FirstName")!!
        } else firstName = ""
        if (intent.hasExtra("LastName")) {
            lastName = intent.getStringExtra("LastName")!!
        } else lastName = ""
        if (intent.hasExtra("Email")) {
            email = intent.getStringExtra("Email")!!
        } else email = ""

        val backImageView = findCachedView(R.id.back_imageView) as AppCompatImageView

        backImageView.setOnClickListener { view -> onBackClicked(view) }

        val authInNumber = findCachedView(R.id.textViewPAIAuthInNumber) as TextView

        authInNumber.text = resources.getString(R.string.txt_Send_code)
        auth = FirebaseAuth.getInstance()
        // The stored language, empty by default, is handed to Firebase Auth so its user-facing
        // messages such as the SMS use that language.
        val pref = applicationContext.getSharedPreferences("deonde", Context.MODE_PRIVATE)
        val language = pref.getString("sp_language", "")
        auth!!.setLanguageCode(language!!)

        callbacks = PhoneVerificationCallback(this)

        authInNumber.setOnClickListener(sendClickListener)

        val resendCode = findCachedView(R.id.textViewPAIResendCode) as TextView
        resendCode.setOnClickListener(resendClickListener)

        val code = findCachedView(R.id.editTextPAICode) as EditText
        code.addTextChangedListener(codeWatcher)
        code.setOnEditorActionListener(editorActionListener)

        val countryArray = Country.getCountries()
        // The list from Country.getCountries is cast to ArrayList and kept for the whole screen.
        countries = countryArray as ArrayList<Country>
        if (!countries!!.isEmpty()) {
            var i = 0
            val size = countries!!.size
            // Example: with countryCode "+91", the entry labelled "(IN) +91" ends with " +91", so
            // its index is stored. With "+1", an entry labelled "+1264" does not end with " +1"
            // and is skipped.
            while (i < size) {
                val label = "(" + countries!![i].isoCode!!.uppercase(Locale.getDefault()) + ")" +
                        " +" + countries!![i].dialCode
                // Every label has the form "(IN) +91" and must end with countryCode ("+91" or "91"),
                // so the last country whose dial code equals countryCode wins; a short code such as
                // "+1" does not match longer dial codes that start with it.
                if (label.endsWith(" +" + countryCode!!.removePrefix("+"))) {
                    selectedCountry = i
                }
                i++
            }
            if (selectedCountry != -1) {
                countries!![selectedCountry].isoCode!!.uppercase(Locale.getDefault())
                countries!![selectedCountry].dialCode
            }
        }

        // Half a second after start, the send button is clicked in code, so the number check or
        // SMS request begins without a tap.
        Handler().postDelayed({
            performSendClick()
        }, 500)

        (findCachedView(R.id.textViewTroubleVerification) as TextView).visibility = View.GONE

        (findCachedView(R.id.textViewTroubleVerification) as TextView).setOnClickListener {
            // The trouble link is hidden above, but when made visible it hands the user to the
            // email check instead of the SMS code.
            launchEmailVerification(
                it
            )
        }
    }

    /**
     * Opens EmailOtpPage when userEmail is known, otherwise EmailVerificationPage, passing the
     * phone, country and social sign-in extras. The result comes back under request code 107.
     */
    fun launchEmailVerification(view: View) {
        // phoneNumber, countryCode and countries are read with !!, so this relies on onCreate
        // having filled them.
        val phone = phoneNumber!!
        val code = countryCode!!
        // An unmatched country (index -1) sends an empty country name rather than failing.
        val countryName = countries!!.getOrNull(selectedCountry)?.countryName ?: ""
        var intent = Intent()
        intent = if (userEmail.isNotEmpty()) {
            Intent(applicationContext, EmailOtpPage::class.java)
        } else {
            Intent(applicationContext, EmailVerificationPage::class.java)
        }
        intent.putExtra("countryCode", code)
        intent.putExtra("phoneNumber", phone)
        intent.putExtra("countryName", countryName)
        intent.putExtra("FacebookId", facebookId)
        intent.putExtra("googleId", googleId)
        intent.putExtra("firstName", firstName)
        intent.putExtra("LastName", lastName)
        intent.putExtra("email", email)
        intent.putExtra("userEmailId", userEmail)
        intent.putExtra("isEditPhoneVerification", editVerification)
        intent.putExtra("isVerifyMobileNumber", verifyMobileNumber)
        intent.putExtra("isChangePasswordPhoneVerification", forgotVerification)
        // Request code 107 is the one onActivityResult treats specially, copying code, number and
        // country name into this screen's result.
        startActivityForResult(intent, 107)
    }

    /**
     * Keeps the six display boxes et1 to et6 in step with the hidden code field. Every change
     * first resets all boxes, then fills the first N of them.
     */
    private val codeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Each call first resets all six boxes to "-" on a gray square, then fills the first N
        // boxes with black squares for a length N from 1 to 6. Example: typing "482" shows 4, 8
        // and 2 in et1 to et3 on black, and et4 to et6 stay "-" on gray. An empty field, or one
        // longer than six characters, leaves every box showing "-".
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The text is read from the field itself rather than from s; both hold the same
            // content here.
            val chars = (findCachedView(R.id.editTextPAICode) as EditText?)!!.text.toString().toCharArray()
            (findCachedView(R.id.et1) as TextView?)!!.text = "-"
            (findCachedView(R.id.et2) as TextView?)!!.text = "-"
            (findCachedView(R.id.et3) as TextView?)!!.text = "-"
            (findCachedView(R.id.et4) as TextView?)!!.text = "-"
            (findCachedView(R.id.et5) as TextView?)!!.text = "-"
            (findCachedView(R.id.et6) as TextView?)!!.text = "-"
            (findCachedView(R.id.et1) as TextView?)!!.background =
                ContextCompat.getDrawable(applicationContext, R.drawable.transparent_gray_square)
            (findCachedView(R.id.et2) as TextView?)!!.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            (findCachedView(R.id.et3) as TextView?)!!.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            (findCachedView(R.id.et4) as TextView?)!!.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            (findCachedView(R.id.et5) as TextView?)!!.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            (findCachedView(R.id.et6) as TextView?)!!.background =
                applicationContext.getDrawable(R.drawable.transparent_gray_square)
            if (chars.size == 6) {
                (findCachedView(R.id.et1) as TextView?)!!.text = chars[0].toString()
                (findCachedView(R.id.et2) as TextView?)!!.text = chars[1].toString()
                (findCachedView(R.id.et3) as TextView?)!!.text = chars[2].toString()
                (findCachedView(R.id.et4) as TextView?)!!.text = chars[3].toString()
                (findCachedView(R.id.et5) as TextView?)!!.text = chars[4].toString()
                (findCachedView(R.id.et6) as TextView?)!!.text = chars[5].toString()
                (findCachedView(R.id.et1) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et2) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et3) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et4) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et5) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et6) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
            } else if (chars.size == 5) {
                (findCachedView(R.id.et1) as TextView?)!!.text = chars[0].toString()
                (findCachedView(R.id.et2) as TextView?)!!.text = chars[1].toString()
                (findCachedView(R.id.et3) as TextView?)!!.text = chars[2].toString()
                (findCachedView(R.id.et4) as TextView?)!!.text = chars[3].toString()
                (findCachedView(R.id.et5) as TextView?)!!.text = chars[4].toString()
                (findCachedView(R.id.et1) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et2) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et3) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et4) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et5) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
            } else if (chars.size == 4) {
                (findCachedView(R.id.et1) as TextView?)!!.text = chars[0].toString()
                (findCachedView(R.id.et2) as TextView?)!!.text = chars[1].toString()
                (findCachedView(R.id.et3) as TextView?)!!.text = chars[2].toString()
                (findCachedView(R.id.et4) as TextView?)!!.text = chars[3].toString()
                (findCachedView(R.id.et1) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et2) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et3) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et4) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
            } else if (chars.size == 3) {
                (findCachedView(R.id.et1) as TextView?)!!.text = chars[0].toString()
                (findCachedView(R.id.et2) as TextView?)!!.text = chars[1].toString()
                (findCachedView(R.id.et3) as TextView?)!!.text = chars[2].toString()
                (findCachedView(R.id.et1) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et2) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et3) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
            } else if (chars.size == 2) {
                (findCachedView(R.id.et1) as TextView?)!!.text = chars[0].toString()
                (findCachedView(R.id.et2) as TextView?)!!.text = chars[1].toString()
                (findCachedView(R.id.et1) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
                (findCachedView(R.id.et2) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
            } else if (chars.size == 1) {
                (findCachedView(R.id.et1) as TextView?)!!.text = chars[0].toString()
                (findCachedView(R.id.et1) as TextView?)!!.background =
                    applicationContext.getDrawable(R.drawable.transparent_black_square)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Ticks once a second through handler. It shows the remaining time, hides the resend link
     * while time is left, and shows the link once the count reaches zero.
     */
    val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            val time = "00:$secondsLeft"
            var secondsLeftCondition = time
            // A single-digit count gets a leading zero: secondsLeft 7 shows "00:07", while 45
            // shows "00:45".
            secondsLeftCondition = if (secondsLeft < 10) {
                "00:0$secondsLeft"
            } else time
            (findCachedView(R.id.textViewTimer) as TextView?)!!.text = secondsLeftCondition
            // The tick that shows "00:00" leaves secondsLeft at 0, so the next tick clears the
            // text and reveals resend. A running countdown must not be posted twice, or it would
            // lose two seconds per tick.
            if (secondsLeft != 0) {
                secondsLeft--
                handler!!.postDelayed(this, 1000)
                (findCachedView(R.id.textViewPAIResendCode) as TextView?)!!.visibility = View.INVISIBLE
            } else {
                (findCachedView(R.id.textViewTimer) as TextView?)!!.text = ""
                (findCachedView(R.id.textViewPAIResendCode) as TextView?)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Routes the keyboard action of the code field through onEditorAction. GO or DONE counts as
     * pressing the send button.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
        onEditorAction(
            v,
            actionId
        )
    }
    /**
     * These listener properties are created when the activity is constructed, so they exist before
     * onCreate attaches them.
     */
    private val sendClickListener = View.OnClickListener { onSendCodeClicked(it) }
    private val resendClickListener = View.OnClickListener { resendCode(it) }

    /**
     * Asks for a new SMS to "$countryCode$phoneNumber" with the same 60-second timeout. The stored
     * resend token is passed, so the same number gets a new code.
     */
    private fun resendCode(v: View) {
        val phone = "$countryCode$phoneNumber"
        val token = resendToken!!
        dialogTitle.text =
            applicationContext.resources.getString(R.string.txt_Sending_verification_code)
        if (!isFinishing) {
            progressDialog!!.show()
        }
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phone, 60, TimeUnit.SECONDS, this, callbacks, token
        )
    }

    /**
     * First checks connectivity. On API 23 and up this needs an active network with the internet
     * capability; below that, a connected or connecting active network is enough. With no network
     * it shows a message whose OK button leaves the screen. Otherwise the route depends on
     * firebaseMode and the flags.
     */
    private fun onSendCodeClicked(v: View) {
        val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var hasInternet: Boolean
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            hasInternet = false
            val network = cm.activeNetwork
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                if (capabilities != null) {
                    hasInternet =
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
        } else {
            val activeNetwork = cm.activeNetworkInfo
            hasInternet = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }
        if (hasInternet) {
            if (firebaseMode) {
                // Example: countryCode "+91" and phoneNumber "98765" give "+9198765". The code is
                // not stripped of spaces or checked.
                val phone = "$countryCode$phoneNumber"
                // A visible linearResend means a code was already sent, so this click verifies the
                // typed code instead of sending a new one.
                if ((findCachedView(R.id.linearResend) as LinearLayout?)!!.visibility == View.VISIBLE) {
                    // Despite its name, code_required ends true only when the code field is not
                    // empty, and only then is a sign-in tried.
                    var code_required = false
                    // An empty code shows a toast, moves focus to the field and asks the soft
                    // keyboard to appear.
                    if (TextUtils.isEmpty((findCachedView(R.id.editTextPAICode) as EditText?)!!.text.toString())) {
                        (findCachedView(R.id.editTextPAICode) as EditText?)!!.isFocusable = true
                        ToastHelper.showToast(
                            this,
                            resources.getString(R.string.txt_Verification_Code_Required)
                        )
                        ViewUtils.focusEditText((findCachedView(R.id.editTextPAICode) as EditText?)!!)
                        val context = applicationContext
                        val editTextPAICode =
                            (findCachedView(R.id.editTextPAICode) as EditText?)
                        val imm =
                            context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(editTextPAICode, InputMethodManager.SHOW_IMPLICIT)
                    } else {
                        code_required = true
                    }
                    if (code_required) {
                        val code = (findCachedView(R.id.editTextPAICode) as EditText?)!!.text.toString()
                        val id = verificationId!!
                        dialogTitle.text =
                            applicationContext.resources.getString(R.string.txt_Verifying_code)
                        if (!isFinishing) {
                            progressDialog!!.show()
                        }
                        // Creating the credential and starting sign-in are wrapped together, so
                        // any exception they throw shows a retry toast instead of crashing. The
                        // result arrives in onSignInComplete on this activity.
                        try {
                            val credential = PhoneAuthProvider.getCredential(id, code)
                            auth!!.signInWithCredential(credential)
                                .addOnCompleteListener(this) { task -> onSignInComplete(task) }
                        } catch (e: Exception) {
                            ToastHelper.showToast(this, getString(R.string.please_try_again))
                        }
                    }
                } else {
                    dialogTitle.text =
                        applicationContext.resources.getString(R.string.txt_Sending_verification_code)
                    if (!isFinishing) {
                        progressDialog!!.show()
                    }
                    // Requests an SMS code with a 60-second timeout. The activity is bound to the
                    // request, and the result is reported to callbacks.
                    val options =
                        PhoneAuthOptions.newBuilder(auth!!).setPhoneNumber(phone).setTimeout(
                            60L, TimeUnit.SECONDS
                        ) // Timeout and unit
                            .setActivity(this)
                            .setCallbacks(callbacks)
                            .build()
                    PhoneAuthProvider.verifyPhoneNumber(options)
                    verifyInProgress = true
                }
            } else {
                // The REST routes send the bare number without the country prefix. Its countryCode
                // goes as a separate argument, and only in the check for an existing number.
                val phone: String = phoneNumber.toString()
                if (verifyMobileNumber) {
                    val context = applicationContext!!
                    // Lazily set up the shared preferences store
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences =
                            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences.edit()
                    }
                    // The existence check runs only when a logged-in user is stored. Otherwise the
                    // click does nothing and no wait dialog appears.
                    if (AppPreferences.getUserLogin() != null) {
                        // The wait dialog is shown only when it is not already up and the activity
                        // is not finishing, so repeated clicks do not stack dialogs.
                        if (progressDialog != null && !progressDialog!!.isShowing && !isFinishing) {
                            progressDialog!!.show()
                        }
                        val apiService =
                            RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
                                RestApiService::class.java
                            )
                        // The reply is handled by PhoneLoginCheckCallback, which receives this
                        // activity.
                        apiService.verifyMobileNumberExists(phone, countryCode)
                            .enqueue(PhoneLoginCheckCallback(this))
                    }
                } else {
                    if (progressDialog != null && !progressDialog!!.isShowing && !isFinishing) {
                        progressDialog!!.show()
                    }
                    // The device id must be non-null, because it is read with !!. It goes with the
                    // number to the mobile check, whose reply PhoneNumberVerifyCallback handles.
                    val deviceId = AppUtils.getDeviceId(applicationContext)!!
                    val apiInterface =
                        RetrofitProvider.instance.client!!.create(RestApiService::class.java)
                    apiInterface.checkMobile(phone, deviceId, "1", "YOUR_VENDOR_ID")
                        .enqueue(PhoneNumberVerifyCallback(this))
                }
            }
        } else {
            val noNetworkMsg = resources.getString(R.string.txt_No_Internet)
            showMessageDialog("", noNetworkMsg, resources.getText(R.string.OK) as String)
        }
    }

    /**
     * Called when the Firebase sign-in started in onSendCodeClicked completes. It dismisses the
     * wait dialog, then checks connectivity again before moving on.
     */
    fun onSignInComplete(task: Task<AuthResult>) {
        if (progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        // On success there are three routes, tested in this order. The forgot-password flow opens
        // ForgotChangePasswordActivity (request 100). The edit or verify flow returns code, number
        // and CountryName to the caller. Any other flow opens SignUpActivity (request 200) with
        // the social details.
        if (task.isSuccessful) {
            var hasInternet = false

            val cm = applicationContext
                .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                if (network != null) {
                    val capabilities = cm.getNetworkCapabilities(network)
                    if (capabilities != null) {
                        hasInternet =
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
            } else {
                val activeNetwork = cm.activeNetworkInfo
                hasInternet = activeNetwork != null && activeNetwork.isConnectedOrConnecting
            }
            if (hasInternet) {
                if (forgotVerification) {
                    val phone = phoneNumber!!
                    val i = Intent(applicationContext, ForgotChangePasswordActivity::class.java)
                    i.putExtra("MobileNumber", phone)
                    startActivityForResult(i, 100)
                } else if (editVerification || verifyMobileNumber) {
                    val phone = phoneNumber!!
                    val code = countryCode!!
                    val countryName = countries!!.getOrNull(selectedCountry)?.countryName ?: ""
                    val intent = Intent()
                    intent.putExtra("code", code)
                    intent.putExtra("number", phone)
                    intent.putExtra("CountryName", countryName)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    val phone = phoneNumber!!
                    val code = countryCode!!
                    val countryName = countries!!.getOrNull(selectedCountry)?.countryName ?: ""
                    val intent = Intent(applicationContext, SignUpActivity::class.java)
                    intent.putExtra("code", code)
                    intent.putExtra("phoneNum", phone)
                    intent.putExtra("CountryName", countryName)
                    intent.putExtra("FacebookId", facebookId)
                    intent.putExtra("googleId", googleId)
                    intent.putExtra("FirstName", firstName)
                    intent.putExtra("LastName", lastName)
                    intent.putExtra("Email", email)
                    startActivityForResult(intent, 200)
                }
            } else {
                val noNetworkMsg = resources.getString(R.string.txt_No_Internet)
                showMessageDialog("", noNetworkMsg, resources.getText(R.string.OK) as String)
            }
        } else {
            // A failed sign-in gives feedback only for an invalid-credentials error such as a
            // wrong code; any other failure shows nothing.
            if (task.exception is FirebaseAuthInvalidCredentialsException) {
                ToastHelper.showToast(this, resources.getString(R.string.Invalid_code))
            }
        }
    }

    public
    /**
     * Restores verifyInProgress saved by onSaveInstanceState, using the same key.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        verifyInProgress = savedInstanceState.getBoolean(verifyKeyName)
    }

    fun onBackClicked(v: View?) {
        finish()
    }

    /**
     * Goes through the view's click, so the automatic send, the keyboard action and a real tap all
     * share sendClickListener.
     */
    private fun performSendClick() {
        (findCachedView(R.id.textViewPAIAuthInNumber) as TextView?)!!.performClick()
    }

    /**
     * Returning true consumes GO or DONE; any other action returns false and keeps the default
     * handling.
     */
    private fun onEditorAction(v: TextView, actionId: Int): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) {
            performSendClick()
            true
        } else {
            false
        }
    }

    /**
     * Closing the message also runs the back action, so acknowledging the no-network notice leaves
     * this screen.
     */
    private fun onDialogOkClicked(alertDialog: Dialog, v: View) {
        alertDialog.dismiss()
        onBackPressed()
    }

    /**
     * Builds a one-button full-screen dialog from common_dialog. An empty title hides the title
     * view. The dialog cannot be cancelled, so the button is the only way out.
     */
    fun showMessageDialog(title: String, message: String, button: String) {
        val alertDialog = Dialog(this)
        alertDialog.setCancelable(false)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.common_dialog)
        val dialog_title = alertDialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_description = alertDialog.findViewById<TextView>(R.id.dialog_description)
        val dialog_button = alertDialog.findViewById<Button>(R.id.dialog_button)
        dialog_title.text = title
        dialog_description.text = message
        dialog_button.text = button
        if (!title.equals("")) {
            dialog_title.visibility = View.VISIBLE
        } else {
            dialog_title.visibility = View.GONE
        }
        dialog_button.setOnClickListener { view -> onDialogOkClicked(alertDialog, view) }
        alertDialog.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        // The window is sized to fill the screen after show().
        alertDialog.getWindow()!!
            .setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }

    public
    /**
     * Every child result ends this activity. A successful email check (107) forwards code, number
     * and CountryName with isEmailVerified true. Any other OK result passes on a plain RESULT_OK,
     * and any non-OK result becomes RESULT_CANCELED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 107 && resultCode == RESULT_OK) {
            // When the 107 reply carries no data, the !! throws and is caught. The flow then falls
            // through to a plain RESULT_OK and the finish() at the end.
            try {
                val result = Intent()
                result.putExtra("code", data!!.getStringExtra("code"))
                result.putExtra("number", data.getStringExtra("number"))
                result.putExtra("CountryName", data.getStringExtra("CountryName"))
                result.putExtra("isEmailVerified", true)
                setResult(RESULT_OK, result)
                finish()
                return
            } catch (e: Exception) {
            }
            setResult(RESULT_OK)
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    public
    /**
     * Stores verifyInProgress so a recreated activity can restore it in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(verifyKeyName, verifyInProgress)
    }
}
