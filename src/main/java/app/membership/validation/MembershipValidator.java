/*
 * Decides from a list of membership plans whether the user holds a usable membership, optionally
 * for one shop, and builds the expiry text for a plan. isValidForShop looks only at the first plan
 * and combines three checks: deliveries left, a non-negative day count from getRemainingDays and,
 * when a shop id is given, isShopEligible. getExpiryText reuses getRemainingDays for its wording.
 * Past the null-argument checks, each method catches its own exceptions and returns false, 0 or a
 * fallback text instead of throwing.
 */
package app.membership.validation;

import android.content.Context;

import com.welmeto.ordering.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.membership.model.MembershipPlan;
import app.membership.model.VendorInfo;
import app.ui.helpers.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MembershipValidator {

    // True when the first membership is active, still has deliveries and days left,
    // and (if a shop id is given) covers that shop.
    public final boolean isValidForShop(ArrayList<MembershipPlan> membershipDetails, String zoneId, String shopId) {
        Intrinsics.checkNotNullParameter(membershipDetails, "membershipDetails");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        Intrinsics.checkNotNullParameter(shopId, "shopId");

        boolean isMember = false;

        try {
            // An empty list means no membership; only the first plan is examined and later entries
            // are ignored.
            if (!membershipDetails.isEmpty()) {
                MembershipPlan membershipData = membershipDetails.get(0);
                Intrinsics.checkNotNullExpressionValue(membershipData, "membershipDetails.get(0)");
                boolean hasDeliveries = false;
                try {
                    MembershipPlan membershipData1 = membershipData;
                    Intrinsics.checkNotNullParameter(membershipData1, "membershipData");

                    // The unlimited flag is matched case-sensitively by prefix, so "1" or "10"
                    // both count; otherwise at least one remaining delivery is needed, and an
                    // exception here leaves hasDeliveries false.
                    if (StringsKt.startsWith(membershipData1.unlimited, "1", false) ||
                            membershipData1.remainingCount > 0) {
                        hasDeliveries = true;
                    }
                } catch (Exception ignore) {
                }
                // Zero passes, so a plan expiring today still counts; a missing or unparsable
                // expiry date also yields 0 and passes.
                boolean hasDays = this.getRemainingDays(membershipData) >= 0;
                // A non-empty shop id adds the shop-coverage check; an empty one needs only
                // activePlan 1 with deliveries and days left.
                if (shopId.length() > 0) {
                    if (membershipData.activePlan == 1) {
                        boolean isEligibleShop = this.isShopEligible(membershipData, shopId);
                        if (isEligibleShop) {
                            if (hasDeliveries && hasDays) {
                                isMember = true;
                            }
                        }
                    }
                } else if (membershipData.activePlan == 1) {
                    if (hasDeliveries && hasDays) {
                        isMember = true;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Any exception in the checks leaves the result false.
        return isMember;
    }

    /**
     * True when allVendors is 1, or when the vendor list holds a restaurant whose id in decimal
     * equals shopId exactly; false for a null or empty list or on any exception.
     */
    public final boolean isShopEligible(MembershipPlan membershipData, String shopId) {
        Intrinsics.checkNotNullParameter(membershipData, "membershipData");
        Intrinsics.checkNotNullParameter(shopId, "shopId");

        boolean isEligibleShop = false;

        try {
            if (membershipData.allVendors == 1) {
                isEligibleShop = true;

            } else if (!(membershipData.vendorsList == null ||
                    membershipData.vendorsList.isEmpty())) {
                int k = 0;
                int len = membershipData.vendorsList.size();
                boolean found = false;

                // The loop does not stop at the first match, but found only ever moves from false
                // to true, so the result is the same.
                for (; k < len; ++k) {
                    VendorInfo shop = membershipData.vendorsList.get(k);
                    // Plain string equality: restaurantId 42 matches "42" but not "042" or " 42".
                    if (String.valueOf(shop.restaurantId).equals(shopId)) {
                        found = true;
                    }
                }
                isEligibleShop = found;
            }
        } catch (Exception ignore) {
        }

        return isEligibleShop;
    }

    // Whole days from today until the expiry date; 0 when the date is missing or unparsable.
    public final int getRemainingDays(MembershipPlan membershipData) {
        Intrinsics.checkNotNullParameter(membershipData, "membershipData");

        int days = 0;

        try {
            String expiryDate = membershipData.expiryDate;
            // A null or empty expiry date skips parsing and leaves the result at 0.
            boolean isEmpty = expiryDate == null || expiryDate.length() == 0;
            if (!isEmpty) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date expiryDay = sdf.parse(membershipData.expiryDate);
                // Formatting today and parsing it back drops the time of day, so both dates sit at
                // midnight and their difference is a whole number of days.
                Date today = sdf.parse(sdf.format(new Date()));
                long remainingDays = expiryDay.getTime() - today.getTime();
                // DAYS.convert truncates toward zero: an expiry two days ahead gives 172,800,000
                // ms and so 2, yesterday gives -1 and today gives 0.
                days = (int) TimeUnit.DAYS.convert(remainingDays, TimeUnit.MILLISECONDS);
            }
        } catch (Exception ignore) {
        }

        return days;
    }

    /**
     * Builds the day wording from getRemainingDays. Unless the plan is unlimited, it adds a second
     * line with the remaining delivery count set between two string resources.
     */
    public final String getExpiryText(MembershipPlan membershipData, Context context) {
        Intrinsics.checkNotNullParameter(membershipData, "membershipData");
        Intrinsics.checkNotNullParameter(context, "context");

        String text = "";

        try {
            int remainingDays = this.getRemainingDays(membershipData);

            // Example: 5 gives "Expires in 5 days", 1 gives the singular form, 0 gives the today
            // wording, and a negative count leaves the first line empty.
            if (remainingDays > 1) {
                text = "Expires in " + remainingDays + " days";
            } else if (remainingDays == 1) {
                text = "Expires in " + remainingDays + " day";
            } else if (remainingDays == 0) {
                text = "Expires in Today";
            }
            // For unlimited "0" and remainingCount 3, this appends a newline, the first note, "3"
            // and then the second note.
            if (!StringsKt.startsWith(membershipData.unlimited, "1", false)) {
                text = text + "\n" + context.getResources().getString(R.string.member_ship_expiry_notes_one) +
                        membershipData.remainingCount + context.getResources().getString(R.string.member_ship_expiry_notes_two);
            }
        } catch (Exception e) {
            // Any exception replaces the whole text with the dashboard description string.
            text = AppUtils.getContextResourceString(context, R.string.welmeto_membership_desc_dashboard,
                    "context.resources.getStr…embership_desc_dashboard)");
        }

        return text;
    }

}
