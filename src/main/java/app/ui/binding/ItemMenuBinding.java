/*
 * Maps an inflated menu item layout into a twelve-slot array: a root plus eleven views found by
 * id. It passes them to ItemMenuBaseBinding. The layout has no includes and no observed fields, so
 * dirtyFlags only records whether a binding pass is pending. The flag is set on construction and
 * by invalidateAll, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class ItemMenuBinding extends ItemMenuBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  /**
   * -1L keeps hasPendingBindings true until the first executeBindings; invalidateAll narrows it to
   * 1.
   */
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageType, 1);
    sViewsWithIds.put(R.id.textViewAIShipping, 2);
    sViewsWithIds.put(R.id.textViewAILocality, 3);
    sViewsWithIds.put(R.id.textDeliveryInstruction, 4);
    sViewsWithIds.put(R.id.editmenu, 5);
    sViewsWithIds.put(R.id.textViewEdit, 6);
    sViewsWithIds.put(R.id.textViewDelete, 7);
    sViewsWithIds.put(R.id.menuimage, 8);
    sViewsWithIds.put(R.id.primarymenu, 9);
    sViewsWithIds.put(R.id.imagePrimary, 10);
    sViewsWithIds.put(R.id.imageEdit, 11);
  }

  public ItemMenuBinding(DataBindingComponent bindingComponent, View root) {
    // null means no included layouts; twelve covers the root at slot 0 plus the id slots 1 to 11.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ItemMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, so slot 5 (editmenu) comes first and the root,
    // slot 0, is the fifth argument; the 0 means no observed fields.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[5],
        (ImageView) bindings[11],
        (ImageView) bindings[10],
        (ImageView) bindings[1],
        (LinearLayout) bindings[0],
        (ImageView) bindings[8],
        (LinearLayout) bindings[9],
        (TextView) bindings[4],
        (TextView) bindings[3],
        (TextView) bindings[2],
        (TextView) bindings[7],
        (TextView) bindings[6]);
    // rootLayout was set by the base constructor, so it is usable here as soon as super returns.
    this.rootLayout.setTag(null);
    // Stores this binding on the root under the data binding tag key so it can be found from the
    // root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
    // With no observed fields, no change ever leads to a rebind.
    return false;
  }
}
