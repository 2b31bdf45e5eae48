/*
 * Handles the app-settings reply on the splash screen. When the reply is fully successful, it
 * copies the pickup, currency, country, tax and payment options into AppUtils statics and into the
 * preferences held by AppPreferences. After that, and for every reply, it hides the progress bar
 * and either shows an update dialog or routes to start. On a network failure it shows a retry
 * dialog that cannot be cancelled, whose button is wired to a SplashRetryAction.
 */
package app.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.SimpleCallback;
import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Retrofit on Android delivers these callbacks on the main thread, which the view and dialog work
 * below needs. The held SplashActivity supplies the views, resources and application context.
 */
public final class SplashSettingsCallback implements Callback<AppSettingsResponse> {
    public final SplashActivity splashActivity;

    public SplashSettingsCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int apiVersion = 0;
        AppSettingsResponse appSettingResp;
        // Retrofit's body() is null for a non-2xx reply.
        appSettingResp = response.body();
        // All three checks must pass. For example, HTTP 200 with statusCode 401 inside the body
        // skips the whole copy, but the version check below still runs.
        if (response.isSuccessful() && appSettingResp != null && appSettingResp.statusCode == 200) {

            AppSettings appSettings = appSettingResp.settings;
            // From here each required value is checked with Intrinsics.checkNotNull. A null throws
            // out of onResponse before the try below, so the progress bar stays visible and no
            // routing happens.
            Intrinsics.checkNotNull(appSettings);
            Boolean isPickupEnable = appSettings.isPickupEnable;
            Intrinsics.checkNotNull(isPickupEnable);
            String pickupFlag;
            // True becomes "1" and false becomes "-1". The unboxing cannot fail here because of
            // the check above.
            if (isPickupEnable) {
                pickupFlag = "1";
            } else {
                pickupFlag = "-1";
            }
            Intrinsics.checkNotNullParameter(pickupFlag, "<set-?>");
            AppUtils.pickupFlag = pickupFlag;

            // Store the settings object as JSON, opening the shared preferences on first use
            Context context = splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter(context, "context");
            // Preferences and editor are opened once from the application context, named after the
            // package, in private mode.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            // Gson serialises the whole AppSettings object, so every field it holds ends up in the
            // stored JSON.
            String settingsJson = new Gson().toJson(appSettings);
            Intrinsics.checkNotNullExpressionValue(settingsJson, "Gson().toJson(appLanguage)");
            SharedPreferences.Editor editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            // putString only stages the value on the shared editor. commit() then writes it
            // synchronously, and its boolean result is not checked.
            editor.putString("APP_SETTINGS_OBJ", settingsJson);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.commit();

            // The currency is HTML-unescaped, e.g. "&pound;" becomes "£"; a null currency stays
            // null.
            AppUtils.currency = StringEscapeUtils.unescapeHtml3(appSettings.currency);
            // String.valueOf never returns null, because a null object becomes the text "null", so
            // the check below cannot fail.
            String countryCode = String.valueOf(appSettings.countryCode);
            Intrinsics.checkNotNullParameter(countryCode, "countryCode");
            AppUtils.countryCode = countryCode;
            AppUtils.serviceTax = appSettings.restaurantServiceTax;
            AppUtils.includedTax = appSettings.includedTax;

            // Writes the same settings JSON under the same key a second time, so the stored value
            // ends up the same as after the first write.
            context = splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter(context, "context");
            // Once the first block has run, preferences is already set, so this lazy-open check
            // and each later one is skipped and the same editor is reused.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            String settingsJsonAgain = new Gson().toJson(appSettings);
            Intrinsics.checkNotNullExpressionValue(settingsJsonAgain, "Gson().toJson(appLanguage)");
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.putString("APP_SETTINGS_OBJ", settingsJsonAgain);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.commit();

            context = splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter(context, "context");
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            // This value and the three after it are read from the response itself, not from its
            // settings object. A null in any of them throws.
            Boolean autoCaptureEnable = appSettingResp.razorPayAutoCaptureEnable;
            Intrinsics.checkNotNull(autoCaptureEnable);
            boolean isAutoCapture = autoCaptureEnable;
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            // Code that reads this flag must use the key spelled exactly as written here.
            editor.putBoolean("REZERPAY_PAYMENT_CAPTURE", isAutoCapture);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.commit();

            context = splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter(context, "context");
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            Integer walletOption = appSettingResp.customerWalletOptionEnable;
            Intrinsics.checkNotNull(walletOption);
            int walletOptionValue = walletOption;
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            // Stored as an int, not a boolean, so readers must use getInt for this key.
            editor.putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", walletOptionValue);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.commit();

            context = splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter(context, "context");
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            Integer juspayOption = appSettingResp.enableJuspay;
            Intrinsics.checkNotNull(juspayOption);
            int juspayOptionValue = juspayOption;
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.putInt("IS_JUSPAY_ENABLE", juspayOptionValue);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.commit();

            context = splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter(context, "context");
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            String walletMaxAmount = appSettingResp.walletMaxAmount;
            Intrinsics.checkNotNull(walletMaxAmount);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            // Kept as text; it is not parsed or checked as a number here.
            editor.putString("WALLETMAXAMOUNT", walletMaxAmount);
            editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            editor.commit();

        }
        // Runs for every reply. For a non-2xx reply body() is null, so the check below throws, and
        // the catch hides the progress bar and routes to start.
        try {
            ((ProgressBar) splashActivity.findCachedView(ViewIds.progressbar)).setVisibility(View.GONE);
            AppSettingsResponse body = response.body();
            Intrinsics.checkNotNull(body);
            AppSettings settings = body.settings;
            Intrinsics.checkNotNull(settings);
            // A non-empty version from the server is compared with this build's version
            if (settings.androidCustomerVersion != null && !settings.androidCustomerVersion.isEmpty()) {
                String appVersion = settings.androidCustomerVersion;
                Intrinsics.checkNotNull(appVersion);
                // parseInt throws NumberFormatException on text such as "2.1" or "v3". The catch
                // then routes to start as if no update were needed.
                apiVersion = Integer.parseInt(appVersion);
            }
            // For example, a server version of "87" gives 86 < 87 and shows the update dialog. A
            // version of "86" or "12", or no version at all (apiVersion stays 0), routes straight
            // to start.
            if (86 < apiVersion) {
                SplashActivity.showCommonDialog(splashActivity, (String) splashActivity.getResources().getText(R.string.New_Version_available),
                        (String) splashActivity.getResources().getText(R.string.Update_version_message),
                        (String) splashActivity.getResources().getText(R.string.Update_Now), true);
            } else {
                SplashActivity.routeToStart(splashActivity);
            }
        } catch (Exception e2) {
            ((ProgressBar) splashActivity.findCachedView(ViewIds.progressbar)).setVisibility(View.GONE);
            e2.printStackTrace();
            // Any failure in this stage, whatever its cause, ends on the start route rather than
            // on a dialog.
            SplashActivity.routeToStart(splashActivity);
        }
    }

    @Override
    public void onFailure(Call<AppSettingsResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        ((ProgressBar) splashActivity.findCachedView(ViewIds.progressbar)).setVisibility(View.GONE);
        // A finishing activity gets no dialog; only the progress bar is hidden.
        if (!splashActivity.isFinishing()) {
            Activity activity = splashActivity;
            String string = (String) splashActivity.getResources().getText(R.string.Something_went_wrong_Try_again_later);
            // A retry action that calls loadSplashData on this activity when it runs.
            SimpleCallback simpleCallback = new SplashRetryAction(splashActivity);
            Intrinsics.checkNotNullParameter(splashActivity, "activity");
            Intrinsics.checkNotNullParameter(string, "msgText");
            Dialog dialog = new Dialog(splashActivity);
            // Because the dialog cannot be cancelled, back presses and taps outside leave it open,
            // and the button is the only way out.
            dialog.setCancelable(false);
            // Must come before setContentView, since Android rejects window features requested
            // after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.common_dialog);
            View findViewById = dialog.findViewById(R.id.dialog_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "dialogbox.findViewById(R.id.dialog_title)");
            TextView title = (TextView) findViewById;
            View findViewById2 = dialog.findViewById(R.id.dialog_description);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "dialogbox.findViewById(R.id.dialog_description)");
            TextView btnMsg = (TextView) findViewById2;
            View findViewById3 = dialog.findViewById(R.id.dialog_button);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "dialogbox.findViewById(R.id.dialog_button)");
            Button btn = (Button) findViewById3;
            // Only the description and the button show, and the error text goes in the
            // description.
            title.setVisibility(View.GONE);
            btnMsg.setText(string);
            btn.setText(splashActivity.getResources().getString(R.string.try_again));
            // A click passes the activity, the dialog, the retry action and the clicked view to
            // AppUtils.dismissAndRun.
            btn.setOnClickListener((v) -> {
                AppUtils.dismissAndRun(activity, dialog, simpleCallback, v);
            });
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // A transparent background drops the default window frame, so only the common_dialog
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            try {
                // An exception from show() is swallowed, and the window is still sized to fill the
                // screen afterwards.
                dialog.show();
            } catch (Exception e) {
            }
            Window window2 = dialog.getWindow();
            Intrinsics.checkNotNull(window2);
            Intrinsics.checkNotNullExpressionValue(window2, "dialogbox.window!!");
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
