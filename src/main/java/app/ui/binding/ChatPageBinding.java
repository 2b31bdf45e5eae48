/*
 * Binds a page made of a root LinearLayout, an included rider chat header and a RecyclerView, and
 * keeps the header binding in step with this one. The constructor maps the views into a three-slot
 * array (0 root, 1 header, 2 recycler), passes the recycler to the base class and marks everything
 * dirty. Invalidation, pending checks, lifecycle owner and execution are each forwarded to the
 * header. No variables or observed fields are handled, so the only dirty bit is the full-rebind
 * flag 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

public class ChatPageBinding extends RecyclerPageBaseBinding {

    /**
     * Declares one include: the header layout sits directly under the root (index 0), and its
     * binding is stored at index 1.
     */
    public static final IncludedLayouts includes;
    /**
     * Maps view ids not covered by the include to their slot in the bindings array; the recycler
     * goes to slot 2.
     */
    public static final SparseIntArray viewIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        includes = new IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"rider_chat_header"}, new int[]{1}, new int[]{R.layout.rider_chat_header});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.chatPageRecyclerView, 2);
    }

    public final ChatRiderCardBaseBinding chatHeader;

    public ChatPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array that mapBindings fills, one slot per index from 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ChatPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
        );
        this.chatHeader = (ChatRiderCardBaseBinding) bindings[1];
        // Registers the header as a child binding so that it rebinds and follows the lifecycle
        // together with this one.
        setContainedBinding(this.chatHeader);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that was used to find the root during mapping, now that the view
        // is captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The header is invalidated too, so hasPendingBindings stays true until both bindings have
        // run.
        chatHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The page counts as pending while the header still has work, even if this binding's own
        // flags are clear.
        if (chatHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same owner, so any LiveData it observes shares this screen's
        // lifecycle.
        chatHeader.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flags before running the header, so a change made during execution sets
            // them again for the next pass.
            this.dirtyFlags = 0;
        }
        // This binding writes to no views itself, so execution consists only of running the
        // header's pending bindings.
        executeBindingsOn(chatHeader);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
