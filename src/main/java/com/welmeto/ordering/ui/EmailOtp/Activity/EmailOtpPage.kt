/*
 * Screen that checks an emailed verification code: on entry it asks the server to email a code to
 * userEmailId, starts a 60-second countdown that hides the resend link until it ends, and mirrors
 * the typed code into six display boxes. Submitting checks for a network connection and at least
 * six characters, then sends the address and code through RestApiService, with OtpResponseCallback
 * handling the reply; new code requests go through EmailOtpCallback. The countdown shares
 * timerSeconds and the lazily created handler with startTimer, and startTimer must run before the
 * runnable does because the runnable dereferences handler. A result delivered to this activity is
 * forwarded to its own caller, then the screen closes.
 */
package com.welmeto.ordering.ui.EmailOtp.Activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.welmeto.ordering.R

import app.ui.ids.ViewIds
import app.api.RestApiService
import app.net.emailotp.EmailOtpCallback
import app.net.emailotp.OtpResponseCallback
import app.network.auth.RetrofitProvider
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.imagepicker.ViewUtils

class EmailOtpPage : AppCompatActivity() {

    /**
     * Public fields filled from the launching intent in onCreate; until then they keep their
     * empty-string or false defaults.
     */
    var userEmailId = ""
    var phoneNumber = ""
    var countryCode = ""
    var countryName = ""
    var facebookId = ""
    var isEditPhoneVerification: Boolean = false
    var isChangePasswordPhoneVerification: Boolean = false
    var isVerifyMobileNumber: Boolean = false
    var googleId = ""
    var firstName = ""
    var lastName = ""
    var email = ""
    /**
     * Seconds left in the countdown, from 60 down to 0; startTimer resets it and only
     * countdownRunnable decrements it.
     */
    private var timerSeconds = 60
    /**
     * Created on the first startTimer call; countdownRunnable reposts itself through it, so the
     * runnable must not run before startTimer has set it.
     */
    private var handler: Handler? = null

    private val otpTextWatcher = object : TextWatcher {
        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            // Ignores the callback arguments and rereads the whole field, so every edit, including
            // deletions and pastes, redraws all six boxes from the current text.
            resetOtpField(findViewById<EditText>(ViewIds.editTextEmailVerificationCode).text.toString().toCharArray())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    // Counts down once per second; the resend link shows only when the countdown reaches zero.
    private val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example: 60 shows "00:60" and 9 gets a leading zero to show "00:09"; the minutes
            // part is fixed because the count never exceeds 60.
            var t = "00:$timerSeconds"
            if (timerSeconds < 10) {
                t = "00:0$timerSeconds"
            }
            findViewById<TextView>(ViewIds.textViewEmailTimer).setText(t)
            // Trace from startTimer: the first run, one second later, shows 00:60; the run at
            // about 61 seconds finds zero, writes 00:00 and at once replaces it with empty text,
            // shows the resend link and does not repost.
            if (timerSeconds != 0) {
                timerSeconds--
                handler!!.postDelayed(this, 1000)
                findViewById<TextView>(ViewIds.textViewEmailResendCode).setVisibility(View.INVISIBLE)
            } else {
                findViewById<TextView>(ViewIds.textViewEmailTimer).setText("")
                findViewById<TextView>(ViewIds.textViewEmailResendCode).setVisibility(View.VISIBLE)
            }
        }
    }
    /**
     * Kept as fields so setupViews attaches these same listener instances.
     */
    private val submitClickListener = View.OnClickListener { v -> onSubmitClicked(v) }
    private val editorActionListener =
        TextView.OnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId,
            event
        )
        }

    /**
     * Shows the loader and asks the server to email a code to userEmailId; nothing here restarts
     * the timer or hides the loader, and whatever follows the request happens in EmailOtpCallback,
     * which is handed this activity.
     */
    private fun resendCode(view: View) {
        AppUtils.showLoader(this)
        // client!! throws if RetrofitProvider has no client; the service is built anew on each
        // call.
        val service = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
        val call = service.sendEmailNotification(userEmailId)
        call.enqueue(EmailOtpCallback(this))
    }

    /**
     * Runs from the submit view, either tapped directly or clicked through the keyboard's GO or
     * DONE action.
     */
    private fun onSubmitClicked(view: View) {
        val connectivityManager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and up, checks the active network for internet capability; older versions use
        // the deprecated connection state. No active network gives false in both branches.
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
        }

        if (isConnected) {
            var isValid = true
            // Fewer than six characters, including empty, blocks the request: a toast explains,
            // the field takes focus and the keyboard is asked to show. Only this lower bound is
            // checked.
            if (findViewById<EditText>(ViewIds.editTextEmailVerificationCode).text.toString().length < 6) {
                isValid = false
                findViewById<EditText>(ViewIds.editTextEmailVerificationCode).isFocusable = true
                ToastHelper.showToast(this, resources.getString(R.string.txt_Verification_Code_Required))
                ViewUtils.focusEditText(findViewById<EditText>(ViewIds.editTextEmailVerificationCode))
                val imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(findViewById<EditText>(ViewIds.editTextEmailVerificationCode),
                    InputMethodManager.SHOW_IMPLICIT)
            }
            if (isValid) {
                // The code is sent exactly as typed, without trimming.
                val code = findViewById<EditText>(ViewIds.editTextEmailVerificationCode).text.toString()
                AppUtils.showLoader(this)
                val service =
                    RetrofitProvider.instance.client!!.create(RestApiService::class.java)
                val call = service.verifyEmailNotification(userEmailId, code)
                // The verification reply is handled entirely in OtpResponseCallback, which
                // receives this activity.
                call.enqueue(OtpResponseCallback(this))
            }
        } else {
            val infoMsg = resources.getString(R.string.txt_No_Internet)
            // Empty title hides the dialog heading; pressing OK also leaves this screen, see
            // onDialogOkClicked.
            showDialog("", infoMsg, resources.getText(R.string.OK) as String)
        }
    }


    /**
     * Runs only after onCreate has read every extra, so userEmailId is set before the resend click
     * below sends it.
     */
    private fun setupViews() {
        findViewById<LinearLayout>(ViewIds.linearEmailResend).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.back_imageView).setOnClickListener { v -> onBackClicked(v) }
        // The countdown is scheduled before the first code request goes out, so both begin on
        // entry.
        startTimer()
        findViewById<TextView>(ViewIds.emailOtpSubmit).setOnClickListener(submitClickListener)
        findViewById<EditText>(ViewIds.editTextEmailVerificationCode).addTextChangedListener(otpTextWatcher)
        findViewById<EditText>(ViewIds.editTextEmailVerificationCode).setOnEditorActionListener(editorActionListener)
        findViewById<TextView>(ViewIds.textViewEmailResendCode).setOnClickListener { v -> resendCode(v) }
        // This simulated click sends the first code as soon as the screen opens, through the same
        // path as a manual resend; performClick calls the listener whether or not the link is
        // visible.
        findViewById<TextView>(ViewIds.textViewEmailResendCode).performClick()
    }

    // Shows the entered code one character per box and highlights the filled boxes.
    private fun resetOtpField(str_to_char: CharArray) {
        // Every call first resets all six boxes to "-" on the gray square, then fills the first n.
        // Lengths of 0 or above 6 match no branch and leave every box reset. Example: "12" puts 1
        // and 2 in the first two boxes on black and leaves four dashes.
        findViewById<TextView>(ViewIds.et1).text = "-"
        findViewById<TextView>(ViewIds.et2).text = "-"
        findViewById<TextView>(ViewIds.et3).text = "-"
        findViewById<TextView>(ViewIds.et4).text = "-"
        findViewById<TextView>(ViewIds.et5).text = "-"
        findViewById<TextView>(ViewIds.et6).text = "-"
        findViewById<TextView>(ViewIds.et1).background= ContextCompat.getDrawable(applicationContext, R.drawable.transparent_gray_square)
        findViewById<TextView>(ViewIds.et2).background= applicationContext.getDrawable(R.drawable.transparent_gray_square)
        findViewById<TextView>(ViewIds.et3).background= applicationContext.getDrawable(R.drawable.transparent_gray_square)
        findViewById<TextView>(ViewIds.et4).background= applicationContext.getDrawable(R.drawable.transparent_gray_square)
        findViewById<TextView>(ViewIds.et5).background= applicationContext.getDrawable(R.drawable.transparent_gray_square)
        findViewById<TextView>(ViewIds.et6).background= applicationContext.getDrawable(R.drawable.transparent_gray_square)
        // Each branch fills the boxes from the left, one per character, and turns those boxes
        // black.
        when (str_to_char.size) {
            1 -> {
                findViewById<TextView>(ViewIds.et1).text = str_to_char[0].toString()
                findViewById<TextView>(ViewIds.et1).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
            }

            2 -> {
                findViewById<TextView>(ViewIds.et1).text = str_to_char[0].toString()
                findViewById<TextView>(ViewIds.et2).text = str_to_char[1].toString()
                findViewById<TextView>(ViewIds.et1).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et2).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
            }

            3 -> {
                findViewById<TextView>(ViewIds.et1).text = str_to_char[0].toString()
                findViewById<TextView>(ViewIds.et2).text = str_to_char[1].toString()
                findViewById<TextView>(ViewIds.et3).text = str_to_char[2].toString()
                findViewById<TextView>(ViewIds.et1).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et2).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et3).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
            }

            4 -> {
                findViewById<TextView>(ViewIds.et1).text = str_to_char[0].toString()
                findViewById<TextView>(ViewIds.et2).text = str_to_char[1].toString()
                findViewById<TextView>(ViewIds.et3).text = str_to_char[2].toString()
                findViewById<TextView>(ViewIds.et4).text = str_to_char[3].toString()
                findViewById<TextView>(ViewIds.et1).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et2).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et3).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et4).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
            }

            5 -> {
                findViewById<TextView>(ViewIds.et1).text = str_to_char[0].toString()
                findViewById<TextView>(ViewIds.et2).text = str_to_char[1].toString()
                findViewById<TextView>(ViewIds.et3).text = str_to_char[2].toString()
                findViewById<TextView>(ViewIds.et4).text = str_to_char[3].toString()
                findViewById<TextView>(ViewIds.et5).text = str_to_char[4].toString()
                findViewById<TextView>(ViewIds.et1).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et2).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et3).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et4).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et5).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
            }

            6 -> {
                findViewById<TextView>(ViewIds.et1).text = str_to_char[0].toString()
                findViewById<TextView>(ViewIds.et2).text = str_to_char[1].toString()
                findViewById<TextView>(ViewIds.et3).text = str_to_char[2].toString()
                findViewById<TextView>(ViewIds.et4).text = str_to_char[3].toString()
                findViewById<TextView>(ViewIds.et5).text = str_to_char[4].toString()
                findViewById<TextView>(ViewIds.et6).text = str_to_char[5].toString()
                findViewById<TextView>(ViewIds.et1).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et2).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et3).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et4).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et5).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
                findViewById<TextView>(ViewIds.et6).background= applicationContext.getDrawable(R.drawable.transparent_black_square)
            }
        }
    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onEditorAction(v: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Returning true consumes the action so the keyboard's default handling does not also run;
        // any other action, such as NEXT, is left to the system.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            findViewById<TextView>(ViewIds.emailOtpSubmit).performClick()
            return true
        }
        return false
    }

    /**
     * After the no-internet message, OK dismisses the dialog and then leaves this screen through
     * normal back handling instead of staying on it.
     */
    private fun onDialogOkClicked(dialogbox: Dialog, view: View?) {
        dialogbox.dismiss()
        onBackPressed()
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches do not close it; only its
     * button does, and that button also leaves this activity.
     */
    fun showDialog(title: String, description: String, buttonText: String) {
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_dialog)
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogDescription = dialog.findViewById<TextView>(R.id.dialog_description)
        val dialogButton = dialog.findViewById<Button>(R.id.dialog_button)
        dialogTitle.text = title
        dialogDescription.text = description
        dialogButton.text = buttonText
        // An empty title removes the heading from the layout instead of leaving a blank line.
        if (title != "") {
            dialogTitle.visibility = View.VISIBLE
        } else {
            dialogTitle.visibility = View.GONE
        }
        dialogButton.setOnClickListener { v: View? -> onDialogOkClicked(dialog, v) }
        val window = dialog.window
        // The transparent window background lets the common_dialog layout draw its own shape; the
        // window is then stretched to full screen after show().
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    // Passes the verified number back to the caller; a missing result intent still reports RESULT_OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var result = RESULT_OK
        // Any result other than RESULT_OK is passed on as RESULT_CANCELED. With RESULT_OK, the
        // three extras are copied under the same keys, and a missing extra is copied as null.
        if (resultCode == RESULT_OK) {
            try {
                val intent = Intent()
                // data!! throws when no intent came back; the empty catch then falls through to
                // the plain RESULT_OK below.
                intent.putExtra("code", data!!.getStringExtra("code"))
                intent.putExtra("number", data.getStringExtra("number"))
                intent.putExtra("CountryName", data.getStringExtra("CountryName"))
                setResult(RESULT_OK, intent)
                // Returning here keeps the later setResult call from replacing the result that
                // carries the extras.
                finish()
                return
            } catch (e: Exception) {
            }
        } else {
            result = RESULT_CANCELED
        }
        setResult(result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_otp_page)
        AppUtils.setupActivity(this)
        // All eight string extras must be present, because any missing one makes !! throw, and the
        // catch then closes the screen before setupViews runs, so no code is requested and no
        // timer starts. The last-name key is "LastName" with a capital L, and the three boolean
        // flags default to false.
        if (intent.hasExtra("userEmailId")) {
            try {
                userEmailId = intent.getStringExtra("userEmailId")!!
                phoneNumber = intent.getStringExtra("phoneNumber")!!
                countryCode = intent.getStringExtra("countryCode")!!
                countryName = intent.getStringExtra("countryName")!!
                googleId = intent.getStringExtra("googleId")!!
                firstName = intent.getStringExtra("firstName")!!
                lastName = intent.getStringExtra("LastName")!!
                email = intent.getStringExtra("email")!!
                isEditPhoneVerification = intent.getBooleanExtra("isEditPhoneVerification", false)
                isChangePasswordPhoneVerification =
                    intent.getBooleanExtra("isChangePasswordPhoneVerification", false)
                isVerifyMobileNumber = intent.getBooleanExtra("isVerifyMobileNumber", false)
                setupViews()
            } catch (e: Exception) {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Public; each call restarts the count from 60 and removes any pending tick first, so calling
     * it again never runs two countdowns at once. The first tick comes one second after the call.
     */
    fun startTimer() {
        if (handler == null) {
            handler = Handler()
        }
        timerSeconds = 60
        handler!!.removeCallbacks(countdownRunnable)
        handler!!.postDelayed(countdownRunnable, 1000)
    }
}
