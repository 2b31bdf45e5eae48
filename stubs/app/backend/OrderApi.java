// Stand-in for the app's backend: food orders (place, history, details, status, cancel, rating)
// and gateway payment orders. Gateway payments stay unpaid; cash and wallet orders are placed.
package app.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderApi {
    private OrderApi() {
    }

    static final String PLACED = "Placed";
    /** An unpaid online food order, named as the order screens compare it (a held payment keeps it, with payment_status "Authorized"). */
    static final String PENDING = "PaymentPending";
    static final String CANCELLED = "Cancelled";

    /** "wallet", "cash" or "online" from the app's payment_method text. */
    static String kind(String paymentMethod) {
        String p = paymentMethod.toLowerCase(Locale.ROOT);
        if (p.contains("wallet")) {
            return "wallet";
        }
        if (p.contains("cash") || p.contains("cod") || p.equals("0")) {
            return "cash";
        }
        return "online";
    }

    static List<Map<String, Object>> ofUser(Store s, List<Map<String, Object>> rows, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : rows) {
            if (userId.equals(Store.text(o.get("user_id")))) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** Takes a payment for a new order: wallet orders are debited now; false when it is short. */
    static boolean pay(Store s, Map<String, Object> order) {
        String kind = kind(Store.text(order.get("payment_method")));
        String userId = Store.text(order.get("user_id"));
        double total = Store.toDouble(order.get("total_amount"));
        if ("wallet".equals(kind)) {
            if (s.walletBalance(userId) < total) {
                return false;
            }
            s.walletEntry(userId, total, "Debit", "Success", Store.text(order.get("order_id")));
            order.put("order_status", PLACED);
        } else {
            order.put("order_status", "cash".equals(kind) ? PLACED : PENDING);
        }
        return true;
    }

    /** Cancels the order when it is still placed or unpaid; a wallet payment is refunded. */
    static String cancel(Store s, Map<String, Object> order, String reason) {
        String status = Store.text(order.get("order_status"));
        boolean trip = RideApi.TRIP_PLACED.equals(status);
        if (!PLACED.equals(status) && !PENDING.equals(status) && !trip) {
            return "Order can no longer be cancelled (" + status + ")";
        }
        order.put("order_status", trip ? RideApi.TRIP_CANCELLED : CANCELLED);
        order.put("cancelled_desc", reason);
        order.put("cancelled_date", Store.now());
        if ((PLACED.equals(status) || trip) && "wallet".equals(kind(Store.text(order.get("payment_method"))))) {
            s.walletEntry(Store.text(order.get("user_id")), Store.toDouble(order.get("total_amount")), "Credit", "Success",
                    Store.text(order.get("order_id"))).put("is_refunded", 1);
        }
        return null;
    }

    /** The order's item lines from restaurant_item_details, priced from the menu. */
    static List<Map<String, Object>> lines(Store s, Map<String, Object> rest, String details) {
        List<Map<String, Object>> lines = new ArrayList<>();
        Object parsed = details.trim().startsWith("[") ? Req.json(details) : null;
        if (!(parsed instanceof List)) {
            return lines;
        }
        for (Object o : (List<?>) parsed) {
            if (!(o instanceof Map)) {
                continue;
            }
            Map<?, ?> d = (Map<?, ?>) o;
            Map<String, Object> i = s.item(rest, Store.text(d.get("item_id")));
            if (i == null) {
                continue;
            }
            int qty = Math.max(1, (int) Store.toDouble(d.get("quantity")));
            double price = Store.toDouble(i.get("price"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("item_id", Store.text(i.get("item_id")));
            line.put("restaurant_menu_item_name", i.get("item_name"));
            line.put("item_type", i.get("item_type"));
            line.put("item_description", i.get("item_description"));
            line.put("image", i.get("image"));
            line.put("mrp", i.get("mrp"));
            line.put("price", Store.money(price));
            line.put("single_item_price", Store.money(price));
            line.put("quantity", String.valueOf(qty));
            line.put("amount", Store.money(price * qty));
            line.put("custmisation", new ArrayList<>());
            line.put("item_active_status", 1);
            lines.add(line);
        }
        return lines;
    }

    /** A new payment session for the unpaid order: what the Juspay SDK is handed to open its payment page. */
    static Map<String, Object> juspaySession(Store s, Map<String, Object> order, Map<String, Object> user) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("action", "paymentPage");
        payload.put("orderId", order.get("order_id"));
        payload.put("amount", order.get("total_amount"));
        payload.put("currency", "INR");
        payload.put("customerId", order.get("user_id"));
        payload.put("customerPhone", user == null ? "" : Store.text(user.get("mobile_number")));
        // Juspay's own session response has a clientAuthToken issued by Juspay, with a
        // clientAuthTokenExpiry beside it, and also returns payment_links; in this stub the token
        // is a locally made one with no expiry, and no payment links are returned.
        payload.put("clientAuthToken", s.newToken());
        Map<String, Object> sdk = new LinkedHashMap<>();
        sdk.put("requestId", s.newToken());
        sdk.put("service", "in.juspay.hyperpay");
        sdk.put("payload", payload);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("id", "ordeh_" + s.newToken().substring(0, 14));
        session.put("order_id", order.get("order_id"));
        session.put("status", "NEW");
        session.put("sdk_payload", sdk);
        return session;
    }

    /**
     * The retry entry of an unpaid online order, as the Orders tab and the status page read it. While
     * the gateway holds no payment, one button pays again through the order's gateway (enableButton 1;
     * isPassJusPay for Juspay, isPassRazorPay for a Razorpay order). Once the gateway has authorised
     * the payment (payment_status "Authorized"), two buttons place or cancel the order (enableButton 2).
     */
    static List<Map<String, Object>> preCheck(Map<String, Object> order) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!PENDING.equals(order.get("order_status"))) {
            return list;
        }
        boolean held = "Authorized".equals(order.get("payment_status"));
        boolean juspay = "JUSPAY".equals(order.get("pg_provider"));
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("enableButton", held ? 2 : 1);
        e.put("statusMsg", held ? "Payment received, order not placed" : "Payment pending");
        e.put("razorpayStatusMsg", held ? "Payment authorised" : "Payment not received");
        e.put("isPassRazorPay", !juspay && !Store.text(order.get("razor_pay_order_id")).isEmpty() ? 1 : 0);
        e.put("isPassJusPay", juspay ? 1 : 0);
        e.put("curDt", Store.now());
        e.put("button1", held ? "Place Order" : "");
        e.put("button2", held ? "Cancel Order" : "");
        e.put("tooltip", "");
        list.add(e);
        return list;
    }

    /** An order or booking is refused, as the app reads it (is_verify_mobile_no 0), until the user's number is verified. */
    static Map<String, Object> unverified(Map<String, Object> user) {
        return Store.toDouble(user.get("is_verify_mobile_no")) >= 1 ? null
                : Store.reply(201, "Please verify your mobile number to continue", "is_blocked", 0, "is_verify_mobile_no", 0);
    }

    /** What the order details screen checks before it places the order: the shop open at the order's time, its items in stock. */
    static Map<String, Object> placeData(Map<String, Object> o) {
        List<String> ids = new ArrayList<>();
        for (Object line : (List<?>) o.get("restaurant_item_details")) {
            ids.add(Store.text(((Map<?, ?>) line).get("item_id")));
        }
        String later = Store.text(o.get("future_delivery_date"));
        String at = later.isEmpty() || later.startsWith("0000") ? Store.now() : later;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("address_id", Store.text(o.get("address_id")));
        d.put("date", at.split(" ")[0]);
        d.put("delivery_type_time_slots", at.equals(later) ? "1" : "0");
        d.put("is_langauge", "E");
        d.put("order_item_ids", String.join(",", ids));
        d.put("restaurant_id", Store.text(o.get("restaurant_id")));
        d.put("starttime", at);
        d.put("vendor_id", Store.text(o.get("vendor_id")));
        return d;
    }

    static Map<String, Object> find(Store s, String orderId) {
        for (List<Map<String, Object>> rows : List.of(s.orders, s.rides, s.rentals)) {
            Map<String, Object> o = Store.find(rows, "order_id", orderId);
            if (o != null) {
                return o;
            }
        }
        return Store.find(s.orders, "razor_pay_order_id", orderId);
    }

    /** Order history groups by day (order_date's date), newest first. */
    static Map<String, List<Map<String, Object>>> byDay(List<Map<String, Object>> orders) {
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> o : orders) {
            String day = Store.text(o.get("order_date")).split(" ")[0];
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(o);
        }
        return days;
    }

    /** One page of rows by day, newest first: skip and totalrecord count days, as the history screens move their offset. */
    static Map<String, List<Map<String, Object>>> dayPage(List<Map<String, Object>> rows, Req r) {
        Map<String, List<Map<String, Object>>> days = byDay(rows);
        List<String> keys = new ArrayList<>(days.keySet());
        keys.sort(java.util.Comparator.reverseOrder());
        int size = r.str("totalrecord").isEmpty() ? 10 : (int) r.num("totalrecord");
        int from = (int) Math.min(keys.size(), Math.max(0, r.num("skip")));
        days.keySet().retainAll(keys.subList(from, Math.min(keys.size(), from + size)));
        return days;
    }

    static void register(BackendServer b) {
        // place_order: a food order from the listed items; totals use the menu prices plus the
        // fees the app sends; the cart is cleared.
        b.on("place_order", (r, s) -> {
            Map<String, Object> user = s.caller(r);
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (user == null || rest == null) {
                return Store.reply(201, "User or restaurant not found", "is_blocked", 0);
            }
            if (Store.toDouble(user.get("is_blocked")) > 0) {
                return Store.reply(201, "Your account is blocked", "is_blocked", 1);
            }
            Map<String, Object> refused = unverified(user);
            if (refused != null) {
                return refused;
            }
            List<Map<String, Object>> lines = lines(s, rest, r.str("restaurant_item_details"));
            if (lines.isEmpty()) {
                return Store.reply(201, "No items in the order", "is_blocked", 0);
            }
            List<Map<String, Object>> soldOut = new ArrayList<>();
            double subTotal = 0;
            for (Map<String, Object> line : lines) {
                subTotal += Store.toDouble(line.get("amount"));
                Map<String, Object> i = s.item(rest, Store.text(line.get("item_id")));
                if (!"1".equals(Store.text(i.get("is_available")))) {
                    soldOut.add(line);
                }
            }
            if (!soldOut.isEmpty()) {
                return Store.reply(201, "Some items are out of stock", "is_blocked", 0);
            }
            // Below the restaurant's minimum order the app shows its minimum-order dialog (status 1).
            double minimum = Store.toDouble(rest.get("minimum_order_value"));
            if (subTotal < minimum) {
                return Store.reply(201, "Minimum order value is " + Store.money(minimum), "status", 1, "is_blocked", 0);
            }
            // The fee parts the payment screen fills with fees (service_fee and restaurant_service_fee
            // carry its GST amount and rate, already counted in gst_total_amount).
            double fees = 0;
            for (String f : new String[]{"delivery_fee", "gst_total_amount", "driver_tip", "parcel_charges", "platform_fee", "surcharge"}) {
                fees += r.num(f);
            }
            double discount = r.num("coupon_discount");
            Map<String, Object> order = new LinkedHashMap<>();
            String orderId = s.newId();
            order.put("order_id", orderId);
            order.put("user_id", Store.text(user.get("user_id")));
            order.put("user_name", user.get("user_name"));
            order.put("mobile_number", user.get("mobile_number"));
            order.put("restaurant_id", Store.text(rest.get("restaurant_id")));
            order.put("restaurant_name", rest.get("name"));
            order.put("restaurant_image", rest.get("icon_image"));
            order.put("restaurant_address", rest.get("full_address"));
            order.put("restaurant_latitude", rest.get("latitude"));
            order.put("restaurant_longitude", rest.get("longitude"));
            order.put("restaurant_phone", rest.get("phone"));
            order.put("cuisine_name", rest.get("cuisine_name"));
            Map<String, Object> address = Store.find(s.addresses, "shiping_id", r.str("address_id"));
            if (address != null) {
                order.put("delivery_address", address.get("Shiping_address"));
                order.put("locality", address.get("locality"));
                order.put("area", address.get("area"));
                order.put("city", address.get("city"));
                order.put("zip", address.get("zip"));
                order.put("delivery_latitude", address.get("latitude"));
                order.put("delivery_longitude", address.get("longitude"));
                order.put("nearbyLandmark", address.get("nearby_landmark"));
                order.put("adress_clarification", address.get("adress_clarification"));
            }
            for (String f : new String[]{"payment_method", "delivery_fee", "service_fee", "restaurant_service_fee", "gst_percentage",
                    "gst_total_amount", "driver_tip", "parcel_charges", "platform_fee", "coupon_id", "coupon_discount", "notes",
                    "suggestion", "future_delivery_date", "delivery_pickup_types", "delivery_type", "distance_km", "distance_mintue",
                    "transaction_id", "SGST", "CGST", "device_type"}) {
                // Empty values are left out: the app reads some of these as numbers.
                if (!r.str(f).isEmpty()) {
                    order.put(f, r.str(f));
                }
            }
            // An order for now: the app sends a blank future_delivery_date (" ") and reads none back as zeros.
            boolean later = !r.str("future_delivery_date").isBlank();
            if (!later) {
                order.put("future_delivery_date", "0000-00-00 00:00:00");
            }
            order.put("sub_total", Store.money(subTotal));
            order.put("total_amount", Store.money(Math.max(0, subTotal + fees - discount)));
            order.put("restaurant_item_details", lines);
            order.put("order_date", Store.now());
            order.put("is_future", later ? 1 : 0);
            // The cart's uploaded photos go with the order.
            order.put("is_upload", r.str("is_upload"));
            order.put("prescription_img_upload_ids", r.str("prescription_img_upload_ids"));
            order.put("pickup_otp", s.newOtp());
            order.put("preCheckOnlineStatus", new ArrayList<>());
            // The gateway of an online order: Juspay when named, else the Razorpay order paid for it.
            order.put("pg_provider", r.str("pg_provider"));
            order.put("razor_pay_order_id", r.str("transaction_id"));
            order.put("address_id", r.str("address_id"));
            order.put("vendor_id", r.str("vendor_id"));
            order.put("order_type", "food");
            if (!pay(s, order)) {
                return Store.reply(201, "Not enough money in the wallet", "is_blocked", 0);
            }
            s.orders.add(order);
            s.carts.remove(Store.text(user.get("user_id")));
            Map<String, Object> reply = Store.reply(200, "Order placed", "Result", orderId, "order_status", order.get("order_status"));
            reply.put("is_blocked", 0);
            reply.put("is_verify_mobile_no", (int) Store.toDouble(user.get("is_verify_mobile_no")));
            reply.put("isDuplicateOrder", 0);
            reply.put("isOrderScheduledErr", 0);
            reply.put("is_freebie_removed", 0);
            if ("JUSPAY".equals(r.str("pg_provider")) && PENDING.equals(order.get("order_status"))) {
                reply.put("juspay_response", juspaySession(s, order, user));
            }
            return reply;
        });
        // order_list_new: the caller's food orders by day, newest first, paged by skip/totalrecord.
        b.on("order_list_new", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            List<Map<String, Object>> mine = u == null ? new ArrayList<>() : ofUser(s, s.orders, Store.text(u.get("user_id")));
            int pending = 0;
            for (Map<String, Object> o : mine) {
                pending += PENDING.equals(o.get("order_status")) ? 1 : 0;
                o.put("preCheckOnlineStatus", preCheck(o));
            }
            return Store.reply(200, mine.isEmpty() ? "No orders yet" : "Orders", "Result", dayPage(mine, r),
                    "onlineInprogressPaymentCnt", pending, "recurring_details", new ArrayList<>());
        });
        BackendServer.Endpoint details = (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null) {
                return Store.reply(201, "Order not found", "Result", new ArrayList<>());
            }
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(new LinkedHashMap<>(o));
            // The zone's hours bound a new time; a placed order for later can be moved.
            Map<String, Object> rest = s.restaurant(Store.text(o.get("restaurant_id")));
            Map<String, Object> zone = rest == null ? null : s.zone(Store.text(rest.get("zone_id")));
            if (zone != null) {
                one.get(0).put("zone_start_time", RideApi.twelveHour(zone.get("start_time")));
                one.get(0).put("zone_end_time", RideApi.twelveHour(zone.get("end_time")));
            }
            String later = Store.text(o.get("future_delivery_date"));
            one.get(0).put("is_schedule_tab", PLACED.equals(o.get("order_status")) && !later.isEmpty() && !later.startsWith("0000") ? 1 : 0);
            one.get(0).put("preCheckOnlineStatus", preCheck(o));
            // The bill as the details screen reads it: no adjustment by the shop (sign 0), so the GST and
            // total before one are the order's own; the discount is the items' saving on their MRP.
            double saved = 0;
            for (Object line : (List<?>) o.getOrDefault("restaurant_item_details", new ArrayList<>())) {
                Map<?, ?> l = (Map<?, ?>) line;
                saved += Math.max(0, Store.toDouble(l.get("mrp")) - Store.toDouble(l.get("price"))) * Store.toDouble(l.get("quantity"));
            }
            one.get(0).putIfAbsent("discount", Store.money(saved));
            for (String[] f : new String[][]{{"adjustment_sign", "0"}, {"adjustment_amount", "0.00"}, {"adjustment_desc", ""}, {"gst_adjustment", "0.00"},
                    {"gst_total_amount_before_adj", Store.text(o.get("gst_total_amount"))}, {"total_amount_before_adj", Store.text(o.get("total_amount"))}}) {
                one.get(0).putIfAbsent(f[0], f[1]);
            }
            return Store.reply(200, "Order details", "Result", one, "result", one, "total_user_order_count",
                    ofUser(s, s.orders, Store.text(o.get("user_id"))).size());
        };
        b.on("view_order_details_customer", details);
        b.on("order_details_notification", details);
        b.on("track_of_driver_customer", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null) {
                return Store.reply(201, "Order not found");
            }
            Map<String, Object> track = new LinkedHashMap<>();
            for (String f : new String[]{"order_id", "order_status", "restaurant_address", "restaurant_latitude", "restaurant_longitude",
                    "delivery_address", "delivery_latitude", "delivery_longitude", "first_name", "last_name"}) {
                track.put(f, o.get(f));
            }
            track.put("driver_latitude", o.getOrDefault("driver_latitude", o.get("restaurant_latitude")));
            track.put("driver_longitude", o.getOrDefault("driver_longitude", o.get("restaurant_longitude")));
            return Store.reply(200, "Tracking", "Result", track);
        });
        b.on("cancelOrderCustomer", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null) {
                return Store.reply(201, "Order not found");
            }
            String error = cancel(s, o, r.str("cancelled_desc"));
            return error == null ? Store.reply(200, "Order cancelled") : Store.reply(201, error);
        });
        b.on("order_list_cancel", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (RideApi.isTrip(o)) {
                return RideApi.cancelTrip(s, o, r.str("notes"));
            }
            if (o == null) {
                return Store.reply(201, "Order not found", "status", 0);
            }
            String error = cancel(s, o, r.str("notes"));
            return error == null ? Store.reply(200, "Order cancelled", "status", 1) : Store.reply(201, error, "status", 0);
        });
        // order_list_request_place_order: asks again for an unpaid order; it stays unpaid until the
        // gateway confirms, so the reply carries the order's current status.
        b.on("order_list_request_place_order", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null) {
                o = Store.find(s.rides, "ride_id", r.str("order_id"));
            }
            if (RideApi.isTrip(o)) {
                return RideApi.requestPlace(o, r.str("request_type"));
            }
            if (o == null) {
                return Store.reply(201, "Order not found", "status", 0);
            }
            // A food order whose payment the gateway holds: request_type 1 answers what the details
            // screen checks before placing it (data, a JSON object), 2 places it.
            if ("food".equals(o.get("order_type")) && PENDING.equals(o.get("order_status")) && "Authorized".equals(o.get("payment_status"))) {
                if ("2".equals(r.str("request_type"))) {
                    o.put("order_status", PLACED);
                    o.put("payment_status", "Success");
                    return Store.reply(200, "Order placed", "status", 1, "data", PLACED);
                }
                return Store.reply(200, "Place the order?", "status", 1, "data", Req.GSON.toJson(placeData(o)));
            }
            String status = Store.text(o.get("order_status"));
            return Store.reply(PENDING.equals(status) ? 201 : 200, status, "status", PENDING.equals(status) ? 0 : 1, "data", status);
        });
        b.on("updateUpcomingOrderScheduleDateCustomer", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null || !PLACED.equals(o.get("order_status")) && !PENDING.equals(o.get("order_status"))) {
                return Store.reply(201, "Order cannot be rescheduled");
            }
            o.put("future_delivery_date", r.str("schedule_date"));
            o.put("is_schedule_date_changed", 1);
            return Store.reply(200, "Schedule updated");
        });
        b.on("customer_inprogress_cnt", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            String userId = u == null ? "" : Store.text(u.get("user_id"));
            int active = 0;
            int pending = 0;
            for (Map<String, Object> o : ofUser(s, s.orders, userId)) {
                active += PLACED.equals(o.get("order_status")) ? 1 : 0;
                pending += PENDING.equals(o.get("order_status")) ? 1 : 0;
            }
            int rides = 0;
            for (Map<String, Object> o : ofUser(s, s.rides, userId)) {
                rides += CANCELLED.equals(o.get("order_status")) || "Completed".equals(o.get("order_status")) ? 0 : 1;
            }
            int rentals = 0;
            for (Map<String, Object> o : ofUser(s, s.rentals, userId)) {
                rentals += CANCELLED.equals(o.get("order_status")) ? 0 : 1;
            }
            return Store.reply(200, "Counts", "result", active, "bikeorder_count", rides, "recurrorder_count", 0,
                    "rentalbooking_count", rentals, "today", active, "pending", pending, "store", rides, "trash", rentals);
        });
        // check_rating: the rating given for the order, if any: the restaurant's entry, then the
        // driver's (its own rating_id) when the driver was rated.
        b.on("check_rating", (r, s) -> {
            Map<String, Object> rv = Store.find(s.reviews, "order_id", r.str("order_id"));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", rv == null ? "false" : "true");
            List<Map<String, Object>> entries = new ArrayList<>();
            if (rv != null) {
                entries.add(Store.copy(rv, "rating_driver", "description_driver", "driver_rating_id"));
                entries.get(0).put("type", "restaurant");
            }
            if (rv != null && Store.toDouble(rv.get("rating_driver")) > 0) {
                Map<String, Object> driver = Store.copy(rv, "rating_driver", "description_driver", "driver_rating_id");
                driver.put("rating_id", rv.get("driver_rating_id"));
                driver.put("rating", Store.toDouble(rv.get("rating_driver")));
                driver.put("description", Store.text(rv.get("description_driver")));
                driver.put("type", "driver");
                entries.add(driver);
            }
            return Store.reply(200, rv == null ? "Not rated yet" : "Rated", "Result", status, "details", entries);
        });
        b.on("add_rating", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null) {
                return Store.reply(201, "Order not found");
            }
            if (Store.find(s.reviews, "order_id", r.str("order_id")) != null) {
                return Store.reply(201, "Order already rated");
            }
            Map<String, Object> rv = new LinkedHashMap<>();
            rv.put("rating_id", (int) Store.toDouble(s.newId()));
            rv.put("order_id", r.str("order_id"));
            rv.put("user_id", o.get("user_id"));
            rv.put("user_name", o.get("user_name"));
            rv.put("restaurant_id", o.get("restaurant_id"));
            rv.put("rating", r.num("rating"));
            rv.put("description", r.str("description"));
            rv.put("rating_driver", r.str("rating_driver"));
            rv.put("description_driver", r.str("description_driver"));
            rv.put("driver_rating_id", (int) Store.toDouble(s.newId()));
            rv.put("restaurant_replay_desc", "");
            rv.put("created_at", Store.now());
            rv.put("updated_at", Store.now());
            s.reviews.add(rv);
            return Store.reply(200, "Thank you for rating");
        });
        b.on("edit_rating", (r, s) -> {
            // data: the edited entries as a JSON array (the restaurant's, then the driver's if rated).
            Object data = Req.json(r.str("data"));
            if (!(data instanceof List) || ((List<?>) data).isEmpty()) {
                return Store.reply(201, "Nothing to change");
            }
            for (Object entry : (List<?>) data) {
                Map<?, ?> d = entry instanceof Map ? (Map<?, ?>) entry : Map.of();
                Map<String, Object> rv = Store.find(s.reviews, "driver".equals(d.get("type")) ? "driver_rating_id" : "rating_id", Store.text(d.get("rating_id")));
                if (rv == null) {
                    return Store.reply(201, "Rating not found");
                }
                if ("driver".equals(d.get("type"))) {
                    rv.put("rating_driver", Store.text(d.get("rating")));
                    rv.put("description_driver", Store.text(d.get("description")));
                    rv.put("updated_at", Store.now());
                    continue;
                }
                rv.put("rating", Store.toDouble(d.get("rating")));
                rv.put("description", Store.text(d.get("description")));
                rv.put("updated_at", Store.now());
            }
            return Store.reply(200, "Rating updated");
        });
        b.on("lastorderratingskip", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null) {
                return Store.reply(201, "Order not found");
            }
            o.put("rating_skipped", r.str("skip"));
            return Store.reply(200, "Skipped");
        });

        // Gateway payments: genrateorder makes an unpaid gateway order; status checks report it
        // unpaid (the stand-in gateway never captures money).
        b.on("genrateorder", (r, s) -> {
            if (r.num("amount") <= 0) {
                return Store.reply(201, "Invalid amount");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            // As in Razorpay's Orders API, the id has the form "order_" plus 14 characters. Unlike
            // that API, the id is made locally here and no money is ever captured against it: the
            // stored row keeps status "created".
            String id = "order_" + s.newToken().substring(0, 14);
            p.put("payment_order_id", id);
            p.put("amount", r.num("amount"));
            p.put("currency", r.str("currency"));
            p.put("recept_id", r.str("recept_id"));
            p.put("status", "created");
            s.payments.add(p);
            Map<String, Object> reply = Store.reply(200, "Order created", "order_id", id, "message", "Order created");
            reply.put("Result", id);
            return reply;
        });
        BackendServer.Endpoint status = (r, s) -> {
            String id = r.str("orderid");
            Map<String, Object> o = find(s, id);
            Map<String, Object> p = Store.find(s.payments, "payment_order_id", id);
            if (RideApi.isTrip(o)) {
                return RideApi.paymentStatus(o);
            }
            if (o == null && p == null) {
                return Store.reply(201, "Order not found", "status", "Not Found");
            }
            String st = o != null ? Store.text(o.get("order_status")) : PENDING;
            // A gateway payment that a test's own call marked captured places the order.
            if (o != null && PENDING.equals(st) && "Success".equals(o.get("payment_status"))) {
                o.put("order_status", PLACED);
                st = "Payment Success";
            }
            return Store.reply(200, st, "status", st, "statusCode", 200, "message", st);
        };
        b.on("get_order_status", status);
        // Juspay's word on an order's or rental's payment, from its payment_status (set only where the
        // gateway would): captured ("Success") places it and answers code 200 with "PaymentSuccess" (a
        // rental's page compares "Payment Success"); else code 201 with "PaymentFailure" ("Failed") or
        // "PaymentPending", in status and payment_status, which the payment screens read.
        BackendServer.Endpoint juspay = (r, s) -> {
            Map<String, Object> o = find(s, r.str("orderid"));
            if (o == null) {
                return Store.reply(201, "Order not found", "status", "Not Found", "payment_status", "Not Found");
            }
            boolean trip = RideApi.isTrip(o);
            String paid = Store.text(o.get("payment_status"));
            if (trip) {
                RideApi.settle(o);
            } else if (PENDING.equals(o.get("order_status")) && "Success".equals(paid)) {
                o.put("order_status", PLACED);
            }
            String st = "Success".equals(paid) ? (trip ? "Payment Success" : "PaymentSuccess") : "Failed".equals(paid) ? "PaymentFailure" : PENDING;
            String msg = "Success".equals(paid) ? "Payment Success" : "Failed".equals(paid) ? "Payment failed, please pay again" : "Payment pending";
            return Store.reply("Success".equals(paid) ? 200 : 201, msg, "status", st, "payment_status", st, "message", msg);
        };
        b.on("juspay_instant_verification", juspay);
        b.on("juspay_return_response", juspay);
        b.on("checkOnlinePaymentStatus", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (RideApi.isTrip(o)) {
                return RideApi.checkPayment(o);
            }
            String st = o == null ? "Not Found" : Store.text(o.get("order_status"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("statusMsg", st);
            result.put("razorpayStatusMsg", PENDING.equals(st) ? "Payment not received" : st);
            result.put("attemptCnt", 0);
            return Store.reply(o == null ? 201 : 200, st, "result", result, "status", PENDING.equals(st) ? 0 : 1);
        });
        b.on("juspay_same_order_repayment", (r, s) -> {
            Map<String, Object> o = find(s, r.str("order_id"));
            if (o == null || !PENDING.equals(o.get("order_status"))) {
                return Store.reply(201, "Order is not awaiting payment");
            }
            Map<String, Object> reply = Store.reply(200, "Payment session created", "status", "NEW", "order_id", o.get("order_id"));
            reply.put("juspay_response", juspaySession(s, o, s.user(Store.text(o.get("user_id")))));
            return reply;
        });
        b.on("faq_listing", (r, s) -> Store.reply(200, "FAQ", "data", s.faqs));
        b.on("faq_answer", (r, s) -> {
            Map<String, Object> faq = Store.find(s.faqs, "faq_id", r.str("faq_id"));
            Map<String, Object> o = find(s, r.str("order_id"));
            if (faq == null) {
                return Store.reply(201, "Question not found");
            }
            Map<String, Object> answer = new LinkedHashMap<>(faq);
            if (o != null) {
                Map<String, Object> rest = s.restaurant(Store.text(o.get("restaurant_id")));
                answer.put("delivery_time", rest == null ? "" : rest.get("delivery_time"));
                answer.put("contactno", rest == null ? "" : rest.get("phone"));
                answer.put("order_status", o.get("order_status"));
            }
            return Store.reply(200, Store.text(faq.get("answer")), "data", answer);
        });
    }
}
