/*
 * Abstract binding for a ride pickup-arriving screen. It stores the views that a concrete subclass
 * passes in, holds a click handler and a RideViewModel that the abstract setters fill, and
 * inflates the car_ride_pickup_arriving_fragment layout. Constructor parameters are kept under
 * field names chosen here; for example, iconTopLeft is stored as zoomInButton and iconTopRight as
 * zoomOutButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride.viewmodel.RideViewModel;

import com.github.ybq.android.spinkit.SpinKitView;
import com.welmeto.ordering.R;

public abstract class PickupArrivingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView zoomInButton;
    @NonNull

    public final ImageView zoomOutButton;

    @Nullable
    public View.OnClickListener clickHandler;
    @NonNull
    public final OfferBindingBase backHeader;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SpinKitView loadingSpinner;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final TextView titleText;

    @Nullable
    public RideViewModel viewModel;

    public PickupArrivingBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView iconBottomLeft, ImageView iconBottomRight, ImageView iconTopLeft,
                                    ImageView iconTopRight, OfferBindingBase backHeader, LinearLayout rootLayout,
                                    RelativeLayout layoutBottomLeft, RelativeLayout layoutBottomRight,
                                    SpinKitView loadingSpinner, AppCompatButton actionButton, AppCompatTextView descriptionText,
                                    AppCompatTextView headingText, AppCompatTextView statusText, AppCompatTextView timeText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.zoomInButton = iconTopLeft;
        this.zoomOutButton = iconTopRight;
        this.backHeader = backHeader;
        // Registers the header as a child binding so that it is rebound and given the lifecycle
        // owner together with this one.
        setContainedBinding(this.backHeader);
        this.rootLayout = rootLayout;
        this.loadingSpinner = loadingSpinner;
        this.actionButton = actionButton;
        this.statusText = descriptionText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable RideViewModel viewModel);

    @NonNull
    public static PickupArrivingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default binding component. The
        // cast holds when the layout's binding class extends this type.
        return (PickupArrivingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.car_ride_pickup_arriving_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
}
