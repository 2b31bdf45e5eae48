package app.dashboard

import app.booking.model.Restaurant
import app.imagepicker.AppUtils
import app.model.response.OrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hides the progress indicator on every outcome. For request type 2 with a restaurant, it opens
 * that menu without checking the response.
 */
class DashboardFragment {
    internal class MenuRequestCallback(private val requestType: Int, private val restaurant: Restaurant?, private val fragment: DashboardFragment) : Callback<OrderResponse?> {
        public override fun onResponse(call: Call<OrderResponse?>, response: Response<OrderResponse?>) {
            AppUtils.hideProgress()
            if (requestType == 2) {
                if (restaurant != null) {
                    fragment.openRestaurantMenu(restaurant)
                }
            }
        }

        /**
         * Failure takes the same path as success.
         */
        public override fun onFailure(call: Call<OrderResponse?>, t: Throwable) {
            AppUtils.hideProgress()
            if (requestType == 2) {
                if (restaurant != null) {
                    fragment.openRestaurantMenu(restaurant)
                }
            }
        }
    }
}
