/*
 * Bottom-anchored dialog where the user picks restaurant filters and one sort option, both shown
 * as wrapping rows of chips. It fills in default options when a list it receives is empty. The
 * item listeners flip selected flags in place. Done or Clear passes both lists to the
 * FilterDialogCallback and then dismisses the dialog. The sort list is always the caller's
 * instance. The filter list is swapped for a new default list when it is empty, so in that case
 * the caller sees the defaults only through the callback.
 */
package app.shop.filter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.dashboard.adapter.ShopFilterAdapter;
import app.order.model3.FilterOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopFilterDialog extends DialogFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Filter options, possibly replaced by defaults in onViewCreated; the callback receives
     * whichever instance is current.
     */
    public ArrayList<FilterOption> filterList;
    /**
     * Defaults are added into the caller's list rather than replacing it, so the caller keeps the
     * selections.
     */
    public final ArrayList<FilterOption> sortList;
    /**
     * The caller sets this after construction. When it is null, Done and Clear only dismiss the
     * dialog.
     */
    public FilterDialogCallback filterCallback;
    /**
     * Adds a Halal option only when default filters are built, and has no effect on a non-empty
     * supplied list.
     */
    public boolean showHalal;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    public interface FilterDialogCallback {
        void onFiltersApplied(ArrayList<FilterOption> filterList, ArrayList<FilterOption> sortList);

        void onFiltersCleared(ArrayList<FilterOption> filterList, ArrayList<FilterOption> sortList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closing calls nothing back. Flags toggled in the shared lists stay changed but are not
        // applied.
        view.findViewById(ViewIds.sFilterCloseTouch).setOnClickListener(v -> dismiss());
        view.findViewById(ViewIds.sFilterCloseBtn).setOnClickListener(v -> dismiss());
        view.findViewById(ViewIds.sFilterDoneBtn).setOnClickListener(v -> {
            if (filterCallback != null) {
                filterCallback.onFiltersApplied(filterList, sortList);
            }
            dismiss();
        });
        RecyclerView sort = view.findViewById(ViewIds.sFSortList);
        sort.setHasFixedSize(true);
        // Flexbox wraps chips onto new rows; if building it throws, a single horizontal row is
        // used instead.
        try {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            ((RecyclerView) view.findViewById(ViewIds.sFSortList)).setLayoutManager(layoutManager);
        } catch (Exception ex) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            ((RecyclerView) view.findViewById(ViewIds.sFSortList)).setLayoutManager(linearLayoutManager);
        }
        // Only an empty list gets defaults: three options when showHalal is false, four when it is
        // true.
        if (filterList.isEmpty()) {
            filterList = new ArrayList<>();
            filterList.add(new FilterOption("Free Delivery", false));
            filterList.add(new FilterOption("Discount", false));
            if (showHalal) {
                filterList.add(new FilterOption("Halal", false));
            }
            filterList.add(new FilterOption("Freebie", false));
        }
        ShopFilterAdapter filterAdapter = new ShopFilterAdapter(requireActivity(), filterList, new FilterItemListener(this));
        ((RecyclerView) view.findViewById(ViewIds.sFSortList)).setAdapter(filterAdapter);
        try {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            ((RecyclerView) view.findViewById(ViewIds.sFFilterList)).setLayoutManager(layoutManager);
        } catch (Exception ex) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            ((RecyclerView) view.findViewById(ViewIds.sFFilterList)).setLayoutManager(linearLayoutManager);
        }
        // Rating starts selected, so it is the default sort, and SortItemListener keeps at most
        // one option selected.
        if (sortList.isEmpty()) {
            sortList.add(new FilterOption("Delivery Time", false));
            sortList.add(new FilterOption("Rating", true));
            sortList.add(new FilterOption("Freebie", false));
        }
        ShopFilterAdapter sortAdapter = new ShopFilterAdapter(requireActivity(), sortList, new SortItemListener(this));
        ((RecyclerView) view.findViewById(ViewIds.sFFilterList)).setAdapter(sortAdapter);
        // Resets every flag in both lists, redraws both adapters and reports the cleared lists.
        // Any exception is swallowed and the dialog still dismisses.
        view.findViewById(ViewIds.sFilterClearBtn).setOnClickListener(v -> {
            try {
                for (int i = 0; i < sortList.size(); i++) {
                    FilterOption sortOption = sortList.get(i);
                    sortOption.selected = false;
                }
                for (int i = 0; i < filterList.size(); i++) {
                    FilterOption filter = filterList.get(i);
                    filter.selected = false;
                }
                filterAdapter.notifyDataSetChanged();
                sortAdapter.notifyDataSetChanged();
                if (filterCallback != null) {
                    filterCallback.onFiltersCleared(filterList, sortList);
                }
            } catch (Exception ex) {
            }
            dismiss();
        });
    }

    /**
     * Used when the framework recreates the dialog: both lists empty and no Halal option, so
     * defaults are rebuilt.
     */
    public ShopFilterDialog() {
        this(new ArrayList<>(), new ArrayList<>(), false);
    }

    public ShopFilterDialog(ArrayList<FilterOption> dialogFilterList, ArrayList<FilterOption> dialogSortList, boolean showHalal) {
        this.showHalal = showHalal;
        filterList = new ArrayList<>();
        filterList = dialogFilterList;
        sortList = dialogSortList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by now, so its window can be made transparent and set to full width.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Show the dialog full width at the bottom of the screen
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // A back press can cancel the dialog, which, like the close buttons, sends no callback.
        getDialog().setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_filter_dialog, container, false);
    }
}
