/*
 * Shows the review list for one restaurant in a fragment slot below a titled toolbar whose back
 * arrow closes the activity. The restaurant id and a JSON copy of the restaurant arrive as intent
 * extras. The JSON is parsed with Gson, and both values are handed to the review fragment. Toolbar
 * views are looked up through an id-keyed view cache.
 */
package com.welmeto.ordering.ui.review_info.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.ids.ViewIds;
import app.booking.model.Restaurant;
import app.restaurant.review.ReviewFragment;
import app.imagepicker.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewInfo_Activity extends AppCompatActivity {
    public String restaurantId;
    public Restaurant restaurantModel;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_info_);
        AppUtils.INSTANCE.prepareScreen(this);
        ((TextView) findViewCached(ViewIds.textViewTitle)).setText(getResources().getString(R.string.Reviews));
        ((ImageView) findViewCached(ViewIds.imageViewBack)).setOnClickListener(v->onBackClick(this, v));
        // Any failure here, such as a missing extra failing a not-null check or malformed JSON, is
        // swallowed, leaving the titled screen with an empty fragment slot.
        try {
            this.restaurantId = getIntent().getStringExtra("RestaurantId");
            Gson gson = new Gson();
            this.restaurantModel = (Restaurant) gson.fromJson(getIntent().getStringExtra("RestaurantModel"), Restaurant.class);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "supportFragmentManager.beginTransaction()");
            Restaurant restaurant = this.restaurantModel;
            Intrinsics.checkNotNull(restaurant);
            String restaurantId = this.restaurantId;
            Intrinsics.checkNotNull(restaurantId);
            fragmentTransaction.replace(R.id.reviewFragment, ReviewFragment.newInstance(restaurant, restaurantId, true));
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the cached view for the id, or looks it up once and caches it. A missing view
     * returns null and is not cached, so later calls search again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        Integer num = id;
        View findViewById = viewCache.get(num);
        if (findViewById == null) {
            View findViewById2 = findViewById(id);
            if (findViewById2 == null) {
                return null;
            } else {
                View value = findViewById2;
                viewCache.put(num, value);
                findViewById = value;
            }
        }
        return findViewById;
    }

    /**
     * Static back handler that takes the activity as this$0 and finishes it.
     */
    public static final void onBackClick(ReviewInfo_Activity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
