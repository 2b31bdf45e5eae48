/*
 * Keeps references to the back, cart and share icons, the header layout and the header text of a
 * back-navigation header, all received from a concrete subclass. Only five of the eight view
 * arguments are stored; the title, user name and expanded title text views are accepted but not
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AppBackHeaderBinding extends ViewDataBinding {

    public final ImageView backIcon;
    public final ImageView cartIcon;
    public final ImageView shareIcon;
    public final LinearLayout headerLayout;
    public final TextView headerText;

    public AppBackHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleTextView, ImageView imageViewBackView, TextView userNameTextView,
                                ImageView imageViewCartView, ImageView imageViewShareView, LinearLayout headerLayout,TextView headerTextView, TextView textViewTitleExpandView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field names differ from parameter names (backIcon is the imageViewBackView argument, and
        // so on), so subclasses must pass views in parameter order.
        this.backIcon = imageViewBackView;
        this.cartIcon = imageViewCartView;
        this.shareIcon = imageViewShareView;
        this.headerLayout = headerLayout;
        this.headerText = headerTextView;

    }

}
