// Stand-in for the app's backend: coupons and offers, membership plans, notifications and
// banner/ad hit counts.
package app.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OfferApi {
    private OfferApi() {
    }

    static boolean active(Map<String, Object> c) {
        String now = Store.now();
        return "1".equals(Store.text(c.get("status"))) && now.compareTo(Store.text(c.get("start_datetime"))) >= 0
                && now.compareTo(Store.text(c.get("end_datetime"))) <= 0;
    }

    static boolean forRestaurant(Map<String, Object> c, String restaurantId) {
        String ids = Store.text(c.get("restaurants_ids"));
        return ids.isEmpty() || restaurantId.isEmpty() || List.of(ids.split("\\s*,\\s*")).contains(restaurantId);
    }

    static int used(Store s, Map<String, Object> c, String userId) {
        int n = 0;
        for (Map<String, Object> o : s.orders) {
            if (userId.equals(Store.text(o.get("user_id"))) && Store.text(c.get("coupon_id")).equals(Store.text(o.get("coupon_id")))
                    && !OrderApi.CANCELLED.equals(o.get("order_status"))) {
                n++;
            }
        }
        return n;
    }

    /** The discount for an order amount: a flat amount or a percentage capped at the maximum. */
    static double discount(Map<String, Object> c, double amount) {
        if ("1".equals(Store.text(c.get("is_flat_discount")))) {
            return Math.min(amount, Store.toDouble(c.get("flat_discount")));
        }
        double d = amount * Store.toDouble(c.get("discount_percentage")) / 100.0;
        double max = Store.toDouble(c.get("maximum_discount_amount"));
        return max > 0 ? Math.min(d, max) : d;
    }

    static List<Map<String, Object>> listing(Store s, String restaurantId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.coupons) {
            if (active(c) && forRestaurant(c, restaurantId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's memberships still valid today, as MembershipPlan rows. */
    static List<Map<String, Object>> activePlans(Store s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        String today = Store.now().substring(0, 10);
        for (Map<String, Object> p : s.purchases) {
            if (userId.equals(Store.text(p.get("user_id"))) && "Paid".equals(p.get("payment_status"))
                    && today.compareTo(Store.text(p.get("expiry_date"))) <= 0) {
                p.put("is_active_plan", 1);
                list.add(p);
            }
        }
        return list;
    }

    static void register(BackendServer b) {
        b.on("couponlisting", (r, s) -> Store.reply(200, "Offers", "Result", listing(s, "")));
        b.on("vendorcouponlisting", (r, s) -> Store.reply(200, "Offers", "Result", listing(s, r.str("restaurant_id"))));
        // coupon_redeem: checks the code (active, restaurant, minimum order, uses left) and works out
        // the discount on original_price.
        b.on("coupon_redeem", (r, s) -> {
            Map<String, Object> c = Store.find(s.coupons, "coupon_code", r.str("coupon_code").trim());
            Map<String, Object> u = s.caller(r);
            String userId = u == null ? "" : Store.text(u.get("user_id"));
            double amount = r.num("original_price");
            if (c == null || !active(c) || !forRestaurant(c, r.str("restaurant_id"))) {
                return Store.reply(201, "Invalid coupon code");
            }
            if (amount < Store.toDouble(c.get("minimum_order_amount"))) {
                return Store.reply(201, "Minimum order amount is " + Store.text(c.get("minimum_order_amount")));
            }
            double perUser = Store.toDouble(c.get("per_user_usage"));
            if (perUser > 0 && used(s, c, userId) >= perUser) {
                return Store.reply(201, "You have already used this coupon");
            }
            Map<String, Object> info = new LinkedHashMap<>(c);
            info.put("id", c.get("coupon_id"));
            info.put("discount_amount", Store.money(discount(c, amount)));
            return Store.reply(200, "Coupon code applied", "Result", info);
        });
        // coupon_qr_scan_validation: a scanned coupon code or id; answers both reply shapes the app
        // reads (code/msg/coupon_details and success/message).
        b.on("coupon_qr_scan_validation", (r, s) -> {
            String key = r.str("coupon_id").trim();
            Map<String, Object> c = Store.find(s.coupons, "coupon_code", key);
            if (c == null) {
                c = Store.find(s.coupons, "coupon_id", key);
            }
            if (c == null || !active(c)) {
                return Store.reply(201, "Invalid coupon", "success", 1, "message", "Invalid coupon", "coupon_details", new ArrayList<>());
            }
            List<Map<String, Object>> details = new ArrayList<>();
            details.add(c);
            return Store.reply(200, "Coupon code applied", "success", 0, "message", "Coupon code applied", "coupon_details", details);
        });

        b.on("subscription_plan_list", (r, s) -> Store.reply(200, s.plans.isEmpty() ? "No plans" : "Plans", "result", s.plans));
        // subscription_plan_history: mode "1"/"active" lists valid plans, anything else all bought.
        b.on("subscription_plan_history", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            String userId = u == null ? "" : Store.text(u.get("user_id"));
            List<Map<String, Object>> list;
            String mode = r.str("mode").toLowerCase(Locale.ROOT);
            if (mode.equals("1") || mode.equals("active")) {
                list = activePlans(s, userId);
            } else {
                list = OrderApi.ofUser(s, s.purchases, userId);
            }
            int size = r.str("total_record").isEmpty() ? 20 : (int) r.num("total_record");
            return Store.reply(200, list.isEmpty() ? "No plans" : "Plans", "result", RestaurantApi.page(list, r.str("skip"), size));
        });
        b.on("subscription_plan_order_history", (r, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : s.orders) {
                if (!r.str("plan_row_id").isEmpty() && r.str("plan_row_id").equals(Store.text(o.get("subscription_customer_plan_id")))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("order_id", o.get("order_id"));
                    m.put("restaurant_name", o.get("restaurant_name"));
                    m.put("restaurant_id", o.get("restaurant_id"));
                    m.put("subscription_order_status", o.get("order_status"));
                    list.add(m);
                }
            }
            return Store.reply(200, list.isEmpty() ? "No orders" : "Orders", "result", list);
        });
        // subscription_generate_order: a wallet purchase is paid and active at once; any other
        // payment type waits for the gateway (stays pending).
        b.on("subscription_generate_order", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            Map<String, Object> plan = Store.find(s.plans, "row_id", r.str("plan_id"));
            if (u == null || plan == null) {
                return Store.reply(201, "User or plan not found");
            }
            String userId = Store.text(u.get("user_id"));
            double amount = Store.toDouble(plan.get("amount"));
            boolean wallet = r.str("payment_type").toLowerCase(Locale.ROOT).contains("wallet");
            if (wallet && s.walletBalance(userId) < amount) {
                return Store.reply(201, "Not enough money in the wallet");
            }
            Map<String, Object> p = new LinkedHashMap<>(plan);
            String rowId = s.newId();
            p.put("row_id", (int) Store.toDouble(rowId));
            p.put("row_id_pay", rowId);
            p.put("plan_id", plan.get("row_id"));
            p.put("user_id", userId);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            p.put("purchase_date", day.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_YEAR, (int) Store.toDouble(plan.get("plan_validity_days")));
            p.put("expiry_date", day.format(cal.getTime()));
            // The screens read the *_format dates as "dd, MMM yyyy" and a paid plan as "Paid".
            SimpleDateFormat shown = new SimpleDateFormat("dd, MMM yyyy", Locale.ENGLISH);
            p.put("expiry_date_format", shown.format(cal.getTime()));
            p.put("purchase_date_format", shown.format(new java.util.Date()));
            p.put("used_count", 0);
            p.put("remaining_count", plan.get("free_delivery_count"));
            p.put("payment_mode", wallet ? "Wallet" : "Online");
            // A real Razorpay order id comes from Razorpay's Orders API, which also records the
            // amount; in this stub the id is only "order_" plus 14 characters of a locally made
            // token, so Razorpay itself holds no such order and nothing here ever marks the
            // purchase paid.
            String razorId = wallet ? "" : "order_" + s.newToken().substring(0, 14);
            p.put("razor_order_id", razorId);
            if (wallet) {
                s.walletEntry(userId, amount, "Debit", "Success", "").put("subscription_plan_name", plan.get("plan_name"));
            }
            p.put("payment_status", wallet ? "Paid" : "Pending");
            p.put("is_active_plan", wallet ? 1 : 0);
            s.purchases.add(p);
            return Store.reply(200, wallet ? "Plan purchased" : "Payment pending", "row_id", (int) Store.toDouble(rowId),
                    "razor_order_id", razorId, "payment_status", p.get("payment_status"), "razor_amt", Store.money(amount * 100));
        });
        b.on("subscription_payment_status", (r, s) -> {
            Map<String, Object> p = Store.find(s.purchases, "row_id_pay", r.str("row_id"));
            if (p == null) {
                return Store.reply(201, "Purchase not found");
            }
            // Code 200 (the page's success dialog) only for a paid purchase; the page shows the message of any other.
            boolean paid = "Paid".equals(p.get("payment_status"));
            return Store.reply(paid ? 200 : 201, paid ? "Plan purchased" : "Payment not received", "payment_status", p.get("payment_status"),
                    "razor_transaction_id", "");
        });

        // getPushNotificationHistory: each notification with the restaurant it names, which a tap opens.
        b.on("getPushNotificationHistory", (r, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.notifications) {
                Map<String, Object> m = new LinkedHashMap<>(n);
                Map<String, Object> rest = s.restaurant(Store.text(n.get("restuarant_id")));
                m.put("restuarant_details", rest == null ? new ArrayList<>() : List.of(RestaurantApi.row(s, rest, 0, 0, RestaurantApi.timeOf(null))));
                list.add(m);
            }
            return Store.reply(200, list.isEmpty() ? "No notifications" : "Notifications", "result", list);
        });
        b.on("store_push_notification_hit_count", (r, s) -> {
            Map<String, Object> n = Store.find(s.notifications, "id", r.str("push_notification_id"));
            if (n == null) {
                n = Store.find(s.banners, "banner_id", r.str("push_notification_id"));
            }
            if (n == null) {
                return Store.reply(201, "Not found");
            }
            String key = r.str("type").toLowerCase(Locale.ROOT).contains("click") ? "click_count" : "view_count";
            n.put(key, (int) Store.toDouble(n.get(key)) + 1);
            return Store.reply(200, "Counted");
        });
        b.on("banner_hit_view", (r, s) -> {
            Map<String, Object> banner = Store.find(s.banners, "banner_id", r.str("banner_id"));
            if (banner == null) {
                return Store.reply(201, "Banner not found");
            }
            banner.put("hit_count", (int) Store.toDouble(banner.get("hit_count")) + 1);
            return Store.reply(200, "Counted");
        });
        // dashboard_combined_popup: the caller's last delivered, unrated order (rating popup) and
        // the zone ads.
        b.on("dashboard_combined_popup", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            Map<String, Object> unrated = null;
            if (u != null) {
                for (Map<String, Object> o : OrderApi.ofUser(s, s.orders, Store.text(u.get("user_id")))) {
                    if ("Delivered".equals(o.get("order_status")) && Store.find(s.reviews, "order_id", Store.text(o.get("order_id"))) == null
                            && o.get("rating_skipped") == null) {
                        unrated = o;
                        break;
                    }
                }
            }
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> banner : s.banners) {
                if ("ad".equals(banner.get("kind"))) {
                    ads.add(banner);
                }
            }
            // popup_type as the dashboard reads it: "1" rate an order (order_type "Normal" for food), "3" ads.
            return Store.reply(200, "Popup", "order_type", unrated == null ? "" : "Normal", "orderid", unrated == null ? "" : unrated.get("order_id"),
                    "popup_type", unrated != null ? "1" : ads.isEmpty() ? "" : "3", "ads_details", ads, "isRatingView", unrated == null ? 0 : 1);
        });
    }
}
