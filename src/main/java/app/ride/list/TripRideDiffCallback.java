/*
 * Tells ListAdapter how to diff VehicleDetailData lists: rows with equal vehicleType are the same
 * item, equals decides whether their content changed, and DIFF_CALLBACK is the instance the
 * adapter shares.
 */
package app.ride.list;

import androidx.recyclerview.widget.DiffUtil;

import app.ride.model.VehicleDetailData;

import java.util.Objects;

public final class TripRideDiffCallback extends DiffUtil.ItemCallback<VehicleDetailData> {

    @Override
    public boolean areItemsTheSame(
            VehicleDetailData old,
            VehicleDetailData aNew
    ) {
        // Objects.equals treats two null vehicle types as the same item.
        return Objects.equals(old.vehicleType, aNew.vehicleType);
    }

    @Override
    public boolean areContentsTheSame(
            VehicleDetailData old,
            VehicleDetailData aNew
    ) {
        return Objects.equals(old, aNew);
    }

    public static final TripRideDiffCallback DIFF_CALLBACK =
            new TripRideDiffCallback();

}
