/*
 * Maps an inflated item layout into six slots: a RelativeLayout root plus five views found by id.
 * It passes the views to ServiceItemBaseBinding and keeps only the root. With no includes and
 * nothing observed, dirtyFlags only marks that a binding pass is pending until executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class ServiceItemBinding extends ServiceItemBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  public final RelativeLayout rootLayout;
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearSearch, 1);
    sViewsWithIds.put(R.id.imageViewSearch, 2);
    sViewsWithIds.put(R.id.textViewSLTitle, 3);
    sViewsWithIds.put(R.id.textViewSLSubTitle, 4);
    sViewsWithIds.put(R.id.textViewSLPrice, 5);
  }

  public ServiceItemBinding(DataBindingComponent bindingComponent, View root) {
    // Root at slot 0 and ids at slots 1 to 5; null means no includes.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ServiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base parameter order puts the ImageView from slot 2 first and the TextView from slot 3
    // last.
    super(bindingComponent, root, 0,
        (ImageView) bindings[2],
        (LinearLayout) bindings[1],
        (TextView) bindings[5],
        (TextView) bindings[4],
        (TextView) bindings[3]);
    rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's own tag, then stores this binding under the data binding key so it can be
    // found from the root.
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {;
    synchronized (this) {
      // Replaces the all-ones starting value with 1, a single pending flag.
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
    return false;
  }
}
