/*
 * Collects an email address, checks its format and network access, and opens EmailOtpPage with
 * that address plus the extras this page was started with. onCreate must copy the incoming extras
 * into the fields first, because onContinueClick forwards those fields unchanged. Once
 * EmailOtpPage returns, onActivityResult passes its outcome back to this page's caller and closes
 * the page. The result reaches the caller only through that path.
 */
package com.welmeto.ordering.ui.EmailOtp.Activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import androidx.appcompat.app.AppCompatActivity
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import com.welmeto.ordering.R

class EmailVerificationPage : AppCompatActivity() {

    /**
     * Holds the address typed into the field, sent on as "userEmailId". The field email below
     * keeps the incoming "email" extra instead.
     */
    private var userEmail=""
    private var phoneNumber:String=""
    private var countryCode:String=""
    private var countryName:String=""
    private var facebookId:String=""
    private var googleId:String=""
    private var firstName:String=""
    private var lastName:String=""
    private var email:String=""
    /**
     * These three flags come from the launching intent and are forwarded unchanged. The key
     * "isChangePasswordPhoneVerification" fills isChangePasswordVerification.
     */
    var isEditPhoneVerification=false
    var isChangePasswordVerification=false
    var isVerifyMobileNumber=false

    /**
     * Closes the page without calling setResult, so the caller gets Android's default
     * RESULT_CANCELED.
     */
    fun onBackClick(view: android.view.View) {
        finish()
    }

    fun onContinueClick(view: android.view.View) {
        // If the view is missing, text is null and Kotlin's nullable toString() gives "null". That
        // value then fails the format check.
        val emailValue = findViewById<androidx.appcompat.widget.AppCompatEditText?>(R.id.emailEditText)
            ?.text
            .toString()
        var isEmailSatisfied = true
        try {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
                isEmailSatisfied = false
            }
        } catch (e: java.lang.Exception) {
            // A failing format check does not block the user
        }
        if (isEmailSatisfied == false) {
            val alertMessage4 = getString(R.string.txt_Check_email_address_format)
            val edit_email = findViewById<android.widget.EditText?>(R.id.emailEditText)
            ToastHelper.showToast(this@EmailVerificationPage, alertMessage4)
            if (edit_email != null) {
                // Puts the cursor after the last character, for example at position 3 for "abc",
                // then asks for the soft keyboard so the user can correct the address.
                val pos = edit_email.text.length
                if (pos > 0) edit_email.setSelection(pos)
                (getSystemService(android.app.Service.INPUT_METHOD_SERVICE)
                        as android.view.inputmethod.InputMethodManager)
                    .showSoftInput(edit_email, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
            }
        }
        if (isEmailSatisfied) {
            val mContext:android.content.Context=this@EmailVerificationPage.applicationContext
            val connectivityManager =
                mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
                        as android.net.ConnectivityManager
            var activeNetworkInfo = false
            // On API 23 and above, the page counts as online only if the active network reports
            // NET_CAPABILITY_INTERNET. Older devices use the older isConnectedOrConnecting check
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null)
                        if (networkCapabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            activeNetworkInfo = true
                }
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnectedOrConnecting)
                    activeNetworkInfo = true
            }


            if (activeNetworkInfo) {
                userEmail = findViewById<androidx.appcompat.widget.AppCompatEditText?>(R.id.emailEditText)
                    ?.text
                    .toString()
                val emailPage= Intent(mContext,EmailOtpPage::class.java)
                // Extra keys are case-sensitive. "FacebookId" and "LastName" must be spelled
                // exactly as the receiving page reads them.
                emailPage.putExtra("countryCode",countryCode)
                emailPage.putExtra("phoneNumber",phoneNumber)
                emailPage.putExtra("countryName",countryName)
                emailPage.putExtra("FacebookId",facebookId)
                emailPage.putExtra("googleId",googleId)
                emailPage.putExtra("firstName",firstName)
                emailPage.putExtra("LastName",lastName)
                emailPage.putExtra("email",email)
                emailPage.putExtra("userEmailId",userEmail)
                emailPage.putExtra("isEditPhoneVerification",isEditPhoneVerification)
                emailPage.putExtra("isChangePasswordPhoneVerification",isChangePasswordVerification)
                emailPage.putExtra("isVerifyMobileNumber",isVerifyMobileNumber)
               // onActivityResult does not compare the request code 107, so any result that comes
               // back is handled the same way.
               startActivityForResult(emailPage, 107)
            }else{
                val message = resources.getString(R.string.txt_No_Internet)
                val ok_button = resources.getText(R.string.OK) as kotlin.String
                // Shows an alert with an empty title, the no-internet message and an OK label. The
                // page stays open so the user can try again.
                AppUtils.showAlertDialog("",message, ok_button, this@EmailVerificationPage, true)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification_page)
        AppUtils.setupActivity(this@EmailVerificationPage)

        val imgBackPress =findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.back_imageView)
        imgBackPress.setOnClickListener {
            onBackClick(it)
        }
        val btnContinue=findViewById<android.widget.LinearLayout>(R.id.linearEmailContinue)
        btnContinue.setOnClickListener {
            onContinueClick(it)
        }

        // Each !! throws if its string extra is absent. The catch then closes the page, and any
        // fields set before the missing key keep their values. The boolean extras default to false
        // and are read only if every string extra was present.
        try {

            phoneNumber = intent.getStringExtra("phoneNumber")!!
            countryCode = intent.getStringExtra("countryCode")!!
            countryName = intent.getStringExtra("countryName")!!
            googleId = intent.getStringExtra("googleId")!!
            firstName = intent.getStringExtra("firstName")!!
            lastName = intent.getStringExtra("LastName")!!
            email = intent.getStringExtra("email")!!
            isEditPhoneVerification= intent.getBooleanExtra("isEditPhoneVerification", false)
            isChangePasswordVerification = intent.getBooleanExtra("isChangePasswordPhoneVerification",false)
            isVerifyMobileNumber = intent.getBooleanExtra("isVerifyMobileNumber",false)

        } catch (e: Exception) {
           finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is relayed as success. Every other code, including a back press on
        // EmailOtpPage, is reported as RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            try {
                val resultIntent=Intent()
                // If data is null, data!! throws. Control then skips to the fallback setResult
                // below, and no extras are sent.
                resultIntent.putExtra("code",data!!.getStringExtra("code"))
                resultIntent.putExtra("number",data!!.getStringExtra("number"))
                resultIntent.putExtra("CountryName",data!!.getStringExtra("CountryName"))
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
                // This return stops the fallback setResult from overwriting the result that
                // carries the extras.
                return
            } catch (e: Exception) {
            }
            // Without result data the page still reports success
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
