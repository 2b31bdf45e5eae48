/*
 * Loads the notification list into NotificationPage. It dismisses the progress indicator and hides
 * the no-item layout; then an HTTP 200 reply with a non-empty result gets a vertical list whose
 * adapter routes taps to NotificationItemClickListener. A null or empty result, a non-200 status,
 * or a network failure all end in page.showEmptyState(), and the last two show a retry toast
 * first.
 */
package app.profile.callback2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.NotificationPage;

import app.ui.adapters.NotificationAdapter;
import app.user.model.NotificationResponse;
import app.ui.ids.ViewIds;
import app.imagepicker.ToastHelper;
import app.imagepicker.AppUtils;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class NotificationListCallback implements Callback<NotificationResponse> {
    public final NotificationPage page;

    public NotificationListCallback(NotificationPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.dismissProgress();
        // Hidden on every reply; the paths that find no data call showEmptyState afterwards.
        page.findCachedViewById(ViewIds.noItemLayout).setVisibility(View.GONE);
        if (response.code() == 200) {
            Intrinsics.checkNotNull(response.body());
            boolean hasResults = true;
            Collection result = response.body().result;
            // A null result and an empty one are treated alike; for example, result = [] sets
            // hasResults to false and falls through to showEmptyState with no toast.
            if (result == null || result.isEmpty()) {
                hasResults = false;
            }
            if (hasResults) {
                // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(page.getApplicationContext(), 1, false);
                RecyclerView recyclerView = (RecyclerView) page.findCachedViewById(ViewIds.notificationRecyclerView);
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setLayoutManager(mLayoutManager);
                Context applicationContext = page.getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                NotificationPage notificationPage = page;
                Intrinsics.checkNotNull(response.body());
                NotificationAdapter notificationAdapter = new NotificationAdapter(applicationContext, response.body().result, new NotificationItemClickListener(notificationPage));
                ((RecyclerView) page.findCachedViewById(ViewIds.notificationRecyclerView)).setAdapter(notificationAdapter);
                // Returning here keeps the filled list on screen by skipping showEmptyState.
                return;
            }
        } else {
            ToastHelper.INSTANCE.showToast(page, page.getString(R.string.please_try_again));
        }
        // Reached both for an HTTP 200 reply with no items and for a non-200 reply after its
        // toast.
        page.showEmptyState();
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.dismissProgress();
        ToastHelper.INSTANCE.showToast(page, page.getString(R.string.please_try_again));
        page.showEmptyState();
    }
}
