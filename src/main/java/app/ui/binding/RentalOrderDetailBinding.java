/*
 * Binds the rental order detail layout, whose root holds an included back-header layout.
 * mapBindings() fills an 18-slot array: slot 0 is the tagged root, slot 1 the header include, and
 * slots 2 to 17 come from view IDs. The constructor hands the slots to the base, clears the root's
 * tag and ends with invalidateAll(), which flags this binding and the header together. After that,
 * onFieldChange() ORs in a header bit and executeBindings() zeroes all bits before running the
 * header's pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class RentalOrderDetailBinding extends RentalOrderBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includeMap = new ViewDataBinding.IncludedLayouts(18);
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    /**
     * -1L keeps every bit set until invalidateAll() runs. Bit 0x1 marks a header change and bit 0x2 a full
     * rebind.
     */
    public long dirtyFlagBits = -1L;

    static {
        // The include inside slot 0 lands in slot 1 as an AppBackHeaderBinding inflated from
        // R.layout.app_back_header_layout. includeMap is sized 18 like the slot array.
        includeMap.setIncludes(0, new String[]{"app_back_header_layout"}, new int[]{1}, new int[]{R.layout.app_back_header_layout});
        viewIdMap.put(R.id.rentalOrderDetailVendorImage, 2);
        viewIdMap.put(R.id.rentalOrderDetailVendorName, 3);
        viewIdMap.put(R.id.rentalOrderDetailStatus, 4);
        viewIdMap.put(R.id.rentalActingDriverLayout, 5);
        viewIdMap.put(R.id.rentalActingDriverName, 6);
        viewIdMap.put(R.id.rentalActingDriverCallButton, 7);
        viewIdMap.put(R.id.rentalOrderOtherInfo, 8);
        viewIdMap.put(R.id.pickupAddressLayout, 9);
        viewIdMap.put(R.id.vehiclePickupAddress, 10);
        viewIdMap.put(R.id.showRoutePickupVehicle, 11);
        viewIdMap.put(R.id.contactRentalShop, 12);
        viewIdMap.put(R.id.garnoDexOrderBillDetailsLayout, 13);
        viewIdMap.put(R.id.rentalOrderBookingDetailsLayout, 14);
        viewIdMap.put(R.id.garnoDexOrderPlaceOrder, 15);
        viewIdMap.put(R.id.rentalOrderCancelMain, 16);
        // 17 is the highest slot, so mapBindings() needs a count of 18.
        viewIdMap.put(R.id.tvRentalCancelLblReason, 17);
    }

    public RentalOrderDetailBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 18, includeMap, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private RentalOrderDetailBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // Local field count 1 gives the header one observer slot. The casts follow the base
        // parameter order, so each must read the slot that viewIdMap or the include gave that
        // view.
        super(_bindingComponent, view, 1, (TextView) bindings[12],
                (AppBackHeaderBinding) bindings[1],
                (LinearLayout) bindings[9],
                (ImageView) bindings[7],
                (LinearLayout) bindings[5],
                (TextView) bindings[6],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[16],
                (TextView) bindings[4],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[15],
                (TextView) bindings[11],
                (TextView) bindings[17],
                (TextView) bindings[10]);
        // Only slot 0 came from a binding tag, so it is the only view whose tag is cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Pending when this binding has bits set or the header's hasPendingBindings() returns true. backHeader is
     * dereferenced unchecked, so the include must always be present.
     */
    @Override
    public boolean hasPendingBindings() {
        // Flags are read under this lock because invalidateAll(), executeBindings() and
        // onChangeBackHeader() write them under the same monitor.
        synchronized (this) {
            if (dirtyFlagBits != 0) {
                return true;
            }
        }
        if (backHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same owner right after this binding takes it.
        backHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the header slot, is routed. Other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Sets the rebind bit, then calls the header's invalidateAll() before requestRebind() on this binding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops a pending 0x1, so 0x3 becomes 0x2.
            dirtyFlagBits = 0x2L;
        }
        // The header's container is this binding, so the header's rebind request is passed up
        // here.
        backHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Clears up to 0x3 in one step without updating any view, then calls the header's executeBindingsOn().
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlagBits = 0;
        }
        executeBindingsOn(backHeader);
    }

    /**
     * Only fieldId 0 sets the header bit and returns true. From 0x2, the flags become 0x3 until
     * the next executeBindings() clears them.
     */
    private boolean onChangeBackHeader(AppBackHeaderBinding BackHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagBits |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
