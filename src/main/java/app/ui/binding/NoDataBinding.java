/*
 * Binds a layout with a LinearLayout root and four tagged views. mapBindings fills a five-slot
 * array, and the constructor casts its entries into the base constructor and keeps the root. With
 * no observed fields, the only state is dirtyFlags, which invalidateAll sets and executeBindings
 * clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class NoDataBinding extends NoDataBaseBinding  {

    /**
     * Slots 1 to 4 follow the ids in this order; the base constructor receives them as slots 1, 3,
     * 2, 4 to match its parameter types.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imageViewAENoData, 1);
        viewIdMap.put(R.id.textViewAENoData, 2);
        viewIdMap.put(R.id.progressBarAELoader, 3);
        viewIdMap.put(R.id.textViewRetry, 4);
    }
    public final android.widget.LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public NoDataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // Views are mapped once and the same array feeds every field.
    private NoDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears only the root's plain tag; the binding itself is then stored under the
        // dataBinding id key, which is where DataBindingUtil.getBinding looks for it on the view.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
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
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
