/*
 * Saves the time the user picks in the stop time spinner onto the cart page, as both the time text
 * and its position.
 */
package app.cart.callback;

import android.view.View;
import android.widget.AdapterView;

import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StopTimeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ViewCartPage page;
    public final ArrayList<String> spinnerTimeArray;

    public StopTimeSelectedListener(ViewCartPage viewCartPage, ArrayList<String> stopTimes) {
        this.page = viewCartPage;
        this.spinnerTimeArray = stopTimes;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        ViewCartPage viewCartPage = this.page;
        // Position i must index this list. DateSpinnerListener fills the spinner's adapter from
        // this same list, so the two stay aligned.
        Object obj = this.spinnerTimeArray.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "spinnerTimeArray.get(position)");
        String time = (String) obj;
        Intrinsics.checkNotNullParameter(time, "<set-?>");
        viewCartPage.setSelectedStopTime(time);
        this.page.setSelectedStopTimePosition(i);
    }

    /**
     * Clearing the selection keeps the stop time stored earlier.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
