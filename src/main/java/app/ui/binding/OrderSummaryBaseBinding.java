/*
 * Abstract data-binding base for the order summary layout. It keeps two layouts that the subclass
 * makes clickable, a third layout and two text views under new field names. It declares
 * setClickListener() so each subclass can store the listener and flag the change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OrderSummaryBaseBinding extends ViewDataBinding {
    /**
     * This field is public and non-final. Writing it directly skips the dirty bit that
     * setClickListener() sets in the subclass, so the layouts keep their old listener until
     * another rebind runs.
     */
    public View.OnClickListener clickListener;
    public final LinearLayout firstLayout;
    public final AppCompatTextView countText;
    public final AppCompatTextView nameText;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public OrderSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView bottomAppText, LinearLayout firstLayout, LinearLayout layoutDocument,
            LinearLayout instructionLayout, AppCompatTextView userNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = layoutDocument;
        this.thirdLayout = instructionLayout;
        this.countText = bottomAppText;
        this.nameText = userNameText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
