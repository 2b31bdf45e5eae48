/*
 * Shows a paged list of ride bookings in a RecyclerView. A null entry in the backing list renders
 * as a progress row, and every non-null entry renders as a booking card. The constructor adds a
 * scroll listener, but only when the RecyclerView already uses a LinearLayoutManager. That
 * listener calls onLoadMore once the last visible row comes within five rows of the end, then sets
 * isLoading so the request fires only once. Nothing here clears isLoading, so later pages load
 * only after it is set back to false from outside. Binding fills each card from its Booking, shows
 * payment buttons driven by the first preCheckOnlineStatus entry, and sends clicks to the listener
 * with the position from bind time.
 */
package app.ride.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.cart.TooltipPopup;
import app.imagepicker.AppUtils;
import app.ride.model.BookingListResponse;

import java.util.ArrayList;

public final class TaxiRideHistoryAdapter extends RecyclerView.Adapter<TaxiRideHistoryAdapter.BaseViewHolder> {

    /**
     * Used for inflating rows and for reading strings, colors and drawables during binding.
     */
    public Context context;
    /**
     * The caller's own list, which is kept rather than copied, so changes the caller makes show up
     * once it notifies the adapter; a null element stands for the loading row at the end of a
     * page.
     */
    public final ArrayList<BookingListResponse.Booking> mDataList;
    public OnRideActionListener listener;
    /**
     * Blocks repeated onLoadMore calls while a page is in flight; set to true here after each
     * trigger and never reset by this class.
     */
    public boolean isLoading;
    /**
     * How many rows before the end a load starts: with 20 items and last visible position 15, 20
     * <= 15 + 5 holds and a load is requested.
     */
    public final int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on every scroll event and only used for the load check.
     */
    public int lastVisibleItem = 0;
    public int totalItemCount = 0;
    /**
     * View type for booking rows; getItemViewType returns 0 for null entries, which
     * onCreateViewHolder turns into the progress row.
     */
    public final int VIEW_TYPE_ITEM = 1;
    public final RecyclerView recyclerView;

    public TaxiRideHistoryAdapter(
            Context context,
            ArrayList<BookingListResponse.Booking> mDataList,
            RecyclerView recyclerView,
            OnRideActionListener garnoDexHistoryListener
    ) {
        super();
        this.context = context;
        this.mDataList = mDataList;
        this.recyclerView = recyclerView;
        listener = garnoDexHistoryListener;

        // With any other layout manager no scroll listener is added, so onLoadMore is never called
        // from this adapter.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Counts from the layout manager rather than mDataList, so a trailing null
                    // progress row is included in the total.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem =
                            layoutManager.findLastVisibleItemPosition();
                    // Ask for the next page once the end of the list comes into view
                    if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        listener.onLoadMore();
                        isLoading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the loading placeholders; any non-null booking gets VIEW_TYPE_ITEM.
        return mDataList.get(position) != null ? VIEW_TYPE_ITEM : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM, which here means 0, inflates the progress
        // layout.
        if (viewType == VIEW_TYPE_ITEM) {
            return new RideViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.car_taxi_history_item,
                            parent,
                            false
                    )
            );
        } else {
            return new ProgressViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.item_progress,
                            parent,
                            false
                    )
            );
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RideViewHolder) {
            // Progress rows skip all binding; only booking rows reach this point, so the entry
            // here is non-null.
            BookingListResponse.Booking garnoDexHistoryData = mDataList.get(position);
            ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexId)).setText(
                    context.getResources().getString(
                            R.string.ride_booking_id
                    ) + garnoDexHistoryData.rideId
            );
            // A non-null date other than the zero timestamp string counts as a scheduled ride and
            // is shown with a "Scheduled at" prefix in the schedule color; otherwise the booking
            // date is shown in the secondary text color.
            if (garnoDexHistoryData.futureDeliveryDate != null && !"0000-00-00 00:00:00".equals(
                    garnoDexHistoryData.futureDeliveryDate
            )
            ) {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexDate)).setText(
                        "Scheduled at " + AppUtils.INSTANCE.formatBookingDateTime(
                                garnoDexHistoryData.futureDeliveryDate
                        )
                );
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexDate)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.trip_schedule_color
                        )
                );
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexDate)).setText(
                        AppUtils.INSTANCE.formatBookingDateTime(
                                garnoDexHistoryData.bookingDate
                        )
                );
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexDate)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.secondary_text
                        )
                );
            }

            // Inactive bookings hide the confirmation alert and get the white box background,
            // while all others show the alert on the green background; both branches set the views
            // so recycled rows never keep the previous state.
            if (AppUtils.INSTANCE.isInactiveBooking(garnoDexHistoryData)) {
                holder.itemView.findViewById(ViewIds.carGarnoDexConfirmationAlert).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.ralleNixHistoryLayout).setBackground(
                        ContextCompat.getDrawable(
                                context,
                                R.drawable.whitecornerbox
                        )
                );
            } else {
                holder.itemView.findViewById(ViewIds.carGarnoDexConfirmationAlert).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.ralleNixHistoryLayout).setBackground(
                        ContextCompat.getDrawable(
                                context,
                                R.drawable.taxi_green_background
                        )
                );
            }
            // Padding is set after the background because a background drawable can replace the
            // view's padding; the values are raw pixels. The amount below prints the currency
            // symbol followed by either the formatted float or the raw empty string, and a
            // non-empty amount that isn't numeric makes parseFloat throw NumberFormatException.
            holder.itemView.findViewById(ViewIds.ralleNixHistoryLayout).setPadding(10, 15, 10, 15);
            ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexAmount)).setText(
                    AppUtils.INSTANCE.getCurrencySymbol(context) + (garnoDexHistoryData.totalAmount.length() > 0
                            ? AppUtils.INSTANCE.formatPrice(Float.parseFloat(garnoDexHistoryData.totalAmount))
                            : garnoDexHistoryData.totalAmount)
            );

            ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexPickup)).setText(garnoDexHistoryData.pickupAddress);
            ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexDrop)).setText(garnoDexHistoryData.dropAddress);
            ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setText(garnoDexHistoryData.orderStatus);
            // The model row shows only when vehicleModel has text, and the same rule applies to
            // vehicleNumber below.
            if (!TextUtils.isEmpty(garnoDexHistoryData.vehicleModel)) {
                holder.itemView.findViewById(ViewIds.vehicleModelLayout).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexVehicleName))
                        .setText(garnoDexHistoryData.vehicleModel);
            } else
                holder.itemView.findViewById(ViewIds.vehicleModelLayout).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(garnoDexHistoryData.vehicleNumber)) {
                holder.itemView.findViewById(ViewIds.vehicleNumerLayout).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexVehicleNumber))
                        .setText(garnoDexHistoryData.vehicleNumber);
            } else
                holder.itemView.findViewById(ViewIds.vehicleNumerLayout).setVisibility(View.GONE);
            // The whole vehicle section is hidden only when both model and number are empty; one
            // present value is enough to keep it visible.
            if (TextUtils.isEmpty(garnoDexHistoryData.vehicleModel) && TextUtils.isEmpty(
                    garnoDexHistoryData.vehicleNumber
            )
            )
                holder.itemView.findViewById(ViewIds.carGarnoDexVehicleView).setVisibility(View.GONE);
            else
                holder.itemView.findViewById(ViewIds.carGarnoDexVehicleView).setVisibility(View.VISIBLE);

            // The lambda captures the position given to this bind call, so the listener gets that
            // index rather than the holder's current adapter position.
            holder.itemView.setOnClickListener(view ->
                    listener.onItemClick(position, garnoDexHistoryData)
            );
            // The tooltip icon is hidden first so a recycled row never keeps it; only the
            // enableButton 2 branch below can show it again.
            holder.itemView.findViewById(ViewIds.carRidePaymentToolTip).setVisibility(View.GONE);
            // orderStatus must be non-null here, since equals is called on it; the matching status
            // strings pick orange for placed, green for completed and red for cancelled, and any
            // other status gets the other trip color.
            if (garnoDexHistoryData.orderStatus.equals("Trip Placed")) {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.app_orange
                        )
                );
            } else if (garnoDexHistoryData.orderStatus.equals(
                    "Trip Completed"
            )
            ) {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.AlwaysGreen
                        )
                );
            } else if (garnoDexHistoryData.orderStatus.equals(
                    "Trip Cancelled"
            )
            ) {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.red
                        )
                );
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.trip_other_color
                        )
                );
            }
            // Runs after the chain above, so these four statuses end up red whatever color the
            // chain picked.
            if (garnoDexHistoryData.orderStatus.equals(
                    "Cancelled"
            ) || garnoDexHistoryData.orderStatus.equals(
                    "Payment Pending"
            ) || garnoDexHistoryData.orderStatus.equals(
                    "Payment Failed"
            ) || garnoDexHistoryData.orderStatus.equals(
                    "PaymentAuthorized"
            )
            ) {
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setTextColor(
                        ContextCompat.getColor(
                                context,
                                R.color.red
                        )
                );
            }
            // Only the first preCheckOnlineStatus entry is read; an empty list takes the final
            // else, and Integer.valueOf(1).equals keeps a null enableButton from matching. Value 1
            // shows a single payment button and replaces the status text with statusMessage.
            if (garnoDexHistoryData.preCheckOnlineStatus.size() > 0 && Integer.valueOf(1).equals(
                    garnoDexHistoryData.preCheckOnlineStatus.get(0).enableButton
            )
            ) {
                // The single-button and two-button areas are always set opposite to each other, so
                // at most one of them is visible.
                holder.itemView.findViewById(ViewIds.carRideCheckPaymentStatus).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.carRideEnableTwo).setVisibility(View.GONE);
                ((Button) holder.itemView.findViewById(ViewIds.carRideCheckPaymentStatus)).setText(context.getResources().getString(R.string.click_complete_payment));
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setText(
                        garnoDexHistoryData.preCheckOnlineStatus.get(0).statusMessage);
                // Reports the bind-time position, so the listener must look the booking up in its
                // own list.
                holder.itemView.findViewById(ViewIds.carRideCheckPaymentStatus).setOnClickListener(view ->
                        listener.onPaymentClick(position)
                );
            } else if (garnoDexHistoryData.preCheckOnlineStatus.size() > 0 && Integer.valueOf(2).equals(
                    garnoDexHistoryData.preCheckOnlineStatus.get(0).enableButton
            )
            ) {
                // This branch handles enableButton 2: two buttons whose labels and the status text
                // come from the first status entry.
                holder.itemView.findViewById(ViewIds.carRideCheckPaymentStatus).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.carRideEnableTwo).setVisibility(View.VISIBLE);
                // Button one is hidden when its label is the empty string, while button two is
                // always shown in this branch.
                if (!"".equals(garnoDexHistoryData.preCheckOnlineStatus.get(0).button1)) {
                    ((Button) holder.itemView.findViewById(ViewIds.carRideButtonOne))
                            .setText(garnoDexHistoryData.preCheckOnlineStatus.get(0).button1);
                    holder.itemView.findViewById(ViewIds.carRideButtonOne).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(ViewIds.carRideButtonOne).setOnClickListener(view ->
                            listener.onRideButtonOneClick(position)
                    );
                } else
                    holder.itemView.findViewById(ViewIds.carRideButtonOne).setVisibility(View.GONE);
                ((Button) holder.itemView.findViewById(ViewIds.carRideButtonTwo))
                        .setText(garnoDexHistoryData.preCheckOnlineStatus.get(0).button2);
                ((TextView) holder.itemView.findViewById(ViewIds.carGarnoDexStatus)).setText(
                        garnoDexHistoryData.preCheckOnlineStatus.get(0).statusMessage);
                // Like the other callbacks, this sends only the position and not the booking.
                holder.itemView.findViewById(ViewIds.carRideButtonTwo).setOnClickListener(view ->
                        listener.onRideButtonTwoClick(position)
                );
                // A non-empty tooltip makes the info icon visible and opens a popup with that text
                // when the icon is tapped.
                if (!"".equals(garnoDexHistoryData.preCheckOnlineStatus.get(0).tooltip)) {
                    holder.itemView.findViewById(ViewIds.carRidePaymentToolTip).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(ViewIds.carRidePaymentToolTip).setOnClickListener(view ->
                            showToolTip((RideViewHolder) holder, garnoDexHistoryData)
                    );
                } else
                    holder.itemView.findViewById(ViewIds.carRidePaymentToolTip).setVisibility(View.GONE);
            } else {
                // Any other enableButton value, or an empty status list, hides both button areas
                // so recycled rows never keep them.
                holder.itemView.findViewById(ViewIds.carRideCheckPaymentStatus).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.carRideEnableTwo).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the tooltip text at tap time and anchors the popup on the row's info icon;
     * String.valueOf turns a null tooltip into the text "null".
     */
    private void showToolTip(RideViewHolder holder, BookingListResponse.Booking garnoDexHistoryData) {
        View toolTipsView = holder.itemView.findViewById(ViewIds.carRidePaymentToolTip);
        String text = String.valueOf(garnoDexHistoryData.preCheckOnlineStatus.get(0).tooltip);
        TooltipPopup tooltip = new TooltipPopup(context, text);
        tooltip.showAt(toolTipsView);
    }

    @Override
    public int getItemCount() {
        // Includes null progress entries, so the loading row counts as one item.
        return mDataList.size();
    }

    /**
     * Holds no fields; its class alone tells onBindViewHolder to fill the row.
     */
    public final class RideViewHolder extends BaseViewHolder {

        public RideViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no fields and gets no binding; the inflated layout is all it shows.
     */
    public final class ProgressViewHolder extends BaseViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared base type so one adapter can return either holder from onCreateViewHolder.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Callbacks from the list to its host: taps on rows and buttons, plus the request for the next
     * page.
     */
    public interface OnRideActionListener {
        void onItemClick(int position, BookingListResponse.Booking garnoDexHistoryData);

        void onPaymentClick(int position);

        void onRideButtonOneClick(int position);

        void onRideButtonTwoClick(int position);

        void onLoadMore();
    }
}
