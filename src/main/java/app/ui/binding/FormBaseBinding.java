/*
 * Abstract base whose constructor takes a form's seventeen views in a fixed order, among them a
 * LoadingButton, two AppCompatEditText inputs and several AppCompatTextView labels, and passes the
 * binding component, root and local field count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.custom.LoadingButton;

public abstract class FormBaseBinding extends ViewDataBinding {

    /**
     * Subclasses must supply every view in exactly this order, since arguments are matched by
     * position and several share a type.
     */
    public FormBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , Button buttonCaldondonceee
        , LinearLayout buttonLayoutCaldondonceee
        , LinearLayout formFullViews
        , LoadingButton loginFormButton
        , Button mainFilterButton
        , ImageView mobileCountryFlag
        , ImageView mobileTypeDownArrow
        , LinearLayout mobileTypeLl
        , AppCompatEditText phoneNumberEditText
        , LinearLayout phoneNumberView
        , AppCompatTextView phoneNumberView2
        , LinearLayout phoneNumberViewFull
        , AppCompatEditText textLoginEmail
        , AppCompatTextView textLoginForgotPassword
        , AppCompatTextView textLoginTitleSloganOne
        , AppCompatTextView textLoginTitleSloganTwo
        , AppCompatTextView textLoginWith
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
