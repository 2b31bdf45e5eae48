/*
 * Handles the coupon list reply for VendorOffersFragment by switching its root view between the
 * empty view and a RecyclerView of offers. Each reply first hides the loading spinner. A 200 reply
 * replaces the fragment's offers with the body's result, then either shows the empty state on a
 * white background or builds a new layout manager and OfferAdapter. Any other status code, and any
 * failure, show the empty view and leave the list as it was.
 */
package app.offer.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.SmoothScrollLinearLayoutManager;

import app.ui.ids.ViewIds;
import app.offers.list.OfferAdapter;
import app.restaurant.coupon.model.CouponListResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VendorOfferCallback implements Callback<CouponListResponse>{

    public VendorOfferCallback(VendorOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CouponListResponse> call, Response<CouponListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The spinner is hidden before the status code is checked, so it goes away for every
        // reply, errors included.
        ProgressBar getaways_spinner = fragment.getRootView().findViewById(ViewIds.progressBarAELoader);
        getaways_spinner.setVisibility(View.GONE);
        if (response.code() == 200) {
            fragment.offers.clear();
            VendorOffersFragment fragment = this.fragment;
            CouponListResponse couponListResponse = response.body();
            Intrinsics.checkNotNull(couponListResponse);
            ArrayList<CouponListResponse.CouponItem> couponItems = couponListResponse.result;
            // result must be non-null: a null list fails this check before offers is reassigned,
            // after the old list has already been cleared.
            Intrinsics.checkNotNullParameter(couponItems, "<set-?>");
            fragment.offers = couponItems;
            // An empty result hides the RecyclerView, shows the empty view and paints
            // vendorOfferBackground white. It returns before any adapter is built, so the previous
            // adapter stays attached to the hidden list.
            if (fragment.offers.isEmpty()) {
                LinearLayout nodatafound = fragment.getRootView().findViewById(ViewIds.nodatafound);
                Intrinsics.checkNotNull(nodatafound);
                nodatafound.setVisibility(View.VISIBLE);
                RecyclerView recyclerViewList = fragment.getRootView().findViewById(ViewIds.recyclerViewList);
                Intrinsics.checkNotNull(recyclerViewList);
                recyclerViewList.setVisibility(View.GONE);
                LinearLayout vendorOfferBackground = fragment.getRootView().findViewById(ViewIds.vendorOfferBackground);

                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                vendorOfferBackground.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                return;
            }
            LinearLayout nodatafound3 = fragment.getRootView().findViewById(ViewIds.nodatafound);
            Intrinsics.checkNotNull(nodatafound3);
            nodatafound3.setVisibility(View.GONE);
            RecyclerView recyclerViewList2 = fragment.getRootView().findViewById(ViewIds.recyclerViewList);
            Intrinsics.checkNotNull(recyclerViewList2);
            recyclerViewList2.setVisibility(View.VISIBLE);
            Context context = fragment.getContext();
            // A SmoothScrollLinearLayoutManager replaces the list's current manager on every
            // non-empty reply.
            SmoothScrollLinearLayoutManager mLayoutManager = new SmoothScrollLinearLayoutManager(context);
            RecyclerView recyclerViewList3 = fragment.getRootView().findViewById(ViewIds.recyclerViewList);
            Intrinsics.checkNotNull(recyclerViewList3);
            recyclerViewList3.setLayoutManager(mLayoutManager);
            Boolean bool = fragment.isDarkTheme;
            Intrinsics.checkNotNull(bool);
            // isDarkTheme must be set before a non-empty reply arrives. The adapter gets its
            // negation, so a light theme passes true, the same constant that VendorListCallback
            // passes.
            boolean z = !bool;
            FragmentActivity activity2 = fragment.getActivity();
            Intrinsics.checkNotNull(activity2);
            Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
            VendorOffersFragment vendorOffersFragment = this.fragment;
            // The adapter receives the fragment's offers list and sortKey, with the fragment
            // itself as the last argument.
            OfferAdapter offerAdapter = new OfferAdapter(activity2, vendorOffersFragment.offers, vendorOffersFragment.sortKey, z, vendorOffersFragment);
            RecyclerView recyclerViewList4 = fragment.getRootView().findViewById(ViewIds.recyclerViewList);
            Intrinsics.checkNotNull(recyclerViewList4);
            recyclerViewList4.setAdapter(offerAdapter);
            return;
        }
        // A status code other than 200 only shows the empty view, and the RecyclerView keeps its
        // visibility and adapter.
        LinearLayout nodatafound4 = fragment.getRootView().findViewById(ViewIds.nodatafound);
        Intrinsics.checkNotNull(nodatafound4);
        nodatafound4.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<CouponListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // On failure the empty view is shown before the spinner is hidden, and neither offers nor
        // the RecyclerView is touched.
        LinearLayout nodatafound = fragment.getRootView().findViewById(ViewIds.nodatafound);
        Intrinsics.checkNotNull(nodatafound);
        nodatafound.setVisibility(View.VISIBLE);
        ProgressBar getaways_spinner = fragment.getRootView().findViewById(ViewIds.progressBarAELoader);
        getaways_spinner.setVisibility(View.GONE);
    }

    /**
     * The fragment whose offers, sortKey, isDarkTheme and views every reply reads or updates.
     */
    public final VendorOffersFragment fragment;
}
