/*
 * Base toolbar binding that receives five toolbar views from its subclass and keeps none, leaving
 * only the root and base-class behaviour reachable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RestaurantToolbarBinding extends ViewDataBinding {

    public RestaurantToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView clearCart, TextView login, ImageView back, TextView cartTitle, TextView textViewTrack) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
