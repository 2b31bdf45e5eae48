/*
 * An abstract binding for the ride booking map page. It stores the views and the included
 * source/destination card binding, which a concrete subclass passes in, and declares the two
 * variables the layout binds. inflate creates the concrete binding for fragment_car_ride_booking
 * through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride.viewmodel.BookingViewModel;

import com.welmeto.ordering.R;

/**
 * Base for the ride booking map page: the address text, the confirm button, the centre pin and the
 * included source/destination card. setClickHandler and setViewModel are implemented by the
 * concrete binding.
 */
public abstract class TripLocationBinding extends ViewDataBinding {
    public final AppCompatButton confirmButton;
    public final ImageView ivCenterPin;
    public final SourceDestinationBaseBinding sourceDestination;
    public final TextView addressText;

    /**
     * A public field. Setting it directly does not call setClickHandler, and neither does setting
     * viewModel call setViewModel.
     */
    public View.OnClickListener clickHandler;

    public BookingViewModel viewModel;

    public TripLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton confirmButton
        , ImageView ivCenterPin
        , SourceDestinationBaseBinding sourceDestination
        , TextView addressText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.ivCenterPin = ivCenterPin;
        this.sourceDestination = sourceDestination;
        // Makes this binding the container of the card's binding, so the card's rebind requests
        // are routed through the page.
        setContainedBinding(this.sourceDestination);
        this.addressText = addressText;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable BookingViewModel viewModel);

    /**
     * The parent is null and attach is false, so the root is not added to any container; the
     * caller must add getRoot() itself.
     */
    public static TripLocationBinding inflate(LayoutInflater inflater) {
        // inflateInternal returns the binding generated for this layout id, cast to
        // TripLocationBinding. The layout's generated binding must therefore extend this class.
        return ViewDataBinding.<TripLocationBinding>inflateInternal(inflater, R.layout.fragment_car_ride_booking, null, false, DataBindingUtil.getDefaultComponent());
    }
}
