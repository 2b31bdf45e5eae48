/*
 * Feeds a list of OrderDetails to a RecyclerView. getItemViewType maps each entry to an order row
 * or a progress row, and onCreateViewHolder inflates the matching layout. The constructor adds a
 * scroll listener that asks the listener for the next page once the end of the list is near.
 * loadingMore keeps that request to one per page until the owner appends results and clears the
 * flag. Each bound order row shows its details and a status color. It also shows pay or retry
 * buttons chosen by the first preCheckOnlineStatus entry, and routes taps to the listener with the
 * bound position.
 */
package app.order.chat.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import java.util.ArrayList;

import app.imagepicker.AppUtils;
import app.order.model.OrderDetails;
import app.order.model.PaymentRetryStatus;
import app.ui.ids.ViewIds;

/**
 * Paged list of the user's delivery orders. Non-null entries are order rows and null entries the
 * progress row; a scroll listener asks the owner for the next page. Tapping a row opens its
 * status page; the payment buttons of an order awaiting payment go to the listener.
 */
public final class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity context;
    public final FragmentActivity activity;
    public final ArrayList<OrderDetails> orders;
    public final RecyclerView recyclerView;
    public final OrderActionListener listener;
    /**
     * Set when the next page is asked for; the owner clears it once the page has arrived.
     */
    public boolean loadingMore;
    /**
     * With 20 items, onLoadMore fires once the last visible position reaches 15, since 20 <= 15 +
     * 5.
     */
    public final int loadMoreThreshold = 5;
    /**
     * Order rows use type 1, and null entries get type 0, the progress row.
     */
    public final int orderItemViewType = 1;

    public interface OrderActionListener {
        void onButtonOneClick(int position);

        void onButtonTwoClick(int position);

        void onLoadMore();

        void onPaymentClick(int position, OrderDetails orderData);
    }

    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public OrderViewHolder(View view) {
            super(view);
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    public OrderHistoryAdapter(FragmentActivity context, FragmentActivity activity, ArrayList<OrderDetails> orders,
            RecyclerView recyclerView, OrderActionListener listener) {
        this.context = context;
        this.activity = activity;
        this.orders = orders;
        this.recyclerView = recyclerView;
        this.listener = listener;
        // The listener is added only for a LinearLayoutManager. With any other layout manager, no
        // further pages are ever requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // This count includes a trailing null progress entry if the owner has added
                    // one.
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // loadingMore is set after onLoadMore returns, so an owner that clears it
                    // inside onLoadMore has it set to true again. It has to be cleared later, once
                    // the page has arrived.
                    if (!loadingMore && totalItemCount <= lastVisible + loadMoreThreshold) {
                        listener.onLoadMore();
                        loadingMore = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, which onCreateViewHolder turns into a ProgressViewHolder.
        return orders.get(position) != null ? orderItemViewType : 0;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == orderItemViewType) {
            return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.ride_taxi_history_item, parent, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows carry no data, so there is nothing to bind.
        if (!(holder instanceof OrderViewHolder)) {
            return;
        }
        OrderDetails order = orders.get(position);
        View row = holder.itemView;
        // Any exception while binding is printed and stops binding the rest of the row. Views set
        // before it keep their new values, and the rest keep whatever the recycled row last
        // showed.
        try {
            // The history's first order of each day carries the day, shown above it.
            TextView day = row.findViewById(R.id.orderHistoryDay);
            day.setText(order.isNote());
            // A null or empty day text hides the header row entirely instead of showing a blank
            // line.
            day.setVisibility(order.isNote() == null || order.isNote().isEmpty() ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(ViewIds.garnoDexId)).setText(context.getString(R.string.Order_Id, order.orderId));
            // If isFuture is 1 and futureDeliveryDate is non-empty, the row shows "Scheduled at "
            // plus that formatted date. Otherwise it shows the formatted orderDate.
            String date = order.isFuture == 1 && order.futureDeliveryDate.length() > 0
                    ? "Scheduled at " + AppUtils.INSTANCE.formatDateTime(order.futureDeliveryDate)
                    : AppUtils.INSTANCE.formatDateTime(order.orderDate);
            ((TextView) row.findViewById(ViewIds.garnoDexDate)).setText(date);
            String amount = order.totalAmount;
            // An empty amount skips formatting, so the row shows the currency symbol alone.
            if (amount.length() > 0) {
                try {
                    amount = AppUtils.INSTANCE.formatAmount(Float.parseFloat(amount));
                } catch (NumberFormatException ignored) {
                    // Not a plain number: shown as the server sent it.
                }
            }
            ((TextView) row.findViewById(ViewIds.garnoDexAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(context) + amount);
            ((TextView) row.findViewById(ViewIds.garnoDexPickup)).setText(order.restaurantName);
            ((TextView) row.findViewById(ViewIds.garnoDexDrop)).setText(order.deliveryPickupTypes);
            TextView status = row.findViewById(ViewIds.garnoDexStatus);
            status.setText(order.orderStatus);
            // The matches are case-sensitive. "Cancelled" and any status starting with "Payment"
            // are red, "Delivered" is green, and every other status is orange.
            if ("Cancelled".equals(order.orderStatus)
                    || (order.orderStatus != null && order.orderStatus.startsWith("Payment"))) {
                status.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else if ("Delivered".equals(order.orderStatus)) {
                status.setTextColor(ContextCompat.getColor(context, R.color.AlwaysGreen));
            } else {
                status.setTextColor(ContextCompat.getColor(context, R.color.app_orange));
            }
            // The lambda captures the order bound here, so a tap opens that order's status page.
            row.setOnClickListener(view -> openOrderStatus(order));
            row.findViewById(ViewIds.ridePaymentToolTip).setVisibility(View.GONE);
            Button payButton = row.findViewById(ViewIds.rideCheckPaymentStatus);
            LinearLayout twoButtons = row.findViewById(ViewIds.rideEnableTwo);
            // Only the first retry entry is read. A null or empty list gives enable -1, which
            // hides both button areas.
            PaymentRetryStatus retry = order.preCheckOnlineStatus != null && !order.preCheckOnlineStatus.isEmpty()
                    ? order.preCheckOnlineStatus.get(0) : null;
            int enable = retry != null && retry.enableButton != null ? retry.enableButton : -1;
            if (enable == 1) {
                // One button: pay for the order again.
                payButton.setVisibility(View.VISIBLE);
                twoButtons.setVisibility(View.GONE);
                payButton.setText(context.getString(R.string.click_complete_payment));
                // For enable values 1 and 2, the server's statusMessage replaces orderStatus in
                // the status text, but the color chosen above stays.
                status.setText(retry.statusMessage);
                // The position is captured at bind time, so the listener receives the index this
                // row had when it was last bound.
                payButton.setOnClickListener(view -> listener.onPaymentClick(position, order));
            } else if (enable == 2) {
                // Two buttons whose labels come from the server: place the order again, or cancel.
                payButton.setVisibility(View.GONE);
                twoButtons.setVisibility(View.VISIBLE);
                Button one = row.findViewById(ViewIds.rideButtonOne);
                Button two = row.findViewById(ViewIds.rideButtonTwo);
                // Button one is hidden when it has no label. Button two is always shown with
                // button2, even when that label is null.
                if (retry.button1 != null && retry.button1.length() > 0) {
                    one.setVisibility(View.VISIBLE);
                    one.setText(retry.button1);
                    one.setOnClickListener(view -> listener.onButtonOneClick(position));
                } else {
                    one.setVisibility(View.GONE);
                }
                two.setText(retry.button2);
                two.setOnClickListener(view -> listener.onButtonTwoClick(position));
                status.setText(retry.statusMessage);
            } else {
                payButton.setVisibility(View.GONE);
                twoButtons.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole order goes to the status screen as Gson JSON under the "OrderData" extra, and it
     * is started from activity rather than context.
     */
    private void openOrderStatus(OrderDetails order) {
        Intent intent = new Intent(activity, OrderStatus_Activity.class);
        intent.putExtra("OrderData", new Gson().toJson(order));
        activity.startActivity(intent);
    }
}
