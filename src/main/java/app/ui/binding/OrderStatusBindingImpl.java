/*
 * Binds an order-status header card, with a back image, title, track and login texts, a clear-cart
 * text and a row of chat and call icons. It maps nine slots and passes eight of the views to
 * AppBackHeaderBinding, and the root is a CardView at slot 0. No variables are bound, so
 * mDirtyFlags only records a pending pass, which invalidateAll() sets and executeBindings()
 * clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class OrderStatusBindingImpl extends AppBackHeaderBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 8 in this list, but the constructor reads them back in a different
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBack, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        sViewsWithIds.put(R.id.textViewTrack, 3);
        sViewsWithIds.put(R.id.loginView, 4);
        sViewsWithIds.put(R.id.clearcart, 5);
        sViewsWithIds.put(R.id.orderStatusIconLayout, 6);
        sViewsWithIds.put(R.id.orderStatusChatBot, 7);
        sViewsWithIds.put(R.id.orderStatusCall, 8);
    }

    public final CardView rootLayout;

    public long mDirtyFlags = -1L;

    public OrderStatusBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 9, null, sViewsWithIds));
    }

    private OrderStatusBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Casts follow AppBackHeaderBinding's parameter order, starting with the clear-cart text
        // from slot 5, so each slot must stay paired with the view type that parameter expects.
        super(bindingComponent, root_, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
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
        return false;
    }
}
