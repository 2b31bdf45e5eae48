/*
 * Holds the VehicleListItemBinding for one vehicle row and lets the adapter tint a TextView's
 * compound drawables with one color.
 */
package app.ride.list;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.widget.TextViewCompat;

import app.ui.binding.VehicleListItemBinding;

public final class TripRideViewHolder extends RecyclerView.ViewHolder {

    public VehicleListItemBinding binding;

    public TripRideViewHolder(VehicleListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void applyTextColor(
            TextView textView,
            @ColorInt int color
    ) {
        // Any exception from tinting is swallowed, so the row keeps its previous tint and binding
        // continues.
        try {
            ColorStateList csl = ColorStateList.valueOf(color);
            TextViewCompat.setCompoundDrawableTintList(textView, csl);
        } catch (Exception e) {
            // ignored
        }
    }

}
