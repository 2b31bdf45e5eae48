/*
 * Abstract binding base for a search screen that accepts eleven views, including an EditText, a
 * ProgressBar, a SwitchCompat, and a TabLayout with a ViewPager. Of these it keeps only the
 * NestedScrollView as a field. Subclasses map the layout and pass the views to this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class SearchBaseBinding extends ViewDataBinding {

    public final NestedScrollView scrollView;

    public SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView clearIcon
        , LinearLayout filterLayout
        , EditText filterShopEdit
        , NestedScrollView scrollView
        , TabLayout rMenuTabLayout
        , ViewPager rMenuViewPager
        , LinearLayout searchItemLayout
        , ProgressBar searchProgress
        , TextView textViewTitleExpand
        , LinearLayout vegOnlyLayout
        , SwitchCompat vegOnlySwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The scroll view is the one view subclasses can reach afterwards; SearchFilterBinding
        // uses it to clear the root's tag.
        this.scrollView = scrollView;
    }

}
