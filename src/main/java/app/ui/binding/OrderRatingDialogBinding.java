/*
 * Connects the rating dialog layout to a data binding that owns one included layout, the review
 * binding, and passes each step of its rebind cycle on to it. The public constructor maps five
 * slots through sIncludes and sViewsWithIds. The private constructor hands the include and the two
 * views found by id to the base class, then keeps the root and the frame. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each act on this binding's dirtyFlags
 * first and then on alertRatingLayout. A full change of the include, reported to onFieldChange,
 * sets bit 0x1 so that a pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

/**
 * Binding for the rating dialog. The rating include sits in a FrameLayout, not directly under the
 * root.
 */
public class OrderRatingDialogBinding extends RatingDialogBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  public final LinearLayout rootLayout;
  public final FrameLayout frameLayout;
  /**
   * All bits are set until invalidateAll replaces them. Bit 0x1 marks a change in the include, and
   * 0x2 is the value invalidateAll writes.
   */
  public long dirtyFlags = -1L;

  static {
    // 5 slots: 0 is the root, 1 the FrameLayout, 2 the rating include, and 3 and 4 the views found
    // by id.
    sIncludes = new IncludedLayouts(5);
    // Parent index 1 means the include is looked up inside the FrameLayout. Moving it to the root
    // would need 0 here.
    sIncludes.setIncludes(
        1,
        new String[] {"alert_rating_layout"},
        new int[] {2},
        new int[] {R.layout.alert_rating_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 3);
    sViewsWithIds.put(R.id.ratingDialogLoading, 4);
  }

  public OrderRatingDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private OrderRatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (ratingDialogLoading) goes in as the LinearLayout and slot 3 (topBar) as the
    // ImageView, in the order the base constructor takes them.
    super(bindingComponent, root, 1,
        (ReviewOrderBinding) bindings[2],
        (LinearLayout) bindings[4],
        (ImageView) bindings[3]);
    rootLayout = (LinearLayout) bindings[0];
    // Both the root and the frame were located by tag, so both tags are cleared.
    this.rootLayout.setTag(null);
    frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    // Tags the root with this binding under the data binding id, so the binding can be found from
    // the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Must run last because invalidateAll uses alertRatingLayout, which super assigns.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {;
    synchronized (this) {
      // Assigning 2 drops a pending 0x1 include bit. Any nonzero value still counts as pending.
      dirtyFlags = 2;
    }
    alertRatingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work inside the rating include also counts as pending here.
    if (alertRatingLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Cleared under the lock before delegating, so a change arriving meanwhile is kept.
      this.dirtyFlags = 0;
    }
    // executeBindingsOn runs the include's pending bindings as part of this pass instead of on
    // their own schedule.
    executeBindingsOn(alertRatingLayout);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include observes LiveData with the same owner as the dialog.
    alertRatingLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed field, the include. This matches the count of 1 passed to
    // super, and any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeAlertRatingLayout((ReviewOrderBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAlertRatingLayout(ReviewOrderBinding AlertRatingLayout, int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized (this) {
        // Only the include bit is set. Returning true tells the caller a rebind is needed.
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
}
