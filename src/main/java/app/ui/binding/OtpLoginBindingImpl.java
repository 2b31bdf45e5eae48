/*
 * Binds the one-time-password screen: mapBindings collects 21 views into an array, the base
 * constructor receives them by position, and four clickable views share one listener.
 * setClickListener stores the listener and sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings snapshots and clears the bits under the lock, then attaches the current listener
 * if either was set. Both paths end in a scheduled rebind, so a new listener reaches the views
 * later, not at once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class OtpLoginBindingImpl extends OtpLoginBinding  {

    /**
     * Slots 0 to 4 are not in this table; they hold the root and the four views that later receive
     * the click listener.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLogo, 5);
        sViewsWithIds.put(R.id.headerTitleLayout, 6);
        sViewsWithIds.put(R.id.mobileNumberText, 7);
        sViewsWithIds.put(R.id.otpLayout, 8);
        sViewsWithIds.put(R.id.otpCommonEditText, 9);
        sViewsWithIds.put(R.id.otpEdit1, 10);
        sViewsWithIds.put(R.id.otpEdit2, 11);
        sViewsWithIds.put(R.id.otpEdit3, 12);
        sViewsWithIds.put(R.id.otpEdit4, 13);
        sViewsWithIds.put(R.id.otpEdit5, 14);
        sViewsWithIds.put(R.id.otpEdit6, 15);
        sViewsWithIds.put(R.id.resendOtpWithTimerView, 16);
        sViewsWithIds.put(R.id.didNotReceiveOtpView, 17);
        sViewsWithIds.put(R.id.otpTimerText, 18);
        sViewsWithIds.put(R.id.repeatResendOtpView, 19);
        sViewsWithIds.put(R.id.termsAndConditionText, 20);
    }
    // views
    public final LinearLayout root;

    public OtpLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the array length, covering slots 0 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private OtpLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by position to the base constructor's parameters, so reordering
        // either side binds the wrong views, or throws ClassCastException where widget types
        // differ.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        );
        // Clears the plain tags of the root and the four listener views; the keyed dataBinding tag
        // set below uses a separate slot.
        this.logoImage.setTag(null);
        this.headerTitle.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.submitButton.setTag(null);
        this.repeatResendOtpView .setTag(null);
        // Here root is the constructor parameter, which shadows the field; tagging it lets the
        // library find this binding from the inflated view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, which changes nothing because either bit
                // triggers the same listener update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // The field is written before the bit is set under the lock, so executeBindings, which
            // reads the field after taking the same lock, sees the new listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on this binding that property 1 changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings; whenever it runs, it reads the latest listener stored above.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock, so a setClickListener arriving during the view
            // updates sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        View.OnClickListener clickListener = this.clickListener;
        // Example: after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so listeners are
        // applied even while clickListener is still null; after setClickListener it is 0x1 and the
        // same branch runs.
        if ((dirtyFlags & 0x3L) != 0) {
            this.logoImage.setOnClickListener(clickListener);
            this.headerTitle.setOnClickListener(clickListener);
            this.submitButton.setOnClickListener(clickListener);
            this.repeatResendOtpView .setOnClickListener(clickListener);
        }
    }
    // dirty flag: 0x1L clickListener, 0x2L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
