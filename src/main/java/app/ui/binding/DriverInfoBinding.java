/*
 * Binds a driver details card to a RideViewModel and a click listener, keeping six LiveData text
 * and visibility values on screen. The setters and the six onChange handlers only set bits in
 * mDirtyFlags under a lock and ask for a rebind. executeBindings later takes and clears those bits
 * in one step, reads only the LiveData whose own bit (or the view model or rebind-all bit) is set,
 * re-registers each one in its observer slot, and writes the values to the views. Slot numbers 0
 * to 5 tie each LiveData to both its onFieldChange case and its dirty bit, 0x1 to 0x20.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ride.viewmodel.RideViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welmeto.ordering.R;

public class DriverInfoBinding extends OfferBindingBase {

    /**
     * Views listed here are looked up by id; the other positions used below are filled by
     * mapBindings from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_profile_image, 9);
        sViewsWithIds.put(R.id.tv_driver_name, 10);
    }

    // bits 0x1-0x20: view model LiveData fields, 0x40: click listener, 0x80: view model, 0x100: rebind all
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;
    public final AppCompatTextView tvDateRides;
    public final AppCompatTextView tvDriverName;
    public final AppCompatTextView tvDriverNumber;
    public final LinearLayout vCancelLayout;
    public final AppCompatTextView tvStatus;
    
    public DriverInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots, positions 0 to 10, each filled by mapBindings and cast by the
        // private constructor; a position with no matching view stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private DriverInfoBinding(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        // The 6 is the count of observer slots, matching the LiveData ids 0 to 5 passed to
        // updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 6
            , (RoundedImageView) bindings[9]
            , (CardView) bindings[2]
            , (CardView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[10]
            );
        // Tags on bound views serve to locate them during mapBindings; each is reset to null once
        // the view is held in a field.
        this.callButton.setTag(null);
        this.messageButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDateRides = (AppCompatTextView) bindings[1];
        this.tvDateRides.setTag(null);
        this.tvDriverName = (AppCompatTextView) bindings[4];
        this.tvDriverName.setTag(null);
        this.tvDriverNumber = (AppCompatTextView) bindings[5];
        this.tvDriverNumber.setTag(null);
        this.vCancelLayout = (LinearLayout) bindings[7];
        this.vCancelLayout.setTag(null);
        this.tvStatus = (AppCompatTextView) bindings[8];
        this.tvStatus.setTag(null);
        this.statusIndicator.setTag(null);

        // Stores this binding on the root view so it can be fetched back from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view once, even before
        // any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags: 0x100 alone is enough because every mask tested in
        // executeBindings includes it, e.g. 0x181 and 0x140.
        synchronized(this) {
                mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot N maps to dirty bit 1 << N, e.g. slot 3 (fareText) sets 0x8. An unknown slot
        // returns false and records nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRiderNameText((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelOrderDateText((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelStatusText((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelFareText((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelVehicleNumberText((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelCancelVisibility((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRiderNameText(MutableLiveData ViewModelRiderNameText, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // alone, the same in each of the six handlers.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderDateText(MutableLiveData ViewModelOrderDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(MutableLiveData ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFareText(MutableLiveData ViewModelFareText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleNumberText(MutableLiveData ViewModelVehicleNumberText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelVisibility(MutableLiveData ViewModelCancelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        // The field is stored before the bit is set, so executeBindings, which reads
        // this.clickListener after taking the flags, sees the new listener.
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x40 is tested only by the 0x140 mask, so a new listener re-attaches the call
            // and message button listeners without re-reading any LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RideViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in all six LiveData masks, so a new view model re-reads and re-registers
            // every LiveData; e.g. 0x80 & 0x181 is nonzero, so riderNameText is fetched again. It
            // is not in 0x140, so the button listeners are left as they are.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change that arrives while views are
            // being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRiderNameTextGet = null;
        java.lang.String viewModelOrderDateTextGet = null;
        java.lang.String viewModelStatusTextGet = null;
        java.lang.String viewModelFareTextGet = null;
        java.lang.String viewModelVehicleNumberTextGet = null;
        java.lang.Integer viewModelCancelVisibilityGet = null;
        // Fields are copied to locals once so every branch uses the same listener and view model
        // for the whole pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        int viewModelCancelVisibilityVISIBLEGone0 = 0;
        RideViewModel viewModel = this.viewModel;
        LiveData viewModelRiderNameText = null;
        LiveData viewModelOrderDateText = null;
        LiveData viewModelStatusText = null;
        LiveData viewModelFareText = null;
        LiveData viewModelVehicleNumberText = null;
        LiveData viewModelCancelVisibility = null;

        // 0x1bf is the union of the six LiveData masks below; a pass with only the click-listener
        // bit 0x40 skips this whole block.
        if ((dirtyFlags & 0x1bfL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.riderNameText
                    viewModelRiderNameText = viewModel.riderNameText;
                }
                // Called even when the LiveData is null, so the slot follows the current view
                // model; with no view model the slot observes nothing and the name text is set to
                // null below.
                updateLiveDataRegistration(0, viewModelRiderNameText);

                if (viewModelRiderNameText != null) {
                    // read viewModel.riderNameText.getValue()
                    viewModelRiderNameTextGet = (java.lang.String) viewModelRiderNameText.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.orderDateText
                    viewModelOrderDateText = viewModel.orderDateText;
                }
                updateLiveDataRegistration(1, viewModelOrderDateText);

                if (viewModelOrderDateText != null) {
                    // read viewModel.orderDateText.getValue()
                    viewModelOrderDateTextGet = (java.lang.String) viewModelOrderDateText.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.statusText;
                }
                updateLiveDataRegistration(2, viewModelStatusText);

                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGet = (java.lang.String) viewModelStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fareText
                    viewModelFareText = viewModel.fareText;
                }
                updateLiveDataRegistration(3, viewModelFareText);

                if (viewModelFareText != null) {
                    // read viewModel.fareText.getValue()
                    viewModelFareTextGet = (java.lang.String) viewModelFareText.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.vehicleNumberText
                    viewModelVehicleNumberText = viewModel.vehicleNumberText;
                }
                updateLiveDataRegistration(4, viewModelVehicleNumberText);

                if (viewModelVehicleNumberText != null) {
                    // read viewModel.vehicleNumberText.getValue()
                    viewModelVehicleNumberTextGet = (java.lang.String) viewModelVehicleNumberText.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cancelVisibility
                    viewModelCancelVisibility = viewModel.cancelVisibility;
                }
                updateLiveDataRegistration(5, viewModelCancelVisibility);

                if (viewModelCancelVisibility != null) {
                    // read viewModel.cancelVisibility.getValue()
                    viewModelCancelVisibilityGet = (java.lang.Integer) viewModelCancelVisibility.getValue();
                }

                // safeUnbox turns a null Integer into 0, so a missing view model or unset value
                // leaves vCancelLayout at 0, the value of View.VISIBLE.
                viewModelCancelVisibilityVISIBLEGone0 = ViewDataBinding.safeUnbox(viewModelCancelVisibilityGet);
            }
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // Both buttons get the same listener, so a listener that needs to tell them apart has
            // to check which view was clicked.
            this.callButton.setOnClickListener(clickListener);
            this.messageButton.setOnClickListener(clickListener);
        }
        // Each view write repeats its LiveData mask, so a view is touched only when its own value,
        // the view model or the rebind-all bit changed.
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.tvDateRides, viewModelFareTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.tvDriverName, viewModelRiderNameTextGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.tvDriverNumber, viewModelVehicleNumberTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.vCancelLayout.setVisibility(viewModelCancelVisibilityVISIBLEGone0);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.statusIndicator, viewModelOrderDateTextGet);
        }
    }
}
