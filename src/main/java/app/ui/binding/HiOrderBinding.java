/*
 * Abstract binding for a screen built from two included layouts, a back header and a process
 * indicator. It stores both child bindings and registers each as contained in this one, so the
 * parent can drive them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HiOrderBinding extends ViewDataBinding {
    public final AppBackHeaderBinding backHeaderLayout;
    public final PilLabelBaseBinding processIndicatorLayout;

    public HiOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageHIPic, AppBackHeaderBinding backHeaderLayout, PilLabelBaseBinding processIndicatorLayout, TextView textViewCall, TextView textViewHIName, TextView textViewHIOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backHeaderLayout = backHeaderLayout;
        // Included bindings may be absent, so each is registered only when non-null.
        AppBackHeaderBinding appBackHeaderBinding = this.backHeaderLayout;
        if (appBackHeaderBinding != null) {
            // Marks this binding as the one containing the included layout.
            setContainedBinding(appBackHeaderBinding);
        }
        this.processIndicatorLayout = processIndicatorLayout;
        PilLabelBaseBinding pilLabelBaseBinding = this.processIndicatorLayout;
        if (pilLabelBaseBinding != null) {
            setContainedBinding(pilLabelBaseBinding);
        }
    }

}
