/*
 * Abstract base whose constructor takes an image and three text views in a fixed order and passes
 * the binding component, root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextsBaseBinding extends ViewDataBinding {

    public ImageTextsBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageView imageView
        , TextView textVie
        , TextView textView1
        , TextView textView2
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
