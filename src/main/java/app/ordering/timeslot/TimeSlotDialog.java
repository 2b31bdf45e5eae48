/*
 * Shows a bottom sheet where the user picks a date and a time for an order. onViewCreated builds
 * the date list from ScheduleUtils.buildDateOptions and creates one TimeSlotFragment page per date
 * in a pager that ScheduleDatePageListener moves when a date row is tapped. It also wires the
 * close and confirm buttons. On confirm it reads the selected time from the current page, writes
 * the delivery fields on AppUtils.INSTANCE, reports the date and time to timeSlotListener and
 * closes. The constructor arguments survive recreation through the saved-instance bundle, while
 * the date list is rebuilt each time the view is created.
 */
package app.ordering.timeslot;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.DeactivatedViewPager;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.dashboard.adapter.DateSlotAdapter;
import app.settings.model.AppSettings;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ScheduleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TimeSlotDialog extends DialogFragment {
    /**
     * Receives the chosen date and time on confirm and is assigned from outside; when it is null
     * the dialog still stores the choice in AppUtils and closes.
     */
    public TimeSlotSelectionListener timeSlotListener;
    /**
     * Holds one TimeSlotFragment per entry of scheduleDates in the same order, so page i shows the
     * times for date i.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Passed to every TimeSlotFragment and restored from the bundle after recreation.
     */
    public boolean isPastAllowed;
    /**
     * Opening time used to build the date list together with zoneEndTime; if either is empty, both
     * come from the stored app settings instead.
     */
    public String zoneStartTime;
    public String zoneEndTime;
    /**
     * Heading text; an empty value selects the default schedule-your-order string resource.
     */
    public String pageTitle;
    /**
     * Date labels shown in the list and used as pager titles; replaced on every onViewCreated and
     * not written to the bundle.
     */
    public ArrayList<String> scheduleDates;
    /**
     * Emptied in onDestroyView, so it holds nothing across view recreations.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * The no-argument form delegates here with false and empty strings, which makes onViewCreated
     * read the hours from settings and show the default title.
     */
    public TimeSlotDialog(boolean isPastAllowed, String zoneStartTime, String zoneEndTime, String pageTitle) {
        this.isPastAllowed = isPastAllowed;
        this.zoneStartTime = zoneStartTime;
        this.zoneEndTime = zoneEndTime;
        this.pageTitle = pageTitle;
        scheduleDates = new ArrayList<>();
    }

    public TimeSlotDialog() {
        this(false, "", "", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework builds the fragment through the no-argument constructor, so
        // the values written in onSaveInstanceState are copied back here before onViewCreated uses
        // them.
        if (savedInstanceState != null) {
            isPastAllowed = savedInstanceState.getBoolean("isPastAllowed");
            zoneStartTime = savedInstanceState.getString("zoneStartTime");
            zoneEndTime = savedInstanceState.getString("zoneEndTime");
            pageTitle = savedInstanceState.getString("pageTitle");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPastAllowed", isPastAllowed);
        outState.putString("zoneStartTime", zoneStartTime);
        outState.putString("zoneEndTime", zoneEndTime);
        outState.putString("pageTitle", pageTitle);
    }

    /**
     * Called with the chosen date label from scheduleDates and the time text exactly as the page
     * fragment returned it.
     */
    public interface TimeSlotSelectionListener {
        void onTimeSelected(String date, String time);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Makes the window transparent, full width and wrap-content high, anchored to the bottom
        // so it appears as a bottom sheet, and lets it be cancelled.
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_time_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String zoneStartTime;
        String zoneEndTime;
        // Both zone times must be non-empty to be used. If either one is empty, both are taken
        // from the stored app settings; without stored settings the dialog closes.
        if (this.zoneStartTime.length() > 0 && this.zoneEndTime.length() > 0) {
            zoneStartTime = this.zoneStartTime;
            zoneEndTime = this.zoneEndTime;
        } else {
            // Fall back to the restaurant hours stored in the app settings
            Context context = getContext();
            // Creates the shared static preferences and editor on first use from the file named
            // after the package, so the read below has a store to query.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                AppPreferences.editor = sharedPreferences.edit();
            }
            // "NA" is the default when nothing is stored; both it and a body that parses to null
            // lead to dismiss, so nothing below runs without settings.
            String APP_SETTINGS_OBJ = AppPreferences.preferences.getString("APP_SETTINGS_OBJ", "NA");
            AppSettings appSettingsModel = null;
            if (!"NA".equalsIgnoreCase(APP_SETTINGS_OBJ)) {
                Log.d("", "APP_SETTINGS_OBJ " + APP_SETTINGS_OBJ);
                appSettingsModel = new Gson().fromJson(APP_SETTINGS_OBJ, AppSettings.class);
            }
            if (appSettingsModel == null) {
                dismiss();
                return;
            }
            zoneStartTime = appSettingsModel.restaurantStartTime;
            zoneEndTime = appSettingsModel.restaurantEndTime;
        }
        // buildDateOptions receives the effective hours, the day limit AppUtils.maxDays and false
        // for the last flag, which TripTimeDialog fills from isTodayIncluded instead.
        scheduleDates = new ArrayList<>();
        scheduleDates = ScheduleUtils.buildDateOptions(getContext(), zoneStartTime, zoneEndTime, AppUtils.maxDays, false);
        // When the list contains the Schedule_a_Date label, the first entry is removed, so that
        // scheduleDates, the pages and the list rows made below share the same indices.
        if (scheduleDates.contains(getActivity().getResources().getString(R.string.Schedule_a_Date))) {
            scheduleDates.remove(0);
        }
        DeactivatedViewPager viewPager = view.findViewById(ViewIds.viewpager_time_bar);
        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new TabPagerAdapter(fragmentManager);
        // Adds pages in list order with the date as the title; the last two TimeSlotFragment flags
        // are fixed to false here.
        for (int i = 0; i < scheduleDates.size(); i++) {
            pagerAdapter.addFragment(new TimeSlotFragment(scheduleDates.get(i), isPastAllowed, false, false), scheduleDates.get(i));
        }
        // The pager is disabled; its page changes through ScheduleDatePageListener, which uses the
        // tapped row position as the page index.
        viewPager.setEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        FragmentActivity context = getActivity();
        ArrayList<String> scheduleDates1 = scheduleDates;

        // Initialize the adapter
        DateSlotAdapter adapter = new DateSlotAdapter(
                context,
                scheduleDates1,
                new ScheduleDatePageListener(view)
        );
        RecyclerView recyclerView = view.findViewById(ViewIds.scheduleDateRecyle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView scheduleDateRecyle = view.findViewById(ViewIds.scheduleDateRecyle);
        scheduleDateRecyle.setAdapter(adapter);
        if (pageTitle.length() > 0) {
            ((TextView) view.findViewById(ViewIds.scheduleDateTitleText)).setText(pageTitle);
        } else {
            ((TextView) view.findViewById(ViewIds.scheduleDateTitleText)).setText(getResources().getString(R.string.schedule_your_order_label));
        }
        // Finds the row equal to AppUtils.selectedDate; the scan runs to the end, so with
        // duplicates the last match wins, and with no match or no saved date the index stays 0.
        // Example: a saved date equal to entry 2 of five gives indx 2, and the list scrolls to
        // that row.
        int indx = 0;
        if (AppUtils.selectedDate.length() > 0) {
            int i = 0;
            int totCount = scheduleDates.size();
            while (i < totCount) {
                if (AppUtils.selectedDate.equals(scheduleDates.get(i))) {
                    indx = i;
                }
                i++;
            }
        }
        // Any exception from scrolling is caught and ignored so that the button wiring below still
        // happens.
        try {
            scheduleDateRecyle.scrollToPosition(indx);
        } catch (Exception e) {
        }

        view.findViewById(ViewIds.tvCloseTouch).setOnClickListener(v -> dismiss());
        // Confirm takes the fragment of the visible page and its selected time; an empty time
        // shows a toast and keeps the dialog open.
        view.findViewById(ViewIds.linearTimeSlotSet).setOnClickListener(v -> {
            int currentPage = viewPager.getCurrentItem();
            TimeSlotFragment fragment = (TimeSlotFragment) pagerAdapter.getItem(currentPage);
            String savedTimeString;
            if (fragment != null) {
                savedTimeString = fragment.getSelectedTime();
                if (savedTimeString.equals("")) {
                    Toast.makeText(getActivity(), "Select any one time", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                savedTimeString = "";
            }
            // "Now" counts only on the first page, where it clears the delivery date, time,
            // display time and schedule date; "Now" on page 1 falls to the else branch and is
            // stored like any other time.
            if (currentPage == 0 && savedTimeString.equals("Now")) {
                AppUtils.INSTANCE.setDeliveryDate("");
                AppUtils.INSTANCE.setDeliveryTime("");
                AppUtils.INSTANCE.setDisplayTime("");
                AppUtils.INSTANCE.setScheduleDate("");
            } else {
                // getDateString receives the page index and the list, relying on page index
                // equalling list index; the time is converted to 24-hour form for delivery while
                // the raw text is kept for display.
                AppUtils.INSTANCE.setDeliveryDate(ScheduleUtils.getDateString(currentPage, scheduleDates));
                AppUtils.INSTANCE.setDeliveryTime(ScheduleUtils.convertTo24Hour(savedTimeString));
                fragment.getSelectedIndex();
                AppUtils.INSTANCE.setDisplayTime(savedTimeString);
                // A failed lookup of the date label is ignored so the remaining steps still run.
                try {
                    AppUtils.INSTANCE.setScheduleDateText(scheduleDates.get(currentPage));
                } catch (Exception e) {
                }
            }
            // The listener gets the same date label and raw time text; afterwards the dialog
            // closes whether or not a listener is set.
            if (timeSlotListener != null) {
                timeSlotListener.onTimeSelected(scheduleDates.get(currentPage), savedTimeString);
            }
            getDialog().dismiss();
        });
    }
}
