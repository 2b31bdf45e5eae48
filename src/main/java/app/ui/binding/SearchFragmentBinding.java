/*
 * Concrete binding for the search layout. It maps fourteen view slots from the root, passes
 * thirteen id-mapped views to SearchLayoutBinding and keeps the root LinearLayout. With no
 * variables and no observed fields, the dirtyFlags cycle is the only binding work. Construction
 * calls invalidateAll, which sets the flag and requests a rebind, and executeBindings just clears
 * it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

public class SearchFragmentBinding extends SearchLayoutBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray VIEW_ID_MAP;
    static {
        // Slot 0 is the root, found by its tag, so ids fill slots 1 to 13.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.itemSearchAutoCompleteList, 1);
        VIEW_ID_MAP.put(R.id.itemSearchBackIcon, 2);
        VIEW_ID_MAP.put(R.id.itemSearchEditText, 3);
        VIEW_ID_MAP.put(R.id.itemSearchClearIcon, 4);
        VIEW_ID_MAP.put(R.id.searchViewLine, 5);
        VIEW_ID_MAP.put(R.id.itemSearchProgressBar, 6);
        VIEW_ID_MAP.put(R.id.itemSearchSubmitSearch, 7);
        VIEW_ID_MAP.put(R.id.itemSearchRecentSearchLayout, 8);
        VIEW_ID_MAP.put(R.id.itemSearchRecentSearchClear, 9);
        VIEW_ID_MAP.put(R.id.itemSearchRecentSearchRecentList, 10);
        VIEW_ID_MAP.put(R.id.popularItemLayout, 11);
        VIEW_ID_MAP.put(R.id.itemSearchPopularItemList, 12);
        VIEW_ID_MAP.put(R.id.itemDetailFragment, 13);
    }
    // views
    public final LinearLayout rootLayout;

    /**
     * Starts at -1 (all bits set) and becomes 1 when invalidateAll runs during construction; any
     * non-zero value means pending.
     */
    public long dirtyFlags = -1;
    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots are needed so that index 13, itemDetailFragment, fits; null means this
        // layout has no includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_ID_MAP));
    }
    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order differs from the slot order, so each cast must name the
        // right slot. For example, itemDetailFragment is the first argument but bindings[13], and
        // itemSearchEditText is fifth but bindings[3].
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[13]
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (EditText) bindings[3]
            , (RecyclerView) bindings[12]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[11]
            , (View) bindings[5]
            );
        // The root tag was only needed by mapBindings, so it is cleared before this binding is
        // stored on the root with setRootTag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no expressions to evaluate, so clearing the flag under the lock is what makes
     * hasPendingBindings return false again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The constructor passes a local field count of 0, so nothing is observed and every change
     * report returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
