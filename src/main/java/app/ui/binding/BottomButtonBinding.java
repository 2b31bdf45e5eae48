/*
 * Abstract binding for a layout with a text view and an action button; it keeps both views and the
 * click listener, and a subclass applies the listener to the button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BottomButtonBinding extends ViewDataBinding {
    public final AppCompatTextView bottomAppText;
    public final Button actionButton;

    /**
     * Latest listener given to setClickListener; BottomButtonBindingImpl reads it in
     * executeBindings and attaches it to actionButton.
     */
    public View.OnClickListener clickListener;

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public BottomButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView bottomAppText, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAppText = bottomAppText;
        this.actionButton = actionButton;
    }

}
