/*
 * Opens the restaurant menu for the first restaurant attached to a tapped notification from the
 * NotificationAdapter list.
 */
package app.profile.callback2;

import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.NotificationPage;

import app.ui.adapters.NotificationAdapter;
import app.user.model.NotificationResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * OnNotificationClickListener
 */
public final class NotificationItemClickListener implements NotificationAdapter.OnNotificationClickListener {
    public final NotificationPage page;

    public NotificationItemClickListener(NotificationPage page) {
        this.page = page;
    }

    @Override
    public void onNotificationClick(NotificationResponse.Notification notification) {
        Intrinsics.checkNotNull(notification);
        // With an empty restaurantDetails list the tap does nothing; when there are several
        // entries, only the first one is opened.
        if (!notification.restaurantDetails.isEmpty()) {
            RestaurantMenuPage.startRestaurantMenu(page, notification.restaurantDetails.get(0));
        }
    }
}
