/*
 * Abstract base that keeps the one TextView it receives as the public textView field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
    public final TextView textView;

    public SingleTextBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.textView = textView;
    }

}
