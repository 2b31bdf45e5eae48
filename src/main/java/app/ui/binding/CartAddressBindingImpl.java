/*
 * Binds the cart address layout, which holds a delivery-address section, delivery-instruction
 * lists and a pickup-shop section, by mapping fourteen view slots once and passing thirteen of
 * them to RecyclerLayoutBinding. The layout has no bound variables, so the only state is
 * mDirtyFlags, which invalidateAll() sets to one pending bit and executeBindings() clears without
 * touching any view. Construction ends in invalidateAll(), so a first pass is always scheduled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class CartAddressBindingImpl extends RecyclerLayoutBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is its slot in the mapped array; slot 0 is the root layout, which
        // leaves slots 1 to 13 for these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cartAddressDetailLayout, 1);
        sViewsWithIds.put(R.id.cartAddressLayout, 2);
        sViewsWithIds.put(R.id.cartItemAddressTypeText, 3);
        sViewsWithIds.put(R.id.cartItemAddress, 4);
        sViewsWithIds.put(R.id.cartItemAddAddress, 5);
        sViewsWithIds.put(R.id.cartDeliveryInstructionLayout, 6);
        sViewsWithIds.put(R.id.changeDeliveryInstructionLayout, 7);
        sViewsWithIds.put(R.id.cartItemDeliveryInstructionRecyclerView, 8);
        sViewsWithIds.put(R.id.cartItemChangeDeliveryInstruction, 9);
        sViewsWithIds.put(R.id.cartItemSelectDeliveryInstructionRecyclerView, 10);
        sViewsWithIds.put(R.id.cartPickupShopLayout, 11);
        sViewsWithIds.put(R.id.cartPickupShopText, 12);
        sViewsWithIds.put(R.id.cartPickupShopRoute, 13);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public CartAddressBindingImpl(DataBindingComponent bindingComponent, View root_) {
        // Fourteen is the root at slot 0 plus the thirteen ids above, so the array reaches slot
        // 13.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 14, null, sViewsWithIds));
    }

    private CartAddressBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // The casts follow RecyclerLayoutBinding's parameter order, not slot order: slot 6, the
        // delivery-instruction layout, comes third and slot 7 comes last.
        super(bindingComponent, root_, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[10]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
           mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
