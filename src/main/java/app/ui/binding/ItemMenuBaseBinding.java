/*
 * Base for a menu item binding that is given twelve views but keeps only the root LinearLayout.
 * The other views cannot be reached through this type; ItemMenuBinding maps all twelve and passes
 * them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemMenuBaseBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;
  public ItemMenuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout editmenu, ImageView imageEdit, ImageView imagePrimary,
      ImageView imageType, LinearLayout rootLayout, ImageView menuimage,
      LinearLayout primarymenu, TextView textDeliveryInstruction, TextView textViewAILocality,
      TextView textViewAIShipping, TextView textViewDelete, TextView textViewEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
