/*
 * Abstract base for RecurrOrderBinding's layout. It keeps the included AppBackHeaderBinding as a
 * final field and registers it as a contained binding. RecurrOrderBinding supplies the header and
 * the other views from its bindings array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RecurrBaseBinding extends ViewDataBinding {
    public final AppBackHeaderBinding appBackHeader;

    public RecurrBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBackHeaderBinding appBackHeader
        , LinearLayout linearName
        , View list
        , LinearLayout recurrBillDetailsLayout
        , TextView recurrInfoCuisine
        , LinearLayout recurrInfoOtherInfo
        , LinearLayout recurrInfoRecurrDetails
        , TextView recurrInfoShopName
        , ImageView recurrInfoimagePic
        , LinearLayout recurrOrderDetailsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBackHeader = appBackHeader;
        // Null is accepted: the field then stays null and no contained binding is registered.
        if (appBackHeader != null) {
            // the included header binding is contained by this binding
            setContainedBinding(appBackHeader);
        }
    }

}
