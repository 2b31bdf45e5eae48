/*
 * Shows a paged list of rental bookings and asks its listener for more as the user nears the end.
 * Non-null entries are drawn as booking cards, and null entries get a progress row instead. A
 * scroll listener is attached only when the recycler uses a linear layout manager. It calls
 * onLoadMore and then sets the loading flag, which nothing in this class resets, so the caller
 * must clear it for later loads to trigger. Tapping a card reports its position and booking to the
 * listener.
 */
package app.rental.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.network.orders.OrdersByStatusResponse.OngoingOrder;

import com.welmeto.ordering.R;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RentalHistoryAdapter extends RecyclerView.Adapter<RentalHistoryAdapter.BaseViewHolder> {

    /**
     * Holds the caller's list itself, so changes made through that list show here once the adapter
     * is notified.
     */
    public final ArrayList<OngoingOrder> items;
    public final RecyclerView recyclerView;
    /**
     * View type for booking cards. Any other value from getItemViewType, here 0 for null entries,
     * builds a progress row.
     */
    public final int historyViewType;
    /**
     * How many rows before the end of the list the next load is requested.
     */
    public final int loadMoreThreshold;
    public Context context;
    public HistoryListener listener;
    /**
     * Set when a load is requested, and it blocks further requests until something outside this
     * class resets it.
     */
    public boolean loading;
    public int totalItemCount;
    public int lastVisiblePosition;

    /**
     * @param recyclerView         The recycler view whose scrolling triggers loading of further
     *                             items.
     */
    public RentalHistoryAdapter(Context context, ArrayList<OngoingOrder> mDataList, RecyclerView recyclerView,
                                HistoryListener garnoDexHistoryListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(garnoDexHistoryListener, "garnoDexHistoryListener");
        this.historyViewType = 1;
        this.loadMoreThreshold = 5;
        this.context = context;
        this.items = mDataList;
        this.recyclerView = recyclerView;
        this.listener = garnoDexHistoryListener;
        // With any other layout manager no scroll listener is added, so this adapter never calls
        // onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    Intrinsics.checkNotNull(layoutManager);
                    // Example: with 20 items and the last visible row at position 15, 20 <= 15 + 5
                    // holds and the next page is requested. At position 14 it is not requested.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Ask for the next page once the end of the list comes near.
                    if (!loading && totalItemCount <= (lastVisiblePosition + loadMoreThreshold)) {
                        listener.onLoadMore();
                        // The flag is set after the call, so resetting it from inside onLoadMore
                        // has no effect.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == historyViewType) {
            View view = app.ui.helpers.AppUtils.inflateView(context, R.layout.car_rental_history_item, parent, false, "from(context).inflate(R.…tory_item, parent, false)");
            return new HistoryViewHolder(view);
        } else {
            View view = app.ui.helpers.AppUtils.inflateView(context, R.layout.item_progress, parent, false, "from(context).inflate(R.…_progress, parent, false)");
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        // Progress holders need no binding.
        if (baseViewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder holder = (HistoryViewHolder) baseViewHolder;
            // Any exception while binding, for example an unparsable amount, is swallowed and the
            // rest of the row is left unbound.
            try {
                OngoingOrder rentalData = items.get(position);
                TextView rentalIVendorName = holder.itemView.findViewById(ViewIds.rentalIVendorName);
                Intrinsics.checkNotNull(rentalData);
                rentalIVendorName.setText(rentalData.restaurantName);
                TextView rentalIBookingId = holder.itemView.findViewById(ViewIds.rentalIBookingId);
                rentalIBookingId.setText(Intrinsics.stringPlus(context.getResources().getString(R.string.rental_booking_id), rentalData
                        .orderId));
                TextView rentalIBookingAmount = holder.itemView.findViewById(ViewIds.rentalIBookingAmount);
                // A non-empty amount is parsed and formatted after the currency symbol. An empty
                // one is appended as is, so only the symbol shows.
                rentalIBookingAmount.setText(Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(context),
                        rentalData.totalAmount.length() > 0
                                ? AppUtils.INSTANCE.formatAmount(Float.parseFloat(rentalData.totalAmount))
                                : rentalData.totalAmount));

                // The vehicle row is hidden when the booking has no vehicle type.
                if (rentalData.vehicleType.length() > 0) {
                    holder.itemView.findViewById(ViewIds.rentalIVehicleLayout).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) holder.itemView.findViewById(ViewIds.rentalIVehicleName)).setText(rentalData.vehicleType);
                } else holder.itemView.findViewById(ViewIds.rentalIVehicleLayout).setVisibility(View.GONE);

                ((TextView) holder.itemView.findViewById(ViewIds.rentalBookingStatus)).setText(rentalData.orderStatus);
                // The click handler captures this bind's position and booking.
                holder.itemView.setOnClickListener(view -> holder.handleItemClick(RentalHistoryAdapter.this, position, rentalData, view));
                holder.itemView.findViewById(ViewIds.rentalBookingToolTip).setVisibility(View.GONE);

                // Cancelled and payment-problem statuses are shown in red and all others in
                // orange. The completed check below then overrides the color with green.
                if (rentalData.orderStatus.equals("Trip Cancelled") || rentalData.orderStatus.equals("PaymentPending") ||
                        rentalData.orderStatus.equals("PaymentFailure") || rentalData.orderStatus
                        .equals("PaymentAuthorized")) {
                    ((TextView) holder.itemView.findViewById(ViewIds.rentalBookingStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(context, com.welmeto.ordering.R.color.red));
                } else {
                    ((TextView) holder.itemView.findViewById(ViewIds.rentalBookingStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(context, com.welmeto.ordering.R.color.app_orange));
                }

                // Completed trips show the end date from deliveredDate. Every other status shows
                // the start date from bookingDate.
                if (rentalData.orderStatus.equals("Trip Completed")) {
                    ((TextView) holder.itemView.findViewById(ViewIds.rentalBookingStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(context, com.welmeto.ordering.R.color.AlwaysGreen));
                    ((AppCompatTextView) holder.itemView.findViewById(ViewIds.rentalIBookingDateLabel)).setText(context.getString(com.welmeto.ordering.R.string.rental_End_date));
                    ((AppCompatTextView) holder.itemView.findViewById(ViewIds.rentalIBookingDate)).setText(AppUtils.INSTANCE.formatDate(rentalData.deliveredDate, false));
                } else {
                    ((AppCompatTextView) holder.itemView.findViewById(ViewIds.rentalIBookingDateLabel)).setText(context.getString(com.welmeto.ordering.R.string.rental_Start_date));
                    ((AppCompatTextView) holder.itemView.findViewById(ViewIds.rentalIBookingDate)).setText(AppUtils.INSTANCE.formatDate(rentalData.bookingDate, false));
                }
                (holder.itemView.findViewById(ViewIds.rentalCheckPaymentStatus)).setVisibility(View.GONE);
                (holder.itemView.findViewById(ViewIds.rentalEnableTwo)).setVisibility(View.GONE);

                // With no image URL the placeholder is set directly instead of starting a Glide
                // load.
                String res = AppUtils.INSTANCE.getImageUrl(rentalData.restaurantImage);
                if (res.length() > 0) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                    Glide.with(context).load(res).transform(new CenterCrop(), new RoundedCorners(10)).apply(options).into((ImageView) holder.itemView.findViewById(ViewIds.rentalVendorImage));
                } else {
                    ((ImageView) holder.itemView.findViewById(ViewIds.rentalVendorImage)).setImageResource(R.drawable.ic_place_holder);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to view type 0, which onCreateViewHolder turns into a progress row.
        if (items.get(position) != null) {
            return historyViewType;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface HistoryListener {
        void onLoadMore();

        void onItemClick(int position, OngoingOrder rentalData);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
        }
    }

    public final class HistoryViewHolder extends BaseViewHolder {
        public HistoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * Forwards the tap to the adapter's listener with the position and booking captured at
         * bind time.
         */
        public static final void handleItemClick(RentalHistoryAdapter adapter, int position, OngoingOrder rentalData, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.listener.onItemClick(position, rentalData);
        }
    }

    public final class ProgressViewHolder extends BaseViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
