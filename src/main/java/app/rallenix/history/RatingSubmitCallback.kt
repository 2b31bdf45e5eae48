/*
 * Handles the server reply to a rider review sent from TaxiRatingDialog. A reply counts as
 * accepted only when the HTTP status is 200, the body is present and the body's own code is also
 * 200. On acceptance, ride notifications are cleared, the host screen is left and the server
 * message is shown. Any other reply, or a transport failure, shows a generic error dialog and
 * restores the dialog's submit button through setSubmitLoading.
 */
package app.rallenix.history

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.model.response.OrderResponse
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.SplashActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingSubmitCallback(private val fragment: TaxiRatingDialog) : Callback<OrderResponse> {
	override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
		val error = fragment.context!!.resources.getString(R.string.Something_went_wrong_Try_again_later)
		run {
			if (response.code() == 200) {
				val responseObj = response.body()
				if (response.isSuccessful && responseObj != null) {
					val responseCode = responseObj.code
					if (responseCode != null && responseCode == 200) {
						val message = responseObj.message!!
						TaxiRatingDialog.setSubmitLoading(fragment, true)
						// Dismiss the "delivered" notifications that belong to this ride
						try {
							val notificationManager = fragment.activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
							// Cancels each active notification whose text holds both this ride's
							// id and the word delivered. Any exception, such as a notification
							// with no text, stops the scan and is ignored, so the review still
							// completes.
							for (notification in notificationManager.activeNotifications) {
								if (notification.notification.extras.getString(Notification.EXTRA_TEXT)!!.contains(fragment.bookingOrder!!.rideId!!) && notification.notification.extras.getString(Notification.EXTRA_TEXT)!!.contains("delivered")) {
									notificationManager.cancel(notification.id)
								}
							}
						} catch (ignored: Exception) {
						}
						// Opened while the app was closed: restart from the splash screen
						if (fragment.activity!!.intent.getStringExtra("appclose") != null) {
							if (fragment.activity!!.intent.getStringExtra("appclose") == "1") {
								fragment.activity!!.finish()
								val intent = Intent(fragment.context, SplashActivity::class.java)
								fragment.activity!!.startActivity(intent)
								fragment.activity!!.finish()
							} else {
								fragment.activity!!.onBackPressed()
							}
						} else {
							fragment.activity!!.onBackPressed()
						}
						ToastHelper.showSuccessToast(fragment.activity!!, message)
						// Returns from onResponse itself, since run is inline, so the error dialog
						// below is skipped.
						return
					}
				}
			}
			// Reached when the status is not 200, the body is null or its own code is not 200.
			AppUtils.showCommonDialog("", error, fragment.resources.getText(R.string.OK) as String, fragment.activity!!, true)
			TaxiRatingDialog.setSubmitLoading(fragment, false)
		}
	}

	/**
	 * Transport failures, where no reply arrives at all, get the same dialog and button restore as
	 * a rejected reply.
	 */
	override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
		val error = fragment.context!!.resources.getString(R.string.Something_went_wrong_Try_again_later)
		AppUtils.showCommonDialog("", error, fragment.resources.getText(R.string.OK) as String, fragment.activity!!, true)
		TaxiRatingDialog.setSubmitLoading(fragment, false)
	}
}
