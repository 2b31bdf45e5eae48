/*
 * Binds a layout whose LinearLayout root holds six tagged views. The constructor casts them from a
 * seven-slot array into ShopSummaryBinding's constructor and keeps the root. No fields are
 * observed, so the dirty flags only track one pending full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class RideStatusBinding extends ShopSummaryBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.rideImageStatus, 1);
        viewIdMap.put(R.id.rideImageLine, 2);
        viewIdMap.put(R.id.rideStatusName, 3);
        viewIdMap.put(R.id.rideStatusDescription, 4);
        viewIdMap.put(R.id.rideStatusTime, 5);
        viewIdMap.put(R.id.rideStatusCall, 6);
    }
    public final android.widget.LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public RideStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    // Views are mapped once and the same array feeds every field.
    private RideStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: rideImageLine from slot 2 is cast to TextView
        // first, then rideImageStatus from slot 1 as ImageView, then slots 6, 4, 3 and 5 for call,
        // description, name and time.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Every dirtyFlags write here holds the instance lock, so hasPendingBindings and
        // executeBindings see a consistent value.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells ViewDataBinding that no rebind is needed; there are no local
        // fields to report.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
