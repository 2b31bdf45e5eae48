/*
 * Abstract data-binding base that stores an image view and two text views (ivBackNav, titleView,
 * rideDetailButton) as public final fields for subclasses and callers. It passes component, root
 * and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextIconBindingBase extends ViewDataBinding {

    public final AppCompatImageView ivBackNav;

    public final AppCompatTextView titleView;

    public final AppCompatTextView rideDetailButton;

    public TextIconBindingBase(Object component, View root, int localFieldCount,
                                  AppCompatImageView ivBackNav,
                                  AppCompatTextView titleView,
                                  AppCompatTextView rideDetailButton) {
        super(component, root, localFieldCount);
        this.ivBackNav = ivBackNav;
        this.titleView = titleView;
        this.rideDetailButton = rideDetailButton;
    }
}
