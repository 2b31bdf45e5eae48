/*
 * Shows the membership screen: on each resume it asks the server for the active subscription, and
 * separately it can load all plans into a horizontal list. onResume resets the current-plan
 * fields, enqueues a CurrentPlanCallback that holds this page, and shows the no-plan layout by
 * default. loadSubscriptionPlans fills memberSubscriptionList and binds it to a
 * ShortMembershipAdapter whose selections go to SubscriptionItemBinder, which reads that same list
 * by index. The static helpers are click targets that open the payment page, the store list or the
 * terms dialog for one plan. The payment page receives the three current-plan fields as extras.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.ui.membership.CurrentPlanCallback;
import app.membership.model.MembershipListResponse;
import app.membership.model.MembershipPlansResponse;
import app.membership.adapter.ShortMembershipAdapter;
import app.network.auth.RetrofitProvider;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class MemberSubscriptionListPage extends AppCompatActivity {

    /**
     * Set to false in onResume before the active-plan request. Passed to the payment page as
     * "isCurrentPlanAvailable".
     */
    public boolean currentPlanAvailable;
    /**
     * Maps layout ids to views that findCachedView has already looked up. Only non-null views are
     * stored, and no entry is ever removed, so a view stays cached for the life of the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    /**
     * Reset to false on every resume and forwarded to the payment page as
     * "isUnlimitedFreeDelivery".
     */
    public boolean unlimitedFreeDelivery;
    /**
     * Reset to 0 on every resume and forwarded under the key "reminingFreeDeliveryCount", spelled
     * exactly as shown.
     */
    public int remainingFreeDeliveryCount;

    /*Subscription list Info View*/
    public ArrayList<MembershipPlansResponse.PlanDetails> memberSubscriptionList = new ArrayList();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_member_subscription_list_page);

        //Initiate preference object
        Context applicationContext = getApplicationContext();
        // The static preferences are created at most once per process, with mode 0 (MODE_PRIVATE),
        // before getUserLogin runs on every create.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        // Runs only after the block above has made sure the shared preferences exist.
        AppPreferences.Companion.getUserLogin();

    }

    /**
     * Runs every time the page returns to the foreground, so the listeners are set again and the
     * active-plan request is sent again on each return.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Used to hide Keyboard
        AppUtils.INSTANCE.hideKeyboard(this);

        //back button click
        ((ImageView)findCachedView(ViewIds.imageViewBack)).setOnClickListener((View v) -> onBackClicked(this,v));
        ((TextView)findCachedView(ViewIds.textViewTitle)).setText(getResources().getString(R.string.welmeto_membership));

        AppUtils.INSTANCE.showToolBar(this);

        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(this);
        Object create = retrofit.create(RestApiService.class);
        Call<MembershipListResponse> callSubscription = ((RestApiService) create).getSubscriptionPlanHistory("Active");

        // These values are cleared before the request goes out. If the new response has not
        // arrived yet, the payment page gets false/false/0 rather than values from an earlier
        // visit.
        currentPlanAvailable = false;
        unlimitedFreeDelivery = false;
        remainingFreeDeliveryCount = 0;

        callSubscription.enqueue(new CurrentPlanCallback(this));

        // Retrofit's enqueue is asynchronous, so this line runs before any response arrives. The
        // no-plan layout is what the page shows until the callback decides otherwise.
        showCurrentPlan(false);

        ((TextView)findCachedView(ViewIds.memberShipViewHistory)).setOnClickListener((View v) -> openSubscriptionHistory(this,v));
    }

    /**
     * Static click handler that takes the page explicitly; the view argument is not used.
     */
    public static final void onBackClicked(MemberSubscriptionListPage memberSubscriptionListPage,View view) {
        memberSubscriptionListPage.finish();
    }

    public static final void openSubscriptionHistory(MemberSubscriptionListPage memberSubscriptionListPageRef, View view) {
        memberSubscriptionListPageRef.startActivity(new Intent(memberSubscriptionListPageRef, MemberSubscriptionHistoryPage.class));
    }

    /**
     * Serializes the whole plan to JSON with Gson so the payment page can rebuild it from one
     * string extra. The extra keys are plain strings, so the reader must use exactly the same
     * spelling.
     */
    public static final void openSubscriptionPayment(MembershipPlansResponse.PlanDetails planDetailsData, MemberSubscriptionListPage page, View view) {

        String subscriptionData = new Gson().toJson(planDetailsData);

        Intent paymentPageIntent = new Intent(page.getApplicationContext(), MemberSubscriptionPaymentPage.class);
                paymentPageIntent.putExtra("memberSubscriptionData", subscriptionData);
                paymentPageIntent.putExtra("isCurrentPlanAvailable", page.currentPlanAvailable);
                paymentPageIntent.putExtra("isUnlimitedFreeDelivery", page.unlimitedFreeDelivery);
                paymentPageIntent.putExtra("reminingFreeDeliveryCount", page.remainingFreeDeliveryCount);
        page.startActivity(paymentPageIntent);
    }

    /**
     * Builds a comma-separated list of each vendor's restaurantId. For example, ids 4 and 9 give
     * "4,9". Vendors with the same id are listed twice.
     */
    public static final void openStoreList(MembershipPlansResponse.PlanDetails mSubscriptionData, MemberSubscriptionListPage memberSubscriptionListPageRef, View view) {
        ArrayList<String> shopIdList = new ArrayList<String>();
        // This is wired only from the binder's store link, and that link is set only when
        // vendorsList is non-null and non-empty.
        int size = mSubscriptionData.vendorsList.size();
        for( int i = 0; i < size; i++) {
            shopIdList.add(String.valueOf(mSubscriptionData.vendorsList.get(i).restaurantId));
        }

        String items = TextUtils.join(",", shopIdList);

        // With an empty vendor list the joined string is "", and no screen is opened.
        if (items.length() > 0) {
            Context applicationContext = memberSubscriptionListPageRef.getApplicationContext();
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0);
                AppPreferences.preferences = sharedPreferences;
                AppPreferences.editor = sharedPreferences.edit();
            }
            // Saves the restaurant name "Shop" before the list opens. The check above makes sure
            // the preferences exist even if onCreate has not set them up in this process.
            AppPreferences.Companion.saveRestaurantName("Shop");
            Intent intent = new Intent(memberSubscriptionListPageRef.getApplicationContext(), RestaurantList_Page.class);
            intent.putExtra("items", items);
            // Sends an empty category id and the source tag "memberShip" along with the id list.
            intent.putExtra("catid", "");
            intent.putExtra("page", "memberShip");
            memberSubscriptionListPageRef.startActivity(intent);
        }
    }

    /**
     * Shows the plan's terms text in a full-screen dialog. Feature 1 is Window.FEATURE_NO_TITLE.
     * Because the dialog is not cancelable, back and outside taps are ignored and only the Close
     * button dismisses it.
     */
    public static final void showTermsDialog(MemberSubscriptionListPage memberSubscriptionListPageRef, MembershipPlansResponse.PlanDetails mSubscriptionData, View view) {

        String termsAndCondition = mSubscriptionData.termsAndConditions;

        Dialog minOrderDialog = new Dialog(memberSubscriptionListPageRef);
        minOrderDialog.requestWindowFeature(1);
        minOrderDialog.setCancelable(false);
        minOrderDialog.setContentView(R.layout.membership_terms_condition_dialog);

        Window window = minOrderDialog.getWindow();
        TextView minOrderDialogTitleText = (TextView) app.ui.helpers.AppUtils.findView(window, 0, minOrderDialog, R.id.commonEditDialogTitleText, "minOrderDialog.findViewB…ommonEditDialogTitleText)");
        TextView minOrderDialogMessageText = (TextView) minOrderDialog.findViewById(R.id.commonEditDialogMessageText);
        Button minOrderDialogSubmitBtn = (Button) minOrderDialog.findViewById(R.id.commonEditDialogSubmitBtn);

        minOrderDialogSubmitBtn.setOnClickListener((View v) -> dismissDialog(minOrderDialog,v));

        minOrderDialogMessageText.setVisibility(View.VISIBLE);
        minOrderDialogTitleText.setVisibility(View.VISIBLE);

        minOrderDialogSubmitBtn.setText("Close");

        minOrderDialogTitleText.setText(memberSubscriptionListPageRef.getString(R.string.membership_terms_condition));
        minOrderDialogMessageText.setText(termsAndCondition);

        minOrderDialog.show();

        Window window2 = minOrderDialog.getWindow();
        // Set after show(): -1 is MATCH_PARENT for both width and height, and flag 2 is
        // FLAG_DIM_BEHIND.
        window2.setLayout(-1, -1);
        window2.addFlags(2);
    }

    /**
     * Click handler for the dialog's Close button; the view argument is not used.
     */
    public static final void dismissDialog(Dialog minOrderDialog, View view) {
        minOrderDialog.dismiss();
    }

    /**
     * Returns the cached view if there is one; otherwise it calls findViewById and caches the
     * result only when it is non-null. For example, an id missing from the layout returns null on
     * every call and is looked up again each time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Hides the plan detail panel and shows the loader, then fetches all plans. The list, the
     * adapter and the empty state are all updated in the callback.
     */
    public final void loadSubscriptionPlans() {
        findCachedView(ViewIds.mShipListDetailView).setVisibility(View.GONE);

        showLoader(true);

        Retrofit retrofit1 = RetrofitProvider.instance.getRetrofit(this);
        Object create1 = retrofit1.create(RestApiService.class);
        Call<MembershipPlansResponse> callPlanList = ((RestApiService) create1).getSubscriptionPlanList();

        callPlanList.enqueue(new Callback<MembershipPlansResponse>() {
            @Override
            public void onResponse(Call<MembershipPlansResponse> call, Response<MembershipPlansResponse> response) {
                showLoader(false);

                // The list is cleared on every response, including non-200 ones, so an error
                // response leaves the list empty and shows the no-plan message. onFailure does not
                // clear it, so a failed call keeps the earlier plans.
                memberSubscriptionList.clear();

                if( response.code() == 200 ){
                    // Plans are shown only when both the HTTP code and the body's own statusCode
                    // are 200.
                    if( response.body().statusCode == 200 ){

                        memberSubscriptionList.addAll(response.body().results);

                        ((RecyclerView) findCachedView(ViewIds.mShipListRecylerView)).setHasFixedSize(true);

                        // The list scrolls horizontally and is not reversed.
                        LinearLayoutManager managerMonthly = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                        ((RecyclerView)findCachedView(ViewIds.mShipListRecylerView)).setLayoutManager(managerMonthly);

                        //attach adapter
                        ShortMembershipAdapter membershipAdapterMonthly = new ShortMembershipAdapter(getApplicationContext(), memberSubscriptionList, new SubscriptionItemBinder(MemberSubscriptionListPage.this));
                        ((RecyclerView)findCachedView(ViewIds.mShipListRecylerView)).setAdapter(membershipAdapterMonthly);
                    }
                }

                // Runs after every response. It can hide the RecyclerView that showLoader(false)
                // has just made visible when no plans were added.
                updateEmptyState();
            }

            @Override
            public void onFailure(Call<MembershipPlansResponse> call, Throwable t) {
                showLoader(false);

                updateEmptyState();
            }
        });
    }

    /**
     * Loader setVisibility based on the parameter
     * @param visible
     */
    public final void showLoader(boolean visible) {

        if( visible ) {

            ((ScrollView)findCachedView(ViewIds.mShipListScrollView)).setVisibility(View.GONE);
            ((LinearLayout)findCachedView(ViewIds.mShipListLoader)).setVisibility(View.VISIBLE);
            ((RecyclerView)findCachedView(ViewIds.mShipListRecylerView)).setVisibility(View.GONE);
        }
        else {

            ((ScrollView)findCachedView(ViewIds.mShipListScrollView)).setVisibility(View.VISIBLE);
            ((LinearLayout)findCachedView(ViewIds.mShipListLoader)).setVisibility(View.GONE);
            ((RecyclerView)findCachedView(ViewIds.mShipListRecylerView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the "no plan found" text and the plan list, based only on whether
     * memberSubscriptionList is empty.
     */
    public final void updateEmptyState() {

        if( memberSubscriptionList.isEmpty() ) {

            ((TextView)findCachedView(ViewIds.noMemberShipPlanFound)).setVisibility(View.VISIBLE);
            ((RecyclerView)findCachedView(ViewIds.mShipListRecylerView)).setVisibility(View.GONE);
        }
        else{

            ((TextView)findCachedView(ViewIds.noMemberShipPlanFound)).setVisibility(View.GONE);
            ((RecyclerView)findCachedView(ViewIds.mShipListRecylerView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows exactly one of the current-plan layout and the no-plan layout.
     */
    public final void showCurrentPlan(boolean available) {
        if( available ) {

            ((LinearLayout) findCachedView(ViewIds.mSubscrionCurrentPlanLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedView(ViewIds.mSubscrionNoPlanLayout)).setVisibility(View.GONE);
        }
        else{

            ((LinearLayout) findCachedView(ViewIds.mSubscrionCurrentPlanLayout)).setVisibility(View.GONE);
            ((LinearLayout) findCachedView(ViewIds.mSubscrionNoPlanLayout)).setVisibility(View.VISIBLE);
        }
    }
}
