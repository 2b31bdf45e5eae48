/*
 * Handles the result of the vendor-detail request for a business detail screen, filling the
 * hosting activity's views and shared lists from the response. onResponse first clears the
 * activity's pending call reference. It then either closes the screen on a non-200 code or missing
 * data, or walks the data in a fixed order: images, names, gallery, open-now status, phone, email,
 * website, about, address, info list, map and additional-info list. The activity's detailEntries,
 * detailItems and detailBlocks lists are filled here and later read by the nested click listeners
 * and the gallery handler, so their positions must match what the adapters display. onFailure does
 * the same cleanup and closes the screen.
 */
package app.directory.businessdetail.callback

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.common.ReadMoreFive
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryBusinessDetail
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryImageGallery
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryProviderAdditionalInfoPage
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryWorkingHours
import app.ui.ids.ViewIds
import app.details.adapter.ProviderAdditionalInfoAdapter
import app.details.adapter.ProviderInfoAdapter
import app.vendor.model.DialogData
import app.vendor.model.TitleToggle
import app.vendor.model.VendorResponse
import app.imagepicker.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Bound to one activity instance; every view lookup and every list this callback touches belongs
 * to that activity.
 */
class BusinessDetailCallback(private val businessDetail: DirectoryBusinessDetail) :
    Callback<VendorResponse> {
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onResponse(
        call: Call<VendorResponse>,
        response: Response<VendorResponse>
    ) {
        // Progress is dismissed and the call reference cleared before any branch, so the success
        // path and both finish paths all leave no stale call behind.
        AppUtils.dismissProgress()
        businessDetail.detailCall = null
        // Only an exact 200 counts as success; any other status, including other 2xx codes, closes
        // the screen.
        if (response.code() == 200) {
            val availabilityResponse = response.body()
            if (availabilityResponse!!.data != null) {
                var primaryImage = ""
                // Splits the images. The primary image's source is kept for the header, and every
                // other image is appended to detailEntries for the gallery. If several images are
                // flagged primary, the last one with a non-empty source wins; a primary with an
                // empty source goes into neither.
                for (i in 0 until availabilityResponse!!.data!!.images!!.size) {
                    if (availabilityResponse!!.data!!.images!!.get(i).isPrimary == true) {
                        if (!availabilityResponse!!.data!!.images!!.get(i).imgSrc.isNullOrEmpty()) {
                            primaryImage = availabilityResponse!!.data!!.images!!.get(i).imgSrc!!
                        }
                    } else {
                        businessDetail!!.detailEntries.add(
                            availabilityResponse!!.data!!.images!!.get(
                                i
                            )
                        )
                    }
                }
                // One options object is shared by the header, profile and gallery loads: the
                // placeholder also serves as the error image, and DATA caches the fetched source
                // data on disk.
                val options: RequestOptions = RequestOptions()
                options.placeholder(R.drawable.ic_place_holder)
                options.diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder)
                // An empty primaryImage means no usable primary image was found, so the
                // placeholder is set directly instead of starting a load.
                if (!primaryImage.equals("")) {
                    Glide.with(businessDetail!!.applicationContext).load(primaryImage)
                        .apply(options)
                        .into(businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessPrimaryImg))
                } else {
                    businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessPrimaryImg)!!
                        .setImageResource(R.drawable.ic_place_holder)
                }
                // The profile image follows the same rule, falling back to the placeholder when
                // the value is null or empty.
                if (!availabilityResponse!!.data!!.profileImage.isNullOrEmpty()) {
                    Glide.with(businessDetail!!.applicationContext)
                        .load(availabilityResponse!!.data!!.profileImage).apply(options)
                        .into(businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessProfileImage))
                } else {
                    businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessProfileImage)!!
                        .setImageResource(R.drawable.ic_place_holder)
                }

                // Name and description are set without checks; a null value leaves the text empty.
                businessDetail!!.findViewById<TextView>(ViewIds.dBusinessDisplayName)!!
                    .setText(availabilityResponse!!.data!!.displayName)
                businessDetail!!.findViewById<TextView>(ViewIds.dBusinessDescription)!!
                    .setText(availabilityResponse!!.data!!.description)

                // auxiliary image
                if (businessDetail!!.detailEntries.isNotEmpty()) {
                    // The gallery frame is shown only when at least one non-primary image exists,
                    // and its thumbnail is always the first entry.
                    businessDetail!!.findViewById<FrameLayout>(ViewIds.dBusinessGalleryFrame)!!
                        .setVisibility(View.VISIBLE)
                    if (!businessDetail!!.detailEntries.get(0).imgSrc.isNullOrEmpty()) {
                        Glide.with(businessDetail!!.applicationContext)
                            .load(businessDetail!!.detailEntries.get(0).imgSrc).apply(options)
                            .into(businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessGalleryImg))
                        // The counter always starts at the first entry; for example, three
                        // non-primary images give "1/3".
                        businessDetail!!.findViewById<TextView>(ViewIds.dBusinessGalleryCount)!!.text =
                            "1/" + businessDetail!!.detailEntries.size.toString()
                        // Tapping the thumbnail opens the full gallery. When the first entry has
                        // no source, the placeholder shows and no tap handler is set.
                        businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessGalleryImg)!!
                            .setOnClickListener({ view ->
                                openImageGallery(
                                    businessDetail,
                                    view
                                )
                            })
                    } else {
                        businessDetail!!.findViewById<ImageView>(ViewIds.dBusinessGalleryImg)!!
                            .setImageResource(R.drawable.ic_place_holder)
                    }

                } else {
                    businessDetail!!.findViewById<FrameLayout>(ViewIds.dBusinessGalleryFrame)!!
                        .setVisibility(View.GONE)
                }

                // working plan
                if (availabilityResponse!!.data!!.workingPlan != null) {
                    // The Open Hours row is added only when a working plan exists with at least
                    // one day plan.
                    if (availabilityResponse!!.data!!.workingPlan!!.dayPlans!!.isNotEmpty()) {
                        var currentDay = "Closed"
                        try {
                            // The full weekday name in the default locale, lowercased, is matched
                            // by substring against each plan's day, so a plan day of "mon" or
                            // "monday" both match "monday".
                            val simpleday = SimpleDateFormat("EEEE")
                            val d = Date()
                            val currentdate = simpleday.format(d);
                            for (i in 0 until availabilityResponse!!.data!!.workingPlan!!.dayPlans!!.size) {
                                if (currentdate.lowercase(Locale.getDefault())
                                        .contains(
                                            availabilityResponse!!.data!!.workingPlan!!.dayPlans!!.get(
                                                i
                                            ).day!!.lowercase(Locale.getDefault())
                                        )
                                ) {
                                    // Formatting now as HH:mm:ss and parsing it back puts all
                                    // three Dates on the same base day, so only time of day is
                                    // compared. Example: start 09:00:00, end 17:00:00 and now
                                    // 12:30:00 give Opened. At exactly 09:00:00 or 17:00:00 the
                                    // strict after/before checks keep it Closed.
                                    val dtime = SimpleDateFormat("HH:mm:ss")
                                    val local_date = dtime.format(Calendar.getInstance().getTime())
                                    val startTime = dtime.parse(
                                        availabilityResponse!!.data!!.workingPlan!!.dayPlans!!.get(i).workingHours!!.start
                                    )
                                    val endTime = dtime.parse(
                                        availabilityResponse!!.data!!.workingPlan!!.dayPlans!!.get(i).workingHours!!.end
                                    )
                                    val localTime = dtime.parse(local_date)
                                    // Once any matching plan marks the business open, later plans
                                    // in the loop never set it back to Closed.
                                    if (localTime.after(startTime) && localTime.before(endTime)) {
                                        currentDay = "Opened"
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any parse failure or missing day or hours value anywhere in the loop
                            // makes the whole status Closed, even if an earlier plan had already
                            // matched as open.
                            currentDay = "Closed"
                        }
                        // Always empty; it is passed as the Open Hours row's third argument.
                        var tmpazonetext = ""
                        var openTag = ""
                        // openTag only mirrors currentDay.
                        if (currentDay == "Closed") {
                            openTag = "Closed"
                        } else {
                            openTag = "Opened"
                        }
                        // open
                        businessDetail!!.detailItems.add(
                            DialogData(
                                "Open Hours", openTag, tmpazonetext, R.drawable.clock_icon, false, 1
                            )
                        )
                    }
                }

                // The phone row and call button appear only for a non-empty mobile. Rows are
                // appended in block order, so phone follows Open Hours in the list.
                if (availabilityResponse!!.data!!.mobile!!.length > 0) {
                    var mobileItem: DialogData = DialogData(
                        "Phone Number",
                        availabilityResponse!!.data!!.mobile.toString(),
                        "Call",
                        R.drawable.call_button,
                        true,
                        2
                    )
                    businessDetail!!.detailItems.add(mobileItem)
                    businessDetail!!.findViewById<Button>(ViewIds.dBusinessCallBtn)!!
                        .setVisibility(View.VISIBLE)
                    // The tap handler passes the data to onCallClick, which reads mobile from it
                    // at tap time.
                    businessDetail!!.findViewById<Button>(ViewIds.dBusinessCallBtn)!!
                        .setOnClickListener({ view ->
                            onCallClick(
                                availabilityResponse!!.data!!,
                                businessDetail,
                                view
                            )
                        })
                } else {
                    businessDetail!!.findViewById<Button>(ViewIds.dBusinessCallBtn)!!
                        .setVisibility(View.GONE)
                }

                // The email row and button follow the same rule as phone and come after it in
                // detailItems.
                if (availabilityResponse!!.data!!.email!!.length > 0) {
                    var emailItem: DialogData = DialogData(
                        "Email Address",
                        availabilityResponse!!.data!!.email.toString(),
                        "Email",
                        R.drawable.ic_baseline_mail_outline_24,
                        true,
                        3
                    )
                    businessDetail!!.detailItems.add(emailItem)
                    businessDetail!!.findViewById<Button>(ViewIds.dBusinessEmailBtn)!!
                        .setVisibility(View.VISIBLE)
                    businessDetail!!.findViewById<Button>(ViewIds.dBusinessEmailBtn)!!
                        .setOnClickListener({ view ->
                            onEmailClick(
                                availabilityResponse!!.data!!, businessDetail, view
                            )
                        })
                } else {
                    businessDetail!!.findViewById<Button>(ViewIds.dBusinessEmailBtn)!!
                        .setVisibility(View.GONE)
                }
                // insert website
                if (availabilityResponse!!.data!!.website.equals("")) {
                } else {
                    // The website row is added, with no button, whenever the website string is not
                    // exactly empty.
                    var webItem: DialogData = DialogData(
                        "Website",
                        availabilityResponse!!.data!!.website.toString(),
                        "Website",
                        R.drawable.ic_baseline_language_24,
                        true,
                        4
                    )
                    businessDetail!!.detailItems.add(webItem)
                }
                // about
                if (availabilityResponse!!.data!!.about.equals("")) {
                    // The about section is hidden only when about is exactly empty; otherwise the
                    // text goes into the ReadMoreFive view.
                    businessDetail!!.findViewById<LinearLayout>(ViewIds.dBusinessAboutLayout)!!
                        .setVisibility(View.GONE)
                } else {
                    businessDetail!!.findViewById<LinearLayout>(ViewIds.dBusinessAboutLayout)!!
                        .setVisibility(View.VISIBLE)
                    val aboutTxt: ReadMoreFive =
                        businessDetail!!.findViewById<ReadMoreFive>(ViewIds.dBusinessAboutTxt)!!
                    aboutTxt.setText(availabilityResponse!!.data!!.about)
                }
                // address
                if (availabilityResponse!!.data!!.street!!.length > 0 && availabilityResponse!!.data!!.city!!.length > 0 && availabilityResponse!!.data!!.postcode!!.length > 0) {
                    // The address is shown only when street, city and postcode are all non-empty.
                    // They are joined with commas and no spaces, as "street,city,postcode".
                    var address = availabilityResponse!!.data!!.street
                        .toString() + "," + availabilityResponse!!.data!!.city + "," + availabilityResponse!!.data!!.postcode
                    businessDetail!!.findViewById<LinearLayout>(ViewIds.dBusinessAddressLayout)!!
                        .setVisibility(View.VISIBLE)
                    businessDetail!!.findViewById<TextView>(ViewIds.dBusinessAddressTxt)!!
                        .setText(address)
                } else {
                    businessDetail!!.findViewById<LinearLayout>(ViewIds.dBusinessAddressLayout)!!
                        .setVisibility(View.GONE)
                }

                // The info list is built after every row is added, so the adapter sees the final
                // detailItems. WorkingHoursClickListener gets the whole response so it can re-read
                // the day plans when a row is tapped.
                businessDetail!!.findViewById<RecyclerView>(ViewIds.dBusinessInfoList)!!
                    .setHasFixedSize(true)
                val linearLayoutManager0: LinearLayoutManager =
                    LinearLayoutManager(businessDetail!!.applicationContext!!, LinearLayoutManager.VERTICAL, false)
                businessDetail!!.findViewById<RecyclerView>(ViewIds.dBusinessInfoList)!!
                    .setLayoutManager(linearLayoutManager0)
                val businessInfoAdapter: ProviderInfoAdapter =
                    ProviderInfoAdapter(
                        businessDetail,
                        businessDetail!!.detailItems,
                        WorkingHoursClickListener(response, businessDetail)
                    )
                businessDetail!!.findViewById<RecyclerView>(ViewIds.dBusinessInfoList)!!
                    .setAdapter(businessInfoAdapter)

                // The map is shown only when both coordinates are non-empty strings.
                if (!availabilityResponse!!.data!!.latitude.isNullOrEmpty() && !availabilityResponse!!.data!!.longitude.isNullOrEmpty()) {
                    businessDetail!!.findViewById<LinearLayout>(ViewIds.dBusinessMapLayout)!!
                        .setVisibility(View.VISIBLE)
                    // Coordinates are parsed to Float here. getMapAsync delivers the map later
                    // through its callback, where the activity's static showMapLocation receives
                    // them.
                    val latitude = availabilityResponse!!.data!!.latitude!!.toFloat()
                    val longitude = availabilityResponse!!.data!!.longitude!!.toFloat()

                    (businessDetail!!.supportFragmentManager.findFragmentById(R.id.dBusinessMapFragment) as SupportMapFragment).getMapAsync { googleMap ->
                        DirectoryBusinessDetail.showMapLocation(
                            businessDetail,
                            latitude,
                            longitude,
                            googleMap
                        )
                    }
                } else {
                    businessDetail!!.findViewById<LinearLayout>(ViewIds.dBusinessMapLayout)!!
                        .setVisibility(View.GONE)
                }
                // additional information
                if (availabilityResponse!!.data!!.additionalInfo!!.awards!!) {
                    // Each enabled flag appends one titled block. The order of these checks fixes
                    // the positions that AdditionalInfoClickListener reads back from detailBlocks.
                    businessDetail!!.detailBlocks.add(TitleToggle("Award & Accreditations", false))
                }
                if (availabilityResponse!!.data!!.additionalInfo!!.productsAndServices!!) {
                    businessDetail!!.detailBlocks.add(TitleToggle("Products & Services", false))
                }
                if (availabilityResponse!!.data!!.additionalInfo!!.businessInformation!!) {
                    businessDetail!!.detailBlocks.add(TitleToggle("Business Information", false))
                }
                if (availabilityResponse!!.data!!.additionalInfo!!.faq!!) {
                    businessDetail!!.detailBlocks.add(TitleToggle("FAQ's", false))
                }
                if (availabilityResponse!!.data!!.additionalInfo!!.additionalLocations!!) {
                    // Only Additional Locations is created with true, which the click listener
                    // forwards as isLocationPage.
                    businessDetail!!.detailBlocks.add(TitleToggle("Additional Locations", true))
                }


                // The additional-info list is set up after the blocks are added; with no flags
                // set, detailBlocks stays empty and so does the list.
                businessDetail!!.findViewById<RecyclerView>(ViewIds.dBusinessAdditionalInfoList)!!
                    .setHasFixedSize(true)
                val linearLayoutManager1: LinearLayoutManager =
                    LinearLayoutManager(businessDetail!!.applicationContext!!, LinearLayoutManager.VERTICAL, false)
                businessDetail!!.findViewById<RecyclerView>(ViewIds.dBusinessAdditionalInfoList)!!
                    .setLayoutManager(linearLayoutManager1)
                val providerAdditionalInfoAdapter =
                    ProviderAdditionalInfoAdapter(
                        businessDetail,
                        businessDetail!!.detailBlocks,
                        AdditionalInfoClickListener(businessDetail!!)
                    )
                businessDetail!!.findViewById<RecyclerView>(ViewIds.dBusinessAdditionalInfoList)!!
                    .setAdapter(providerAdditionalInfoAdapter)
            } else {
                // Missing data closes the screen before any view is filled.
                businessDetail!!.finish()
            }
        } else {
            businessDetail!!.finish()
        }
    }

    /**
     * A transport or conversion failure gets the same cleanup as onResponse and then closes the
     * screen.
     */
    override fun onFailure(
        call: Call<VendorResponse>,
        t: Throwable
    ) {
        AppUtils.dismissProgress()
        businessDetail!!.detailCall = null
        businessDetail!!.finish()
    }

    /**
     * Serializes detailEntries to JSON under "imageData" for DirectoryImageGallery. The list is
     * read when the thumbnail is tapped, not when the listener was attached.
     */
    private fun openImageGallery(
        businessDetail: DirectoryBusinessDetail?,
        view: View?
    ) {
        val gson = Gson()
        val json = gson.toJson(businessDetail!!.detailEntries)

        val intent = Intent(businessDetail!!.applicationContext, DirectoryImageGallery::class.java)
        intent.putExtra("imageData", json)
        businessDetail!!.startActivity(intent)
    }

    /**
     * Opens the working-hours screen for whichever row is tapped, since position is not consulted.
     * The day plans are re-read from the stored response, serialized under "workingHours", and
     * sent with the title "Open Hours".
     */
    class WorkingHoursClickListener(response: Response<VendorResponse>?,
        businessDetail: DirectoryBusinessDetail?,) : ProviderInfoAdapter.ProviderInfoClickListener {
        private var businessDetail: DirectoryBusinessDetail? = null
        private var response: Response<VendorResponse>? = null

        init {
            this.response = response
            this.businessDetail = businessDetail
        }
        override fun onItemClick(position: Int) {
            // open hours
            val gson = Gson()
            val json =
                gson.toJson(response!!.body()!!.data!!.workingPlan!!.dayPlans)
            val intent = Intent(businessDetail!!.applicationContext, DirectoryWorkingHours::class.java)
            intent.putExtra("workingHours", json)
            intent.putExtra("name", "Open Hours")
            businessDetail!!.startActivity(intent)
        }
    }

    /**
     * Maps the tapped position back into detailBlocks. It sends the block's title as selectType,
     * its flag as isLocationPage, and the providerId extra copied from the activity's own
     * launching intent.
     */
    class AdditionalInfoClickListener(businessDetail: DirectoryBusinessDetail?) :
        ProviderAdditionalInfoAdapter.ProviderAdditionalInfoClickListener {
        private var businessDetail: DirectoryBusinessDetail? = null

        init {
            this.businessDetail = businessDetail
        }
        override fun onItemClick(position: Int) {
            val providerId = businessDetail!!.intent.getStringExtra("providerId")
            val intent =
                Intent(businessDetail!!.applicationContext, DirectoryProviderAdditionalInfoPage::class.java)
            intent.putExtra("selectType", businessDetail!!.detailBlocks.get(position).title)
            intent.putExtra("isLocationPage", businessDetail!!.detailBlocks.get(position).enabled)
            intent.putExtra("providerId", providerId)
            businessDetail!!.startActivity(intent)
        }
    }

    /**
     * Hands the mobile number and the activity to AppUtils.callNumber.
     */
    private fun onCallClick(
        providerDetailData: VendorResponse.VendorDetails,
        businessDetail: DirectoryBusinessDetail?,
        view: View?
    ) {
        AppUtils.callNumber(providerDetailData.mobile!!, businessDetail!!)
    }

    /**
     * Hands the email address and the activity to AppUtils.sendEmail.
     */
    private fun onEmailClick(
        providerDetailData: VendorResponse.VendorDetails,
        businessDetail: DirectoryBusinessDetail?,
        view: View?
    ) {
        AppUtils.sendEmail(providerDetailData.email!!, businessDetail!!)
    }

}
