/*
 * Binds a layout whose RelativeLayout root holds an included toolbar, a FrameLayout and a
 * ProgressBar. The static block marks the toolbar include in the root with its binding in slot 1
 * and assigns the two ids to slots 2 and 3; the constructor casts the four slots, keeps the root
 * and requests a rebind. The toolbar shares invalidation, pending checks, binding execution and
 * the lifecycle owner with this binding, and its changes set bit 0x1 here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class RalleNixFragmentBinding extends RalleNixFragmentBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray viewIdMap;

    public final android.widget.RelativeLayout rootLayout;

    public long dirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"car_taxi_custom_toolbar"}, new int[] {1}, new int[] {R.layout.car_taxi_custom_toolbar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fragment_container, 2);
        viewIdMap.put(R.id.progress_circle, 3);
    }

    public RalleNixFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: root, toolbar, fragment_container and progress_circle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, viewIdMap));
    }

    // Views are mapped once and the same array feeds every field.
    private RalleNixFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2]
                , (ProgressBar) bindings[3]
                , (ToolbarBinding) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means everything must rebind; assigning it also wipes a pending 0x1 from a
                // toolbar change.
                dirtyFlags = 0x2L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Example: with dirtyFlags at 0 but the toolbar still dirty, this returns true.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Field id 0 stands for any change in the included toolbar.
    protected boolean onFieldChange_toolbarBinding(ToolbarBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
                // Any other localFieldId is unknown here and returns false, so no rebind is
                // requested.
                return onFieldChange_toolbarBinding((ToolbarBinding) object, fieldId);
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Flags are cleared before the toolbar runs, so a toolbar change during that run marks
        // this binding dirty again.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
}
