/*
 * Abstract data-binding base for a checkable item row: its constructor forwards the binding
 * component, root view and local field count to ViewDataBinding and exposes the include-parent
 * layout as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBaseBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;

    public CheckableItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkMDIItem, LinearLayout layoutCheckIncludeParent, TextView textMDIPrice, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = layoutCheckIncludeParent;
    }

}
