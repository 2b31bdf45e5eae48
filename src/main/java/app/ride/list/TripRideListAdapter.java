/*
 * Binds a diffed list of VehicleDetailData into vehicle option rows using data binding. Each bind
 * works out whether the vehicle is available for the current ride type, then loads its image with
 * Glide or falls back to a car icon. It shows the person count and travel time when they are
 * present and tints them by selection state. Finally it hands a TripRequest to the binding and
 * reports taps to the SelectionListener with the current position and the availability.
 */
package app.ride.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.imagepicker.AppUtils;
import app.ride.model.VehicleDetailData;
import app.ride.model2.TripRequest;
import app.ride.repository.SelectionListener;
import app.ui.binding.VehicleListItemBinding;

public final class TripRideListAdapter extends ListAdapter<VehicleDetailData, TripRideViewHolder> {

    public final SelectionListener clickListener;
    public Context context;
    /**
     * Compared with "roundtrip" during binding to decide whether a vehicle can be offered.
     */
    public String tripRideType;

    public TripRideListAdapter(
            Context context,
            String tripRideType, SelectionListener clickListener
    ) {
        super(TripRideDiffCallback.DIFF_CALLBACK);
        this.context = context;
        this.tripRideType = tripRideType;
        this.clickListener = clickListener;
    }

    @Override
    public TripRideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TripRideViewHolder(
                VehicleListItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(TripRideViewHolder holder, int position) {
        // A vehicle becomes unavailable only for the roundtrip type and when isRoundtripAvailable
        // is exactly 0; a null value counts as available.
        boolean vehicleAvailable = true;
        Integer isRoundtripAvailable = getItem(position).isRoundtripAvailable;
        if (isRoundtripAvailable != null && isRoundtripAvailable == 0 && "roundtrip".equals(tripRideType))
            vehicleAvailable = false;
        // Final copy so the click lambda below can capture the result.
        final boolean isVehicleAvailable = vehicleAvailable;

        VehicleDetailData model = getItem(position);
        // An empty URL sets the car icon directly and starts no image request.
        String imageUrl = AppUtils.INSTANCE.getImageUrl(model.vehicleImage);
        if (imageUrl.length() > 0) {
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // The car icon is shown while loading and again if the load fails; DATA caches the
            // original downloaded data on disk.
            requestOptions.placeholder(R.drawable.ic_car_mini).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_car_mini);
            // Corner radius of 10 is in pixels, applied before the placeholder and error options.
            com.bumptech.glide.Glide.with(context).load(imageUrl).transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10))
                    .apply(requestOptions).into(holder.binding.vehicleImage);
        } else {
            holder.binding.vehicleImage.setImageResource(R.drawable.ic_car_mini);
        }

        if (isVehicleAvailable) {
            String time = model.timeTakenInMins;
            String persons = model.noOfPersons;
            int personCount;
            // An empty count means 0; a non-numeric count makes parseInt throw
            // NumberFormatException.
            if (persons.length() > 0) {
                personCount = Integer.parseInt(persons);
            } else {
                personCount = 0;
            }
            // Without a person count and a time there is nothing to show
            if (personCount <= 0 && time.length() == 0) {
                holder.binding.vehicleDetailsLayout.setVisibility(View.GONE);
            } else {
                holder.binding.vehicleDetailsLayout.setVisibility(View.VISIBLE);
                // For example "3" uses the plural persons string, "1" uses the singular one, and 0
                // or less hides the seat text.
                if (personCount > 1) {
                    holder.binding.seatCountText.setVisibility(View.VISIBLE);
                    holder.binding.seatCountText.setText(
                            context.getResources().getString(R.string.vehicle_persons, String.valueOf(personCount)));
                } else if (personCount == 1) {
                    holder.binding.seatCountText.setVisibility(View.VISIBLE);
                    holder.binding.seatCountText.setText(
                            context.getResources().getString(R.string.vehicle_person, String.valueOf(personCount)));
                } else {
                    holder.binding.seatCountText.setVisibility(View.GONE);
                }
                if (time.length() > 0) {
                    holder.binding.luggageText.setVisibility(View.VISIBLE);
                    holder.binding.luggageText.setText(time);
                } else {
                    holder.binding.luggageText.setVisibility(View.GONE);
                }
                // Visible only when both a person count and a time are shown.
                if (personCount > 0 && time.length() > 0) {
                    holder.binding.doorCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.doorCountText.setVisibility(View.GONE);
                }
                // Only a Boolean.TRUE selection gives orange; false or null gives light gray, and
                // the color tints the compound drawables of both texts.
                int color = ContextCompat.getColor(context,
                        Boolean.TRUE.equals(model.isSelected) ? R.color.app_orange : R.color.shop_list_gray_light);
                holder.applyTextColor(holder.binding.luggageText, color);
                holder.applyTextColor(holder.binding.seatCountText, color);
            }
        } else {
            // Unavailable vehicles hide the whole details block whatever the counts are.
            holder.binding.vehicleDetailsLayout.setVisibility(View.GONE);
        }
        holder.binding.setVehicle(new TripRequest(model, context, tripRideType, isVehicleAvailable));
        // Applies the new binding right away rather than on the next frame, so the row is complete
        // before it is drawn.
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(view -> {
            // The position is read at tap time, so it stays correct after list changes;
            // NO_POSITION, for a row that has been removed, drops the tap.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION)
                clickListener.select(currentPosition, getItem(currentPosition), isVehicleAvailable);
        });

    }
}
