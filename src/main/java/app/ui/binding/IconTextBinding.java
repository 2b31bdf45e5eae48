/*
 * Abstract binding base that exposes an icon ImageView and a label TextView as final fields. Both
 * are assigned once, right after ViewDataBinding's own setup, from views the subclass supplies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView label;
    public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

}
