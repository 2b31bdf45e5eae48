/*
 * Lets a logged-in user change their password. onCreate reads the saved user from a JSON string in
 * shared preferences, then wires the back button, the keyboard action on the confirm field and the
 * submit layout. Submitting checks the fields one rule at a time. The first failure shows a toast
 * and moves the cursor to that field. If every rule passes and a network with internet capability
 * is active, a ChangePasswordRequest is sent through Retrofit. While the request runs, the submit
 * layout is swapped for an animated LoadingButton. The static setLoading takes the outcome and
 * ends that loading state.
 */
package com.welmeto.ordering.ui.tab.Page.Profile.Activity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.login.otp.UserDetails
import app.profile.callback2.ChangePasswordCallback
import app.user.model.ChangePasswordRequest
import app.cart.AreaAddress
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.LoadingButton

class ChangePasswordPage : AppCompatActivity() {
    /**
     * Null when no login is stored. The submit path dereferences it with !!, so a valid submit
     * without a saved login throws NullPointerException.
     */
    var loginUser: UserDetails? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = applicationContext
        setContentView(R.layout.activity_change_password_page)
        AppUtils.setupActivity(this)
        // Creates the shared static preferences and editor on first use. The same guard is
        // repeated before each later read, so every path finds them set.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                context.getSharedPreferences(context.packageName, Activity.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val json =
            AppPreferences.preferences!!.getString("USER_LOCATION_OBJ", "NA")
        if (!json.equals("NA", ignoreCase = true)) {
            Log.d("", "getUserLocationInformation $json")
            val gson = Gson()
            gson.fromJson(json, AreaAddress::class.java)
        }
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                context.getSharedPreferences(context.packageName, Activity.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // "NA" is the default for a missing key, and the check ignores case, so a stored "na" also
        // counts as no login.
        loginUser = if (AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                .equals("NA", ignoreCase = true)
        ) {
            null
        } else {
            Gson().fromJson(
                AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA"),
                UserDetails::class.java
            )
        }
        findViewById<TextView>(ViewIds.textViewTitle).setText(resources.getString(R.string.Change_Password))
        findViewById<View>(ViewIds.imageViewBack).visibility = View.VISIBLE
        // Only the confirm field, the last input, gets the keyboard action listener, so Done or Go
        // there submits the form.
        findViewById<EditText>(ViewIds.editConfirmPassword).setOnEditorActionListener(editorActionListener)
        findViewById<View>(ViewIds.imageViewBack).setOnClickListener { finish() }
        findViewById<LinearLayout>(ViewIds.linearChangePassword).setOnClickListener {
            // All three values are trimmed. A field holding only spaces counts as empty, and
            // leading or trailing spaces do not count toward the length.
            val editOldPassword = findViewById<EditText>(ViewIds.editOldPassword).text.toString().trim()
            val editNewPassword = findViewById<EditText>(ViewIds.editNewPassword).text.toString().trim()
            val editConfirmPassword = findViewById<EditText>(ViewIds.editConfirmPassword).text.toString().trim()
            // validate starts true and each failing branch clears it. The branches form one
            // else-if chain, so only the first broken rule is reported per tap.
            var validate = true
            if (TextUtils.isEmpty(editOldPassword)) {
                validate = false
                ToastHelper.showToast(this@ChangePasswordPage, getString(R.string.txt_Old_Password_required))
                // Moves the cursor to the end of any existing text and asks the input method to
                // show the keyboard for this field. The selection is skipped when the field is
                // empty.
                val focusEditText = findViewById<EditText>(ViewIds.editOldPassword)
                if (focusEditText != null) {
                    if (focusEditText.text.length > 0) {
                        focusEditText.setSelection(focusEditText.text.length)
                    }
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(focusEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            } else if (TextUtils.isEmpty(editNewPassword)) {
                validate = false
                ToastHelper.showToast(this@ChangePasswordPage, getString(R.string.txt_New_Password_required))
                val focusEditText = findViewById<EditText>(ViewIds.editNewPassword)
                if (focusEditText != null) {
                    if (focusEditText.text.length > 0) {
                        focusEditText.setSelection(focusEditText.text.length)
                    }
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(focusEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            } else {
                // The trimmed new password must be at least 6 characters: "abc12" has 5 and fails,
                // "abc123" has 6 and passes.
                val isLengthValid = if (editNewPassword != null) {
                    try {
                        editNewPassword.length >= 6
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    false
                }
                if (!isLengthValid) {
                    validate = false
                    ToastHelper.showToast(this@ChangePasswordPage, getString(R.string.Atlease_6_character_password))
                    val focusEditText = findViewById<EditText>(ViewIds.editNewPassword)
                    if (focusEditText != null) {
                        if (focusEditText.text.length > 0) {
                            focusEditText.setSelection(focusEditText.text.length)
                        }
                        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(focusEditText, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else if (TextUtils.isEmpty(editConfirmPassword)) {
                    validate = false
                    ToastHelper.showToast(this@ChangePasswordPage, getString(R.string.txt_Confirm_Password_required))
                    val focusEditText = findViewById<EditText>(ViewIds.editConfirmPassword)
                    if (focusEditText != null) {
                        if (focusEditText.text.length > 0) {
                            focusEditText.setSelection(focusEditText.text.length)
                        }
                        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(focusEditText, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else if (editConfirmPassword != editNewPassword) {
                    validate = false
                    ToastHelper.showToast(this@ChangePasswordPage, getString(R.string.txt_Confirm_must_same_required))
                    val focusEditText = findViewById<EditText>(ViewIds.editConfirmPassword)
                    if (focusEditText != null) {
                        if (focusEditText.text.length > 0) {
                            focusEditText.setSelection(focusEditText.text.length)
                        }
                        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(focusEditText, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }

            //checkValidation is true
            if (validate) {

                // Uses the application context captured at the start of onCreate.
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 23 and later, checks that the active network reports the internet
                // capability. Older versions fall back to NetworkInfo and also accept a network
                // that is still connecting.
                val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val activeNetwork = connectivityManager.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        if (networkCapabilities != null) {
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                }

                //internet is available
                if (isConnected) {
                    val userId = loginUser!!.userId!!
                    val changePassword = ChangePasswordRequest()
                    // Reads the fields again instead of reusing the checked locals. The values are
                    // the same trimmed strings, because nothing runs between the checks and here.
                    changePassword.currentPassword =
                        findViewById<EditText>(ViewIds.editOldPassword).text.toString().trim()
                    changePassword.password =
                        findViewById<EditText>(ViewIds.editNewPassword).text.toString().trim()
                    changePassword.userId = userId
                    changePassword.isLanguage = AppUtils.getLanguageFlag(context)
                    // Hides the submit layout so it cannot be tapped again while the request is in
                    // flight. setLoading shows it again on failure.
                    findViewById<View>(ViewIds.linearChangePassword).visibility = View.GONE
                    findViewById<View>(ViewIds.loadingChange).visibility = View.VISIBLE
                    // Colors the LoadingButton's paints before startLoading. Those paints are
                    // expected to exist, because each one is forced non-null with !!.
                    findViewById<LoadingButton>(ViewIds.loadingChange).setColorPrimary(ContextCompat.getColor(context, R.color.transparent_color))
                    findViewById<LoadingButton>(ViewIds.loadingChange).pathEffectPaint!!.setColor(ContextCompat.getColor(context, R.color.app_orange))
                    findViewById<LoadingButton>(ViewIds.loadingChange).pathEffectPaint2!!.setColor(ContextCompat.getColor(context, R.color.app_orange))
                    findViewById<LoadingButton>(ViewIds.loadingChange).strokePaint!!.setColor(ContextCompat.getColor(context, R.color.app_orange))
                    findViewById<LoadingButton>(ViewIds.loadingChange).startLoading()
                    findViewById<View>(ViewIds.loadingChange).isEnabled = false
                    if (AppPreferences.preferences == null) {
                        AppPreferences.preferences =
                            context.getSharedPreferences(context.packageName, Activity.MODE_PRIVATE)
                        AppPreferences.editor = AppPreferences.preferences!!.edit()
                    }
                    val userJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                    val userDetails1 = if (!userJson.equals("NA", ignoreCase = true)) {
                        Gson().fromJson(userJson, UserDetails::class.java)
                    } else {
                        null
                    }
                    val userid = userDetails1!!.userId!!
                    // A null Retrofit instance from the provider throws here, before any request
                    // is built.
                    val retrofit = RetrofitProvider.instance.getRetrofit(this)!!
                    val restApiService =
                        retrofit.create(RestApiService::class.java)
                    val call = restApiService.changePassword(changePassword)
                    // enqueue returns at once and runs the request in the background. The callback
                    // gets this activity so it can reach it when the call finishes.
                    call.enqueue(ChangePasswordCallback(this@ChangePasswordPage))
                } else {
                    // Without a connection, no request is sent and the form stays as it is. A
                    // dialog with an empty title explains why.
                    val message = this@ChangePasswordPage.resources.getString(R.string.txt_No_Internet)
                    AppUtils.showAlertDialog("",
                        message,
                        this@ChangePasswordPage.resources.getText(R.string.OK) as String,
                        this@ChangePasswordPage,
                        true
                    )
                }
            }
        }
    }

    //Continue button on keyboard navigates
    val editorActionListener =
        OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                // Done or Go runs the same click handler as tapping the submit layout, including
                // validation, and then hides the keyboard. Returning true consumes the action; any
                // other action returns false so default handling continues.
                findViewById<View>(ViewIds.linearChangePassword).performClick()
                AppUtils.hideKeyboard(applicationContext, findViewById<EditText>(ViewIds.editConfirmPassword))
                return@OnEditorActionListener true
            }
            false
        }

    companion object {
        /**
         * Static, so Java code can call it without the companion. The no-argument Handler binds to
         * the calling thread's Looper, so this must be called on a thread that has one, such as
         * the main thread.
         */
        @JvmStatic
        fun setLoading(changePasswordPage: ChangePasswordPage, result: Boolean) {
            //here we stop the loading
            if (result) {
                // On success, plays the success animation and re-enables the button. One second
                // later (1000 ms) the page closes through onBackPressed.
                changePasswordPage.findViewById<LoadingButton>(ViewIds.loadingChange).loadingSuccessful()
                changePasswordPage.findViewById<LoadingButton>(ViewIds.loadingChange).isEnabled = true
                Handler().postDelayed({ changePasswordPage.onBackPressed() }, 1000L)
            } else {
                // On failure, plays the failed animation, hides the loading button and shows the
                // submit layout again so the user can retry.
                changePasswordPage.findViewById<LoadingButton>(ViewIds.loadingChange).loadingFailed()
                changePasswordPage.findViewById<LoadingButton>(ViewIds.loadingChange).isEnabled = true
                changePasswordPage.findViewById<View>(ViewIds.loadingChange).visibility = View.GONE
                changePasswordPage.findViewById<View>(ViewIds.linearChangePassword).visibility = View.VISIBLE
            }
        }
    }
}
