/*
 * Lets a user set a new password for the mobile number passed in the launching intent: it
 * validates the two password fields, checks connectivity, then enqueues a change-password request
 * whose result goes to ChangePasswordCallback. That callback and LoginCallback are given this
 * activity, and its public methods are the entry points such callers can use. These restore the
 * button, store an auth token, log in with the new password or open the profile editor. The login
 * sends deviceToken, which is filled asynchronously by the Firebase listener set up in onCreate,
 * so it is still empty if that fetch has not succeeded.
 */
package com.welmeto.ordering.ui.forgot_password

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.network.auth.AuthToken
import app.auth.passwordreset.ChangePasswordCallback
import app.auth.passwordreset.ChangePasswordRequest
import app.auth.passwordreset.ChangePasswordResponse
import app.auth.passwordreset.LoginCallback
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditUserDetailActivity
import kotlinx.android.synthetic.main.activity_forgot_change_password.*
import retrofit2.Call

class ForgotChangePasswordActivity : AppCompatActivity() {

    /**
     * Empty until the Firebase success listener stores a non-empty token;
     * submitForgotPasswordChange sends whatever value it holds at that moment.
     */
    private var deviceToken: String = ""

    /**
     * Null when the launching intent has no "MobileNumber" extra; submitForgotPasswordChange
     * dereferences it with !!, so login then throws.
     */
    private var mobileNumber: String? = ""

    private val changeClickListener: View.OnClickListener = View.OnClickListener { v -> onChangePasswordClicked(v) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_change_password)
        AppUtils.setupStatusBar(this)

        // The listener is registered against this activity, so Play Services removes it when the
        // activity stops; a token that arrives after that is never stored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, OnSuccessListener<InstanceIdResult> {
            val token = it.token
            if (token.isNotEmpty()) {
                deviceToken = token
            } else {
                val msgErrorPlayServices = resources.getString(R.string.Play_Serive_not_available)
                AppUtils.showMessageDialog(
                        "",
                        msgErrorPlayServices,
                        "OK",
                        this@ForgotChangePasswordActivity,
                        true
                )
                // An empty token is kept rather than aborting, so a later login still goes out
                // with an empty device token.
                deviceToken = ""
            }
        })

        //getting intent parameters
        mobileNumber = intent.getStringExtra("MobileNumber")

        imageViewBack.setOnClickListener { v -> onBackClicked(v) }
        linearChange.setOnClickListener(changeClickListener)

        imageViewBack.visibility = View.VISIBLE
        textViewTitle.setText(resources.getString(R.string.Change_Password))
    }



    //region Actions


    private fun onBackClicked(v: View) {
        finish()
    }

    /**
     * Checks run in a fixed order and the first failure wins: empty new password, fewer than 6
     * characters, empty confirmation, then mismatch. Values are trimmed first, so "  abcde  "
     * counts as 5 characters and fails the length check whatever the confirmation holds.
     */
    private fun onChangePasswordClicked(v: View) {
        val newPassword = editNewPassword.text.toString().trim()
        val confirmPassword = editConfirmPassword.text.toString().trim()

        var isValid = true
        var viewToFocus: EditText? = null
        var msg = ""

        val check_newpassword: Boolean = !TextUtils.isEmpty(newPassword)
        if (check_newpassword) {
            if (newPassword.length >= 6) {
                //newPassword is ok
                val check_confirmpassword: Boolean = !TextUtils.isEmpty(confirmPassword)

                if (check_confirmpassword) {
                    //confirmPassword is ok
                    val check_confirmMatch: Boolean = confirmPassword != newPassword

                    if (!check_confirmMatch) {
                        //confirmPassword and newPassword match
                    }else{
                        msg = getString(R.string.txt_Confirm_must_same_required)
                        viewToFocus = editConfirmPassword
                        isValid = false
                    }
                }else{
                    msg = getString(R.string.txt_Confirm_Password_required)
                    viewToFocus = editConfirmPassword
                    isValid = false
                }

            }else{
                msg = getString(R.string.Atlease_6_character_password)
                viewToFocus = editNewPassword
                isValid = false
            }

        } else {
            // newPassword is empty
            msg = getString(R.string.txt_New_Password_required)
            viewToFocus = editNewPassword
            isValid = false
        }

        if (!isValid) {

            ToastHelper.showToast(this@ForgotChangePasswordActivity, msg)

            if (viewToFocus != null) {
                // The cursor is moved only when there is text; on an empty field the selection is
                // left as it is.
                if (viewToFocus.length() > 0) {
                    // move the cursor to the end of the text
                    viewToFocus.setSelection(viewToFocus.text.length)
                }

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm!!.showSoftInput(viewToFocus, InputMethodManager.SHOW_IMPLICIT)
            }

            return
        }


        // Connectivity is checked before any request is built; on API 23 and later the active
        // network's capabilities are used, and on older versions the deprecated NetworkInfo is
        // used.
        val manager = this@ForgotChangePasswordActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val isConnected: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkInfo = manager.activeNetwork
            if (networkInfo != null) {
                val actNw = manager.getNetworkCapabilities(networkInfo)

                // NET_CAPABILITY_INTERNET only says the network claims internet access, so a
                // connected network without working access still passes.
                isConnected = actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                isConnected = false
            }
        } else {
            val networkInfo = manager.activeNetworkInfo
            isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        }
        if (!isConnected) {
            val msg = resources.getString(R.string.txt_No_Internet)
            val titleAlert = ""
            AppUtils.showMessageDialog(
                    titleAlert,
                    msg,
                    resources.getText(R.string.OK) as String,
                    this@ForgotChangePasswordActivity,
                    true
            )
            return
        }


        // The password is re-read and trimmed here, giving the same value that passed validation
        // above.
        val user = ChangePasswordRequest()
        user.password = editNewPassword.text.toString().trim()
        user.mobileNumber = mobileNumber
        user.language = AppUtils.getLanguage(applicationContext)

        // The change button is hidden before the request is queued, so it cannot be tapped again
        // until setLoadingState(false) shows it.
        showLoading()

        val apiInterface = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
        val callUserChangePassword: Call<ChangePasswordResponse>? =
                apiInterface.changeCustomerPassword(user)

        callUserChangePassword!!.enqueue(ChangePasswordCallback(this@ForgotChangePasswordActivity, user))
    }


    /**
     * The shared AppPreferences holder is filled lazily with the private preferences file named
     * after the package. commit() writes synchronously, so the JSON token is on disk when this
     * returns.
     */
    fun saveUserAuthToken(authToken: AuthToken) {
        if (AppPreferences.preferences == null) {
            val sharedPreferences = this@ForgotChangePasswordActivity.getApplicationContext().getSharedPreferences(this@ForgotChangePasswordActivity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        //saving data of user auth token
        AppPreferences.editor!!.putString("USER_AUTH_TOKEN", Gson().toJson(authToken))
        AppPreferences.editor!!.commit()
    }

    /**
     * Both branches leave the loader enabled; only the false branch swaps visibility back, hiding
     * the loader and showing the change button.
     */
    fun setLoadingState(isLoading: Boolean) {

        if (isLoading) {
            loadingChange.startLoading()
            loadingChange.isEnabled = true
        } else {
            loadingChange.stopLoading()
            loadingChange.isEnabled = true
            loadingChange.visibility = View.GONE
            linearChange.visibility = View.VISIBLE

        }
    }

    /**
     * Requires a non-null session token and mobileNumber (both forced with !!). It logs in with
     * the new password from the field, so the field must still hold the value that was submitted.
     */
    fun submitForgotPasswordChange(dialogbox: Dialog, v: View) {
        dialogbox.dismiss()

        val token = AppUtils.getSessionToken(applicationContext)!!
        AppUtils.dismissKeyboard(this@ForgotChangePasswordActivity)
        showLoading()

        // The login type, country code option and the trailing "1" are sent as fixed literals.
        val loginType = "A"
        val contryCodeOption = "40818"



        val crredentials = editNewPassword.text.toString().trim()

        val apiInterface = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
        apiInterface.loginUser(mobileNumber!!, crredentials, deviceToken, loginType, token, AppUtils.getLanguage(applicationContext), contryCodeOption,"1").enqueue(LoginCallback(token,this@ForgotChangePasswordActivity))
    }

    /**
     * Passes the caller's email, profile image and code, plus this screen's mobileNumber, to the
     * profile editor; its result comes back through onActivityResult with request code 101.
     */
    fun openEditUserDetail(dialogbox: Dialog, emailId: String, profileImage: String, changedCode: String, v: View) {
        dialogbox.dismiss()

        val intent = Intent(this@ForgotChangePasswordActivity, EditUserDetailActivity::class.java)
                intent.putExtra("userEmail",emailId)
                intent.putExtra("userProfile",profileImage)
                intent.putExtra("userMobileNumber",mobileNumber)
                intent.putExtra("userChangedCode",changedCode)
        startActivityForResult(intent, 101)
    }

    //endregion


    private fun showLoading() {
        linearChange.visibility = View.GONE
        loadingChange.visibility = View.VISIBLE
        // The primary colour is set transparent and the three stroke paints orange before the
        // animation starts; the paint getters are forced with !!.
        loadingChange.setColorPrimary(ContextCompat.getColor(applicationContext,R.color.transparent_color))
        loadingChange.getPathEffectPaint()!!.setColor(ContextCompat.getColor(applicationContext,R.color.app_orange))
        loadingChange.getPathEffectPaint2()!!.setColor(ContextCompat.getColor(applicationContext,R.color.app_orange))
        loadingChange.getStrokePaint()!!.setColor(ContextCompat.getColor(applicationContext,R.color.app_orange))
        loadingChange.startAnimation()
        // Disabling the loader while a request runs is undone by setLoadingState in both of its
        // branches.
        loadingChange.isEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any returning activity ends this screen; every
        // result other than RESULT_OK is reported to the caller as RESULT_CANCELED.
        setResult(if (resultCode == RESULT_OK) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
