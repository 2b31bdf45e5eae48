/*
 * Chooses which popup to show on the dashboard from an order popup reply. popupType "1" opens the
 * rating screen for the order, but only while AppUtils.isRatingAdShown is false; it sets that flag
 * and first clears the stored rating details. popupType "2" with isRatingView "2" requests the
 * user's status and hands the reply to RatingDialogCallback. popupType "3" with at least one
 * advertisement stores the view time, reports the view through trackAdvertisement and shows a
 * dialog sized to the screen, with the image loaded by Glide. Failures are ignored.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.RateOrderBottomSheetActivity;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.login.otp.UserDetails;
import app.order.model3.Advertisement;
import app.order.model3.OrderPopupResponse;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RatingAdCallback implements Callback<OrderPopupResponse> {
    public final DashboardFragment fragment;

    @Override
    public void onResponse(Call<OrderPopupResponse> call, Response<OrderPopupResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.body() != null) {
            if (Intrinsics.areEqual(response.body().popupType, "1")) {
                AppUtils appUtils = AppUtils.INSTANCE;
                // The order id must be non-empty. Setting the flag here stops a second rating
                // screen for as long as it stays true.
                if (!AppUtils.isRatingAdShown && response.body().orderId.length() > 0) {
                    AppUtils appUtils2 = AppUtils.INSTANCE;
                    AppUtils.isRatingAdShown = true;
                    DashboardFragment dashboardFragment = this.fragment;
                    dashboardFragment.isResumeRefresh = true;
                    Context activity = dashboardFragment.getActivity();
                    // If the fragment is detached, this returns after the flag has already been
                    // set, so no rating screen is opened on a later reply either.
                    if (activity == null) {
                        return;
                    }
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    Intrinsics.checkNotNullParameter(activity, "context");
                    // Preferences are created lazily under the package name in private mode,
                    // and the editor is reused after that.
                    if (AppPreferences.preferences == null) {
                        AppPreferences.preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences sharedPreferences = AppPreferences.preferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    // Gson turns null into the text "null", so the stored rating details become
                    // the JSON literal null rather than being removed.
                    String json = new Gson().toJson((Object) null);
                    SharedPreferences.Editor editor = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor);
                    editor.putString("PREF_RATEINGDETAILS", json);
                    SharedPreferences.Editor editor2 = AppPreferences.editor;
                    Intrinsics.checkNotNull(editor2);
                    // commit writes synchronously, so the cleared details are saved before the
                    // rating screen is launched.
                    editor2.commit();
                    // The three boolean arguments depend on the order type: Bike passes true,
                    // true, false; Normal passes false, true, false; Rental passes false, true,
                    // true. Any other type launches nothing.
                    if (Intrinsics.areEqual(response.body().orderType, "Bike")) {
                        RateOrderBottomSheetActivity.launch(this.fragment.getActivity(), this.fragment.getActivity(), response.body().orderId, true, true, false);
                    } else if (Intrinsics.areEqual(response.body().orderType, "Normal")) {
                        RateOrderBottomSheetActivity.launch(this.fragment.getActivity(), this.fragment.getActivity(), response.body().orderId, false, true, false);
                    } else if (Intrinsics.areEqual(response.body().orderType, "Rental")) {
                        RateOrderBottomSheetActivity.launch(this.fragment.getActivity(), this.fragment.getActivity(), response.body().orderId, false, true, true);
                    }
                }
            } else if (Intrinsics.areEqual(response.body().popupType, "2")) {
                // Only when isRatingView is "2". The return skips the advertisement check; with
                // any other value the popupType "3" test below fails anyway.
                if (Intrinsics.areEqual(response.body().isRatingView, "2")) {
                    Object service = app.ui.helpers.AppUtils.getFragmentService(this.fragment, RetrofitProvider.instance, RestApiService.class, "ApiHeaderClient.client(a\u2026ApiInterface::class.java)");
                    RestApiService apiInterface = (RestApiService) service;
                    UserDetails userDetails = this.fragment.loginUser;
                    Intrinsics.checkNotNull(userDetails);
                    // loginUser must be set here, or checkNotNull throws before the status request
                    // is sent.
                    apiInterface.getUserStatus(userDetails.userId).enqueue(new RatingDialogCallback(this.fragment));
                    return;
                }
            }
            // Only the first advertisement in the list is tracked and shown.
            if (Intrinsics.areEqual(response.body().popupType, "3") && !response.body().adsDetails.isEmpty()) {
                Context context2 = this.fragment.getActivity();
                if (context2 == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(context2, "activity!!");
                Intrinsics.checkNotNullParameter(context2, "context");
                // A failure while storing the view time is caught and ignored, so the ad is still
                // tracked and shown.
                try {
                    // The stored time has day-month-year order with a 24-hour clock and seconds,
                    // in the default time zone.
                    String format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                    Intrinsics.checkNotNullParameter(context2, "context");
                    if (AppPreferences.preferences == null) {
                        AppPreferences.preferences = context2.getSharedPreferences(context2.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences sharedPreferences2 = AppPreferences.preferences;
                        Intrinsics.checkNotNull(sharedPreferences2);
                        AppPreferences.editor = sharedPreferences2.edit();
                    }
                    if (format != null) {
                        SharedPreferences.Editor editor3 = AppPreferences.editor;
                        Intrinsics.checkNotNull(editor3);
                        editor3.putString("ADVERTISMENT_VIEWED_DATE_TIME", format);
                        SharedPreferences.Editor editor4 = AppPreferences.editor;
                        Intrinsics.checkNotNull(editor4);
                        editor4.commit();
                    }
                } catch (Exception unused) {
                }
                DashboardFragment dashboardFragment2 = this.fragment;
                FragmentActivity activity = dashboardFragment2.getActivity();
                Advertisement advertisement = response.body().adsDetails.get(0);
                Intrinsics.checkNotNullExpressionValue(advertisement, "response.body()!!.adsDetails[0]");
                // The view is reported before the dialog is built, so it counts even if building
                // the dialog later throws.
                dashboardFragment2.trackAdvertisement(null, String.valueOf(advertisement.id), 1);
                // Any exception while building or showing the dialog is swallowed. For example, a
                // detached fragment has a null activity, checkNotNull throws, and no dialog
                // appears.
                try {
                    Intrinsics.checkNotNull(activity);
                    Dialog dialog = new Dialog(activity);
                    // Back presses and taps outside do not dismiss the dialog, so it closes only
                    // through the fragment handlers wired to the close icon and the button.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.common_advertisement_dialog);
                    Window window = dialog.getWindow();
                    Intrinsics.checkNotNull(window);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button button = dialog.findViewById(R.id.orderNowButton);
                    ImageView closeIcon = dialog.findViewById(R.id.closeDialogIcon);
                    ImageView adImageView = dialog.findViewById(R.id.advertisementImageView);
                    TextView titleView = dialog.findViewById(R.id.commonAdvertisementTitle);
                    RelativeLayout relativeLayout = dialog.findViewById(R.id.advertisementRelativeLayout);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "advertisementDialog.find\u2026ertisementRelativeLayout)");
                    int fixedWidth = AppUtils.INSTANCE.dpToPx(activity, 280);
                    int fixedHeight = AppUtils.INSTANCE.dpToPx(activity, 480);
                    // The screen must exceed the fixed box by 20 pixels, not 20 dp. If dpToPx(280)
                    // returns 560, the fixed width is used only when the screen is at least 580
                    // pixels wide.
                    int minScreenWidth = AppUtils.INSTANCE.dpToPx(activity, 280) + 20;
                    int minScreenHeight = AppUtils.INSTANCE.dpToPx(activity, 480) + 20;
                    int screenWidth = this.fragment.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = this.fragment.getResources().getDisplayMetrics().heightPixels;
                    // Use the fixed size when the screen is large enough, else fill the screen minus a margin
                    if (screenWidth >= minScreenWidth && screenHeight >= minScreenHeight) {
                        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                        Intrinsics.checkNotNull(layoutParams);
                        // The layout params object is changed in place before show, so the new
                        // size is applied when the dialog lays out.
                        layoutParams.width = fixedWidth;
                        layoutParams.height = fixedHeight;
                    } else {
                        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                        Intrinsics.checkNotNull(layoutParams);
                        layoutParams.width = screenWidth - AppUtils.INSTANCE.dpToPx(activity, 50);
                        layoutParams.height = screenHeight - AppUtils.INSTANCE.dpToPx(activity, 50);
                    }
                    // The title is hidden and takes no space.
                    titleView.setVisibility(View.GONE);
                    // Closing goes through the fragment, which receives the dialog so it can
                    // dismiss it.
                    closeIcon.setOnClickListener(view -> fragment.onAdvertisementClose(dialog));
                    // The button acts on the ad only when all four conditions hold: redirect is
                    // "Yes", advertisementFor is "1", the label is non-empty and result is
                    // non-empty. Otherwise it shows the close label and skips the ad.
                    if (Intrinsics.areEqual(advertisement.isRedirectApp, "Yes") && Intrinsics.areEqual(advertisement.advertisementFor, "1") && advertisement.buttonLabel.length() > 0 && !advertisement.result.isEmpty()) {
                        button.setText(advertisement.buttonLabel);
                        button.setOnClickListener(view -> dashboardFragment2.onAdvertisementClick(dialog, advertisement));
                    } else {
                        button.setText(this.fragment.getResources().getString(R.string.close_btn));
                        button.setOnClickListener(view -> fragment.onAdvertisementSkip(dialog));
                    }
                    // The dialog is shown before the image loads. Glide shows the placeholder
                    // first, and again if loading fails, at high priority.
                    dialog.show();
                    BaseRequestOptions options = new RequestOptions().placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).priority(Priority.HIGH);
                    Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       \u2026 .priority(Priority.HIGH)");
                    // The fragment's context must still be attached; if it is null, checkNotNull
                    // throws and the catch leaves the dialog without its image.
                    Context context = this.fragment.getContext();
                    Intrinsics.checkNotNull(context);
                    Glide.with(context).load(advertisement.awsImageUrl).apply(options).into(adImageView);
                } catch (Exception unused2) {
                }
            }
        }
    }

    @Override
    public void onFailure(Call<OrderPopupResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    /**
     * Holds the fragment that supplies the activity, resources, login user, state flags and
     * advertisement handlers used above.
     */
    public RatingAdCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
