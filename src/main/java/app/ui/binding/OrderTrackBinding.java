/*
 * Abstract base for an order-tracking row binding; its constructor accepts the row's status, text,
 * grid and rider-chat views as resolved by a subclass and initialises ViewDataBinding with the
 * component, root and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OrderTrackBinding extends ViewDataBinding {

    public OrderTrackBinding(Object bindingComponent, View root_, int localFieldCount
        , TextView chatRiderCount
        , LinearLayout chatRiderLayout
        , GridLayout grid
        , TextView imageLine
        , ImageView imageStatus
        , TextView textViewCall
        , TextView textViewChatRider
        , TextView textViewName
        , TextView textViewOrder
        , TextView textViewTime
        , TextView textViewTrack
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
}
