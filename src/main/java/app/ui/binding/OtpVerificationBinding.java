/*
 * Binds a layout whose ScrollView root wraps a LinearLayout that contains an included header. The
 * static tables place that include inside the LinearLayout with its binding in slot 2 and map ids
 * to slots 3 to 18; the constructor casts them in base-constructor order, keeps both containers
 * and requests a rebind. Invalidation, pending checks, binding execution and the lifecycle owner
 * all reach the header as well, and header changes set their own bit here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class OtpVerificationBinding extends OtpVerificationBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ScrollView scrollRoot;

    public long dirtyFlags = -1;

    public OtpVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the slot count: 0 the ScrollView, 1 the LinearLayout, 2 the header and 3 to 18 the
        // ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    // Views are mapped once and the same array feeds every field.
    private OtpVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the id-to-field path: et1 maps to slot 8, which becomes digitOne;
        // mainOtpEditText is slot 6, which becomes otpInput; sendOtpTextButton is slot 18, which
        // becomes sendOtpButton.
        super(bindingComponent, root, 1
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (BackHeaderBinding) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[15]
                , (EditText) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[16]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[14]
                , (AppCompatTextView) bindings[4]
        );
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // The LinearLayout at index 1 is the parent that sIncludes names for the header include.
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so a pending header bit 0x1 gives way to the full-invalidate
                // bit 0x2; the header is invalidated too, because executeBindings runs its
                // bindings as well.
                dirtyFlags = 0x2L;
        }
        this.loginHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock since the header keeps its own flags; a parent with clean flags
        // still reports pending work while the header has some.
        if (loginHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Field id 0 stands for any change in the included header.
    protected boolean onFieldChange_loginHeader(BackHeaderBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChange_loginHeader((BackHeaderBinding) object, fieldId);
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs after the flags are reset, so a header change arriving while the header executes
        // sets 0x1 again and is not lost.
        executeBindingsOn(loginHeader);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The parent is set first and then the header, so both use the same owner.
        loginHeader.setLifecycleOwner(lifecycleOwner);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The include tagged app_login_header_layout sits in the view at index 1 and its binding
        // goes to slot 2.
        sIncludes.setIncludes(1, new String[] {"app_login_header_layout"}, new int[] {2}, new int[] {R.layout.app_login_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewGif, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.relativeLayoutCode, 5);
        sViewsWithIds.put(R.id.mainOtpEditText, 6);
        sViewsWithIds.put(R.id.otpLayout, 7);
        sViewsWithIds.put(R.id.et1, 8);
        sViewsWithIds.put(R.id.et2, 9);
        sViewsWithIds.put(R.id.et3, 10);
        sViewsWithIds.put(R.id.et4, 11);
        sViewsWithIds.put(R.id.et5, 12);
        sViewsWithIds.put(R.id.et6, 13);
        sViewsWithIds.put(R.id.textViewTroubleVerification, 14);
        sViewsWithIds.put(R.id.linearResend, 15);
        sViewsWithIds.put(R.id.otpTimerText, 16);
        sViewsWithIds.put(R.id.resendOtpText, 17);
        sViewsWithIds.put(R.id.sendOtpTextButton, 18);
    }

}
