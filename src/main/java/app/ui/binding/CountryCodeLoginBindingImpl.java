/*
 * Concrete binding for the phone login layout. The constructor finds ten views, passes them to the
 * base class and marks the binding dirty. setClickListener raises bit 1 and invalidateAll sets bit
 * 2. executeBindings snapshots and clears the flags under the lock, then puts the shared listener
 * on both the Google login layout and the submit button.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class CountryCodeLoginBindingImpl extends CountryCodeLoginBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    static {
        // Slots 3 to 9 come from view ids; slots 0 to 2 (root, Google login layout, submit button)
        // come from binding tags in the layout.
        viewIdMap.put(R.id.headerLogo, 3);
        viewIdMap.put(R.id.headerTitleLayout, 4);
        viewIdMap.put(R.id.countryFlag, 5);
        viewIdMap.put(R.id.countryCode, 6);
        viewIdMap.put(R.id.phoneEditText, 7);
        viewIdMap.put(R.id.googleLogin, 8);
        viewIdMap.put(R.id.facebookLogin, 9);
    }

    public CountryCodeLoginBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    private CountryCodeLoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base constructor's parameter order differs from the slot order; for example, slot 6
        // is the country code text and slot 5 the flag text.
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[6], (LinearLayout) bindings[1], (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[3], (LinearLayout) bindings[4], (Button) bindings[2], (AppCompatEditText) bindings[7]);
        // Only views that carried binding tags have them cleared; id-mapped views keep their tags.
        this.googleLoginLayout.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener listener = this.clickListener;
        // Both views get the same listener, which receives the clicked view and so can tell the
        // submit button from the Google login layout.
        if ((dirtyFlags2 & 3) != 0) {
            this.googleLoginLayout.setOnClickListener(listener);
            this.submitButton.setOnClickListener(listener);
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
