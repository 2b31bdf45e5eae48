/*
 * Binds a header card that contains an included shadow layout as a nested binding. mapBindings()
 * fills four slots: slot 0 is the root card, slot 1 is the included binding, and slots 2 and 3
 * hold the back image and title passed to HeaderBaseBinding. Rebind, execute, pending-work and
 * lifecycle calls are each forwarded to the included binding, so the two behave as one unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class HeaderBinding extends HeaderBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Registers, under parent slot 0, the include tagged bottomshdow. Its binding is created
        // from R.layout.bottomshdow and placed in slot 1.
        sIncludes.setIncludes(0, new String[]{"bottomshdow"}, new int[]{1}, new int[]{R.layout.bottomshdow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBack, 2);
        sViewsWithIds.put(R.id.headerTitle, 3);
    }
    public long mDirtyFlags = -1L;
    // views
    public final EmptyViewBinding bottomShadowBinding;
    public final CardView rootCard;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (TextView) bindings[3]
                ,(ImageView) bindings[2]
        );
        this.bottomShadowBinding = (EmptyViewBinding) bindings[1];
        // setContainedBinding() makes this binding the container of the included one. It is
        // skipped when slot 1 came back empty.
        if (this.bottomShadowBinding != null) {
            setContainedBinding(bottomShadowBinding);
        }
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, after this binding's own flag
        // has been cleared.
        executeBindingsOn(bottomShadowBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, so a caller that waits on
        // hasPendingBindings() also waits for the shadow layout.
        if (bottomShadowBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The included binding is flagged as well, so hasPendingBindings() stays true while either binding has
        // pending bits.
        bottomShadowBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as the outer one.
        bottomShadowBinding.setLifecycleOwner(lifecycleOwner);
    }

}
