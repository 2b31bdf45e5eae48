/*
 * Binds a time slot bottom sheet into seven slots, keeping slot 0 as the root RelativeLayout mRoot
 * and handing slots 1 to 6 to TimeSlotBaseBinding. The binding writes no view values. A dirty flag
 * under the instance lock records pending work: invalidateAll() sets it and requests a rebind, and
 * executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.welmeto.ordering.R;

public class TimeSlotSheetBinding extends TimeSlotBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCloseTouch, 1);
        sViewsWithIds.put(R.id.tvOptionPickup, 2);
        sViewsWithIds.put(R.id.tvOptionDelivery, 3);
        sViewsWithIds.put(R.id.view_pager_tab, 4);
        sViewsWithIds.put(R.id.viewpager_time_bar, 5);
        sViewsWithIds.put(R.id.linearTimeSlotSet, 6);
    }
    /**
     * Stays nonzero from construction until the first executeBindings(), so hasPendingBindings()
     * reports true in between.
     */
    public long mDirtyFlags = -1L;
    // views

    public final RelativeLayout mRoot;

    public TimeSlotSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private TimeSlotSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The set button from slot 6 comes first, and slot 3 precedes slot 2, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 0 ,(Button) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TabLayout) bindings[4]
                , (ViewPager) bindings[5]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);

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
        // Always false, because with 0 local fields nothing is observed.
        return false;
    }

}
