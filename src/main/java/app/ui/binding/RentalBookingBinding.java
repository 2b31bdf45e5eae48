/*
 * Binds a rental booking list screen: a root LinearLayout, a no-data layout, the booking
 * RecyclerView, a loading layout and its progress bar. These are taken from a five-slot array and
 * passed to FragmentRentalBookingBinding. There are no variables or observed fields. The single
 * flag 0x1 is set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

public class RentalBookingBinding extends FragmentRentalBookingBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        // Slot 0 is the root, so the four mapped views use slots 1 to 4.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rentalOrderNoDataLayout, 1);
        viewIds.put(R.id.rentalBookingListRecylerView, 2);
        viewIds.put(R.id.rentalLoadingLayout, 3);
        viewIds.put(R.id.progressBar, 4);
    }


    public RentalBookingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4; null means no other layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }
    private RentalBookingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the base constructor's parameter order, starting with the progress
        // bar from slot 4, not in slot order.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag this binding uses and schedules a pass.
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
        // Pending only between an invalidation and the next executeBindings.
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
            // The pass resets the flag and changes no views.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
