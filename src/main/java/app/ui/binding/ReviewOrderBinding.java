/*
 * Base binding for an order review screen with separate rating bars and review text fields for the
 * restaurant and the driver, skip and submit controls including a LoadingButton, and reply and
 * order summary texts. It receives twenty-one views from its subclass and stores none of them, so
 * callers reach only the root and base-class behaviour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.custom.LoadingButton;

public abstract class ReviewOrderBinding extends ViewDataBinding {

    public ReviewOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editTextReviewDriver, EditText editTextReviewRestaurant, ImageView imageHIPic, LinearLayout linearRateOrderDriver
        , LinearLayout linearSkip, LinearLayout linearSubmit, LoadingButton loadingSubmit, RatingBar ratingBarDriver
        , RatingBar ratingBarRestaurant, RelativeLayout ratingShopDetails, LinearLayout replaylayout, TextView replayresname, TextView replytext
        , TextView resterntreviewtitle, TextView reviewDriverLength, TextView reviewRestaurantLength, TextView sinupTextView,
        TextView textBikeTaxi, TextView textMDIName, TextView textMDIOrder, TextView textMDIPrice) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
