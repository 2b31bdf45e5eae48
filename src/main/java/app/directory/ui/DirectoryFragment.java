/*
 * Builds the category grid screen and a business-name search box. When the view is created, it
 * reads the saved location and login from shared preferences, wires up the search button, and then
 * branches on the zone id. If the zone id is known, it loads the categories at once; otherwise it
 * first sends a nearby-provider search, whose callback stores the zone id and then calls
 * loadCategories. Both pending calls are kept in fields so onStop can cancel them. The please-wait
 * dialog shown before each request is dismissed in every callback and in onStop.
 */
package app.directory.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryBusinessListPage;

import app.api.RestApiService;
import app.booking.model.HomeResponse;
import app.booking.model.SearchRequest;
import app.cart.AreaAddress;
import app.details.adapter.CategoryListAdapter;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.ItemsResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows work categories in a three-column grid. The categories depend on a zone id held in
 * AppUtils.directoryZoneId. If that id is -1, the zone is looked up from the saved location
 * before the categories load.
 */
public final class DirectoryFragment extends Fragment {
    public View rootview;
    public Call<HomeResponse> providerCall;
    public SearchRequest providerRequest;
    public UserDetails userLogin;

    public Call<ItemsResponse> categoryCall;
    public AreaAddress userLocation;

    /**
     * Maps view ids to views found under getView(); it is emptied in onDestroyView so it never
     * holds views from a destroyed layout.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.directory_layout, container, false);

        ((RecyclerView) getRootview().findViewById(ViewIds.catRecyclerViewList)).setHasFixedSize(true);
        ((RecyclerView) getRootview().findViewById(ViewIds.catRecyclerViewList))
                .setLayoutManager(new GridLayoutManager(getActivity(), 3));

        Context context = getActivity();
        // AppPreferences keeps one static preferences instance; it is created on first use, named
        // after the package and opened in private mode.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.editor = AppPreferences.preferences.edit();
        }
        // "NA" is the default when the key is absent; any other stored string is parsed as JSON
        // into an AreaAddress. With no saved location, userLocation stays null.
        String userLocationInfo = AppPreferences.preferences.getString("USER_LOCATION_OBJ", "NA");
        if (!"NA".equalsIgnoreCase(userLocationInfo)) {
            Log.d("", "getUserLocationInformation " + userLocationInfo);
            userLocation = new Gson().fromJson(userLocationInfo, AreaAddress.class);
        } else {
            userLocation = null;
        }

        Context loginContext = getActivity();
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = loginContext.getSharedPreferences(loginContext.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.editor = AppPreferences.preferences.edit();
        }
        String userLoginInfo = AppPreferences.preferences.getString("USER_LOGIN_OBJ", "NA");
        // The same "NA" rule applies to the login: userLogin is null when nothing is stored.
        userLogin = !"NA".equalsIgnoreCase(userLoginInfo)
                ? new Gson().fromJson(userLoginInfo, UserDetails.class)
                : null;
        getRootview().findViewById(ViewIds.providerSearchBtn).setOnClickListener(view -> {
            // An empty box shows a toast. A non-empty one, for example "bakery", opens the
            // business list with searchType "name" and that text as searchValue.
            if (!((EditText) findCachedViewById(ViewIds.Et_businessType)).getText().toString().equals("")) {
                Intent intent = new Intent(getActivity(), DirectoryBusinessListPage.class);
                intent.putExtra("searchType", "name");
                intent.putExtra("searchValue", ((EditText) findCachedViewById(ViewIds.Et_businessType)).getText().toString());
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Please Enter Business Type", Toast.LENGTH_SHORT).show();
            }
        });

        // -1 marks an unknown zone. If the zone is unknown and no location is saved, neither
        // request is sent and the grid stays empty.
        if (AppUtils.directoryZoneId != -1) {
            loadCategories();
        } else if (userLocation != null) {
            // The zone is not known yet: look it up from the saved location, then load the categories
            providerRequest = new SearchRequest();
            // Skip is sent as "0", and cost, cuisine, sort and filter as empty strings. Position
            // comes from the saved location, and category, device, date, time and slot values come
            // from AppUtils.
            providerRequest.skip = "0";
            providerRequest.latitude = userLocation.latitude;
            providerRequest.longitude = userLocation.longitude;
            providerRequest.costRange = "";
            providerRequest.cuisineId = "";
            providerRequest.categoryId = AppUtils.categoryId;
            providerRequest.deviceId = AppUtils.INSTANCE.getDeviceId(getActivity());
            Context requestContext = getActivity();
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences = requestContext.getSharedPreferences(requestContext.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.editor = AppPreferences.preferences.edit();
            }
            String requestLoginInfo = AppPreferences.preferences.getString("USER_LOGIN_OBJ", "NA");
            UserDetails requestLogin = null;
            if (!"NA".equalsIgnoreCase(requestLoginInfo)) {
                requestLogin = new Gson().fromJson(requestLoginInfo, UserDetails.class);
            }
            // userLogin is replaced by this fresh read. userId is set only when a login is stored;
            // otherwise the request goes out without it.
            userLogin = requestLogin;
            if (requestLogin != null) providerRequest.userId = userLogin.userId;
            providerRequest.sortType = "";
            providerRequest.filterType = "";
            providerRequest.date = AppUtils.date;
            providerRequest.startTime = AppUtils.startTime;
            providerRequest.deliveryTypeTimeSlots = AppUtils.getDeliveryTypeTimeSlots();
            // ProviderSearchCallback dismisses this dialog on both response and failure; onStop
            // also dismisses it.
            AppUtils.INSTANCE.showPleaseWait(getActivity());
            RestApiService restApi = RetrofitProvider.instance.getRetrofit(getActivity())
                    .create(RestApiService.class);
            providerCall = restApi.getRestaurantsNearCategory(providerRequest);
            // The callback holds this fragment, and on a 200 reply it stores the zone id and then
            // calls loadCategories.
            providerCall.enqueue(new ProviderSearchCallback(this));
        }

        return getRootview();
    }

    /**
     * Requests the work list for AppUtils.directoryZoneId, sent as a decimal string, and fills the
     * grid with the result. It is called directly when the zone is already known, or from
     * ProviderSearchCallback once the zone has been stored.
     */
    public final void loadCategories() {
        AppUtils.INSTANCE.showPleaseWait(getActivity());
        RestApiService restApi =
                RetrofitProvider.instance.getRetrofit(getActivity()).create(RestApiService.class);

        categoryCall = restApi.getWorksList(String.valueOf(AppUtils.directoryZoneId));
        categoryCall.enqueue(new Callback<ItemsResponse>() {
            @Override
            public void onResponse(Call<ItemsResponse> call, Response<ItemsResponse> response) {
                AppUtils.INSTANCE.dismissPleaseWait();
                // Clearing the field once the call completes means onStop only cancels a call that
                // is still in flight.
                categoryCall = null;
                // Only HTTP 200 fills the grid. Any other code leaves the grid unchanged, with the
                // dialog already closed.
                if (response.code() == 200) {
                    FragmentActivity activity = getActivity();
                    ArrayList<ItemsResponse.WorkItem> data = response.body().data;
                    // The click handler receives the whole response, so a tapped position maps
                    // back to the same data list the adapter shows.
                    CategoryClickHandler clickHandler = new CategoryClickHandler(response, DirectoryFragment.this);
                    CategoryListAdapter adapter = new CategoryListAdapter(activity, data, clickHandler);
                    ((RecyclerView) getRootview().findViewById(ViewIds.catRecyclerViewList)).setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse> call, Throwable t) {
                AppUtils.INSTANCE.dismissPleaseWait();
                // On failure the grid is left unchanged; the field is still cleared so onStop
                // skips this call.
                categoryCall = null;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exceptions while cancelling or dismissing are caught and ignored, so stopping the
        // fragment always completes.
        try {
            if (categoryCall != null) categoryCall.cancel();
            if (providerCall != null) providerCall.cancel();
            AppUtils.INSTANCE.dismissPleaseWait();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        findViewCache.clear();
    }

    /**
     * Returns the cached view for an id, or finds it under getView() and caches it. It returns
     * null when there is no view yet or the id is absent. Misses are not cached, so a later lookup
     * can try again.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.findViewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final View getRootview() {
        return rootview;
    }
}
