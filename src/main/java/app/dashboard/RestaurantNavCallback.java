/*
 * Routes taps from the restaurant list to other screens. A review tap opens the review activity
 * with the restaurant's id and its Gson JSON, and a shop tap opens the menu through
 * RestaurantMenuPage.
 */
package app.dashboard;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;
import com.welmeto.ordering.ui.review_info.Activity.ReviewInfo_Activity;

import app.dashboard.adapter2.RestaurantListAdapter;
import app.booking.model.Restaurant;

import kotlin.jvm.internal.Intrinsics;

public final class RestaurantNavCallback implements RestaurantListAdapter.RestaurantListListener {

    public final DashboardFragment fragment;

    public RestaurantNavCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onReviewClick(Restaurant restaurant) {
        Intent intent = new Intent(this.fragment.getActivity(), ReviewInfo_Activity.class);
        // The restaurant must be non-null. Two extras carry it: the id as text and the whole
        // object as JSON for the receiving screen to parse.
        Intrinsics.checkNotNull(restaurant);
        intent.putExtra("RestaurantId", String.valueOf(restaurant.restaurantId));
        intent.putExtra("RestaurantModel", new Gson().toJson(restaurant));
        this.fragment.startActivity(intent);
    }

    @Override
    public void onShopClick(Restaurant restaurant) {
        // Requires the fragment to be attached to an activity; otherwise the null check throws
        // before any navigation.
        FragmentActivity activity = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        RestaurantMenuPage.startRestaurantMenu(activity, restaurant);
    }
}
