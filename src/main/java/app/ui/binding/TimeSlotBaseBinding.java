/*
 * Abstract ViewDataBinding base for a time slot sheet; it takes a Button, three TextViews and a
 * TabLayout with a ViewPager, but passes only the component, root and local field count to its
 * superclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TimeSlotBaseBinding extends ViewDataBinding {

    public TimeSlotBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button linearTimeSlotSet
        , TextView tvCloseTouch
        , TextView tvOptionDelivery
        , TextView tvOptionPickup
        , TabLayout viewPagerTab
        , ViewPager viewpagerTimeBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
