/*
 * Binds a search and filter screen whose root view is itself the NestedScrollView. mapBindings()
 * fills eleven slots, with slot 0 being that scroll view, and all of them go to SearchBaseBinding.
 * Because no root field is declared here, the root's tag is cleared through the inherited
 * scrollView. Binding state is one dirty flag that invalidateAll() sets along with a rebind
 * request, executeBindings() clears and hasPendingBindings() reads, each under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.welmeto.ordering.R;

public class SearchFilterBinding extends SearchBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterLayout, 1);
        sViewsWithIds.put(R.id.searchItemLayout, 2);
        sViewsWithIds.put(R.id.filterShopEdit, 3);
        sViewsWithIds.put(R.id.searchProgress, 4);
        sViewsWithIds.put(R.id.clearIcon, 5);
        sViewsWithIds.put(R.id.vegOnlyLayout, 6);
        sViewsWithIds.put(R.id.textViewTitleExpand, 7);
        sViewsWithIds.put(R.id.vegOnlySwitch, 8);
        sViewsWithIds.put(R.id.rMenuTabLayout, 9);
        sViewsWithIds.put(R.id.rMenuViewPager, 10);
    }
    public long mDirtyFlags = -1L;

    public SearchFilterBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: ten ids with values 1 to 10, plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SearchFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, fills the scroll view position, which is fourth in the base
        // constructor's order.
        super(bindingComponent, root, 0 ,(ImageView) bindings[5]
                , (LinearLayout) bindings[1]
                , (EditText) bindings[3]
                , (NestedScrollView) bindings[0]
                , (TabLayout) bindings[9]
                , (ViewPager) bindings[10]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[6]
                , (SwitchCompat) bindings[8]
        );
        // Runs after super() has stored the scroll view. A root that is not a NestedScrollView
        // would already have failed at the cast.
        this.scrollView.setTag(null);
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
        // Always false, because no local fields are observed.
        return false;
    }

}
