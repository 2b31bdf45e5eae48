/*
 * Shows the signed-in user's recurring orders in a paged list. It owns the state that the adapter,
 * action listener and response callback share: the list, the adapter, the next page offset and the
 * call in flight. Each onResume reloads the stored user, resets the offset to 0 and requests the
 * first page with the full-screen loader; without a user it only shows the empty state. The action
 * listener requests later pages, and each response callback updates the list, adapter and offset.
 * onStop cancels the most recent request.
 */
package app.recurring.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page;

import app.api.RestApiService;
import app.imagepicker.AppPreferences;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.order.recurring.RecurringOrderResponse;
import app.order.recurring.RecurringOrderResponse.RecurringOrderDetail;
import app.recurring.adapter.RecurringOrderHistoryAdapter;
import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class RecurringOrderHistoryFragment extends Fragment {

    /**
     * Views found by findCachedView, keyed by view id; it is cleared in onDestroyView so views
     * from a destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Offset for the next page request, advanced by the size of each non-empty page, so a first
     * page of 10 moves it from 0 to 10.
     */
    public int pageOffset;
    /**
     * The same list instance is given to the adapter; a null entry at the end marks the progress
     * row of a page being loaded.
     */
    public ArrayList<RecurringOrderDetail> recurringOrders = new ArrayList<>();
    public RecurringOrderHistoryAdapter adapter;
    /**
     * Only the latest call is kept, so onStop cancels that one alone.
     */
    public Call<RecurringOrderResponse> pendingCall;
    public UserDetails loginUser;
    public View rootView;


    /**
     * Creates the shared preferences and editor if they are not yet set, saves the store label,
     * then opens the store list with "listRecurring" set to "1".
     */
    public static final void onRepeatOrderClick (RecurringOrderHistoryFragment fragment ,View view) {

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context =  fragment.getActivity();
        Intrinsics.checkNotNull(context);
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Intrinsics.checkNotNull(sharedPreferences);
            AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.Companion.saveRestaurantName("All Store's");
        Intent intent = new Intent(fragment.getContext(), RestaurantList_Page.class);
        intent.putExtra("catid", "");
        intent.putExtra("page", "all");
        intent.putExtra("items", "");
        intent.putExtra("listRecurring", "1");
        Context context2 =  fragment.getContext();
        Intrinsics.checkNotNull(context2);
        context2.startActivity(intent);
    }

    /**
     * Requests 10 records starting at offset. showLoader true marks the first load: it shows the
     * loader, hides the list and empty view, and wires the repeat-order button. The call is stored
     * before it is enqueued so onStop can cancel it, and the callback keeps showLoader and offset
     * to know how to merge the result.
     */
    public final void loadRecurringOrders(boolean showLoader, final int offset) {
        if (showLoader) {
            getRootView().findViewById(ViewIds.recurringOrderLoadingLayout).setVisibility(View.VISIBLE);
            getRootView().findViewById(ViewIds.recurringOrderListRecylerView).setVisibility(View.GONE);
            getRootView().findViewById(ViewIds.recurringOrderNoDataLayout).setVisibility(View.GONE);
            getRootView().findViewById(ViewIds.repeatOrderBtn).setOnClickListener(view -> onRepeatOrderClick(this, view));
        }

        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getActivity());
        Intrinsics.checkNotNull(retrofit);
        Object create = retrofit.create(RestApiService.class);
        Intrinsics.checkNotNullExpressionValue(create, "ApiHeaderClient.client(a…ApiInterface::class.java)");
        Call<RecurringOrderResponse> call = ((RestApiService) create).getRecurringSettings(String.valueOf(offset), "10");
        this.pendingCall = call;
        Intrinsics.checkNotNull(call);
        call.enqueue(new RecurringOrderResponseCallback(showLoader, this, offset));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here, because getRootView and the callback read it.
        this.rootView = AppUtils.inflateViewChecked(inflater, "inflater", R.layout.activity_recurring_order_history, container, false, "inflater.inflate(R.layou…istory, container, false)", "<set-?>");
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context =  getActivity();
        Intrinsics.checkNotNull(context);
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Intrinsics.checkNotNull(sharedPreferences);
            AppPreferences.editor = sharedPreferences.edit();
        }
        SharedPreferences preferences = AppPreferences.preferences;
        Intrinsics.checkNotNull(preferences);
        // The stored user JSON defaults to "NA"; "NA" in any letter case means no user is signed
        // in.
        String userJson = preferences.getString("USER_LOGIN_OBJ", "NA");

        this.loginUser = !StringsKt.equals(userJson, "NA", true) ? (UserDetails) AppUtils.parseJson(userJson, UserDetails.class) : null;
        ((TextView) getRootView().findViewById(ViewIds.textViewTitle)).setText(getResources().getString(R.string.recurring_order_label));
        // Each resume restarts from the first page, so the offset-0 callback rebuilds the list and
        // adapter.
        this.pageOffset = 0;
        if (this.loginUser != null) {
            loadRecurringOrders(true, 0);
        } else {
            updateEmptyState();
        }
        ((RecyclerView) findCachedView(ViewIds.recurringOrderListRecylerView)).setHasFixedSize(true);
        // Retrofit delivers the response on the main thread after onResume returns, so the adapter
        // built in the callback finds this LinearLayoutManager and adds its scroll listener.
        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        ((RecyclerView) findCachedView(ViewIds.recurringOrderListRecylerView)).setLayoutManager(dataLayoutManager);
    }

    /**
     * Returns the cached view for the id, or looks it up in getView() and caches it. It returns
     * null when the fragment has no view or the id is not found, and null results are not cached.
     */
    public View findCachedView(int viewId) {
        View view = this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View fragmentView = getView();
        if (fragmentView == null) {
            return null;
        }
        View findViewById = fragmentView.findViewById(viewId);
        if (findViewById == null) {
            return findViewById;
        }
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        // Throws UninitializedPropertyAccessException when called before onCreateView has set
        // rootView.
        Intrinsics.throwUninitializedPropertyAccessException("rootview");
        throw null;
    }

    public final void updateEmptyState() {

        try {
            // A list holding only the null progress row counts as non-empty and keeps the list
            // visible. Exceptions, such as a getRootView call before inflation, are swallowed.
            boolean noList = (recurringOrders == null || recurringOrders.isEmpty());
            if (!noList) {
                getRootView().findViewById(ViewIds.recurringOrderListRecylerView).setVisibility(View.VISIBLE);
                getRootView().findViewById(ViewIds.recurringOrderNoDataLayout).setVisibility(View.GONE);
                return;
            }
            getRootView().findViewById(ViewIds.recurringOrderListRecylerView).setVisibility(View.GONE);
            getRootView().findViewById(ViewIds.recurringOrderNoDataLayout).setVisibility(View.VISIBLE);
        } catch (Exception unused) {
        }
    }

    public final void setRecurringOrders(ArrayList<RecurringOrderDetail> recurringOrders) {
        Intrinsics.checkNotNullParameter(recurringOrders, "<set-?>");
        // Only the reference is replaced; an adapter built on the previous list keeps that list,
        // which is why the offset-0 callback builds a new adapter on the new list.
        this.recurringOrders = recurringOrders;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Retrofit reports a cancelled call through its callback's onFailure.
            if (this.pendingCall != null) {
                Call<RecurringOrderResponse> call = this.pendingCall;
                Intrinsics.checkNotNull(call);
                call.cancel();
            }
        } catch (Exception unused) {
        }
    }
}
