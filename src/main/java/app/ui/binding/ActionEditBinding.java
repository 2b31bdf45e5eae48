/*
 * Holds direct references to the views of an input row with an action button, handed in by a
 * concrete subclass that finds them in the inflated layout. The image view argument is accepted
 * but not stored, and subclasses must implement setClickListener to store and apply a click
 * handler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionEditBinding extends ViewDataBinding {

    public final LinearLayout actionLayout;
    public final Button actionButton;
    public final AppCompatEditText inputEditText;

    /**
     * Set through subclass implementations of setClickListener; this class itself never reads it.
     */
    public View.OnClickListener clickListener;

    public ActionEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView actionImageView, LinearLayout actionLayout, Button actionButton, AppCompatEditText inputEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.actionButton = actionButton;
        this.inputEditText = inputEditText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

}
