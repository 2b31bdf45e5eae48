/*
 * Handles the reply to a restaurant search started from SearchRestaurant. It hides the loader,
 * clears the activity's pending call and both result lists, then rebuilds those lists from a
 * successful body. Cuisines become FilterState entries marked open and restaurants become entries
 * marked closed; each restaurant first gets a status text built from its cuisine names. After a
 * successful body with code 200, the search text is saved at the front of a de-duplicated history,
 * stored in shared preferences as a JSON list. Last, one of the two result tab layouts is clicked.
 * On failure the results are cleared the same way, and the restaurant tab is clicked only when no
 * tab had been chosen.
 */
package app.restaurant.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ids.ViewIds;
import app.booking.model.Restaurant;
import app.order.model3.Cuisine;
import app.order.model3.FilterState;
import app.restaurant.search2.RestaurantListResponse;
import app.restaurant.search2.RestaurantSearchRequest;
import app.imagepicker.AppPreferences;
import app.imagepicker.StringListType;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.tab.Activity.SearchRestaurant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RestaurantSearchCallback implements Callback<RestaurantListResponse> {
    public final SearchRestaurant activity;
    public final RestaurantSearchRequest listener;

    public RestaurantSearchCallback(SearchRestaurant activity, RestaurantSearchRequest listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<RestaurantListResponse> call, Response<RestaurantListResponse> response) {
        ((ProgressBar) activity._$_findCachedViewById(ViewIds.progressBarAELoader)).setVisibility(View.GONE);
        ((TextView) activity._$_findCachedViewById(ViewIds.imageViewAESCancel)).setVisibility(View.VISIBLE);
        // The call reference is cleared and new empty lists are swapped in before any status
        // check. Every reply, errors included, therefore discards the previous results.
        activity.setSearchCall(null);
        activity.setCuisineResults(new ArrayList<>());
        activity.setRestaurantResults(new ArrayList<>());
        // HTTP 200, a successful response, a non-null body and a body code of 200 must all hold
        // before results are built or the history is saved. The tab click below still runs for any
        // HTTP 200.
        if (response.code() == 200) {
            RestaurantListResponse result = response.body();
            if (response.isSuccessful()) {
                if (result != null) {
                    if (result.code == 200) {
                        ArrayList<Restaurant> mDataList = result.result;
                        ArrayList<Cuisine> mCuisineList = result.cuisines;
                        ArrayList<Restaurant> mList = new ArrayList<>();
                        if (mDataList != null && mDataList.size() > 0) {
                            for (Restaurant restaurant : mDataList) {
                                // first three cuisine names, separated by " | "
                                String statusText = "";
                                ArrayList<String> cuisineNames = restaurant.cuisineNames;
                                if (cuisineNames != null && cuisineNames.size() > 0) {
                                    int length = cuisineNames.size();
                                    if (length > 3)
                                        length = 3;
                                    for (int m = 0; m < length; m++) {
                                        statusText += m == length - 1
                                                ? cuisineNames.get(m)
                                                : cuisineNames.get(m) + " | ";
                                    }
                                }
                                restaurant.setStatusText(statusText);
                                mList.add(restaurant);
                            }
                        }
                        ArrayList<Cuisine> mCuisines = new ArrayList<>();
                        if (mCuisineList != null && mCuisineList.size() > 0) {
                            for (Cuisine cuisine : mCuisineList) {
                                mCuisines.add(cuisine);
                            }
                        }
                        // Each cuisine result sets the selected tab to the cuisine tab, and each
                        // restaurant result below sets it back to the restaurant tab. Restaurants
                        // therefore win whenever both kinds come back. With neither, selectedTab
                        // keeps its earlier value.
                        for (Cuisine it : mCuisines) {
                            FilterState item = new FilterState();
                            item.isOpen = true;
                            item.category = "";
                            item.location = "";
                            item.searchText = it.cuisineName;
                            item.cuisine = it;
                            activity.getCuisineResults().add(item);
                            activity.setSelectedTab(activity.getCuisineTab());
                        }
                        for (Restaurant it : mList) {
                            FilterState item = new FilterState();
                            item.isOpen = false;
                            // For restaurants, category carries the icon image value and location
                            // carries the cuisine summary built above.
                            item.category = it.iconImage;
                            item.location = it.statusText;
                            item.searchText = it.name;
                            item.restaurant = it;
                            activity.getRestaurantResults().add(item);
                            activity.setSelectedTab(activity.getRestaurantTab());
                        }
                        Context applicationContext = activity.getApplicationContext();
                        // AppPreferences is set up here, from the private preferences file named
                        // after the package, if nothing set it earlier. This gives the history
                        // read below a store to use.
                        if (AppPreferences.preferences == null) {
                            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
                                    applicationContext.getPackageName(), Context.MODE_PRIVATE);
                            AppPreferences.preferences = sharedPreferences;
                            AppPreferences.editor = sharedPreferences.edit();
                        }
                        String search = listener.searchText;
                        ArrayList<String> mSearchList = new ArrayList<>();
                        // "NA" means no history has been saved. Otherwise the stored JSON is
                        // parsed into a list of strings.
                        String listInfo = AppPreferences.preferences.getString("USER_SEARCH_OBJ", "NA");
                        if (!"NA".equalsIgnoreCase(listInfo)) {
                            Type type = new StringListType().getType();
                            Gson gson2 = new Gson();
                            mSearchList = gson2.fromJson(listInfo, type);
                        }
                        // The new search goes first. The LinkedHashSet keeps the first occurrence
                        // of each text in order, so repeating an older search moves it to the
                        // front. Example: history [pizza, sushi] with the search sushi gives
                        // [sushi, pizza, sushi], then [sushi, pizza].
                        mSearchList.add(0, search);
                        try {
                            // drop duplicate entries from the search history
                            HashSet<String> uniqueList = new LinkedHashSet<>();
                            uniqueList.addAll(mSearchList);
                            mSearchList.clear();
                            mSearchList.addAll(uniqueList);
                        } catch (Exception ex) {
                        }
                        Gson gsonObj = new Gson();
                        String userObj = gsonObj.toJson(mSearchList);
                        AppPreferences.editor.putString("USER_SEARCH_OBJ", userObj);
                        // commit writes the history synchronously before the method continues.
                        AppPreferences.editor.commit();
                    }
                }
            }
            // performClick runs the chosen tab layout's own click handler. The restaurant layout
            // also covers a selectedTab of 0.
            if (activity.getSelectedTab() == 0 || activity.getSelectedTab() == activity.getRestaurantTab())
                ((LinearLayout) activity._$_findCachedViewById(ViewIds.layoutResultRestaurant)).performClick();
            else if (activity.getSelectedTab() == activity.getCuisineTab())
                ((LinearLayout) activity._$_findCachedViewById(ViewIds.layoutResultCuisine)).performClick();
        }
    }

    @Override
    public void onFailure(Call<RestaurantListResponse> call, Throwable t) {
        ((ProgressBar) activity._$_findCachedViewById(ViewIds.progressBarAELoader)).setVisibility(View.GONE);
        // A call cancelled by emptying the search box keeps the cancel control hidden.
        if (!call.isCanceled())
            ((TextView) activity._$_findCachedViewById(ViewIds.imageViewAESCancel)).setVisibility(View.VISIBLE);
        // As in onResponse, a failure clears the pending call and both result lists.
        activity.setSearchCall(null);
        activity.setCuisineResults(new ArrayList<>());
        activity.setRestaurantResults(new ArrayList<>());
        // The restaurant layout is clicked only when no tab has been chosen (selectedTab 0);
        // otherwise the current tab is left as it is.
        if (activity.getSelectedTab() == 0)
            ((LinearLayout) activity._$_findCachedViewById(ViewIds.layoutResultRestaurant)).performClick();
    }
}
