/*
 * Shows the signed-in user's push-notification history. onCreate sets up the back arrow and title,
 * shows progress and reads the saved login record from shared preferences. It then requests the
 * notification history for that user id, handing this activity to NotificationListCallback.
 * showEmptyState reveals the no-item layout with an icon and a message. Unlike the order chat
 * screen, this screen requires a stored login with a user id: if either is missing, onCreate
 * throws before any request is made.
 */
package com.welmeto.ordering.ui.tab.Page.Profile.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.profile.callback2.NotificationListCallback;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Retrofit;

public final class NotificationPage extends AppCompatActivity {
    // Views already looked up, keyed by id
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Static target of the back-arrow listener, which closes the screen.
     */
    public static final void onBackClick(NotificationPage notificationPage, View view) {
        notificationPage.finish();
    }

    /**
     * Returns the cached view or looks it up, caching only non-null results, so an id absent from
     * the layout is searched again each time.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_page);
        AppUtils.INSTANCE.setupActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationPage.onBackClick(NotificationPage.this, view);
            }
        });
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getResources().getString(R.string.Notification));
        // Progress is shown before the preference read, so a throw from the null checks below
        // leaves the activity failing while progress is up.
        AppUtils.INSTANCE.showProgress(this);
        Context applicationContext = getApplicationContext();
        // Open the shared preferences lazily on first use
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Intrinsics.checkNotNull(sharedPreferences);
            // The editor is created together with preferences so both shared fields are set at
            // once on first use.
            AppPreferences.editor = sharedPreferences.edit();
        }
        SharedPreferences preferences = AppPreferences.preferences;
        Intrinsics.checkNotNull(preferences);
        String h2 = preferences.getString("USER_LOGIN_OBJ", "NA");
        // An "NA" value in any letter case means no saved login, so this gives null and the check
        // on the next line throws.
        UserDetails userDetails = StringsKt.equals(h2, "NA", true) ? null : (UserDetails) app.ui.helpers.AppUtils.parseJson(h2, UserDetails.class);
        Intrinsics.checkNotNull(userDetails);
        // The user id must also be non-null, because it is the only per-user argument of the
        // request.
        String str = userDetails.userId;
        Intrinsics.checkNotNull(str);
        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(this);
        Intrinsics.checkNotNull(retrofit);
        RestApiService restApiService = (RestApiService) retrofit.create(RestApiService.class);
        AppUtils appUtils = AppUtils.INSTANCE;
        // The request runs asynchronously; the callback receives this activity so it can update
        // this screen when the response arrives.
        restApiService.getPushNotificationHistory("40818", "Android", "Customer", str).enqueue(new NotificationListCallback(this));
    }

    /**
     * Only shows the no-item layout and sets its icon and text; it does not hide the progress or
     * any list.
     */
    public final void showEmptyState() {
        // The icon and message sit inside the no-item layout.
        findCachedViewById(ViewIds.noItemLayout).setVisibility(View.VISIBLE);
        ((ImageView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.ic_baseline_notifications_off_24);
        ((TextView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.textViewAENoData)).setText("No notifications found");
    }
}
