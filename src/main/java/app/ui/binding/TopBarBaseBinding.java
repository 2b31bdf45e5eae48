/*
 * Abstract binding base for a top bar screen that takes toolbar, tab and layout views plus an
 * included AppBackHeaderBinding. Of these it keeps only the included binding, as the field topBar.
 * Subclasses map the layout and pass the views in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TopBarBaseBinding extends ViewDataBinding {

    public final AppBackHeaderBinding topBar;

    public TopBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageViewDislike
        , RelativeLayout imageViewDislikeLayout
        , LinearLayout imageViewFavLayout
        , ImageView imageViewFavourite
        , RelativeLayout imageViewShareLayout
        , LinearLayout llToolbarHotelName
        , LinearLayout mainTabLine
        , LinearLayout mainTabOff
        , LinearLayout mainTabOn
        , AppCompatTextView tabOff
        , LinearLayout tabOn
        , AppCompatTextView tabReviews
        , LinearLayout tabs
        , RelativeLayout toolTools
        , LinearLayout toolbarCard
        , TextView toolbarTitle
        , AppBackHeaderBinding topBar
        , TextView endTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        // The included binding is registered as contained only when it is present. A null topBar
        // is still stored as is.
        if (topBar != null) {
            setContainedBinding(topBar);
        }
    }

}
