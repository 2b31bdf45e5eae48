/*
 * Binds a screen layout to eight RideViewModel LiveData fields, a click handler and an included
 * header binding inflated from include_otp_layout_taxi. Setters and LiveData callbacks set bits in
 * mDirtyFlags and schedule a rebind. executeBindings takes the bits, re-reads the matching
 * LiveData and sets visibility and text on this layout's views. It then pushes the listener and
 * view model into the header and finally runs the header's own bindings. hasPendingBindings,
 * invalidateAll and setLifecycleOwner each also act on the header, so parent and child stay in
 * step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ride.viewmodel.RideViewModel;

import com.github.ybq.android.spinkit.SpinKitView;
import com.welmeto.ordering.R;

public class TaxiBookingBinding extends PickupArrivingBinding  {

    /**
     * 17 slots in all. The include sits under view index 6 (footerLayout), and its binding for
     * include_otp_layout_taxi is placed in slot 8.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Maps the remaining view ids to slots 9 to 16. Slots 0 to 8 are filled from binding tags and
     * the include.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(6, new String[]{"include_otp_layout_taxi"}, new int[]{8}, new int[]{R.layout.include_otp_layout_taxi});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_pick_up, 9);
        sViewsWithIds.put(R.id.iv_round, 10);
        sViewsWithIds.put(R.id.tv_pick_up, 11);
        sViewsWithIds.put(R.id.rl_drop_off, 12);
        sViewsWithIds.put(R.id.iv_location, 13);
        sViewsWithIds.put(R.id.tv_drop_off, 14);
        sViewsWithIds.put(R.id.mapZoomOut, 15);
        sViewsWithIds.put(R.id.mapZoomIn, 16);
    }

    /**
     * Starts at -1, so everything counts as pending until the constructor's invalidateAll sets it
     * to 0x400.
     */
    public long mDirtyFlags = -1;

    public final RelativeLayout mboundView0;

    public final LinearLayout footerLayout;

    public TaxiBookingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private TaxiBookingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the observer slot count for local ids 0 to 7. Slot 8 of the bindings array,
        // cast to OfferBindingBase, becomes the header binding that onFieldChange handles under id
        // 1.
        super(bindingComponent, root, 8,
              (ImageView) bindings[13],
              (ImageView) bindings[10],
              (ImageView) bindings[16],
              (ImageView) bindings[15],
              (OfferBindingBase) bindings[8],
              (LinearLayout) bindings[1],
              (RelativeLayout) bindings[12],
              (RelativeLayout) bindings[9],
              (SpinKitView) bindings[5],
              (AppCompatButton) bindings[7],
              (AppCompatTextView) bindings[3],
              (AppCompatTextView) bindings[14],
              (AppCompatTextView) bindings[11],
              (AppCompatTextView) bindings[2],
              (TextView) bindings[4]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.footerLayout = (LinearLayout) bindings[6];
        this.footerLayout.setTag(null);
        // The tags that mapBindings used are cleared once each view has its slot.
        this.rootLayout.setTag(null);
        this.loadingSpinner.setTag(null);
        this.actionButton.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, because its bindings run from this binding's
        // executeBindings.
        if ((this.backHeader.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is bit 0x400, which every view-writing mask below includes. Invalidating the
            // header as well makes the nested flush at the end of executeBindings recompute it
            // too.
            this.mDirtyFlags = 1024L;
        }
        this.backHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 1 receives the header binding itself rather than a LiveData, and its change sets only
        // bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBookingVisibility((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeBackHeader((OfferBindingBase) object, fieldId);
            case 2 :
                return onChangeViewModelRatingVisibility((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelPickupAddressText((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelDropAddressText((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelProgressVisibility((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelOnlineStatusVisibility((MutableLiveData) object, fieldId);
            case 7 :
                return onChangeViewModelRiderInfoVisibility((MutableLiveData) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of all properties
    private boolean onChangeViewModelBookingVisibility(MutableLiveData ViewModelBookingVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackHeader(OfferBindingBase BackHeader, int fieldId) {
        // Bit 0x2 is in neither 0x6fd nor any other mask here, so a header change alone writes no
        // view of this layout. The rebind it triggers still reaches executeBindingsOn for the
        // header.
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatingVisibility(MutableLiveData ViewModelRatingVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupAddressText(MutableLiveData ViewModelPickupAddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropAddressText(MutableLiveData ViewModelDropAddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(MutableLiveData ViewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnlineStatusVisibility(MutableLiveData ViewModelOnlineStatusVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRiderInfoVisibility(MutableLiveData ViewModelRiderInfoVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The header's LiveData are observed through the same owner. Without it they would not be
        // observed.
        super.setLifecycleOwner(lifecycleOwner);
        this.backHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        RideViewModel viewModel = this.viewModel;
        // 0x500 is the click-handler bit with the invalidate-all bit. It is kept as a long and
        // tested for non-zero below.
        long clickHandlerJavaLangObjectNull = dirtyFlags & 0x500L;
        String viewModelPickupAddressTextGet = null;
        int viewModelOnlineStatusVisibilityValue = 0;
        int viewModelBookingVisibilityValue = 0;
        LiveData viewModelBookingVisibility = null;
        int viewModelRatingVisibilityValue = 0;
        int viewModelProgressVisibilityValue = 0;
        LiveData viewModelDropAddressText = null;
        LiveData viewModelRiderInfoVisibility = null;
        LiveData viewModelPickupAddressText = null;
        LiveData viewModelProgressVisibility = null;
        LiveData viewModelOnlineStatusVisibility = null;
        String viewModelDropAddressTextGet = null;
        LiveData viewModelRatingVisibility = null;
        int viewModelRiderInfoVisibilityValue = 0;

        // 0x6fd is 0x6ff without bit 0x2, that is, the seven RideViewModel LiveData bits plus
        // 0x600. A change to the header or the click handler alone skips every LiveData read.
        if ((dirtyFlags & 0x6fdL) != 0) {
            // Example: setViewModel gives 0x200, which matches every 0x6xx block, so all seven
            // LiveData are re-read and re-registered against the new model. A pickupAddressText
            // change gives 0x8 and runs only the 0x608 block.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    viewModelBookingVisibility = viewModel.bookingVisibility;
                }
                // Registering a null LiveData drops the observer left in slot 0 from an earlier
                // model.
                updateLiveDataRegistration(0, viewModelBookingVisibility);
                // A missing LiveData or null value unboxes to 0, which is View.VISIBLE.
                viewModelBookingVisibilityValue = safeUnbox(viewModelBookingVisibility != null ? (Integer) viewModelBookingVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    viewModelRatingVisibility = viewModel.ratingVisibility;
                }
                updateLiveDataRegistration(2, viewModelRatingVisibility);
                viewModelRatingVisibilityValue = safeUnbox(viewModelRatingVisibility != null ? (Integer) viewModelRatingVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    viewModelPickupAddressText = viewModel.pickupAddressText;
                }
                updateLiveDataRegistration(3, viewModelPickupAddressText);
                if (viewModelPickupAddressText != null) {
                    // The LiveData must hold a String. A null model, LiveData or value leaves
                    // timeText with null text.
                    viewModelPickupAddressTextGet = (String) viewModelPickupAddressText.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    viewModelDropAddressText = viewModel.dropAddressText;
                }
                updateLiveDataRegistration(4, viewModelDropAddressText);
                if (viewModelDropAddressText != null) {
                    viewModelDropAddressTextGet = (String) viewModelDropAddressText.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.progressVisibility;
                }
                updateLiveDataRegistration(5, viewModelProgressVisibility);
                viewModelProgressVisibilityValue = safeUnbox(viewModelProgressVisibility != null ? (Integer) viewModelProgressVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    viewModelOnlineStatusVisibility = viewModel.onlineStatusVisibility;
                }
                updateLiveDataRegistration(6, viewModelOnlineStatusVisibility);
                viewModelOnlineStatusVisibilityValue = safeUnbox(viewModelOnlineStatusVisibility != null ? (Integer) viewModelOnlineStatusVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    viewModelRiderInfoVisibility = viewModel.riderInfoVisibility;
                }
                updateLiveDataRegistration(7, viewModelRiderInfoVisibility);
                viewModelRiderInfoVisibilityValue = safeUnbox(viewModelRiderInfoVisibility != null ? (Integer) viewModelRiderInfoVisibility.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x680L) != 0) {
            // riderInfoVisibility shows or hides the header's root view as a whole, apart from the
            // header's own bindings.
            this.backHeader.getRoot().setVisibility(viewModelRiderInfoVisibilityValue);
        }
        if (clickHandlerJavaLangObjectNull != 0) {
            // The same handler goes to the header through its abstract setter and to actionButton
            // directly.
            this.backHeader.setClickListener(clickHandler);
            this.actionButton.setOnClickListener(clickHandler);
        }
        // When the model changes or everything is invalidated, the header receives the same
        // RideViewModel instance, so both bindings read one model.
        if ((dirtyFlags & 0x600L) != 0) {
            this.backHeader.setViewModel(viewModel);
        }
        // Each write below is guarded by the same mask that re-read its value, so a view is
        // touched only when its source or the model changed.
        if ((dirtyFlags & 0x620L) != 0) {
            this.rootLayout.setVisibility(viewModelProgressVisibilityValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.loadingSpinner.setVisibility(viewModelRatingVisibilityValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.actionButton.setVisibility(viewModelOnlineStatusVisibilityValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelDropAddressTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelPickupAddressTextGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.titleText.setVisibility(viewModelBookingVisibilityValue);
        }
        // This runs last, so the header binds with the listener, view model and visibility just
        // set in this same pass.
        executeBindingsOn(backHeader);
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // The field is stored before the dirty bit is set, so the scheduled pass reads the new
        // handler.
        this.clickHandler = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        // Observers of this binding hear of property id 1, and requestRebind schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RideViewModel viewModel) {
        // Bit 0x200 matches every 0x6xx mask, so the next pass re-reads all seven LiveData and
        // hands the model to the header.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
