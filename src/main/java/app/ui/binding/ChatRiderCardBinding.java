/*
 * Binds a card layout whose root is a CardView. One call to ViewDataBinding.mapBindings fills a
 * seven-slot array, and the constructor casts the root and six tagged views out of it. No fields
 * are observed, so dirtyFlags only records that a full rebind is due, and executing bindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class ChatRiderCardBinding extends ChatRiderCardBaseBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * use 1 to 6 and mapBindings is asked for 7 slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imageViewBack, 1);
        viewIdMap.put(R.id.chatPageRiderIcon, 2);
        viewIdMap.put(R.id.chatPageRiderName, 3);
        viewIdMap.put(R.id.chatPageRiderChatStausIcon, 4);
        viewIdMap.put(R.id.chatPageRiderChatStatus, 5);
        viewIdMap.put(R.id.chatPageRiderChatCall, 6);
    }
    public final androidx.cardview.widget.CardView rootView;

    /**
     * Field initializers run after super returns, so this -1 is replaced with 0x1 by the
     * constructor's invalidateAll call before construction ends.
     */
    public long dirtyFlags = -1;

    public ChatRiderCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    // Views are mapped once and the same array feeds every field.
    private ChatRiderCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 6, the call image,
        // comes first and slot 1, the back image, last.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
        );
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootView.setTag(null);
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
