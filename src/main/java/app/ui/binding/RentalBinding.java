/*
 * Maps an inflated layout into 37 slots and hands them to RentalBaseBinding: the root at 0, the
 * included toolbar at 1, and 35 views found by id at 2 to 36. After construction the root is
 * tagged with this binding, and invalidateAll schedules the first pass. The dirtyFlags field uses
 * bit 1 for a full rebind and bit 0 for a toolbar change. It is shared under the instance lock by
 * invalidateAll, hasPendingBindings, executeBindings and the toolbar change callback. Each of
 * these calls, plus setLifecycleOwner, is also passed to the toolbar binding so its state stays in
 * step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.common.EmojiExcludeEditText;

public class RentalBinding extends RentalBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  public final LinearLayout rootLayout;
  /**
   * Begins with every bit set, so pending work is reported until the first executeBindings.
   */
  public long dirtyFlags = -1L;

  static {
    // 37 must match the slot count passed to mapBindings; a new view or include needs both numbers
    // raised.
    sIncludes = new IncludedLayouts(37);
    // Slot 0 contains one include tagged taxi_toolbar, whose binding goes to slot 1.
    sIncludes.setIncludes(
        0,
        new String[] {"taxi_toolbar"},
        new int[] {1},
        new int[] {R.layout.taxi_toolbar});
    // Each id maps to the slot where mapBindings stores that view; slots must be unique and below
    // 37.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rentalNestedScrollView, 2);
    sViewsWithIds.put(R.id.rentalFromDate, 3);
    sViewsWithIds.put(R.id.rentalSelectType, 4);
    sViewsWithIds.put(R.id.rentalSelectTypeImage, 5);
    sViewsWithIds.put(R.id.selectNumberOfDaysTitle, 6);
    sViewsWithIds.put(R.id.selectNumberOfDaysDesc, 7);
    sViewsWithIds.put(R.id.rentalRemoveDays, 8);
    sViewsWithIds.put(R.id.rentalDaysCount, 9);
    sViewsWithIds.put(R.id.rentalAddDays, 10);
    sViewsWithIds.put(R.id.rentalVehicleLayout, 11);
    sViewsWithIds.put(R.id.rentalVehicleList, 12);
    sViewsWithIds.put(R.id.noRentalVehicleFound, 13);
    sViewsWithIds.put(R.id.drivingDetailsLayout, 14);
    sViewsWithIds.put(R.id.rentalSelectDrivingType, 15);
    sViewsWithIds.put(R.id.rentalSelectDrivingTypeImage, 16);
    sViewsWithIds.put(R.id.rentalActingDriverAlert, 17);
    sViewsWithIds.put(R.id.rentalDocumentUploadLayout, 18);
    sViewsWithIds.put(R.id.rentalDriverLicenceImg, 19);
    sViewsWithIds.put(R.id.rentalDriverLicenceView, 20);
    sViewsWithIds.put(R.id.rentalDriverLicenceTitle, 21);
    sViewsWithIds.put(R.id.rentalDriverLicenceUploadRemoveBtn, 22);
    sViewsWithIds.put(R.id.rentalAadharImage, 23);
    sViewsWithIds.put(R.id.rentalAadharView, 24);
    sViewsWithIds.put(R.id.rentalAadharTitle, 25);
    sViewsWithIds.put(R.id.rentalAadharUploadRemoveBtn, 26);
    sViewsWithIds.put(R.id.enterRentalSpacialNotes, 27);
    sViewsWithIds.put(R.id.rentalVehicleTotalCountDays, 28);
    sViewsWithIds.put(R.id.rentalVehicleCharge, 29);
    sViewsWithIds.put(R.id.rentalVehicleActingDriverChargeLayout, 30);
    sViewsWithIds.put(R.id.rentalVehicleActingDriverCharge, 31);
    sViewsWithIds.put(R.id.rentalVehicleGSTLayout, 32);
    sViewsWithIds.put(R.id.rentalVehicleGST, 33);
    sViewsWithIds.put(R.id.rentalVehicleTotalAmount, 34);
    sViewsWithIds.put(R.id.rentalVehicleProceedScrollPayBtn, 35);
    sViewsWithIds.put(R.id.rentalVehicleProceedPayBtn, 36);
  }

  public RentalBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }

  private RentalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow RentalBaseBinding's parameter order, not slot order. The first argument is slot
    // 14 (drivingDetailsLayout) and the toolbar is slot 1. The 1 is the observed field count.
    super(bindingComponent, root, 1,
        (LinearLayout) bindings[14],
        (EmojiExcludeEditText) bindings[27],
        (TaxiToolbarBinding) bindings[1],
        (TextView) bindings[13],
        (ImageView) bindings[23],
        (TextView) bindings[25],
        (Button) bindings[26],
        (LinearLayout) bindings[24],
        (TextView) bindings[17],
        (ImageView) bindings[10],
        (TextView) bindings[9],
        (LinearLayout) bindings[18],
        (ImageView) bindings[19],
        (TextView) bindings[21],
        (Button) bindings[22],
        (LinearLayout) bindings[20],
        (TextView) bindings[3],
        (NestedScrollView) bindings[2],
        (ImageView) bindings[8],
        (Spinner) bindings[15],
        (ImageView) bindings[16],
        (Spinner) bindings[4],
        (ImageView) bindings[5],
        (TextView) bindings[31],
        (LinearLayout) bindings[30],
        (TextView) bindings[29],
        (TextView) bindings[33],
        (LinearLayout) bindings[32],
        (LinearLayout) bindings[11],
        (RecyclerView) bindings[12],
        (TextView) bindings[36],
        (TextView) bindings[35],
        (TextView) bindings[34],
        (TextView) bindings[28],
        (TextView) bindings[7],
        (TextView) bindings[6]);
    // Slot 0 is the root, which is kept only here because the base has no root field.
    rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root under the data binding tag key so it can be found from the
    // root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {;
    synchronized (this) {
      dirtyFlags = 2;
    }
    // The toolbar keeps its own flags, so it is invalidated as well.
    taxiToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending if only the toolbar has unbound work, even when dirtyFlags is 0.
    if (taxiToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Cleared before the toolbar runs; a toolbar change that arrives meanwhile sets bit 0 again
      // for the next pass.
      this.dirtyFlags = 0;
    }
    // There are no expressions of its own to bind, so the work is only the toolbar's pending
    // bindings.
    executeBindingsOn(taxiToolbar);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    taxiToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the toolbar; other ids are ignored and return false.
    switch (localFieldId) {
      case 0 :
        return onChangeTaxiToolbar((TaxiToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTaxiToolbar(TaxiToolbarBinding TaxiToolbar, int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized (this) {
        // Adds bit 0 without clearing bit 1, so after invalidateAll the flags become 0x3.
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    // Specific property ids are not tracked and cause no rebind.
    return false;
  }
}
