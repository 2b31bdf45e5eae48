/*
 * Maps a filter bottom sheet layout into nine slots and passes slots 1 to 8, the views named in
 * sViewsWithIds, to ListBaseBinding. Slot 0, the root RelativeLayout, is kept as mRoot. A single
 * dirty flag, read and written under the instance lock, records whether a rebind is pending.
 * invalidateAll() sets the flag and requests the rebind, and executeBindings() clears it without
 * setting any view value.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class FilterSheetBinding extends ListBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sFilterCloseTouch, 1);
        sViewsWithIds.put(R.id.sFilterCloseBtn, 2);
        sViewsWithIds.put(R.id.sFSortLayout, 3);
        sViewsWithIds.put(R.id.sFSortList, 4);
        sViewsWithIds.put(R.id.sFFilterLayout, 5);
        sViewsWithIds.put(R.id.sFFilterList, 6);
        sViewsWithIds.put(R.id.sFilterClearBtn, 7);
        sViewsWithIds.put(R.id.sFilterDoneBtn, 8);
    }
    public long mDirtyFlags = -1L;
    // views

    public final RelativeLayout mRoot;

    public FilterSheetBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are needed: eight ids with values 1 to 8, plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FilterSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor rather than the slots: the filter section (slots 5,
        // 6) comes before the sort section (slots 3, 4), and the close touch text view from slot 1
        // comes seventh.
        super(bindingComponent, root, 0, (LinearLayout)bindings[5]
                ,(RecyclerView) bindings[6]
                ,(LinearLayout) bindings[3]
                ,(RecyclerView) bindings[4]
                ,(Button) bindings[7]
                ,(ImageView) bindings[2]
                ,(TextView) bindings[1]
                ,(Button) bindings[8]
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
        // Returns false for every field, because no field is observed when the local field count
        // passed up is 0.
        return false;
    }

}
