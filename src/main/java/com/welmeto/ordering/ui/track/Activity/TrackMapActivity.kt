/*
 * Shows the tracking screen for one order. onCreate decodes the order, passed as JSON in the
 * "OrderData" extra, and fills in the title, order id and driver photo. It then waits for the map
 * to load before sending the first tracking request. trackRequest checks for an internet-capable
 * network. It then sends the order id and language code through Retrofit and hands the reply to
 * TrackMapCallback together with this activity. With no network it shows an alert instead. The
 * back button removes pending refreshRunnable posts and closes the screen. The call dialog dials
 * the driver's contact number.
 */
package com.welmeto.ordering.ui.track.Activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.order.model.OrderDetails
import app.ui.helpers.AppUtils as JsonSupport
import app.track.callback.TrackMapCallback
import app.track.model.OrderInfo
import app.imagepicker.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.welmeto.ordering.R
import kotlinx.android.synthetic.main.activity_track_map.*
import kotlinx.android.synthetic.main.activity_track_map.view.*

class TrackMapActivity : AppCompatActivity() {

    // Set in the map-ready callback just before the first trackRequest, so it is assigned before
    // that request's reply can arrive.
    lateinit var googleMap: GoogleMap
    // MessageHandler's handleMessage is empty, so messages sent here are dropped; only posted
    // runnables such as refreshRunnable run.
    @JvmField
    var handler: Handler? = MessageHandler()

    private var order: OrderDetails? = null

    // Starts empty; @JvmField makes it a plain public field with no getter, reachable directly
    // from other classes.
    @JvmField
    var markers = ArrayList<Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_map)
        AppUtils.setLightStatusBar(this)
        val jsnOrder =intent.getStringExtra("OrderData")
        // If the extra is missing or does not parse, order is null, and the order!! uses below
        // throw a NullPointerException.
        order = JsonSupport.parseJson(jsnOrder, OrderDetails::class.java) as OrderDetails?

        textViewTitle.text = resources.getString(R.string.Track_Order)
        textViewCall.setOnClickListener{showCallDialog()}
        textViewHIOrder.text = getString(R.string.Order_Id,order!!.orderId.toString() )
        // A non-empty result is loaded through Glide into imageHIPic; an empty one falls back to
        // the no-profile drawable.
        var Reference= AppUtils.blankIfPath(order!!.driverImage!!)!!
        if(Reference.isNotEmpty()){
            var requestOption = RequestOptions.circleCropTransform();
            Glide.with(applicationContext)
                .load(Reference)
                .transform(CenterCrop(),RoundedCorners(10))
                .apply(requestOption)
                .into(imageHIPic)
        }else{
            imageHIPic.setImageResource(R.drawable.ic_no_profile)
        }

        include.imageViewBack.setOnClickListener{onBackClick()}
        // getMapAsync returns at once and invokes the lambda on load, so tracking starts only once
        // a GoogleMap exists.
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        supportMapFragment!!.getMapAsync(OnMapReadyCallback { googleMap ->
            this@TrackMapActivity.googleMap = googleMap
            trackRequest()
        })
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun trackRequest() {
        val connectivityManager =   (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        var networkInfo = false

        // On API 23 and up the active network must report the INTERNET capability; older versions
        // accept any network that is connected or connecting. With no active network, networkInfo
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val networkCapability = network?.let { connectivityManager.getNetworkCapabilities(it) }
            networkCapability?.let {
                networkInfo = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.let {
                if (it.isConnectedOrConnecting) {
                    networkInfo = true
                }
            }
        }
        if (networkInfo) {
            val orderInfo = OrderInfo()
            orderInfo.orderId = order!!.orderId
            // The language code is sent with the order id, so the reply can be localized for the
            // device.
            orderInfo.isLanguage = AppUtils.getLanguageCode(applicationContext)
            val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val restApiService = retrofit.create(RestApiService::class.java)
            // The callback gets a holder of the call, which it clears once the reply is in.
            val call = kotlin.jvm.internal.Ref.ObjectRef<retrofit2.Call<app.track.model.ApiResponse>>()
            call.element = restApiService.trackDriver(orderInfo)
            call.element.enqueue(TrackMapCallback(call, this@TrackMapActivity))
        } else {
            val message = resources.getString(R.string.txt_No_Internet)
            // The alert is the only outcome here; no request is sent and nothing is retried
            // automatically.
            AppUtils.showCommonAlertDialog("",message,resources.getText(R.string.OK) as String?,this,true)
        }
    }

    // Always ends in finish(); the handler step only removes pending refreshRunnable posts before
    // the screen closes.
    override fun onBackPressed() {
        try {
            handler?.run {
                removeCallbacks(refreshRunnable)
                // always throws; the exception is only logged below
                null!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    // Each post of this single instance re-runs trackRequest; removeCallbacks in onBackPressed
    // must be given this same object to cancel it.
    @JvmField
    val refreshRunnable = Runnable { trackRequest() }

    private fun showCallDialog() {
        val order = this.order!!
        val dialog = Dialog(this)
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_dialog_multibutton)

        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogDescription = dialog.findViewById<TextView>(R.id.dialog_description)
        val yesButton = dialog.findViewById<Button>(R.id.dialog_yes_button)
        val noButton = dialog.findViewById<TextView>(R.id.dialog_no_button)

        dialogDescription.text = getString(R.string.Call_driver,order.driverName.toString())

        dialogTitle.visibility = android.view.View.GONE
        yesButton.setOnClickListener { callProvider(dialog) }
        noButton.setOnClickListener { dismissDialog(dialog) }
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The full-screen size and dimming are set after show(), on the window now displayed; the
        // transparent background lets the layout's own shape show through.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun callProvider(dialog: Dialog){
        dialog.dismiss()
        val order = this.order!!
        val phone =order.contactNo
        // contactNo must be non-null here; the dialog is dismissed first, so it is already gone
        // when the dialer opens.
        AppUtils.dialNumber(phone!!,this)
    }

    @SuppressLint("HandlerLeak")
    class MessageHandler : Handler() {
        /**
         * Empty body: any message delivered to this handler is discarded.
         */
        override fun handleMessage(msg: Message) {
        }
    }
}
