/*
 * Lists subscription orders with a single row type, showing the order number and status of each.
 * Status text is colored by value, and a tapped row's position goes to the listener. The caller
 * owns the list, and the adapter only reads it.
 */
package app.membership.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.membership.model.SubscriptionOrderResponse;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class SubscriptionOrderAdapter extends RecyclerView.Adapter {

    public OrderSelectListener listener;
    public Context context;
    public final ArrayList<SubscriptionOrderResponse.SubscriptionOrder> dataList;

    public SubscriptionOrderAdapter(@NotNull Context context, @NotNull ArrayList<SubscriptionOrderResponse.SubscriptionOrder> mDataList, @NotNull OrderSelectListener mSubSelectListener) {
        super();
        this.context = context;
        this.dataList = mDataList;
        this.listener = mSubSelectListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        vh = new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.msubscription_order_item, parent, false));
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        OrderBaseHolder baseHolder = (OrderBaseHolder) holder;
        if (baseHolder instanceof OrderViewHolder) {
            try {
                OrderViewHolder viewHolder = (OrderViewHolder) baseHolder;
                // A null entry throws on field access, and the catch below swallows it, leaving
                // that row's views unchanged.
                SubscriptionOrderResponse.SubscriptionOrder orderData = dataList.get(position);
                ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipOrderItemId)).setText(context.getString(R.string.member_view_order_number)+orderData.orderId);
                ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipOrderItemStatus)).setText(orderData.orderStatus);
                // Failed or cancelled orders are red, delivered ones green, everything else orange
                if (!(orderData.orderStatus == null || orderData.orderStatus.length() == 0)) {
                    // Exact-case matches only: "cancelled" in lower case does not match and falls
                    // through to orange, as does any status other than these and "Delivered".
                    if (StringsKt.equals(orderData.orderStatus, "Cancelled", false) || StringsKt.equals(orderData.orderStatus, "PaymentPending", false) || StringsKt.equals(orderData.orderStatus, "PaymentFailure", false) || StringsKt.equals(orderData.orderStatus, "PaymentAuthorized", false)) {
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipOrderItemStatus)).setTextColor(ContextCompat.getColor(context, R.color.red));
                    } else if (StringsKt.equals(orderData.orderStatus, "Delivered", false)) {
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipOrderItemStatus)).setTextColor(ContextCompat.getColor(context, R.color.AlwaysGreen));
                    } else {
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipOrderItemStatus)).setTextColor(ContextCompat.getColor(context, R.color.app_orange));
                    }
                } else {
                    ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipOrderItemStatus)).setTextColor(ContextCompat.getColor(context, R.color.app_orange));
                }
                // The lambda captures the bind-time position, so the listener gets the index the
                // row had when it was last bound.
                viewHolder.itemView.setOnClickListener(v -> listener.onOrderSelected(position));
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list is null instead of reporting zero rows.
        return Objects.requireNonNull(dataList).size();
    }


    /**
     * Host callback for row taps, given the adapter position.
     */
    public interface OrderSelectListener {
        void onOrderSelected(int position);
    }

    /**
     * Common holder type that onBindViewHolder casts to before checking for the order holder.
     */
    public class OrderBaseHolder extends RecyclerView.ViewHolder {

        public OrderBaseHolder(@NotNull View view) {
            super(view);
        }
    }

    public final class OrderViewHolder extends OrderBaseHolder {

        public OrderViewHolder(@NotNull View itemView) {
            super(itemView);

        }
    }

}
