/*
 * Maps an inflated order layout into typed view references held by TopBarBaseBinding. The layout's
 * root holds an included back-header layout and seventeen views found by id. Construction maps the
 * views, hands them to the base, tags the root with this binding and marks everything dirty. The
 * dirtyFlags field is shared by invalidateAll, hasPendingBindings, executeBindings and the header
 * change callback, each touching it under the instance lock. Invalidation, pending checks,
 * execution and the lifecycle owner are all also passed to the included header binding, so both
 * stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class CarGarnoDexOrderBinding extends TopBarBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  public final LinearLayout rootLayout;
  /**
   * Starts at -1L with every bit set, so pending work is reported even before the constructor's
   * invalidateAll runs; afterwards bit 0 records a header change and bit 1 a full rebind request.
   */
  public long dirtyFlags = -1L;

  static {
    // Nineteen slots: 0 is the root, 1 the included header and 2 to 18 the views listed below;
    // mapBindings gets the same count.
    sIncludes = new IncludedLayouts(19);
    // Slot 0, the root, contains one include tagged app_back_header_layout, whose binding is
    // stored in slot 1.
    sIncludes.setIncludes(
        0,
        new String[] {"app_back_header_layout"},
        new int[] {1},
        new int[] {R.layout.app_back_header_layout});
    // Maps each view id to the slot where mapBindings stores that view, so every id needs its own
    // index below 19.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.carGarnoDexPickupDropLayout, 2);
    sViewsWithIds.put(R.id.carRideLineView, 3);
    sViewsWithIds.put(R.id.carRidePickupImg, 4);
    sViewsWithIds.put(R.id.carRideDropImg, 5);
    sViewsWithIds.put(R.id.carRidePickupLayout, 6);
    sViewsWithIds.put(R.id.carGarnoDexOrderPickup, 7);
    sViewsWithIds.put(R.id.carRideDropLayout, 8);
    sViewsWithIds.put(R.id.carGarnoDexOrderDrop, 9);
    sViewsWithIds.put(R.id.carGarnoDexOrderOtherInfo, 10);
    sViewsWithIds.put(R.id.carGarnoDexOrderBillDetailsLayout, 11);
    sViewsWithIds.put(R.id.carGarnoDexOrderBookingDetailsLayout, 12);
    sViewsWithIds.put(R.id.carGarnoDexOrderCancelOrder, 13);
    sViewsWithIds.put(R.id.carGarnoDexOrderPlaceOrder, 14);
    sViewsWithIds.put(R.id.carGarnoDexRatingButton, 15);
    sViewsWithIds.put(R.id.carGarnoDexRatingButtonText, 16);
    sViewsWithIds.put(R.id.carGarnoDexOrderCancelMain, 17);
    sViewsWithIds.put(R.id.tvOrderCancelLblReason, 18);
  }

  public CarGarnoDexOrderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private CarGarnoDexOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order, so each cast must
    // match the view in that slot; for example the first argument is slot 5 (carRideDropImg) and
    // the header binding is slot 1. The 1 is the count of observed local fields, and field 0 is
    // the header.
    super(bindingComponent, root, 1,
        (ImageView) bindings[5],
        (RelativeLayout) bindings[8],
        (LinearLayout) bindings[3],
        (ImageView) bindings[4],
        (RelativeLayout) bindings[6],
        (LinearLayout) bindings[11],
        (LinearLayout) bindings[12],
        (LinearLayout) bindings[17],
        (LinearLayout) bindings[13],
        (AppCompatTextView) bindings[9],
        (LinearLayout) bindings[10],
        (AppCompatTextView) bindings[7],
        (LinearLayout) bindings[14],
        (RelativeLayout) bindings[2],
        (LinearLayout) bindings[15],
        (TextView) bindings[16],
        (AppBackHeaderBinding) bindings[1],
        (TextView) bindings[18]);
    rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root under the data binding tag key, so it can be looked up from
    // the root view later.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Replaces the all-ones starting flags with the full-rebind bit and schedules the first
    // binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {;
    synchronized (this) {
      dirtyFlags = 2;
    }
    // The header keeps its own dirty state, so it is invalidated separately; without this call its
    // views would not be rebound.
    topBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means work is pending, such as 0x2 after invalidateAll or 0x1 after a header
      // change.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Also pending when only the header has unbound changes, even if this binding's flags are 0.
    if (topBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Flags are cleared under the lock before the header runs, so a change that arrives
      // meanwhile sets a fresh bit for the next pass.
      this.dirtyFlags = 0;
    }
    // This layout binds no expressions of its own, so the only work is running the header's
    // pending bindings.
    executeBindingsOn(topBar);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Also given to the header, so both bindings use the same owner.
    topBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included header, the single observed field declared by the count of 1
    // in the super call; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTopBar((AppBackHeaderBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTopBar(AppBackHeaderBinding TopBar, int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized (this) {
        // Sets bit 0 and keeps bit 1, so a header change after invalidateAll leaves the flags at
        // 0x3.
        dirtyFlags |= 0x1l;
      }
      // True reports the change as relevant, so a rebind can follow; specific property ids fall
      // through and return false.
      return true;
    }
    return false;
  }
}
