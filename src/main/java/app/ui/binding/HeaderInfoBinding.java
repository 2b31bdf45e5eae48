/*
 * Abstract binding base for a header layout. Its constructor sends component, root and local field
 * count to ViewDataBinding and also receives the header's layout, icon and text views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderInfoBinding extends ViewDataBinding {
    public HeaderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , View headerIcon
        , TextView headerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
