/*
 * Abstract base for the search screen binding. Its constructor forwards the binding component,
 * root view and local field count to ViewDataBinding, and receives the layout's thirteen views,
 * which SearchFragmentBinding supplies by casting slots of its bindings array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchLayoutBinding extends ViewDataBinding {
    /**
     * Several parameters share a type (two each of View, ImageView, RecyclerView, TextView and
     * LinearLayout), so a swapped argument still compiles. The order must stay matched to the
     * casts in SearchFragmentBinding.
     */
    public SearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout itemDetailFragment
        , View itemSearchAutoCompleteList
        , ImageView itemSearchBackIcon
        , ImageView itemSearchClearIcon
        , EditText itemSearchEditText
        , RecyclerView itemSearchPopularItemList
        , ProgressBar itemSearchProgressBar
        , TextView itemSearchRecentSearchClear
        , LinearLayout itemSearchRecentSearchLayout
        , RecyclerView itemSearchRecentSearchRecentList
        , TextView itemSearchSubmitSearch
        , LinearLayout popularItemLayout
        , View searchViewLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
