/*
 * Abstract base whose constructor takes eight views in a fixed order, including two RecyclerViews,
 * and passes the binding component, root and local field count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {

    /**
     * Types govern these arguments: textViewTakePhoto is a Button and textViewCart an ImageView.
     */
    public ListBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , LinearLayout imageViewCP
        , RecyclerView recyclerViewImageList
        , LinearLayout listLayout
        , RecyclerView recyclerViewList
        , Button textViewTakePhoto
        , ImageView textViewCart
        , TextView textViewTitle
        , Button views
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
