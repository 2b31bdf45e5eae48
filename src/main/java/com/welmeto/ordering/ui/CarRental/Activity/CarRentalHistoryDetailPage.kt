/*
 * Shows the details of one rental booking. onCreate decodes the booking passed as a JSON extra.
 * initView derives the booking number and header from it, and initData requests the order details,
 * handing the response to RentalDetailCallback along with this activity. The public helpers build
 * label/value rows, format prices and open the dialer. The extra must be decoded before initView
 * and initData run, since both depend on riderTaxiModel and bookingNo.
 */
package com.welmeto.ordering.ui.CarRental.Activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.ui.binding.RentalOrderBaseBinding
import app.rental.create.RentalDetailCallback
import app.network.orders.OrderListResponse
import app.network.orders.OrdersByStatusResponse
import app.imagepicker.AppUtils
import app.ui.helpers.AppUtils as JsonUtils
import com.welmeto.ordering.R

class CarRentalHistoryDetailPage : AppCompatActivity() {

  lateinit var binding: RentalOrderBaseBinding
  var riderTaxi: OrderListResponse.OrderData? = null
  var bookingNo: String = ""
  var riderTaxiModel: OrdersByStatusResponse.OngoingOrder? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_car_rental_history_detail_page)
    AppUtils.applyTheme(this)
    // Without the riderTaxiModel extra there is nothing to load, so the activity closes before any
    // request is made.
    if (intent.hasExtra("riderTaxiModel")) {
      riderTaxiModel = JsonUtils.parseJson(intent.getStringExtra("riderTaxiModel"), OrdersByStatusResponse.OngoingOrder::class.java) as OrdersByStatusResponse.OngoingOrder
      initView()
      initData()
    } else finish()
  }

  private fun initView() {
    // The !! holds only because onCreate assigns riderTaxiModel just before this call; bookingNo
    // must be set here before initData sends it with the request.
    bookingNo = riderTaxiModel!!.orderId
    binding.backHeader.backIcon.setOnClickListener { onBackClick(it) }
    // The booking number is appended directly after the label string, with no separator added
    // here.
    binding.backHeader.headerText.text = resources.getString(R.string.rental_booking_label) + bookingNo
  }

  private fun initData() {
    AppUtils.showLoader(this)
    val APIService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
    val call = APIService.getRentalOrderDetails("40818", bookingNo)
    call.enqueue(RentalDetailCallback(this))
  }

  fun onBackClick(view: View?) {
    finish()
  }


  /**
   * Inflates a label/content row with no parent, so whoever calls it must add the returned view to
   * a container itself; createDiscountItem does the same with the discount row layout.
   */
  fun createDetailItem(labelString: String, contentString: String): View? {
    val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val itemView = inflater.inflate(R.layout.orderdetail_item, null)
    val labelTextView = itemView.findViewById<TextView>(R.id.textViewLabel)
    val contentTextView = itemView.findViewById<TextView>(R.id.textViewContent)
    labelTextView.text = labelString
    contentTextView.text = contentString
    return itemView
  }

  fun createDiscountItem(labelString: String, contentString: String): View? {
    val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val itemView = inflater.inflate(R.layout.orderdetail_discount_item, null)
    val labelTextView = itemView.findViewById<TextView>(R.id.textViewLabel)
    val contentTextView = itemView.findViewById<TextView>(R.id.textViewContent)
    labelTextView.text = labelString
    contentTextView.text = contentString
    return itemView
  }

  fun formatPrice(amount: String): String {
    val currencySymbol = AppUtils.getCurrencySymbol(applicationContext)
    // An empty amount yields just the currency symbol. Otherwise the text is parsed as a Float, so
    // "12.5" becomes 12.5 before formatting, and non-numeric text throws NumberFormatException.
    return currencySymbol + if (amount.isEmpty()) amount else AppUtils.formatAmount(amount.toFloat())
  }

  fun dialPhone(view: View) {
    val dialIntent = Intent(Intent.ACTION_DIAL)
    dialIntent.data = Uri.parse("tel:" + riderTaxi!!.activeRiderPhone)
    startActivity(dialIntent)
  }
}
