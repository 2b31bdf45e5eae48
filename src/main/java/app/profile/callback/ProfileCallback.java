/*
 * Handles the membership and profile reply for ProfileFragment. On HTTP 200 with body code 200, it
 * saves the user details and copies the wallet flag and balance, the subscription flag and an
 * active-membership result into the fragment. It also shows the name and phone, builds a
 * membership note in the fragment's countryCode field, and shows or hides the member icon. The
 * note is the unlimited text, the remaining count, or expiry text within five days of expiry.
 * After any response the menu is rebuilt with buildMenuItems(true); on a network failure the
 * member icon is hidden as well.
 */
package app.profile.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeto.ordering.R;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.login.otp.UserDetails;
import app.membership.model.MembershipPlan;
import app.membership.validation.MembershipValidator;
import app.order.model3.MembershipResponse;
import app.ui.ids.ViewIds;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class ProfileCallback implements Callback<MembershipResponse> {
    /**
     * Fragment whose fields this callback writes and whose root view it updates.
     */
    public final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<MembershipResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideLoading();
        // On failure the menu is still built, and the member icon is set to GONE (8) because no
        // membership could be read.
        this.fragment.buildMenuItems(true);
        ((ImageView) this.fragment.getRootView().findViewById(ViewIds.profileMemberIcon))
            .setVisibility(8);
    }

    @Override
    public void onResponse(Call<MembershipResponse> call, Response<MembershipResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideLoading();
        // Success needs HTTP 200, isSuccessful, a body, and a non-null body code equal to 200.
        // Otherwise no fragment state changes and only the menu rebuild at the end runs.
        if (response.code() == 200) {
            MembershipResponse body = response.body();
            if (response.isSuccessful() && body != null && body.code != null
                && body.code.intValue() == 200) {
                // User details must be present in a successful reply, or checkNotNull throws.
                UserDetails userDetails = body.userDetails;
                Intrinsics.checkNotNull(userDetails);
                Context context = this.fragment.getContext();
                Intrinsics.checkNotNull(context);
                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                Intrinsics.checkNotNullParameter(context, "context");
                // The same lazy setup of the shared preferences file and editor, needed before
                // AppPreferences.instance is used.
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences =
                        context.getSharedPreferences(context.getPackageName(), 0);
                    SharedPreferences preferences = AppPreferences.preferences;
                    Intrinsics.checkNotNull(preferences);
                    AppPreferences.editor = preferences.edit();
                }
                AppPreferences.instance.saveUserLoginForced(userDetails);
                ProfileFragment profileFragment = this.fragment;
                Object obj = response.body();
                Intrinsics.checkNotNull(obj);
                UserDetails userDetails2 = ((MembershipResponse) obj).userDetails;
                Intrinsics.checkNotNull(userDetails2);
                // The wallet is enabled when the flag text begins with "1", so "1" gives true and
                // "0" gives false.
                profileFragment.walletEnabled = StringsKt.startsWith(userDetails2.isWalletEnable, "1", false);
                ProfileFragment profileFragment2 = this.fragment;
                Object obj2 = response.body();
                Intrinsics.checkNotNull(obj2);
                UserDetails userDetails3 = ((MembershipResponse) obj2).userDetails;
                Intrinsics.checkNotNull(userDetails3);
                // The wallet amount must be non-null; a missing amount throws here.
                Float f = userDetails3.walletAmount;
                Intrinsics.checkNotNull(f);
                profileFragment2.walletBalance = f;
                ProfileFragment profileFragment3 = this.fragment;
                Object obj3 = response.body();
                Intrinsics.checkNotNull(obj3);
                // The subscription flag text is stored as received; the icon check at the end
                // compares it with "1".
                String str = ((MembershipResponse) obj3).isSubscriptionEnable;
                Intrinsics.checkNotNull(str);
                profileFragment3.membershipStatus = str;
                ProfileFragment profileFragment4 = this.fragment;
                MembershipValidator membershipValidator = new MembershipValidator();
                Object obj4 = response.body();
                Intrinsics.checkNotNull(obj4);
                // MembershipValidator decides the active subscription from the membership list,
                // with two empty strings as its other arguments. The name is then shown as first
                // and last name joined by a space, and the phone as country code followed by
                // number.
                profileFragment4.hasActiveSubscription = membershipValidator.isValidForShop(
                    ((MembershipResponse) obj4).memberships, "", ""
                );
                ((TextView) this.fragment.getRootView().findViewById(ViewIds.tvUserName))
                    .setText(userDetails.userName + " " + userDetails.lastName);
                ((TextView) this.fragment.getRootView().findViewById(ViewIds.tvUserMobile))
                    .setText(Intrinsics.stringPlus(userDetails.countryCode, userDetails.mobileNumber));
                // The membership note is built only for an active subscription, and always from
                // the first membership.
                if (this.fragment.hasActiveSubscription) {
                    Object obj5 = response.body();
                    Intrinsics.checkNotNull(obj5);
                    // An unlimited flag starting with "1" sets the unlimited free-delivery text.
                    // Otherwise the remaining count is put in front, so a count of 3 gives "3 "
                    // followed by the remaining-deliveries text.
                    if (StringsKt.startsWith(((MembershipResponse) obj5).memberships.get(0).unlimited, "1", false)) {
                        ProfileFragment profileFragment5 = this.fragment;
                        String screenResourceString = profileFragment5.getResources().getString(
                            R.string.membership_unlimited_free_delivery
                        );
                        Intrinsics.checkNotNullExpressionValue(screenResourceString,
                            "resources.getString(R.st…_unlimited_free_delivery)");
                        profileFragment5.countryCode = screenResourceString;
                    } else {
                        ProfileFragment profileFragment6 = this.fragment;
                        StringBuilder sb = new StringBuilder();
                        Object obj6 = response.body();
                        Intrinsics.checkNotNull(obj6);
                        sb.append(((MembershipResponse) obj6).memberships.get(0).remainingCount);
                        sb.append(" ");
                        sb.append(
                            this.fragment.getResources().getString(
                                R.string.membership_free_delivery_remaining
                            )
                        );
                        profileFragment6.countryCode = sb.toString();
                    }
                    Object obj7 = response.body();
                    Intrinsics.checkNotNull(obj7);
                    Object obj8 = ((MembershipResponse) obj7).memberships;
                    // z starts true and becomes false for a null or empty list; it is then reused
                    // as the show-expiry-text flag.
                    boolean z = true;
                    if (obj8 == null || ((Collection) obj8).isEmpty()) {
                        z = false;
                    }
                    if (z) {
                        Object obj9 = response.body();
                        Intrinsics.checkNotNull(obj9);
                        Object obj10 = ((MembershipResponse) obj9)
                                            .memberships
                                            .get(0);
                        Intrinsics.checkNotNullExpressionValue(obj10, "response.body()!!.getMembershipDetails().get(0)");
                        MembershipPlan membershipPlan = (MembershipPlan) obj10;
                        Intrinsics.checkNotNullParameter(membershipPlan, "membershipData");
                        int i = 0;
                        try {
                            CharSequence charSequence = membershipPlan.expiryDate;
                            // The days left stay 0 when the expiry date is null or empty.
                            if ((charSequence == null || charSequence.length() == 0 ? 0 : 1) != 0) {
                                SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                                Date parse = simpleDateFormat.parse(membershipPlan.expiryDate);
                                // Today is formatted and parsed back so it falls at midnight,
                                // matching the date-only expiry. An expiry three days ahead gives
                                // 3 × 86,400,000 ms, which converts to 3 days, and a partial day
                                // is truncated.
                                Date parse2 = simpleDateFormat.parse(
                                    simpleDateFormat.format(new Date())
                                );
                                long time = parse.getTime();
                                long time2 = time - parse2.getTime();
                                TimeUnit timeUnit = TimeUnit.DAYS;
                                i = (int) timeUnit.convert(time2, TimeUnit.MILLISECONDS);
                            }
                        } catch (Exception ignored) {
                        }
                        // The expiry text replaces the earlier note only for 0 to 5 days left: 3
                        // passes, while 6 and -1 do not. A parse error leaves i at 0, which also
                        // passes.
                        if (!this.fragment.hasActiveSubscription || i < 0 || i > 5) {
                            z = false;
                        }
                        if (z) {
                            ProfileFragment profileFragment7 = this.fragment;
                            MembershipValidator membershipValidator2 =
                                new MembershipValidator();
                            FragmentActivity activity = this.fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                            // getExpiryText needs the activity, which must be attached at this
                            // point.
                            profileFragment7.countryCode =
                                membershipValidator2.getExpiryText(membershipPlan, activity);
                        }
                    }
                }
                ProfileFragment profileFragment8 = this.fragment;
                // The member icon is VISIBLE (0) only when the subscription is active and the flag
                // equals "1" exactly; any other combination sets it to GONE (8).
                if (!profileFragment8.hasActiveSubscription ||
                    !profileFragment8.membershipStatus.equals("1")) {
                    ((ImageView) this.fragment.getRootView().findViewById(ViewIds.profileMemberIcon))
                        .setVisibility(8);
                } else {
                    ((ImageView) this.fragment.getRootView().findViewById(ViewIds.profileMemberIcon))
                        .setVisibility(0);
                }
            }
        }
        // Runs after every response, successful or not, so the menu is rebuilt from whatever
        // fragment state was set above.
        this.fragment.buildMenuItems(true);
    }
}
