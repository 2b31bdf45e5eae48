package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class OrderSummaryBinding extends OrderSummaryBaseBinding {

    /**
     * Ids fill slots 3, 4 and 5. Slots 0 to 2 are not listed here, and the constructor clears
     * their tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so g() reports pending work until i() narrows it to 0x2. Bit 0x1
     * marks a new click listener and bit 0x2 a full rebind.
     */
    public long dirtyFlagBits = -1L;
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.userNameText, 3);
        viewIdMap.put(R.id.instructionLayout, 4);
        viewIdMap.put(R.id.bottomAppText, 5);
    }

    public OrderSummaryBinding(d.k.e_2 _bindingComponent, View view) {
        // Six slots, indexes 0 to 5, with no included layouts.
        this(_bindingComponent, view, ViewDataBinding.l(_bindingComponent, view, 6, null, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private OrderSummaryBinding(d.k.e_2 _bindingComponent, View view, Object[] bindings) {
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
        // Stores this binding on the root view under the dataBinding tag key before the first i()
        // call.
        view.setTag(d.k.i.a.dataBinding, this);
        i();
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (dirtyFlagBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Replaces all flags with the rebind bit 0x2, so the next c() pass applies every binding.
     */
    @Override
    public void i() {
        synchronized (this) {
            dirtyFlagBits = 0x2L;
        }
        p();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlagBits |= 0x1L;
        }
        a(1);
        super.p();
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock, and views are touched outside it. A
            // setter called meanwhile sets its bit again and is picked up on the next pass.
            dirtyFlags = dirtyFlagBits;
            dirtyFlagBits = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // The mask 0x3 covers both bits. After i() (0x2) or a new listener (0x1), both layouts get
        // the current listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstLayout.setOnClickListener(clickListener);
            this.secondLayout.setOnClickListener(clickListener);
        }
    }

}
