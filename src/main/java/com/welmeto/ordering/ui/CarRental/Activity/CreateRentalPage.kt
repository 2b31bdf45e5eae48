/*
 * Runs the car-rental booking screen. It requests vehicle details for AppUtils.selectedId, lets
 * the user pick a start date, a day or hour count and a vehicle, and for self-driving attaches
 * licence and Aadhar images before handing the priced booking to CarRentalPaymentPage as string
 * intent extras. Control starts in onCreate: the spinner setup calls onToggleTypeChanged, which
 * rebuilds the list through setupVehicleList and recomputes prices in updateTotals. Choosing a
 * vehicle sets the rates and calls updateTotals again. The price fields are shared state:
 * updateTotals writes them and the proceed handler reads them. Image picking runs through
 * imageSelectionType, then pickImage, the permission callback, and ImageSelectionCallback, which
 * stores the file and refreshes the matching preview.
 */
package com.welmeto.ordering.ui.CarRental.Activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.welmeto.ordering.R

import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.ui.binding.RentalBaseBinding
import app.rental.history.CarRentalAdapter
import ordering.time.ResultCallback
import app.rental.create.LocationSelectListener
import app.rental.create.RentalResponseCallback
import app.rental.create.RentalTypeSelectListener
import app.network.orders.LabelItem
import app.network.orders.RentalVehicle
import app.network.orders.ToggleItem
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ImagePicker
import app.imagepicker.PermissionHelper
import app.imagepicker.CameraPermissionHelper
import app.imagepicker.ToastHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keeps all booking state in mutable fields that the click handler, the adapter callback and the
 * image callbacks share, and handles every click itself by view id.
 */
class CreateRentalPage : AppCompatActivity(), View.OnClickListener {
    /**
     * Per-day or per-hour vehicle price taken from the tapped list row. updateTotals multiplies it
     * by bookingDuration.
     */
    var baseRate = 0.0f
    lateinit var binding: RentalBaseBinding
    /**
     * Per-unit acting-driver price. updateTotals turns it into deliveryFee unless the user is
     * self-driving.
     */
    var actingDriverRate = 0.0f
    /**
     * Holds the acting-driver charge, which is rate times duration. It is forced to 0 when
     * self-driving or when the charge is not positive, and it is sent as the deliveryFee extra.
     */
    var deliveryFee = 0.0f
    /**
     * Sum of subTotal and deliveryFee. It is only refreshed while one of them is positive.
     */
    var taxableAmount = 0.0f
    /**
     * Percentage applied to taxableAmount. This class never assigns it beyond this initializer, so
     * GST stays 0 unless the field is set from outside.
     */
    @JvmField var gstPercentage = 0.0f
    var gstAmount = 0.0f
    var totalAmount = 0.0f
    var imagePicker: ImagePicker? = null
    var permissionHelper: CameraPermissionHelper? = null
    /**
     * Tells the shared image flow which document a picked image belongs to: 1 is the driving
     * licence and 2 is Aadhar. It must be set before pickImage runs.
     */
    var imageSelectionType = 0
    var licenceFile: File? = null
    var aadharFile: File? = null
    /**
     * Raw picker date in yyyy-MM-dd form. It seeds the next picker and is sent as the bookingDate
     * extra, while the screen shows dd/MM/yyyy.
     */
    var bookingDate = ""
    /**
     * Either the path of a picked local file or, as updateLicenceUi checks, an https URL. An empty
     * string means no licence.
     */
    @JvmField var licenceFilePath = ""
    @JvmField var aadharFilePath = ""
    var vehicleTypes = ArrayList<ToggleItem>()
    /**
     * setupVehicleList reads this list. This class only creates it empty.
     */
    @JvmField var vehicles = ArrayList<RentalVehicle>()
    var layoutManager: LinearLayoutManager? = null
    var vehicleAdapter: CarRentalAdapter? = null
    /**
     * Id of the chosen vehicle. -1 means none is chosen, and the proceed handler blocks on it.
     */
    var selectedVehicleType = -1
    @JvmField var restaurantId =0
    var subTotal = 0.0f
    var isDayBooking = false
    /**
     * Drops the acting-driver charge and makes both documents mandatory. This class reads the flag
     * but never assigns it.
     */
    @JvmField var isSelfDriving = false
    /**
     * Count of days or hours, depending on isDayBooking. The remove button keeps it at 1 or more.
     */
    var bookingDuration = 1
    /**
     * Upper bound on bookingDuration that applies to day bookings only.
     */
    var maxBookingDays = 7
    private val dateFormat = "yyyy-MM-dd"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the render calls below, since they all write through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_rental_page)
        AppUtils.initScreen(this)
        binding.taxiToolbar.toolbarTitle.text = resources.getString(R.string.welmeto_car_rental_label)
        binding.drivingDetailsLayout.visibility =View.GONE// Gone
        binding.rentalVehicleLayout.visibility = View.GONE
        binding.rentalDaysCount.text = bookingDuration.toString()
        // At this point vehicles is still empty, so the chain down to setupVehicleList shows the
        // "no vehicle found" view until data arrives.
        renderNewBookingType(applicationContext)
        renderDrivingType()
        binding.rentalVehicleProceedPayBtn.visibility = View.GONE
        binding.rentalVehicleProceedScrollPayBtn.visibility = View.GONE
        // Without a positive selected id there is nothing to load, so the screen closes. finish()
        // does not return from onCreate, so the listener wiring below still runs.
        if (AppUtils.selectedId > 0) {
            AppUtils.showLoading(this)
            val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val orderingService = retrofit.create(RestApiService::class.java)
            orderingService.getRentalVehicleDetails(
                AppUtils.selectedId.toString()
            ).enqueue(RentalResponseCallback(this))
        } else {

            finish()
        }
        // Every clickable view shares this activity as its listener, and onClick tells them apart
        // by id.
        binding.taxiToolbar.rTaxiBack.setOnClickListener(this)
        binding.rentalFromDate.setOnClickListener(this)
        binding.rentalRemoveDays.setOnClickListener(this)
        binding.rentalAddDays.setOnClickListener(this)
        binding.rentalSelectTypeImage.setOnClickListener(this)
        binding.rentalSelectDrivingTypeImage.setOnClickListener(this)
        binding.rentalDriverLicenceUploadRemoveBtn.setOnClickListener(this)
        binding.rentalAadharUploadRemoveBtn.setOnClickListener(this)
        binding.rentalVehicleProceedPayBtn.setOnClickListener(this)
        binding.rentalVehicleProceedScrollPayBtn.setOnClickListener(this)
        binding.rentalDriverLicenceView.setOnClickListener(this)
        binding.rentalAadharView.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Sets up the shared preferences holder on first use, so AppPreferences.getUserLogin() has
        // a store to read from.
        if (AppPreferences.preferences == null) {
            val preferences = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.preferences = preferences
            AppPreferences.editor = preferences.edit()
        }
        AppPreferences.getUserLogin()
    }

    /**
     * Fills the booking-type spinner with a single entry marked selected and applies it right
     * away.
     */
    private fun renderNewBookingType(context: Context) {
        vehicleTypes =
            ArrayList<ToggleItem>()
        val tItem = ToggleItem()
        tItem.text = context.getString(R.string.rental_day_spinner_new)
        tItem.selected = true
        vehicleTypes.add(tItem)
        // Each call builds a new adapter over vehicleTypes. The rental_spinner_item layout draws
        // each entry.
        val adapter = ArrayAdapter<ToggleItem>(applicationContext, R.layout.rental_spinner_item)
        adapter.addAll(vehicleTypes)
        binding.rentalSelectType.adapter = adapter
        binding.rentalSelectType.onItemSelectedListener = LocationSelectListener(this)
        // Position 0 is the only entry and its selected flag is true, so isDayBooking becomes true
        // and the day labels are shown.
        onToggleTypeChanged(0)
    }

    /**
     * Builds the driving-type spinner with two labelled entries at positions 1 and 2.
     * RentalTypeSelectListener receives the list and this activity.
     */
    private fun renderDrivingType() {
        val typeItem = ArrayList<LabelItem>()
        val sDriving = LabelItem()
        sDriving.text = applicationContext.getString(R.string.self_driving)
        sDriving.position = 1
        typeItem.add(sDriving)
        val adriver = LabelItem()
        adriver.text = applicationContext.getString(R.string.acting_driver)
        adriver.position = 2
        typeItem.add(adriver)
        val typeAdapter = ArrayAdapter<LabelItem>(applicationContext, R.layout.rental_spinner_item)
        typeAdapter.addAll(typeItem)
        binding.rentalSelectDrivingType.adapter = typeAdapter
        binding.rentalSelectDrivingType.onItemSelectedListener = RentalTypeSelectListener(typeItem, this)
        // The spinner is disabled, so the user cannot change the driving type here directly.
        binding.rentalSelectDrivingType.isEnabled = false

    }

    /**
     * Applies the booking-type entry at the given position. It switches the day or hour labels,
     * rebuilds the vehicle list and clears every price, so no rate from the previous mode carries
     * over.
     */
    fun onToggleTypeChanged(position: Int) {
        isDayBooking = vehicleTypes[position].selected
        val bookingType = vehicleTypes[position].text
        if (isDayBooking) {
            binding.selectNumberOfDaysTitle.text = resources
                .getString(R.string.number_of_days)
            binding.selectNumberOfDaysDesc.text = resources
                .getString(R.string.add_number_of_days)
        } else {
            binding.selectNumberOfDaysTitle.text = resources
                .getString(R.string.number_of_hours)
            binding.selectNumberOfDaysDesc.text = resources
                .getString(R.string.add_number_of_hours)
        }
        // The list is rebuilt first because the adapter is built with the new isDayBooking value.
        setupVehicleList()
        // Clearing selectedVehicleType to -1 forces the user to pick a vehicle again before
        // proceeding. bookingDuration is not reset.
        subTotal = 0f
        baseRate = 0f
        actingDriverRate = 0f
        selectedVehicleType = -1
        gstAmount = 0f
        deliveryFee = 0f
        taxableAmount = 0f
        totalAmount = 0f
        updateTotals()
    }

    /**
     * Shows either the vehicle list or the empty state. With vehicles, it installs a new adapter
     * whose selection callback feeds the rates into updateTotals.
     */
    fun setupVehicleList() {
        binding.drivingDetailsLayout.visibility = View.GONE
        if (!vehicles.isEmpty()) {
            // Before any selection, only the scroll-area pay button is visible. The main button
            // appears once a vehicle is tapped.
            setProceedButtonVisible(false)
            binding.rentalVehicleLayout.visibility = View.VISIBLE
            binding.noRentalVehicleFound.visibility = View.GONE
            vehicleAdapter = CarRentalAdapter(applicationContext, vehicles, isDayBooking,
                object : CarRentalAdapter.OnItemClickListener {
                    override fun onItemSelected(vehicleModel: RentalVehicle, vechiclePrice: String, actingDriverPrice: String) {
                        binding.drivingDetailsLayout.visibility = View.VISIBLE
                        // Showing drivingDetailsLayout here reveals the document section only
                        // after a vehicle is chosen.
                        selectedVehicleType = vehicleModel.vehicleId
                        if (vechiclePrice.isNotEmpty()) {
                            // An empty price string sets the rate to zero. Only a
                            // non-empty string supplies a rate.
                            baseRate = vechiclePrice.toFloat()
                        } else {
                            baseRate = 0f
                        }
                        if (actingDriverPrice.isNotEmpty()) {
                            // A non-numeric, non-empty price string makes toFloat() throw
                            // NumberFormatException.
                            actingDriverRate = actingDriverPrice.toFloat()
                        } else {
                            actingDriverRate = 0f
                        }

                        // Totals are recomputed before the button is shown, so it already carries
                        // the new amount.
                        updateTotals()
                        setProceedButtonVisible(true)
                    }
                })
            layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            // Turns off nested scrolling for the list, so it does not share scroll gestures with
            // an enclosing nested-scrolling parent.
            binding.rentalVehicleList.isNestedScrollingEnabled = false
            binding.rentalVehicleList.layoutManager = layoutManager
            binding.rentalVehicleList.adapter = vehicleAdapter
        } else {
            // With no vehicles, both pay buttons are hidden and nothing can be submitted.
            binding.rentalVehicleProceedPayBtn.visibility = View.GONE
            binding.rentalVehicleProceedScrollPayBtn.visibility = View.GONE
            binding.noRentalVehicleFound.visibility = View.VISIBLE
            binding.rentalVehicleLayout.visibility = View.GONE
        }
    }
    /**
     * Recomputes every price from baseRate, actingDriverRate, bookingDuration and gstPercentage
     * and writes the labels. For example, rate 1000, 3 days, driver rate 200, not self-driving and
     * 5% GST give subtotal 3000, fee 600, taxable 3600, GST 180 and total 3780.
     */
    fun updateTotals() {
        // Chooses the singular string only when the duration is exactly 1.
        var strResId = if (isDayBooking) {
            if (bookingDuration > 1) R.string.rental_days else R.string.rental_day
        } else {
            if (bookingDuration > 1) R.string.rental_hours else R.string.rental_hour
        }
        binding.rentalVehicleTotalCountDays.text = (bookingDuration.toString() + " " + resources
                .getString(strResId))
        subTotal = baseRate * bookingDuration.toFloat()
        var subTotalStr = AppUtils.currencySymbol(applicationContext) + AppUtils.formatAmount(subTotal)
        binding.rentalVehicleCharge.text = subTotalStr
        deliveryFee = actingDriverRate * bookingDuration.toFloat()
        // A self-driving booking, or a zero driver rate, hides the row and zeroes deliveryFee. In
        // the example above this gives taxable 3000, GST 150 and total 3150.
        if (deliveryFee > 0 && !isSelfDriving) {
            val actingFeeStr = AppUtils.currencySymbol(applicationContext) + AppUtils.formatAmount(deliveryFee)
            binding.rentalVehicleActingDriverCharge.text = actingFeeStr
            binding.rentalVehicleActingDriverChargeLayout.visibility = View.VISIBLE
        } else {
            binding.rentalVehicleActingDriverChargeLayout.visibility = View.GONE
            deliveryFee = 0f
        }
        // When both parts are 0, taxableAmount keeps its earlier value and only gstAmount is
        // cleared.
        if (subTotal > 0 || deliveryFee > 0) {
            taxableAmount = subTotal + deliveryFee
            // Dividing by 100 first turns the percentage into a fraction of the taxable amount.
            gstAmount = (taxableAmount / 100) * gstPercentage
        } else {
            gstAmount = 0f
        }
        if (gstAmount > 0) {
            binding.rentalVehicleGSTLayout.visibility = View.VISIBLE
            val gstStr = AppUtils.currencySymbol(applicationContext) + AppUtils.formatAmount(gstAmount)
            binding.rentalVehicleGST.text = gstStr
        } else {
            binding.rentalVehicleGSTLayout.visibility = View.GONE
        }
        totalAmount = subTotal + deliveryFee + gstAmount
        val totalAmountStr = AppUtils.currencySymbol(applicationContext) + AppUtils.formatAmount(totalAmount)
        binding.rentalVehicleTotalAmount.text = totalAmountStr
        // The amount is added to the button label only when the total is positive.
        if (totalAmount > 0) {
            binding.rentalVehicleProceedPayBtn.text = resources
                .getString(R.string.proceedToPay) + " " + totalAmountStr
        } else {
            binding.rentalVehicleProceedPayBtn.text = resources
                .getString(R.string.proceedToPay)
        }
        // Keeps the second pay button's label identical to the main one.
        binding.rentalVehicleProceedScrollPayBtn.text = binding.rentalVehicleProceedPayBtn.text.toString()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.rTaxiBack) {
            finish()
        } else if (id == R.id.rentalFromDate) {
            // Receives the yyyy-MM-dd string and stores it raw. It shows the same date as
            // dd/MM/yyyy in rentalFromDate.
            val callback: ResultCallback = object : ResultCallback {
                override fun onResult(selectedDate: String) {
                    bookingDate = selectedDate
                    val orderDate = binding.rentalFromDate
                    val dateFormat = SimpleDateFormat(dateFormat)
                    val dateChang = SimpleDateFormat("dd/MM/yyyy")
                    var requireDate: String? = null
                    if (selectedDate.isNotEmpty()) {
                        try {
                            val date = dateFormat.parse(selectedDate)
                            requireDate = dateChang.format(date)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    orderDate.text = requireDate
                }
            }
            // The picker opens on the previously chosen date, or on today if none was chosen or it
            // fails to parse.
            val current = Calendar.getInstance()
            if (bookingDate.isNotEmpty()) {
                try {
                    val dateFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
                    val date = dateFormat.parse(bookingDate)
                    current.time = date
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            val datePickerDialog = DatePickerDialog(
                this, R.style.RecurringDialogTheme,
                { datePicker, year, month, day ->
                    val selectedDate = Calendar.getInstance()
                    // This is Calendar.set(year, month, day). The picker's month is already
                    // 0-based, matching Calendar.
                    selectedDate[year, month] = day
                    val dateFormat = SimpleDateFormat(dateFormat)
                    val formattedDate = dateFormat.format(selectedDate.time)
                    callback.onResult(formattedDate)
                }, current[Calendar.YEAR], current[Calendar.MONTH],
                current[Calendar.DAY_OF_MONTH])
            try {
                val currentDate = Calendar.getInstance()
                val datePicker = datePickerDialog.datePicker
                // Past dates cannot be picked
                datePicker.minDate =
                    currentDate.timeInMillis
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val context = this@CreateRentalPage
            // A custom title view replaces the dialog's default date heading.
            val textView = LayoutInflater.from(context).inflate(
                R.layout.recurring_date_title_layout, null, false
            ) as TextView
            textView.text = resources.getString(R.string.rental_from_date)
            datePickerDialog.setCustomTitle(textView)
            datePickerDialog.show()
        } else if (id == R.id.rentalRemoveDays) {
            // The count never drops below 1, so subtotals never use zero or negative units.
            if (bookingDuration <= 1) {
                return
            }
            bookingDuration--
            binding.rentalDaysCount.text = bookingDuration.toString()
            updateTotals()
        } else if (id == R.id.rentalAddDays) {
            // Hour bookings have no upper bound. Day bookings stop at maxBookingDays: at 7, a tap
            // shows the alert and leaves the count at 7.
            if (!isDayBooking) {
                bookingDuration++
            } else {
                if (bookingDuration >= maxBookingDays) {
                    ToastHelper.showToast(this,
                        getString(R.string.maximum_number_of_days_alert))
                    return
                }
                bookingDuration++
            }
            binding.rentalDaysCount.text = bookingDuration.toString()
            updateTotals()
        } else if (id == R.id.rentalSelectTypeImage) {
            binding.rentalSelectType.performClick()
        } else if (id == R.id.rentalSelectDrivingTypeImage) {
            binding.rentalSelectDrivingType.performClick()
        } else if (id == R.id.rentalDriverLicenceUploadRemoveBtn) {
            // Upload and remove share one button. With a licence present, the tap clears it;
            // otherwise it starts picking, tagged as type 1.
            imageSelectionType = 1
            if (licenceFile != null || licenceFilePath.isNotEmpty()) {
                licenceFile = null
                licenceFilePath = ""
                updateLicenceUi()
            } else {
                pickImage()
            }
        } else if (id == R.id.rentalAadharUploadRemoveBtn) {
            // Same toggle for the Aadhar document, tagged as type 2.
            imageSelectionType = 2
            if (aadharFile != null || aadharFilePath.isNotEmpty()) {
                aadharFile = null
                aadharFilePath = ""
                updateAadharUi()
            } else {
                pickImage()
            }
        } else if (id == R.id.rentalVehicleProceedPayBtn) {
            // The checks run in this order: date, vehicle, then the two documents. The first one
            // that fails shows a toast and stops.
            if (binding.rentalFromDate.text.toString().isEmpty()) {
                ToastHelper.showToast(this, getString(R.string.please_select_from_date))
                return
            }
            if (selectedVehicleType == -1) {
                ToastHelper.showToast(this, getString(R.string.please_select_vehicle_type))
                return
            }
            // The documents are required only when self-driving. Scrolling is posted so it runs
            // after pending layout, bringing the upload section into view.
            if ((licenceFilePath.isEmpty() && licenceFile == null) && isSelfDriving) {
                binding.rentalNestedScrollView.post {
                    binding.rentalNestedScrollView.fullScroll(View.FOCUS_DOWN)
                }
                ToastHelper.showToast(this, getString(R.string.please_upload_driving_licence))
                return
            }
            if ((aadharFilePath.isEmpty() && aadharFile == null) && isSelfDriving) {
                binding.rentalNestedScrollView.post {
                    binding.rentalNestedScrollView.fullScroll(View.FOCUS_DOWN)
                }
                ToastHelper.showToast(this, getString(R.string.please_upload_aadhar_card))
                return
            }
            // Every extra is passed as a String. The payment screen receives the computed prices
            // rather than recomputing them.
            val paymentIntent = Intent(applicationContext, CarRentalPaymentPage::class.java)
            paymentIntent.putExtra("restaurantId", restaurantId.toString())
            paymentIntent.putExtra("subTotal", subTotal.toString())
            paymentIntent.putExtra("vehicleType", selectedVehicleType.toString())
            paymentIntent.putExtra("totalAmount", totalAmount.toString())
            paymentIntent.putExtra("bookingType", if (isDayBooking) "day" else "hour")
            paymentIntent.putExtra("bookingDate", bookingDate)
            paymentIntent.putExtra("noOfBookingDays", bookingDuration.toString())
            paymentIntent.putExtra("drivingType", if (isSelfDriving) "self" else "active")
            // Paths are read from the File objects, so a document held only as a path string, such
            // as an https URL, is sent as an empty string.
            paymentIntent.putExtra("aadharFilePath", if (aadharFile == null) "" else aadharFile!!.path)
            paymentIntent.putExtra("licenceFilePath", if (licenceFile == null) "" else licenceFile!!.path)
            paymentIntent.putExtra("deliveryFee", deliveryFee.toString())
            paymentIntent.putExtra("gstAmount", gstAmount.toString())
            paymentIntent.putExtra("gstPercentage", gstPercentage.toString())
            paymentIntent.putExtra("spacialNotes", binding.enterRentalSpacialNotes.text.toString())
            startActivity(paymentIntent)
        } else if (id == R.id.rentalDriverLicenceView) {
            showImagePreview(licenceFilePath)
        } else if (id == R.id.rentalAadharView) {
            showImagePreview(aadharFilePath)
        } else if (id == R.id.rentalVehicleProceedScrollPayBtn) {
            // The scroll-area button has no logic of its own. It reruns the main button's
            // validation and launch.
            binding.rentalVehicleProceedPayBtn.performClick()
        }
    }

    /**
     * Makes the two pay buttons mutually exclusive, so exactly one of them is visible.
     */
    fun setProceedButtonVisible(visible: Boolean) {
        if (visible) {
            binding.rentalVehicleProceedPayBtn.visibility = View.VISIBLE
            binding.rentalVehicleProceedScrollPayBtn.visibility = View.GONE
        } else {
            binding.rentalVehicleProceedPayBtn.visibility = View.GONE
            binding.rentalVehicleProceedScrollPayBtn.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes are forwarded to the image picker, and only if one has been
        // created.
        if (requestCode == 54 || requestCode == 74) {
            imagePicker?.onActivityResult(requestCode, resultCode, data, this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 1 is forwarded to the permission helper.
        if (requestCode == 1) {
            if (permissionHelper != null) {
                permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Creates a new ImagePicker for each pick, but reuses one permission helper.
     * imageSelectionListener is initialized at construction, so it is already set when this first
     * runs.
     */
    fun pickImage() {
        imagePicker = ImagePicker()
        if (permissionHelper == null) {
            permissionHelper = CameraPermissionHelper(this, imageSelectionListener)
        }
        permissionHelper!!.requestPermissions()
    }

    private val imageSelectionListener: PermissionHelper.PermissionCallback = object : PermissionHelper.PermissionCallback {
        override fun onPermissionGranted(requestCode: Int) {
            // The upload-sheet message follows imageSelectionType: the licence text for 1 and the
            // Aadhar text otherwise.
            var sDesc = resources.getString(R.string.upload_aadhar_card_msg)
            if (imageSelectionType == 1) {
                sDesc = resources.getString(R.string.upload_driving_type)
            }
            imagePicker!!.showUploadSheet(this@CreateRentalPage, sDesc, false, ImageSelectionCallback(this@CreateRentalPage))
        }

        // A denied permission leaves the screen unchanged and nothing is picked.
        override fun onPermissionDenied(requestCode: Int) {
            // Intentionally empty
        }

        override fun onPermissionsDenied(requestCode: Int, perms: ArrayList<String>) {
            // Intentionally empty
        }

        override fun onPermanentlyDenied(requestCode: Int) {
            // Intentionally empty
        }
    }


    /**
     * A static nested class that holds the activity explicitly. It stores the picked image into
     * whichever document imageSelectionType names.
     */
    class ImageSelectionCallback(val context: CreateRentalPage) : ImagePicker.ImagePickListener {
        override fun onImagePicked(filePath: String?) {
            if (filePath != null) {
                val file = File(filePath)
                // Converts the size to whole KiB by integer division. 2,047,999 bytes gives 1999
                // and is accepted, while 2,048,000 bytes gives 2000 and is rejected with the image
                // alert.
                val fileSize: Long = (file.length() / 1024)
                if (fileSize < 2000) {
                    // A type other than 1 or 2 drops the file silently.
                    if (context.imageSelectionType == 1) {
                        context.licenceFile = file
                        context.licenceFilePath = context.licenceFile!!.path
                        context.updateLicenceUi()
                    } else if (context.imageSelectionType == 2) {
                        context.aadharFile = file
                        context.aadharFilePath = context.aadharFile!!.path
                        context.updateAadharUi()
                    }
                } else {
                    ToastHelper.showToast(context,
                        context.resources.getString(R.string.image_alert))
                }
            }
        }

        /**
         * Multi-image results are ignored, since each document takes one image.
         */
        override fun onImagesPicked(filePaths: ArrayList<String>) {
            // Intentionally empty
        }
    }


    /**
     * Shows the licence preview and "remove" label when a File is held or the path is an https
     * URL. Otherwise it shows the upload placeholder and label.
     */
    fun updateLicenceUi() {
        if (licenceFile != null ||  licenceFilePath.startsWith("https")) {
            loadImage(licenceFilePath, binding.rentalDriverLicenceImg)
            binding.rentalDriverLicenceView.visibility = View.VISIBLE
            binding.rentalDriverLicenceTitle.text = resources.getString(R.string.driving_licence_uploaded_confirmation)
            binding.rentalDriverLicenceUploadRemoveBtn.text = resources.getString(R.string.remove_image)
        } else {
            // An empty url makes loadImage fall back to the upload placeholder.
            loadImage("", binding.rentalDriverLicenceImg)
            binding.rentalDriverLicenceView.visibility = View.GONE
            binding.rentalDriverLicenceTitle.text = resources.getString(R.string.upload_driving_type)
            binding.rentalDriverLicenceUploadRemoveBtn.text = resources.getString(R.string.upload_image)
        }
    }

    /**
     * Mirrors updateLicenceUi for the Aadhar fields.
     */
    fun updateAadharUi() {
        if (aadharFile != null || aadharFilePath.startsWith("https")) {
            loadImage(aadharFilePath, binding.rentalAadharImage)
            binding.rentalAadharView.visibility = View.VISIBLE
            binding.rentalAadharTitle.text = resources.getString(R.string.aadhar_card_uploaded_confirmation)
            binding.rentalAadharUploadRemoveBtn.text = resources.getString(R.string.remove_image)
        } else {
            loadImage("", binding.rentalAadharImage)
            binding.rentalAadharView.visibility = View.GONE
            binding.rentalAadharTitle.text = resources.getString(R.string.upload_aadhar_card_msg)
            binding.rentalAadharUploadRemoveBtn.text = resources.getString(R.string.upload_image)
        }
    }

    /**
     * Opens a full-image preview dialog for a document path, with a placeholder when the path is
     * null or empty.
     */
    fun showImagePreview(filePath: String?) {
        val dialog = Dialog(this@CreateRentalPage)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.view_buddy_attachment_dialog)
        // The dialog is not cancelable, so only the close icon dismisses it.
        dialog.setCancelable(false)
        val closeDialog = dialog.findViewById<ImageView>(R.id.buddyAttachmentCloseDialog)
        val attachmentImage = dialog.findViewById<ImageView>(R.id.buddyAttachmentImageDialog)
        closeDialog.setOnClickListener { dialog.dismiss() }

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (filePath != null && filePath.isNotEmpty()) {
            val options = RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.ic_place_holder)
            Glide.with(applicationContext).load(filePath).apply(options).into(attachmentImage)
        } else {
            attachmentImage.setImageResource(R.drawable.ic_place_holder)
        }
        dialog.show()
        // The window is sized after show(), so the wrap-content size applies to the displayed
        // window.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Loads a document thumbnail with Glide. DATA caching keeps the fetched source data on disk,
     * and a null or empty url shows the upload icon directly.
     */
    fun loadImage(url: String?, imageView: ImageView) {
        if (url != null && url.isNotEmpty()) {
            val options = RequestOptions()
                .placeholder(R.drawable.upload_doc_icon)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.upload_doc_icon)
            Glide.with(applicationContext).load(url).apply(options).into(imageView)
        } else {
            imageView.setImageResource(R.drawable.upload_doc_icon)
        }
    }
}
