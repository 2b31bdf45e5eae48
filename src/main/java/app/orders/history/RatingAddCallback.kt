/*
 * Handles the reply to a rating submission made from RatingCustomizeSheet. An accepted reply
 * clears the saved rating details, cancels this order's delivered notifications, shows the server
 * message and leaves the screen, either going back or restarting through SplashActivity. A
 * rejected body shows an error dialog and clears submit loading. Each step reaches the activity
 * through the sheet, so the sheet is expected to be attached when the reply arrives.
 */
package app.orders.history

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.model.response.OrderResponse
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.SplashActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only HTTP 200 is handled, and onFailure does nothing, so other codes and network errors leave
 * the sheet unchanged.
 */
class RatingAddCallback(private val fragment: RatingCustomizeSheet) : Callback<OrderResponse> {

  override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
    // Built up front from the sheet's context, but only the rejected-body branch uses it.
    val errorMessage = fragment.requireContext().resources.getString(R.string.Something_went_wrong_Try_again_later)
    when (response.code()) {
      200 -> {
        // A 200 with a null body, or with a body code other than 200, goes to the error dialog. A
        // null body code also fails this test.
        val ratingResponse = response.body()
        // The body's own code must also be 200. Otherwise an error dialog is shown and submit
        // loading is cleared.
        if (response.isSuccessful && ratingResponse != null && ratingResponse.code == 200) {
          try {
            // A null message throws here, and the outer catch then skips the toast and navigation.
            val message: String = ratingResponse.message!!
            try {
              // Loading is set rather than cleared on success, since the screen is left right
              // after.
              fragment.setSubmitLoading(true)
              try {
                // Lazily open the shared preferences store
                val prefsContext = fragment.requireActivity()
                if (AppPreferences.preferences == null) {
                  val sharedPreferences =
                    prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                  AppPreferences.preferences = sharedPreferences
                  AppPreferences.editor = sharedPreferences.edit()
                }
                // Saved rating details are cleared once the server accepts the submission.
                AppPreferences.saveRatingDetails(null)
                val mNotificationManager =
                  fragment.requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                try {
                  val mNotificationManager2 =
                    mNotificationManager
                  // Drop any "delivered" notification that belongs to this order
                  for (sbn in mNotificationManager2.activeNotifications) {
                    val title: String = sbn.notification.extras.getString(Notification.EXTRA_TITLE).toString()
                    val message2: String = sbn.notification.extras.getString(Notification.EXTRA_TEXT)!!
                    val packageName: String = sbn.packageName.toString()
                    if (message2.contains(fragment.order!!.orderId!!, false) && message2.contains("delivered", false)) {
                      (fragment.requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                        sbn.id)
                    }
                  }
                } catch (ignored: Exception) {
                }
              } catch (ignored: Exception) {
              }
              // Reached even if the preference or notification steps failed, because each of them
              // sits in its own try block.
              ToastHelper.showToast(fragment.requireActivity(), message)
              // Only "appclose" equal to "1" restarts through SplashActivity and finishes this
              // activity. Any other value just goes back.
              if (fragment.requireActivity().intent.getStringExtra("appclose") != null &&
                fragment.requireActivity().intent.getStringExtra("appclose") == "1"
              ) {
                fragment.requireActivity().finish()
                val intent2 = Intent(fragment.context, SplashActivity::class.java)
                fragment.requireActivity().startActivity(intent2)
                fragment.requireActivity().finish()
              } else {
                fragment.requireActivity().onBackPressed()
              }
            } catch (ignored: Exception) {
            }
          } catch (ignored: Exception) {
          }
        } else {
          try {
            AppUtils.showAlertDialog(
              "",
              errorMessage,
              fragment.resources.getText(R.string.OK) as String,
              fragment.requireActivity(),
              true)
            // The dialog is shown first. If showing it throws, loading is not cleared.
            fragment.setSubmitLoading(false)
          } catch (ignored: Exception) {
          }
        }
      }
    }
  }

  override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
  }
}
