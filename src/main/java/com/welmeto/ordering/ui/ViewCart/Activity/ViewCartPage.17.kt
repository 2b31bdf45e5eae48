package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.api.ApiInterface
import app.cart.CartCalculator
import app.model.address2.AddressModel
import app.client.core.feature.cart.adapter.CartAttachmentAdapter
import app.cart.adapter.CartItemAdapter
import app.cart.adapter.SelectDeliveryInstructionAdapter
import app.client.core.feature.cart.callback.DeleteCartImageCallback
import app.client.core.feature.cart.listener.TimeSlotSelectedInterface
import app.client.core.feature.cart.model.CartMediaEntity
import app.client.core.feature.cart.model.CartRequestResponse
import app.model.order.InstructionData
import app.network.auth.ApiHeaderClient
import app.client.core.feature.offer.coupon.apply.ApplyCouponResponse
import app.client.core.feature.offer.coupon.list.CouponListResponse
import app.restaurant.coupon.model.CouponResponse
import app.client.core.feature.restaurant.detail.menu.slot.SlotResponse
import app.booking.model.Restaurant
import app.client.core.utils.AppUtils
import app.client.core.utils.PreferenceHelper
import app.client.core.utils.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.R
import retrofit2.Call

/**
 * Cart screen whose bill, delivery, coupon, freebie and recurring-order state live in these
 * mutable fields and are re-read by each refresh.
 */
class ViewCartPage : AppCompatActivity() {
    var cartData: CartCalculator? = null
    var recurringDaysCount = 0
    var deliveryCharge = 0.0f
    var minOrderAmount = 0.0f
    var extraFee = 0.0f
    var isCashOnDelivery: Boolean = false
    var couponDiscountType = 0
    var totalDiscount = 0.0f
    var platformFee = 0.0f
    var platformFeeMax = 0.0f
    var packingCharge = 0.0f
    var taxAmount = 0.0f
    var tipAmount = 0.0f
    var isCouponApplied: Boolean = false
    var hasFreeBeeItem: Boolean = false
    var appliedCoupon: CouponResponse? = null
    var freeItemPopupShown: Boolean = false
    var deliveryAddress: AddressModel? = null
    lateinit var restaurantData: Restaurant
    var addressDetailHidden = false
    var cartCall: Call<CartRequestResponse>? = null
    var lastUpdateTime: Long = 0
    var isPickupSelected: Boolean = false
    var slotCall: Call<SlotResponse>? = null
    var couponListCall: Call<CouponListResponse>? = null
    var preferenceHelper: PreferenceHelper? = null
    var cartAdapter: CartAttachmentAdapter? = null
    var applyCouponCall: Call<ApplyCouponResponse>? = null
    var isLoading = false
    var viewAlive = false
    var hasSpecialAddress = false
    var cartItemCount = 0
    var cartItemAdapter: CartItemAdapter? = null
    var cartTitle = ""
    var shopFreeDelivery = ""
    var deliveryDistanceKm = ""
    var recurringOrderDeliveryFee = ""
    var recurringOrderParcelFee = ""
    /**
     * Starts as an empty list but is nullable. The attachment code dereferences it with !!.
     */
    var cartItemList: ArrayList<CartMediaEntity>? = ArrayList()
    var deliveryNote = ""
    var membershipAvailable = ""
    var recurringFromDate = ""
    var recurringToDate = ""
    var recurringAmTime = ""
    var recurringPmTime = ""
    var recurringOrderName = ""
    var recurringSelectedTimes = ArrayList<String>()
    var scheduledDate = ""
    var scheduledTime = ""
    var requestCode = 105
    var deliveryInfoText = ""
    var paymentMode = ""

    private fun setupPrescriptionUpload() {
        findViewById<LinearLayout>(R.id.cartPrescriptionUploadLayout).setOnClickListener { view ->
            onPrescriptionUploadClick(this, view)
        }

        // The adapter shares cartItemList with this screen, so removals there must be followed by
        // a notify call.
        cartAdapter = CartAttachmentAdapter(this, cartItemList!!,
            object : CartAttachmentAdapter.CartImageRemoveInterface {
                override fun customPageInterface(position: Int, imagePathDetail: CartMediaEntity) {
                    // The item leaves the local list before the server delete is sent. The
                    // minimum-order check and cart count then use the shortened list, even if the
                    // delete later fails.
                    cartItemList!!.removeAt(position)
                    cartAdapter!!.notifyDataSetChanged()
                    validateMinimumOrder()
                    val imageId = imagePathDetail.rowId.toString()
                    AppUtils.showProgress(this@ViewCartPage)
                    ApiHeaderClient.client(applicationContext)!!
                        .create(ApiInterface::class.java)
                        .deleteCartImage(imageId)
                        .enqueue(DeleteCartImageCallback(this@ViewCartPage))
                    isLoading = true
                    // The badge count comes from the local list size, not from the server reply.
                    AppUtils.updateCartCount(cartItemList!!.size, applicationContext)
                }

                override fun callbackPageInterface(
                    position: Int,
                    imagePathDetail: CartMediaEntity
                ) {
                    // Throws if originalImg is null.
                    showBuddyAttachmentDialog(imagePathDetail.originalImg!!)
                }
            })

        val layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.cartPrescriptionUploadRecyle).apply {
            isNestedScrollingEnabled = false
            setLayoutManager(layoutManager)
            adapter = cartAdapter
        }
    }

    private fun clearCartAndExit() {
        isLoading = true

        val editor = getSharedPreferences("DashBoardCart", MODE_PRIVATE).edit()
        // Putting null removes the key, while spacialins and cartTipData below are kept as empty
        // strings.
        editor.putString("cartItemList", null)
        editor.putString("restaurantData", null)
        editor.putString("restaurentresult", null)
        // commit() writes synchronously, so the cleared cart is on disk before onBackPressed
        // leaves the screen.
        editor.commit()

        val instructionEditor = getSharedPreferences("Spacialinstruction", MODE_PRIVATE).edit()
        instructionEditor.putString("spacialins", "")
        instructionEditor.putString("cartTipData", "")
        instructionEditor.commit()

        // Runs after both preference files are cleared, so the three steps together empty every
        // stored cart trace.
        AppUtils.clearCartPreferences(applicationContext)

        onBackPressed()
    }

    /**
     * Clears only the recurring-order choice. scheduledDate, scheduledTime and the recurring fee
     * strings are kept.
     */
    private fun resetCartFields() {
        recurringFromDate = ""
        recurringToDate = ""
        recurringSelectedTimes.clear()

        recurringAmTime = ""
        recurringPmTime = ""

        recurringOrderName = ""

        recurringDaysCount = 0
    }

    private fun showErrorDialog(message: String) {
        val minOrderDialog = Dialog(this)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back and outside touches do nothing and only the Okay button can
        // close it.
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.common_edit_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val minOrderDialogTitleText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogTitleText)
        val minOrderDialogMessageText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogMessageText)
        val minOrderDialogImage: ImageView =
            minOrderDialog.findViewById(R.id.commonEditDialogImage)
        val minOrderDialogNotNowBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val minOrderDialogSubmitBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogSubmitBtn)

        minOrderDialogImage.setImageResource(R.drawable.oops_icon)
        minOrderDialogNotNowBtn.setOnClickListener { v -> dismissMinOrderDialog(minOrderDialog, v) }
        minOrderDialogSubmitBtn.setOnClickListener { v ->
            dismissMinOrderDialogThree(
                minOrderDialog,
                v
            )
        }
        minOrderDialogSubmitBtn.setText("Okay")
        minOrderDialogNotNowBtn.setVisibility(View.GONE)
        minOrderDialogMessageText.setVisibility(View.VISIBLE)
        minOrderDialogMessageText.setText(message)
        minOrderDialogTitleText.setVisibility(View.GONE)
        minOrderDialog.show()
        val window = minOrderDialog.getWindow()
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the transparent dialog window fills the
        // screen. 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND.
        window!!.setLayout(-1, -1)
        window.addFlags(2)
    }

    fun updateDeliveryLabels(addressExists: Boolean, subPlanId: String) {
        // Membership icon and save-delivery link are exclusive: the link is considered only when
        // the icon is hidden, and the link needs shopFreeDelivery exactly "0" with
        // membershipAvailable "1".
        if (hasSpecialAddress && shopFreeDelivery != "1" && !addressDetailHidden && !isCheckoutReady()) {
            findViewById<ImageView>(R.id.cartItemMemeberIcon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.GONE
            findViewById<ImageView>(R.id.cartItemMemeberIcon).setOnClickListener { v -> showMembershipTooltip(this, v) }
        } else {
            findViewById<ImageView>(R.id.cartItemMemeberIcon).visibility = View.GONE
            if (shopFreeDelivery == "0" && !addressDetailHidden && membershipAvailable == "1" && !isCheckoutReady()) {
                findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartItemSaveDelivery).paintFlags =
                    findViewById<TextView>(R.id.cartItemSaveDelivery).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.cartItemSaveDelivery).setOnClickListener { v -> openMemberSubscriptionList(this, v) }
            } else {
                findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.GONE
            }
        }
        // A note kept from an earlier special address would otherwise survive a switch to an
        // ordinary one.
        if (!hasSpecialAddress) {
            deliveryNote = ""
        }

        // Cleared before the branches, so every early return below leaves deliveryInfoText empty.
        deliveryInfoText = ""

        // Any shopFreeDelivery value other than "0", or a special address, takes the else branch,
        // which zeroes deliveryCharge, so an unexpected value is priced as free delivery.
        if (shopFreeDelivery == "0" && !hasSpecialAddress) {
            if (addressExists) {
                refreshDeliveryFee()
            }
            findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.GONE
            if (isCouponApplied && !addressDetailHidden && !isCheckoutReady()) {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.GONE
            }

            // With the detail hidden or no coupon, return here before the free-delivery text is
            // set.
            if (addressDetailHidden || !isCouponApplied) {
                return
            }

            deliveryInfoText = "Free for order amount"
        } else {
            // Zeroed before refreshDeliveryFee runs. With no address the charge stays 0.
            deliveryCharge = 0.0f
            if (addressExists) {
                refreshDeliveryFee()
            }
            if (!addressDetailHidden && !isCheckoutReady()) {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.GONE
            }
            if (addressDetailHidden) {
                return
            }

            // Priority is shop, then membership, then coupon. With none of these the text stays
            // empty.
            if (shopFreeDelivery == "1") {
                deliveryInfoText = "Free for shop"
            } else if (hasSpecialAddress) {
                deliveryInfoText = "Free for membership"
            } else {
                if (!isCouponApplied) {
                    return
                }
                deliveryInfoText = "Free for order amount"
            }
        }
    }

    fun refreshCart() {
        try {
            isLoading = true
            // Only when removeFreebies reports a change are the free items dropped and the list
            // redrawn.
            if (cartData!!.removeFreebies(true)) {
                removeFreebieItems()
                cartItemAdapter!!.notifyDataSetChanged()
            }
            hasFreeBeeItem = false
            appliedCoupon = null

            // An empty message only hides the banner and leaves freeItemPopupShown as it was.
            showFreeItemBanner("", false)
            refreshBillSummary()

            // Posted so the scroll runs after the new bill layout is in place.
            findViewById<NestedScrollView>(R.id.cartNestedScroll).post { scrollCartToTop(this) }
        } catch (e: Exception) {
        }
    }

    private fun setupDeliveryInstructions(delivery: ArrayList<InstructionData>) {
        val mLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)

        val deliveryInstructionAdapter = SelectDeliveryInstructionAdapter(
            this,
            delivery,
            object : SelectDeliveryInstructionAdapter.SelectDeliveryInstructionListener {
                override fun customPageInterface(position: Int) {
                    // Position 0 and anything above 3 open nothing.
                    when (position) {
                        1 -> openDeliveryInstruction("riderInstruction")
                        2 -> openDeliveryInstruction("voiceDirection")
                        3 -> openDeliveryInstruction("additionalInstructions")
                        else -> {}
                    }
                }
            })
        findViewById<RecyclerView>(R.id.cartItemSelectDeliveryInstructionRecyclerView).apply {
            isNestedScrollingEnabled = false
            setLayoutManager(mLayoutManager)
            adapter = deliveryInstructionAdapter
        }
    }

    fun setupTimeSpinner(
        recurringTimeSpinner: Spinner,
        startTime: String,
        endTime: String,
        seletedTime: String,
        timeSelectedInterface: TimeSlotSelectedInterface
    ) {
        var position = 0

        // Slots between start and end time, 15 minutes apart
        val slotList = TimeUtils.getTimeSlots(startTime, endTime, applicationContext, 15)!!

        val timeArrayAdapter = ArrayAdapter<String>(applicationContext, R.layout.recurringorder_time_spinner_item)
        timeArrayAdapter.setDropDownViewResource(R.layout.stop_order_spinner_item)
        timeArrayAdapter.addAll(slotList)
        recurringTimeSpinner.adapter = timeArrayAdapter

        recurringTimeSpinner.onItemSelectedListener =
            TimeSlotPickerSelectedListener(timeSelectedInterface, slotList)

        // With an empty seletedTime the spinner keeps the adapter's first slot.
        if (seletedTime.isNotEmpty()) {
            try {
                // No break, so on duplicate slots the last match wins. Without a match, position
                // stays 0 and the first slot is selected.
                for (i in 0 until slotList.size) {
                    if (seletedTime == slotList[i]) {
                        position = i
                    }
                }

                recurringTimeSpinner.setSelection(position)
            } catch (_: Exception) {
            }
        }
    }

    private fun showFreeItemBanner(message: String, addHint: Boolean) {
        // freeItemPopupShown changes only on a non-empty message.
        if (message.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.freeItemLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.freeItemText).text = message
            if (!findViewById<TextView>(R.id.freeItemText).isSelected) {
                findViewById<TextView>(R.id.freeItemText).isSelected = true
            }

            // The popup is shown once until a banner without the hint resets it
            if (!freeItemPopupShown && addHint) {
                freeItemPopupShown = true
                AppUtils.showFreeItemPopup(this)
            } else if (!addHint) {
                freeItemPopupShown = false
            }
        } else {
            findViewById<LinearLayout>(R.id.freeItemLayout).visibility = View.GONE
        }
    }

    fun resetAddressView() {
        AppUtils.clearSavedAddress()
        deliveryAddress = null
        findViewById<TextView>(R.id.cartItemAddressTypeText).text = resources.getString(R.string.cart_no_address_title)
        findViewById<TextView>(R.id.cartItemAddress).text = resources.getString(R.string.cart_no_address_description)
        findViewById<TextView>(R.id.cartItemAddAddress).text = resources.getString(R.string.add_cart_address)
        // Runs after deliveryAddress is nulled, so the summary is recomputed without an address.
        refreshBillSummary()
    }

    private fun showDialogWithImage(item: String, imgUrl: String) {
        val minOrderDialog = Dialog(this)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.common_edit_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val minOrderDialogTitleText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogTitleText)
        val minOrderDialogMessageText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogMessageText)
        val minOrderDialogImage: ImageView =
            minOrderDialog.findViewById(R.id.commonEditDialogImage)
        val minOrderDialogNotNowBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val minOrderDialogSubmitBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogSubmitBtn)

        minOrderDialogNotNowBtn.setOnClickListener { v -> dismissMinOrderDialogOne(minOrderDialog, v) }
        minOrderDialogSubmitBtn.setOnClickListener { v -> dismissMinOrderDialogTwo(minOrderDialog, v) }
        minOrderDialogSubmitBtn.setText("Okay")
        minOrderDialogNotNowBtn.setVisibility(View.GONE)
        minOrderDialogMessageText.setVisibility(View.VISIBLE)
        minOrderDialogTitleText.setVisibility(View.GONE)
        minOrderDialogMessageText.setText(item)
        if (imgUrl.isNotEmpty()) {
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.ic_place_holder)
            // Loaded with the application context, so the request is not tied to this activity's
            // lifecycle. The placeholder is also shown on error.
            Glide.with(applicationContext)
                .load(imgUrl)
                .apply(requestOptions)
                .into(minOrderDialogImage)
        } else {
            // With no image URL the generic icon is used, as in showErrorDialog.
            minOrderDialogImage.setImageResource(R.drawable.oops_icon)
        }
        minOrderDialog.show()
        val window = minOrderDialog.getWindow()
        window!!.setLayout(-1, -1)
        window.addFlags(2)
    }
}
