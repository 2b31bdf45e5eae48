package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class OrderSummaryBinding extends OrderSummaryBaseBinding {

    /**
     * Ids fill slots 3, 4 and 5. Slots 0 to 2 are not listed here, and the constructor clears
     * their tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until invalidateAll() narrows it to 0x2. Bit 0x1
     * marks a new click listener and bit 0x2 a full rebind.
     */
    public long dirtyFlagBits = -1L;
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.userNameText, 3);
        viewIdMap.put(R.id.instructionLayout, 4);
        viewIdMap.put(R.id.bottomAppText, 5);
    }

    public OrderSummaryBinding(DataBindingComponent _bindingComponent, View view) {
        // Six slots, indexes 0 to 5, with no included layouts.
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 6, null, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private OrderSummaryBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // Slot 5 reaches countText and slot 3 reaches nameText through the base parameter names.
        super(_bindingComponent, view, 0, (AppCompatTextView) bindings[5],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[4],
                (AppCompatTextView) bindings[3]);
        firstLayout.setTag(null);
        secondLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding tag key before the first invalidateAll()
        // call.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlagBits != 0) {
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
     * Replaces all flags with the rebind bit 0x2, so the next executeBindings() pass applies every binding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlagBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlagBits |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock, and views are touched outside it. A
            // setter called meanwhile sets its bit again and is picked up on the next pass.
            dirtyFlags = dirtyFlagBits;
            dirtyFlagBits = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // The mask 0x3 covers both bits. After invalidateAll() (0x2) or a new listener (0x1), both layouts get
        // the current listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstLayout.setOnClickListener(clickListener);
            this.secondLayout.setOnClickListener(clickListener);
        }
    }

}
