/*
 * Declares the constructor that a rider card's concrete binding calls with its six views in a
 * fixed order, passing the binding component, root and local field count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChatRiderCardBaseBinding extends ViewDataBinding {

    public ChatRiderCardBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageView chatPageRiderChatCall
        , TextView chatPageRiderChatStatus
        , ImageView chatPageRiderChatStausIcon
        , ImageView chatPageRiderIcon
        , TextView chatPageRiderName
        , ImageView imageViewBack
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
