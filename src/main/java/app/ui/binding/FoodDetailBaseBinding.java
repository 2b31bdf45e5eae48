/*
 * Abstract base that keeps the included header binding as a public field and links it to this
 * binding as its container; its other view arguments come from the concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FoodDetailBaseBinding extends ViewDataBinding {
    public final AppBackHeaderBinding headerBinding;

    public FoodDetailBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageView imageHIPic
        , ImageView imageMDIFoodType
        , AppBackHeaderBinding headerBinding
        , LinearLayout priceLayout
        , RecyclerView recyclerViewList
        , RelativeLayout relativeDescription
        , TextView textMDIDescription
        , TextView textMDIMrp
        , TextView textMDIName
        , TextView textMDIPrice
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.headerBinding = headerBinding;
        // setContainedBinding is skipped when the include is absent, so a null header leaves the
        // field null.
        if (this.headerBinding != null) {
            setContainedBinding(this.headerBinding);
        }
    }

}
