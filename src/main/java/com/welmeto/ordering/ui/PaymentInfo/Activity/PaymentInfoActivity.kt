package com.welmeto.ordering.ui.PaymentInfo.Activity

import app.payment.model.MobileVerifyResponse
import app.shop.core.utils.AppUtils
import app.shop.core.utils.ToastUtil
import com.welmeto.ordering.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentInfoActivity(
) {
    class PaymentInfoCallback(
        private val isPlaceOrder: Boolean, private val paymentInfoActivity: PaymentInfoActivity,
        private  val checkoutParms:String
    ) : Callback<MobileVerifyResponse> {

        /**
         * Success needs both HTTP 200 and statusCode 200 in the body. isPlaceOrder picks the path.
         * When true, the order is final, so the cart is cleared and the placed dialog is shown.
         * When false, rowId is kept as the order message and Razorpay checkout opens with
         * checkoutParms.
         */
        override fun onResponse(call: Call<MobileVerifyResponse>, response: Response<MobileVerifyResponse>) {
            // The loader is hidden first, so every response path leaves it closed.
            AppUtils.hideLoader()
            if (response.code() == 200) {
                if (response.body()!!.statusCode == 200)
                {
                    if(isPlaceOrder)
                    {
                        this@PaymentInfoCallback.paymentInfoActivity.clearCartData()
                        this@PaymentInfoCallback.paymentInfoActivity.setProcessingVisible(true)
                        showOrderPlacedDialog(paymentInfoActivity)
                    }
                    else
                    {
                        this@PaymentInfoCallback.paymentInfoActivity.setOrderMessage(response.body()!!.rowId!!)
                        this@PaymentInfoCallback.paymentInfoActivity.openRazorpayCheckout(checkoutParms)
                    }

                }
                else
                {
                    setProcessingState(
                        this@PaymentInfoCallback.paymentInfoActivity,
                        false
                    )
                    val BaseString: MobileVerifyResponse = response.body()!!
                    val totals = this@PaymentInfoCallback.paymentInfoActivity.cartTotals
                    // The mobile-verification dialog appears only when the server reports
                    // verifyMobileNo 0 and cart totals exist. Any other rejected status just
                    // resets the processing state without a message.
                    if (BaseString.verifyMobileNo == 0 && totals != null) {
                        AppUtils.showDialogMessage(
                            BaseString.message!!,
                            this@PaymentInfoCallback.paymentInfoActivity,
                            totals.countryCode!!,
                            totals.mobileNumber!!
                        )
                    }
                }
            } else {
                setProcessingState(
                    this@PaymentInfoCallback.paymentInfoActivity,
                    false
                )
                val message = this@PaymentInfoCallback.paymentInfoActivity.resources.getString(
                    R.string.Something_went_wrong_Try_again_later
                )
                ToastUtil.showToast(this@PaymentInfoCallback.paymentInfoActivity, message)
            }
        }

        /**
         * A network or conversion failure gets the same reset and generic toast as a non-200
         * response.
         */
        override fun onFailure(call: Call<MobileVerifyResponse>, t: Throwable) {
            setProcessingState(
                this@PaymentInfoCallback.paymentInfoActivity,
                false
            )
            val message = this@PaymentInfoCallback.paymentInfoActivity.resources.getString(
                R.string.Something_went_wrong_Try_again_later
            )
            ToastUtil.showToast(this@PaymentInfoCallback.paymentInfoActivity, message)
            AppUtils.hideLoader()
        }
    }

}
