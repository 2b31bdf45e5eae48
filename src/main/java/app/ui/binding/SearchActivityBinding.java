/*
 * Binds a search screen layout that contains one included layout at position 2, and relays
 * invalidation, pending checks, execution and lifecycle owner to that included binding. The
 * screen's own views are only referenced, with no values bound. Dirty bits record either a full
 * invalidate (0x2) or a change reported through observer slot 0 (0x1). Because hasPendingBindings
 * and executeBindings both consult the included binding, work pending only there still counts and
 * runs together with the parent.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class SearchActivityBinding extends ListBindingBase {

    /**
     * 19 entries, one per bindings position 0 to 18.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    public static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside position 0, the root, and its binding goes to position 2 of the
        // bindings array, which the constructor casts to PilLabelBaseBinding.
        sIncludes.setIncludes(0, new String[]{"app_process_indicator_layout"}, new int[]{2},
                new int[]{R.layout.app_process_indicator_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listSearch, 1);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.imageViewBackSearchActivity, 4);
        sViewsWithIds.put(R.id.editTextAESearch, 5);
        sViewsWithIds.put(R.id.searchdashline, 6);
        sViewsWithIds.put(R.id.imageViewAESCancel, 7);
        sViewsWithIds.put(R.id.progressBarAELoader, 8);
        sViewsWithIds.put(R.id.resultType, 9);
        sViewsWithIds.put(R.id.layoutResultRestaurant, 10);
        sViewsWithIds.put(R.id.textResultRestaurant, 11);
        sViewsWithIds.put(R.id.store_Line, 12);
        sViewsWithIds.put(R.id.layoutResultCuisine, 13);
        sViewsWithIds.put(R.id.textResultCuisine, 14);
        sViewsWithIds.put(R.id.cusine_Line, 15);
        sViewsWithIds.put(R.id.linearRecent, 16);
        sViewsWithIds.put(R.id.clearRecent, 17);
        sViewsWithIds.put(R.id.recyclerViewRecentSearch, 18);
    }

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;
    
    public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Passing sIncludes lets mapBindings place the included layout's binding object, not a
        // View, at position 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SearchActivityBinding(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        // The 1 is the single observer slot, matched by onFieldChange case 0 for the included
        // binding.
        super(bindingComponent, root, 1
            , (TextView) bindings[17]
            , (View) bindings[15]
            , (EditText) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
            , (PilLabelBaseBinding) bindings[2]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[16]
            , (View) bindings[1]
            , (ProgressBar) bindings[8]
            , (RecyclerView) bindings[18]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[3]
            , (View) bindings[6]
            , (View) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so a full invalidate of the screen also
        // rewrites the included layout's values.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work inside the included binding alone still makes the screen report pending
        // bindings.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewProcess((PilLabelBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewProcess(PilLabelBaseBinding ViewProcess, int fieldId) {
        // Only fieldId 0 records the change, as bit 0x1; any other id returns false and leaves the
        // flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // This layout binds no expressions, so the flags are only cleared. executeBindingsOn(includedLayout) is
        // called on every pass, whatever bits were set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedLayout);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }
}
