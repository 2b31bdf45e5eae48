package com.welmeto.ordering.ui.NewOtpPage.Activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.signup.NewUserSignupActivity

import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.LegalLinkSpan
import app.settings.model.AppSettings
import app.ui.binding.OtpLoginBinding

class NewOtpVerifyPage : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: OtpLoginBinding // Data Binding variable
    private var countryCode: String = ""
    private var mobileNumber: String = ""
    private var secondsLeft: Int = 60
   private var  handler: Handler?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_otp_verify_page)

        AppUtils.applyWindowInsets(this)



        // Check if country code and mobile number are received from the previous page as intent
        if (intent.hasExtra("countryCode") && intent.hasExtra("mobileNumber")) {
            // Get the country code and mobile number from the intent
            countryCode = intent.getStringExtra("countryCode")!!
            // If the extra is present but not a String, getStringExtra returns null and !! throws.
            mobileNumber = intent.getStringExtra("mobileNumber")!!

            binding.clickListener = this

            // Set features List
            val list= listOf(resources.getString(R.string.food_label),
                                            resources.getString(R.string.home_essentials_label),
                                            resources.getString(R.string.bike_taxi_label))
            // Titles and bullets alternate: title, bullet, title, bullet, title. That gives three
            // titles and two bullets.
            var titleView = createTitleView(list.get(0))
            binding.otpLayout.addView(titleView)
            val bulletView = createBulletView()
            binding.otpLayout.addView(bulletView)
            titleView = createTitleView(list.get(1))
            binding.otpLayout.addView(titleView)
            val bulletView1 = createBulletView()
            binding.otpLayout.addView(bulletView1)

            titleView = createTitleView(list.get(2))
            binding.otpLayout.addView(titleView)

            // Add underline for the clickable view
            binding.repeatResendOtpView.paintFlags = binding.repeatResendOtpView.paintFlags or
                    android.graphics.Paint.UNDERLINE_TEXT_FLAG

            binding.headerTitle.paintFlags = binding.headerTitle.paintFlags or
                    android.graphics.Paint.UNDERLINE_TEXT_FLAG

            // Set the country code and mobile number to the UI
            binding.mobileNumberText.text = "$countryCode $mobileNumber"

            // Set the OTP text change listener
            binding.otpCommonEditText.addTextChangedListener(otpTextWatcher)

            // Handle Enter key press event in the OTP EditText
            binding.otpCommonEditText.setOnEditorActionListener(editorActionListener)

          try {
              // Make the terms of service and privacy policy phrases clickable
              val terms = resources.getString(R.string.signup_terms_and_condition_label)
              val keywords = ArrayList<String>().apply {
                  add(resources.getString(R.string.signup_terms_of_service))
                  add(resources.getString(R.string.signup_privacy_policy))
              }
              val spannable = SpannableString(terms)
              // The shared preferences are created on first use, named after the package and
              // opened in mode 0 (private).
              if (AppPreferences.preferences == null) {
                  val sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                  AppPreferences.preferences = sharedPreferences
                  AppPreferences.editor = sharedPreferences.edit()
              }
              var appSettings: AppSettings? = null
              // "NA" marks a missing settings entry. In that case appSettings stays null, the !!
              // below throws, and the catch leaves the terms text unchanged.
              val settingsJson = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
              if (!settingsJson.equals("NA", ignoreCase = true)) {
                  Log.d("", "APP_SETTINGS_OBJ $settingsJson")
                  appSettings = Gson().fromJson(settingsJson, AppSettings::class.java)
              }
              val settings = appSettings!!
              // Only the first occurrence of each keyword is linked. A keyword absent from the
              // terms string gives index -1, so setSpan throws and the catch skips the rest.
              for (i in keywords.indices) {
                  spannable.setSpan(LegalLinkSpan(this, settings),
                      terms.indexOf(keywords[i]),
                      (terms.indexOf(keywords[i]) + keywords[i].length),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
              binding.termsAndConditionText.text = spannable
              binding.termsAndConditionText.movementMethod = LinkMovementMethod.getInstance()
              binding.termsAndConditionText.visibility =  View.VISIBLE
          }catch (e:Exception){}
            binding.resendOtpLayout.visibility =  View.VISIBLE
            // START TIMER TO RESEND OTP
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())}
            // Restart from 60 and drop any pending tick before posting, so only one countdown
            // chain runs; the first tick fires after one second.
            secondsLeft = 60
            handler?.removeCallbacks(timerRunnable)
            handler?.postDelayed(timerRunnable, 1000)
            updateNextButtonState()
        } else {
            // If no country code and mobile number are received, finish the activity
            finish()
        }


    }
    fun createBulletView(): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated without a parent, so the caller is responsible for adding it to a
        // layout.
        val bulletView = inflater.inflate(R.layout.login_header_bullet_symbol_textview, null, false)
        return bulletView
    }

    /**
     * The inflated layout must contain a TextView with id titleTextView.
     */
    fun createTitleView(title: String): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val titleView = inflater.inflate(R.layout.login_header_title_text_view, null, false)
        titleView.findViewById<TextView>(R.id.titleTextView).text = title
        return titleView
    }

    // Method to be called onClick Event
    override fun onClick(view: View?) {
        when (view?.id) {
            // Handle the click event for the back icon
            R.id.backIcon -> finish()

            // Handle move to next signupPage
            R.id.otpNextButton -> startActivity(Intent(this, NewUserSignupActivity::class.java))
        }
    }
    /**
     * These helpers live in the companion, so they take the page explicitly to reach its binding
     * and context.
     */
    companion object {
        // Method to update the appearance of OTP input boxes based on the OTP text entered
        fun updateOtpBoxes(page: NewOtpVerifyPage, otpEditTexts: Array<TextView>, otpText: CharArray = "".toCharArray(), isError: Boolean = false) {
            try {
                // Six dashes stand in for an empty OTP so that all six boxes are visited. Dashes
                // are never written into a box.
                val charArray = if (otpText.isEmpty()) "------".toCharArray() else otpText
                for (i in charArray.indices) {
                    // Input longer than six characters indexes past the array. The exception is
                    // swallowed after the first six boxes are updated.
                    val otpEditText = otpEditTexts[i]
                    otpEditText.text = if (charArray.get(i).toString() != "-") charArray.get(i).toString() else ""
                    otpEditText.background = if (isError) {
                        ContextCompat.getDrawable(page.applicationContext, R.drawable.red_otp_box)
                    } else {
                        if (otpText.isNotEmpty() && otpText.size > i) {
                            ContextCompat.getDrawable(page.applicationContext, R.drawable.green_otp_box)
                        } else {
                            ContextCompat.getDrawable(page.applicationContext, R.drawable.white_otp_box)

                        }
                    }
                }
            }catch (e:Exception){}
        }

        // Method to handle text changes in the OTP edit text
        private fun onOtpTextChanged(page: NewOtpVerifyPage) {
            page.updateNextButtonState()
        }

        // Method to handle the Enter key press event
        private fun handleEditorAction(page: NewOtpVerifyPage, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Handle Enter key press
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                // Trigger the click action on the button
                page.binding.submitButton.performClick()
                // Returning true consumes the Done/Go action after triggering the submit button.
                return true
            }
            return false
        }
    }

    // TextWatcher to handle OTP input changes
    private val otpTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The first call passes no text, which clears and whitens all six boxes. The second call
            // writes the typed digits and greens the first n boxes. Boxes past n stay empty.
            updateOtpBoxes(this@NewOtpVerifyPage,  arrayOf<TextView>( binding.otpEdit1, binding.otpEdit2, binding.otpEdit3, binding.otpEdit4, binding.otpEdit5, binding.otpEdit6))

            val currentOtp = binding.otpCommonEditText.text.toString().toCharArray()
            updateOtpBoxes(this@NewOtpVerifyPage, arrayOf<TextView>( binding.otpEdit1, binding.otpEdit2, binding.otpEdit3, binding.otpEdit4, binding.otpEdit5, binding.otpEdit6), currentOtp)
        }

        override fun afterTextChanged(s: Editable) {
            onOtpTextChanged(this@NewOtpVerifyPage)
        }
    }

    // OnEditorActionListener to handle Enter key press event
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        handleEditorAction(this@NewOtpVerifyPage, v, actionId, event)
    }


    // Method to update the state of the Next button based on the entered number
    fun updateNextButtonState() {
        // The button is enabled only at exactly six characters. Null text falls into the inactive
        // branch.
        val isEnabled = when (binding.otpCommonEditText.text?.toString()?.length) {
            6 -> {
                binding.submitButton.background =
                    ContextCompat.getDrawable(applicationContext, R.drawable.login_active_button)
                true
            }
            else -> {
                binding.submitButton.background = ContextCompat.getDrawable(applicationContext,
                    R.drawable.login_inactive_button)
                false
            }
        }
        binding.submitButton.isEnabled = isEnabled
    }
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Pending ticks are removed so the runnable does not update binding views after the
            // activity is destroyed.
            if (handler != null) handler?.removeCallbacks(timerRunnable)
        } catch (ex: Exception) {
        }
    }
    /**
     * Each tick shows "00:SS" and reposts itself until secondsLeft reaches 0, so 60, 59, …, 0
     * takes 61 ticks. For example, 9 shows "00:09" and 42 shows "00:42". The header title stays
     * hidden while counting and reappears when the timer text is cleared at 0.
     */
    val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            var timerText = "00:" + secondsLeft
            if (secondsLeft < 10) {
                timerText = "00:0" + secondsLeft
            }
            binding.otpTimerText.setText(timerText)
            if (secondsLeft != 0) {
                secondsLeft--
                handler!!.postDelayed(this, 1000)
                binding.headerTitleLayout.visibility =  View.INVISIBLE
            } else {
                binding.otpTimerText.setText("")
                binding.headerTitleLayout.visibility =  View.VISIBLE
            }
        }
    }
}
