/*
 * Opens a restaurant menu from a restaurant lookup, choosing the result that matches the ids in
 * idList.
 */
package app.dashboard

import app.booking.model.ApiResponse
import app.imagepicker.AppUtils
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the restaurant list returned by the API and opens the restaurant menu page.
 */
internal class RestaurantMenuCallback(private val idList: String, private val fragment: DashboardFragment?) : Callback<ApiResponse> {
    public override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.code() == 200) {
            val apiResponse: ApiResponse? = response.body()
            if (response.isSuccessful() && apiResponse != null) {
                if (apiResponse.code == 200 && apiResponse.result.isNotEmpty()) {
                    var index: Int = 0
                    // Later ids override earlier ones, and the last match for an id wins: ids 7,9
                    // against results [9, 7] end at index 0. With no match, index stays 0 and the
                    // first result opens.
                    for (id in idList.split(",")) {
                        for (i in 0 until apiResponse.result.size) {
                            if (apiResponse.result[i].restaurantId.equals(id)) {
                                index = i
                            }
                        }
                    }
                    // Flag "0" is set before the menu starts; the fragment and its activity must
                    // be non-null.
                    AppUtils.setFlag("0")
                    RestaurantMenuPage.startRestaurantMenu(fragment!!.getActivity()!!, apiResponse.result.get(index))
                }
            }
        }
    }

    public override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
    }
}
