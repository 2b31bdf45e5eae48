/*
 * Abstract base for a collapsed restaurant header binding; its constructor takes the back image,
 * closed notice, title, cuisine, rating and shop-time views and initialises ViewDataBinding with
 * the component, root and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RestaurantCollapseBinding extends ViewDataBinding {

    public RestaurantCollapseBinding(Object bindingComponent, View root_, int localFieldCount
        , ImageView rMenuCollapseImageViewBack
        , TextView rMenuTextViewClosed
        , LinearLayout shopTimeLayout
        , TextView textViewCuisine
        , TextView textViewResTime
        , TextView textViewTitleCollapse
        , TextView textViewUserRating
        , LinearLayout userRatingLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
}
