/*
 * Abstract data-binding base for an offer card layout. Its constructor takes the card's views and
 * passes the component, root view and observed-field count to ViewDataBinding, which runs the
 * rebinding from then on.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.custom.SquareImageView;

public abstract class CardBindingBase extends ViewDataBinding {

    public CardBindingBase(Object component, View root, int localFieldCount,
          TextView discountPrice,
          LinearLayout codelayout,
          LinearLayout comboOfferPriceLayout,
          SquareImageView couponImage,
          TextView itemDiscountPrice,
          TextView itemPrice,
          View offerCardCurveRightRound,
          LinearLayout offerCardLayout,
          TextView offerDescription,
          TextView offerName,
          TextView shopName,
          TextView tvItemOfferApply,
          TextView tvItemOfferCopy) {
        // localFieldCount sets how many observer slots ViewDataBinding keeps for this binding.
        super(component, root, localFieldCount);
    }
}
