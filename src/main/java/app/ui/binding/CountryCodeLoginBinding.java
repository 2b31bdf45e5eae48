/*
 * Abstract binding for a phone login screen; it holds the country code and flag text, the phone
 * input, the header and Google login layouts and the submit button, plus one click listener that a
 * subclass applies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CountryCodeLoginBinding extends ViewDataBinding {
    public final AppCompatTextView countryCodeText;
    public final LinearLayout googleLoginLayout;
    public final AppCompatTextView countryFlagText;
    public final LinearLayout headerTitleLayout;
    public final Button submitButton;
    public final AppCompatEditText phoneEditText;

    /**
     * One listener shared by the Google login layout and the submit button; it is set through
     * setClickListener and read in the subclass's executeBindings.
     */
    public View.OnClickListener clickListener;

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public CountryCodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView countryCodeText, LinearLayout googleLoginLayout, AppCompatTextView countryFlagText, AppCompatImageView facebookLoginIconText, AppCompatImageView googleLoginIconText, AppCompatImageView headerLogo, LinearLayout headerTitleTextLayout, Button submitButton, AppCompatEditText phoneEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryCodeText = countryCodeText;
        this.googleLoginLayout = googleLoginLayout;
        this.countryFlagText = countryFlagText;
        this.headerTitleLayout = headerTitleTextLayout;
        this.submitButton = submitButton;
        this.phoneEditText = phoneEditText;
    }

}
