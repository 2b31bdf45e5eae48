/*
 * Abstract ViewDataBinding base for a header layout; it takes a title text view and a back image
 * but passes only the component, root and local field count to its superclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBaseBinding extends ViewDataBinding {

    public HeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerTitle
        , ImageView imageViewBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
