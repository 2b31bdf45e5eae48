/*
 * Maps an inflated layout into a six-slot array: a RelativeLayout root and five views found by id.
 * It passes the views to ScheduleBaseBinding and keeps only the root. With no includes and no
 * observed fields, dirtyFlags only records whether the first binding pass is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.DeactivatedViewPager;
import com.welmeto.ordering.R;

public class ScheduleBinding extends ScheduleBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  public final RelativeLayout rootLayout;
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvCloseTouch, 1);
    sViewsWithIds.put(R.id.scheduleDateTitleText, 2);
    sViewsWithIds.put(R.id.scheduleDateRecyle, 3);
    sViewsWithIds.put(R.id.viewpager_time_bar, 4);
    sViewsWithIds.put(R.id.linearTimeSlotSet, 5);
  }

  public ScheduleBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0 and the five ids at 1 to 5; null means no included layouts.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, so the Button from slot 5 comes first; the 0
    // means nothing is observed.
    super(bindingComponent, root, 0,
        (Button) bindings[5],
        (RecyclerView) bindings[3],
        (TextView) bindings[2],
        (TextView) bindings[1],
        (DeactivatedViewPager) bindings[4]);
    // The base stores no views, so the root is the only reference this binding keeps.
    rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Narrows the all-ones starting flags to 1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {;
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change leads to a rebind.
    return false;
  }
}
