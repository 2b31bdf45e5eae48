/*
 * Handles the reply to an address lookup for the dashboard. On a usable reply it builds an
 * AreaAddress from the returned AddressModel and stores it, with its id, in shared preferences. It
 * then updates the owning DashboardFragment's location label, zone id, membership state and
 * membership banner. A bad status, a missing body or a body code other than 200 instead falls back
 * to the sub-area of the fragment's zoneFilter. Two follow-up requests may be queued from here: a
 * shipping-area update handled by ResetFlagCallback and a settings fetch handled by
 * ZoneSettingsCallback.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.cart.AreaAddress;
import app.membership.model.MembershipPlan;
import app.membership.validation.MembershipValidator;
import app.model.address2.AddressModel;
import app.model.address2.AddressResponse;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Retrofit callback bound to one DashboardFragment. It reads and writes that fragment's fields
 * directly, so the fragment must still have a root view, context and activity when the reply
 * arrives, or the null checks throw.
 */
public final class LocationResponseCallback implements Callback<AddressResponse> {

    public final DashboardFragment fragment;

    public LocationResponseCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
        // str stays empty and is the label text used for a blank or literal "null" sub-area.
        String str = "";
        // Only a helper result of 200 leads to the parsing branches; any other value takes the
        // fallback at the bottom, which also hides the membership layout.
        if (app.ui.helpers.AppUtils.checkAndGetValue(call, "call", response, "response") == 200) {
            AddressResponse body = response.body();
            if (response.isSuccessful()) {
                // Even with an HTTP success, a missing body or a body code other than 200 means no
                // address, so the label keeps the sub-area saved in zoneFilter.
                if (body == null || body.code != 200 || response.body() == null) {
                    DashboardFragment fragment = this.fragment;
                    if (fragment.zoneFilter != null) {
                        TextView subAreaView = fragment.getRootView().findViewById(ViewIds.textLocationSubArea);
                        AreaAddress savedLocation = this.fragment.zoneFilter;
                        Intrinsics.checkNotNull(savedLocation);
                        String subArea = savedLocation.subArea;
                        String nullText = "null";
                        // A sub-area that is null, empty or the text "null" in any letter case is
                        // shown as an empty label; for example "NULL" becomes "".
                        if (subArea == null || StringsKt.equals(subArea, str, true) || StringsKt.equals(subArea, nullText, true)) {
                            subArea = str;
                        }
                        subAreaView.setText(subArea);
                    }
                } else {
                    // Area and its Thai variant both take addressClarification, and sub-area and
                    // its Thai variant both take streetAddress; each must be non-null or the check
                    // throws and nothing is saved.
                    AreaAddress newLocation = new AreaAddress();
                    Object obj = response.body();
                    Intrinsics.checkNotNull(obj);
                    AddressModel result = ((AddressResponse) obj).result;
                    Intrinsics.checkNotNull(result);
                    String addressClarification = result.addressClarification;
                    Intrinsics.checkNotNull(addressClarification);
                    newLocation.setArea(addressClarification);
                    newLocation.setAreaThai(addressClarification);
                    String streetAddress = result.streetAddress;
                    Intrinsics.checkNotNull(streetAddress);
                    newLocation.setSubArea(streetAddress);
                    newLocation.setSubAreaThai(streetAddress);
                    // stringPlus appends an empty string to turn each coordinate into text; a null
                    // coordinate becomes the text "null".
                    newLocation.setLatitude(Intrinsics.stringPlus(result.latitude, ""));
                    newLocation.setLongitude(Intrinsics.stringPlus(result.longitude, ""));
                    newLocation.setZoneId(result.zoneId);
                    // Locality and nearbyLandmark are optional here: a null throws inside the try
                    // and is swallowed, so locality may be set while nearbyLandmark stays unset,
                    // and the rest of the update still runs.
                    try {
                        String locality = result.locality;
                        Intrinsics.checkNotNull(locality);
                        newLocation.setLocality(locality);
                        String nearbyLandmark = result.nearbyLandmark;
                        Intrinsics.checkNotNull(nearbyLandmark);
                        newLocation.setNearbyLandmark(nearbyLandmark);
                    } catch (Exception unused) {
                    }
                    Context context = this.fragment.getContext();
                    Intrinsics.checkNotNull(context);
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    Intrinsics.checkNotNullParameter(context, "context");
                    // AppPreferences keeps one SharedPreferences file named after the package,
                    // together with its editor; both are created on first use and reused
                    // afterwards.
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    SharedPreferences.Editor editor = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor);
                    // The old USER_LOCATION_OBJ entry is removed and committed before the new one
                    // is written; commit writes synchronously on this thread.
                    editor.remove("USER_LOCATION_OBJ");
                    SharedPreferences.Editor editor2 = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor2);
                    editor2.commit();
                    Context context2 = this.fragment.getContext();
                    Intrinsics.checkNotNull(context2);
                    Intrinsics.checkNotNullExpressionValue(context2, "context!!");
                    Intrinsics.checkNotNullParameter(context2, "context");
                    // Same lazy setup as above, so the write below has an editor even if the
                    // static fields were cleared in between.
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = context2.getSharedPreferences(context2.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    // The whole AreaAddress is stored as Gson JSON under USER_LOCATION_OBJ, so
                    // whatever reads that key must parse it back into the same type.
                    String json = new Gson().toJson(newLocation);
                    SharedPreferences.Editor editor3 = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor3);
                    editor3.putString("USER_LOCATION_OBJ", json);
                    SharedPreferences.Editor editor4 = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor4);
                    editor4.commit();
                    // The address id is kept as text under USER_CART_LOCATION_ID, and the same
                    // text is sent as the shipping-area id below.
                    String valueOf = String.valueOf(result.addressId);
                    Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(response.body()!!.result!!.id)");
                    Context context3 = this.fragment.getContext();
                    Intrinsics.checkNotNull(context3);
                    Intrinsics.checkNotNullExpressionValue(context3, "context!!");
                    Intrinsics.checkNotNullParameter(context3, "context");
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = context3.getSharedPreferences(context3.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    SharedPreferences.Editor editor5 = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor5);
                    editor5.putString("USER_CART_LOCATION_ID", valueOf);
                    SharedPreferences.Editor editor6 = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor6);
                    editor6.commit();
                    AppUtils appUtils = AppUtils.INSTANCE;
                    // While areaUpdatePending is set, the new id is sent to the server.
                    // ResetFlagCallback clears the flag only after a 200 success, so a failed call
                    // leaves it set for the next reply.
                    if (AppUtils.areaUpdatePending) {
                        ((RestApiService) app.ui.helpers.AppUtils.getFragmentService(this.fragment, RetrofitProvider.instance, RestApiService.class,
                                "ApiHeaderClient.client(a\u2026ApiInterface::class.java)")).updateShippingAreaId(valueOf)
                                .enqueue(new ResetFlagCallback());
                    }
                    // The "you are here" view is hidden, and the label shows the street address,
                    // blanked if it is empty or "null" in any case.
                    this.fragment.getRootView().findViewById(ViewIds.youarehere).setVisibility(View.GONE);
                    TextView subAreaView = this.fragment.getRootView().findViewById(ViewIds.textLocationSubArea);
                    subAreaView.setText(StringsKt.equals(streetAddress, "", true) || StringsKt.equals(streetAddress, "null", true) ? "" : streetAddress);
                    // The zone id is adopted from the reply only when the fragment has none yet. A
                    // fragment that already has a zone keeps it, and no settings request is sent.
                    if (this.fragment.zoneId.length() == 0) {
                        DashboardFragment fragment = this.fragment;
                        String resultZoneId = result.zoneId;
                        fragment.getClass();
                        Intrinsics.checkNotNullParameter(resultZoneId, "<set-?>");
                        fragment.zoneId = resultZoneId;
                        DashboardFragment dashboardFragment3 = this.fragment;
                        // Settings are fetched for the newly adopted zone, and
                        // ZoneSettingsCallback gets the fragment so it can apply them.
                        String zoneId = dashboardFragment3.zoneId;
                        ((RestApiService) app.ui.helpers.AppUtils.getClientService(RetrofitProvider.instance, RestApiService.class,
                                "ApiClient.client!!.creat\u2026ApiInterface::class.java)")).getSettings("40818", zoneId)
                                .enqueue(new ZoneSettingsCallback(dashboardFragment3));
                    }
                    DashboardFragment dashboardFragment4 = this.fragment;
                    MembershipValidator membershipValidator = new MembershipValidator();
                    ArrayList<MembershipPlan> arrayList = result.membershipDetails;
                    // MembershipValidator decides membership from the returned plans and zone id.
                    // The result is also copied into AppUtils.lastMemberStatus.
                    dashboardFragment4.isMember = membershipValidator.isValidForShop(arrayList, result.zoneId, "");
                    AppUtils appUtils2 = AppUtils.INSTANCE;
                    DashboardFragment dashboardFragment6 = this.fragment;
                    AppUtils.lastMemberStatus = dashboardFragment6.isMember;
                    Intrinsics.checkNotNullParameter("", "<set-?>");
                    // membershipText is reset first so an earlier expiry text is not shown after a
                    // non-member reply.
                    dashboardFragment6.membershipText = "";
                    DashboardFragment dashboardFragment7 = this.fragment;
                    // For a member with at least one plan, the first plan supplies the expiry text
                    // and memberTier holds the days until expiry; every other case sets memberTier
                    // to -1.
                    if (dashboardFragment7.isMember) {
                        Collection<MembershipPlan> membershipDetails = result.membershipDetails;
                        if (membershipDetails != null && !membershipDetails.isEmpty()) {
                            Object obj2 = result.membershipDetails.get(0);
                            Intrinsics.checkNotNullExpressionValue(obj2, "response.body()!!.result\u2026embershipDetails().get(0)");
                            MembershipPlan membershipPlan = (MembershipPlan) obj2;
                            DashboardFragment dashboardFragment8 = this.fragment;
                            MembershipValidator membershipValidator3 = new MembershipValidator();
                            FragmentActivity activity = this.fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                            String expiryText = membershipValidator3.getExpiryText(membershipPlan, activity);
                            dashboardFragment8.getClass();
                            Intrinsics.checkNotNullParameter(expiryText, "<set-?>");
                            dashboardFragment8.membershipText = expiryText;
                            DashboardFragment dashboardFragment9 = this.fragment;
                            Intrinsics.checkNotNullParameter(membershipPlan, "membershipData");
                            // Whole days left until the membership expires
                            int daysLeft;
                            try {
                                String expiryDate = membershipPlan.expiryDate;
                                if (expiryDate != null && expiryDate.length() != 0) {
                                    // Both dates are reduced to yyyy-MM-dd, so the difference is
                                    // in whole days. For example, an expiry three days after today
                                    // gives 259,200,000 ms, which converts to 3; a past expiry
                                    // gives a negative count.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date parse = simpleDateFormat.parse(membershipPlan.expiryDate);
                                    // Today is formatted and parsed again to drop the time of day,
                                    // so it sits at midnight just like the parsed expiry.
                                    Date parse2 = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                                    long time = parse.getTime() - parse2.getTime();
                                    daysLeft = (int) TimeUnit.DAYS.convert(time, TimeUnit.MILLISECONDS);
                                } else {
                                    daysLeft = 0;
                                }
                            } catch (Exception unused2) {
                                daysLeft = 0;
                            }
                            dashboardFragment9.memberTier = daysLeft;
                        } else {
                            dashboardFragment7 = this.fragment;
                            dashboardFragment7.memberTier = -1;
                        }
                    } else {
                        dashboardFragment7.memberTier = -1;
                    }
                    DashboardFragment dashboardFragment10 = this.fragment;
                    String str7 = result.isSubscriptionEnable;
                    dashboardFragment10.getClass();
                    // isSubscriptionEnable becomes membershipFlag and must not be null, or the
                    // parameter check throws.
                    Intrinsics.checkNotNullParameter(str7, "<set-?>");
                    dashboardFragment10.membershipFlag = str7;
                    DashboardFragment dashboardFragment11 = this.fragment;
                    // Non-members see the promotional membership text at 15sp when the flag is
                    // "1"; everyone else is handled by the expiry window below.
                    if (!dashboardFragment11.isMember && dashboardFragment11.membershipFlag.equals("1")) {
                        this.fragment.getRootView().findViewById(ViewIds.welmetoProMemberLayout).setVisibility(View.VISIBLE);
                        ((TextView) this.fragment.getRootView().findViewById(ViewIds.membershipDescription))
                                .setText(this.fragment.getResources().getString(R.string.welmeto_membership_desc_dashboard));
                        TextView textView = this.fragment.getRootView().findViewById(ViewIds.membershipDescription);
                        textView.setTextSize(15.0f);
                    } else {
                        DashboardFragment dashboardFragment12 = this.fragment;
                        boolean isMember = dashboardFragment12.isMember;
                        int daysLeft = dashboardFragment12.memberTier;
                        // The expiry notice is shown to members whose membership ends within five days
                        boolean showExpiry = isMember && daysLeft >= 0 && daysLeft <= 5;
                        // For example, a memberTier of 3 shows the expiry text at 13sp, while 6 or
                        // -1 hides the layout.
                        LinearLayout linearLayout = this.fragment.getRootView().findViewById(ViewIds.welmetoProMemberLayout);
                        if (!showExpiry) {
                            linearLayout.setVisibility(View.GONE);
                        } else {
                            linearLayout.setVisibility(View.VISIBLE);
                            ((TextView) this.fragment.getRootView().findViewById(ViewIds.membershipDescription)).setText(this.fragment.membershipText);
                            TextView textView = this.fragment.getRootView().findViewById(ViewIds.membershipDescription);
                            textView.setTextSize(13.0f);
                        }
                    }
                }
            } else {
                // Non-successful HTTP response: the same sub-area fallback as above.
                DashboardFragment fragment = this.fragment;
                if (fragment.zoneFilter != null) {
                    TextView subAreaView = fragment.getRootView().findViewById(ViewIds.textLocationSubArea);
                    AreaAddress savedLocation = this.fragment.zoneFilter;
                    Intrinsics.checkNotNull(savedLocation);
                    String subArea = savedLocation.subArea;
                    if (subArea == null || StringsKt.equals(subArea, str, true) || StringsKt.equals(subArea, "null", true)) {
                        subArea = str;
                    }
                    subAreaView.setText(subArea);
                }
            }
            // The empty state is refreshed after either branch of the 200 path.
            this.fragment.updateEmptyState();
        } else {
            // Helper result other than 200: apply the sub-area fallback, refresh the empty state
            // and hide the membership layout.
            DashboardFragment fragment = this.fragment;
            if (fragment.zoneFilter != null) {
                TextView subAreaView = fragment.getRootView().findViewById(ViewIds.textLocationSubArea);
                AreaAddress savedLocation = this.fragment.zoneFilter;
                Intrinsics.checkNotNull(savedLocation);
                String subArea = savedLocation.subArea;
                if (subArea == null || StringsKt.equals(subArea, str, true) || StringsKt.equals(subArea, "null", true)) {
                    subArea = str;
                }
                subAreaView.setText(subArea);
            }
            this.fragment.updateEmptyState();
            this.fragment.getRootView().findViewById(ViewIds.welmetoProMemberLayout).setVisibility(View.GONE);
        }
        // The free-delivery banner is hidden whichever response branch ran.
        this.fragment.showFreeDeliveryBanner(false);
    }

    @Override
    public void onFailure(Call<AddressResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // A network failure leaves the location label unchanged, refreshes the empty state and
        // hides the membership layout; unlike onResponse, it does not touch the free-delivery
        // banner.
        this.fragment.updateEmptyState();
        this.fragment.getRootView().findViewById(ViewIds.welmetoProMemberLayout).setVisibility(View.GONE);
    }
}
