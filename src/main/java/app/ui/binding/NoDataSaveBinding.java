/*
 * Binds an empty-state view: an image, two text views, and a save row with its label. These come
 * from a six-slot array whose slot 0 is the root LinearLayout. There are no variables, includes or
 * observed fields. A single dirty flag, 0x1, is set by invalidateAll and cleared by
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class NoDataSaveBinding extends NoDataSaveBaseBinding  {

    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // The slots do not follow the order of entries: the save row and its label take 4 and 5,
        // while the two texts take 2 and 3, and the constructor reads each view by slot.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.imageViewAENoData, 1);
        viewIds.put(R.id.linearSave, 4);
        viewIds.put(R.id.textSave, 5);
        viewIds.put(R.id.textViewAENoData, 2);
        viewIds.put(R.id.textViewAENoDetails, 3);
    }


    public NoDataSaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, from the root at 0 up to the label at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }
    private NoDataSaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, the save row from slot 4 is passed second.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; setting it schedules a pass.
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
        // The view is pending only after an invalidation and before the next executeBindings.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass resets the flag and updates no views.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
