/*
 * Exposes the views of a one-time-password login screen: logo and header, the mobile number text,
 * one edit text plus six numbered text views, submit and resend controls, a timer text and the
 * terms text. A concrete subclass finds the views and passes them in; this class stores most of
 * them in public fields and leaves click wiring to setClickListener, whose implementation keeps
 * the listener in clickListener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OtpLoginBinding extends ViewDataBinding {

    public final ImageView logoImage;
    public final AppCompatTextView headerTitle;
    public final LinearLayout headerTitleLayout;
    public final LinearLayout otpLayout;
    public final AppCompatTextView mobileNumberText;
    public final AppCompatEditText otpCommonEditText;
    /**
     * Six separate views numbered in constructor order; OtpLoginBindingImpl fills them from slots
     * 10 to 15.
     */
    public final AppCompatTextView otpEdit1;
    public final AppCompatTextView otpEdit2;
    public final AppCompatTextView otpEdit3;
    public final AppCompatTextView otpEdit4;
    public final AppCompatTextView otpEdit5;
    public final AppCompatTextView otpEdit6;
    public final Button submitButton;
    public final AppCompatTextView otpTimerText;
    public final AppCompatTextView repeatResendOtpView ;
    public final LinearLayout resendOtpLayout;
    public final AppCompatTextView termsAndConditionText ;

    /**
     * Written only through setClickListener in the shown code; assigning it directly sets no dirty
     * bit, so views keep the old listener until some other rebind runs.
     */
    public View.OnClickListener clickListener;

    /**
     * headerLogo, otpFrameLayout and repeatLayout are accepted but not stored, so they cannot be
     * reached through this binding.
     */
    public OtpLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView logoImage, AppCompatTextView headerTitle,
            LinearLayout headerTitleLayout, AppCompatImageView headerLogo, LinearLayout otpLayout, AppCompatTextView mobileNumberText,
            AppCompatEditText otpCommonEditText, AppCompatTextView otpEdit1, AppCompatTextView otpEdit2, AppCompatTextView otpEdit3, AppCompatTextView otpEdit4,
            AppCompatTextView otpEdit5, AppCompatTextView otpEdit6, RelativeLayout otpFrameLayout, Button submitButton, AppCompatTextView otpTimerText,
            LinearLayout repeatLayout, AppCompatTextView repeatResendOtpView, LinearLayout resendOtpLayout, AppCompatTextView termsAndConditionText) {
               super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.headerTitle = headerTitle;
        this.headerTitleLayout = headerTitleLayout;
        this.otpLayout = otpLayout;
        this.mobileNumberText = mobileNumberText;
        this.otpCommonEditText = otpCommonEditText;
        this.otpEdit1 = otpEdit1;
        this.otpEdit2 = otpEdit2;
        this.otpEdit3 = otpEdit3;
        this.otpEdit4 = otpEdit4;
        this.otpEdit5 = otpEdit5;
        this.otpEdit6 = otpEdit6;
        this.submitButton = submitButton;
        this.otpTimerText = otpTimerText;
        this.repeatResendOtpView = repeatResendOtpView;
        this.resendOtpLayout = resendOtpLayout;
        this.termsAndConditionText = termsAndConditionText;
    }

    /**
     * OtpLoginBindingImpl stores the listener, sets dirty bit 0x1 and requests a rebind so the
     * clickable views pick it up.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

}
