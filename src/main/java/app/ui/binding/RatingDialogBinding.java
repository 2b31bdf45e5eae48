/*
 * Binds a rating dialog whose frame contains an included rating layout as a nested binding.
 * mapBindings() fills five slots: 0 is the root LinearLayout, 1 is the FrameLayout that parents
 * the include, 2 is the included binding, and 3 and 4 are the top bar image and the loading
 * layout. Slots 2 to 4 go to HeaderIncludeBaseBinding, and the inherited headerBinding is what the
 * other methods forward to. A change reported for local field 0 sets bit 0x1 of the dirty flags.
 * Execute, pending, invalidate and lifecycle calls all reach the nested binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class RatingDialogBinding extends HeaderIncludeBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized 5, matching the five binding slots passed to mapBindings().
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Under parent slot 1, the frame, the include tagged car_taxi_rating_layout is built from
        // R.layout.car_taxi_rating_layout and placed in slot 2.
        sIncludes.setIncludes(1, new String[] {"car_taxi_rating_layout"}, new int[] {2}, new int[] {R.layout.car_taxi_rating_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.ratingDialogLoading, 4);
    }
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mRoot;
    public final FrameLayout mFrame;

    public RatingDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is the included header binding, which onFieldChange() handles.
        super(bindingComponent, root, 1
                , (TaxiRatingBaseBinding) bindings[2]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[3]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mFrame = (FrameLayout) bindings[1];
        // The frame has no entry in sViewsWithIds, so mapBindings() found it by its tag, like the
        // root. Its tag is cleared as well.
        this.mFrame.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, matching the count of 1 passed to the superclass. Any other
        // id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((TaxiRatingBaseBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 marks a change of the whole included binding
    private boolean onChangeHeaderBinding(TaxiRatingBaseBinding headerBinding, int fieldId) {
        // Other field ids leave the flags untouched and return false. Bit 0x1 is ORed in so that a
        // pending 0x2 from invalidateAll() survives; for example, 0x2 becomes 0x3.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 so it stays separate from 0x1, the bit that onChangeHeaderBinding()
            // sets for local field 0.
            mDirtyFlags = 0x2L;
        }
        // The included binding is flagged too, so hasPendingBindings() stays true while either binding has pending
        // bits.
        headerBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding shares this lifecycle owner.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

}
