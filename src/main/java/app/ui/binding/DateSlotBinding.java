/*
 * Binds a date slot item: a root LinearLayout plus a selected-state layout, a selection marker
 * view and a text view, which are taken from a four-slot array and handed to the base class. It
 * has no variables, includes or observed fields. Its only state is a dirty flag that invalidateAll
 * sets to 0x1 and executeBindings clears, writing nothing to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class DateSlotBinding extends DateSlotBaseBinding {

    /**
     * Slot 0 is reserved for the root, so the three mapped views take slots 1 to 3.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.dateSelectedLayout, 1);
        viewIds.put(R.id.dateSlotSelectView, 2);
        viewIds.put(R.id.tvItemDateSlot, 3);
    }


    public DateSlotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must exceed the highest slot, 3; null means the layout embeds no other
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }
    private DateSlotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass, which here only clears the flag.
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
            // Reports pending only between an invalidateAll and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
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
            // Clearing the flag is the whole pass; no view values come from expressions here.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
