/*
 * Concrete data binding for the create-trip form. The constructor maps 30 views, hands 29 to
 * CarCreateTripBinding in order and keeps the root. Setters store the click handler or
 * FareViewModel, set a dirty bit and request a rebind. executeBindings snapshots and clears the
 * bits, then reattaches the click handler to createButton only when its bit or the rebind-all bit
 * is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.ride.viewmodel.FareViewModel;

import com.welmeto.ordering.common.EmojiExcludeEditText;

/**
 * Binds the create-trip form. The root is slot 0; the other views are found by their tags, in the
 * order CarCreateTripBinding takes them:
 *   binding_1: carRootLayout
 *   binding_2: createButton
 *   binding_3: submitText
 *   binding_4: formLayout
 *   binding_5: hintText
 *   binding_6: scrollView
 *   binding_7: enterRideSpacialNotes
 *   binding_8: nameIcon
 *   binding_9: nameLine
 *   binding_10: priceText
 *   binding_11: dateLayout
 *   binding_12: timeLayout
 *   binding_13: startText
 *   binding_14: endText
 *   binding_15: passengerText
 *   binding_16: tripFormLayout
 *   binding_17: tripInfoLayout
 *   binding_18: tripList
 *   binding_19: contactLayout
 *   binding_20: routeLayout
 *   binding_21: originText
 *   binding_22: destinationText
 *   binding_23: fareText
 *   binding_24: feeText
 *   binding_25: textView10
 *   binding_26: textView14
 *   binding_27: totalText
 *   binding_28: noteText
 *   binding_29: gstText
 * The click handler goes to createButton when it is set.
 */
public class FragmentCarCreateTripBinding extends CarCreateTripBinding {

    // 0x1: clickHandler, 0x2: viewModel, 0x4: rebind all
    public long dirtyFlags = -1L;
    /**
     * Slot 0 of the mapped array; the layout root must be a LinearLayout or the cast fails.
     */
    public final LinearLayout rootLayout;

    public FragmentCarCreateTripBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: the root at index 0 plus the 29 views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, null));
    }
    private FragmentCarCreateTripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow CarCreateTripBinding's parameter order, and a view of another type
        // throws ClassCastException here; local field count 0 means no observables are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (AppCompatButton) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (NestedScrollView) bindings[6]
            , (EmojiExcludeEditText) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[17]
            , (RecyclerView) bindings[18]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (AppCompatTextView) bindings[23]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[26]
            , (AppCompatTextView) bindings[27]
            , (AppCompatTextView) bindings[28]
            , (AppCompatTextView) bindings[29]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Among the child views only createButton has its tag cleared, since it is the one view
        // executeBindings writes to.
        this.createButton.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit, so the first pass applies the click handler even while it is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks before scheduling the rebind.
        notifyPropertyChanged(1);
        // Only schedules executeBindings, so several setter calls made before it runs share one
        // pass.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 lies outside the 0x5 mask in executeBindings, so a view model change alone
            // updates no view: 0x2 & 0x5 = 0.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a bit set by a setter during this pass is kept for
        // the next one rather than lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        // Mask 0x5 is the click-handler bit 0x1 plus the rebind-all bit 0x4; after setClickHandler
        // the flags are 0x1, and 0x1 & 0x5 = 1, so the listener is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.createButton.setOnClickListener(clickHandler);
        }
    }
}
