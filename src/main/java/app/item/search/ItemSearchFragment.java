/*
 * Shows item search results for a zone and location. When its view is created, it sets up a
 * vertical result list, starts a loading animation and sends one search request. That request's
 * callback fills the shared items list and then calls showEmptyState and hideLoading. The search
 * parameters come from the argument constructor, or from saved state that onCreate restores before
 * onCreateView uses them.
 */
package app.item.search;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.dashboard.adapter.SearchItemAdapter;
import app.order.model3.MenuItemResponse;
import app.network.auth.RetrofitProvider;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

public final class ItemSearchFragment extends Fragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Holds the request enqueued in onCreateView; each new view creation replaces it with a fresh
     * request.
     */
    public Call<MenuItemResponse> searchCall;

    /**
     * The adapter and the callback share this list. The callback clears and refills it in place,
     * so the adapter's reference stays valid.
     */
    public ArrayList<MenuItemResponse.ItemWithRestaurant> items;

    public SearchItemAdapter itemAdapter;

    public View rootView;

    public String latitude;

    public String longitude;

    public String zoneId;

    public String itemName;

    public String searchHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored first because every later view lookup goes through getRootView.
        this.rootView = AppUtils.inflateViewChecked(inflater, "inflater", R.layout.dashboard_search_item_detail_layout, container, false, "inflater.inflate(R.layou\u2026layout, container, false)", "<set-?>");
        // Screen diagonal in inches, passed to the item adapter
        double screenInches = 0.0;
        // Any failure here, such as a null context, leaves the diagonal at 0.0 and view creation
        // carries on.
        try {
            Context ctx = getContext();
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            // density times 160 gives dots per inch. At density 2.0 (320 dpi), a 1080 by 1920
            // pixel screen is 3.375 by 6.0 inches, and sqrt(11.39 + 36) is about 6.88 inches.
            double dotsPerInch = displayMetrics.density * 160;
            double x = Math.pow(displayMetrics.widthPixels / dotsPerInch, 2);
            double y = Math.pow(displayMetrics.heightPixels / dotsPerInch, 2);
            screenInches = Math.sqrt(x + y);
        } catch (Exception ignored) {
        }

        // A new list is made each time the view is created. The adapter built below and the
        // callback both use this same instance.
        this.items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        ((RecyclerView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.recyclerViewList)).setLayoutManager(layoutManager);
        ((RecyclerView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.recyclerViewList)).setItemAnimator(new DefaultItemAnimator());
        // The click handler keeps a reference to this fragment so it can start the menu page from
        // its activity.
        this.itemAdapter = new SearchItemAdapter(requireActivity(), items, screenInches, new ItemClickHandler(this));
        ((RecyclerView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.recyclerViewList)).setAdapter(itemAdapter);

        ((LottieAnimationView) getRootView().findViewById(ViewIds.iSearchAnimationViewLottie)).playAnimation();
        // The loading animation is shown and the results are hidden until hideLoading swaps them
        // back.
        getRootView().findViewById(ViewIds.iSearchAnimationViewLottie).setVisibility(View.VISIBLE);
        getRootView().findViewById(ViewIds.itemSearchResultList).setVisibility(View.GONE);

        // Builds the API service from the shared Retrofit instance for this activity.
        RestApiService apiService = RetrofitProvider.instance.getRetrofit(requireActivity()).create(RestApiService.class);

        // Arguments go in the service's order: zone, latitude, longitude, hint, item name. Any of
        // them is null if the fragment came from the no-argument constructor without saved state.
        searchCall = apiService.searchDashboardItems(zoneId, latitude, longitude, searchHint, itemName);
        // The request runs asynchronously. Its callback may run after this view is gone, which is
        // why the callback checks isAdded.
        searchCall.enqueue(new ItemSearchCallback(this));
        return getRootView();
    }

    public final View getRootView() {
        return this.rootView;
    }

    /**
     * The callback calls this on both success and failure, so the result list becomes visible even
     * when the request fails.
     */
    public final void hideLoading() {
        ((LottieAnimationView) getRootView().findViewById(ViewIds.iSearchAnimationViewLottie)).cancelAnimation();
        getRootView().findViewById(ViewIds.iSearchAnimationViewLottie).setVisibility(View.GONE);
        getRootView().findViewById(ViewIds.itemSearchResultList).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch runs only on recreation. It reads back the parameters that
        // onSaveInstanceState wrote; otherwise the argument constructor supplies them.
        if (savedInstanceState != null) {
            this.zoneId = savedInstanceState.getString("zoneId");
            this.latitude = savedInstanceState.getString("latitude");
            this.longitude = savedInstanceState.getString("longitude");
            this.searchHint = savedInstanceState.getString("searchHint");
            this.itemName = savedInstanceState.getString("itemName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads, or the restored search parameters come
        // back null.
        outState.putString("zoneId", zoneId);
        outState.putString("latitude", latitude);
        outState.putString("longitude", longitude);
        outState.putString("searchHint", searchHint);
        outState.putString("itemName", itemName);
    }

    /**
     * The framework uses this constructor to recreate the fragment. The search parameters are then
     * left for onCreate to restore.
     */
    public ItemSearchFragment() {
        super();
        this.items = new ArrayList<>();
    }

    /**
     * These parameters survive recreation only through saved instance state, because nothing puts
     * them into fragment arguments.
     */
    public ItemSearchFragment(String zoneId, String lattitude, String longitude, String searchHint, String itemId, String itemName) {
        super();
        this.zoneId = zoneId;
        this.latitude = lattitude;
        this.longitude = longitude;
        this.searchHint = searchHint;
        this.itemName = itemName;
        this.items = new ArrayList<>();
    }

    /**
     * With isEmpty true, it shows the no-data text and image inside the list's loading area, using
     * the given label, and hides the recycler. With isEmpty false, it hides both and shows the
     * recycler, and the label is ignored.
     */
    public final void showEmptyState(boolean isEmpty, String label) {
        if (isEmpty) {
            ((TextView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.loading).findViewById(ViewIds.textViewAENoData)).setVisibility(View.VISIBLE);
            ((ImageView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.loading).findViewById(ViewIds.imageViewAENoData)).setVisibility(View.VISIBLE);
            ((TextView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.loading).findViewById(ViewIds.textViewAENoData)).setText(label);
            ((ImageView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.loading).findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.ic_no_search_found);
            ((RecyclerView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.recyclerViewList)).setVisibility(View.GONE);
        } else {
            ((TextView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.loading).findViewById(ViewIds.textViewAENoData)).setVisibility(View.GONE);
            ((ImageView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.loading).findViewById(ViewIds.imageViewAENoData)).setVisibility(View.GONE);
            ((RecyclerView) getRootView().findViewById(ViewIds.itemSearchResultList).findViewById(ViewIds.recyclerViewList)).setVisibility(View.VISIBLE);
        }
    }
}
