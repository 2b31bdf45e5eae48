/*
 * Builds the rental status screen binding from an inflated root. mapBindings fills a 23-slot array
 * with the root, the included back header binding and 21 views found by id. The private
 * constructor passes these to RentalStatusPageBinding by position. The screen has no variables of
 * its own, so mDirtyFlags only records whether the header changed or a full pass was requested.
 * Every pass runs the header's bindings, and every method that touches mDirtyFlags holds this
 * binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

/**
 * Binding for the rental status screen. Its only live part is the included back header, and
 * invalidation, pending checks and passes are forwarded to that header.
 */
public class RentalStatusPageBindingImpl extends RentalStatusPageBinding {

    /**
     * Tells mapBindings which layouts are included under which parent view, and which slot
     * receives each included binding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots. Each slot here is read once in the private constructor, so adding a
     * view means adding its id here and an argument there.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size 23 must equal the mapBindings count. Index 0, the root, includes
        // app_back_header_layout, and the resulting header binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"app_back_header_layout"}, new int[]{1}, new int[]{R.layout.app_back_header_layout});
        // Ids cover slots 2 to 22, and slot 1 holds the header binding rather than a view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rentalStatusDetailLayout, 2);
        sViewsWithIds.put(R.id.rentalStatusVendorImage, 3);
        sViewsWithIds.put(R.id.rentalStatusVendorName, 4);
        sViewsWithIds.put(R.id.rentalStatusBookingId, 5);
        sViewsWithIds.put(R.id.rentalStatusValue, 6);
        sViewsWithIds.put(R.id.rentalStatusCheckPayment, 7);
        sViewsWithIds.put(R.id.rentalStatusEnableTwo, 8);
        sViewsWithIds.put(R.id.rentalStatusButtonOne, 9);
        sViewsWithIds.put(R.id.rentalStatusButtonTwo, 10);
        sViewsWithIds.put(R.id.pickupAddressLayout, 11);
        sViewsWithIds.put(R.id.vehiclePickupAddress, 12);
        sViewsWithIds.put(R.id.showRoutePickupVehicle, 13);
        sViewsWithIds.put(R.id.contactRentalShop, 14);
        sViewsWithIds.put(R.id.bookingOtpLayout, 15);
        sViewsWithIds.put(R.id.bookingOtpText, 16);
        sViewsWithIds.put(R.id.swipeToRefreshRentalStatus, 17);
        sViewsWithIds.put(R.id.rentalRecyclerViewList, 18);
        sViewsWithIds.put(R.id.rentalStatusRate, 19);
        sViewsWithIds.put(R.id.rentalStatusEditRate, 20);
        sViewsWithIds.put(R.id.rentalStatusRateReplayName, 21);
        sViewsWithIds.put(R.id.rentalStatusCancelOrder, 22);
    }
    // views
    public final LinearLayout root;

    public RentalStatusPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passing sIncludes makes mapBindings create the header binding, not just look up views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RentalStatusPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for appBackHeader, which
        // onFieldChange matches.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (AppBackHeaderBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried into mapping.
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This call has to follow super, which sets appBackHeader, because invalidateAll calls a
        // method on the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind flag and also invalidates the header, so both layouts
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        // The header keeps its own dirty state. Marking it dirty as well gives executeBindingsOn
        // work to run in the next pass.
        appBackHeader.invalidateAll();
        // requestRebind schedules the pass instead of running executeBindings immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are clear.
        if (appBackHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes LiveData with the same lifecycle owner as this screen.
        appBackHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the header slot reserved by the count of 1.
                return onChangeAppBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBackHeader(AppBackHeaderBinding AppBackHeader, int fieldId) {
        // field id 0 means every property of the included header changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only bit 0x1 and leaves a pending 0x2 from invalidateAll in place.
                    // executeBindings clears both bits.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the framework schedule a rebind.
            return true;
        }
        // Changes to single header properties are not handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, and then the header's bindings run inside this same pass.
            mDirtyFlags = 0;
        }
        // run the included header's own bindings
        executeBindingsOn(appBackHeader);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBackHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
