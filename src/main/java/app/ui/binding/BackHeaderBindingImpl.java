package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

/**
 * Binds the back header layout; the image view is the only mapped id and nothing is bound to data.
 */
public class BackHeaderBindingImpl extends BackHeaderBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // One id in slot 1 plus the root in slot 0 gives the 2 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_imageView, 1);
    }

    public final RelativeLayout rootLayout;

    public long mDirtyFlags = -1L;

    public BackHeaderBindingImpl(d.k.e_2 bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.l(bindingComponent, root_, 2, null, sViewsWithIds));
    }

    private BackHeaderBindingImpl(d.k.e_2 bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
                , (AppCompatImageView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root_.setTag(d.k.i.a.dataBinding, this);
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
            // Overwrites the initial -1, leaving one pending bit for c() to clear.
            mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
