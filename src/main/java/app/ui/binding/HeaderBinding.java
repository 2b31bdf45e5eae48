package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

/**
 * Header card binding that includes a bottom shadow layout inside the root card.
 */
public class HeaderBinding extends HeaderBaseBinding {

    public static final ViewDataBinding.f_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.f_2(4);
        // The include sits in the view at index 0 (rootCard), and its binding fills index 1. The
        // ids start at 2.
        sIncludes.a(0, new String[]{"bottomshdow"}, new int[]{1}, new int[]{R.layout.bottomshdow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBack, 2);
        sViewsWithIds.put(R.id.headerTitle, 3);
    }
    public long mDirtyFlags = -1L;
    // views
    public final BottomShadowBinding bottomShadowBinding;
    public final CardView rootCard;

    public HeaderBinding(d.k.e_2 bindingComponent, View root) {
        // 4 slots: the root, the include, and ids 2 and 3.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderBinding(d.k.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (TextView) bindings[3]
                ,(ImageView) bindings[2]
        );
        this.bottomShadowBinding = (BottomShadowBinding) bindings[1];
        // The link is set only when the include is present.
        if (this.bottomShadowBinding != null) {
            this.bottomShadowBinding.k_3 = this;
        }
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        root.setTag(d.k.i.a.dataBinding, this);

        i();
    }
    @Override
    public void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        bottomShadowBinding.d();
    }
    @Override
    public boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomShadowBinding.g()) {
            return true;
        }
        return false;
    }
    @Override
    public void i() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The included binding is flagged as well, so g() stays true while either binding has
        // pending bits.
        bottomShadowBinding.i();
        p();
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void s(d.p.l_2 lifecycleOwner) {
        super.s(lifecycleOwner);
        // Forwards the same lifecycle owner to the included binding.
        bottomShadowBinding.s(lifecycleOwner);
    }

}
