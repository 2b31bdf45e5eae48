/*
 * Builds the expanded header binding from the inflated root. mapBindings() fills a nine-slot array
 * from viewIdMap, and the slots go to the base constructor in its parameter order. The root
 * LinearLayout is kept as rootLayout. The constructor ends with invalidateAll(), so a rebind is
 * queued at once, and hasPendingBindings() reports it until executeBindings() resets the flags to
 * 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

/**
 * Binds the expanded header layout. No variables are bound, so executeBindings() only clears the flags.
 */
public class ExpandedHeaderBinding extends ExpandedHeaderBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1L keeps every bit set until invalidateAll() sets the single rebind bit 0x1.
     */
    public long dirtyFlagBits = -1L;
    public final LinearLayout rootLayout;

    static {
        // Slots 1 to 8 come from view IDs. Slot 0 is the tagged root, which the constructor reads
        // back as rootLayout.
        viewIdMap.put(R.id.rMenuToolbarImageViewBack, 1);
        viewIdMap.put(R.id.ResHeaderImageExpand, 2);
        viewIdMap.put(R.id.textViewTitleExpand, 3);
        viewIdMap.put(R.id.textViewCuisineExpand, 4);
        viewIdMap.put(R.id.rMenuTextViewClosedExpand, 5);
        viewIdMap.put(R.id.textViewTrack, 6);
        viewIdMap.put(R.id.loginView, 7);
        viewIdMap.put(R.id.clearcart, 8);
    }

    public ExpandedHeaderBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 9, null, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private ExpandedHeaderBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // The base takes the views in its own parameter order, not in slot order, so each cast
        // must read the slot that viewIdMap gave that ID. A wrong slot either throws
        // ClassCastException or passes the wrong view.
        super(_bindingComponent, view, 0, (ImageView) bindings[2],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (ImageView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough because 0x1 is the only bit this binding uses.
            dirtyFlagBits = 0x1L;
        }
        // requestRebind() schedules a pending-bindings pass instead of running executeBindings()
        // now.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlagBits = 0;
        }
    }

}
