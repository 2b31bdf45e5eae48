package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes an icon and two text views, all passed in by the subclass from its
 * mapped views.
 */
public abstract class TextIconBindingBase extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public final AppCompatTextView primaryText;

    public final AppCompatTextView secondaryText;

    public TextIconBindingBase(Object component, View root, int localFieldCount,
                                  AppCompatImageView iconView,
                                  AppCompatTextView primaryText,
                                  AppCompatTextView secondaryText) {
        super(component, root, localFieldCount);
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
