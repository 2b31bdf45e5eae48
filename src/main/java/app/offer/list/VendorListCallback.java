/*
 * Handles the coupon list reply for OfferListFragment by filtering the offers into the fragment's
 * menuItems list and redrawing the list from it. Every reply or failure first hides the fragment's
 * progress through the static OfferListFragment.hideProgress. A 200 reply then shows either the
 * empty view or a new vertical RecyclerView with an OfferAdapter, depending on whether any item
 * passed the filter. A reply with another status code, or a failure, changes nothing but the
 * progress indicator.
 */
package app.offer.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.offers.list.OfferAdapter;
import app.restaurant.coupon.model.CouponListResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VendorListCallback implements Callback<CouponListResponse> {

    public VendorListCallback(OfferListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CouponListResponse> call, Response<CouponListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        OfferListFragment.hideProgress(fragment);
        if (response.code() == 200) {
            new ArrayList();
            List<CouponListResponse.CouponItem> offerList = response.body().result;
            // menuItems is emptied before filtering, so a repeated request replaces the previous
            // list rather than appending to it. A null result skips the loop, leaves the list
            // empty and so shows the empty view.
            fragment.menuItems.clear();
            try {
                if (offerList != null) {
                        // Offers without a promo code type count as cash offers; only cash offers are listed.
                        for (int j = 0; j < offerList.size(); j++)
                        {

                            // The rewrite changes the response's own item objects, so the items
                            // added below carry "cash" where they had null or "". For types [null,
                            // "cash", "percent"], item 0 becomes "cash", and items 0 and 1 are
                            // added.
                            if (offerList.get(j).promoCodeType == null || offerList.get(j).promoCodeType.equals("")) {
                                offerList.get(j).promoCodeType = "cash";
                            }
                            if (offerList.get(j).promoCodeType != null && offerList.get(j).promoCodeType.equals("cash")) {
                                fragment.menuItems.add(offerList.get(j));
                            }
                        }
                }
                if (fragment.menuItems.isEmpty()) {
                    LinearLayout linearLayout = fragment.getRootView().findViewById(ViewIds.nodatafound);
                    Intrinsics.checkNotNull(linearLayout);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout linearLayout = fragment.getRootView().findViewById(ViewIds.nodatafound);
                    Intrinsics.checkNotNull(linearLayout);
                    linearLayout.setVisibility(View.GONE);
                    // Orientation 1 is LinearLayoutManager.VERTICAL and the layout is not
                    // reversed. Every successful reply builds a new manager and adapter rather
                    // than updating an existing adapter.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(fragment.getContext(), 1, false);
                    RecyclerView recyclerView = fragment.getRootView().findViewById(ViewIds.recyclerViewList);
                    Intrinsics.checkNotNull(recyclerView);
                    recyclerView.setLayoutManager(mLayoutManager);
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    // The adapter is handed fragment.menuItems itself, with "0" and true as its
                    // middle arguments and the fragment as its last.
                    OfferAdapter offerAdapter = new OfferAdapter(activity, this.fragment.menuItems, "0", true, this.fragment);

                    RecyclerView recyclerView2 = fragment.getRootView().findViewById(ViewIds.recyclerViewList);
                    Intrinsics.checkNotNull(recyclerView2);
                    recyclerView2.setAdapter(offerAdapter);

                }
            } catch (Exception e) {

                // Any exception from filtering or view setup shows the empty view, and items
                // already added to menuItems stay there.
                LinearLayout linearLayout = fragment.getRootView().findViewById(ViewIds.nodatafound);
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFailure(Call<CouponListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        OfferListFragment.hideProgress(fragment);

    }

    /**
     * The fragment whose menuItems list and views every reply updates.
     */
    public final OfferListFragment fragment;
}
