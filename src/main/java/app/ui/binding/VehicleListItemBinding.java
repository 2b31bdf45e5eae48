/*
 * Abstract binding for one vehicle row in a list. It exposes the row's text views, details layout
 * and image, holds the TripRequest shown in the row, and leaves setVehicle to a subclass that
 * turns the request into text, colours and drawables. The static inflate creates the row from its
 * layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride.model2.TripRequest;

import com.welmeto.ordering.R;

public abstract class VehicleListItemBinding extends ViewDataBinding {
    public final AppCompatTextView seatCountText;
    public final AppCompatTextView luggageText;
    public final AppCompatTextView doorCountText;
    public final AppCompatTextView vehicleNameText;
    public final AppCompatTextView vehicleDescriptionText;
    public final LinearLayout vehicleDetailsLayout;
    public final ImageView vehicleImage;

    /**
     * The row's current trip request; the subclass's executeBindings reads it on each rebind, so
     * the field can be null before setVehicle is called.
     */
    public TripRequest vehicleItem;

    public abstract void setVehicle(TripRequest trip_request);

    public VehicleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView seatCountText, AppCompatTextView luggageText, AppCompatTextView doorCountText, AppCompatTextView vehicleNameText, AppCompatTextView vehicleDescriptionText, LinearLayout vehicleDetailsLayout, ImageView vehicleImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seatCountText = seatCountText;
        this.luggageText = luggageText;
        this.doorCountText = doorCountText;
        this.vehicleNameText = vehicleNameText;
        this.vehicleDescriptionText = vehicleDescriptionText;
        this.vehicleDetailsLayout = vehicleDetailsLayout;
        this.vehicleImage = vehicleImage;
    }

    /**
     * The layout's root is expected to carry a binding of this type; the cast relies on that.
     * attachToRoot decides whether the row is added to viewGroup at once.
     */
    public static VehicleListItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        return (VehicleListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.car_taxi_item_vehicle_list, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
