/*
 * Responds to a date picked in the date spinner by recording the choice and rebuilding the time
 * spinner for that date. The date and its index are written into Ref boxes shared with the code
 * that built this listener, so that code sees the latest pick. The time options are built from the
 * restaurant opening and closing times in the page's settings. Each rebuild installs a fresh
 * StopTimeSelectedListener over the new list.
 */
package app.cart.callback;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.imagepicker.ScheduleUtils;
import app.settings.model.AppSettings;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DateSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList<String> spinnerDateArray;
    public final Spinner timeSpinner;
    public final Ref.IntRef selectedIndexRef;
    public final Ref.ObjectRef<String> selectedDateRef;
    public final ViewCartPage page;

    public DateSpinnerListener(Ref.ObjectRef<String> selectedDateRef, ArrayList<String> dates, Ref.IntRef selectedIndexRef, ViewCartPage viewCartPage, Spinner spinner) {
        this.selectedDateRef = selectedDateRef;
        this.spinnerDateArray = dates;
        this.selectedIndexRef = selectedIndexRef;
        this.page = viewCartPage;
        this.timeSpinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes the same list the date spinner shows. The date is stored first
        // because it is read back below as the date to build times for.
        Ref.ObjectRef<String> selectedDateRef = this.selectedDateRef;
        Object obj = this.spinnerDateArray.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "spinnerDateArray.get(position)");
        selectedDateRef.element = (String) obj;
        this.selectedIndexRef.element = i;
        ViewCartPage viewCartPage = this.page;
        Spinner timeSpinner = this.timeSpinner;
        String selectedDate = this.selectedDateRef.element;
        Intrinsics.checkNotNullParameter(timeSpinner, "manualStopTimeSpinner");
        Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
        // Rebuild the stop time choices for the chosen date
        AppSettings settings = viewCartPage.getAddressData();
        Intrinsics.checkNotNull(settings);
        String openingTime = settings.restaurantStartTime;
        Intrinsics.checkNotNull(openingTime);
        AppSettings settings2 = viewCartPage.getAddressData();
        Intrinsics.checkNotNull(settings2);
        String closingTime = settings2.restaurantEndTime;
        Intrinsics.checkNotNull(closingTime);
        Context applicationContext = viewCartPage.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The arguments 15 and false are passed as given to ScheduleUtils.buildTimeOptions. A null
        // result fails checkNotNull.
        ArrayList<String> timeSlots = ScheduleUtils.buildTimeOptions(openingTime, closingTime, applicationContext, selectedDate, 15, false);
        Intrinsics.checkNotNull(timeSlots);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(viewCartPage.getApplicationContext(), R.layout.stop_order_spinner_item);
        adapter.setDropDownViewResource(R.layout.stop_order_spinner_item);
        adapter.addAll(timeSlots);
        // A new adapter and listener are set on each date change, so a time position always
        // indexes the list built for the current date.
        timeSpinner.setAdapter(adapter);
        timeSpinner.setOnItemSelectedListener(new StopTimeSelectedListener(viewCartPage, timeSlots));
    }

    /**
     * Clearing the selection leaves the stored date and the time spinner unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
