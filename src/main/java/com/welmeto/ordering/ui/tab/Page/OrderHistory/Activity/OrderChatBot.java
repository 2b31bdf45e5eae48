/*
 * Shows a help chat for one order, built from an FAQ list fetched from the server, and closes at
 * once when no "orderId" extra is supplied. onCreate sets up the back arrow and title in the
 * included toolbar and loads the saved login record from shared preferences. It then gives a
 * vertical RecyclerView an adapter built over the activity's own chatMessages and faqList lists.
 * Finally it shows progress and queues the FAQ request, whose callback is handed this activity.
 * View lookups go through findCachedViewById, which stores each view it finds in viewCache.
 */
package com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.order.chat.adapter.OrderChatAdapter;
import app.order.callbacks.ChatBotListener;
import app.order.callbacks.ChatGreetingCallback;
import app.order.model2.ChatMessage;
import app.order.model2.FaqResponse;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Retrofit;

public final class OrderChatBot extends AppCompatActivity {
    /**
     * Assigned only in onCreate, and only when an orderId extra exists; read through
     * getOrderChatBotAdapter, which throws while this is still null.
     */
    public OrderChatAdapter orderChatBotAdapter;
    /**
     * Parsed from the saved "USER_LOGIN_OBJ" preference; left null when that key is absent and
     * reads back as the "NA" default.
     */
    public UserDetails userDetails;
    // Views already looked up, keyed by id
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * This list instance, together with faqList, is passed by reference to the OrderChatAdapter
     * created in onCreate.
     */
    public ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Stays empty until onCreate copies the "orderId" extra into it.
     */
    public String orderId = "";
    public ArrayList<FaqResponse.Faq> faqList = new ArrayList<>();

    /**
     * Static target of the back-arrow listener; finishing simply pops this screen.
     */
    public static final void onBackClick(OrderChatBot orderChatBot, View view) {
        orderChatBot.finish();
    }

    /**
     * Returns the cached view when present, otherwise calls findViewById and caches only a
     * non-null result, so an id with no view is searched again on every call. Example: the first
     * call for the recycler id finds it and stores it, and later calls skip findViewById.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_chat_bot);
        AppUtils.INSTANCE.setupActivity(this);
        // All setup runs only when the extra is present; otherwise control falls through to
        // finish() and nothing is initialised.
        if (getIntent().hasExtra("orderId")) {
            String stringExtra = getIntent().getStringExtra("orderId");
            // Throws if the extra exists but getStringExtra yields null, for example when a
            // non-String value was stored under this key.
            Intrinsics.checkNotNull(stringExtra);
            this.orderId = stringExtra;
            ((ImageView) findCachedViewById(ViewIds.include).findViewById(ViewIds.imageViewBack)).setVisibility(View.VISIBLE);
            ((ImageView) findCachedViewById(ViewIds.include).findViewById(ViewIds.imageViewBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OrderChatBot.onBackClick(OrderChatBot.this, view);
                }
            });
            ((TextView) findCachedViewById(ViewIds.include).findViewById(ViewIds.textViewTitle)).setText(getResources().getString(R.string.welmeto_faq_help));
            Context preferencesContext = getApplicationContext();
            // Open the shared preferences lazily on first use
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = preferencesContext.getSharedPreferences(preferencesContext.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                // The shared editor is created in the same step, so on this path preferences and
                // editor are set together.
                AppPreferences.editor = sharedPreferences.edit();
            }
            SharedPreferences preferences = AppPreferences.preferences;
            Intrinsics.checkNotNull(preferences);
            String h2 = preferences.getString("USER_LOGIN_OBJ", "NA");
            // The comparison ignores case; any value other than the "NA" default is parsed as JSON
            // into UserDetails.
            if (!StringsKt.equals(h2, "NA", true)) {
                this.userDetails = (UserDetails) app.ui.helpers.AppUtils.parseJson(h2, UserDetails.class);
            } else {
                this.userDetails = null;
            }
            ((RecyclerView) findCachedViewById(ViewIds.orderChatBotRecyclerView)).setHasFixedSize(true);
            Context layoutContext = getApplicationContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal
            // top-to-bottom order rather than reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(layoutContext, 1, false);
            ((RecyclerView) findCachedViewById(ViewIds.orderChatBotRecyclerView)).setLayoutManager(linearLayoutManager);
            Context applicationContext = getApplicationContext();
            ArrayList<ChatMessage> arrayList = this.chatMessages;
            ArrayList<FaqResponse.Faq> arrayList2 = this.faqList;
            OrderChatAdapter orderChatAdapter = new OrderChatAdapter(applicationContext, arrayList, arrayList2, new ChatBotListener(this));
            this.orderChatBotAdapter = orderChatAdapter;
            ((RecyclerView) findCachedViewById(ViewIds.orderChatBotRecyclerView)).setAdapter(getOrderChatBotAdapter());
            // Progress appears before the asynchronous request is queued; nothing in this method
            // hides it again.
            AppUtils.INSTANCE.showProgress(this);
            Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getApplicationContext());
            Intrinsics.checkNotNull(retrofit);
            RestApiService restApiService = (RestApiService) retrofit.create(RestApiService.class);
            // enqueue returns immediately; the response is delivered later to
            // ChatGreetingCallback, which holds this activity.
            restApiService.getFaqListing().enqueue(new ChatGreetingCallback(this));
            return;
        }
        finish();
    }

    /**
     * Returns the adapter or throws an uninitialized-property exception, which happens when this
     * is called on an instance whose onCreate finished early for lack of an orderId.
     */
    public final OrderChatAdapter getOrderChatBotAdapter() {
        OrderChatAdapter orderChatAdapter = this.orderChatBotAdapter;
        if (orderChatAdapter != null) {
            return orderChatAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("orderChatBotAdapter");
        // Never reached, because the call above always throws; the throw only lets the method end
        // without a return value.
        throw null;
    }
}
