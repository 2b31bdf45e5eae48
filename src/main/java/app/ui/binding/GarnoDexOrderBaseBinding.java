/*
 * Abstract data binding for the ride order details screen. A concrete subclass passes in an
 * included back-header binding and fourteen views for the route and order sections, all kept in
 * final fields. The header binding is registered as contained, so it is driven from this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the ride taxi order details: the included back header, the pickup/drop route, and the
 * bill, booking, other-info and cancel sections.
 */
public abstract class GarnoDexOrderBaseBinding extends ViewDataBinding {
    /**
     * This is the binding of the included back header, not a plain view; its views are reached
     * through its own fields.
     */
    public final AppBackHeaderBinding appBackHeader;
    /**
     * Pickup and drop markers with their layouts, joined by the line view between them.
     */
    public final ImageView rideDropImg;
    public final RelativeLayout rideDropLayout;
    public final LinearLayout rideLineView;
    public final ImageView ridePickupImg;
    public final RelativeLayout ridePickupLayout;
    /**
     * Order sections: the bill, booking, cancel, other-info and place-order layouts, with the drop
     * and pickup texts among them.
     */
    public final LinearLayout garnoDexOrderBillDetailsLayout;
    public final LinearLayout garnoDexOrderBookingDetailsLayout;
    public final LinearLayout garnoDexOrderCancelMain;
    public final AppCompatTextView garnoDexOrderDrop;
    public final LinearLayout garnoDexOrderOtherInfo;
    public final AppCompatTextView garnoDexOrderPickup;
    public final LinearLayout garnoDexOrderPlaceOrder;
    public final RelativeLayout garnoDexPickupDropLayout;
    public final TextView tvOrderCancelLblReason;

    /**
     * Subclasses must pass views in this exact order; swapping two of the same type compiles but
     * binds the wrong views.
     */
    public GarnoDexOrderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBackHeaderBinding appBackHeader
        , ImageView rideDropImg
        , RelativeLayout rideDropLayout
        , LinearLayout rideLineView
        , ImageView ridePickupImg
        , RelativeLayout ridePickupLayout
        , LinearLayout garnoDexOrderBillDetailsLayout
        , LinearLayout garnoDexOrderBookingDetailsLayout
        , LinearLayout garnoDexOrderCancelMain
        , AppCompatTextView garnoDexOrderDrop
        , LinearLayout garnoDexOrderOtherInfo
        , AppCompatTextView garnoDexOrderPickup
        , LinearLayout garnoDexOrderPlaceOrder
        , RelativeLayout garnoDexPickupDropLayout
        , TextView tvOrderCancelLblReason
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBackHeader = appBackHeader;
        // Registers the header as contained by this binding, so its rebinds run with this one's;
        // it must follow the assignment because it reads the field.
        setContainedBinding(this.appBackHeader);
        this.rideDropImg = rideDropImg;
        this.rideDropLayout = rideDropLayout;
        this.rideLineView = rideLineView;
        this.ridePickupImg = ridePickupImg;
        this.ridePickupLayout = ridePickupLayout;
        this.garnoDexOrderBillDetailsLayout = garnoDexOrderBillDetailsLayout;
        this.garnoDexOrderBookingDetailsLayout = garnoDexOrderBookingDetailsLayout;
        this.garnoDexOrderCancelMain = garnoDexOrderCancelMain;
        this.garnoDexOrderDrop = garnoDexOrderDrop;
        this.garnoDexOrderOtherInfo = garnoDexOrderOtherInfo;
        this.garnoDexOrderPickup = garnoDexOrderPickup;
        this.garnoDexOrderPlaceOrder = garnoDexOrderPlaceOrder;
        this.garnoDexPickupDropLayout = garnoDexPickupDropLayout;
        this.tvOrderCancelLblReason = tvOrderCancelLblReason;
    }
}
