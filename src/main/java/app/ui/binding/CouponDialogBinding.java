/*
 * Maps an inflated coupon dialog into seven slots and hands slots 1 to 6 to CouponBaseBinding,
 * keeping slot 0, the root LinearLayout, as mRoot. Binding state is one dirty flag guarded by the
 * instance lock. invalidateAll() sets it to 0x1L and schedules a rebind, executeBindings() clears
 * it, and hasPendingBindings() tests it. Nothing observable is registered, so the flag changes
 * only through these calls.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.SquareImageView;

public class CouponDialogBinding extends CouponBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewClose, 1);
        sViewsWithIds.put(R.id.couponImage, 2);
        sViewsWithIds.put(R.id.couponOfferName, 3);
        sViewsWithIds.put(R.id.couponOfferDescription, 4);
        sViewsWithIds.put(R.id.couponCodeView, 5);
        sViewsWithIds.put(R.id.okayButton, 6);
    }
    public long mDirtyFlags = -1L;
    // views

    public final LinearLayout mRoot;

    public CouponDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the highest slot in sViewsWithIds plus one. With 6, the okay button's slot 6
        // would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CouponDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The code view from slot 5 goes first and the close image from slot 1 goes fifth,
        // matching the base constructor's parameter order.
        super(bindingComponent, root, 0 ,(TextView) bindings[5]
                , (SquareImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[6]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // The root's layout tag has already been read by mapBindings() and is cleared here.
        // setRootTag() then ties this binding to root.
        this.mRoot.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // A long write is not atomic in Java without a lock. hasPendingBindings() reads under the same lock, so it
        // never sees half a value.
        synchronized (this) {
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
