/*
 * Shows one membership plan passed in as JSON, lets the user pick online or wallet payment, and
 * takes the purchase through a confirmation dialog, a server order request, Razorpay checkout and
 * a server-side payment check. onCreate parses the plan, fills in the price, validity and delivery
 * texts and works out amountToPay. fetchMembershipStatus then refreshes the user's wallet flag and
 * balance so that updateWalletSection can decide whether the wallet option is usable. Choosing a
 * method reveals the pay button and the terms row, and the pay button needs the terms box ticked
 * before submitMembershipPurchase sends planId and paymentMethod to the server. Both Razorpay
 * callbacks wait five seconds and then ask the server for the payment status. Preferences live in
 * the shared AppPreferences holder, which each entry point sets up if it is still null.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.login.otp.UserDetails
import app.ui.membership.PaymentStatusCallback
import app.ui.membership.TermsClickableSpan
import app.membership.model.MembershipPlansResponse
import app.membership.model.PaymentVerifyResponse
import app.network.auth.RetrofitProvider
import app.order.model3.MembershipResponse
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity
import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened from startRazorpayCheckout
 * with this activity, reports its result back through onPaymentSuccess or onPaymentError.
 */
class MemberSubscriptionPaymentPage : AppCompatActivity(), PaymentResultListener {


    /**
     * Set only from the server's isWalletEnable flag in fetchMembershipStatus. Together with the
     * stored customer wallet option, it decides whether the wallet card is shown at all.
     */
    var isWalletEnabled = false
    /**
     * Last wallet balance the server reported. updateWalletSection compares it with amountToPay,
     * and it is passed to the top-up screen.
     */
    var walletBalance = 0f
    /**
     * lateinit, so every getSubscriptionData call before onCreate has parsed the intent extra, or
     * after parsing failed, throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionData: MembershipPlansResponse.PlanDetails
    var loggedInUser: UserDetails? = null
    /**
     * discountAmount and planPrice are parsed from the plan's strings and stay 0 when those
     * strings are empty. payableAmount is set only when the discount is positive, so a value of 0
     * means no discounted price applies.
     */
    var discountAmount = 0f
    var payableAmount = 0f
    var planPrice = 0f
    @JvmField
    var paymentMethod = ""
    /**
     * Request code for the wallet top-up screen, matched in onActivityResult to trigger a balance
     * refresh.
     */
    var walletRequestCode = 103
    /**
     * Amount as text, chosen in onCreate. It is parsed back to a float in updateWalletSection, so
     * it must stay numeric or empty.
     */
    var amountToPay: String = ""
    var planId = ""
    /**
     * orderId and paymentReference are exposed as plain fields. Nothing in this class assigns
     * them. They are read when the checkout notes are built and when the payment status is
     * verified.
     */
    @JvmField
    var orderId = ""
    @JvmField
    var paymentReference = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_subscription_payment_page)

        // The toolbar back arrow only finishes the page. The pay button and terms row start hidden
        // and appear once a payment card is chosen.
        AppUtils.setupToolbar(this)
        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { view -> onBackClick(this, view) }
        findViewById<TextView>(ViewIds.textViewTitle).text = resources.getString(R.string.member_buy_plan)
        findViewById<LinearLayout>(ViewIds.mShipBuyPaymentBtn).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.mShipBuyTermsLayout).visibility = View.GONE
        // The terms box starts ticked, so the pay button begins with the enabled orange background
        // that is set just below.
        findViewById<CheckBox>(ViewIds.mShipBuyTermsCheckBox).isChecked = true
        val paymentBtnBg = ContextCompat.getDrawable(applicationContext, R.drawable.resmenu_orange_btn)
        findViewById<LinearLayout>(ViewIds.mShipBuyPaymentBtn).background = paymentBtnBg
        findViewById<CardView>(ViewIds.mShipBuyOnlineLayout).setOnClickListener(payMethodClickListener)
        findViewById<CardView>(ViewIds.mShipBuyWalletLayout).setOnClickListener(payMethodClickListener)

        // Initialise the shared preferences once
        val prefsContext: Context = getApplicationContext()!!
        // AppPreferences keeps one shared preferences instance. It is created here from the
        // package-named file if no earlier screen did so, because the login lookup on the next
        // line needs it.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // The stored login JSON is read with "NA" as the default. A missing entry leaves
        // loggedInUser null, which startRazorpayCheckout cannot handle because it dereferences it
        // with !!.
        val loginJsonStr = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
        loggedInUser = if (!loginJsonStr.equals("NA", true)) {
            Gson().fromJson(loginJsonStr, UserDetails::class.java)
        } else {
            null
        }

        try {
           // The unused-delivery note changes only when all three extras are present; otherwise it
           // keeps its layout default. For example, a current plan that is not unlimited and has 3
           // deliveries left shows the note, while 0 deliveries left or an unlimited plan hides
           // it.
           if( intent.hasExtra("isCurrentPlanAvailable") && intent.hasExtra("isUnlimitedFreeDelivery") && intent.hasExtra("reminingFreeDeliveryCount")){
                val isCurrentPlanAvailable = intent.getBooleanExtra("isCurrentPlanAvailable", true)
                val isUnlimitedFreeDelivery = intent.getBooleanExtra("isUnlimitedFreeDelivery", true)
                val reminingFreeDeliveryCount = intent.getIntExtra("reminingFreeDeliveryCount", 0)
                if ( isCurrentPlanAvailable && !isUnlimitedFreeDelivery && reminingFreeDeliveryCount > 0) {
                    findViewById<TextView>(ViewIds.mShipunUsedDeliveryNotes).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(ViewIds.mShipunUsedDeliveryNotes).visibility = View.GONE
                }
           }
        }catch (e: Exception){
            findViewById<TextView>(ViewIds.mShipunUsedDeliveryNotes).visibility = View.GONE
        }

        // Without the plan JSON there is nothing to show, so the page finishes.
        // fetchMembershipStatus at the end still runs in that case.
        if (intent.hasExtra("memberSubscriptionData")) {
            try{
                val subData = intent.getStringExtra("memberSubscriptionData")
                subscriptionData  = Gson().fromJson(subData, MembershipPlansResponse.PlanDetails::class.java)
                // Singular or plural is chosen from validityDays. For example, 30 gives "for 30
                // Days" and 1 gives "for 1 Day".
                val validDays = "for ${getSubscriptionData().validityDays}" + if (getSubscriptionData().validityDays > 1) " Days" else " Day"

                findViewById<TextView>(ViewIds.mShipBuyPlanName).text = getSubscriptionData().planName
                findViewById<TextView>(ViewIds.mShipBuyPlanDesc).text = getSubscriptionData().description
                try {
                    // Amount and discount arrive as strings. An empty string leaves the field at
                    // 0, and a non-numeric one throws into the catch below, which shows the raw
                    // amount text.
                    val amtStr = getSubscriptionData().amount!!
                    if(amtStr.isNotEmpty()){
                        planPrice = amtStr.toFloat()
                    }
                    val discStr = getSubscriptionData().discountAmount!!
                    if (discStr.isNotEmpty()) {
                        discountAmount = discStr.toFloat()
                    }

                    // With a discount, the price after discount is shown and the full price is
                    // shown struck through. For example, amount "499" and discount "100" give 399
                    // shown and 499 struck through.
                    if (discountAmount > 0) {
                        payableAmount = planPrice - discountAmount
                        findViewById<TextView>(ViewIds.mShipBuyPlanAmount).text = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(payableAmount)
                        findViewById<TextView>(ViewIds.mShipBuyPlanDiscountAmount).text = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(planPrice)
                        findViewById<TextView>(ViewIds.mShipBuyPlanDiscountAmount).paintFlags = findViewById<TextView>(ViewIds.mShipBuyPlanDiscountAmount).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                        // The discount description is shown only when the plan supplies one.
                        if (!getSubscriptionData().discountDescription.isNullOrEmpty()) {
                            findViewById<TextView>(ViewIds.mShipBuyDiscountDescriptionText).text = getSubscriptionData().discountDescription
                            findViewById<TextView>(ViewIds.mShipBuyDiscountDescriptionText).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(ViewIds.mShipBuyDiscountDescriptionText).visibility = View.GONE
                        }
                    } else {
                        findViewById<TextView>(ViewIds.mShipBuyPlanAmount).text = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(planPrice)
                        findViewById<TextView>(ViewIds.mShipBuyPlanDiscountAmount).visibility = View.GONE
                        findViewById<TextView>(ViewIds.mShipBuyDiscountDescriptionText).visibility = View.GONE
                    }
                }catch (e: Exception){
                    // Fallback display when parsing fails: the currency symbol followed by the raw
                    // amount string, with no discount views.
                    findViewById<TextView>(ViewIds.mShipBuyPlanAmount).text = AppUtils.getCurrencySymbol(applicationContext) + getSubscriptionData().amount
                    findViewById<TextView>(ViewIds.mShipBuyPlanDiscountAmount).visibility = View.GONE
                    findViewById<TextView>(ViewIds.mShipBuyDiscountDescriptionText).visibility = View.GONE
                }
                findViewById<TextView>(ViewIds.mShipBuyPlanValidDate).text = validDays

                var vendorDesc = "Free Delivery applicable for all stores"
                // A non-empty vendor list limits the plan to those stores and shows an underlined
                // link that opens them. For example, 1 vendor gives "Free Delivery applicable 1
                // store" and 3 give "... 3 stores". An empty list keeps the all-stores text.
                if(!getSubscriptionData().vendorsList.isNullOrEmpty()){
                    findViewById<TextView>(ViewIds.mShipBuyViewStores).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.mShipBuyViewStores).paintFlags = findViewById<TextView>(ViewIds.mShipBuyViewStores).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
                    findViewById<TextView>(ViewIds.mShipBuyViewStores).setOnClickListener { view -> openStoreList(this, view) }
                    vendorDesc = "Free Delivery applicable " + (getSubscriptionData().vendorsList.size.toString() + if(getSubscriptionData().vendorsList.size > 1) " stores" else " store")
                }else{
                    findViewById<TextView>(ViewIds.mShipBuyViewStores).visibility = View.GONE
                }
                // unlimited is matched with contains("1"). Any other value shows the counted form,
                // for example "5 Free Delivery".
                val freeDeliveryDesc = if(getSubscriptionData().unlimited.contains("1")){
                    "Unlimited Free Delivery"
                }else{
                    "${getSubscriptionData().freeDeliveryCount} Free Delivery"
                }

                findViewById<TextView>(ViewIds.mShipBuyFreeDeliveryDesc).text = freeDeliveryDesc
                findViewById<TextView>(ViewIds.mShipBuyVendorDesc).text = vendorDesc
                // The first positive value wins: the discounted price, then the plan price, then
                // the raw amount string. Float.toString is used, so 399f becomes "399.0". A
                // discount equal to the price gives payableAmount 0, and the full price is used
                // instead.
                amountToPay = if (payableAmount > 0) payableAmount.toString() else if (planPrice > 0) planPrice.toString() else getSubscriptionData().amount!!
                findViewById<TextView>(ViewIds.mShipBuyAmountToPay).text = resources.getString(R.string.member_amount_topay)
                // The pay button opens the confirmation dialog. planId is kept for the order
                // request sent from that dialog.
                findViewById<LinearLayout>(ViewIds.mShipBuyPaymentBtn).setOnClickListener { view -> showConfirmPurchaseDialog(this, view) }
                planId = getSubscriptionData().rowId.toString()


                // Terms and condition text

                findViewById<CheckBox>(ViewIds.mShipBuyTermsCheckBox).setOnCheckedChangeListener{ buttonView, isChecked -> onTermsCheckedChanged(this, buttonView, isChecked) }
                // text2 must occur inside text1. Only that part becomes clickable through
                // TermsClickableSpan. If it is absent, indexOf returns -1, setSpan throws, and the
                // enclosing catch ends setup here.
                val text1 = resources.getString(R.string.membership_terms_condition_text)
                val text2 = getString(R.string.membership_terms_condition)
                val applicationContext = getApplicationContext()
                val onTermsBuyClickableSpan = TermsClickableSpan(this, applicationContext)
                val clickableTextBuy = SpannableString(text1)
                val startIndexOfClickBuy = text1.indexOf(text2, 0, false)
                clickableTextBuy.setSpan(onTermsBuyClickableSpan, startIndexOfClickBuy, startIndexOfClickBuy + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<CheckBox>(R.id.mShipBuyTermsCheckBox).apply {
                    text = clickableTextBuy
                    // LinkMovementMethod is required for the span inside the checkbox label to
                    // receive taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    visibility = View.VISIBLE
                }
            } catch (e: Exception) {

        }
    }else {
            finish()
        }
        // Runs after the plan is parsed because updateWalletSection, reached from its callbacks,
        // compares the wallet balance against amountToPay.
        fetchMembershipStatus()
    }

    /**
     * Only swaps the pay button's background between enabled and disabled looks. The button stays
     * clickable, and showConfirmPurchaseDialog checks the box again.
     */
    private fun onTermsCheckedChanged(page: MemberSubscriptionPaymentPage, buttonView: CompoundButton?, isChecked: Boolean) {
        page.findViewById<LinearLayout>(ViewIds.mShipBuyPaymentBtn).background = ContextCompat.getDrawable(page.applicationContext, if(isChecked) R.drawable.resmenu_orange_btn else R.drawable.disable_order_button)
    }

    /**
     * Joins the plan's restaurant ids with commas, for example ids 12 and 15 give "12,15". It
     * opens the restaurant list filtered to them, with page "memberShip", after storing the name
     * "Shop". An empty join starts nothing.
     */
    private fun openStoreList(page: MemberSubscriptionPaymentPage, view: View?) {
        val vendorsStr = ArrayList<String>()
        for(i in 0 until page.getSubscriptionData().vendorsList.size) {
            vendorsStr.add(page.getSubscriptionData().vendorsList[i].restaurantId.toString())
        }
        val vendorForOutletIdsWithComma: String = TextUtils.join(",", vendorsStr)
        if(vendorForOutletIdsWithComma.isNotEmpty()) {
            val prefsContext: Context = page.getApplicationContext()!!
            if (AppPreferences.preferences == null) {
                val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            AppPreferences.saveRestaurantName("Shop")
            val intent = Intent(page.applicationContext, RestaurantList_Page::class.java)
            intent.putExtra("items", vendorForOutletIdsWithComma)
            intent.putExtra("catid", "")
            intent.putExtra("page", "memberShip")
            page.startActivity(intent)
        }
    }

    /**
     * Asks for confirmation only when the terms box is ticked; otherwise it shows the please-agree
     * toast. The dialog cannot be cancelled, so the user must choose Not Now or Yes.
     */
    private fun showConfirmPurchaseDialog(page: MemberSubscriptionPaymentPage, view: View) {
         val termsCheckBox = page.findViewById<CheckBox>(ViewIds.mShipBuyTermsCheckBox)
        if(termsCheckBox.isChecked){
            val completePaymentDialog = Dialog(page)
            completePaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            completePaymentDialog.setCancelable(false)
            completePaymentDialog.setContentView(R.layout.common_edit_dialog)

            completePaymentDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitleTextView = completePaymentDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val dialogMessageTextView = completePaymentDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val dialogImage = completePaymentDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val nonNowButton = completePaymentDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val dialogButton = completePaymentDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            dialogImage.setImageResource(R.drawable.vip_gold_crown)
            nonNowButton.setOnClickListener { view -> dismissCompletePaymentDialog(completePaymentDialog, view) }
            dialogButton.setOnClickListener { view -> submitMembershipPurchase(completePaymentDialog, page, view) }
            dialogButton.text = "Yes"
            nonNowButton.text = "Not Now"
            dialogTitleTextView.text = page.resources.getString(R.string.member_buy_plan)
            dialogTitleTextView.visibility = View.GONE
            // Html.fromHtml with a flag exists only from API 24 (N), so older devices use the
            // single-argument form.
            dialogMessageTextView.text = if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) Html.fromHtml("Are you sure you want to activate <b><font color='#FB6C3B'>Welmeto Pro Membership</font></b> Plan?", Html.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml("Are you sure you want to activate <b><font color='#FB6C3B'>Welmeto Pro Membership</font></b> Plan?")
            completePaymentDialog.show()
            // The layout is set after show(), so the full-screen size applies to the window that
            // has been created. Dim-behind darkens the page under the transparent background.
            completePaymentDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            completePaymentDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }else{
            ToastHelper.showToast(page,page.resources.getString(R.string.please_agree_terms))
        }
    }

    /**
     * Dismisses the dialog and shows the loader, then requests a subscription order. The
     * transaction id is the current time in milliseconds. The pay button is visible only after a
     * card is chosen, so paymentMethod is "Online" or "Wallet" here. The reply is handled by
     * PaymentStatusCallback.
     */
    private fun submitMembershipPurchase(completePaymentDialog: Dialog, page: MemberSubscriptionPaymentPage, view: View?) {
        completePaymentDialog.dismiss()
        AppUtils.showLoader(page)
        val transactionId = System.currentTimeMillis().toString()
        val retrofitSubscription = RetrofitProvider.instance.getRetrofit(page)!!
        val memberSubscriptionApi = retrofitSubscription.create(RestApiService::class.java)
        memberSubscriptionApi.generateSubscriptionOrder(transactionId, page.planId.toString(), page.paymentMethod).enqueue(PaymentStatusCallback(page))
    }

    private fun dismissCompletePaymentDialog(completePaymentDialog: Dialog, view: View?) {
        completePaymentDialog.dismiss()
    }

    /**
     * Success and error both take the same path. The loader shows for 5000 ms, then the server is
     * asked for the real status, and the outcome comes from that check.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        AppUtils.showLoader(this)
        // Handler() binds to the current thread's looper. These callbacks arrive on the main
        // thread, so verification also starts there.
        val delay = Handler()
        delay.postDelayed({
            verifyPaymentStatus(this)
        }, 5000)

    }

    override fun onPaymentError(code: Int, response: String?) {
        AppUtils.showLoader(this)
        val delay = Handler()
        delay.postDelayed({
            verifyPaymentStatus(this)
        }, 5000)
    }

    /**
     * Requests the user's membership details with a fixed vendor id. It does nothing when no login
     * is stored, and the wallet section then keeps its layout state.
     */
    fun fetchMembershipStatus(){
        val mContext: Context  = getApplicationContext()!!
        if (AppPreferences.preferences == null) {
            val sharedPreferences = mContext.getSharedPreferences(mContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        val userLogin = AppPreferences.getUserLogin()
        if(userLogin != null) {
            val outletId = "40818"
            val postData = HashMap<String, String>()
            postData["user_id"] = userLogin.userId.toString()
            postData["vendor_id"] = outletId
            val context: Context = getApplicationContext()!!
            val mRetrofitAmazon: Retrofit = RetrofitProvider.instance.getRetrofit(context)!!
            val mRestApi: RestApiService = mRetrofitAmazon.create(RestApiService::class.java)
            val getUserStatus: Call<MembershipResponse?> = mRestApi.getUserDetails(postData)
            getUserStatus.enqueue(object : Callback<MembershipResponse?> {
                override fun onResponse(call: Call<MembershipResponse?>, response: retrofit2.Response<MembershipResponse?>) {
                    val responseCode = response.code()
                    // Both the HTTP status and the body's own code must be 200 before the user
                    // record is trusted. Any other outcome falls through to updateWalletSection
                    // with the previous wallet values.
                    if (responseCode == 200) {
                        val userProfileResponse: MembershipResponse? = response.body()
                        if (response.isSuccessful && userProfileResponse != null) {
                            val statusCode = userProfileResponse.code
                            if (statusCode != null) {
                                if (statusCode == 200) {
                                    val userAuth = userProfileResponse.userDetails!!
                                    val context: Context = getApplicationContext()!!
                                    if (AppPreferences.preferences == null) {
                                        val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                                        AppPreferences.preferences = sharedPreferences
                                        AppPreferences.editor = sharedPreferences!!.edit()
                                    }
                                    // The fresh user record replaces the stored login, and the
                                    // wallet flag and balance come from it.
                                    AppPreferences.saveUserLoginForced(userAuth)
                                    isWalletEnabled = userAuth.isWalletEnable.contains("1")
                                    walletBalance = userAuth.walletAmount!!

                                    // The subscription status saved is derived from isCodEnable:
                                    // "1" saves "1", and a value containing "0" saves "0". The
                                    // early return avoids calling updateWalletSection a second
                                    // time below.
                                    if (userAuth.isCodEnable != null) {
                                        if (userAuth.isCodEnable.contains("1")) {
                                            AppUtils.saveSubscriptionStatus("1")
                                            updateWalletSection()
                                            return
                                        }else{
                                            if(userAuth.isCodEnable != null) {
                                                if(userAuth.isCodEnable.contains("0")) {
                                                    AppUtils.saveSubscriptionStatus("0")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached on every other response path, so the wallet section is updated once
                    // per reply.
                    updateWalletSection()
                }

                // On a network failure the wallet section is still redrawn, using whatever flag
                // and balance the fields already hold.
                override fun onFailure(call: Call<MembershipResponse?>, t: Throwable) {
                    updateWalletSection()
                }
            })
        }
    }

    /**
     * The wallet card appears only when the server flag is on and the stored customer wallet
     * option equals 1. If reading that option throws, it stays 0 and the card is hidden.
     */
    fun updateWalletSection() {
        var isCustomerWalletOption = 0
        try {
            val prefsContext: Context = applicationContext!!
            if (AppPreferences.preferences == null) {
                val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            isCustomerWalletOption = AppPreferences.getCustomerWalletOption()
        } catch (e: Exception) {
        }
        if (isWalletEnabled && isCustomerWalletOption == 1) {
            // An empty amountToPay counts as 0. Because the balance must also be non-zero, a zero
            // balance always takes the error branch.
            val billAmountInFloat = if (amountToPay.isNotEmpty()) amountToPay.toFloat() else 0f
            findViewById<CardView>(ViewIds.mShipBuyWalletLayout).visibility = View.VISIBLE
            // Checks if wallet balance is not 0.0 and covers the payable amount
            if (walletBalance != 0.0f && walletBalance >= billAmountInFloat) {
                findViewById<TextView>(ViewIds.mShipBuyWalletErrorView).visibility = View.GONE
                findViewById<TextView>(ViewIds.mShipBuyWalletPopupBtn).visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.mShipBuyWalletSelection).visibility = View.VISIBLE
                val walletBalDesc = resources.getString(R.string.welmeto_wallet_balance) + " : " + AppUtils.getCurrencySymbol(applicationContext!!) + AppUtils.formatAmount(walletBalance)
                findViewById<TextView>(ViewIds.payInfoWalletDescView).text = walletBalDesc
                findViewById<CardView>(ViewIds.mShipBuyWalletLayout).setOnClickListener(payMethodClickListener)
                findViewById<TextView>(ViewIds.payInfoWalletDescView).setVisibility(View.VISIBLE)

                // Wallet is preselected when nothing is chosen yet, or when it was already chosen,
                // by simulating a tap. An explicit "Online" choice survives a refresh.
                if(paymentMethod.isEmpty() || paymentMethod == "Wallet"){
                    findViewById<CardView>(ViewIds.mShipBuyWalletLayout).performClick()
                }
            } else {
                val walletErrorMsg =
                    resources.getString(R.string.welmeto_wallet_balance_desc_1) + " " + AppUtils.getCurrencySymbol(
                        applicationContext!!
                    ) + AppUtils.formatAmount(walletBalance) + "\n" + resources.getString(
                        R.string.welmeto_wallet_balance_desc_2
                    )
                findViewById<TextView>(ViewIds.mShipBuyWalletErrorView).setText(walletErrorMsg)
                findViewById<TextView>(ViewIds.mShipBuyWalletErrorView).setVisibility(View.VISIBLE)
                findViewById<TextView>(ViewIds.mShipBuyWalletPopupBtn).setVisibility(View.VISIBLE)
                findViewById<AppCompatImageView>(ViewIds.mShipBuyWalletSelection).setVisibility(View.GONE)
                // The top-up screen is opened for a result so that onActivityResult can refetch
                // the balance.
                findViewById<TextView>(ViewIds.mShipBuyWalletPopupBtn).setOnClickListener { view -> openAddWalletMoney(this, view) }
                findViewById<TextView>(ViewIds.payInfoWalletDescView).setVisibility(View.GONE)
            }
        } else {
            findViewById<CardView>(ViewIds.mShipBuyWalletLayout).setVisibility(View.GONE)
        }
    }

    /**
     * Shared by both payment cards. It is a property initialiser, so it exists before onCreate
     * attaches it.
     */
    val payMethodClickListener = View.OnClickListener { view ->
        onPaymentMethodSelected(this, view)
    }

    private fun onPaymentMethodSelected(page: MemberSubscriptionPaymentPage, view: View) {
        // The tapped view is matched against the two cards. Either card reveals the pay button and
        // terms row and moves the checked icon. Any other view returns early and leaves
        // paymentMethod unchanged.
        val pm = when (view) {
            findViewById<CardView>(ViewIds.mShipBuyOnlineLayout) -> {
                findViewById<TextView>(ViewIds.mShipBuyOnlineDescLayout).setVisibility(View.GONE)
                findViewById<LinearLayout>(ViewIds.mShipBuyPaymentBtn).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(ViewIds.mShipBuyTermsLayout).setVisibility(View.VISIBLE)
                findViewById<AppCompatImageView>(ViewIds.mShipBuyOnlineSelection).setImageResource(R.drawable.ic_checked)
                findViewById<AppCompatImageView>(ViewIds.mShipBuyWalletSelection).setImageResource(R.drawable.ic_uncheck)
                "Online"
            }
            findViewById<CardView>(ViewIds.mShipBuyWalletLayout) -> {
                findViewById<TextView>(ViewIds.mShipBuyOnlineDescLayout).setVisibility(View.GONE)
                findViewById<LinearLayout>(ViewIds.mShipBuyPaymentBtn).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(ViewIds.mShipBuyTermsLayout).setVisibility(View.VISIBLE)
                findViewById<AppCompatImageView>(ViewIds.mShipBuyOnlineSelection).setImageResource(R.drawable.ic_uncheck)
                findViewById<AppCompatImageView>(ViewIds.mShipBuyWalletSelection).setImageResource(R.drawable.ic_checked)
                "Wallet"
            }

            else -> return
        }

        page.paymentMethod = pm
    }

    /**
     * Passes the current balance as a float extra and waits for a result under walletRequestCode.
     */
    private fun openAddWalletMoney(page: MemberSubscriptionPaymentPage, view: View) {
        val intent = Intent(page, Add_Wallet_Money_Activity::class.java)
        intent.putExtra("walletBalanceAmount", page.walletBalance)
        page.startActivityForResult(intent, page.walletRequestCode)
    }

    /**
     * Requires a stored login whose mobile number and email are non-null; these are dereferenced
     * before the try, so a null throws outside it. amount.toInt() truncates, for example 399.75
     * becomes 399.
     */
    fun startRazorpayCheckout(transactionId: String, amount: Float) {
        val contact = loggedInUser!!.mobileNumber!!
        val username: String = loggedInUser!!.userName ?: ""
        val email = loggedInUser!!.userEmail!!
        val finalAmount = amount.toInt()
        try {
            val activity: Activity = this
            val co = Checkout()
            val image = R.drawable.ic_splash_main_logo
            co.setImage(image)
            val options = JSONObject()
            options.put("order_id", transactionId)
            options.put("name", username)
            options.put("description", "Order_" + System.currentTimeMillis())
            options.put("currency", "INR")
            options.put("amount", finalAmount)
            val prefsContext: Context = applicationContext
            if (AppPreferences.preferences == null) {
                val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            // payment_capture comes from stored preferences, so the holder is set up first. notes
            // carry orderId, which is the same id verifyPaymentStatus sends to the server.
            options.put("payment_capture", AppPreferences.getRezerpayPaymentCapture())
            val retryObj = JSONObject()
            retryObj.put("email", email)
            retryObj.put("contact", contact)
            options.put("prefill", retryObj)
            val notes = JSONObject()
            notes.put("order_id", orderId)
            options.put("notes", notes)
            co.open(activity, options)
        } catch (e: Exception) {
            // Any failure while building options or opening checkout shows its message in a short
            // toast instead of ending the activity.
            Toast.makeText(applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT)
                .show()
            e.printStackTrace()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the wallet top-up return triggers a refresh. fetchMembershipStatus then redraws the
        // wallet card with the new balance.
        if (requestCode == walletRequestCode) {
            fetchMembershipStatus()
        }
    }

    /**
     * Asks the server for the status of orderId and paymentReference and hides the loader on every
     * reply. HTTP 200 with a body statusCode of 200 opens the success dialog and returns before
     * the toast. Other codes toast the server message, and transport failures toast a generic
     * retry text.
     */
    private fun verifyPaymentStatus(page: MemberSubscriptionPaymentPage) {
        val retrofitSubscription = RetrofitProvider.instance.getRetrofit(page.getApplicationContext())!!
        val memberSubscriptionApi = retrofitSubscription.create(RestApiService::class.java)
        memberSubscriptionApi.getSubscriptionPaymentStatus(page.orderId, page.paymentReference)
            .enqueue(object : Callback<PaymentVerifyResponse> {
                override fun onResponse(
                    call: Call<PaymentVerifyResponse>,
                    response: Response<PaymentVerifyResponse>
                ) {
                    AppUtils.hideLoader()
                    val msg: String = if (response.code() == 200) {
                        val verifyResponse = response.body()!!
                        if (verifyResponse.statusCode == 200) {
                            page.showPurchaseSuccessDialog(page, verifyResponse.message!!)
                            return
                        } else {
                            verifyResponse.message!!
                        }
                    } else {
                        page.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    }
                    ToastHelper.showToast(page, msg)
                }

                override fun onFailure(call: Call<PaymentVerifyResponse>, t: Throwable) {
                    AppUtils.hideLoader()
                    ToastHelper.showToast(
                        page,
                        page.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                }
            })
    }

    /**
     * Shows the server's success message in a full-screen dialog that cannot be cancelled and has
     * a single button. That button dismisses the dialog and finishes the page.
     */
    fun showPurchaseSuccessDialog(page: MemberSubscriptionPaymentPage, message: String) {
        val completePaymentDialog = Dialog(page)
        completePaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        completePaymentDialog.setCancelable(false)
        completePaymentDialog.setContentView(R.layout.common_edit_dialog)

        completePaymentDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitleTextView =
            completePaymentDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val dialogMessageTextView =
            completePaymentDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogImage = completePaymentDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val nonNowButton =
            completePaymentDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val dialogButton =
            completePaymentDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        dialogImage.setImageResource(R.drawable.vip_gold_crown)
        dialogButton.setOnClickListener { view ->
            closeAndFinish(
                completePaymentDialog,
                page,
                view
            )
        }
        dialogButton.text = page.resources.getString(R.string.track_membership_btn)
        nonNowButton.visibility = View.GONE
        dialogTitleTextView.visibility = View.GONE
        dialogMessageTextView.text = message
        completePaymentDialog.show()
        completePaymentDialog.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Dismisses the dialog before finish() so that it is not left attached to a closing activity.
     */
    private fun closeAndFinish(completePaymentDialog: Dialog, page: MemberSubscriptionPaymentPage, view: View?) {
        completePaymentDialog.dismiss()
        page.finish()
    }

    private fun onBackClick(page: MemberSubscriptionPaymentPage, view: View) {
        page.finish()
    }

    /**
     * Shows the plan's termsAndConditions in a dialog that cannot be cancelled and has a Close
     * button. It reads subscriptionData, so it works only after onCreate has parsed the plan.
     */
    fun showTermsDialog(page: MemberSubscriptionPaymentPage) {
        val minOrderDialog = Dialog(page)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.membership_terms_condition_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitleTextView = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val dialogMessageTextView = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogButton = minOrderDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        dialogButton.setOnClickListener { view -> dismissTermsDialog(minOrderDialog, view) }
        dialogButton.text = "Close"
        dialogMessageTextView.visibility = View.VISIBLE
        dialogTitleTextView.visibility = View.VISIBLE
        dialogTitleTextView.text = page.getString(R.string.membership_terms_condition)
        dialogMessageTextView.text = page.getSubscriptionData().termsAndConditions
        minOrderDialog.show()
        minOrderDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        minOrderDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun dismissTermsDialog(minOrderDialog: Dialog, view: View?) {
        minOrderDialog.dismiss()
    }

    /**
     * Throws while the lateinit field is unset. Every screen text built from the plan goes through
     * this accessor.
     */
    fun getSubscriptionData(): MembershipPlansResponse.PlanDetails {
        return subscriptionData
    }

}
