/*
 * Abstract base that stores the RelativeLayout it receives as the public rootLayout field and also
 * takes a TextView argument after it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PilLabelBaseBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public PilLabelBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , RelativeLayout rootLayout
        , TextView textViewPILLabel
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
