/*
 * Abstract base for a shop summary binding; its constructor takes name, image, cuisine, rating,
 * time and price views and initialises ViewDataBinding with the component, root and local field
 * count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShopSummaryBinding extends ViewDataBinding {

    public ShopSummaryBinding(Object bindingComponent, View root_, int localFieldCount
        , TextView shopName
        , ImageView shopImage
        , TextView shopCuisine
        , TextView shopRating
        , TextView shopTime
        , TextView shopPrice
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
}
