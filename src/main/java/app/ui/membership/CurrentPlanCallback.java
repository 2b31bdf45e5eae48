/*
 * Handles the reply to a request for the member's current plan and fills the current-plan card on
 * MemberSubscriptionListPage. onResponse takes the first plan in the results and shows its name,
 * validity date, days left and free-delivery text. It records currentPlanAvailable,
 * unlimitedFreeDelivery and remainingFreeDeliveryCount on the page and wires the info button to
 * open the plan details. A missing plan, a non-200 HTTP code or a non-200 statusCode hides the
 * card instead. Both callbacks hide the progress indicator first and call loadSubscriptionPlans,
 * so the plan list loads whatever the outcome of the current-plan check.
 */
package app.ui.membership;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.imagepicker.AppUtils;
import app.membership.model.MembershipListResponse;
import app.membership.model.MembershipPlan;
import app.ui.ids.ViewIds;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.MembershipPage.Activity.MSubscriptionCurrentPlanPage;
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionListPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class CurrentPlanCallback implements Callback<MembershipListResponse> {
    public final MemberSubscriptionListPage page;

    public CurrentPlanCallback(MemberSubscriptionListPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<MembershipListResponse> call, Response<MembershipListResponse> response) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(response,"response");
        AppUtils.INSTANCE.hideProgress();
        // The page's subscription list is emptied on every response, before loadSubscriptionPlans
        // runs at the end.
        page.memberSubscriptionList.clear();
        // Both the HTTP code and the body's own statusCode must be 200. The body is asserted
        // non-null, so a 200 reply with no body throws.
        if (response.code() == 200) {
            Object object = response.body();
            Intrinsics.checkNotNull(object);
            if (((MembershipListResponse) object).statusCode == 200) {
                Object object1 = response.body();
                Intrinsics.checkNotNull(object1);
                if (!((MembershipListResponse) object1).results.isEmpty()) {
                    Object object2 = response.body();
                    Intrinsics.checkNotNull(object2);
                    // Only the first result is shown when several plans come back.
                    MembershipPlan membershipData = ((MembershipListResponse) object2).results.get(0);
                    TextView textView = (TextView) page.findCachedView(ViewIds.mShipCurrentPlanName);
                    Intrinsics.checkNotNull(membershipData);
                    textView.setText(membershipData.planName);
                    String str = membershipData.expiryDate;
                    // expiryDate decides whether the validity details appear at all. When it is
                    // missing or empty, the date, days-left and alert views are hidden and
                    // showCurrentPlan(false) is called.
                    if (!(str == null || str.length() == 0)) {
                        ((TextView) page.findCachedView(ViewIds.mShipCurrentPlanValidDate)).setVisibility(View.VISIBLE);
                        TextView validDateView = (TextView) page.findCachedView(ViewIds.mShipCurrentPlanValidDate);
                        String validUpto = page.getResources().getString(R.string.welmeto_member_valid_upto);
                        // The shown date is expiryDateFormat printed again without the comma after
                        // the day, in the device locale. If it does not parse, the label is
                        // followed by a space and no date.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("dd, MMM yyyy", Locale.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        String formattedDate;
                        try {
                            formattedDate = outputFormat.format(inputFormat.parse(membershipData.expiryDateFormat));
                            Intrinsics.checkNotNullExpressionValue(formattedDate, "df_output.format(parsed)");
                        } catch (ParseException e) {
                            formattedDate = "";
                        }
                        validDateView.setText(validUpto + ' ' + formattedDate);
                        // Whole days from today until the plan's expiry date
                        int remainingDays;
                        try {
                            String expiry = membershipData.expiryDate;
                            if (!(expiry == null || expiry.length() == 0)) {
                                // Today is formatted and parsed back so that both dates fall at
                                // midnight and the difference holds whole days. For an expiry
                                // three days ahead the difference is 259,200,000 ms, which
                                // converts to 3.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date expiryDate = dateFormat.parse(membershipData.expiryDate);
                                Date today = dateFormat.parse(dateFormat.format(new Date()));
                                long difference = expiryDate.getTime() - today.getTime();
                                remainingDays = (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                            } else {
                                remainingDays = 0;
                            }
                        } catch (Exception e) {
                            // An expiryDate that does not parse counts as 0 days left, so the card
                            // shows the expires-today text rather than being hidden.
                            remainingDays = 0;
                        }
                        // A positive count reads as a number of days, with "day" singular only for
                        // 1. A count of 0 shows the today text. A past expiry hides the days line
                        // and the card.
                        if (remainingDays > 0) {
                            ((TextView) page.findCachedView(ViewIds.mShipValidityDays)).setVisibility(View.VISIBLE);
                            page.showCurrentPlan(true);
                            ((TextView) page.findCachedView(ViewIds.mShipValidityDays)).setText(page.getResources().getString(R.string.welmeto_member_will_expiry_alert) + ' ' + remainingDays + ((remainingDays > 1) ? " days" : " day"));
                        } else if (remainingDays == 0) {
                            ((TextView) page.findCachedView(ViewIds.mShipValidityDays)).setVisibility(View.VISIBLE);
                            page.showCurrentPlan(true);
                            ((TextView) page.findCachedView(ViewIds.mShipValidityDays)).setText(Intrinsics.stringPlus(page.getResources().getString(R.string.welmeto_member_will_expiry_alert_today), " today"));
                        } else {
                            ((TextView) page.findCachedView(ViewIds.mShipValidityDays)).setVisibility(View.GONE);
                            page.showCurrentPlan(false);
                        }
                        // The same day difference, computed again, drives the expiry alert. The
                        // alert shows for 0 to 5 days left inclusive, unless the plan is
                        // unlimited.
                        int expiryAlertDays;
                        try {
                            String expiry = membershipData.expiryDate;
                            if (!(expiry == null || expiry.length() == 0)) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date expiryDate = dateFormat.parse(membershipData.expiryDate);
                                Date today = dateFormat.parse(dateFormat.format(new Date()));
                                long difference = expiryDate.getTime() - today.getTime();
                                expiryAlertDays = (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                            } else {
                                expiryAlertDays = 0;
                            }
                        } catch (Exception e) {
                            expiryAlertDays = 0;
                        }
                        if (expiryAlertDays >= 0 && expiryAlertDays <= 5 && !StringsKt.startsWith(membershipData.unlimited, "1", false)) {
                            ((TextView) page.findCachedView(ViewIds.mShipValidityExpiryAlert)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) page.findCachedView(ViewIds.mShipValidityExpiryAlert)).setVisibility(View.GONE);
                        }
                    } else {
                        ((TextView) page.findCachedView(ViewIds.mShipCurrentPlanValidDate)).setVisibility(View.GONE);
                        ((TextView) page.findCachedView(ViewIds.mShipValidityDays)).setVisibility(View.GONE);
                        ((TextView) page.findCachedView(ViewIds.mShipValidityExpiryAlert)).setVisibility(View.GONE);
                        page.showCurrentPlan(false);
                    }
                    // Set whenever a first plan exists, even when the card was hidden for an
                    // expired or dateless plan.
                    page.currentPlanAvailable = true;
                    // A plan counts as unlimited when its unlimited text starts with 1. In that
                    // case the free-delivery line shows the unlimited message instead of a
                    // remaining count.
                    if (StringsKt.startsWith(membershipData.unlimited, "1", false)) {
                        ((TextView) page.findCachedView(ViewIds.mShipCurrentFreeDeliveryAlert)).setText(page.getResources().getString(R.string.membership_unlimited_free_delivery));
                        page.unlimitedFreeDelivery = true;
                    } else {
                        ((TextView) page.findCachedView(ViewIds.mShipCurrentFreeDeliveryAlert)).setText(membershipData.remainingCount + " " + page.getResources().getString(R.string.membership_free_delivery_remaining));
                        page.unlimitedFreeDelivery = false;
                    }
                    ((TextView) page.findCachedView(ViewIds.mShipItemInfoButton)).setOnClickListener(view ->
                            openCurrentPlanDetails(membershipData, page, view));
                    // The remaining count is stored on the page for both kinds of plan, unlimited
                    // or not.
                    page.remainingFreeDeliveryCount = membershipData.remainingCount;
                } else {
                    page.showCurrentPlan(false);
                }
            } else {
                page.showCurrentPlan(false);
            }
        } else {
            page.showCurrentPlan(false);
        }
        page.loadSubscriptionPlans();
    }

    /**
     * Passes the whole plan to the details page as Gson JSON under the currentPlanDetails extra,
     * so that page must read the same MembershipPlan shape.
     */
    public static final void openCurrentPlanDetails(MembershipPlan membershipData, MemberSubscriptionListPage page, View view) {
        Intrinsics.checkNotNullParameter(page,"this$0");
        String json = new Gson().toJson(membershipData);
        Intent intent = new Intent(page.getApplicationContext(), MSubscriptionCurrentPlanPage.class);
        intent.putExtra("currentPlanDetails",json);
        page.startActivity(intent);
    }

    @Override
    public void onFailure(Call<MembershipListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(t,"t");
        AppUtils.INSTANCE.hideProgress();
        // The plan list still loads on a network failure, and the card is hidden.
        page.loadSubscriptionPlans();
        page.showCurrentPlan(false);
    }
}
