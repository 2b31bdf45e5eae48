/*
 * Maps an inflated layout into five slots: a LinearLayout root and four AppCompatTextViews found
 * by id. It passes them to SplashPhoneBaseBinding, which stores the root. There are no includes or
 * observed fields, so dirtyFlags only says whether the first binding pass still has to run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class SplashPhoneBinding extends SplashPhoneBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSplashPhoneNumber, 1);
    sViewsWithIds.put(R.id.tvSplashPhoneFacebook, 2);
    sViewsWithIds.put(R.id.tvSplashPhoneGoogle, 3);
    sViewsWithIds.put(R.id.tvSplashPhoneSkip, 4);
  }

  public SplashPhoneBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at 0 and the ids at 1 to 4; null means no includes.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private SplashPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Base parameter order: the root from slot 0 first, then slots 2, 3, 1 and 4.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[0],
        (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[3],
        (AppCompatTextView) bindings[1],
        (AppCompatTextView) bindings[4]);
    // rootLayout comes from the base constructor, which has already run.
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {;
    synchronized (this) {
      // Narrows the all-ones starting flags to 1 and schedules the first pass.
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
    // Nothing is observed, so changes never trigger a rebind.
    return false;
  }
}
