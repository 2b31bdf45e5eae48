/*
 * Abstract data-binding base for an included header that holds a driver image, call and message
 * buttons and a status text. A parent binding hands it a click listener and a RideViewModel
 * through the two abstract setters, and subclasses decide how those values reach the views. The
 * public fields give subclasses a place to keep them.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ride.viewmodel.RideViewModel;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class OfferBindingBase extends ViewDataBinding {

    public final CardView callButton;

    public final CardView messageButton;

    public final AppCompatTextView statusIndicator;

    public final RoundedImageView driverImage;

    /**
     * TaxiBookingBinding calls this from its own executeBindings whenever its click handler or all
     * bindings are dirty.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(RideViewModel viewModel);

    public OfferBindingBase(Object component, View root, int localFieldCount,
          RoundedImageView driverImage,
          CardView callButton,
          CardView messageButton,
          AppCompatTextView statusIndicator,
          AppCompatTextView subTitleView) {
        super(component, root, localFieldCount);
        this.driverImage = driverImage;
        this.callButton = callButton;
        this.messageButton = messageButton;
        this.statusIndicator = statusIndicator;
    }
    public View.OnClickListener clickListener;

    public RideViewModel viewModel;
}
