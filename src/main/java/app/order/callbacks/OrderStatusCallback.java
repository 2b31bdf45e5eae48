/*
 * Handles the reply to an order-status request for OrderStatus_Activity. Both callback methods
 * first undo the loading state, then either close the screen or refresh it from the first order in
 * the response. For an order that is still active, onResponse copies the latest status, dates,
 * driver and pickup fields into orderData and builds the OrderStep timeline: inline for pickup
 * orders, through OrderStep.buildTimeline for the rest. It stores that list in
 * activity.orderSteps, asks the activity to show it, then sets the chat icon and the cancel row,
 * whose click opens the showCancelDialog bottom sheet. openOrderDetails is bound to the top row
 * after every response and passes orderData on as JSON. The activity fields currentOrder,
 * orderSteps and lastClickTime are written directly by this code.
 */
package app.order.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.order.chat.adapter.CancelListAdapter;
import app.order.model.OrderDetails;
import app.order.model2.OrderStep;
import app.order.model4.OrderListResponse;
import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Retrofit calls this callback with only the call and its result, so each instance carries the
 * three constructor values that tell it which screen to update and which order object to fill.
 */
public final class OrderStatusCallback implements Callback<OrderListResponse> {
    /**
     * When true, onResponse and onFailure hide the loader through
     * app.imagepicker.AppUtils.hideLoader. The call is skipped once the activity reports
     * isActivityDestroyed. When false the loader is not touched at all.
     */
    public final boolean showLoader;
    /**
     * The screen that receives every UI change. Its public fields currentOrder, orderSteps and
     * lastClickTime are assigned directly from this class rather than through methods.
     */
    public final OrderStatus_Activity activity;
    /**
     * The app-model order handed in by the caller. The reference is final but its fields are not:
     * onResponse overwrites status, dates, driver and pickup fields in place, so the caller's
     * object changes too. It is a different type from OrderListResponse.OrderDetails, which is
     * held in activity.currentOrder.
     */
    public final app.order.model.OrderDetails orderData;

    /**
     * Static so a lambda can use it as the cancel row's click handler; the view argument is never
     * read. It opens a bottom sheet that lists four cancel reasons for the order in orderData,
     * guarded by a one-second tap window.
     */
    public static final void showCancelDialog(OrderStatus_Activity activity, app.order.model.OrderDetails orderData, View view) {
        // Both checks throw NullPointerException at once for a null argument; the quoted text only
        // names the parameter in the message.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderData, "$orderData");

        SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot and is not affected by wall-clock changes. Example:
        // lastClickTime 5000 and a tap at 5600 gives 600, under 1000, so the tap is dropped. A tap
        // at 6100 gives 1100 and opens the sheet.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000)
        {
            // Ignore repeated taps within one second
        }
        else
        {
            // Recorded only when a sheet is actually opened, so the window is measured from the
            // last accepted tap, not from ignored ones.
            activity.lastClickTime = SystemClock.elapsedRealtime();
            String orderID = orderData.orderId;
            // An order with no id stops here with NullPointerException, before any dialog exists.
            kotlin.jvm.internal.Intrinsics.checkNotNull(orderID);
            BottomSheetDialog dialogbox = new BottomSheetDialog(activity);
            dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancellable, so back presses and outside taps leave the sheet open. In this
            // method only the close button's listener dismisses it.
            dialogbox.setCancelable(false);
            dialogbox.setContentView(R.layout.cancellist_dialog);

            Window window = dialogbox.getWindow();
            kotlin.jvm.internal.Intrinsics.checkNotNull(window);

            // Window background is made transparent, so only what cancellist_dialog draws is
            // visible, not a default window fill.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View findViewById = dialogbox.findViewById(R.id.titletext);
            kotlin.jvm.internal.Intrinsics.checkNotNull(findViewById);
            // The non-null checks guard the same lookup; the cast then requires titletext to be a
            // TextView in the layout.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "dialogbox.findViewById(R.id.titletext)!!");
            TextView mTitle = (TextView) findViewById;

            // AppUtils.findBottomSheetView gets the dialog, a view id and a message string. Each
            // result is cast, so the layout must hold a Button with closebtn and a RecyclerView
            // with cancelListRecycle, or a ClassCastException follows.
            Button closeDialog = (Button) app.ui.helpers.AppUtils.findBottomSheetView(dialogbox, R.id.closebtn, "dialogbox.findViewById(R.id.closebtn)!!");
            RecyclerView mCancelList = (RecyclerView) app.ui.helpers.AppUtils.findBottomSheetView(dialogbox, R.id.cancelListRecycle, "dialogbox.findViewById(R.id.cancelListRecycle)!!");

            closeDialog.setOnClickListener(v -> dialogbox.dismiss());
            // Reasons come from string resources in a fixed order. The same list object goes to
            // both CancelReasonListener and CancelListAdapter, so both see identical entries at
            // identical positions.
            ArrayList<String> cancelArrayList = new ArrayList<>();
            cancelArrayList.add(activity.getResources().getString(R.string.fare_is_too_high_cancel));
            cancelArrayList.add(activity.getResources().getString(R.string.just_trying_the_app_cancel));
            cancelArrayList.add(activity.getResources().getString(R.string.changed_my_mind_cancel));
            cancelArrayList.add(activity.getResources().getString(R.string.custom_reason_cancel));
            Context context = activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "applicationContext");

            // The listener is built with the dialog, the reason list, the activity and the order
            // id. This method keeps no reference to it beyond handing it to the adapter.
            CancelReasonListener mCancelReason = new CancelReasonListener(dialogbox, cancelArrayList, activity, orderID);
            CancelListAdapter cancelDriverListAdapter = new CancelListAdapter(context, cancelArrayList, mCancelReason);
            // The list is filled once before the adapter is attached and is not changed here,
            // which is what a fixed size requires.
            mCancelList.setHasFixedSize(true);


            context = activity.getApplicationContext();
            // A GridLayoutManager with a span count of 1 lays the reasons out as a single vertical
            // column.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
            mCancelList.setLayoutManager(mLayoutManager);
            mCancelList.setAdapter(cancelDriverListAdapter);
            // The title is set just before show(), so the sheet never appears without it.
            mTitle.setText(activity.getResources().getString(R.string.cancel_order_btn));
            dialogbox.show();

            Window dialogbox_window = dialogbox.getWindow();
            kotlin.jvm.internal.Intrinsics.checkNotNull(dialogbox_window);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialogbox_window, "dialogbox.window!!");
            // Applied to the window of the shown dialog: full width, with height following the
            // content.
            dialogbox_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * By default Retrofit on Android delivers this callback on the main thread, which is why views
     * are changed directly below.
     */
    @Override
    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");

        // Loader hiding happens before any status check, so it runs for every response, good or
        // bad. The destroyed check skips it once the activity is gone.
        if (showLoader) {
            if (!this.activity.isActivityDestroyed) {
                app.imagepicker.AppUtils.hideLoader();
            }
        }
        String message = this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getResources().getString\u2026nt_wrong_Try_again_later)");
        // The pull-to-refresh spinner is stopped whether or not a swipe started this request. The
        // cast requires that view id to resolve to a SwipeRefreshLayout.
        if (((SwipeRefreshLayout) this.activity.getViewById(ViewIds.swipeToRefreshOrderStatus)).isRefreshing()) {
            ((SwipeRefreshLayout) this.activity.getViewById(ViewIds.swipeToRefreshOrderStatus)).setRefreshing(false);
        }
        // Retrofit returns a null body for non-2xx responses, so the body is read once and tested
        // as part of the success condition.
        OrderListResponse body = response.body();
        // Anything other than response.isSuccessful(), a non-null body and a code of 200 closes the screen. A
        // successful response with an empty results list changes nothing beyond the loader and
        // refresh state.
        if (response.isSuccessful() && body != null && body.code == 200) {
            // Only the first result is used; any further entries in results are ignored.
            if (!body.results.isEmpty()) {
                OrderStatus_Activity orderStatusActivity = this.activity;
                orderStatusActivity.currentOrder = body.results.get(0);
                // A null first entry skips all UI updates below; only the top-row listener at the
                // end is still set.
                if (this.activity.currentOrder != null) {
                    OrderListResponse.OrderDetails orderDetails = this.activity.currentOrder;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails);
                    // Case-sensitive prefix test: any status beginning with Cancelled, not only
                    // the exact word, ends the screen through finishWithCancelResult. No fields
                    // are copied and no timeline is built.
                    if (kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "Cancelled", false)) {
                        activity.finishWithCancelResult();
                    } else {
                        // The copying has to finish before the timeline is built. Both the pickup
                        // builder and OrderStep.buildTimeline read the order from orderData, not
                        // from currentOrder.
                        OrderDetails orderDetails2 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails3 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails3);
                        orderDetails2.orderStatus = orderDetails3.orderStatus;
                        OrderDetails orderDetails4 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails5 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails5);
                        orderDetails4.confirmDate = orderDetails5.confirmDate;
                        OrderDetails orderDetails6 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails7 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails7);
                        orderDetails6.onTheWayDate = orderDetails7.onTheWayDate;
                        OrderDetails orderDetails8 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails9 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails9);
                        orderDetails8.deliveredDate = orderDetails9.deliveredDate;
                        OrderDetails orderDetails10 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails11 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails11);
                        orderDetails10.arrivedDate = orderDetails11.arrivedDate;
                        OrderDetails orderDetails12 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails13 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails13);
                        // The names differ in this mapping: driverPhoneNo fills contactNo and
                        // riderName fills driverName.
                        orderDetails12.contactNo = orderDetails13.driverPhoneNo;
                        OrderDetails orderDetails14 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails15 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails15);
                        orderDetails14.driverName = orderDetails15.riderName;
                        OrderDetails orderDetails16 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails17 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails17);
                        orderDetails16.driverOrderAcceptDate = orderDetails17.driverOrderAcceptDate;
                        OrderDetails orderDetails18 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails19 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails19);
                        orderDetails18.driverReachedShopDate = orderDetails19.driverReachedShopDate;
                        OrderDetails orderDetails20 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails21 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails21);
                        // Three values are checked before assignment: isPrepareTime,
                        // readyToServeDate and deliveryPickupTypes. A null in any of them makes
                        // checkNotNull throw NullPointerException, so the response must carry all
                        // three.
                        Integer num = orderDetails21.isPrepareTime;
                        if (orderDetails20 == null) {
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNull(num);
                        orderDetails20.isPrepareTime = num;
                        OrderDetails orderDetails22 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails23 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails23);
                        String readyToServeDate = orderDetails23.readyToServeDate;
                        if (orderDetails22 == null) {
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNull(readyToServeDate);
                        orderDetails22.readyToServeDate = readyToServeDate;
                        OrderDetails orderDetails24 = this.orderData;
                        OrderListResponse.OrderDetails orderDetails25 = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(orderDetails25);
                        String deliveryPickupTypes = orderDetails25.deliveryPickupTypes;
                        if (orderDetails24 == null) {
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNull(deliveryPickupTypes);
                        orderDetails24.deliveryPickupTypes = deliveryPickupTypes;
                        Resources resources;
                        // The timeline is rebuilt when the screen has its list view (the adapter
                        // is made from the steps by showOrderStatusText). Otherwise orderSteps is
                        // reset to an empty list.
                        if (this.activity.getViewById(ViewIds.recyclerViewList) != null) {
                            // deliveryPickupTypes was checked non-null above. Any value not
                            // beginning exactly with Pickup goes to OrderStep.buildTimeline
                            // instead.
                            if (kotlin.text.StringsKt.startsWith(this.orderData.deliveryPickupTypes, "Pickup", false)) {
                                // Pickup orders: the five-step timeline is built here
                                OrderStatus_Activity orderStatusActivity2 = this.activity;
                                Context applicationContext = orderStatusActivity2.getApplicationContext();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                                OrderDetails order = this.orderData;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationContext, "context");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(order, "order");
                                // Steps are added by index, and each add(index) below uses an
                                // index equal to the current size. The list must hold 1 entry
                                // after the Placed stage, 3 after the kitchen stage and 4 after
                                // the ready stage. Otherwise the next add throws
                                // IndexOutOfBoundsException.
                                ArrayList<OrderStep> _steps = new ArrayList<>();
                                // Set before any formatter below is made, so each parses in the
                                // zone that the day check and the display use.
                                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                                // Confirmed-step text shared by every branch that marks step 1
                                // done: the Confirm_your_order string, a space, then
                                // restaurantName.
                                String confirmedText = applicationContext.getResources().getString(R.string.Confirm_your_order) + " " + order.restaurantName + "";
                                String status = order.orderStatus;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(status);
                                OrderStep orderStep;
                                // These stage tests use exact, case-sensitive equals on
                                // orderStatus, unlike the prefix tests elsewhere. Each later stage
                                // whose value matches clears the list and rebuilds all earlier
                                // steps as done, so the matching stage alone decides the final
                                // list.
                                if (status.equals("Placed")) {
                                    String orderDate = order.orderDate;
                                    // The pattern gives no zone, so the formatter uses the default
                                    // zone set just above. The current instant is formatted and
                                    // parsed again so both dates pass through the same formatter
                                    // before DateUtils.isSameDay compares them.
                                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String orderTime;
                                    // Dates of today show as "Today hh:mm aa", others with the full date
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        // TimeZone.setDefault changes the default zone for the
                                        // whole process, not only these formatters. Every later
                                        // call that relies on the default zone is affected.
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat.format(cal.getTime());
                                        // isSameDay compares calendar days. Example: an orderDate
                                        // of today at 14:05:00 gives Today 02:05 PM. The same time
                                        // on any other day gives two-digit day, short month name,
                                        // year and 02:05 PM.
                                        if (DateUtils.isSameDay(timeFormat.parse(orderDate), timeFormat.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat.parse(orderDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            orderTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            orderTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat.parse(orderDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        // A ParseException from any of the parse calls lands here.
                                        // The text then comes from AppUtils.formatDate, given the
                                        // exception, this parser, the raw orderDate and the long
                                        // pattern.
                                        orderTime = AppUtils.formatDate(e, timeFormat, orderDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    _steps.clear();

                                    String title = AppUtils.getContextResourceString(applicationContext, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)");
                                    String receivedText = applicationContext.getResources().getString(R.string.Received_Order);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(receivedText, "context.resources.getStr\u2026(R.string.Received_Order)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(orderTime);
                                    // Step 0 done: the Order_Placed title, Received_Order text and
                                    // the formatted order time.
                                    orderStep = new OrderStep(true, title, receivedText, orderTime);

                                } else {
                                    String title = AppUtils.getContextResourceString(applicationContext, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)");
                                    String waitingText = AppUtils.getContextResourceString(applicationContext, R.string.Waiting, "context.resources.getString(R.string.Waiting)");
                                    // For any other status, step 0 starts as a pending placeholder
                                    // with Waiting text and an empty time. A later matching stage
                                    // replaces it after clearing.
                                    orderStep = new OrderStep(false, title, waitingText, "");
                                }
                                // add(0) on the empty list makes this step the only entry, giving
                                // the size of 1 the next stage expects.
                                _steps.add(0, orderStep);

                                String kitchenStatus = order.orderStatus;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(kitchenStatus);
                                // InKitchen rebuilds steps 0 to 2 as done. orderDate feeds step 0,
                                // and confirmDate feeds both step 1 and step 2.
                                if (kitchenStatus.equals("InKitchen")) {
                                    _steps.clear();
                                    String orderDate = order.orderDate;
                                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String orderTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat.parse(orderDate), timeFormat.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat.parse(orderDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            orderTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            orderTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat.parse(orderDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        orderTime = AppUtils.formatDate(e, timeFormat, orderDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String placedTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)");
                                    String receivedText = applicationContext.getResources().getString(R.string.Received_Order);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(receivedText, "context.resources.getStr\u2026(R.string.Received_Order)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(orderTime);
                                    // The same done Placed step as in the first stage, rebuilt
                                    // because the list was just cleared.
                                    _steps.add(0, new OrderStep(true, placedTitle, receivedText, orderTime));

                                    String confirmDate = order.confirmDate;
                                    // confirmDate was copied from the response into orderData
                                    // above. It uses the same today-or-full-date rule, for example
                                    // Today 02:10 PM for a confirmation earlier the same day.
                                    SimpleDateFormat timeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String confirmTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat2.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat2.parse(confirmDate), timeFormat2.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat2.parse(confirmDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            confirmTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            confirmTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat2.parse(confirmDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        // A failure to parse confirmDate or the current time falls
                                        // back to AppUtils.formatDate with the raw confirmDate.
                                        confirmTime = AppUtils.formatDate(e, timeFormat2, confirmDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String confirmedTitle = applicationContext.getResources().getString(R.string.Order_Confirmed);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmedTitle, "context.resources.getStr\u2026R.string.Order_Confirmed)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(confirmTime);
                                    // Step 1 done, reusing the confirmedText built before the
                                    // stages.
                                    _steps.add(1, new OrderStep(true, confirmedTitle, confirmedText, confirmTime));

                                    String kitchenTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_in_Kitchen, "context.resources.getStr\u2026.string.Order_in_Kitchen)");
                                    String kitchenText = AppUtils.getContextResourceString(applicationContext, R.string.Your_order_in_kitchen_pickup_order, "context.resources.getStr\u2026_in_kitchen_pickup_order)");
                                    // The kitchen step has no date of its own: it repeats
                                    // confirmTime, so it always shows the same time as the
                                    // confirmed step.
                                    _steps.add(2, new OrderStep(true, kitchenTitle, kitchenText, confirmTime));
                                } else {
                                    // Not in the kitchen: steps 1 and 2 are pending with Waiting
                                    // text and a single-space time. Pending steps 0 and 3 use an
                                    // empty time instead.
                                    String confirmedTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Confirmed, "context.resources.getStr\u2026R.string.Order_Confirmed)");
                                    String waitingText = AppUtils.getContextResourceString(applicationContext, R.string.Waiting, "context.resources.getString(R.string.Waiting)");
                                    _steps.add(1, new OrderStep(false, confirmedTitle, waitingText, " "));
                                    String kitchenTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_in_Kitchen, "context.resources.getStr\u2026.string.Order_in_Kitchen)");
                                    String waitingText2 = AppUtils.getContextResourceString(applicationContext, R.string.Waiting, "context.resources.getString(R.string.Waiting)");
                                    _steps.add(2, new OrderStep(false, kitchenTitle, waitingText2, " "));
                                }

                                String readyStatus = order.orderStatus;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(readyStatus);
                                // Step 3 counts as done only when the status is exactly
                                // ReadyToServe and readyToServeDate does not begin with the
                                // all-zero timestamp. A ReadyToServe order whose date has that
                                // prefix falls through to the not-ready forms below.
                                if (readyStatus.equals("ReadyToServe") && !kotlin.text.StringsKt.startsWith(order.readyToServeDate, "0000-00-00 00:00:00", false)) {
                                    // Clearing drops the earlier pending or kitchen entries. Steps
                                    // 0 to 3 are then rebuilt as done, with step 2 again timed by
                                    // confirmTime.
                                    _steps.clear();
                                    String orderDate = order.orderDate;
                                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String orderTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat.parse(orderDate), timeFormat.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat.parse(orderDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            orderTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            orderTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat.parse(orderDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        orderTime = AppUtils.formatDate(e, timeFormat, orderDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String placedTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)");
                                    String receivedText = applicationContext.getResources().getString(R.string.Received_Order);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(receivedText, "context.resources.getStr\u2026(R.string.Received_Order)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(orderTime);
                                    _steps.add(0, new OrderStep(true, placedTitle, receivedText, orderTime));

                                    String confirmDate = order.confirmDate;
                                    SimpleDateFormat timeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String confirmTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat2.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat2.parse(confirmDate), timeFormat2.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat2.parse(confirmDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            confirmTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            confirmTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat2.parse(confirmDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        confirmTime = AppUtils.formatDate(e, timeFormat2, confirmDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String confirmedTitle = applicationContext.getResources().getString(R.string.Order_Confirmed);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmedTitle, "context.resources.getStr\u2026R.string.Order_Confirmed)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(confirmTime);
                                    _steps.add(1, new OrderStep(true, confirmedTitle, confirmedText, confirmTime));

                                    String kitchenTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_in_Kitchen, "context.resources.getStr\u2026.string.Order_in_Kitchen)");
                                    String kitchenText = AppUtils.getContextResourceString(applicationContext, R.string.Your_order_in_kitchen_pickup_order, "context.resources.getStr\u2026_in_kitchen_pickup_order)");
                                    _steps.add(2, new OrderStep(true, kitchenTitle, kitchenText, confirmTime));

                                    String readyDate = order.readyToServeDate;
                                    // readyToServeDate was copied and checked non-null earlier; it
                                    // supplies the time shown on step 3.
                                    SimpleDateFormat timeFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String readyTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat3.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat3.parse(readyDate), timeFormat3.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat3.parse(readyDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            readyTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            readyTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat3.parse(readyDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        readyTime = AppUtils.formatDate(e, timeFormat3, readyDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String readyTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Ready, "context.resources.getString(R.string.Order_Ready)");
                                    // Step 3 text is a fixed English sentence followed by
                                    // restaurantName rather than a string resource.
                                    String readyText = kotlin.jvm.internal.Intrinsics.stringPlus("Your order is ready for pickup. Please collect your order from ", order.restaurantName);
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(readyTime);
                                    _steps.add(3, new OrderStep(true, readyTitle, readyText, readyTime));
                                } else {
                                    // An isPrepareTime of exactly 1 turns the pending ready step
                                    // into an estimate. Null or any other value gives the plain
                                    // Waiting step.
                                    Integer isPrepareTime = order.isPrepareTime;
                                    if (isPrepareTime == null || isPrepareTime.intValue() != 1) {
                                        String readyTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Ready, "context.resources.getString(R.string.Order_Ready)");
                                        String waitingText = AppUtils.getContextResourceString(applicationContext, R.string.Waiting, "context.resources.getString(R.string.Waiting)");
                                        _steps.add(3, new OrderStep(false, readyTitle, waitingText, ""));
                                    } else {
                                        String readyDate = order.readyToServeDate;
                                        // Same today-or-full-date formatting, but here the result
                                        // goes into the step's text, not its time field.
                                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String readyTime;
                                        try {
                                            TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                            TimeZone.setDefault(timeZone);
                                            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                            String currentDate = timeFormat.format(cal.getTime());
                                            if (DateUtils.isSameDay(timeFormat.parse(readyDate), timeFormat.parse(currentDate))) {
                                                CharSequence format = DateFormat.format("hh:mm aa", timeFormat.parse(readyDate));
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                                readyTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                            } else {
                                                readyTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat.parse(readyDate)).toString();
                                            }
                                        } catch (ParseException e) {
                                            readyTime = AppUtils.formatDate(e, timeFormat, readyDate, "dd MMM yyyy hh:mm aa");
                                        }
                                        String readyTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Ready, "context.resources.getString(R.string.Order_Ready)");
                                        // Example: a ready time of today at 18:30:00 gives Your
                                        // order will be ready for pickup by Today 06:30 PM. The
                                        // step stays not done, with an empty time.
                                        String readyText = kotlin.jvm.internal.Intrinsics.stringPlus("Your order will be ready for pickup by ", readyTime);
                                        _steps.add(3, new OrderStep(false, readyTitle, readyText, ""));
                                    }
                                }

                                String deliveredStatus = order.orderStatus;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(deliveredStatus);
                                OrderStep deliveredStep;
                                // Delivered rebuilds all five steps as done and skips the all-zero
                                // check on readyToServeDate, so step 3 is marked done from
                                // whatever that field holds.
                                if (deliveredStatus.equals("Delivered")) {
                                    _steps.clear();
                                    String orderDate = order.orderDate;
                                    // Fourth copy of the orderDate formatting for step 0, needed
                                    // because this stage cleared the list as well.
                                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String orderTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat.parse(orderDate), timeFormat.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat.parse(orderDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            orderTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            orderTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat.parse(orderDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        orderTime = AppUtils.formatDate(e, timeFormat, orderDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String placedTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)");
                                    String receivedText = applicationContext.getResources().getString(R.string.Received_Order);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(receivedText, "context.resources.getStr\u2026(R.string.Received_Order)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(orderTime);
                                    _steps.add(0, new OrderStep(true, placedTitle, receivedText, orderTime));

                                    String confirmDate = order.confirmDate;
                                    SimpleDateFormat timeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String confirmTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat2.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat2.parse(confirmDate), timeFormat2.parse(currentDate))) {
                                            CharSequence format = DateFormat.format("hh:mm aa", timeFormat2.parse(confirmDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                                            confirmTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format);
                                        } else {
                                            confirmTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat2.parse(confirmDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        confirmTime = AppUtils.formatDate(e, timeFormat2, confirmDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String confirmedTitle = applicationContext.getResources().getString(R.string.Order_Confirmed);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmedTitle, "context.resources.getStr\u2026R.string.Order_Confirmed)");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(confirmTime);
                                    _steps.add(1, new OrderStep(true, confirmedTitle, confirmedText, confirmTime));

                                    String kitchenTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_in_Kitchen, "context.resources.getStr\u2026.string.Order_in_Kitchen)");
                                    String kitchenText = AppUtils.getContextResourceString(applicationContext, R.string.Your_order_in_kitchen_pickup_order, "context.resources.getStr\u2026_in_kitchen_pickup_order)");
                                    _steps.add(2, new OrderStep(true, kitchenTitle, kitchenText, confirmTime));

                                    String deliveredDate = order.deliveredDate;
                                    // deliveredDate is formatted here but its step is added last,
                                    // after step 3, so the order of adds stays 0 to 4.
                                    SimpleDateFormat timeFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String deliveredTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat3.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat3.parse(deliveredDate), timeFormat3.parse(currentDate))) {
                                            CharSequence format2 = DateFormat.format("hh:mm aa", timeFormat3.parse(deliveredDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format2, "format(timeFormatString, date)");
                                            deliveredTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format2);
                                        } else {
                                            deliveredTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat3.parse(deliveredDate)).toString();
                                        }
                                    } catch (ParseException e) {
                                        deliveredTime = AppUtils.formatDate(e, timeFormat3, deliveredDate, "dd MMM yyyy hh:mm aa");
                                    }

                                    String readyDate = order.readyToServeDate;
                                    // Step 3 takes its time from readyToServeDate, as in the
                                    // ReadyToServe branch.
                                    SimpleDateFormat timeFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String readyTime;
                                    try {
                                        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
                                        TimeZone.setDefault(timeZone);
                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                                        String currentDate = timeFormat4.format(cal.getTime());
                                        if (DateUtils.isSameDay(timeFormat4.parse(readyDate), timeFormat4.parse(currentDate)))
                                        {
                                            CharSequence format3 = DateFormat.format("hh:mm aa", timeFormat4.parse(readyDate));
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format3, "format(timeFormatString, date)");
                                            readyTime = kotlin.jvm.internal.Intrinsics.stringPlus("Today ", format3);
                                        }
                                        else {
                                            readyTime = DateFormat.format("dd MMM yyyy hh:mm aa", timeFormat4.parse(readyDate)).toString();
                                        }

                                    }
                                    catch (ParseException exception)
                                    {
                                        // A parse failure here falls back to AppUtils.formatDate
                                        // with the raw readyToServeDate, like the other blocks.
                                        readyTime = AppUtils.formatDate(exception, timeFormat4, readyDate, "dd MMM yyyy hh:mm aa");
                                    }
                                    String readyTitle = AppUtils.getContextResourceString(applicationContext, R.string.Order_Ready, "context.resources.getString(R.string.Order_Ready)");
                                    String readyText = kotlin.jvm.internal.Intrinsics.stringPlus("Your order is ready for pickup. Please collect your order from ", order.restaurantName);
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(readyTime);
                                    _steps.add(3, new OrderStep(true, readyTitle, readyText, readyTime));
                                    // Step 4 text is a fixed English sentence followed by
                                    // restaurantName.
                                    String deliveredTitle = AppUtils.getContextResourceString(applicationContext, R.string.Delivered, "context.resources.getString(R.string.Delivered)");
                                    String deliveredText = kotlin.jvm.internal.Intrinsics.stringPlus("You have successfully collected your order from ", order.restaurantName);
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(deliveredTime);
                                    deliveredStep = new OrderStep(true, deliveredTitle, deliveredText, deliveredTime);
                                } else {
                                    String deliveredTitle = AppUtils.getContextResourceString(applicationContext, R.string.Delivered, "context.resources.getString(R.string.Delivered)");
                                    String waitingText = AppUtils.getContextResourceString(applicationContext, R.string.Waiting, "context.resources.getString(R.string.Waiting)");
                                    // Any other status leaves step 4 pending with Waiting text and
                                    // a single-space time.
                                    deliveredStep = new OrderStep(false, deliveredTitle, waitingText, " ");
                                }
                                // add(4) needs exactly four entries at this point, and every path
                                // above leaves four.
                                _steps.add(4, deliveredStep);

                                // The new list replaces activity.orderSteps as a whole; nothing is
                                // merged with an earlier timeline.
                                orderStatusActivity2.orderSteps = _steps;

                            } else {
                                // Non-pickup orders get their timeline from
                                // OrderStep.buildTimeline. It receives the application context,
                                // the updated orderData and a flag.
                                OrderStatus_Activity orderStatusActivity3 = this.activity;
                                Context applicationContext2 = orderStatusActivity3.getApplicationContext();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
                                OrderDetails timelineOrder = this.orderData;
                                OrderListResponse.OrderDetails latestOrder = this.activity.currentOrder;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(latestOrder);
                                // The flag is true only when physicalChallenge on the fresh
                                // response order equals the string 1; any other text gives false.
                                Boolean valueOf = Boolean.valueOf(latestOrder.physicalChallenge.equals("1"));

                                orderStatusActivity3.orderSteps = OrderStep.buildTimeline(applicationContext2, timelineOrder, valueOf.booleanValue());

                            }
                            resources = this.activity.getResources();
                        } else {
                            // With no list view on the screen, a new empty list replaces any
                            // earlier steps, so no old timeline is kept.
                            this.activity.orderSteps = new ArrayList<>();
                            resources = this.activity.getResources();
                        }

                        // showOrderStatusText runs in both branches, after orderSteps is set, with
                        // the No_history_order_found text and false.
                        String noHistoryFoundText = resources.getString(R.string.No_history_order_found);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noHistoryFoundText, "getResources().getString\u2026g.No_history_order_found)");
                        this.activity.showOrderStatusText(noHistoryFoundText, false);
                        ((LinearLayout) this.activity.getViewById(ViewIds.linearCancelOrder)).setVisibility(View.GONE);
                        // The cancel row was hidden just above, so a refresh after the order has
                        // moved on removes it; only the payment and status check below shows it
                        // again. The chat icon inside the include view is hidden for delivered or
                        // pickup orders and shown otherwise. The status is read from currentOrder
                        // and the pickup type from orderData.
                        OrderListResponse.OrderDetails chatOrder = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(chatOrder);
                        if (kotlin.text.StringsKt.startsWith(chatOrder.orderStatus, "Delivered", false) ||
                                kotlin.text.StringsKt.startsWith(this.orderData.deliveryPickupTypes, "Pickup", false)) {
                            ((ImageView) this.activity.getViewById(ViewIds.include).findViewById(ViewIds.orderStatusChatBot)).setVisibility(View.GONE);
                        } else {
                            ((ImageView) this.activity.getViewById(ViewIds.include).findViewById(ViewIds.orderStatusChatBot)).setVisibility(View.VISIBLE);
                        }
                        // Only cash or wallet orders that are still placed or pending can be cancelled
                        OrderListResponse.OrderDetails paymentOrder = this.activity.currentOrder;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(paymentOrder);
                        if (kotlin.text.StringsKt.startsWith(paymentOrder.paymentMethod, "Cash On Delivery", false) ||
                                kotlin.text.StringsKt.startsWith(paymentOrder.paymentMethod, "Wallet", false)) {
                            OrderListResponse.OrderDetails statusOrder = this.activity.currentOrder;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(statusOrder);
                            // Each time the row is shown, a new listener replaces any earlier one.
                            // It passes this callback's activity and orderData to
                            // showCancelDialog.
                            if (kotlin.text.StringsKt.startsWith(statusOrder.orderStatus, "Placed", false) ||
                                    kotlin.text.StringsKt.startsWith(statusOrder.orderStatus, "PendingOrder", false)) {
                                ((LinearLayout) this.activity.getViewById(ViewIds.linearCancelOrder)).setVisibility(View.VISIBLE);
                                ((LinearLayout) this.activity.getViewById(ViewIds.linearCancelOrder)).setOnClickListener(v -> showCancelDialog(activity, orderData, v));
                            }
                        }
                    }
                }
            }
        } else {
            // finish() does not end this method, so the top-row listener after this block is still
            // set on every path through onResponse, including this one.
            this.activity.finish();
        }
        ((LinearLayout) this.activity.getViewById(ViewIds.relativeLayoutTop)).setOnClickListener(v -> openOrderDetails(this.orderData, this.activity, v));
    }

    /**
     * Retrofit calls this for network errors and other exceptions while sending the request or
     * handling its result. The spinner is stopped before the loader is hidden, the reverse of the
     * order in onResponse.
     */
    @Override
    public void onFailure(Call<OrderListResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");

        // printStackTrace writes to standard error, which on Android ends up in the system log.
        t.printStackTrace();
        if (((SwipeRefreshLayout) this.activity.getViewById(ViewIds.swipeToRefreshOrderStatus)).isRefreshing())
        {
            ((SwipeRefreshLayout) this.activity.getViewById(ViewIds.swipeToRefreshOrderStatus)).setRefreshing(false);
        }
        if(this.showLoader)
        {
            if (!this.activity.isActivityDestroyed)
            {
                app.imagepicker.AppUtils.hideLoader();
            }
        }
        // Every failure closes the screen; no retry is attempted here.
        this.activity.finish();

    }

    /**
     * Stores the three values only; nothing is sent or drawn until Retrofit calls one of the
     * callback methods.
     */
    public OrderStatusCallback( boolean showLoader, OrderStatus_Activity activity, OrderDetails orderData) {
        this.showLoader = showLoader;
        this.activity = activity;
        this.orderData = orderData;
    }

    /**
     * Static so a lambda can use it as a click handler; the view argument is not read.
     * Serialization happens at click time, so the JSON carries whatever the latest response copied
     * into orderData.
     */
    public static final void openOrderDetails(app.order.model.OrderDetails orderData, OrderStatus_Activity activity, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderData, "$orderData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

        Gson gson = new Gson();
        // Gson skips transient and static fields by default. The order travels as a JSON string
        // under the key OrderData rather than as a Parcelable or Serializable extra.
        String orderJson = gson.toJson( orderData );
        // The component is resolved from the application context, but the activity starts the
        // intent, so no new-task flag is needed.
        Intent mIntent = new Intent(activity.getApplicationContext(),ViewOrderDetails.class);
        mIntent.putExtra("OrderData", orderJson );
        activity.startActivity(mIntent);

    }
}
