/*
 * Base cart header binding that accepts seven header views from its subclass but stores none of
 * them, so only the root and base-class behaviour are reachable through it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CartHeaderBinding extends ViewDataBinding {

    public CartHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cartResHeaderImage, TextView clearCart, ImageView back, TextView login, TextView cartResCuisine
    , TextView cartResTitle, TextView textViewTrack) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
