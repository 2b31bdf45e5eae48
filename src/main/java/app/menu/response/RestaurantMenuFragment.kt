package app.menu.response

import android.view.View
import android.widget.AdapterView
import app.imagepicker.ImagePicker.ImagePickListener
import app.listener.order.TextResultListener
import app.model.status.StatusResponse
import app.restaurant.menu.model.MenuItem2
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RestaurantMenuFragment {
    /**
     * Passes picker results to uploadPrescriptionImages. A single path is wrapped in a one-element
     * list, and a null path or list throws.
     */
    class ResultCallbackAdapter(val fragment: RestaurantMenuFragment) : ImagePickListener {

        override fun onImagePicked(imagePath: String?) {
            val list = ArrayList<String>()
            list.add(imagePath!!)
            fragment.uploadPrescriptionImages(list)
        }

        override fun onImagesPicked(imagePaths: java.util.ArrayList<String>?) {
            fragment.uploadPrescriptionImages(imagePaths!!)
        }
    }

    class SpinnerSelectionListener(val listener: TextResultListener, val timeArray: ArrayList<String>) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
            // pos indexes timeArray directly, so the array must match the spinner's items in order
            // and length.
            listener.onTextResult(timeArray[pos])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Both the response and any failure are ignored.
     */
    class NoOpCallback : Callback<StatusResponse?> {
        override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {}

        override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {}
    }



    /**
     * These subclasses keep the full generic type at runtime for Gson, which erasure would
     * otherwise drop. The pickup and delivery tokens describe the same type.
     */
    class PickupOptionListToken : TypeToken<ArrayList<MenuItem2?>?>()

    class DeliveryOptionListToken : TypeToken<ArrayList<MenuItem2?>?>()

    class StringListToken : TypeToken<ArrayList<String?>?>()


}
