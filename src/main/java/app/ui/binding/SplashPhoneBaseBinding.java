/*
 * Base for a binding whose root LinearLayout is the only view it keeps. The four AppCompatTextView
 * arguments are accepted but not stored, so SplashPhoneBinding reaches the root through this
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SplashPhoneBaseBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;
  public SplashPhoneBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatTextView tvSplashPhoneFacebook,
      AppCompatTextView tvSplashPhoneGoogle, AppCompatTextView tvSplashPhoneNumber,
      AppCompatTextView tvSplashPhoneSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
