/*
 * Abstract binding for a chat screen built from an included back-header layout and a RecyclerView,
 * exposing the header as a nested binding field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatBotBinding extends ViewDataBinding {
    public final AppBackHeaderBinding appBackHeader;

    /**
     * A null header is stored as is and left unregistered as a contained binding.
     */
    public ChatBotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBackHeaderBinding appBackHeader
        , RecyclerView orderChatBotRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBackHeader = appBackHeader;
        // the included header binding points back to this containing binding
        if (appBackHeader != null) {
            setContainedBinding(appBackHeader);
        }
    }
}
