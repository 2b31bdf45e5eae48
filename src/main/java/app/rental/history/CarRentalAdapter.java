/*
 * Shows rental vehicles as selectable rows in a RecyclerView: name, optional description, a price,
 * an image, and a highlight on the one selected row. isSecondaryPrice decides whether the per-day
 * or the per-hour figures are used, both for the shown price and for the values passed to the
 * listener. A tap stores that row's position in selectedPosition, reports the vehicle to the
 * listener, then rebinds every row so the highlight moves. selectedPosition starts at -1, so no
 * row is highlighted until the first tap.
 */
package app.rental.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;

import app.network.orders.RentalVehicle;
import app.imagepicker.AppUtils;

import java.util.ArrayList;

public final class CarRentalAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * True uses perDay and driverPerDay; false uses perHour and driverPerHour. It is fixed at
     * construction, so the price mode cannot change for the life of this adapter.
     */
    public final boolean isSecondaryPrice;
    /**
     * The list instance given to the constructor, not a copy; getItemCount reads its current size,
     * so a caller that changes the list must notify this adapter.
     */
    public final ArrayList<RentalVehicle> vehicleList;
    // -1 while no vehicle is selected
    public int selectedPosition;
    public OnItemClickListener clickListener;

    public interface OnItemClickListener {

        /**
         * price and driverPrice are the raw string fields of the vehicle, not the
         * currency-formatted text shown in the row.
         */
        public void onItemSelected(RentalVehicle vehicleData, String price, String driverPrice);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_rental_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    /**
     * Holds no view references; every bind looks up child views on itemView by id.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        ViewHolder nHolder = (ViewHolder) holder;
        // Any exception while binding stops this row's binding at that step without a report,
        // leaving whatever the recycled view showed before.
        try {

            final RentalVehicle vehicleData = vehicleList.get(pos);

            ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemVehicleName)).setText(vehicleData.vehicleType);
            // A null or empty vehicleTypeDesc hides the label. The else branch sets VISIBLE again
            // because a recycled row may still be GONE from an earlier vehicle.
            boolean empty = vehicleData.vehicleTypeDesc == null || vehicleData.vehicleTypeDesc.length() == 0;
            if (empty) {
                nHolder.itemView.findViewById(R.id.carRentalItemPersonSize).setVisibility(View.GONE);
            } else {
                nHolder.itemView.findViewById(R.id.carRentalItemPersonSize).setVisibility(View.VISIBLE);
                ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemPersonSize)).setText(vehicleData.vehicleTypeDesc);
            }
            ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemVehiclePrice)).setText(((isSecondaryPrice ? AppUtils.INSTANCE.getCurrency(context) + AppUtils.INSTANCE.formatAmount(vehicleData.perDay) : AppUtils.INSTANCE.getCurrency(context) + AppUtils.INSTANCE.formatAmount(vehicleData.perHour))));

            // The handler is replaced on each bind and captures this bind's pos and vehicle, so a
            // tap reports the vehicle shown at that moment.
            holder.itemView.setOnClickListener(v -> {
                // For example, tapping the third row sets selectedPosition to 2 before the
                // listener is called.
                selectedPosition = pos;
                if (isSecondaryPrice)
                    clickListener.onItemSelected(vehicleData, vehicleData.perDay, vehicleData.driverPerDay);
                else
                    clickListener.onItemSelected(vehicleData, vehicleData.perHour, vehicleData.driverPerHour);
                // A full rebind is needed because the old selected row must return to black and
                // gray with the unselected background; refreshing only the tapped row would leave
                // two rows highlighted.
                notifyDataSetChanged();
            });

            // Both branches set all three properties because a recycled row keeps the colors and
            // background of the vehicle it showed before.
            if (selectedPosition == pos) {
                ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemVehicleName)).setTextColor(ContextCompat.getColor(context, R.color.app_orange));
                ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemVehiclePrice)).setTextColor(ContextCompat.getColor(context, R.color.app_orange));
                nHolder.itemView.findViewById(R.id.carRentalItemLayout).setBackground(context.getDrawable(R.drawable.car_rental_select));
            } else {
                ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemVehicleName)).setTextColor(ContextCompat.getColor(context, R.color.black));
                ((TextView) nHolder.itemView.findViewById(R.id.carRentalItemVehiclePrice)).setTextColor(ContextCompat.getColor(context, R.color.gray));
                nHolder.itemView.findViewById(R.id.carRentalItemLayout).setBackground(context.getDrawable(R.drawable.car_rental_unselect));

            }

            String url = vehicleData.image;
            // A null or empty URL skips Glide and shows the bundled car icon directly.
            if (!(url == null || url.length() == 0) && url.length() > 0) {

                RequestOptions requestOptions = new RequestOptions();
                // The same icon is the placeholder while loading and the fallback on error;
                // DiskCacheStrategy.DATA keeps the downloaded source data in Glide's disk cache.
                requestOptions.placeholder(R.drawable.rental_car_icon).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.rental_car_icon);
                Glide.with(context).load(url).apply(requestOptions).into((ImageView) nHolder.itemView.findViewById(R.id.rentalCarImage));
            } else ((ImageView) nHolder.itemView.findViewById(R.id.rentalCarImage)).setImageResource(R.drawable.rental_car_icon);
        } catch (Exception ignored) {
        }
    }

    /**
     * selectedPosition -1 matches no row, since adapter positions start at 0.
     */
    public CarRentalAdapter(Context context, ArrayList<RentalVehicle> values, boolean isSecondaryPrice, OnItemClickListener onClickListener) {
        super();
        this.context = context;
        this.vehicleList = values;
        this.isSecondaryPrice = isSecondaryPrice;
        clickListener = onClickListener;
        selectedPosition = -1;
    }
}
