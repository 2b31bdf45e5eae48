/*
 * Handles the server's reply to an OTP verification request sent from EmailOtpPage and decides
 * where that page goes next. The loading indicator is hidden on every outcome. When the HTTP
 * status is 200 and the body's code is also 200, the server message is shown and, if an
 * internet-capable network is present, the page's verification flags choose the next step. In the
 * change-password and sign-up cases a new activity is started for a result, while in the edit and
 * verify-mobile cases the phone details go back to the page's caller and the page closes. Any
 * other status, a body code other than 200, or a transport failure ends in an error toast.
 */
package app.net.emailotp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailOtpPage
import com.welmeto.ordering.ui.forgot_password.ForgotChangePasswordActivity
import com.welmeto.ordering.ui.signup.SignUpActivity
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper as ToastUtil
import app.model.response.OrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Callback for handling responses from an OTP API request.
class OtpResponseCallback(private val page: EmailOtpPage) : Callback<OrderResponse> {

    // Handles a successful response from the OTP API request.
    override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
        AppUtils.hideLoading()

        // Success is checked at two levels, the HTTP status and the code field inside the body,
        // and both must equal 200.
        if (response.code() == 200) {
            val result = response.body()!!

            if (result.code!! == 200) {
                ToastUtil.showSuccess(page, result.message)

                val manager = page.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var networkConnected = false
                // From API 23 the active Network's capabilities are checked for
                // NET_CAPABILITY_INTERNET; older releases read NetworkInfo, where a connecting
                // state counts as connected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val activeNetwork = manager.activeNetwork
                    if (activeNetwork != null) {
                        val capabilities = manager.getNetworkCapabilities(activeNetwork)
                        if (capabilities != null) {
                            networkConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }
                    }
                } else {
                    val activeNetworkInfo = manager.activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                        networkConnected = true
                    }
                }
                if (networkConnected) {
                    // The flags are tested in order, so a page with both
                    // isChangePasswordPhoneVerification and isEditPhoneVerification set takes the
                    // change-password branch.
                    when {
                        page.isChangePasswordPhoneVerification -> {
                            // Navigate to change password page
                            val intent = Intent(page.applicationContext, ForgotChangePasswordActivity::class.java)
                            intent.putExtra("MobileNumber", page.phoneNumber)
                            // Request code 100 identifies this launch when its result comes back
                            // to the page.
                            page.startActivityForResult(intent, 100)
                        }

                        page.isEditPhoneVerification || page.isVerifyMobileNumber -> {
                            // Handle edit phone verification or mobile number verification
                            val intent = Intent()
                            intent.putExtra("code", page.countryCode)
                            intent.putExtra("number", page.phoneNumber)
                            intent.putExtra("CountryName", page.countryName)
                            page.setResult(Activity.RESULT_OK, intent)
                            page.finish()
                        }

                        else -> {
                            // Register a new phone number
                            val intent = Intent(page.applicationContext, SignUpActivity::class.java)
                            intent.putExtra("code", page.countryCode)
                            intent.putExtra("phoneNum", page.phoneNumber)
                            intent.putExtra("CountryName", page.countryName)
                            intent.putExtra("FacebookId", page.facebookId)
                            intent.putExtra("googleId", page.googleId)
                            intent.putExtra("FirstName", page.firstName)
                            intent.putExtra("LastName", page.lastName)
                            intent.putExtra("Email", page.email)
                            intent.putExtra("userOtpEmailId", page.userEmailId)
                            // Request code 200; sign-up receives the phone data plus whatever
                            // social-login ids, names and emails the page holds.
                            page.startActivityForResult(intent, 200)
                        }
                    }
                } else {
                    val txtNoInternet = page.resources.getString(R.string.txt_No_Internet)
                    // The dialog has an empty title, and the CharSequence from getText is cast to
                    // String for the button label.
                    page.showDialog("", txtNoInternet, (page.resources.getText(R.string.OK)) as String)
                }
            } else {
                ToastUtil.showError(page, result.message)
            }
        } else {
            ToastUtil.showError(page, page.getString(R.string.please_try_again))
        }
    }

    // Handles a failure scenario from the OTP API request.
    override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
        // Loading is hidden first so the page can be used again after a network or conversion
        // failure.
        AppUtils.hideLoading()
        ToastUtil.showError(page, page.getString(R.string.please_try_again))
    }
}
