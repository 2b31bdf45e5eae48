/*
 * Abstract base that exposes the ProgressBar and an included ToolbarBinding as public fields,
 * linking the toolbar as a contained binding when it is present; it also takes a FrameLayout
 * argument first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class RalleNixFragmentBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final ToolbarBinding toolbarBinding;

    public RalleNixFragmentBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , FrameLayout fragmentContainer
        , ProgressBar progressBar
        , ToolbarBinding toolbarBinding
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
    }

}
