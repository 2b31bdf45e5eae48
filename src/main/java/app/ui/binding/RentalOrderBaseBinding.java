/*
 * Abstract data-binding base for the rental order detail layout. Its constructor receives the
 * mapped views and forwards the component, root and local field count to ViewDataBinding. It
 * stores the included back header and fifteen other views as public final fields. The subclass
 * builds every argument from its mapBindings() array, so this parameter order fixes the slot each
 * of its casts must read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RentalOrderBaseBinding extends ViewDataBinding {
    public final TextView contactRentalShop;
    /**
     * This is the contained binding for the included header. The subclass forwards pending checks,
     * invalidation, the lifecycle owner and execution to it.
     */
    public final AppBackHeaderBinding backHeader;
    public final LinearLayout pickupAddressLayout;
    public final ImageView rentalActingDriverCallButton;
    public final LinearLayout rentalActingDriverLayout;
    public final TextView rentalActingDriverName;
    public final LinearLayout rentalOrderBookingDetailsLayout;
    public final LinearLayout rentalOrderCancelMain;
    public final TextView rentalOrderDetailStatus;
    public final ImageView rentalOrderDetailVendorImage;
    public final TextView rentalOrderDetailVendorName;
    public final LinearLayout rentalOrderOtherInfo;
    public final LinearLayout garnoDexOrderBillDetailsLayout;
    public final TextView showRoutePickupVehicle;
    public final TextView tvRentalCancelLblReason;
    public final TextView vehiclePickupAddress;

    public RentalOrderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView contactRentalShop, AppBackHeaderBinding backHeader, LinearLayout pickupAddressLayout,
            ImageView rentalActingDriverCallButton, LinearLayout rentalActingDriverLayout,
            TextView rentalActingDriverName, LinearLayout rentalOrderBookingDetailsLayout,
            LinearLayout rentalOrderCancelMain, TextView rentalOrderDetailStatus,
            ImageView rentalOrderDetailVendorImage, TextView rentalOrderDetailVendorName,
            LinearLayout rentalOrderOtherInfo, LinearLayout garnoDexOrderBillDetailsLayout,
            LinearLayout garnoDexOrderPlaceOrder, TextView showRoutePickupVehicle, TextView tvRentalCancelLblReason,
            TextView vehiclePickupAddress) {
        // _localFieldCount sizes ViewDataBinding's observer slots. The subclass passes 1 and
        // treats localFieldId 0 as the header.
        super(_bindingComponent, _root, _localFieldCount);
        this.contactRentalShop = contactRentalShop;
        this.backHeader = backHeader;
        // Links the included header back to this binding.
        if (backHeader != null) {
            setContainedBinding(backHeader);
        }
        // Every field is final, so each is assigned exactly once in this constructor, whatever
        // value the argument holds.
        this.pickupAddressLayout = pickupAddressLayout;
        this.rentalActingDriverCallButton = rentalActingDriverCallButton;
        this.rentalActingDriverLayout = rentalActingDriverLayout;
        this.rentalActingDriverName = rentalActingDriverName;
        this.rentalOrderBookingDetailsLayout = rentalOrderBookingDetailsLayout;
        this.rentalOrderCancelMain = rentalOrderCancelMain;
        this.rentalOrderDetailStatus = rentalOrderDetailStatus;
        this.rentalOrderDetailVendorImage = rentalOrderDetailVendorImage;
        this.rentalOrderDetailVendorName = rentalOrderDetailVendorName;
        this.rentalOrderOtherInfo = rentalOrderOtherInfo;
        this.garnoDexOrderBillDetailsLayout = garnoDexOrderBillDetailsLayout;
        this.showRoutePickupVehicle = showRoutePickupVehicle;
        this.tvRentalCancelLblReason = tvRentalCancelLblReason;
        this.vehiclePickupAddress = vehiclePickupAddress;
    }

}
