/*
 * Binds an order-tracking row by mapping twelve view slots, the root LinearLayout plus eleven
 * views found by id, and passing those eleven to OrderTrackBinding. The layout binds no variables,
 * so mDirtyFlags is the only state: invalidateAll() sets one pending bit and schedules a pass,
 * executeBindings() clears it, and hasPendingBindings() reads it. onFieldChange() always returns
 * false because no field is observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class OrderTrackBindingImpl extends OrderTrackBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 11; the highest, 11 for the rider-chat count, is why mapBindings
        // is asked for twelve slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageStatus, 1);
        sViewsWithIds.put(R.id.imageLine, 2);
        sViewsWithIds.put(R.id.textViewName, 3);
        sViewsWithIds.put(R.id.textViewOrder, 4);
        sViewsWithIds.put(R.id.textViewTime, 5);
        sViewsWithIds.put(R.id.grid, 6);
        sViewsWithIds.put(R.id.textViewTrack, 7);
        sViewsWithIds.put(R.id.textViewCall, 8);
        sViewsWithIds.put(R.id.chatRiderLayout, 9);
        sViewsWithIds.put(R.id.textViewChatRider, 10);
        sViewsWithIds.put(R.id.chatRiderCount, 11);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public OrderTrackBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 12, null, sViewsWithIds));
    }

    private OrderTrackBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Arguments follow OrderTrackBinding's parameter order, so slot 11 comes first and slot 7
        // comes last.
        super(bindingComponent, root_, 0
                , (TextView) bindings[11]
                , (LinearLayout) bindings[9]
                , (GridLayout) bindings[6]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The write is made under the same lock as hasPendingBindings() and invalidateAll(), so a
        // reader on another thread sees the cleared value.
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
            // Overwrites the -1 set at declaration, so after construction hasPendingBindings() reports one pending
            // bit until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
