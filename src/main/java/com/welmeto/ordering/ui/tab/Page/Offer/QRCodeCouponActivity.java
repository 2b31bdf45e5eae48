/*
 * Shows one coupon passed in as a JSON extra, then returns to a screen chosen by the "fromPage"
 * extra. onCreate binds the layout and reads both extras. It fills in the name, description, code
 * and image, and finishes at once when no coupon was parsed. The close button, the okay button and
 * the system back press all go to navigateBack, which relaunches the home screen, sets RESULT_OK,
 * or simply finishes.
 */
package com.welmeto.ordering.ui.tab.Page.Offer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.ui.binding.CouponBaseBinding;
import app.restaurant.coupon.model.CouponDetail;
import app.imagepicker.AppUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class QRCodeCouponActivity extends AppCompatActivity {
    public CouponBaseBinding binding;
    public CouponDetail coupon;
    private Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Defaults to an empty string, so when the extra is absent navigateBack matches neither case
     * and just finishes.
     */
    public String fromPage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(
                this, R.layout.activity_qrcode_coupon
        );
        Intrinsics.checkNotNullExpressionValue(
                contentView,
                "setContentView(this, R.l\u2026t.activity_qrcode_coupon)"
        );

        // The cast needs the layout's generated binding to be a CouponBaseBinding, otherwise it
        // throws ClassCastException.
        binding = (CouponBaseBinding) contentView;

        AppUtils.INSTANCE.setWhiteStatusBar(this);

        if (getIntent().hasExtra("fromPage")) {
            String stringExtra = getIntent().getStringExtra("fromPage");
            // hasExtra is true even when the key maps to null, so this check throws
            // NullPointerException in that case rather than storing null.
            Intrinsics.checkNotNull(stringExtra);
            Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(\"fromPage\")!!");
            fromPage = stringExtra;
        }

        // coupon stays null when the extra is missing, and Gson also returns null for a null JSON
        // string; either way the else branch below finishes the screen.
        if (getIntent().hasExtra("couponDetails")) {
            coupon = (CouponDetail) new Gson().fromJson(
                    getIntent().getStringExtra("couponDetails"),
                    CouponDetail.class
            );
        }

        if (coupon != null) {
            // Listeners are attached only when a coupon exists, because otherwise the activity
            // finishes straight away.
            binding.closeButton.setOnClickListener(v -> onBackButtonClick(this, v));
            binding.okayButton.setOnClickListener(v -> onDoneButtonClick(this, v));

            binding.couponOfferName.setText(coupon.couponName);
            binding.couponOfferDescription.setText(coupon.description);
            binding.couponCode.setText(Intrinsics.stringPlus("Code : ", coupon.couponCode));

            // The code is only shown for cash coupons
            String promoType = coupon.promoCodeType;
            // A promoType other than "offer" or "cash", null included, leaves the code's
            // visibility as the layout declares it.
            if (Intrinsics.areEqual(promoType, "offer")) {
                binding.couponCode.setVisibility(View.GONE);
            } else if (Intrinsics.areEqual(promoType, "cash")) {
                binding.couponCode.setVisibility(View.VISIBLE);
            }

            String imageUrl = coupon.couponImage;
            // A null or empty URL skips Glide and shows the placeholder directly.
            if (imageUrl != null && imageUrl.length() > 0) {
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // The placeholder shows while loading and again if the load fails; DATA caches the
                // downloaded source bytes on disk.
                requestOptions.placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder);

                Glide.with(getApplicationContext())
                        .load(imageUrl)
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(10)
                        )
                        .apply(requestOptions)
                        .into(binding.couponImage);
            } else {
                binding.couponImage.setImageResource(R.drawable.ic_place_holder);
            }
        } else {
            finish();
        }
    }

    /**
     * Both buttons end in navigateBack, so closing and confirming behave the same.
     */
    public static final void onBackButtonClick(QRCodeCouponActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.navigateBack();
    }

    public static final void onDoneButtonClick(QRCodeCouponActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.navigateBack();
    }

    /**
     * Returns to the screen the coupon was opened from: restarts the home screen when
     * opened from the dashboard, reports success when opened from registration.
     */
    public final void navigateBack() {
        if (Intrinsics.areEqual(fromPage, "dashboard")) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            // HomeActivity is launched fresh with FLAG_ACTIVITY_NEW_TASK before this screen
            // finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (Intrinsics.areEqual(fromPage, "register")) {
            // The caller sees RESULT_OK only if it started this activity for a result.
            setResult(Activity.RESULT_OK);
        }
        // Runs on every path, so the coupon screen always closes.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routing the back press through navigateBack gives it the same result as the buttons.
        navigateBack();
    }
}
