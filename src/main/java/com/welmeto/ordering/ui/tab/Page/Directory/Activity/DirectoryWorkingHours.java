/*
 * Lists a provider's working hours vertically under a title from the "name" extra, parsed from the
 * JSON string in the "workingHours" extra. The parsed list of day plans goes to a
 * WorkingHoursAdapter, which is given this activity as its context. When the list is empty, the
 * empty-state layout is shown with a not-found image and message; otherwise it is hidden. The back
 * button finishes the activity.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.details.adapter.WorkingHoursAdapter;
import app.directory.businessdetail.callback.EmptyItemListener;
import app.directory.businessdetail.callback.ItemListTypeToken;
import app.vendor.model.VendorResponse;
import app.imagepicker.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DirectoryWorkingHours extends AppCompatActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Starts empty, so both the "NA" case and an empty JSON array end in the empty state.
     */
    public ArrayList<VendorResponse.DayPlan> workingHours = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_working_hours);
        AppUtils.INSTANCE.initActivity(this);

        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> onBackClick(this, view));
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getIntent().getStringExtra("name"));
        String print = getIntent().getStringExtra("workingHours");
        // The comparison ignores case, so "na" or "Na" also mean no data, unlike the gallery and
        // subcategory pages, which accept only "NA" exactly.
        if (!"NA".equalsIgnoreCase(print)) {
            Type type = new ItemListTypeToken().getType();
            Object parsed = new Gson().fromJson(print, type);
            // The raw cast assumes the type token yields an ArrayList; any other List
            // implementation throws ClassCastException.
            workingHours = (ArrayList) parsed;
        }

        ((RecyclerView) findCachedViewById(ViewIds.dWorkingHourRecyclerViewList)).setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        ((RecyclerView) findCachedViewById(ViewIds.dWorkingHourRecyclerViewList)).setLayoutManager(manager);
        // The activity itself, not the application context used for the layout manager, is passed
        // to the adapter.
        WorkingHoursAdapter adapter = new WorkingHoursAdapter(this, workingHours, new EmptyItemListener());
        ((RecyclerView) findCachedViewById(ViewIds.dWorkingHourRecyclerViewList)).setAdapter(adapter);
        // These are the same empty-state steps as showNoItem on the other pages, written inline
        // here.
        if (workingHours.isEmpty()) {
            findCachedViewById(ViewIds.noItemLayout).setVisibility(View.VISIBLE);
            ((ImageView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.imageViewAENoData))
                    .setImageResource(R.drawable.not_found);
            ((TextView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.textViewAENoData)).setText("No item found.");
        } else {
            findCachedViewById(ViewIds.noItemLayout).setVisibility(View.GONE);
        }
    }

    public static final void onBackClick(DirectoryWorkingHours activity, View view) {
        activity.finish();
    }

    /**
     * Finds a view by id, caching the views that were found.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Only non-null results are cached, so a missing id is looked up again on every call.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
