/*
 * Binds a collapsed restaurant header by mapping nine slots, the root LinearLayout at 0 and eight
 * views found by id, and passing those eight to RestaurantCollapseBinding. The layout has no bound
 * variables, so mDirtyFlags only tracks a pending pass: invalidateAll() sets it and schedules the
 * pass, and executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class RestaurantCollapseBindingImpl extends RestaurantCollapseBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 follow the order of the ids here; 8 is the highest, so nine slots are
        // mapped below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rMenuCollapseImageViewBack, 1);
        sViewsWithIds.put(R.id.rMenuTextViewClosed, 2);
        sViewsWithIds.put(R.id.textViewTitleCollapse, 3);
        sViewsWithIds.put(R.id.textViewCuisine, 4);
        sViewsWithIds.put(R.id.userRatingLayout, 5);
        sViewsWithIds.put(R.id.textViewUserRating, 6);
        sViewsWithIds.put(R.id.shopTimeLayout, 7);
        sViewsWithIds.put(R.id.textViewResTime, 8);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public RestaurantCollapseBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 9, null, sViewsWithIds));
    }

    private RestaurantCollapseBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Casts follow RestaurantCollapseBinding's parameter order: slot 7, the shop-time layout,
        // comes third and slot 5 comes last.
        super(bindingComponent, root_, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[5]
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
            // A nonzero value means invalidateAll() has run since the last executeBindings(); the
            // value reads 0 only after a completed pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since executeBindings() clears all flags without testing which one is set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
