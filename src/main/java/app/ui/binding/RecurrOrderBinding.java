/*
 * Concrete binding for a layout that includes a back header. It maps twelve view slots from the
 * root, passes the header and the id-mapped views to RecurrBaseBinding, and keeps the root and
 * content layouts itself. dirtyFlags track this binding's own state. Rebinding, the pending check,
 * invalidation and lifecycle ownership are each forwarded to the header binding as well, so parent
 * and header refresh together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class RecurrOrderBinding extends RecurrBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(12);
    static {
        // Under the view in slot 0, registers one include named app_back_header_layout whose
        // binding is placed in slot 3, where the private constructor reads it.
        INCLUDED_LAYOUTS.setIncludes(0, new String[] {"app_back_header_layout"}, new int[] {3}, new int[] {R.layout.app_back_header_layout});
    }
    // view ids mapped to their index in the bindings array
    public static final SparseIntArray VIEW_ID_MAP;
    static {
        // Slots 0, 1 and 3 are filled from tags and the include, so this map covers 2 and 4 to 11.
        // Each number must match the index the private constructor casts: for example,
        // recurrInfoShopName is 6 and arrives as (TextView) bindings[6].
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.list, 2);
        VIEW_ID_MAP.put(R.id.linearName, 4);
        VIEW_ID_MAP.put(R.id.recurrInfoimagePic, 5);
        VIEW_ID_MAP.put(R.id.recurrInfoShopName, 6);
        VIEW_ID_MAP.put(R.id.recurrInfoCuisine, 7);
        VIEW_ID_MAP.put(R.id.recurrInfoOtherInfo, 8);
        VIEW_ID_MAP.put(R.id.recurrInfoRecurrDetails, 9);
        VIEW_ID_MAP.put(R.id.recurrBillDetailsLayout, 10);
        VIEW_ID_MAP.put(R.id.recurrOrderDetailsLayout, 11);
    }
    // views
    public final LinearLayout rootLayout;
    public final LinearLayout contentLayout;

    /**
     * Starts at -1 (all bits set) until invalidateAll replaces it with 2. onFieldChange adds bit
     * 0x1 for a header change.
     */
    public long dirtyFlags = -1;
    public RecurrOrderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private RecurrOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field id 0, the id onFieldChange handles for the
        // header.
        super(bindingComponent, root, 1
            , (AppBackHeaderBinding) bindings[3]
            , (LinearLayout) bindings[4]
            , (View) bindings[2]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[11]
            );
        // The mapping tags are only needed by mapBindings, so they are cleared once each view is
        // captured. setRootTag then stores this binding on the root view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Must come last, because invalidateAll calls into appBackHeader, which has to be assigned
        // by then.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // After this binding's flags are cleared, executeBindingsOn runs the header's pending
        // bindings. Nothing else is bound here.
        executeBindingsOn(appBackHeader);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                AppBackHeaderBinding header = (AppBackHeaderBinding) object;
                // Only field id 0 on local field 0 sets bit 0x1 and returns true, signalling that
                // a rebind is needed. Any other id returns false and leaves the flags unchanged.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same lifecycle owner, so what it observes follows the same
        // lifecycle.
        appBackHeader.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's flags are zero, pending work in the header counts as pending
        // here.
        if (appBackHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value, whether 2 or 0x1, keeps hasPendingBindings true until
            // executeBindings sets it to zero.
            dirtyFlags = 2;
        }
        appBackHeader.invalidateAll();
        requestRebind();
    }
}
