/*
 * Drives a two-row booking panel from eight LiveData fields of a BookingViewModel plus a click
 * handler. Each LiveData change, setter call or invalidateAll sets a bit in mDirtyFlags and
 * schedules a rebind. executeBindings later takes and clears those bits under the lock, then
 * re-reads and re-registers only the LiveData whose bits are set. It then pushes visibility, text,
 * text colour, background drawable and click listeners into the views. Bits 0x1 to 0x80 are the
 * LiveData fields, 0x100 the click handler, 0x200 the view model and 0x400 a full invalidation.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ride.viewmodel.BookingViewModel;

import com.welmeto.ordering.R;

public class OrderItemBinding extends SourceDestinationBaseBinding  {

    public final LinearLayout llActionBlock;

    public final LinearLayout llPriceBlock;
    /**
     * Starts at -1, so everything counts as dirty until the constructor's invalidateAll replaces
     * it with the single bit 0x400. All reads and writes go through synchronized(this), so a bit
     * set by a callback or setter is not lost between executeBindings reading the field and
     * clearing it.
     */
    public long mDirtyFlags = -1;

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        // Null includes and a null id map mean every slot is filled from the layout's binding
        // tags. The 10 slots match the indexes 0 to 9 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData observer slots, which match local field ids 0 to 7 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 8,
              (LinearLayout) bindings[6],
              (LinearLayout) bindings[4],
              (LinearLayout) bindings[3],
              (LinearLayout) bindings[1],
              (TextView) bindings[8],
              (TextView) bindings[9],
              (AppCompatTextView) bindings[5],
              (AppCompatTextView) bindings[2]);
        // Each view has the tag that mapBindings used cleared once it has its slot.
        this.sourceLayout.setTag(null);
        this.destinationLayout.setTag(null);
        this.llPriceBlock = (LinearLayout) bindings[0];
        this.llPriceBlock.setTag(null);
        this.llActionBlock = (LinearLayout) bindings[7];
        this.llActionBlock.setTag(null);
        this.swapLayout.setTag(null);
        this.searchLayout.setTag(null);
        this.sourceText.setTag(null);
        this.destinationText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is bit 0x400. Every mask that guards a view write in executeBindings includes
            // it, so the next pass recomputes every view.
            this.mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration. A true result makes
        // ViewDataBinding request a rebind, while an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDestination((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelButtonVisibility((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelPassengerCount((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelPanelVisibility((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelOrigin((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelHasError((MutableLiveData) object, fieldId);
            case 7 :
                return onChangeViewModelProgressVisibility((MutableLiveData) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of all properties
    private boolean onChangeViewModelDestination(MutableLiveData ViewModelDestination, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(MutableLiveData ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonVisibility(MutableLiveData ViewModelButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassengerCount(MutableLiveData ViewModelPassengerCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPanelVisibility(MutableLiveData ViewModelPanelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrigin(MutableLiveData ViewModelOrigin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasError(MutableLiveData ViewModelHasError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(MutableLiveData ViewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        BookingViewModel viewModel = this.viewModel;
        String viewModelOriginGet = null;
        boolean viewModelIsEmptyGet = false;
        boolean viewModelHasErrorGet = false;
        Drawable viewModelIsEmptyViewErrorDrawableOrangeTaxiCurveWhiteTaxiCurve = null;
        Drawable viewModelHasErrorViewErrorDrawableOrangeTaxiCurveWhiteTaxiCurve = null;
        LiveData viewModelDestination = null;
        LiveData viewModelPassengerCount = null;
        LiveData viewModelIsEmpty = null;
        LiveData viewModelProgressVisibility = null;
        LiveData viewModelHasError = null;
        int viewModelPassengerCountViewVisibleViewGONE = 0;
        int viewModelPanelVisibilityViewVisibleViewGONE = 0;
        LiveData viewModelButtonVisibility = null;
        String viewModelDestinationGet = null;
        int viewModelButtonVisibilityViewVisibleViewGONE = 0;
        LiveData viewModelOrigin = null;
        LiveData viewModelPanelVisibility = null;
        int viewModelProgressVisibilityViewVisibleViewGONE = 0;

        // 0x6ff is the union of the eight LiveData bits with the view-model and invalidate-all
        // bits. A change to the click handler alone (0x100) skips all LiveData work.
        if ((dirtyFlags & 0x6ffL) != 0) {
            // Each block's mask is its own LiveData bit plus 0x600, so a new view model or a full
            // invalidation reloads every field. For example, a destination change alone gives 0x1,
            // which matches 0x601 and no other block.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    viewModelDestination = viewModel.destination;
                }
                // This registers even when the LiveData is null, which drops the observer on the
                // previous model's LiveData in that slot, so an old model no longer triggers
                // rebinds.
                updateLiveDataRegistration(0, viewModelDestination);
                if (viewModelDestination != null) {
                    // The LiveData must hold a String. A null view model, LiveData or value leaves
                    // the title text null.
                    viewModelDestinationGet = (String) viewModelDestination.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    viewModelIsEmpty = viewModel.isEmpty;
                }
                updateLiveDataRegistration(1, viewModelIsEmpty);
                // safeUnbox turns a missing LiveData or a null value into false, so an unset flag
                // takes the white-curve branch.
                viewModelIsEmptyGet = safeUnbox(viewModelIsEmpty != null ? (Boolean) viewModelIsEmpty.getValue() : null);
                // extra bits record the branch taken, for the color lookups below
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelIsEmptyGet) {
                        // An empty destination sets 0x40000, which alone loads the white colour. A
                        // non-empty one sets 0x20000, which joins 0x800 in loading app_orange.
                        dirtyFlags = dirtyFlags | 0x4000L | 0x40000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x20000L;
                    }
                }
                Context context = this.destinationText.getContext();
                viewModelIsEmptyViewErrorDrawableOrangeTaxiCurveWhiteTaxiCurve = viewModelIsEmptyGet
                        ? AppCompatResources.getDrawable(context, R.drawable.orange_taxi_curve)
                        : AppCompatResources.getDrawable(context, R.drawable.white_taxi_curve);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    viewModelButtonVisibility = viewModel.buttonVisibility;
                }
                updateLiveDataRegistration(2, viewModelButtonVisibility);
                // A null LiveData or value unboxes to 0, which equals View.VISIBLE, so the source
                // layout stays shown until a value arrives.
                viewModelButtonVisibilityViewVisibleViewGONE = safeUnbox(viewModelButtonVisibility != null ? (Integer) viewModelButtonVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    viewModelPassengerCount = viewModel.passengerCount;
                }
                updateLiveDataRegistration(3, viewModelPassengerCount);
                viewModelPassengerCountViewVisibleViewGONE = safeUnbox(viewModelPassengerCount != null ? (Integer) viewModelPassengerCount.getValue() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    viewModelPanelVisibility = viewModel.panelVisibility;
                }
                updateLiveDataRegistration(4, viewModelPanelVisibility);
                viewModelPanelVisibilityViewVisibleViewGONE = safeUnbox(viewModelPanelVisibility != null ? (Integer) viewModelPanelVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    viewModelOrigin = viewModel.origin;
                }
                updateLiveDataRegistration(5, viewModelOrigin);
                if (viewModelOrigin != null) {
                    viewModelOriginGet = (String) viewModelOrigin.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    viewModelHasError = viewModel.hasError;
                }
                updateLiveDataRegistration(6, viewModelHasError);
                viewModelHasErrorGet = safeUnbox(viewModelHasError != null ? (Boolean) viewModelHasError.getValue() : null);
                if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModelHasErrorGet) {
                        // An error sets 0x1000, which loads white for the source text. No error
                        // sets 0x800, which loads app_orange.
                        dirtyFlags = dirtyFlags | 0x1000L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000L;
                    }
                }
                // The error flag picks the orange curve as the source background, and its absence
                // picks the white curve.
                viewModelHasErrorViewErrorDrawableOrangeTaxiCurveWhiteTaxiCurve = AppCompatResources.getDrawable(
                        this.sourceText.getContext(),
                        viewModelHasErrorGet ? R.drawable.orange_taxi_curve : R.drawable.white_taxi_curve);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.progressVisibility;
                }
                updateLiveDataRegistration(7, viewModelProgressVisibility);
                viewModelProgressVisibilityViewVisibleViewGONE = safeUnbox(viewModelProgressVisibility != null ? (Integer) viewModelProgressVisibility.getValue() : null);
            }
        }

        int viewModelHasErrorWhiteColor = 0;
        // Colours are fetched only when a branch bit asks for them, so a pass that re-reads
        // neither flag does no colour lookups.
        if ((dirtyFlags & 0x1000L) != 0) {
            viewModelHasErrorWhiteColor = ContextCompat.getColor(getRoot().getContext(), R.color.white);
        }
        int viewModelAppOrangeColor = 0;
        // Example: setting a view model whose isEmpty is true and hasError is false gives 0x200.
        // That matches 0x602 and 0x640, which add 0x4000|0x40000 and 0x800|0x8000. Here 0x20800
        // then matches through 0x800 and 0x40000 matches, so orange and white are both loaded,
        // while the 0x1000 lookup is skipped.
        if ((dirtyFlags & 0x20800L) != 0) {
            viewModelAppOrangeColor = ContextCompat.getColor(getRoot().getContext(), R.color.app_orange);
        }
        int viewModelIsEmptyWhiteColor = 0;
        if ((dirtyFlags & 0x40000L) != 0) {
            viewModelIsEmptyWhiteColor = ContextCompat.getColor(getRoot().getContext(), R.color.white);
        }
        // When hasError was not re-read in this pass the colour stays 0, but the setTextColor call
        // below is guarded by the same mask, so it is not written.
        int viewModelHasErrorTextColor = (dirtyFlags & 0x640L) != 0
                ? (viewModelHasErrorGet ? viewModelHasErrorWhiteColor : viewModelAppOrangeColor) : 0;
        // This shares app_orange with the error colour. The 0x20800 mask has already loaded it
        // whenever either flag is false.
        int viewModelIsEmptyTextColor = (dirtyFlags & 0x602L) != 0
                ? (viewModelIsEmptyGet ? viewModelIsEmptyWhiteColor : viewModelAppOrangeColor) : 0;

        if ((dirtyFlags & 0x604L) != 0) {
            this.sourceLayout.setVisibility(viewModelButtonVisibilityViewVisibleViewGONE);
        }
        // 0x500 is the click-handler bit with the invalidate-all bit, so a new view model alone
        // does not reset the listeners.
        if ((dirtyFlags & 0x500L) != 0) {
            this.searchLayout.setOnClickListener(clickHandler);
            this.destinationLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.llPriceBlock.setVisibility(viewModelPassengerCountViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.llActionBlock.setVisibility(viewModelProgressVisibilityViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.swapLayout.setVisibility(viewModelPanelVisibilityViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // With no error, the source shows orange text on the white curve. With an error, it
            // shows white text on the orange curve.
            this.sourceText.setTextColor(viewModelHasErrorTextColor);
            this.sourceText.setBackground(viewModelHasErrorViewErrorDrawableOrangeTaxiCurveWhiteTaxiCurve);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // The destination uses the same pairing, driven by isEmpty instead of hasError.
            this.destinationText.setTextColor(viewModelIsEmptyTextColor);
            this.destinationText.setBackground(viewModelIsEmptyViewErrorDrawableOrangeTaxiCurveWhiteTaxiCurve);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged. The
            // destination goes to titleText and the origin to subtitleText.
            TextViewBindingAdapter.setText(this.titleText, viewModelDestinationGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelOriginGet);
        }
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // The field is stored before the dirty bit is set, so the executeBindings that
        // requestRebind schedules reads the new handler.
        this.clickHandler = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        // Observers of this binding hear of property id 1, then requestRebind schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BookingViewModel viewModel) {
        // Bit 0x200 is part of 0x600 in every LiveData mask, so a new model makes the next pass
        // re-read and re-register all eight LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
