/*
 * Click handler that carries the shop dialog's two radio buttons, their layouts and arrows, plus a
 * shared flag holder. On a click it passes all of them, with the clicked view, to the page's
 * static onShopNameLabelSelected. ShopListCallback attaches it to the typed-name label row. The
 * same BooleanRef object also goes to the list label listener and the Yes button handler, so all
 * of them act on one flag.
 */
package app.buddy.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;

import kotlin.jvm.internal.Ref;

public final class ChoiceClickListener implements View.OnClickListener {
    public final RadioButton labelRadio;
    public final LinearLayout listLayout;
    public final ImageView labelArrow;
    public final RadioButton nameRadio;
    public final ImageView nameArrow;
    public final LinearLayout nameLayout;
    public final Ref.BooleanRef selectionRef;

    public ChoiceClickListener(Ref.BooleanRef selectionCheck,
                               RadioButton labelRadio,
                               RadioButton nameRadio,
                               LinearLayout listLayout,
                               LinearLayout nameLayout,
                               ImageView labelArrow,
                               ImageView nameArrow) {
        this.selectionRef = selectionCheck;
        this.labelRadio = labelRadio;
        this.nameRadio = nameRadio;
        this.listLayout = listLayout;
        this.nameLayout = nameLayout;
        this.labelArrow = labelArrow;
        this.nameArrow = nameArrow;
    }

    @Override
    public final void onClick(View view) {
        Welmeto_Buddy_Page.onShopNameLabelSelected(this.selectionRef, this.labelRadio, this.nameRadio,
                this.listLayout, this.nameLayout, this.labelArrow, this.nameArrow, view);
    }
}
