package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.model.address2.UserLanguage
import app.cart.adapter.AttachmentAdapter
import app.cart.adapter.DeliveryInstructionAdapter
import app.cart.adapter.RiderTipAdapter
import app.model.order.CheckoutResponse
import app.model.order.InstructionData
import app.model.order.InstructionItem
import app.imagepicker.PermissionHelper2
import app.model.address.AddressData
import app.login.otp.UserDetails
import app.membership.validation.MembershipValidator
import app.network.auth.ApiHeaderClient
import app.restaurant.coupon.model.CouponResponse
import app.booking.model.Restaurant
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.settings.model.AppSettings
import app.core.main.util.AppUtils
import com.welmeto.ordering.R.drawable
import com.welmeto.ordering.R.id
import com.welmeto.ordering.R.layout
import com.welmeto.ordering.R.string
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewCartPage : AppCompatActivity() {
    private var minOperator = ""
    private var gstPercentage = ""
    private var hasSpecialAddress = false
    private var freeDeliveryText = ""
    private var isLoading = false
    private var deliveryNote = ""
    private var appVersion = ""

    var cartCount = 0
    private var cartSubtitle = ""
    private var couponCode = ""

    private var cartTitle = ""

    var addressSelectionListener: CouponResponse.CouponInfo? = null
    private var couponDiscountAmount = 0f
    private var couponDiscount = 0f
    private var couponDeliveryDiscount = 0f
    private var cartNote = ""
    var amountToPay = 0f

    var deliveryAddress: AddressModel? = null
    private var distanceText = ""
    var addressDetailHidden = false
    private var deliveryRequestCode = 205
    private var deliveryInfoText = ""
    private var isAddressUpdated = false
    private var hasCartItemsFlag = false
    private var requestCode = 105
    var hasFreeBeeItem = false
    private var isRefreshing = false

    var selectedRestaurant: Restaurant? = null
    var checkoutCall: Call<CheckoutResponse>? = null
    var addressCall: Call<AddressResponse?>? = null
    var couponCall: Call<CouponResponse>? = null
    var stockCall: Call<StockResponse>? = null
    var pickupCall: Call<PickupResponse>? = null
    var slotCall: Call<OrderSlotResponse>? = null
    var appSettings: AppSettings? = null
    var riderTipAdapter: RiderTipAdapter? = null
    var attachmentAdapter: AttachmentAdapter? = null
    var permissionHelper: PermissionHelper2? = null
    var userDetails: UserDetails? = null

    /**
     * Loads the primary delivery address of the user and shows it together with its delivery
     * instructions. A "Current Location" address asks the user to confirm it or to choose another one.
     */
    fun fetchCart(userSession: UserLanguage) {
        (getCachedView(ViewIds.cartAddressLayout) as LinearLayout).visibility =
            View.VISIBLE
        (getCachedView(ViewIds.CardButtonLoadingLinear) as LinearLayout).visibility =
            View.VISIBLE
        (getCachedView(ViewIds.CardButtonAmountText) as TextView).isEnabled = true
        // The call is kept in addressCall.
        addressCall = ApiHeaderClient.getRetrofit(applicationContext)!!.create(
            RestApiService::class.java
        ).getPrimaryAddress(
            userSession
        )
        addressCall!!.enqueue(object : Callback<AddressResponse?> {
            override fun onResponse(
                call: Call<AddressResponse?>,
                response: Response<AddressResponse?>
            ) {
                // Member badges are hidden on every response, including error codes, before any
                // status check.
                hideMemberBadges()

                (getCachedView(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                    View.GONE

                // Both the HTTP status and the code in the body must be 200. Anything else clears
                // the address view through resetAddressView.
                if (response.code() == 200) {
                    val res = response.body()
                    if (res !== null && res.code == 200) {

                        // addressDetailHidden decides whether the address details are shown.
                        if (!addressDetailHidden) (getCachedView(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility =
                            View.VISIBLE
                        else (getCachedView(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility =
                            View.GONE
                        // This throws if the body reports 200 but carries no result.
                        val data = res.result!!

                        val nearbyLandmark = data.nearbyLandmark
                        val nearbyLandmarkLength = nearbyLandmark?.length ?: 0

                        // This local string, for example "Area,560001\n12 Main St", shadows the
                        // deliveryAddress property, so the property is reached through
                        // this@ViewCartPage from here on.
                        val deliveryAddress = data.locality + "," +
                                data.zip + "\n" +
                                data.streetAddress

                        var deliveryType: String? = data.addressClarification
                        // This throws if addressClarification is null. Any value starting with
                        // "Current" is shown as the localized Current_Location string instead of
                        // the server text.
                        if (deliveryType!!.startsWith("Current")) {
                            deliveryType = resources
                                .getString(
                                    string.Current_Location
                                )
                        }

                        // The full result is kept so the membership check and the dialog copy
                        // below can read it.
                        this@ViewCartPage.deliveryAddress = res.result
                        (getCachedView(ViewIds.cartItemAddressTypeText) as TextView).text =
                            deliveryType
                        (getCachedView(ViewIds.cartItemAddress) as TextView).text = deliveryAddress
                        // A value of "0" means no instruction is saved, and the else branch shows
                        // all three add prompts. Otherwise instuctionList collects the saved
                        // details to display, and deliveryInstructionList collects prompts for the
                        // details that are still missing.
                        if (!data.deliveryInstruction.equals(
                                "0"
                            )
                        ) {
                            val deliveryInstructionList = ArrayList<InstructionData>()
                            (getCachedView(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.VISIBLE
                            (getCachedView(ViewIds.changeDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.VISIBLE
                            (getCachedView(ViewIds.cartItemSelectDeliveryInstructionRecyclerView) as RecyclerView).visibility =
                                View.GONE

                            val instuctionList: ArrayList<InstructionItem> = ArrayList()
                            // Codes "1" to "4" map to fixed English texts, all with id 1.
                            if (data.deliveryInstruction.equals("1")) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Contactless delivery at the doorstep", 1
                                    )
                                )
                            } else if (data.deliveryInstruction.equals(
                                    "2"
                                )
                            ) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Contactless delivery to guard", 1
                                    )
                                )
                            } else if (data.deliveryInstruction.equals(
                                    "3"
                                )
                            ) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Deliver order directly to me", 1
                                    )
                                )
                            } else if (data.deliveryInstruction.equals(
                                    "4"
                                )
                            ) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Deliver order to my family members",
                                        1
                                    )
                                )
                            } else {
                                // Any other code shows no rider text and adds the prompt with id 1
                                // instead.
                                deliveryInstructionList.add(
                                    InstructionData(
                                        resources.getString(
                                            string.add_rider_delivery_instruction_label
                                        ), 1
                                    )
                                )
                            }

                            // The flag value "1" is displayed as "Don't ring the bell".
                            if (data.isRingTheBell.equals("1")) {
                                instuctionList.add(InstructionItem("Don't ring the bell", 2))
                            }

                            if (data.additionalNotes.isEmpty() == false) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Special notes (${data.additionalNotes})", 3
                                    )
                                )
                            }

                            if (data.alternateMobile.isEmpty() == false) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Alternate Contact Number (${data.alternateMobile})", 4
                                    )
                                )
                            }
                            // A saved voice note is listed with id 5. Without one, the voice
                            // prompt with id 2 is offered.
                            if (data.voiceNotesPath.isEmpty() == false) instuctionList.add(
                                InstructionItem(
                                    "Voice Direction Provided", 5
                                )
                            )
                            else deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_voice_directions_label
                                    ), 2
                                )
                            )
                            // The additional-instructions prompt appears only when the bell flag,
                            // the notes and the alternate number are all absent. Any one of them
                            // counts as provided.
                            if (data.isRingTheBell != "1" && data.additionalNotes.isEmpty() == true && data.alternateMobile.isEmpty() == true) {
                                deliveryInstructionList.add(
                                    InstructionData(
                                        resources.getString(
                                            string.add_additional_instructions
                                        ), 3
                                    )
                                )
                            }
                            // An orientation of 1 is LinearLayoutManager.VERTICAL.
                            val cusinePagerLayoutManager =
                                LinearLayoutManager(this@ViewCartPage.applicationContext, 1, false)
                            val cusinePageAdapter =
                                DeliveryInstructionAdapter(this@ViewCartPage, instuctionList)
                            (getCachedView(ViewIds.cartItemDeliveryInstructionRecyclerView) as RecyclerView).isNestedScrollingEnabled =
                                false
                            (getCachedView(ViewIds.cartItemDeliveryInstructionRecyclerView) as RecyclerView).layoutManager =
                                cusinePagerLayoutManager
                            (getCachedView(ViewIds.cartItemDeliveryInstructionRecyclerView) as RecyclerView).adapter =
                                cusinePageAdapter
                            (getCachedView(ViewIds.cartItemChangeDeliveryInstruction) as TextView).setOnClickListener { v -> clearSelectedDeliveryTime(v) }

                            // When nothing is missing, the prompt list stays GONE, as set above.
                            if (deliveryInstructionList.isEmpty() == false) {
                                (getCachedView(ViewIds.cartItemSelectDeliveryInstructionRecyclerView) as RecyclerView).visibility =
                                    View.VISIBLE
                                setupDeliveryInstructions(deliveryInstructionList)
                            }
                        } else {
                            (getCachedView(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.GONE
                            (getCachedView(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.VISIBLE
                            (getCachedView(ViewIds.changeDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.GONE
                            (getCachedView(ViewIds.cartItemSelectDeliveryInstructionRecyclerView) as RecyclerView).visibility =
                                View.VISIBLE
                            val deliveryInstructionList = ArrayList<InstructionData>()
                            deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_rider_delivery_instruction_label
                                    ), 1
                                )
                            )
                            deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_voice_directions_label
                                    ), 2
                                )
                            )
                            deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_additional_instructions
                                    ), 3
                                )
                            )
                            setupDeliveryInstructions(deliveryInstructionList)
                        }
                        // This runs in both branches, once the instruction views are set up.
                        loadDeliveryPreference()


                        // The membership check uses the zone of the loaded address and the current
                        // restaurant. It throws if the restaurant has no restaurantId.
                        this@ViewCartPage.hasSpecialAddress =
                            MembershipValidator().isValidForShop(
                                data.membershipDetails,
                                this@ViewCartPage.deliveryAddress!!.zoneId,
                                getRestaurant().restaurantId!!
                            )
                        // The result is mirrored into AppUtils so it can be read outside this
                        // activity.
                        AppUtils.hasSpecialAddress = this@ViewCartPage.hasSpecialAddress

                        val freeDeliveryText = data.isSubscriptionEnable
                        this@ViewCartPage.freeDeliveryText = freeDeliveryText

                        // This stays empty unless the address passes the membership check and has
                        // at least one membership entry. In that case it holds the rowId of the
                        // first entry and is passed to updateDeliveryLabels.
                        var deliveryNote = ""
                        if (hasSpecialAddress) {
                            if (data.membershipDetails != null && data.membershipDetails.isNotEmpty()) {
                                deliveryNote = data.membershipDetails[0].rowId.toString()
                                this@ViewCartPage.deliveryNote = deliveryNote
                                // isAddressUpdated works as a one-shot flag. It is cleared before
                                // applyFreeBee, so the free-bee step runs once per address change
                                // and not on every reload.
                                if (isAddressUpdated) {
                                    isAddressUpdated = false
                                    applyFreeBee()
                                }
                            }
                        }
                        updateDeliveryLabels(true, deliveryNote)

                        (getCachedView(ViewIds.cartItemAddAddress) as TextView).text =
                            this@ViewCartPage.resources.getString(string.Change)
                        val str = data.addressClarification
                        // This compares the raw server value with exactly "Current Location", so
                        // the confirm dialog opens only on that exact text, while the label above
                        // is swapped for any value starting with "Current".
                        if (str == "Current Location") {
                            AppUtils.onCurrentLocationAddress()
                            (getCachedView(ViewIds.cartAddressLayout) as LinearLayout).visibility =
                                View.GONE
                            // This copy is handed to the confirm action. It is marked non-primary,
                            // and its shippingId is taken from addressId.
                            val deliveryAddress = AddressData()

                            deliveryAddress.isPrimaryAddress = "0"
                            deliveryAddress.area = this@ViewCartPage.deliveryAddress!!.area
                            deliveryAddress.shippingAddress =
                                this@ViewCartPage.deliveryAddress!!.streetAddress
                            deliveryAddress.latitude = this@ViewCartPage.deliveryAddress!!.latitude
                            deliveryAddress.longitude = this@ViewCartPage.deliveryAddress!!.longitude
                            deliveryAddress.deliveryInstruction =
                                this@ViewCartPage.deliveryAddress!!.deliveryInstruction
                            deliveryAddress.shippingId = this@ViewCartPage.deliveryAddress!!.addressId
                            deliveryAddress.zoneId = this@ViewCartPage.deliveryAddress!!.zoneId
                            deliveryAddress.addressClarification =
                                this@ViewCartPage.deliveryAddress!!.addressClarification

                            val msg = this@ViewCartPage.resources.getString(
                                string.please_choose_address_label
                            )

                            val chooseAddressDialog =
                                Dialog(this@ViewCartPage)
                            // A feature of 1 is Window.FEATURE_NO_TITLE. It must be requested
                            // before setContentView.
                            chooseAddressDialog.requestWindowFeature(1)
                            // The dialog can't be dismissed, so the user has to either confirm
                            // this address or pick another one.
                            chooseAddressDialog.setCancelable(false)
                            chooseAddressDialog.setContentView(layout.choose_confirm_address_dialog)
                            // A ColorDrawable of 0 is fully transparent, so only the layout's own
                            // background is visible.
                            chooseAddressDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                            val title =
                                chooseAddressDialog.findViewById<TextView>(id.commonEditDialogTitleText)
                            val message =
                                chooseAddressDialog.findViewById<TextView>(id.commonEditDialogMessageText)
                            val addressText =
                                chooseAddressDialog.findViewById<TextView>(id.confirmationAddressText)
                            addressText.visibility = View.VISIBLE
                            addressText.text = deliveryAddress.shippingAddress
                            val image =
                                chooseAddressDialog.findViewById<ImageView>(id.commonEditDialogImage)
                            val notNowButton =
                                chooseAddressDialog.findViewById<Button>(id.commonEditDialogNotNowBtn)
                            val editButton =
                                chooseAddressDialog.findViewById<Button>(id.commonEditDialogSubmitBtn)
                            image.setImageResource(drawable.oops_icon)


                            // The submit button is relabelled as confirm, and it passes the copied
                            // address on for editing.
                            editButton.setOnClickListener { v ->
                                chooseAddressAndEdit(
                                    chooseAddressDialog,
                                    deliveryAddress,
                                    v
                                )
                            }

                            // The not-now button is relabelled as choose, and it opens the address
                            // list.
                            notNowButton.setOnClickListener { v ->
                                chooseAddressAndOpenList(
                                    chooseAddressDialog,
                                    v
                                )
                            }
                            editButton.text = this@ViewCartPage.resources.getString(
                                string.confirm_address_label
                            )
                            notNowButton.text = this@ViewCartPage.resources.getString(
                                string.choose_address_label
                            )

                            message.visibility = View.VISIBLE
                            message.text = msg
                            title.visibility = View.GONE



                            chooseAddressDialog.show()
                            val window = chooseAddressDialog.window
                            // The values -1, -1 are MATCH_PARENT in both directions. They are
                            // applied after show so the window already exists.
                            window!!.setLayout(-1, -1)
                            window.addFlags(FLAG_DIM_BEHIND)
                        }
                    } else resetAddressView()
                } else resetAddressView()
                // verifyCart runs only when AppUtils.selectedId is -1, after both the success and
                // the reset paths. It is not called from onFailure. Any exception it throws is
                // ignored, so the callback still ends normally.
                try {
                    if (AppUtils.selectedId == -1) verifyCart()
                } catch (e: Exception) {
                }
            }

            // On a network failure the address view is reset and verifyCart is not called.
            override fun onFailure(call: Call<AddressResponse?>, t: Throwable) {
                (getCachedView(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                    View.GONE

                resetAddressView()
                hideMemberBadges()
            }
        })
    }

    /***
     * Method to show the cart and hide the loading and no item layouts
     */
    fun showCartItems() {
        (getCachedView(ViewIds.cartItemLoadingLayout) as View).visibility =
            View.GONE
        (getCachedView(ViewIds.cartItemOrderLayout) as LinearLayout).visibility =
            View.VISIBLE
        (getCachedView(ViewIds.cartNoItemLayout) as LinearLayout).visibility =
            View.GONE
    }


}
