/*
 * Keeps app state in one SharedPreferences file: objects are turned into JSON with Gson and stored
 * as strings under fixed keys, while flags and counts are stored as primitives. Getters read with
 * a default of "NA" and treat that value as "nothing stored", returning null or an empty list
 * instead of parsing. Every save goes through the one static editor and commits synchronously. The
 * static preferences and editor are shared by every call, so getInstance(Context) must run once
 * before any getter or setter, or they hit null fields.
 */
package app.imagepicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.booking.model.Restaurant;
import app.booking.model.SearchRequest;
import app.cart.AreaAddress;
import app.login.otp.UserDetails;
import app.network.auth.AuthToken;
import app.network.auth.UserLoginInfo;
import app.order.model2.RatingResponse;
import app.restaurant.model.ItemInfo;
import app.settings.model.AppSettings;
import app.ui.helpers.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Static store of app state, held as JSON strings and primitives in SharedPreferences. preferences
 * and editor start null and must be assigned (or getInstance(Context) called) before any method
 * here runs.
 */
public final class AppPreferences {
    /**
     * instance, INSTANCE and Companion all point at this single object, so callers using any of
     * the three names share the same state.
     */
    public static final AppPreferences instance = new AppPreferences();
    public static final AppPreferences INSTANCE = instance;
    public static final AppPreferences Companion = instance;
    /**
     * Null until getInstance(Context) opens the file; the editor below is created once from it and
     * reused by every write, so a commit flushes whatever any earlier call left pending on it.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    /**
     * Opens the preferences file named after the package (MODE_PRIVATE) when nothing has opened
     * it yet, and returns the store.
     */
    public static AppPreferences getInstance(Context context) {
        // Only the first call opens the file; later calls, even with a different Context, keep the
        // preferences already open.
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return instance;
    }

    /**
     * The store as it is; getInstance(Context) must have opened the preferences first.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when nothing is stored; otherwise logs the raw JSON and parses it, and
     * malformed JSON makes Gson throw rather than return null.
     */
    public static AppSettings getAppSettings() {
        String liveCurrencyObj = preferences.getString("APP_SETTINGS_OBJ", "NA");
        AppSettings appSettingsObj;
        if (!StringsKt.equals(liveCurrencyObj, "NA", true)) {
            Log.d("", "APP_SETTINGS_OBJ " + liveCurrencyObj);
            appSettingsObj = new Gson().fromJson(liveCurrencyObj, AppSettings.class);
        } else {
            appSettingsObj = null;
        }
        return appSettingsObj;
    }

    /**
     * A null argument is written as the JSON text null, which getAppSettings later parses back to
     * null.
     */
    public static void saveAppSettings(AppSettings appSettingObj) {
        String appLanguageInfo = new Gson().toJson(appSettingObj);
        editor.putString("APP_SETTINGS_OBJ", appLanguageInfo);
        editor.commit();
    }

    /**
     * Yields an empty string, not "NA", when the key is unset.
     */
    public static String getZoneSupportNumber() {
        return preferences.getString("ZONE_SUPPORT_NUMBER", "");
    }

    /**
     * Subclassing TypeToken keeps the generic ArrayList<String> type at runtime so Gson can
     * rebuild the search list as strings.
     */
    public static final class SearchHistoryType extends TypeToken<ArrayList<String>> {
    }

    /**
     * Unlike the other getters, this one treats any value that begins with "NA" (case-sensitive)
     * as absent, then returns null; any other text is parsed as a SearchRequest.
     */
    public static SearchRequest getDashboardRequest() {

        String dashboardRequestObj = preferences.getString("PREF_DASHBOARD_REQUEST", "NA");
        SearchRequest searchRequest;
        if (!StringsKt.startsWith(dashboardRequestObj, "NA", false)) {
            Log.d("", "getUserLocationInformation " + dashboardRequestObj);
            searchRequest = (SearchRequest) new Gson().fromJson(dashboardRequestObj, SearchRequest.class);
        } else {
            searchRequest = null;
        }
        return searchRequest;
    }

    /**
     * A null name is ignored and leaves any earlier value in place, unlike saveShopName, which
     * removes its key.
     */
    public static void saveRestaurantName(String shopName) {
        if (shopName != null) {
            editor.putString("PREF_RESTAURANT_NAME", shopName);
            editor.commit();
        }
    }

    /**
     * Never returns null: an unset key gives a new empty list. If the stored JSON parses to null,
     * the not-null check throws instead of returning.
     */
    public static ArrayList<Restaurant> getRestaurantHomeMenu() {
        String restaurantMenu = preferences.getString("PREF_RESTAURANT_HOME_MENU", "NA");
        ArrayList restaurantList = new ArrayList();
        if (!StringsKt.equals(restaurantMenu, "NA", true)) {
            Type type = new AppPreferences.RestaurantMenuType().getType();
            Object parsed = (new Gson()).fromJson(restaurantMenu, type);
            // Throws NullPointerException when Gson returns null, for example when the stored text
            // is the JSON literal null.
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson<ArrayLis\u2026>() {}.type\n            )");
            restaurantList = (ArrayList) parsed;
        }

        return restaurantList;
    }

    /**
     * A null name removes the key instead of storing anything.
     */
    public static void saveShopName(String shopName) {

        if (shopName != null) {
            editor.putString("PREF_ShopName", shopName);
        } else {
            editor.remove("PREF_ShopName");
        }
        editor.commit();
    }

    /**
     * The list is stored as one JSON array string; null removes the key.
     */
    public static void saveAssistanceList(ArrayList<ItemInfo> assistanceList) {
        if (assistanceList != null) {
            String assistanceInfo = (new Gson()).toJson(assistanceList);
            editor.putString("PREF_Welmeto_Assitance", assistanceInfo);
        } else {
            editor.remove("PREF_Welmeto_Assitance");
        }
        editor.commit();
    }

    /**
     * Null is rejected with an exception before anything is written, so this key only ever holds a
     * serialized list.
     */
    public static void saveRestaurantHomeMenu(ArrayList<Restaurant> restaurantList) {
        Intrinsics.checkNotNullParameter(restaurantList, "restaurantList");
        String restaurantMenu = (new Gson()).toJson(restaurantList);
        editor.putString("PREF_RESTAURANT_HOME_MENU", restaurantMenu);
        editor.commit();
    }

    /**
     * A null location is stored as the JSON text null, which getUserLocation parses back to null.
     */
    public static void saveUserLocation(AreaAddress locationInfo) {
        String locationInformation = (new Gson()).toJson(locationInfo);
        editor.putString("USER_LOCATION_OBJ", locationInformation);
        editor.commit();
    }

    /**
     * After this, getUserLocation sees the "NA" default and returns null.
     */
    public static void clearUserLocation() {
        editor.remove("USER_LOCATION_OBJ");
        editor.commit();
    }

    public static AreaAddress getUserLocation() {

        String locationInfo = preferences.getString("USER_LOCATION_OBJ", "NA");
        AreaAddress locationInformation;
        if (!StringsKt.equals(locationInfo, "NA", true)) {
            Log.d("", "getUserLocationInformation " + locationInfo);
            locationInformation = (AreaAddress) (new Gson()).fromJson(locationInfo, AreaAddress.class);
        } else {
            locationInformation = null;
        }

        return locationInformation;
    }

    /**
     * A null user is skipped and keeps the previous login; saveUserLoginForced writes even a null.
     */
    public static void saveUserLogin(UserDetails userLoginInfo) {
        if (userLoginInfo != null) {
            String loginInfo = (new Gson()).toJson(userLoginInfo);
            editor.putString("USER_LOGIN_OBJ", loginInfo);
            editor.commit();
        }
    }

    public static void clearUserLogin() {
        editor.remove("USER_LOGIN_OBJ");
        editor.commit();
    }

    /**
     * Writes unconditionally under the same key as saveUserLogin, so null is stored as the JSON
     * text null.
     */
    public static void saveUserLoginForced(UserDetails userLoginInfo) {
        String loginInfo = (new Gson()).toJson(userLoginInfo);
        editor.putString("USER_LOGIN_OBJ", loginInfo);
        editor.commit();
    }

    /**
     * Parsing is delegated to AppUtils.parseJson; an unset key returns null without calling it.
     */
    public static UserDetails getUserLogin() {
        String loginInfo = preferences.getString("USER_LOGIN_OBJ", "NA");
        UserDetails userLoginInfo;
        userLoginInfo = !StringsKt.equals(loginInfo, "NA", true) ? (UserDetails) AppUtils.parseJson(loginInfo, UserDetails.class) : null;
        return userLoginInfo;
    }

    public static void clearUserAuthToken() {
        editor.remove("USER_AUTH_TOKEN");
        editor.commit();
    }

    /**
     * An unset key returns null without parsing.
     */
    public static AuthToken getUserAuthToken() {
        String loginInfo = preferences.getString("USER_AUTH_TOKEN", "NA");
        return !StringsKt.equals(loginInfo, "NA", true) ? (AuthToken) AppUtils.parseJson(loginInfo, AuthToken.class) : null;
    }

    /**
     * Reads 0 when the key was never written.
     */
    public static int getCustomerWalletOption() {
        return preferences.getInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 0);
    }

    /**
     * Keeps recent searches as a JSON string list, newest first. For example, [d,a,b,c] plus e is
     * trimmed to [d,a,b] and becomes [e,d,a,b], so the list never grows past four entries. A null
     * search throws before anything is read.
     */
    public static void saveSearchHistory(String search) {
        ArrayList searchList;
        Intrinsics.checkNotNullParameter(search, "search");
        String listInfo = preferences.getString("USER_SEARCH_ITEM_OBJ", "NA");

        if (!StringsKt.equals(listInfo, "NA", true)) {
            Type type = new AppPreferences.SearchHistoryType().getType();
            Object parsed = (new Gson()).fromJson(listInfo, type);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(listInfo, type)");
            searchList = (ArrayList) parsed;
        } else {
            searchList = new ArrayList();
        }

        List lastThreeItems;
        // When four or more entries are stored, only the first three are kept; this runs even when
        // the new search turns out to be a duplicate.
        if (searchList.size() >= 4) {
            Collection destination = new ArrayList();

            for (int i = 0; i < 3; ++i) {
                destination.add(searchList.get(i));
            }

            lastThreeItems = (List) destination;
            searchList.clear();
            searchList.addAll(lastThreeItems);
        }

        // A term already in the trimmed list is not moved or added again. With [d,a,b,c] plus a,
        // the list becomes [d,a,b]; with [d,a,b,c] plus c, c was dropped by the trim and returns
        // at the front, giving [c,d,a,b].
        if (!searchList.contains(search)) {
            searchList.add(0, search);
        }

        lastThreeItems = searchList;
        String items = (new Gson()).toJson(lastThreeItems);
        editor.putString("USER_SEARCH_ITEM_OBJ", items);
        editor.commit();
    }

    /**
     * Stored as one JSON array; RatingDetailListType matches this shape for reading it back.
     */
    public static void saveRatingDetails(ArrayList<RatingResponse.RatingItem> ratingList) {
        String ratingDetails = (new Gson()).toJson(ratingList);
        editor.putString("PREF_RATEINGDETAILS", ratingDetails);
        editor.commit();
    }

    /**
     * Uses a different key from saveUserLoginCheckNew, so the two records are stored side by side
     * and neither overwrites the other.
     */
    public static void saveUserLoginCheck(UserLoginInfo loginData) {
        String loginUserInfo = (new Gson()).toJson(loginData);
        editor.putString("USER_LOGIN_CHECK", loginUserInfo);
        editor.commit();
    }

    public static void saveUserLoginCheckNew(UserLoginInfo loginData) {
        String loginUserInfo = (new Gson()).toJson(loginData);
        editor.putString("USER_LOGIN_CHECK_NEW", loginUserInfo);
        editor.commit();
    }

    public static void setUserLoginSkip(boolean status) {
        editor.putBoolean("USER_LOGIN_SKIP", status);
        editor.commit();
    }

    /**
     * False when never set.
     */
    public static boolean isUserLoginSkip() {
        return preferences.getBoolean("USER_LOGIN_SKIP", false);
    }

    /**
     * False when the key is unset.
     */
    public static boolean getRezerpayPaymentCapture() {
        return preferences.getBoolean("REZERPAY_PAYMENT_CAPTURE", false);
    }

    /**
     * Type token Gson needs to rebuild the stored menu as Restaurant objects rather than generic
     * maps.
     */
    public static final class RestaurantMenuType extends TypeToken<ArrayList<Restaurant>> {
    }
}
