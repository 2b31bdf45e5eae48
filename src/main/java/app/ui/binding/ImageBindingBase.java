/*
 * Abstract data-binding base that keeps one ImageView for subclasses and callers, and passes
 * component, root and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {

    public final ImageView imageView;

    public ImageBindingBase(Object component, View root, int localFieldCount,
          ImageView imageView) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
    }
}
