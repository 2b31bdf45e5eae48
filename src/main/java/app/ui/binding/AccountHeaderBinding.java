/*
 * Maps an inflated account header layout into five slots and hands the four id-mapped views to
 * ImageTextsBaseBinding, keeping slot 0 as the root card. Binding state is a single dirty flag
 * guarded by the instance lock. invalidateAll() sets the flag and schedules a rebind,
 * executeBindings() clears it without writing to any view, and hasPendingBindings() tests it. No
 * observable field is registered, so onFieldChange() never marks anything dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class AccountHeaderBinding extends ImageTextsBaseBinding  {

    /**
     * Keys are view ids and values are slot indexes in the array that mapBindings() fills. Ids use
     * slots 1 to 4, which leaves slot 0 for the root card.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBack, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        sViewsWithIds.put(R.id.loginView, 3);
        sViewsWithIds.put(R.id.profileView, 4);
    }
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then narrows it to 0x1L.
     */
    public long mDirtyFlags = -1L;
    // views

    public final CardView rootCard;


    public AccountHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private AccountHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the base constructor's parameter order, so the slots appear as 1, 3, 4,
        // 2. The leading 0 is the number of observable local fields.
        super(bindingComponent, root, 0 ,(ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void executeBindings() {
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
        // Returns false for every field, because a local field count of 0 means nothing is
        // observed.
        return false;
    }

}
