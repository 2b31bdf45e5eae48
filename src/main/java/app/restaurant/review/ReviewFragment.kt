/*
 * Shows a restaurant's reviews in a fragment and starts loading them the first time the fragment
 * resumes. onResume calls fetchReviews, which checks for an internet-capable network and either
 * calls fetchListData or shows a no-internet dialog whose completion runs the check again.
 * fetchListData sets up the loading state on a first load, builds a RestaurantReviewRequest from
 * restaurantId and enqueues it with a ReviewsCallback given this fragment. The pending call is
 * kept so onDestroy can cancel it. restaurant must be set before the view is created, because
 * onCreateView closes the activity when it is null.
 */
package app.restaurant.review

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.booking.model.Restaurant
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import app.review.list.ReviewAdapter
import app.review.model.ReviewListResponse
import app.review.model.ReviewModel
import app.review.model.RestaurantReviewRequest
import com.welmeto.ordering.R
import retrofit2.Call

class ReviewFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * Holds the most recently enqueued request; each fetchListData replaces it, and onDestroy
     * cancels whichever one is held.
     */
    private var call: Call<ReviewListResponse>? = null
    /**
     * Makes onResume request reviews only once, not again after the user returns from another
     * screen.
     */
    private var loaded = false
    @JvmField var reviews = ArrayList<ReviewModel>()
    @JvmField var adapter: ReviewAdapter? = null
    @JvmField var restaurant: Restaurant? = null
    @JvmField var highlighted = false
    /**
     * Copied into the request's restaurantId; it stays empty unless set through newInstance or
     * directly.
     */
    var restaurantId: String = ""

    fun getRootView(): View = rootView

    private fun fetchReviews() {
        val context = activity!!
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = manager.getNetworkCapabilities(activeNetwork)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
        } else {
            val activeNetworkInfo = manager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        if (networkConnected) {
            fetchListData()
        } else {
            AppUtils.showNoInternetDialog(activity!!, object : SimpleCallback {
                override fun onComplete() {
                    // A retry from the dialog runs the network check again, so the dialog can keep
                    // reappearing until a connection is found.
                    fetchReviews()//Try Again to Get Data
                }
            })
        }
    }

    private fun fetchListData() {
        val customID = restaurantId

        // adapter is still null before any list has been shown, so only a first load switches to
        // the full loader and hides the list, empty and retry views; later loads leave the current
        // list visible.
        if (adapter == null) {
            rootView.findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
            rootView.findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.textViewAENoData).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imageViewAENoData).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imageViewAENoData).setImageResource(R.drawable.ic_no_rest_list)
            rootView.findViewById<LinearLayout>(R.id.textViewRetry).visibility = View.GONE
        }

        val orderRequest = RestaurantReviewRequest()
        orderRequest.restaurantId = customID
        // The !! throws if getRetrofit returns null.
        val retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
        val service = retrofit.create(RestApiService::class.java)

        call = service.getRestaurantRating(orderRequest)
        call!!.enqueue(ReviewsCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.reviewfragment_layout, group, false)

        // highlighted controls both whether the name label shows and the background colour: white
        // when true, gray otherwise.
        rootView.findViewById<TextView>(R.id.restaurantName).visibility = (if (highlighted) View.VISIBLE else View.GONE)
        if (restaurant != null) {
            rootView.findViewById<TextView>(R.id.restaurantName).text = restaurant!!.name
            rootView.findViewById<LinearLayout>(R.id.reviewBackground)
                    .setBackgroundColor(ContextCompat.getColor(activity!!, if (highlighted) R.color.white else R.color.resmenucurvegray))
        } else {
            // Without a restaurant the host activity is finished, but the root view is still
            // returned so onCreateView completes.
            activity!!.finish()
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (call != null)
                call!!.cancel()
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            // loaded is already set at this point even when restaurant is null, so later resumes
            // do not fetch either.
            if (restaurant != null) {
                fetchReviews()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: Restaurant, restaurantIdArg: String, mainDb: Boolean): ReviewFragment{
            val fragment = ReviewFragment()
            fragment.restaurantId = restaurantIdArg
            fragment.highlighted = mainDb
            fragment.restaurant = data

            return fragment
        }
    }
}
