/*
 * Binds an offer card layout that observes no data. The public constructor maps the inflated view
 * tree into a 14-slot array, and the private constructor hands those slots to the superclass. The
 * dirty flag only records whether a binding pass is still due. executeBindings sets no view
 * values, so each pass just clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.SquareImageView;

public class OfferCardBinding extends DetailsSquareBaseBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offerCardCurveLayout, 1);
        sViewsWithIds.put(R.id.offerCardLayout, 2);
        sViewsWithIds.put(R.id.couponImage, 3);
        sViewsWithIds.put(R.id.shopName, 4);
        sViewsWithIds.put(R.id.offerName, 5);
        sViewsWithIds.put(R.id.offerDescription, 6);
        sViewsWithIds.put(R.id.codelayout, 7);
        sViewsWithIds.put(R.id.codeView, 8);
        sViewsWithIds.put(R.id.comboOfferPriceLayout, 9);
        sViewsWithIds.put(R.id.itemDiscountPrice, 10);
        sViewsWithIds.put(R.id.itemPrice, 11);
        sViewsWithIds.put(R.id.tvItemOfferCopy, 12);
        sViewsWithIds.put(R.id.tvItemOfferApply, 13);
    }

    /**
     * Starts at -1, so every bit counts as pending until the constructor's invalidateAll narrows
     * it to 1.
     */
    public long mDirtyFlags = -1;

    public final LinearLayout rootLayout;

    public OfferCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private OfferCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
              (TextView) bindings[8],
              (LinearLayout) bindings[7],
              (LinearLayout) bindings[9],
              (SquareImageView) bindings[3],
              (TextView) bindings[10],
              (TextView) bindings[11],
              (View) bindings[1],
              (LinearLayout) bindings[2],
              (TextView) bindings[6],
              (TextView) bindings[5],
              (TextView) bindings[4],
              (TextView) bindings[13],
              (TextView) bindings[12]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag that mapBindings read frees the view's tag. The root instead stores
        // this binding under the dataBinding tag, so the binding can be looked up from the view.
        this.rootLayout.setTag(null);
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
