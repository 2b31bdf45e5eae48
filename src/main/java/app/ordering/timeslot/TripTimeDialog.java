/*
 * Shows a bottom sheet for picking a date and a time for a trip or an order, always building its
 * dates from the restaurant hours in the stored app settings and closing at once when none are
 * stored. One TimeSlotFragment page per date sits in a pager that TripDatePageListener moves when
 * a date row is tapped. Confirm reads the current page's selected time, writes the delivery fields
 * on AppUtils.INSTANCE, reports the date and time through timeSlotListener and closes. The three
 * flags survive recreation via the saved-instance bundle, while the date list is rebuilt on every
 * view creation.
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

public final class TripTimeDialog extends DialogFragment {
    /**
     * Set through setTimeSlotListener; when it is null, confirm still stores the choice in
     * AppUtils and closes.
     */
    public TripTimeSelectionListener timeSlotListener;
    public TabPagerAdapter pagerAdapter;
    public boolean isPastAllowed;
    /**
     * Chooses the trip heading over the order heading and is passed to each TimeSlotFragment.
     */
    public boolean isTripSchedule;
    /**
     * Passed both to buildDateOptions and to each TimeSlotFragment.
     */
    public boolean isTodayIncluded;
    /**
     * Date labels for the list rows and the pager pages, index for index; rebuilt in onViewCreated
     * and not saved in the bundle.
     */
    public ArrayList<String> scheduleDates;
    /**
     * Emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * The no-argument form passes false for all three flags, which yields the order heading.
     */
    public TripTimeDialog(
            boolean isPastAllowed,
            boolean isTripSchedule,
            boolean isTodayIncluded
    ) {
        this.isPastAllowed = isPastAllowed;
        this.isTripSchedule = isTripSchedule;
        this.isTodayIncluded = isTodayIncluded;
        scheduleDates = new ArrayList<>();
    }

    public TripTimeDialog() {
        this(false, false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the no-argument constructor has reset the flags to false; the values
        // written in onSaveInstanceState are restored here before onViewCreated reads them.
        if (savedInstanceState != null) {
            isPastAllowed = savedInstanceState.getBoolean("isPastAllowed");
            isTripSchedule = savedInstanceState.getBoolean("isTripSchedule");
            isTodayIncluded = savedInstanceState.getBoolean("isTodayIncluded");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPastAllowed", isPastAllowed);
        outState.putBoolean("isTripSchedule", isTripSchedule);
        outState.putBoolean("isTodayIncluded", isTodayIncluded);
    }

    public interface TripTimeSelectionListener {
        void onTimeSelected(String date, String time);
    }

    public final void setTimeSlotListener(TripTimeSelectionListener clickelistener) {
        timeSlotListener = clickelistener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turns the window into a transparent, full-width, wrap-content sheet anchored at the
        // bottom that can be cancelled.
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
        Context context1 = getContext();
        // Creates the shared static preferences and editor on first use from the package-named
        // file, so the read below has a store to query.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context1.getSharedPreferences(context1.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        // "NA" is the default for a missing entry; both it and JSON that parses to null dismiss
        // the dialog, so nothing below runs without settings.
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

        // No hours are passed in through the constructor, so the stored settings are the only
        // source of the opening and closing times.
        String zoneStartTime = appSettingsModel.restaurantStartTime;
        String zoneEndTime = appSettingsModel.restaurantEndTime;
        scheduleDates = new ArrayList<>();
        scheduleDates = ScheduleUtils.buildDateOptions(getContext(), zoneStartTime, zoneEndTime, AppUtils.maxDays, isTodayIncluded);
        // If the Schedule_a_Date label is present, the first entry is dropped so that rows and
        // pages line up index for index.
        if (scheduleDates.contains(getActivity().getResources().getString(R.string.Schedule_a_Date))) {
            scheduleDates.remove(0);
        }
        DeactivatedViewPager viewPager = view.findViewById(ViewIds.viewpager_time_bar);
        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new TabPagerAdapter(fragmentManager);
        // Each page receives its date plus all three flags, and the date doubles as the page
        // title.
        for (int i = 0; i < scheduleDates.size(); i++) {
            pagerAdapter.addFragment(new TimeSlotFragment(scheduleDates.get(i), isPastAllowed, isTodayIncluded, isTripSchedule), scheduleDates.get(i));
        }
        // With the pager disabled, page changes come from TripDatePageListener, which uses the
        // tapped row position as the page index.
        viewPager.setEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        FragmentActivity context = getActivity();
        ArrayList<String> scheduleDates1 = scheduleDates;

        // Initialize the adapter
        DateSlotAdapter adapter = new DateSlotAdapter(
                context,
                scheduleDates1,
                new TripDatePageListener(view)
        );
        RecyclerView recyclerView = view.findViewById(ViewIds.scheduleDateRecyle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView scheduleDateRecyle = view.findViewById(ViewIds.scheduleDateRecyle);
        scheduleDateRecyle.setAdapter(adapter);
        // The heading is a fixed English string: the trip heading when isTripSchedule is true,
        // otherwise the order heading.
        if (isTripSchedule) {
            ((TextView) view.findViewById(ViewIds.scheduleDateTitleText)).setText("Schedule your Trip");
        } else {
            ((TextView) view.findViewById(ViewIds.scheduleDateTitleText)).setText("Schedule your Order");
        }
        // Scrolls the date list to the entry equal to AppUtils.selectedDate; the scan continues to
        // the end, so the last equal entry wins, and without a match or a saved date the index
        // stays 0. Example: a saved date matching entry 3 of seven gives indx 3.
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
        // A thrown exception here is caught and ignored so that the button wiring below still
        // happens.
        try {
            scheduleDateRecyle.scrollToPosition(indx);
        } catch (Exception e) {
        }

        view.findViewById(ViewIds.tvCloseTouch).setOnClickListener(v -> dismiss());
        // Confirm reads the visible page's fragment; an empty selected time shows a toast and
        // leaves the dialog open.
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
            // Only "Now" on page 0 clears the delivery date, time, display time and schedule date;
            // the same text on a later page is stored like any other time.
            if (currentPage == 0 && savedTimeString.equals("Now")) {
                AppUtils.INSTANCE.setDeliveryDate("");
                AppUtils.INSTANCE.setDeliveryTime("");
                AppUtils.INSTANCE.setDisplayTime("");
                AppUtils.INSTANCE.setScheduleDate("");
            } else {
                // The page index selects the date from scheduleDates; the time is stored in
                // 24-hour form for delivery and unchanged for display.
                AppUtils.INSTANCE.setDeliveryDate(ScheduleUtils.getDateString(currentPage, scheduleDates));
                AppUtils.INSTANCE.setDeliveryTime(ScheduleUtils.convertTo24Hour(savedTimeString));
                fragment.getSelectedIndex();
                AppUtils.INSTANCE.setDisplayTime(savedTimeString);
                try {
                    AppUtils.INSTANCE.setScheduleDateText(scheduleDates.get(currentPage));
                } catch (Exception e) {
                }
            }
            // The listener receives the date label and the unchanged time text, then the dialog
            // closes with or without a listener.
            if (timeSlotListener != null) {
                timeSlotListener.onTimeSelected(scheduleDates.get(currentPage), savedTimeString);
            }
            getDialog().dismiss();
        });
    }
}
