/*
 * Holds the six views of a coupon dialog as public final fields, after passing the binding
 * component, root and local field count up to ViewDataBinding. It does no binding work itself:
 * subclasses map the layout and pass the views in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.custom.SquareImageView;

public abstract class CouponBaseBinding extends ViewDataBinding {

    public final AppCompatImageView closeButton;

    public final TextView couponCode;

    public final SquareImageView couponImage;

    public final TextView couponOfferDescription;

    public final TextView couponOfferName;

    public final LinearLayout okayButton;

    public CouponBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView couponCode
        , SquareImageView couponImage
        , TextView couponOfferDescription
        , TextView couponOfferName
        , AppCompatImageView closeButton
        , LinearLayout okayButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned in a different order from the parameters. Each one still takes the
        // parameter of its own name.
        this.closeButton = closeButton;
        this.couponCode = couponCode;
        this.couponImage = couponImage;
        this.couponOfferDescription = couponOfferDescription;
        this.couponOfferName = couponOfferName;
        this.okayButton = okayButton;
    }

}
