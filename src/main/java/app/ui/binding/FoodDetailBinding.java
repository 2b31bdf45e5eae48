/*
 * Binds a food detail layout that embeds a back header through an include. The static tables tell
 * mapBindings where the include sits and which ids fill which of the eleven slots; the constructor
 * casts those slots, keeps the root and requests a first rebind. Invalidation, pending checks,
 * binding execution and the lifecycle owner all reach the header as well, and a change reported by
 * the header sets its own dirty bit here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

public class FoodDetailBinding extends FoodDetailBaseBinding  {

    /**
     * Both tables are filled in the static block at the end of the class; static initialization
     * finishes before any constructor runs, so their place in the file does not matter.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final android.widget.LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public FoodDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // Views are mapped once and the same array feeds every field.
    private FoodDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field id 0 for the header, which onFieldChange
        // routes to onFieldChange_headerBinding.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (AppBackHeaderBinding) bindings[1]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[10]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and 0x1 the header-change bit; assigning rather
                // than OR-ing drops a pending 0x1, which the full rebind covers since
                // executeBindings also runs the header.
                dirtyFlags = 0x2L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Field id 0 stands for any change in the included header.
    protected boolean onFieldChange_headerBinding(AppBackHeaderBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Example: after construction dirtyFlags is 0x2; a header change makes it
                        // 0x3, and the next executeBindings resets it to 0. Returning true asks
                        // ViewDataBinding to schedule a rebind.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChange_headerBinding((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The root at index 0 contains the include tagged app_back_header_layout, whose binding
        // lands in slot 1 and is inflated from the matching layout.
        sIncludes.setIncludes(0, new String[] {"app_back_header_layout"}, new int[] {1}, new int[] {R.layout.app_back_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeDescription, 2);
        sViewsWithIds.put(R.id.imageMDIFoodType, 3);
        sViewsWithIds.put(R.id.imageHIPic, 4);
        sViewsWithIds.put(R.id.textMDIName, 5);
        sViewsWithIds.put(R.id.priceLayout, 6);
        sViewsWithIds.put(R.id.textMDIPrice, 7);
        sViewsWithIds.put(R.id.textMDIMrp, 8);
        sViewsWithIds.put(R.id.textMDIDescription, 9);
        sViewsWithIds.put(R.id.recyclerViewList, 10);
    }

}
