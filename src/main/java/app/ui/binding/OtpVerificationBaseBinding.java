/*
 * Abstract base that exposes, as public final fields, six digit TextViews, an EditText input, the
 * timer, resend, send and trouble TextViews, the resend LinearLayout and an included
 * BackHeaderBinding. The header is also linked to this binding as a contained binding, so it takes
 * part in the parent's rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OtpVerificationBaseBinding extends ViewDataBinding {
    public final TextView digitOne;
    public final TextView digitTwo;
    public final TextView digitThree;
    public final TextView digitFour;
    public final TextView digitFive;
    public final TextView digitSix;
    /**
     * Null when the include is absent; only a non-null header is registered with
     * setContainedBinding.
     */
    public final BackHeaderBinding loginHeader;
    public final LinearLayout resendLayout;
    public final EditText otpInput;
    public final TextView otpTimerText;
    public final TextView resendOtpText;
    public final TextView sendOtpButton;
    public final TextView troubleText;

    /**
     * Subclasses pass views by position: digitOne to digitSix come first and the included header
     * seventh, and because many arguments share the TextView type, a reordering still compiles but
     * wires fields to other views.
     */
    public OtpVerificationBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView digitOne
        , TextView digitTwo
        , TextView digitThree
        , TextView digitFour
        , TextView digitFive
        , TextView digitSix
        , BackHeaderBinding loginHeader
        , ImageView imageViewGif
        , LinearLayout resendLayout
        , EditText otpInput
        , LinearLayout otpLayout
        , TextView otpTimerText
        , RelativeLayout relativeLayout
        , TextView resendOtpText
        , TextView sendOtpButton
        , TextView troubleText
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.digitOne = digitOne;
        this.digitTwo = digitTwo;
        this.digitThree = digitThree;
        this.digitFour = digitFour;
        this.digitFive = digitFive;
        this.digitSix = digitSix;
        this.loginHeader = loginHeader;
        if (this.loginHeader != null) {
            setContainedBinding(this.loginHeader);
        }
        this.resendLayout = resendLayout;
        this.otpInput = otpInput;
        this.otpTimerText = otpTimerText;

        this.resendOtpText = resendOtpText;
        this.sendOtpButton = sendOtpButton;
        this.troubleText = troubleText;
    }

}
