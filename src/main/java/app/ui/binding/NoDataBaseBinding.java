/*
 * Abstract base whose constructor takes an ImageView, a ProgressBar, a TextView and a LinearLayout
 * in a fixed order and passes the binding component, root and local field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NoDataBaseBinding extends ViewDataBinding {

    public NoDataBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageView imageViewAENoData
        , ProgressBar progressBarAELoader
        , TextView textViewAENoData
        , LinearLayout textViewRetry
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
