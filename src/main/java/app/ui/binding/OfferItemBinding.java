/*
 * Holds references to the views of an offer card and binds no values to them; the dirty flag
 * exists only so pending work shows once after creation and is then cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.SquareImageView;

public class OfferItemBinding extends CardBindingBase {

    /**
     * Twelve view ids mapped to positions 1 to 12; position 0 is the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.offerCardCurveLayout, 1);
        sViewsWithIds.put(R.id.offerCardLayout, 2);
        sViewsWithIds.put(R.id.couponImage, 3);
        sViewsWithIds.put(R.id.offerName, 4);
        sViewsWithIds.put(R.id.offerDescription, 5);
        sViewsWithIds.put(R.id.codelayout, 6);
        sViewsWithIds.put(R.id.codeView, 7);
        sViewsWithIds.put(R.id.comboOfferPriceLayout, 8);
        sViewsWithIds.put(R.id.itemDiscountPrice, 9);
        sViewsWithIds.put(R.id.itemPrice, 10);
        sViewsWithIds.put(R.id.tvItemOfferCopy, 11);
        sViewsWithIds.put(R.id.tvItemOfferApply, 12);
    }

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;
    
    public OfferItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 13 slots cover the root at 0 plus the twelve id positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private OfferItemBinding(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false. The
        // 11th view argument is null rather than a bindings entry.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (SquareImageView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , null
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until the next executeBindings;
                // 1 is the only bit this class sets.
                mDirtyFlags = 1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing bound, a pass only clears the flags so hasPendingBindings reports false
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
