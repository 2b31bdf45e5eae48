/*
 * Abstract binding for a dialog's button row, exposing the positive and negative buttons and their
 * container as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    public final Button positiveButton;
    public final LinearLayout buttonContainer;
    public final Button negativeButton;

    /**
     * Both buttons share the Button type, so swapping them in a subclass's argument list would
     * compile but invert the two actions.
     */
    public DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button positiveButton
        , LinearLayout buttonContainer
        , Button negativeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.buttonContainer = buttonContainer;
        this.negativeButton = negativeButton;
    }
}
