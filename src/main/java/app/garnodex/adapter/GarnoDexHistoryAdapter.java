/*
 * Shows a paged list of ride orders, one row per entry in the caller's list, with a progress row
 * standing in for each null entry. Binding fills the booking id, date, amount, addresses and
 * status, colours the status, and uses the first preCheckStatuses entry to choose between a single
 * payment button, a two-button layout or neither. Row, button and tooltip clicks go through the
 * static handle methods to GarnoDexHistoryListener with the position captured at bind time. The
 * constructor adds a scroll listener that calls onLoadMore near the end of the list and then sets
 * loadingMore; nothing in this class sets it back to false.
 */
package app.garnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.cart.TooltipPopup;
import app.imagepicker.AppUtils;
import app.order.model.PaymentRetryStatus;
import app.ride.model3.RideHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GarnoDexHistoryAdapter extends RecyclerView.Adapter<GarnoDexHistoryAdapter.HistoryViewHolder> {
    public Context context;
    /**
     * Set to true once onLoadMore has fired, and it then blocks further load requests; code
     * outside this class must reset it to false before another page can be requested.
     */
    public boolean loadingMore;
    /**
     * Number of items from the end at which the next page is requested; the constructor sets it to
     * 5.
     */
    public final int loadMoreThreshold;
    public GarnoDexHistoryListener historyListener;
    public final RecyclerView recyclerView;
    /**
     * The constructor keeps the caller's list itself, and getItemCount and binding read it
     * directly, so the caller must notify the adapter after changing it.
     */
    public final ArrayList<RideHistoryResponse.RideOrder> rides;
    /**
     * View type for a non-null ride; getItemViewType returns 0 for a null entry, and
     * onCreateViewHolder gives every type other than this one the progress layout.
     */
    public final int rideItemViewType = 1;
    /**
     * Together with totalItemCount, rewritten on each scroll event and read only by the load-more
     * check.
     */
    public int lastVisiblePosition;
    public int totalItemCount;


    /**
     * Holds the item_progress layout; onBindViewHolder fills only item holders, so this row keeps
     * its layout as inflated.
     */
    public final class ProgressViewHolder extends HistoryViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public final class GarnoDexHistoryItemViewHolder extends HistoryViewHolder {
        public GarnoDexHistoryItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /**
     * Common base type, so onCreateViewHolder can return either row kind.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public HistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Every position passed to these callbacks is the adapter position captured when the row was
     * bound.
     */
    public interface GarnoDexHistoryListener {
        void onItemClick(int position, RideHistoryResponse.RideOrder rideOrder);

        void onLoadMore();

        void onCheckPaymentClick(int position);

        void onButtonOneClick(int position);

        void onButtonTwoClick(int position);
    }

    /**
     * Receives the position and ride captured in the bind lambda and passes both to the listener
     * unchanged.
     */
    public static final void handleItemClick(GarnoDexHistoryAdapter garnoDexHistoryAdapter, int position, RideHistoryResponse.RideOrder rideOrder, View view) {
        Intrinsics.checkNotNullParameter(garnoDexHistoryAdapter, "this$0");
        garnoDexHistoryAdapter.historyListener.onItemClick(position, rideOrder);
    }

    public static final void handleCheckPaymentClick(GarnoDexHistoryAdapter garnoDexHistoryAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(garnoDexHistoryAdapter, "this$0");
        garnoDexHistoryAdapter.historyListener.onCheckPaymentClick(position);
    }

    public static final void handleButtonOneClick(GarnoDexHistoryAdapter garnoDexHistoryAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(garnoDexHistoryAdapter, "this$0");
        garnoDexHistoryAdapter.historyListener.onButtonOneClick(position);
    }

    public static final void handleButtonTwoClick(GarnoDexHistoryAdapter garnoDexHistoryAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(garnoDexHistoryAdapter, "this$0");
        garnoDexHistoryAdapter.historyListener.onButtonTwoClick(position);
    }

    /**
     * Anchors a TooltipPopup on the row's tooltip icon, built from the first preCheckStatuses
     * entry. Binding attaches this handler only when that list is non-empty and its first tooltip
     * is non-empty, and the get(0) here depends on that.
     */
    public static final void handleToolTipClick(GarnoDexHistoryAdapter garnoDexHistoryAdapter, GarnoDexHistoryItemViewHolder holder, RideHistoryResponse.RideOrder rideOrder, View view) {
        Intrinsics.checkNotNullParameter(garnoDexHistoryAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        ImageView imageView = holder.itemView.findViewById(ViewIds.ridePaymentToolTip);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.ridePaymentToolTip");
        List<PaymentRetryStatus> statuses = rideOrder.preCheckStatuses;
        Intrinsics.checkNotNull(statuses);
        TooltipPopup tooltipPopup = new TooltipPopup(garnoDexHistoryAdapter.context, String.valueOf(statuses.get(0).tooltip));
        tooltipPopup.showAt(imageView);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryViewHolder historyViewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 1 comes from a non-null ride and inflates the ride row; any other type, such as the
        // 0 returned for a null entry, inflates the progress row.
        if (viewType == this.rideItemViewType) {
            View inflater = LayoutInflater.from(this.context).inflate(R.layout.ride_taxi_history_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(context).inflate(R.…tory_item, parent, false)");
            historyViewHolder = new GarnoDexHistoryItemViewHolder(inflater);
        } else {
            View inflater2 = LayoutInflater.from(this.context).inflate(R.layout.item_progress, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflater2, "from(context).inflate(R.…_progress, parent, false)");
            historyViewHolder = new ProgressViewHolder(inflater2);
        }
        return historyViewHolder;
    }

    @Override
    public void onBindViewHolder(GarnoDexHistoryAdapter.HistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Progress holders fall through here and are not bound.
        if (holder instanceof GarnoDexHistoryItemViewHolder) {
            // Any exception ends binding silently. The row is cleared first, so the rest of it
            // stays blank, with no buttons or click listeners from another ride.
            try {
                View row = holder.itemView;
                row.setOnClickListener(null);
                ((TextView) row.findViewById(ViewIds.garnoDexId)).setText("");
                ((TextView) row.findViewById(ViewIds.garnoDexDate)).setText("");
                ((TextView) row.findViewById(ViewIds.garnoDexAmount)).setText("");
                ((AppCompatTextView) row.findViewById(ViewIds.garnoDexPickup)).setText("");
                ((AppCompatTextView) row.findViewById(ViewIds.garnoDexDrop)).setText("");
                ((TextView) row.findViewById(ViewIds.garnoDexStatus)).setText("");
                row.findViewById(ViewIds.ridePaymentToolTip).setVisibility(View.GONE);
                row.findViewById(ViewIds.rideCheckPaymentStatus).setVisibility(View.GONE);
                row.findViewById(ViewIds.rideEnableTwo).setVisibility(View.GONE);
                ArrayList<RideHistoryResponse.RideOrder> dataList = this.rides;
                Intrinsics.checkNotNull(dataList);
                // Null entries get a progress holder, so a ride holder should only see a non-null
                // order at this position.
                RideHistoryResponse.RideOrder rideOrder = dataList.get(position);
                Intrinsics.checkNotNull(rideOrder);
                RideHistoryResponse.RideOrder ride = rideOrder;
                ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexId)).setText(Intrinsics.stringPlus(this.context.getResources().getString(R.string.ride_booking_id), ride.orderId));
                // The all-zero date marks an unscheduled ride, which shows the formatted
                // orderDate; any other value is prefixed with "Scheduled at ". A null
                // futureDeliveryDate throws here, and the catch stops binding with the date left
                // blank.
                if (!ride.futureDeliveryDate.equals("0000-00-00 00:00:00")) {
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexDate)).setText(Intrinsics.stringPlus("Scheduled at ", AppUtils.INSTANCE.formatDateTime(ride.futureDeliveryDate)));
                } else {
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexDate)).setText(AppUtils.INSTANCE.formatDateTime(ride.orderDate));
                }
                TextView textView = (TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexAmount);
                String currency = AppUtils.INSTANCE.getCurrencySymbol(this.context);
                // An empty totalAmount shows only the currency symbol. A non-empty one is parsed
                // as a float and formatted, for example "12.5" becomes formatAmount(12.5f). A
                // non-numeric string throws NumberFormatException, and the catch leaves this
                // amount and the rest of the row blank.
                boolean hasAmount = ride.totalAmount.length() > 0;
                String str = ride.totalAmount;
                if (hasAmount) {
                    str = AppUtils.INSTANCE.formatAmount(Float.parseFloat(ride.totalAmount));
                }

                textView.setText(Intrinsics.stringPlus(currency, str));
                ((AppCompatTextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexPickup)).setText(ride.pickupAddress);
                ((AppCompatTextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexDrop)).setText(ride.deliveryAddress);
                ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexStatus)).setText(ride.orderStatus);
                ((GarnoDexHistoryItemViewHolder) holder).itemView.setOnClickListener(view -> handleItemClick(this, position, ride, view));
                ((ImageView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.ridePaymentToolTip)).setVisibility(View.GONE);
                // Cancelled and the three payment statuses are red and everything else is orange;
                // the check below comes second so that green overrides orange for "Trip
                // Completed". The match is exact and case-sensitive.
                if (ride.orderStatus.equals("Cancelled") || ride.orderStatus.equals("PaymentPending") || ride.orderStatus.equals("PaymentFailure") || ride.orderStatus.equals("PaymentAuthorized")) {
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexStatus)).setTextColor(ContextCompat.getColor(this.context, R.color.red));
                } else {
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexStatus)).setTextColor(ContextCompat.getColor(this.context, R.color.app_orange));
                }
                if (ride.orderStatus.equals("Trip Completed")) {
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexStatus)).setTextColor(ContextCompat.getColor(this.context, R.color.AlwaysGreen));
                }
                // The first preCheckStatuses entry decides the actions: enableButton 1 shows the
                // single complete-payment button, 2 shows the two-button layout, and a null value,
                // any other number or an empty list hides both. Both branches replace the status
                // text with statusMessage. The size check guards get(0), but a null list throws
                // and ends binding.
                if (ride.preCheckStatuses.size() > 0 && ride.preCheckStatuses.get(0).enableButton != null && ride.preCheckStatuses.get(0).enableButton.intValue() == 1) {
                    ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideCheckPaymentStatus)).setVisibility(View.VISIBLE);
                    ((LinearLayout) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideEnableTwo)).setVisibility(View.GONE);
                    ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideCheckPaymentStatus)).setText(this.context.getResources().getString(R.string.click_complete_payment));
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexStatus)).setText(ride.preCheckStatuses.get(0).statusMessage);
                    Button checkPaymentButton = (Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideCheckPaymentStatus);
                    checkPaymentButton.setOnClickListener(view -> {
                        handleCheckPaymentClick(this, position, view);
                    });
                } else if (ride.preCheckStatuses.size() > 0 && ride.preCheckStatuses.get(0).enableButton != null && ride.preCheckStatuses.get(0).enableButton.intValue() == 2) {
                    ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideCheckPaymentStatus)).setVisibility(View.GONE);
                    ((LinearLayout) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideEnableTwo)).setVisibility(View.VISIBLE);
                    // With an empty button1 label the first button is hidden; button two gets its
                    // text and listener here without any change to its visibility.
                    if (!ride.preCheckStatuses.get(0).button1.isEmpty()) {
                        ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideButtonOne)).setText(ride.preCheckStatuses.get(0).button1);
                        ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideButtonOne)).setVisibility(View.VISIBLE);
                        Button buttonOne = (Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideButtonOne);
                        buttonOne.setOnClickListener(view -> {
                            handleButtonOneClick(this, position, view);
                        });
                    } else {
                        ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideButtonOne)).setVisibility(View.GONE);
                    }
                    ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideButtonTwo)).setText(ride.preCheckStatuses.get(0).button2);
                    ((TextView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.garnoDexStatus)).setText(ride.preCheckStatuses.get(0).statusMessage);
                    Button buttonTwo = (Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideButtonTwo);
                    buttonTwo.setOnClickListener(view -> {
                        handleButtonTwoClick(this, position, view);
                    });
                    // Shows the tooltip icon only when the tooltip is non-empty; this is also the
                    // only place the tooltip click handler is attached.
                    if (ride.preCheckStatuses.get(0).tooltip != null && ride.preCheckStatuses.get(0).tooltip.length() > 0){
                        ((ImageView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.ridePaymentToolTip)).setVisibility(View.VISIBLE);
                        ImageView toolTipIcon = (ImageView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.ridePaymentToolTip);
                        toolTipIcon.setOnClickListener(view -> {
                            handleToolTipClick(this, (GarnoDexHistoryItemViewHolder) holder, ride, view);
                        });}else{
                        ((ImageView) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.ridePaymentToolTip)).setVisibility(View.GONE);
                    }
                } else {
                    ((Button) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideCheckPaymentStatus)).setVisibility(View.GONE);
                    ((LinearLayout) ((GarnoDexHistoryItemViewHolder) holder).itemView.findViewById(ViewIds.rideEnableTwo)).setVisibility(View.GONE);

                }

            } catch (Exception exception) {
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields type 0, which produces a progress row.
        if (this.rides.get(position) != null) {
            return this.rideItemViewType;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Null placeholder entries are counted as items.
        return this.rides.size();
    }

    public GarnoDexHistoryAdapter(Context context, ArrayList<RideHistoryResponse.RideOrder> mDataList, RecyclerView recyclerView, GarnoDexHistoryListener garnoDexHistoryListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(garnoDexHistoryListener, "garnoDexHistoryListener");
        this.context = context;
        this.rides = mDataList;
        this.recyclerView = recyclerView;
        this.historyListener = garnoDexHistoryListener;
        this.loadMoreThreshold = 5;
        // Paging works only if the RecyclerView already has a LinearLayoutManager when the adapter
        // is built; with any other manager, or none, no scroll listener is added.
        if ((this.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            // Asks for the next page when the list is scrolled close to its end
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = linearLayoutManager;
                    GarnoDexHistoryAdapter.this.totalItemCount = layoutManager.getItemCount();
                    GarnoDexHistoryAdapter.this.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the end lies within loadMoreThreshold items of the last visible
                    // position. With 20 items and the last visible at 15, 20 <= 15 + 5 holds and a
                    // page is requested; at 14, 20 <= 19 fails. A list of fewer than 5 items meets
                    // the test on the first onScrolled call.
                    if (!GarnoDexHistoryAdapter.this.loadingMore && GarnoDexHistoryAdapter.this.totalItemCount <= GarnoDexHistoryAdapter.this.lastVisiblePosition + GarnoDexHistoryAdapter.this.loadMoreThreshold) {
                        GarnoDexHistoryAdapter.this.historyListener.onLoadMore();
                        // Set after onLoadMore returns, so a reset to false made inside onLoadMore
                        // itself is overwritten here.
                        GarnoDexHistoryAdapter.this.loadingMore = true;
                    }
                }
            });
        }
    }
}
