/*
 * Abstract binding for the car-rental payment screen, holding the wallet, cash and online payment
 * cards with their selection icons and descriptions, the amount and currency text, the booking
 * button, the progress views and an included toolbar binding as public final fields. A subclass
 * resolves every view from the layout and passes them all in one constructor call, so the
 * parameter order here must match its casts. The toolbar is a nested binding and is registered as
 * contained so the two bindings stay linked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.common.OtpEditText;

public abstract class CarRentalPaymentBinding extends ViewDataBinding {
    public final TextView amountToPay;
    public final LinearLayout bookingButton;
    public final LinearLayout cashDescLayout;
    public final CardView cashLayout;
    public final AppCompatImageView cashSelection;
    public final TextView currencySymbol;
    public final TextView onlineDescLayout;
    public final CardView onlineLayout;
    public final AppCompatImageView onlineSelection;
    public final FrameLayout processProgress;
    public final TextView walletDescView;
    public final TextView walletErrorView;
    public final CardView walletLayout;
    public final TextView walletPopupButton;
    public final AppCompatImageView walletSelection;
    public final TextView disableCodText;
    public final TaxiToolbarBinding taxiToolbar;
    public final ProgressBar paymentProgressBar;

    /**
     * Arguments arrive in the same order as the subclass's casts; swapping two of the same type,
     * such as two TextViews, would still compile but wire the wrong view to a field.
     */
    public CarRentalPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountToPay
        , LinearLayout bookingButton
        , LinearLayout cashDescLayout
        , CardView cashLayout
        , AppCompatImageView cashSelection
        , TextView currencySymbol
        , TextView onlineDescLayout
        , CardView onlineLayout
        , AppCompatImageView onlineSelection
        , FrameLayout processProgress
        , OtpEditText requestChangeAmount
        , TextView walletDescView
        , TextView walletErrorView
        , CardView walletLayout
        , TextView walletPopupButton
        , AppCompatImageView walletSelection
        , TextView disableCodText
        , TaxiToolbarBinding taxiToolbar
        , ProgressBar paymentProgressBar
    ) {
        // ViewDataBinding is set up before any field is stored, so the base state exists when the
        // toolbar is registered below.
        super(_bindingComponent, _root, _localFieldCount);
        this.amountToPay = amountToPay;
        this.bookingButton = bookingButton;
        this.cashDescLayout = cashDescLayout;
        this.cashLayout = cashLayout;
        this.cashSelection = cashSelection;
        this.currencySymbol = currencySymbol;
        this.onlineDescLayout = onlineDescLayout;
        this.onlineLayout = onlineLayout;
        this.onlineSelection = onlineSelection;
        this.processProgress = processProgress;
        this.walletDescView = walletDescView;
        this.walletErrorView = walletErrorView;
        this.walletLayout = walletLayout;
        this.walletPopupButton = walletPopupButton;
        this.walletSelection = walletSelection;
        this.disableCodText = disableCodText;
        this.taxiToolbar = taxiToolbar;
        // the included toolbar binding points back to this containing binding
        if (taxiToolbar != null) {
            setContainedBinding(taxiToolbar);
        }
        this.paymentProgressBar = paymentProgressBar;
    }
}
