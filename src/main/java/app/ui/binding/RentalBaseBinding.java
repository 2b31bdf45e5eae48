/*
 * Stores typed references to views mapped from one layout. These include a NestedScrollView, two
 * Spinners, a RecyclerView, two Buttons, an EmojiExcludeEditText, many TextViews, ImageViews and
 * LinearLayouts, and one included TaxiToolbarBinding. The constructor copies each argument into a
 * final field. It links the toolbar binding to this one when the toolbar is present. RentalBinding
 * maps the views from the inflated layout and passes them in, so the fields are set once here and
 * never change afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.common.EmojiExcludeEditText;

public abstract class RentalBaseBinding extends ViewDataBinding {
  /**
   * Thirty-six public final fields, one for each view or binding argument of the constructor; each
   * holds whatever the subclass mapped.
   */
  public final LinearLayout drivingDetailsLayout;
  public final EmojiExcludeEditText enterRentalSpacialNotes;
  /**
   * The only field that holds a binding rather than a view; RentalBinding fills it from include
   * slot 1 and forwards invalidation, pending checks, execution and the lifecycle owner to it.
   */
  public final TaxiToolbarBinding taxiToolbar;
  public final TextView noRentalVehicleFound;
  public final ImageView rentalAadharImage;
  public final TextView rentalAadharTitle;
  public final Button rentalAadharUploadRemoveBtn;
  public final LinearLayout rentalAadharView;
  public final TextView rentalActingDriverAlert;
  public final ImageView rentalAddDays;
  public final TextView rentalDaysCount;
  public final LinearLayout rentalDocumentUploadLayout;
  public final ImageView rentalDriverLicenceImg;
  public final TextView rentalDriverLicenceTitle;
  public final Button rentalDriverLicenceUploadRemoveBtn;
  public final LinearLayout rentalDriverLicenceView;
  public final TextView rentalFromDate;
  public final NestedScrollView rentalNestedScrollView;
  public final ImageView rentalRemoveDays;
  public final Spinner rentalSelectDrivingType;
  public final ImageView rentalSelectDrivingTypeImage;
  public final Spinner rentalSelectType;
  public final ImageView rentalSelectTypeImage;
  public final TextView rentalVehicleActingDriverCharge;
  public final LinearLayout rentalVehicleActingDriverChargeLayout;
  public final TextView rentalVehicleCharge;
  public final TextView rentalVehicleGST;
  public final LinearLayout rentalVehicleGSTLayout;
  public final LinearLayout rentalVehicleLayout;
  public final RecyclerView rentalVehicleList;
  public final TextView rentalVehicleProceedPayBtn;
  public final TextView rentalVehicleProceedScrollPayBtn;
  public final TextView rentalVehicleTotalAmount;
  public final TextView rentalVehicleTotalCountDays;
  public final TextView selectNumberOfDaysDesc;
  public final TextView selectNumberOfDaysTitle;
  /**
   * The parameter order is fixed, and RentalBaseBinding's subclass must match it one for one.
   * Swapping two arguments of the same type, such as two TextViews, would still compile but would
   * wire the wrong view to a field.
   */
  public RentalBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LinearLayout drivingDetailsLayout, EmojiExcludeEditText enterRentalSpacialNotes,
      TaxiToolbarBinding taxiToolbar, TextView noRentalVehicleFound, ImageView rentalAadharImage,
      TextView rentalAadharTitle, Button rentalAadharUploadRemoveBtn,
      LinearLayout rentalAadharView, TextView rentalActingDriverAlert, ImageView rentalAddDays,
      TextView rentalDaysCount, LinearLayout rentalDocumentUploadLayout,
      ImageView rentalDriverLicenceImg, TextView rentalDriverLicenceTitle,
      Button rentalDriverLicenceUploadRemoveBtn, LinearLayout rentalDriverLicenceView,
      TextView rentalFromDate, NestedScrollView rentalNestedScrollView,
      ImageView rentalRemoveDays, Spinner rentalSelectDrivingType,
      ImageView rentalSelectDrivingTypeImage, Spinner rentalSelectType,
      ImageView rentalSelectTypeImage, TextView rentalVehicleActingDriverCharge,
      LinearLayout rentalVehicleActingDriverChargeLayout, TextView rentalVehicleCharge,
      TextView rentalVehicleGST, LinearLayout rentalVehicleGSTLayout,
      LinearLayout rentalVehicleLayout, RecyclerView rentalVehicleList,
      TextView rentalVehicleProceedPayBtn, TextView rentalVehicleProceedScrollPayBtn,
      TextView rentalVehicleTotalAmount, TextView rentalVehicleTotalCountDays,
      TextView selectNumberOfDaysDesc, TextView selectNumberOfDaysTitle) {
    // _localFieldCount sets how many observed fields the base tracks; RentalBinding passes 1, for
    // the toolbar as field 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.drivingDetailsLayout = drivingDetailsLayout;
    this.enterRentalSpacialNotes = enterRentalSpacialNotes;
    this.taxiToolbar = taxiToolbar;
    // The include is pointed back at this binding through setContainedBinding only when present. A null include is
    // stored as null and left unlinked.
    if (taxiToolbar != null) {
      setContainedBinding(taxiToolbar);
    }
    // The remaining views are stored as given with no null checks, so a slot the layout left empty
    // gives a null field.
    this.noRentalVehicleFound = noRentalVehicleFound;
    this.rentalAadharImage = rentalAadharImage;
    this.rentalAadharTitle = rentalAadharTitle;
    this.rentalAadharUploadRemoveBtn = rentalAadharUploadRemoveBtn;
    this.rentalAadharView = rentalAadharView;
    this.rentalActingDriverAlert = rentalActingDriverAlert;
    this.rentalAddDays = rentalAddDays;
    this.rentalDaysCount = rentalDaysCount;
    this.rentalDocumentUploadLayout = rentalDocumentUploadLayout;
    this.rentalDriverLicenceImg = rentalDriverLicenceImg;
    this.rentalDriverLicenceTitle = rentalDriverLicenceTitle;
    this.rentalDriverLicenceUploadRemoveBtn = rentalDriverLicenceUploadRemoveBtn;
    this.rentalDriverLicenceView = rentalDriverLicenceView;
    this.rentalFromDate = rentalFromDate;
    this.rentalNestedScrollView = rentalNestedScrollView;
    this.rentalRemoveDays = rentalRemoveDays;
    this.rentalSelectDrivingType = rentalSelectDrivingType;
    this.rentalSelectDrivingTypeImage = rentalSelectDrivingTypeImage;
    this.rentalSelectType = rentalSelectType;
    this.rentalSelectTypeImage = rentalSelectTypeImage;
    this.rentalVehicleActingDriverCharge = rentalVehicleActingDriverCharge;
    this.rentalVehicleActingDriverChargeLayout = rentalVehicleActingDriverChargeLayout;
    this.rentalVehicleCharge = rentalVehicleCharge;
    this.rentalVehicleGST = rentalVehicleGST;
    this.rentalVehicleGSTLayout = rentalVehicleGSTLayout;
    this.rentalVehicleLayout = rentalVehicleLayout;
    this.rentalVehicleList = rentalVehicleList;
    this.rentalVehicleProceedPayBtn = rentalVehicleProceedPayBtn;
    this.rentalVehicleProceedScrollPayBtn = rentalVehicleProceedScrollPayBtn;
    this.rentalVehicleTotalAmount = rentalVehicleTotalAmount;
    this.rentalVehicleTotalCountDays = rentalVehicleTotalCountDays;
    this.selectNumberOfDaysDesc = selectNumberOfDaysDesc;
    this.selectNumberOfDaysTitle = selectNumberOfDaysTitle;
  }
}
