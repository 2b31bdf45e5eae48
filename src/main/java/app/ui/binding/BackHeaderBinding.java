/*
 * Abstract binding type for a header layout whose back image view is exposed as a public final
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BackHeaderBinding extends ViewDataBinding {
    public final AppCompatImageView backImage;

    /**
     * A subclass resolves the image view from the layout and passes it in to be stored.
     */
    public BackHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
    }
}
