/*
 * Base for a binding that is given a Button, a RecyclerView, two TextViews and a
 * DeactivatedViewPager but stores none of them. Only the ViewDataBinding state is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.DeactivatedViewPager;

public abstract class ScheduleBaseBinding extends ViewDataBinding {
  public ScheduleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button linearTimeSlotSet, RecyclerView scheduleDateRecyle, TextView scheduleDateTitleText,
      TextView tvCloseTouch, DeactivatedViewPager viewpagerTimeBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
