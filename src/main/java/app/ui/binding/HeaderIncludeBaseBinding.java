/*
 * Abstract base that keeps an included TaxiRatingBaseBinding as its public headerBinding and, when
 * one is given, links it to this binding via setContainedBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderIncludeBaseBinding extends ViewDataBinding {
    /**
     * Null when the include is absent; nothing else here assigns it.
     */
    public final TaxiRatingBaseBinding headerBinding;

    public HeaderIncludeBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TaxiRatingBaseBinding headerBinding
        , LinearLayout imageViewCP
        , ImageView viewContract
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.headerBinding = headerBinding;
        if (this.headerBinding != null) {
            setContainedBinding(this.headerBinding);
        }
    }

}
