/*
 * Creates a free-item row binding by collecting the row's views into a 17-slot array with
 * mapBindings and passing them, cast to their widget types, to the base constructor in its
 * parameter order. Nothing is bound to data: construction marks the binding dirty and requests a
 * rebind, and executeBindings merely clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class FreeItemBindingImpl extends FreeItemBinding  {

    /**
     * Sixteen view ids mapped to slots 1 to 16; slot 0 is the root layout, which reaches the base
     * class as foodItemLayout and so becomes freeItemLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.freeItemLayout, 1);
        sViewsWithIds.put(R.id.getFreeItemText, 2);
        sViewsWithIds.put(R.id.imageMDIFoodType, 3);
        sViewsWithIds.put(R.id.textMDIName, 4);
        sViewsWithIds.put(R.id.textMDIItems, 5);
        sViewsWithIds.put(R.id.textMDIPrice1, 6);
        sViewsWithIds.put(R.id.textMDIMrp, 7);
        sViewsWithIds.put(R.id.textMDIPrice, 8);
        sViewsWithIds.put(R.id.freeAmount, 9);
        sViewsWithIds.put(R.id.textItemcategory, 10);
        sViewsWithIds.put(R.id.textItemDesc, 11);
        sViewsWithIds.put(R.id.textViewCustomization, 12);
        sViewsWithIds.put(R.id.textViewPrescriptionButton, 13);
        sViewsWithIds.put(R.id.layoutNotAvilable, 14);
        sViewsWithIds.put(R.id.deleteItemLabel, 15);
        sViewsWithIds.put(R.id.viewDivider, 16);
    }

    public FreeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private FreeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order; a slot holding a
        // different widget type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[14]
            , (com.welmeto.ordering.common.ReadMoreTextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[16]
        );
        // Because freeItemLayout is the root, this clears the root's plain tag; the keyed
        // dataBinding tag set next is a separate slot.
        this.freeItemLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves mDirtyFlags at 0x1 and schedules a rebind, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind; no view property is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
