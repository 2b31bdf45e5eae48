/*
 * Abstract data-binding base for a layout with a search list. It stores the binding of an included
 * label layout and links that child to itself, so the two rebind together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {

    /**
     * Child binding of the included label layout. It is null when the layout was built without
     * that include.
     */
    public final PilLabelBaseBinding includedLayout;

    public ListBindingBase(Object component, View root, int localFieldCount,
          TextView headerText,
          View lineFrontSearch,
          EditText searchEditText,
          TextView tvTitle,
          ImageView the_location,
          PilLabelBaseBinding includedLayout,
          LinearLayout llRecentSearch,
          LinearLayout llRecentSearchList,
          LinearLayout parkingLotLayout,
          View parking_empty_view,
          ProgressBar parking_progress,
          RecyclerView recentSearchListView,
          LinearLayout searchLayout,
          LinearLayout searchListContainerLayout,
          View searchListDivider,
          View searchListView,
          TextView tvSearchListDelete,
          TextView txtAdd) {
        super(component, root, localFieldCount);
        this.includedLayout = includedLayout;
        // The null check lets layouts without the include still be constructed.
        // setContainedBinding makes the child send its rebind requests through this parent, so
        // parent and child are flushed in one pass.
        if (this.includedLayout != null) {
            setContainedBinding(this.includedLayout);
        }
    }
}
