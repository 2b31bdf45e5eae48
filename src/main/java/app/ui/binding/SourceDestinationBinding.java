/*
 * Binds a location confirmation screen made of a confirm button, a center pin image, an address
 * text and an included source/destination picker. A click handler and a BookingViewModel are set
 * as variables. executeBindings reads the view model's footerVisibility and passengerLabel
 * LiveData, sets the address text's visibility and text from them, and passes the handler and view
 * model down to the picker. Six dirty bits link inputs to outputs: 0x1 picker changed, 0x2 footer
 * visibility, 0x4 passenger label, 0x8 click handler, 0x10 view model, and 0x20 full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ride.viewmodel.BookingViewModel;

import com.welmeto.ordering.R;

public class SourceDestinationBinding extends TripLocationBinding {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x20.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // Five slots: the root at 0, the address text at 1, the confirm button at 2, the included
        // picker at 3, and the pin at 4.
        includes = new IncludedLayouts(5);
        // The picker is included directly under the root (index 0), and its binding is stored in
        // slot 3.
        includes.setIncludes(0, new String[] {"include_choose_source_destination"}, new int[] {3}, new int[] {R.layout.include_choose_source_destination});
        viewIds = new SparseIntArray();
        // Only the pin needs an id entry; slots 1 and 2 are bound views located by their layout
        // tags.
        viewIds.put(R.id.iv_center_pin, 4);
    }


    public SourceDestinationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private SourceDestinationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observed field ids 0 to 2: the picker, footerVisibility and
        // passengerLabel, in the same order that onFieldChange dispatches them.
        super(bindingComponent, root, 3
            , (AppCompatButton) bindings[2]
            , (ImageView) bindings[4]
            , (SourceDestinationBaseBinding) bindings[3]
            , (TextView) bindings[1]
            );
        // The confirm button and address text receive values from expressions, so their mapping
        // tags are cleared once captured.
        this.confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 is enough for a full refresh, because every mask tested in
                // executeBindings (0x36, 0x32, 0x34, 0x28, 0x30) contains 0x20.
                dirtyFlags = 0x20L;
        }
        sourceDestination.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (sourceDestination.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id other than 1 or 2 leaves the value unused and returns false, telling the caller
        // this binding has no such variable.
        boolean variableSet = true;
        // property ids as notified by setClickHandler and setViewModel
        switch (variableId) {
            case 1 :
                setClickHandler((android.view.View.OnClickListener) variable);
                break;
            case 2 :
                setViewModel((BookingViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // Stores the handler, then sets bit 0x8 under the lock. It then notifies property 1 to
        // observers of this binding and schedules a pass that updates both click targets.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BookingViewModel ViewModel) {
        // Bit 0x10 is part of the masks 0x32 and 0x34, so a new view model makes the next pass
        // re-read both LiveData fields and re-register their observers.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The picker gets the same owner, so its LiveData observers follow this screen's
        // lifecycle.
        sourceDestination.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the slots reserved in the constructor; an unknown id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeSourceDestination((SourceDestinationBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelFooterVisibility((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPassengerLabel((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSourceDestination(SourceDestinationBaseBinding SourceDestination, int fieldId) {
        switch (fieldId) {
            // 0 is the id for "all properties"
            case 0: {
                synchronized(this) {
                        // No mask in executeBindings tests 0x1, so a picker change only schedules
                        // a pass whose work is running the picker's bindings at the end.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFooterVisibility(LiveData<Integer> ViewModelFooterVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A new footerVisibility value sets 0x2, which falls in mask 0x32, so only
                        // the visibility is re-read and reapplied.
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPassengerLabel(LiveData<String> ViewModelPassengerLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A new passengerLabel value sets 0x4, which falls in mask 0x34, so only
                        // the address text is reloaded.
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the flags and clears the field under the lock, so changes arriving during the
        // pass set fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Without a view model or LiveData, the label stays null and the visibility stays 0, which
        // is View.VISIBLE, so the address text ends up shown and empty.
        String viewModelPassengerLabel = null;
        View.OnClickListener clickHandler = this.clickHandler;
        LiveData<Integer> viewModelFooterVisibilityViewModel = null;
        BookingViewModel viewModel = this.viewModel;
        LiveData<String> viewModelPassengerLabelViewModel = null;
        int viewModelFooterVisibility = 0;

        // 0x36 is 0x2, 0x4, 0x10 and 0x20 combined: any LiveData change, a new view model, or a
        // full rebind.
        if ((dirtyFlags & 0x36L) != 0) {


            // 0x32 is 0x2, 0x10 and 0x20 combined; a change to the label alone (0x4) skips this
            // block.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.footerVisibility
                        viewModelFooterVisibilityViewModel = viewModel.footerVisibility;
                    }
                // Moves the observer for field 1 to the current LiveData, or drops it when the
                // value is null, so the previous view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(1, viewModelFooterVisibilityViewModel);

                        // read viewModel.footerVisibility.getValue()
                        viewModelFooterVisibility = safeUnbox(viewModelFooterVisibilityViewModel != null ? viewModelFooterVisibilityViewModel.getValue() : null);
            }
            // 0x34 is 0x4, 0x10 and 0x20 combined; a change to the visibility alone (0x2) skips
            // this block.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.passengerLabel
                        viewModelPassengerLabelViewModel = viewModel.passengerLabel;
                    }
                // Moves the observer for field 2 in the same way, keeping only the current view
                // model's label observed.
                updateLiveDataRegistration(2, viewModelPassengerLabelViewModel);

                    // A null LiveData or a null value leaves the label null, which clears the
                    // text.
                    if (viewModelPassengerLabelViewModel != null) {
                        // read viewModel.passengerLabel.getValue()
                        viewModelPassengerLabel = viewModelPassengerLabelViewModel.getValue();
                    }
            }
        }
        // 0x28 is 0x8 and 0x20 combined; the same handler goes to both the confirm button and the
        // picker.
        if ((dirtyFlags & 0x28L) != 0) {

            this.confirmButton.setOnClickListener(clickHandler);
            this.sourceDestination.setClickHandler(clickHandler);
        }
        // 0x30 is 0x10 and 0x20 combined: the picker receives a new view model only when this
        // binding's view model changes or everything is rebound.
        if ((dirtyFlags & 0x30L) != 0) {

            this.sourceDestination.setViewModel(viewModel);
        }
        // For example, flags of 0x4 alone pass this test (0x4 & 0x34 is 0x4) but fail the
        // visibility test (0x4 & 0x32 is 0), so only the text changes.
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.addressText, viewModelPassengerLabel);
        }
        // The visibility is applied from the value unboxed above, where a missing value yields 0.
        if ((dirtyFlags & 0x32L) != 0) {

            this.addressText.setVisibility(viewModelFooterVisibility);
        }
        // The picker runs last, after it has received this pass's handler and view model, so its
        // own bindings use the new values.
        executeBindingsOn(sourceDestination);
    }
    /* flag mapping
        flag 0 (0x1L): sourceDestination
        flag 1 (0x2L): viewModel.footerVisibility
        flag 2 (0x4L): viewModel.passengerLabel
        flag 3 (0x8L): clickHandler
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
