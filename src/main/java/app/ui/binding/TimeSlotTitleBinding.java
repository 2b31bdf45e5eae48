package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

/**
 * Single-title binding: the RelativeLayout root is at 0 and the title text view is at 1.
 */
public class TimeSlotTitleBinding extends TimeSlotTitleBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewSLTitle, 1);
    }
    public long mDirtyFlags = -1L;
    // views

    public final RelativeLayout mRoot;

    public TimeSlotTitleBinding(d.k.e_2 bindingComponent, View root) {
        // 2 slots: the root plus the one id.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TimeSlotTitleBinding(d.k.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        root.setTag(d.k.i.a.dataBinding, this);

        // Marks the binding dirty with 0x1L, replacing the initial -1L, before p() is called.
        i();
    }
    @Override
    public void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void i() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
