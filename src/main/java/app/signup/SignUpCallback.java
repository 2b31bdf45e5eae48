/*
 * Handles the sign-up network reply for SignUpActivity. A reply that passes the first 200 check is
 * then judged by the code in its body: an error code shows the server message, as a
 * blocked-account dialog when isBlocked is 1, while a success code writes login flags, session
 * tokens from the headers, the user's language and the user object to preferences. The activity
 * then finishes with RESULT_OK, opens the coupon screen, or shows the server's QR-code message,
 * depending on AppUtils.sourcePage, qrCodeMsg and the coupon list. A failed call only clears the
 * loading state.
 */
package app.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.signup.SignUpActivity;
import com.welmeto.ordering.ui.tab.Page.Offer.QRCodeCouponActivity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.login.otp.LoginResponse;
import app.login.otp.UserDetails;
import app.network.auth.AuthToken;
import app.network.auth.UserLoginInfo;
import app.restaurant.coupon.model.CouponDetail;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignUpCallback implements Callback<LoginResponse> {
    /**
     * Every UI step, session save, dialog and result below runs against this activity.
     */
    public final SignUpActivity activity;
    /**
     * Given at construction; on success it replaces userDetails.userToken before the user object
     * is saved.
     */
    public final String phone;

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // checkAndGetValue receives the call and response with their parameter names, and its
        // result is the first status compared with 200.
        int statusCode = app.ui.helpers.AppUtils.checkAndGetValue(call, "call", response, "response");
        // Any other value shows a generic message, clears the loading state and returns here.
        if (statusCode != 200) {
            AppUtils.INSTANCE.showAlertDialog("", this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later), "OK", this.activity, true);
            this.activity.setLoadingState(this.activity, false);
            return;
        }

        // body() is null-checked, so a 200 reply with no body throws here.
        LoginResponse body = response.body();
        Intrinsics.checkNotNull(body);
        // From here statusCode holds the code inside the body, not the first status, so a 200
        // reply can still take the error branch, e.g. a body code of 401 shows body.msg instead of
        // logging in.
        statusCode = body.code;

        Intrinsics.checkNotNullExpressionValue(this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later),
                "getResources().getString\u2026nt_wrong_Try_again_later)");
        if (response.isSuccessful()) {
            body = response.body();
            Intrinsics.checkNotNull(body);
            // msg is read once up front and used only by the two error dialogs.
            String message = body.msg;
            AppUtils appUtils;
            if (statusCode != 200) {
                body = response.body();
                Intrinsics.checkNotNull(body);
                // isBlocked equal to 1 picks the blocked-account dialog; any other value, 0
                // included, gets the plain alert with the same message.
                if (body.isBlocked == 1) {
                    appUtils = AppUtils.INSTANCE;
                    appUtils.showBlockedAlertDialog("", message, "OK", this.activity, true);
                } else {
                    appUtils = AppUtils.INSTANCE;
                    appUtils.showAlertDialog("", message, "OK", this.activity, true);
                }

                // The error path clears the loading state here; the success path instead sets it
                // to true further down.
                this.activity.setLoadingState(this.activity, false);
            } else {

                Context context = this.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                Intrinsics.checkNotNullParameter(context, "context");
                // AppPreferences keeps one static preferences object and editor, created on first
                // use from the private file named after the app package and reused afterwards,
                // which is why each write block below repeats this check.
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.editor = AppPreferences.preferences.edit();
                }

                // Set on every accepted sign-up, before any of the three outcomes below; commit
                // writes it before returning.
                AppPreferences.editor.putBoolean("USER_LOGIN_SKIP", true);
                AppPreferences.editor.commit();

                // USER_LOGIN_CHECK and USER_LOGIN_CHECK_NEW each receive the Gson JSON of a newly
                // built UserLoginInfo, so earlier values under both keys are replaced by its
                // defaults.
                UserLoginInfo loginCheck = new UserLoginInfo();
                context = this.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                Intrinsics.checkNotNullParameter(context, "context");
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.editor = AppPreferences.preferences.edit();
                }

                String loginCheckJson = (new Gson()).toJson(loginCheck);
                AppPreferences.editor.putString("USER_LOGIN_CHECK", loginCheckJson);
                AppPreferences.editor.commit();

                UserLoginInfo loginCheckNew = new UserLoginInfo();
                context = this.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                Intrinsics.checkNotNullParameter(context, "context");
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.editor = AppPreferences.preferences.edit();
                }

                String loginCheckNewJson = (new Gson()).toJson(loginCheckNew);
                AppPreferences.editor.putString("USER_LOGIN_CHECK_NEW", loginCheckNewJson);
                AppPreferences.editor.commit();

                // Cleared once the server accepts the sign-up, before user data is read from the
                // body.
                AppUtils.loginInProgress = false;
                UserDetails userDetails = body.userDetails;
                // A success code without userDetails throws here, after the three flags above are
                // already committed but before any token or user data is written.
                Intrinsics.checkNotNull(userDetails);
                // The phone number passed to this callback goes into userToken, and that is the
                // value saved under USER_LOGIN_OBJ in every outcome below.
                userDetails.userToken = this.phone;
                // Both tokens come from the response headers token and refresh_token, not from the
                // body; if either is missing the checkNotNull calls below throw and
                // saveUserSession is never reached.
                String jwtToken = response.headers().get("token");
                String refreshToken = response.headers().get("refresh_token");
                AuthToken authToken = new AuthToken();
                Intrinsics.checkNotNull(jwtToken);
                authToken.setJwtToken(jwtToken);
                Intrinsics.checkNotNull(refreshToken);
                authToken.setRefreshToken(refreshToken);
                this.activity.saveUserSession(this.activity, authToken);
                String language = userDetails.isLanguage;
                Intrinsics.checkNotNull(language);

                SharedPreferences.Editor languageEditor;
                // isLanguage is compared with E ignoring case, so E or e stores en and any other
                // value, such as A, stores ar, in a separately named preferences file rather than
                // the AppPreferences one; the single commit after the branches saves whichever
                // ran.
                if (StringsKt.equals(language, "E", true)) {
                    Context languageContext = this.activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(languageContext, "applicationContext");
                    Intrinsics.checkNotNullParameter(languageContext, "c");
                    languageEditor = languageContext.getSharedPreferences("deonde", Context.MODE_PRIVATE).edit();
                    languageEditor.putString("sp_language", "en");
                } else {
                    Context languageContext = this.activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(languageContext, "applicationContext");
                    Intrinsics.checkNotNullParameter(languageContext, "c");
                    languageEditor = languageContext.getSharedPreferences("deonde", Context.MODE_PRIVATE).edit();
                    languageEditor.putString("sp_language", "ar");
                }

                languageEditor.commit();
                this.activity.setLoadingState(this.activity, true);
                // CouponCode as the source page leads to the coupon screen or the message dialog;
                // any other source saves the user and closes the activity with RESULT_OK.
                if (Intrinsics.areEqual(AppUtils.sourcePage, "CouponCode")) {
                    // The stored coupon code and id are cleared before the reply decides whether a
                    // coupon is shown.
                    AppUtils.INSTANCE.setCouponCode("");
                    AppUtils.INSTANCE.setCouponId("");
                    String qrCodeMsg = response.body().qrCodeMsg;
                    // A coupon is attached: save the user and open the coupon screen.
                    if (Intrinsics.areEqual(qrCodeMsg, AppUtils.couponMessageType)) {
                        body = response.body();
                        Intrinsics.checkNotNull(body);
                        // When the message matches, couponDetails must be present: null makes
                        // checkNotNull throw, while an empty list falls through to the message
                        // dialog.
                        Collection couponList = body.couponDetails;
                        Intrinsics.checkNotNull(couponList);
                        if (!couponList.isEmpty()) {
                            SignUpActivity couponActivity = this.activity;
                            body = response.body();
                            Intrinsics.checkNotNull(body);
                            ArrayList<CouponDetail> couponDetails = body.couponDetails;
                            Intrinsics.checkNotNull(couponDetails);
                            // Only the first coupon is passed on, serialized with Gson into the
                            // couponDetails extra.
                            Object firstCoupon = couponDetails.get(0);
                            Intrinsics.checkNotNullExpressionValue(firstCoupon, "response.body()!!.couponDetails!![0]");
                            CouponDetail couponDetail = (CouponDetail) firstCoupon;
                            Context couponContext = couponActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(couponContext, "applicationContext");
                            Intrinsics.checkNotNullParameter(couponContext, "context");
                            if (AppPreferences.preferences == null) {
                                AppPreferences.preferences = couponContext.getSharedPreferences(couponContext.getPackageName(), Context.MODE_PRIVATE);
                                AppPreferences.editor = AppPreferences.preferences.edit();
                            }

                            String userJson = (new Gson()).toJson(userDetails);
                            AppPreferences.editor.putString("USER_LOGIN_OBJ", userJson);
                            AppPreferences.editor.commit();

                            Intent intent = new Intent(couponActivity.getApplicationContext(), QRCodeCouponActivity.class);
                            intent.putExtra("fromPage", "register");
                            intent.putExtra("couponDetails", (new Gson()).toJson(couponDetail));
                            // The coupon screen is started for a result with signUpRequestCode and
                            // SignUpActivity is not finished, so the result returns to it; the
                            // return skips the dialog below.
                            couponActivity.startActivityForResult(intent, couponActivity.signUpRequestCode);
                            return;
                        }
                    }

                    // No coupon to show: save the user and show the returned message.
                    context = this.activity.getApplicationContext();
                    // Reached when qrCodeMsg differs from couponMessageType or the coupon list is
                    // empty; the user is still saved before the dialog appears.
                    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                    Intrinsics.checkNotNullParameter(context, "context");
                    if (AppPreferences.preferences == null) {
                        AppPreferences.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.editor = AppPreferences.preferences.edit();
                    }

                    String userJson = (new Gson()).toJson(userDetails);
                    AppPreferences.editor.putString("USER_LOGIN_OBJ", userJson);
                    AppPreferences.editor.commit();

                    final SignUpActivity dialogActivity = this.activity;
                    body = response.body();
                    Intrinsics.checkNotNull(body);
                    String dialogMessage = body.qrCodeMsg;

                    final Dialog errorDialog = new Dialog(dialogActivity);
                    errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Back presses and outside touches cannot close the dialog, and with the
                    // not-now button hidden the submit button is the exit shown.
                    errorDialog.setCancelable(false);
                    errorDialog.setContentView(R.layout.common_edit_dialog);

                    // The title view is looked up only so it can be hidden below.
                    TextView titleText = (TextView) app.ui.helpers.AppUtils.findDialogView(errorDialog.getWindow(), 0, errorDialog, R.id.commonEditDialogTitleText,
                            "errorDialog.findViewById\u2026ommonEditDialogTitleText)");
                    View foundView = errorDialog.findViewById(R.id.commonEditDialogMessageText);
                    Intrinsics.checkNotNullExpressionValue(foundView, "errorDialog.findViewById\u2026monEditDialogMessageText)");
                    final TextView messageText = (TextView) foundView;
                    View imageView = errorDialog.findViewById(R.id.commonEditDialogImage);
                    Intrinsics.checkNotNullExpressionValue(imageView, "errorDialog.findViewById\u2026id.commonEditDialogImage)");
                    final ImageView dialogImage = (ImageView) imageView;
                    foundView = errorDialog.findViewById(R.id.commonEditDialogNotNowBtn);
                    Intrinsics.checkNotNullExpressionValue(foundView, "errorDialog.findViewById\u2026ommonEditDialogNotNowBtn)");
                    final Button notNowButton = (Button) foundView;
                    imageView = errorDialog.findViewById(R.id.commonEditDialogSubmitBtn);
                    Intrinsics.checkNotNullExpressionValue(imageView, "errorDialog.findViewById\u2026ommonEditDialogSubmitBtn)");

                    final Button submitButton = (Button) imageView;
                    dialogImage.setImageResource(R.drawable.oops_icon);

                    // This handler is attached even though the button is set to GONE before the
                    // dialog is shown.
                    notNowButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            dialogActivity.dismissDialog(errorDialog, it);
                        }
                    });

                    submitButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            dialogActivity.dismissDialogAndFinish(errorDialog, dialogActivity, it);
                        }
                    });

                    submitButton.setText(dialogActivity.getResources().getString(R.string.dialog_okay_btn));
                    notNowButton.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    // The text shown is qrCodeMsg from the body, the same value that did not lead
                    // to the coupon screen.
                    messageText.setText(dialogMessage);
                    titleText.setVisibility(View.GONE);
                    errorDialog.show();

                    // The window fills the screen and dims what lies behind it; a dialog without a
                    // window makes checkNotNull throw here.
                    Window window = errorDialog.getWindow();
                    Intrinsics.checkNotNull(window);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    Activity currentActivity = this.activity;
                    Context activityContext = currentActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(activityContext, "applicationContext");
                    Intrinsics.checkNotNullParameter(activityContext, "context");
                    if (AppPreferences.preferences == null) {
                        AppPreferences.preferences = activityContext.getSharedPreferences(activityContext.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.editor = AppPreferences.preferences.edit();
                    }

                    String userJson = (new Gson()).toJson(userDetails);
                    AppPreferences.editor.putString("USER_LOGIN_OBJ", userJson);
                    AppPreferences.editor.commit();

                    // Outside the coupon flow the activity closes at once, reporting RESULT_OK to
                    // whoever started it.
                    currentActivity.setResult(Activity.RESULT_OK);
                    currentActivity.finish();
                }
            }
        }

    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A transport failure only clears the loading state: no message is shown and no
        // preferences are written.
        this.activity.setLoadingState(this.activity, false);
    }

    public SignUpCallback(SignUpActivity activity, String phone) {
        super();
        this.activity = activity;
        this.phone = phone;
    }


}
