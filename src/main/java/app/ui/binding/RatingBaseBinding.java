package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * ratingFour is a RatingBar, ratingStarBg is a plain View, and the other rating views are
 * TextViews. Each subclass cast must match.
 */
public abstract class RatingBaseBinding extends ViewDataBinding {

    public RatingBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , LinearLayout imageViewCP
        , TextView ratingFive
        , RatingBar ratingFour
        , TextView ratingOne
        , View ratingStarBg
        , TextView ratingThree
        , TextView ratingTwo
        , TextView textView5
        , TextView textViewISFLength
        , TextView textViewSFDesc
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
