/*
 * Reacts to the rental type spinner by switching the page between self-driving and driver-provided
 * modes, then recomputing totals. The selected index picks an entry in the vehicles list, and that
 * entry's position value decides the mode. The listener writes the page's self-driving flag and
 * the visibility of the document and driver-alert views. The page's binding must therefore be set
 * before any selection arrives.
 */
package app.rental.create;

import android.view.View;
import android.widget.AdapterView;

import app.network.orders.LabelItem;
import app.ui.binding.RentalBaseBinding;

import com.welmeto.ordering.ui.CarRental.Activity.CreateRentalPage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RentalTypeSelectListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList<LabelItem> vehicles;
    public final CreateRentalPage page;

    public RentalTypeSelectListener(ArrayList<LabelItem> vehicles, CreateRentalPage page) {
        this.vehicles = vehicles;
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A null view fails this check before any page state changes.
        Intrinsics.checkNotNullParameter(view, "view");

        // The spinner index must be valid for the vehicles list. An entry whose position is 2
        // hides document upload and shows the driver alert. Any other value, for example 1, shows
        // the upload section and marks the rental as self-driving.
        if (this.vehicles.get(position).position == 2) {
            RentalBaseBinding binding = this.page.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                binding.rentalDocumentUploadLayout.setVisibility(View.GONE);
                this.page.isSelfDriving = false;
                RentalBaseBinding binding2 = this.page.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    binding2.rentalActingDriverAlert.setVisibility(View.VISIBLE);
                }
            }
        } else {
            RentalBaseBinding binding = this.page.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                binding.rentalDocumentUploadLayout.setVisibility(View.VISIBLE);
                this.page.isSelfDriving = true;
                RentalBaseBinding binding2 = this.page.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    binding2.rentalActingDriverAlert.setVisibility(View.GONE);
                }
            }
        }

        // Totals are recomputed after the flag changes so that they reflect the chosen mode.
        this.page.updateTotals();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
