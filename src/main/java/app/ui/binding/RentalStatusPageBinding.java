/*
 * An abstract base that stores the rental status screen's views as public final fields, for a
 * concrete binding that maps the views and passes them in by position. The included back header is
 * kept as a binding of its own and registered as contained, while every other member is a plain
 * view reference. Some constructor arguments are not stored, and two fields are filled from
 * arguments with different names. Callers must therefore match arguments by position, never by
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base for the rental status screen. It keeps the included back header as a nested binding next to
 * direct view references.
 */
public abstract class RentalStatusPageBinding extends ViewDataBinding {

    public final LinearLayout bookingOtpLayout;
    public final TextView bookingOtpText;
    public final TextView contactRentalShop;
    /**
     * Unlike the other fields this is a nested binding, not a view. The header's own views live
     * inside it.
     */
    public final AppBackHeaderBinding appBackHeader;
    public final LinearLayout pickupAddressLayout;
    public final RecyclerView rentalRecyclerViewList;
    public final TextView rentalStatusBookingId;
    /**
     * The implementation fills this from the rentalStatusCancelOrder slot.
     */
    public final LinearLayout cancelOrderLayout;
    public final LinearLayout editRateLayout;
    public final LinearLayout enableTwoLayout;
    public final LinearLayout rateLayout;
    public final TextView rateReplayName;
    public final TextView rentalStatusValue;
    public final ImageView vendorImage;
    public final TextView vendorName;
    /**
     * Typed as TextView despite its name. The implementation passes the showRoutePickupVehicle
     * view.
     */
    public final TextView showRouteButton;
    /**
     * The implementation fills this from the swipeToRefreshRentalStatus slot.
     */
    public final SwipeRefreshLayout swipeToRefresh;
    public final TextView vehiclePickupAddress;

    /**
     * rentalStatusButtonOne, rentalStatusButtonTwo, rentalStatusCheckPayment and the rateLayout
     * argument are accepted but not stored.
     */
    public RentalStatusPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bookingOtpLayout, TextView bookingOtpText, TextView contactRentalShop, AppBackHeaderBinding appBackHeader,
        LinearLayout pickupAddressLayout, RecyclerView rentalRecyclerViewList, TextView rentalStatusBookingId,
        Button rentalStatusButtonOne, Button rentalStatusButtonTwo, LinearLayout cancelOrderLayout, Button rentalStatusCheckPayment,
        LinearLayout editRateLayout, LinearLayout enableTwoLayout, LinearLayout rateLayout, LinearLayout rentalStatusRate,
        TextView rateReplayName, TextView rentalStatusValue, ImageView rentalstatusvendorimage,
        TextView vendorName, TextView showRouteButton, SwipeRefreshLayout swipeToRefresh, TextView vehiclePickupAddress) {
        // Must come first, as Java requires. The local field count it receives is the one the
        // implementation uses to route header changes to field 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bookingOtpLayout = bookingOtpLayout;
        this.bookingOtpText = bookingOtpText;
        this.contactRentalShop = contactRentalShop;
        this.appBackHeader = appBackHeader;
        // Registers this binding as the header's container, so the header's rebind requests go
        // through this binding.
        setContainedBinding(this.appBackHeader);
        this.pickupAddressLayout = pickupAddressLayout;
        this.rentalRecyclerViewList = rentalRecyclerViewList;
        this.rentalStatusBookingId = rentalStatusBookingId;
        this.cancelOrderLayout = cancelOrderLayout;
        this.editRateLayout = editRateLayout;
        this.enableTwoLayout = enableTwoLayout;
        // The rateLayout field takes rentalStatusRate, not the rateLayout argument. Matching
        // arguments to fields by name would swap the two views.
        this.rateLayout = rentalStatusRate;
        this.rateReplayName = rateReplayName;
        this.rentalStatusValue = rentalStatusValue;
        // vendorImage is filled from the differently named rentalstatusvendorimage argument.
        this.vendorImage = rentalstatusvendorimage;
        this.vendorName = vendorName;
        this.showRouteButton = showRouteButton;
        this.swipeToRefresh = swipeToRefresh;
        this.vehiclePickupAddress = vehiclePickupAddress;

    }

}
