/*
 * Forwards spinner selections to the rental creation page, passing each selected position to its
 * toggle handler. Clearing the selection does nothing.
 */
package app.rental.create;

import android.view.View;
import android.widget.AdapterView;

import com.welmeto.ordering.ui.CarRental.Activity.CreateRentalPage;

public final class LocationSelectListener implements AdapterView.OnItemSelectedListener {
    public final CreateRentalPage page;

    public LocationSelectListener(CreateRentalPage page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.page.onToggleTypeChanged(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
