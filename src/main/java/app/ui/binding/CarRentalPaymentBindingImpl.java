/*
 * Builds the car-rental payment binding by mapping twenty view slots, one of them the included
 * taxi toolbar, and passing the results to CarRentalPaymentBinding. The toolbar is a nested
 * binding: its changes reach onFieldChange() and set bit 0x1, while invalidateAll() sets 0x2 and
 * also invalidates the toolbar. executeBindings() clears this binding's flags and then runs the
 * toolbar's pending bindings, and hasPendingBindings() reports work pending on either. The
 * lifecycle owner is passed down so the toolbar observes with the same owner.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;
import com.welmeto.ordering.common.OtpEditText;

public class CarRentalPaymentBindingImpl extends CarRentalPaymentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // IncludedLayouts is sized to the same twenty slots given to mapBindings; setIncludes(0,
        // ...) places the include under the root at slot 0, puts it in slot 1, and inflates it
        // from R.layout.taxi_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0
            , new String[] {"taxi_toolbar"}
            , new int[] {1}
            , new int[] {R.layout.taxi_toolbar});
        // Slots 2 through 19 are plain views found by id; together with the root at 0 and the
        // toolbar at 1 they fill all twenty slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.carRentalAmountToPay, 2);
        sViewsWithIds.put(R.id.carRentalWalletLayout, 3);
        sViewsWithIds.put(R.id.carRentalWalletErrorView, 4);
        sViewsWithIds.put(R.id.carRentalWalletSelection, 5);
        sViewsWithIds.put(R.id.carRentalWalletPopupBtn, 6);
        sViewsWithIds.put(R.id.carRentalWalletDescView, 7);
        sViewsWithIds.put(R.id.carRentalCashLayout, 8);
        sViewsWithIds.put(R.id.carRentalCashSelection, 9);
        sViewsWithIds.put(R.id.carRentalCashDescLayout, 10);
        sViewsWithIds.put(R.id.carRentalCurrencySymbol, 11);
        sViewsWithIds.put(R.id.carRentalRequestChangeAmount, 12);
        sViewsWithIds.put(R.id.carRentalOnlineLayout, 13);
        sViewsWithIds.put(R.id.carRentalOnlineSelection, 14);
        sViewsWithIds.put(R.id.carRentalOnlineDescLayout, 15);
        sViewsWithIds.put(R.id.carRentaldisableCODPaymentText, 16);
        sViewsWithIds.put(R.id.carRentalProcessProgress, 17);
        sViewsWithIds.put(R.id.paymentInfoProgressBar, 18);
        sViewsWithIds.put(R.id.carRentalBookingBtn, 19);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public CarRentalPaymentBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 20, sIncludes, sViewsWithIds));
    }

    private CarRentalPaymentBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // One local field, the toolbar include, which onFieldChange() sees as localFieldId 0.
        super(bindingComponent, root_, 1
                , (TextView) bindings[2]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[10]
                , (CardView) bindings[8]
                , (AppCompatImageView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[15]
                , (CardView) bindings[13]
                , (AppCompatImageView) bindings[14]
                , (FrameLayout) bindings[17]
                , (OtpEditText) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (CardView) bindings[3]
                , (TextView) bindings[6]
                , (AppCompatImageView) bindings[5]
                , (TextView) bindings[16]
                , (TaxiToolbarBinding) bindings[1]
                , (ProgressBar) bindings[18]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
           mDirtyFlags = 0;
        }
        // Flags are cleared before the toolbar runs, so a toolbar change that sets 0x1 during that
        // run stays pending for the next pass.
        executeBindingsOn(taxiToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar keeps its own flags, so a clean parent with a dirty toolbar still reports
        // pending work.
        if (taxiToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind and 0x1 is left for toolbar changes; assigning replaces
            // any pending 0x1, which loses nothing because executeBindings() clears both bits
            // alike.
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so its own bindings rerun rather than only this
        // binding's flag being set.
        taxiToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the toolbar, is tracked; any other id returns false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTaxiToolbar((TaxiToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTaxiToolbar(TaxiToolbarBinding taxiToolbar, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true, which tells ViewDataBinding to schedule a
        // rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar observes LiveData with the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        taxiToolbar.setLifecycleOwner(lifecycleOwner);
    }
}
