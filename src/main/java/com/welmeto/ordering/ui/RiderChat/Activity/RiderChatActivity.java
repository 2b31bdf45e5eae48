/*
 * Shows a chat screen with the rider of one order, built from the order JSON passed in the
 * "OrderData" intent extra. onCreate parses that extra into the rider field, fills the header with
 * the driver name and an "Online" status with a green tint, and wires the back and call buttons.
 * callRider later reads the same rider field to dial its contactNo. The messages shown come from a
 * fixed in-code list, wrapped in a single dated group and handed to ChatDateAdapter. Views are
 * looked up through findCachedViewById, which memoises each findViewById result in viewCache.
 */
package com.welmeto.ordering.ui.RiderChat.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.ride.chat.adapter.ChatDateAdapter;
import app.ride.chat.model.ChatDate;
import app.ride.chat.model.ChatMessage;
import app.login.otp.UserDetails;
import app.order.model.OrderDetails;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public final class RiderChatActivity extends AppCompatActivity {

    /**
     * Order parsed from the intent in onCreate; it is set only on the extra path, and the other
     * path finishes the activity, so the call button always finds it assigned.
     */
    public OrderDetails rider;
    /**
     * Maps a view id to the view found for it, filled lazily by findCachedViewById and never
     * cleared here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_chat);



        AppUtils.INSTANCE.initActivity(this);
        // Without the extra nothing is shown and the activity finishes at once, so every later
        // step can assume rider holds the parsed order.
        if(getIntent().hasExtra("OrderData")){
            String orderData = getIntent().getStringExtra("OrderData");
            rider = (OrderDetails) app.ui.helpers.AppUtils.parseJson(orderData, OrderDetails.class);
            ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> goBack(this, view));
            ((TextView)findCachedViewById(ViewIds.chatPageRiderName)).setText(rider.driverName);
            ((TextView)findCachedViewById(ViewIds.chatPageRiderChatStatus)).setText("Online");
            ((ImageView) findCachedViewById(ViewIds.chatPageRiderChatStausIcon)).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.AlwaysGreen)));
            Context applicationContext3 = getApplicationContext();
            Context context = applicationContext3;
            // Shared preferences are created lazily in the static AppPreferences holder, named
            // after the package and private to the app, so whichever screen runs first sets up
            // both preferences and editor.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;

                AppPreferences.editor = sharedPreferences.edit();
            }
            SharedPreferences sharedPreferences3 = AppPreferences.preferences;
            // The stored login JSON is read with "NA" as default, and the comparison below ignores
            // case, so "na" also counts as no stored login and the parse is skipped.
            String string = sharedPreferences3.getString("USER_LOGIN_OBJ", "NA");
            UserDetails userDetails = null;
            if (!StringsKt.equals(string, "NA", true)) {
                userDetails = (UserDetails) app.ui.helpers.AppUtils.parseJson(string, UserDetails.class);
            }
            ((ImageView) findCachedViewById(ViewIds.chatPageRiderChatCall)).setOnClickListener(view -> callRider(this, view));
            ((RecyclerView) findCachedViewById(ViewIds.chatPageRecyclerView)).setHasFixedSize(true);
            Context applicationContext = getApplicationContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL with no reversal, so date groups run
            // top to bottom in list order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(applicationContext, 1, false);
            ((RecyclerView) findCachedViewById(ViewIds.chatPageRecyclerView)).setLayoutManager(linearLayoutManager);


            // Five messages, each with a display time and a boolean flag: true for the first two
            // and the last, false for the two in the middle.
            ArrayList<ChatMessage> arrayList = new ArrayList<>();
            arrayList.add(new ChatMessage("hi, Rider", "12:00 am", true));
            arrayList.add(new ChatMessage("please share my order status","12:02 am",true));
            arrayList.add(new ChatMessage("hello sir,","12:03 am",false));
            arrayList.add(new ChatMessage("your order status is reached shop,","12:04 am",false));
            arrayList.add(new ChatMessage("ohh thanks:)","12:04 am",true));


            ArrayList<ChatDate> chatDates = new ArrayList<>();
            // All messages go under one ChatDate labelled "Today"; the adapter receives the list
            // of date groups rather than the flat message list.
            chatDates.add(new ChatDate("Today", arrayList));

            Context c = getApplicationContext();
            ChatDateAdapter chatDateAdapter = new ChatDateAdapter(c,chatDates);
            ((RecyclerView) findCachedViewById(ViewIds.chatPageRecyclerView)).setAdapter(chatDateAdapter);


        }else{
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This screen never registers a receiver, so there is nothing to unregister.
        LocalBroadcastManager.getInstance(getApplicationContext());
    }

    /**
     * Called from the call button's lambda; passes the rider's contactNo and the activity to
     * AppUtils.callNumber.
     */
    public static final void callRider(RiderChatActivity activity, View view) {
        OrderDetails orderDetails = activity.rider;
        AppUtils.INSTANCE.callNumber(orderDetails.contactNo, activity);
    }

    /**
     * The back arrow goes through onBackPressed, so the normal back handling of the activity
     * applies.
     */
    public static final void goBack(RiderChatActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Calls findViewById only on the first request for an id and caches non-null results; an id
     * not in the layout returns null and is not cached, so it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
