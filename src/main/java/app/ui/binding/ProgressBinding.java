/*
 * Abstract base for a layout holding a single ProgressBar; its constructor initialises
 * ViewDataBinding with the component, root and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public ProgressBinding(Object bindingComponent, View root_, int localFieldCount
        , ProgressBar progressBar
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
}
