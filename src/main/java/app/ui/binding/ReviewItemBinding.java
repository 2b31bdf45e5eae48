/*
 * Binds one review item layout into eleven slots. Slot 0 is kept as the root LinearLayout mRoot,
 * and slots 1 to 10, the views named by the ids in sViewsWithIds, are passed to RatingBaseBinding.
 * A dirty flag under the instance lock tracks whether a rebind is pending. invalidateAll() sets it
 * and requests the rebind, and executeBindings() clears it without writing to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class ReviewItemBinding extends RatingBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reviewItemCurveLayout, 1);
        sViewsWithIds.put(R.id.textViewUserRating, 2);
        sViewsWithIds.put(R.id.textViewUserName, 3);
        sViewsWithIds.put(R.id.textViewDayAgo, 4);
        sViewsWithIds.put(R.id.rating_bar, 5);
        sViewsWithIds.put(R.id.textViewRecentReview, 6);
        sViewsWithIds.put(R.id.owner_replay_layout, 7);
        sViewsWithIds.put(R.id.resname, 8);
        sViewsWithIds.put(R.id.vendor_review_date, 9);
        sViewsWithIds.put(R.id.owner_replay_text, 10);
    }
    public long mDirtyFlags = -1L;
    // views

    public final LinearLayout mRoot;

    public ReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: ten ids with values 1 to 10, plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast only to View, so a view of any type with that id fits. The other casts
        // throw ClassCastException on a mismatch, for example if slot 5 does not hold a RatingBar.
        super(bindingComponent, root, 0, (LinearLayout)bindings[7]
                ,(TextView) bindings[10]
                ,(RatingBar) bindings[5]
                ,(TextView) bindings[8]
                ,(View) bindings[1]
                ,(TextView) bindings[4]
                ,(TextView) bindings[6]
                ,(TextView) bindings[3]
                ,(TextView) bindings[2]
                ,(TextView) bindings[9]
        );
        this.mRoot = (LinearLayout) bindings[0];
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
        // No local fields exist, so no change is ever recorded.
        return false;
    }

}
