/*
 * Builds the order review binding: mapBindings walks the inflated layout once and fills a 22-slot
 * array, the base constructor receives twenty-one views by position, and the root LinearLayout is
 * kept in a field. Nothing is bound to data, so construction sets the dirty flag and schedules a
 * rebind, and executeBindings only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class ReviewOrderBindingImpl extends ReviewOrderBinding  {

    /**
     * Twenty-one ids mapped to slots 1 to 21; slot 0 is not listed and is read below as the root.
     * The sinupView id fills slot 21, which the base constructor receives as sinupTextView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratingShopDetails, 1);
        sViewsWithIds.put(R.id.imageHIPic, 2);
        sViewsWithIds.put(R.id.textMDIName, 3);
        sViewsWithIds.put(R.id.textBikeTaxi, 4);
        sViewsWithIds.put(R.id.textMDIOrder, 5);
        sViewsWithIds.put(R.id.textMDIPrice, 6);
        sViewsWithIds.put(R.id.resterntreviewtitle, 7);
        sViewsWithIds.put(R.id.ratingBarRestaurant, 8);
        sViewsWithIds.put(R.id.editTextReviewRestaurant, 9);
        sViewsWithIds.put(R.id.reviewRestaurantLength, 10);
        sViewsWithIds.put(R.id.linearRateOrderDriver, 11);
        sViewsWithIds.put(R.id.ratingBarDriver, 12);
        sViewsWithIds.put(R.id.editTextReviewDriver, 13);
        sViewsWithIds.put(R.id.reviewDriverLength, 14);
        sViewsWithIds.put(R.id.replaylayout, 15);
        sViewsWithIds.put(R.id.replayresname, 16);
        sViewsWithIds.put(R.id.replytext, 17);
        sViewsWithIds.put(R.id.linearSkip, 18);
        sViewsWithIds.put(R.id.loadingSubmit, 19);
        sViewsWithIds.put(R.id.linearSubmit, 20);
        sViewsWithIds.put(R.id.sinupView, 21);
    }
    // views
    public final LinearLayout root;

    public ReviewOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 is the array size: slots 0 through 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private ReviewOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor's parameters: editTextReviewDriver comes first
        // from slot 13, then editTextReviewRestaurant from slot 9, and so on. A cast throws
        // ClassCastException if a slot holds another widget type.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (com.welmeto.ordering.custom.LoadingButton) bindings[19]
            , (android.widget.RatingBar) bindings[12]
            , (android.widget.RatingBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
        );
        // bindings[0] is not passed to the base class; it is only cast, stored here and has its
        // plain tag cleared.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // Tags the root parameter with this binding under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit; assigning rather than ORing is enough because no other bit is set after
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a flag set on another thread is seen here.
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
    public void executeBindings() {
        // Only resets the flag and writes no view, so hasPendingBindings becomes false once this
        // has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
