/*
 * Shows a list of notifications as RecyclerView rows. Each row has a title, a body with each line
 * break doubled, an optional rounded image loaded through Glide, a reformatted date and an order
 * button. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it by looking
 * each view up by id. A tap on the order button goes through the static onOrderNowClick to the
 * listener given to the constructor. The list, context and listener are public fields that the
 * caller also holds, so changes the caller makes to the list appear only once the adapter is
 * notified.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.user.model.NotificationResponse;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Collection;

public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Passed to Glide.with, which ties each image request to this context's lifecycle.
     */
    public Context context;

    // data source of the list
    public ArrayList<NotificationResponse.Notification> notifications;

    // Interface to perform operations on listing.
    public OnNotificationClickListener listener;

    // UI code
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate the layout for viewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false);
        // The holder caches no views, so every bind calls findViewById for each view it touches.
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        try {

            // The position indexes the list directly, so an index outside the list throws into the
            // catch below and the row is left as it was.
            NotificationResponse.Notification notificationData = notifications.get(position);
            final NotificationResponse.Notification notification = notificationData;

            final String imageUrl = notification.imageUrl;

            TextView textView = holder.itemView.findViewById(ViewIds.notificationTitle);
            textView.setText(notification.title);

            textView = (TextView)holder.itemView.findViewById(ViewIds.notificationDescription);
            // A null body is treated as empty text. Each "\n" is then replaced by "\n\n", so
            // "a\nb" is shown as "a", a blank line, then "b".
            String body = notification.body == null ? "" : notification.body;
            String description = body.replace("\n" , "\n\n");
            textView.setText(description);

            String imagePath = AppUtils.INSTANCE.blankIfPath(imageUrl);
            // Only a non-empty path loads an image and shows the view. Otherwise the
            // placeholder is set and the view is GONE, so a recycled row never keeps the
            // previous item's picture or its space.
            if (imagePath.length() > 0) {
                // The same placeholder drawable is shown while loading and on error. DATA disk
                // caching stores the fetched source data rather than the transformed result.
                com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> request = new com.bumptech.glide.request.RequestOptions();
                request
                        .placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder);
                // CenterCrop runs before RoundedCorners(10), so a 10-pixel radius is cut from the
                // already cropped image.
                com.bumptech.glide.Glide.with(context)
                        .load(imagePath).transform(new
                                CenterCrop()
                                , new RoundedCorners(10)).apply(request)
                        .into((ImageView)holder.itemView.findViewById(ViewIds.notificationImage));
                holder.itemView.findViewById(ViewIds.notificationImage).setVisibility(View.VISIBLE);
            }else {
                ((ImageView)holder.itemView.findViewById(ViewIds.notificationImage)).setImageResource(R.drawable.ic_place_holder);
                holder.itemView.findViewById(ViewIds.notificationImage).setVisibility(View.GONE);
            }

            // Date
            ((TextView)holder.itemView.findViewById(ViewIds.notificationDate))
                    .setText(AppUtils.INSTANCE
                            .reformatDate(String.valueOf(notification.createdAt),
                                    "MMM dd yyyy hh:mm:ss",
                                    "dd MMM yyyy hh:mm a"));

            // Set OrderNow btn visibility
            Button button = holder.itemView.findViewById(ViewIds.orderNowBtn);
            // The order button is shown only when restaurantDetails holds at least one entry; a
            // null or empty collection hides it.
            Collection list = notification.restaurantDetails;
            button.setVisibility((list == null || list.isEmpty()) ? View.GONE : View.VISIBLE);

            // The listener is set again on every bind, so a recycled row always reports the
            // notification it currently shows.
            holder.itemView.findViewById(ViewIds.orderNowBtn).setOnClickListener(v -> {
                NotificationAdapter.onOrderNowClick(NotificationAdapter.this, notification, v);
            });
        }catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so the list must be non-null once the adapter is
        // attached.
        return notifications.size();
    }

    // Interface to perform operations on listing.
    public interface OnNotificationClickListener {
        /**
         * Receives the notification whose order button was tapped.
         */
        void onNotificationClick(NotificationResponse.Notification notificationItem);
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public NotificationViewHolder(View view) {
            super(view);
        }
    }

    // actions on UI
    public static final void onOrderNowClick(NotificationAdapter notificationListAdapter, NotificationResponse.Notification notificationData, View v) {
        // Forwards the tap to the adapter's listener, which must be non-null when the button is
        // tapped.
        notificationListAdapter.listener.onNotificationClick(notificationData);
    }

    //Init with incoming list and listener
    public NotificationAdapter(Context context
            , ArrayList<NotificationResponse.Notification> notificationList
            , OnNotificationClickListener listener) {
        super();
        this.context = context;
        // Stores the caller's list itself, so later changes to that list reach this adapter.
        notifications = notificationList;
        this.listener = listener;
    }
}
