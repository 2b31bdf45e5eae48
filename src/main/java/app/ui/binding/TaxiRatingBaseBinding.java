/*
 * Abstract data-binding base for the taxi rating layout. Its constructor takes the mapped views,
 * including a LoadingButton from the app's custom package, and forwards only the binding
 * component, root and local field count to ViewDataBinding.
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

public abstract class TaxiRatingBaseBinding extends ViewDataBinding {
    public TaxiRatingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView bookingRiderImage, EditText editTextReviewTaxi, LinearLayout linearSkip,
            LinearLayout linearSubmit, LoadingButton loadingSubmit, RatingBar ratingBarTaxiRating,
            RelativeLayout ratingBookingDetails, LinearLayout replaylayout, TextView replayresname,
            TextView replytext, TextView reviewTexiBookingLength, TextView sinupView, TextView textBookingAmount,
            TextView textBookingId, TextView textRiderName, TextView textTitleCarBooking) {
        // No view is stored at this level, so the subclass's rootLayout is the only view field
        // this binding holds.
        super(_bindingComponent, _root, _localFieldCount);
    }

}
