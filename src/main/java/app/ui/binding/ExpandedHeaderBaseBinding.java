/*
 * Abstract data-binding base for the expanded header layout. Its constructor forwards the binding
 * component, root view and local field count to ViewDataBinding, and the subclass supplies the
 * mapped views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandedHeaderBaseBinding extends ViewDataBinding {
    public ExpandedHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ResHeaderImageExpand, TextView clearcart, TextView loginView, TextView rMenuTextViewClosedExpand,
            ImageView rMenuToolbarImageViewBack, TextView textViewCuisineExpand, TextView textViewTitleExpand,
            TextView textViewTrack) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
