/*
 * Abstract base for a cart restaurant row binding; its constructor initialises ViewDataBinding
 * with the binding component, root view and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CartResBinding extends ViewDataBinding {

    public CartResBinding(Object bindingComponent, View root_, int localFieldCount
        , TextView cartResCusineText
        , ImageView cartResImage
        , TextView cartResNameText
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
}
