/*
 * Handles the server's reply to a request that returns a saved shipping address and completes the
 * address step in DeliveryDetails. Only an HTTP 200 whose envelope also carries code 200 goes on,
 * and the device must then have a network with internet capability. With a connection, the address
 * either becomes a primary-address selection passed to activity.submitAddress or goes back to the
 * caller as JSON before the activity finishes. Every other path, onFailure included, hides the
 * loader and shows a toast, while the submitAddress path leaves the loader showing.
 */
package app.delivery.details

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails
import app.address.model.AddressSelectRequest
import app.address.model.ResponseEnvelope
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeliveryDetailsCallback(private val activity: DeliveryDetails) :
    Callback<ResponseEnvelope?> {
    override fun onResponse(
        call: Call<ResponseEnvelope?>,
        response: Response<ResponseEnvelope?>
    ) {
        val strErrorMsg = activity.resources.getString(R.string.please_try_again)
        // Any other HTTP status hides the loader and shows the generic retry message.
        if (response.code() == 200) {
            val responseEnvelope = response.body()
            if (response.isSuccessful) {
                // The envelope's own code, not just the HTTP status, decides success, and a
                // successful envelope must carry a non-null result.
                if (responseEnvelope != null && responseEnvelope.code == 200) {
                    val shippingAddressDTO = responseEnvelope.result!!
                    val connectivityManager =
                        activity
                            .applicationContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    var isConnected = false
                    // From API 23 the active network must report internet capability; older
                    // releases accept a network that is connected or still connecting. The
                    // capability means the network claims internet access, not that it was
                    // verified.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val activeNetwork: Network? = connectivityManager.activeNetwork
                        if (activeNetwork != null) {
                            val capabilities: NetworkCapabilities? =
                                connectivityManager.getNetworkCapabilities(activeNetwork)
                            if (capabilities != null) {
                                isConnected = (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            }
                        }
                    } else {
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                            isConnected = true
                        }
                    }
                    if (isConnected) {
                        // The loader is not hidden on this path, so it stays visible while the
                        // selection request runs.
                        if (activity.isPrimaryAddressSelection) {
                            val addressSelectRequest = AddressSelectRequest()
                            addressSelectRequest.addressId =
                                shippingAddressDTO.shippingId.toString()
                            // savedAddress must already be set on the activity, or this throws.
                            addressSelectRequest.userId = activity.savedAddress!!.userId
                            addressSelectRequest.languageFlag =
                                AppUtils.getLanguageFlag(activity.applicationContext)
                            activity.submitAddress(addressSelectRequest, shippingAddressDTO)
                        } else {
                            AppUtils.hideLoader()
                            // The "AddressData" extra holds the address as JSON, the same key
                            // AddressAdapter uses when it opens AddAddressActivity.
                            val json = Gson().toJson(shippingAddressDTO)
                            val intent = Intent()
                            intent.putExtra("AddressData", json)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } else {
                        AppUtils.hideLoader()
                        ToastHelper.ToastUtil.showToast(activity, strErrorMsg)
                    }
                } else {
                    AppUtils.hideLoader()
                    // Shows the server's own message when a body exists; a null body makes the !!
                    // throw, and the generic retry text is shown instead.
                    try {
                        ToastHelper.ToastUtil.showToast(activity, response.body()!!.message)
                    } catch (e: Exception) {
                        ToastHelper.ToastUtil.showToast(activity, strErrorMsg)
                    }
                }
            } else {
                AppUtils.hideLoader()
                ToastHelper.ToastUtil.showToast(activity, strErrorMsg)
            }
        } else {
            AppUtils.hideLoader()
            ToastHelper.ToastUtil.showToast(activity, strErrorMsg)
        }
    }

    /**
     * Called for network errors or a reply that cannot be parsed; the request is not retried here.
     */
    override fun onFailure(call: Call<ResponseEnvelope?>, t: Throwable) {
        AppUtils.hideLoader()
        val strErrorMsg = activity.resources.getString(R.string.please_try_again)
        ToastHelper.ToastUtil.showToast(activity, strErrorMsg)
    }
}
