/*
 * Builds the chat screen binding from three slots: the root, the included back header at slot 1
 * and the RecyclerView at slot 2. The header is the single local field, so its changes arrive
 * through onFieldChange() and set bit 0x1, while invalidateAll() sets 0x2 and also invalidates the
 * header. executeBindings() clears this binding's flags and then runs the header's bindings, and
 * the lifecycle owner is passed down to the header.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class ChatBotBindingImpl extends ChatBotBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three slots, matching the count given to mapBindings; the include sits under the root at
        // slot 0 and lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"app_back_header_layout"}
            , new int[] {1}
            , new int[] {R.layout.app_back_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderChatBotRecyclerView, 2);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ChatBotBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }

    private ChatBotBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // One local field, the header include, which onFieldChange() sees as localFieldId 0.
        super(bindingComponent, root_, 1
                , (AppBackHeaderBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
           mDirtyFlags = 0;
        }
        executeBindingsOn(appBackHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header keeps separate flags, so pending work there counts even when this binding is
        // clean.
        if (appBackHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops any pending 0x1 from a header change, but executeBindings()
            // treats both bits the same, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        appBackHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBackHeader(AppBackHeaderBinding appBackHeader, int fieldId) {
        // Any fieldId other than 0 is ignored and returns false, so no rebind is scheduled for it.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBackHeader.setLifecycleOwner(lifecycleOwner);
    }
}
