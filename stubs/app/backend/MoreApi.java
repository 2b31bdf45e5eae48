// Stand-in for the app's backend: buddy (assistant) shops and orders, recurring order plans, combo
// offers and the provider directory (its own envelope: version, data, error, statusCode).
package app.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MoreApi {
    private MoreApi() {
    }

    static Map<String, Object> directory(Object data, int status, String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", "1");
        m.put("data", data);
        m.put("error", error);
        m.put("statusCode", status);
        m.put("additionalData", null);
        return m;
    }

    static void register(BackendServer b) {
        // get_asssistant_restaurant: the zone's shops of a category for buddy orders.
        b.on("get_asssistant_restaurant", (r, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rest : s.restaurants) {
                if (r.str("zone_id").equals(Store.text(rest.get("zone_id"))) && RestaurantApi.hasCategory(rest, r.str("cat_id"))) {
                    Map<String, Object> m = RestaurantApi.row(s, rest, 0, 0, RestaurantApi.timeOf(null));
                    m.put("cat_id", (int) Store.toDouble(rest.get("category_id")));
                    m.put("is_listed_shop", 1);
                    list.add(m);
                }
            }
            return Store.reply(200, list.isEmpty() ? "No shops" : "Shops", "result", list);
        });
        // place_order_assistant: the customer describes the items; the totals are the app's.
        b.on("place_order_assistant", (r, s) -> {
            Map<String, Object> user = s.caller(r);
            if (user == null) {
                return Store.reply(201, "User not found", "is_blocked", 0);
            }
            Map<String, Object> refused = OrderApi.unverified(user);
            if (refused != null) {
                return refused;
            }
            Map<String, Object> order = new LinkedHashMap<>();
            String id = s.newId();
            order.put("order_id", id);
            order.put("user_id", Store.text(user.get("user_id")));
            order.put("user_name", user.get("user_name"));
            for (Map.Entry<String, Object> e : r.fields.entrySet()) {
                if (!r.str(e.getKey()).isEmpty()) {
                    order.putIfAbsent(e.getKey(), r.str(e.getKey()));
                }
            }
            // A listed shop comes by its restaurant_id alone; a shop the customer typed in, by shop_name.
            Map<String, Object> shop = r.str("shop_name").isEmpty() ? s.restaurant(r.str("restaurant_id")) : null;
            order.put("restaurant_name", shop == null ? r.str("shop_name") : shop.get("name"));
            order.put("assistant_shop_name", r.str("shop_name"));
            order.put("attachments", r.files.size());
            order.put("order_date", Store.now());
            order.put("order_type", "buddy");
            order.put("pickup_otp", s.newOtp());
            order.put("preCheckOnlineStatus", new ArrayList<>());
            if (!OrderApi.pay(s, order)) {
                return Store.reply(201, "Not enough money in the wallet", "is_blocked", 0);
            }
            s.orders.add(order);
            return Store.reply(200, "Order placed", "order_id", id, "is_blocked", 0, "is_verify_mobile_no", 1);
        });

        // Recurring order plans: saved with their order counts; online-paid plans stay unpaid.
        b.on("recurring_order_setting_new", (r, s) -> {
            Map<String, Object> user = s.caller(r);
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (user == null || rest == null) {
                return Store.reply(201, "User or restaurant not found");
            }
            Map<String, Object> plan = new LinkedHashMap<>();
            String id = s.newId();
            plan.put("rec_id", Long.parseLong(id));
            plan.put("user_id", Store.text(user.get("user_id")));
            plan.put("restaurant_id", Long.parseLong(Store.text(rest.get("restaurant_id"))));
            plan.put("restaurant_name", rest.get("name"));
            plan.put("restaurant_img", rest.get("icon_image"));
            plan.put("cuisine_name", rest.get("cuisine_name"));
            for (String f : new String[]{"payment_mode", "distance_km", "order_type", "sub_total", "total_amount", "spl_notes"}) {
                plan.put(f, r.str(f));
            }
            plan.put("tot_am_order_cnt", (int) r.num("tot_am_order_cnt"));
            plan.put("tot_pm_order_cnt", (int) r.num("tot_pm_order_cnt"));
            plan.put("am_used_order_cnt", 0);
            plan.put("pm_used_order_cnt", 0);
            plan.put("details", Req.json(r.str("details")));
            // The schedule the app sends in details: [{recurring_details{title_name, from_dt, to_dt, days,
            // am, pm, parcel_fee, delivery_fee}, item_details[], total_*}], kept under the names the
            // recurring screens read.
            Object details = plan.get("details");
            if (details instanceof List && !((List<?>) details).isEmpty() && ((List<?>) details).get(0) instanceof Map) {
                Map<?, ?> main = (Map<?, ?>) ((List<?>) details).get(0);
                Map<?, ?> rd = main.get("recurring_details") instanceof Map ? (Map<?, ?>) main.get("recurring_details") : new LinkedHashMap<>();
                plan.put("recurr_name", Store.text(rd.get("title_name")));
                for (String half : new String[]{"am", "pm"}) {
                    boolean set = !Store.text(rd.get(half)).isEmpty();
                    plan.put(half + "_time", Store.text(rd.get(half)));
                    plan.put("recurr_" + half + "_frm_dt_format", set ? Store.text(rd.get("from_dt")) : "");
                    plan.put("recurr_" + half + "_to_dt_format", set ? Store.text(rd.get("to_dt")) : "");
                }
                List<Map<String, Object>> days = new ArrayList<>();
                for (String d : Store.text(rd.get("days")).split(",")) {
                    if (!d.trim().isEmpty()) {
                        Map<String, Object> day = new LinkedHashMap<>();
                        day.put("rec_d_id", days.size() + 1);
                        day.put("days", d.trim());
                        days.add(day);
                    }
                }
                plan.put("days", days);
                // The item rows as the detail screen's list reads them: the stored line (price is its
                // line total, discount the line's discount) named and typed from the menu; an item
                // gone from the menu shows as not available.
                List<Map<String, Object>> items = new ArrayList<>();
                double subTotal = 0;
                for (Object o : main.get("item_details") instanceof List ? (List<?>) main.get("item_details") : new ArrayList<>()) {
                    if (!(o instanceof Map)) {
                        continue;
                    }
                    Map<String, Object> line = new LinkedHashMap<>();
                    ((Map<?, ?>) o).forEach((k, v) -> line.put(String.valueOf(k), v));
                    double price = Store.toDouble(line.get("price"));
                    double off = Store.toDouble(line.get("discount"));
                    subTotal += price;
                    line.put("restaurant_menu_item_name", line.get("item_name"));
                    line.put("discount", Store.money(off));
                    line.put("discount_price", Store.money(price - off));
                    Map<String, Object> i = s.item(rest, Store.text(line.get("item_id")));
                    if (i != null) {
                        line.put("item_type", i.get("item_type"));
                        line.put("item_description", i.get("item_description"));
                        line.put("image", i.get("image"));
                        line.put("item_active_status", 1);
                    }
                    items.add(line);
                }
                plan.put("restaurant_item_details", items);
                // The bill: one order's sub total from its items; its discount is what the set-up's
                // per-order amount (total_amount: sub total less discount, plus parcel and, for
                // delivery, delivery fee) leaves of them; the screen shows both over all the orders.
                int orders = (int) r.num("tot_am_order_cnt") + (int) r.num("tot_pm_order_cnt");
                double fees = Store.toDouble(rd.get("parcel_fee")) + ("Pickup".equals(r.str("order_type")) ? 0 : Store.toDouble(rd.get("delivery_fee")));
                double discount = Math.max(0, subTotal + fees - Store.toDouble(r.str("total_amount")));
                plan.put("per_order_sub_total", Store.money(subTotal));
                plan.put("per_order_discount_total", Store.money(discount));
                plan.put("all_order_sub_total", Store.money(subTotal * orders));
                plan.put("all_order_discount_total", Store.money(discount * orders));
                // The delivery address the plan was set up for (recurring_details.address_id).
                Map<String, Object> address = Store.find(s.addresses, "shiping_id", Store.text(rd.get("address_id")));
                if (address != null) {
                    plan.put("delivery_address", address.get("Shiping_address"));
                    plan.put("area", address.get("area"));
                    plan.put("nearbyLandmark", address.get("nearby_landmark"));
                }
                plan.put("total_parcel_fee", Store.text(main.get("total_parcel_fee")));
                plan.put("total_delivery_fee", Store.text(main.get("total_delivery_fee")));
                plan.put("total_gst", Store.text(main.get("total_gst_amt")));
                // The plan's total over all its orders, which the pay screen asks and the plan is charged.
                plan.put("total_amt", Store.text(main.get("total_amt")));
            }
            plan.put("created_at_format", Store.now());
            boolean online = "online".equals(OrderApi.kind(r.str("payment_mode")));
            if ("wallet".equals(OrderApi.kind(r.str("payment_mode")))) {
                if (s.walletBalance(Store.text(user.get("user_id"))) < Store.toDouble(plan.get("total_amt"))) {
                    return Store.reply(201, "Not enough money in the wallet");
                }
                s.walletEntry(Store.text(user.get("user_id")), Store.toDouble(plan.get("total_amt")), "Debit", "Success", "").put("customer_recur_id", id);
            }
            plan.put("payment_status", online ? "Pending" : "Success");
            plan.put("created_dt", Store.now());
            s.recurring.add(plan);
            return Store.reply(200, "Recurring order saved", "row_id", id, "is_verify_mobile_no", 1);
        });
        b.on("recurring_settings_view", (r, s) -> {
            Map<String, Object> user = s.caller(r);
            List<Map<String, Object>> list = user == null ? new ArrayList<>() : OrderApi.ofUser(s, s.recurring, Store.text(user.get("user_id")));
            int size = r.str("totalrecord").isEmpty() ? 10 : (int) r.num("totalrecord");
            return Store.reply(200, list.isEmpty() ? "No recurring orders" : "Recurring orders", "result", RestaurantApi.page(list, r.str("skip"), size));
        });
        b.on("recurring_online_order_status", (r, s) -> {
            Map<String, Object> plan = Store.find(s.recurring, "rec_id", r.str("row_id"));
            if (plan == null) {
                return Store.reply(201, "Recurring order not found", "err_status", "1");
            }
            // The pay screen shows success for err_status "Payment Success" and offers a repay on any other code.
            boolean paid = "Success".equals(plan.get("payment_status"));
            return Store.reply(paid ? 200 : 201, paid ? "Paid" : "Payment not received", "err_status", paid ? "Payment Success" : "Payment Pending");
        });

        // getComboOfferMenu: the zone's items marked as combo offers.
        b.on("getComboOfferMenu", (r, s) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> rest : s.restaurants) {
                if (!r.str("zoneId").isEmpty() && !r.str("zoneId").equals(Store.text(rest.get("zone_id")))) {
                    continue;
                }
                for (Map<String, Object> menu : Store.menus(rest)) {
                    for (Map<String, Object> i : Store.items(menu)) {
                        if ("1".equals(Store.text(i.get("is_combo_offer")))) {
                            Map<String, Object> m = RestaurantApi.item(rest, menu, i);
                            m.put("restaurant_name", rest.get("name"));
                            m.put("discountPrice", i.get("discount_price"));
                            data.add(m);
                        }
                    }
                }
            }
            return Store.reply(200, data.isEmpty() ? "No combo offers" : "Combo offers", "data", data, "Result", data);
        });

        // Directory.
        b.on("works/all", (r, s) -> directory(s.works, 200, null));
        b.on("providers/search", (r, s) -> {
            String value = r.str("value").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.providers) {
                boolean byWork = ("," + Store.text(p.get("work_ids")) + ",").contains("," + r.str("value") + ",");
                boolean byName = Store.text(p.get("displayName")).toLowerCase(Locale.ROOT).contains(value);
                if (value.isEmpty() || byWork || byName) {
                    list.add(p);
                }
            }
            int limit = r.str("limit").isEmpty() ? 20 : (int) r.num("limit");
            return directory(RestaurantApi.page(list, r.str("offset"), limit), 200, null);
        });
    }

    /** providers/{id}/{zoneId}, providers/additionalInfo/{id}/{type}/{zoneId}, providers/AdditionalLocations/{id}/{zoneId}. */
    @SuppressWarnings("unchecked")
    static Object providerPath(Store s, String endpoint) {
        String[] parts = endpoint.split("/");
        if (parts.length < 3 || !"providers".equals(parts[0])) {
            return null;
        }
        String id = "additionalInfo".equals(parts[1]) || "AdditionalLocations".equals(parts[1]) ? parts.length > 2 ? parts[2] : "" : parts[1];
        Map<String, Object> p = Store.find(s.providers, "id", id);
        if (p == null) {
            return directory(null, 404, "Provider not found");
        }
        if ("additionalInfo".equals(parts[1])) {
            Map<String, Object> info = (Map<String, Object>) p.getOrDefault("additionalInfo", new LinkedHashMap<>());
            Object contents = info.getOrDefault(java.net.URLDecoder.decode(parts[3], java.nio.charset.StandardCharsets.UTF_8), new ArrayList<>());
            Map<String, Object> m = directory(null, 200, null);
            m.put("contents", contents);
            return m;
        }
        if ("AdditionalLocations".equals(parts[1])) {
            return directory(p.getOrDefault("locations", new ArrayList<>()), 200, null);
        }
        return directory(detail(p), 200, null);
    }

    /**
     * The provider as the business detail reads it (VendorDetails): postcode, working hours as
     * HH:mm:ss, and which additional information sections it has, as flags under the section titles.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("postcode", Store.text(p.get("postCode")));
        Map<String, Object> plan = (Map<String, Object>) p.getOrDefault("workingPlan", new LinkedHashMap<>());
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> day : (List<Map<String, Object>>) plan.getOrDefault("dayPlans", new ArrayList<>())) {
            Map<String, Object> d = new LinkedHashMap<>(day);
            Map<String, Object> hours = (Map<String, Object>) day.getOrDefault("workingHours", new LinkedHashMap<>());
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("start", RestaurantApi.seconds(hours.get("start")));
            h.put("end", RestaurantApi.seconds(hours.get("end")));
            d.put("workingHours", h);
            days.add(d);
        }
        Map<String, Object> workingPlan = new LinkedHashMap<>();
        workingPlan.put("dayPlans", days);
        m.put("workingPlan", workingPlan);
        Map<String, Object> info = (Map<String, Object>) p.getOrDefault("additionalInfo", new LinkedHashMap<>());
        Map<String, Object> sections = new LinkedHashMap<>();
        String[][] keys = {{"FAQ", "FAQ"}, {"AwardsAccreditations", "Awards & Accreditations"},
                {"ProductServices", "Product & Services"}, {"Businessinformation", "Business Information"}};
        for (String[] k : keys) {
            Object contents = info.get(k[0]);
            sections.put(k[1], contents instanceof List && !((List<?>) contents).isEmpty());
        }
        Object locations = p.get("locations");
        sections.put("Additional Locations", locations instanceof List && !((List<?>) locations).isEmpty());
        m.put("additionalInfo", sections);
        return m;
    }
}
