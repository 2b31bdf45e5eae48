/*
 * Binds an order screen from a sixteen-slot array: the root LinearLayout at 0, an included back
 * header at 1, and fourteen views at 2 to 15, such as the pickup and drop rows, the bill and
 * booking sections, and the place-order and cancel actions. The header, reached through
 * appBackHeader, is also observed as local field 0. A change on the header sets flag 0x1, while
 * invalidateAll sets 0x2 and invalidates the header as well. executeBindings clears the flags and
 * runs the header's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class GarnoDexOrderBinding extends GarnoDexOrderBaseBinding {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        // Sixteen slots: the root, the header binding and fourteen views; the constructor must
        // pass the same count.
        includes = new IncludedLayouts(16);
        // The back header is included directly under the root (index 0), and its binding is stored
        // in slot 1.
        includes.setIncludes(0, new String[] {"app_back_header_layout"}, new int[] {1}, new int[] {R.layout.app_back_header_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.garnoDexPickupDropLayout, 2);
        viewIds.put(R.id.rideLineView, 3);
        viewIds.put(R.id.ridePickupImg, 4);
        viewIds.put(R.id.rideDropImg, 5);
        viewIds.put(R.id.ridePickupLayout, 6);
        viewIds.put(R.id.garnoDexOrderPickup, 7);
        viewIds.put(R.id.rideDropLayout, 8);
        viewIds.put(R.id.garnoDexOrderDrop, 9);
        viewIds.put(R.id.garnoDexOrderOtherInfo, 10);
        viewIds.put(R.id.garnoDexOrderBillDetailsLayout, 11);
        viewIds.put(R.id.garnoDexOrderBookingDetailsLayout, 12);
        viewIds.put(R.id.garnoDexOrderPlaceOrder, 13);
        viewIds.put(R.id.garnoDexOrderCancelMain, 14);
        viewIds.put(R.id.tvOrderCancelLblReason, 15);
    }


    public GarnoDexOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIds));
    }
    private GarnoDexOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, id 0, for the header binding. The arguments follow
        // the base constructor's parameter order rather than slot order, so a reordered slot must
        // be changed in both places.
        super(bindingComponent, root, 1
            , (AppBackHeaderBinding) bindings[1]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[14]
            , (AppCompatTextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (AppCompatTextView) bindings[7]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[15]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 for a full rebind, keeping it apart from 0x1, which only marks a header
                // change.
                dirtyFlags = 0x2L;
        }
        appBackHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen stays pending while the included header has unexecuted bindings.
        if (appBackHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same lifecycle owner, so its LiveData observers start and stop
        // with this screen.
        appBackHeader.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field id 0 is the header, which matches the one field reserved in the
                // constructor.
                return onChangeAppBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBackHeader(AppBackHeaderBinding AppBackHeader, int fieldId) {
        switch (fieldId) {
            // 0 is the id for "all properties"
            case 0: {
                synchronized(this) {
                        // Marks the header as changed; returning true tells the base class that a
                        // rebind is needed.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other property ids reported by the header are ignored and cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags first, so that any change raised while the header executes is kept
            // for the next pass.
            this.dirtyFlags = 0;
        }
        // No views here take expression values, so the pass just executes the header.
        executeBindingsOn(appBackHeader);
    }
    /* flag mapping
        flag 0 (0x1L): appBackHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
