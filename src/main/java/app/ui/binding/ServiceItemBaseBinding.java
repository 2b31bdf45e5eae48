/*
 * Base for a list item binding that is given an ImageView, a LinearLayout and three TextViews but
 * stores none of them. Only the ViewDataBinding state is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ServiceItemBaseBinding extends ViewDataBinding {
  public ServiceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewSearch, LinearLayout linearSearch, TextView textViewSLPrice,
      TextView textViewSLSubTitle, TextView textViewSLTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
