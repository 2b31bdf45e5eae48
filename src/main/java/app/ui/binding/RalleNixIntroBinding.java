/*
 * Binds a layout whose LinearLayout root holds a layout and two buttons. The constructor hands
 * those three to DialogButtonsBinding's constructor and keeps the root itself. It observes
 * nothing, so dirtyFlags only tracks whether the single full rebind has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class RalleNixIntroBinding extends DialogButtonsBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.ralleNixIntroLayout, 1);
        viewIdMap.put(R.id.ralleNixIntroCloseBtn, 2);
        viewIdMap.put(R.id.ralleNixIntroNextBtn, 3);
    }
    public final android.widget.LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public RalleNixIntroBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then ralleNixIntroLayout, ralleNixIntroCloseBtn and
        // ralleNixIntroNextBtn at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Views are mapped once and the same array feeds every field.
    private RalleNixIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the order the superclass expects: the close button from slot 2, the layout
        // from slot 1, then the next button from slot 3.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (LinearLayout) bindings[1]
                , (Button) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll comes last so the mapped views and the dataBinding tag are in place before
        // a rebind is requested.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Nothing is bound here: executing only resets dirtyFlags to 0, which makes hasPendingBindings
     * return false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
