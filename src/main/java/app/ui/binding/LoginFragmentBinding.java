/*
 * Binds a login screen layout into eighteen slots. Slot 0 is the root LinearLayout, kept as mRoot,
 * and slots 1 to 17 hold the views named in sViewsWithIds, all passed to FormBaseBinding. The
 * binding sets no view values. Its only state is a dirty flag that invalidateAll() sets,
 * executeBindings() clears and hasPendingBindings() reads, each under the instance lock. No
 * observable field is registered, so onFieldChange() always reports no change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.LoadingButton;

public class LoginFragmentBinding extends FormBaseBinding  {

    /**
     * Keys are view ids and values are slot indexes in the array that mapBindings() returns. The
     * highest value, 17, is why 18 slots are requested.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.phoneCodelayout, 2);
        sViewsWithIds.put(R.id.phoneCode, 3);
        sViewsWithIds.put(R.id.phoneEditText, 4);
        sViewsWithIds.put(R.id.textSkipNow, 5);
        sViewsWithIds.put(R.id.passwordLayout, 6);
        sViewsWithIds.put(R.id.passwordEditText, 7);
        sViewsWithIds.put(R.id.textViewPasswordStatus, 8);
        sViewsWithIds.put(R.id.textForgotPassword, 9);
        sViewsWithIds.put(R.id.loadingContinue, 10);
        sViewsWithIds.put(R.id.loginContinue, 11);
        sViewsWithIds.put(R.id.otherLoginLayout, 12);
        sViewsWithIds.put(R.id.facebookLoginLayout, 13);
        sViewsWithIds.put(R.id.loginFaceBook, 14);
        sViewsWithIds.put(R.id.googleLoginLayout, 15);
        sViewsWithIds.put(R.id.loginGoogle, 16);
        sViewsWithIds.put(R.id.callHelpBtn, 17);
    }
    public long mDirtyFlags = -1L;
    // views

    public final LinearLayout mRoot;

    public LoginFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the base constructor's order, which starts with the help button from
        // slot 17 and ends with the title from slot 1. A cast throws ClassCastException if a
        // mapped view has a different type; a null slot passes through unchanged.
        super(bindingComponent, root, 0, (Button)bindings[17]
                ,(LinearLayout) bindings[13]
                ,(LinearLayout) bindings[15]
                ,(LoadingButton) bindings[10]
                ,(Button) bindings[11]
                ,(ImageView) bindings[14]
                ,(ImageView) bindings[16]
                ,(LinearLayout) bindings[12]
                ,(AppCompatEditText) bindings[7]
                ,(LinearLayout) bindings[6]
                ,(AppCompatTextView) bindings[3]
                ,(LinearLayout) bindings[2]
                ,(AppCompatEditText) bindings[4]
                ,(AppCompatTextView) bindings[9]
                ,(AppCompatTextView) bindings[5]
                ,(AppCompatTextView) bindings[8]
                ,(AppCompatTextView) bindings[1]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock before requestRebind() runs, so hasPendingBindings() already reports pending work at that
            // point.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count of 0 leaves nothing observed.
        return false;
    }

}
