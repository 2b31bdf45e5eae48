// Stand-in for the app's backend: dashboard, restaurant lists and search, restaurant details,
// menus, opening hours and stock checks.
package app.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class RestaurantApi {
    private RestaurantApi() {
    }

    /** "HH:mm" now, or the time the request asks about (starttime "HH:mm[:ss]"). */
    static String timeOf(String starttime) {
        if (starttime != null && starttime.matches("\\d{1,2}:\\d{2}.*")) {
            String t = starttime.length() >= 5 ? starttime.substring(0, 5) : "0" + starttime.substring(0, 4);
            return t;
        }
        // The app reads shop hours on the clock of Asia/Kolkata; so does this server.
        SimpleDateFormat now = new SimpleDateFormat("HH:mm", Locale.ROOT);
        now.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        return now.format(new Date());
    }

    static boolean openAt(Map<String, Object> hours, String time) {
        String open = Store.text(hours.get("open_time"));
        String close = Store.text(hours.get("close_time"));
        if (open.isEmpty() || close.isEmpty()) {
            return true;
        }
        return open.compareTo(close) <= 0 ? time.compareTo(open) >= 0 && time.compareTo(close) < 0
                : time.compareTo(open) >= 0 || time.compareTo(close) < 0;
    }

    static boolean isOpen(Map<String, Object> restaurant, String time) {
        return !"0".equals(Store.text(restaurant.get("restaurant_on_off"))) && openAt(restaurant, time);
    }

    static List<Map<String, Object>> reviewsOf(Store s, String restaurantId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rv : s.reviews) {
            if (restaurantId.equals(Store.text(rv.get("restaurant_id")))) {
                list.add(rv);
            }
        }
        return list;
    }

    /** The restaurant as list rows read it: no menus; distance, rating and open state worked out. */
    static Map<String, Object> row(Store s, Map<String, Object> r, double lat, double lng, String time) {
        Map<String, Object> m = Store.copy(r, "menus");
        String id = Store.text(r.get("restaurant_id"));
        m.put("restaurant_name", r.get("name"));
        m.put("restaurantName", r.get("name"));
        m.put("Address", r.get("full_address"));
        if (lat != 0 || lng != 0) {
            double km = Store.km(lat, lng, Store.toDouble(r.get("latitude")), Store.toDouble(r.get("longitude")));
            m.put("distance_km", Store.money(km));
        }
        List<Map<String, Object>> reviews = reviewsOf(s, id);
        double sum = 0;
        for (Map<String, Object> rv : reviews) {
            sum += Store.toDouble(rv.get("rating"));
        }
        m.put("rating_user_count", String.valueOf(reviews.size()));
        m.put("avg_rating", reviews.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / reviews.size()));
        m.put("rating", m.get("avg_rating"));
        boolean open = isOpen(r, time);
        // The app reads "0" here as closed and the hours as HH:mm:ss.
        m.put("is_redis_restaurant_closed", open ? "1" : "0");
        m.put("redis_system_start_hours", seconds(r.get("open_time")));
        m.put("redis_system_end_hours", seconds(r.get("close_time")));
        m.put("delivery_type", orderType(r));
        m.put("send_order_type", m.get("delivery_type"));
        m.putIfAbsent("sort_order", "0");
        m.put("restaurant_reopen_time", open ? "" : r.get("open_time"));
        List<Map<String, Object>> hours = new ArrayList<>();
        for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("day", day);
            h.put("open_time", seconds(r.get("open_time")));
            h.put("close_time", seconds(r.get("close_time")));
            h.put("status", "1");
            hours.add(h);
        }
        m.put("redis_resturant_hours", hours);
        return m;
    }

    /** send_order_type as the app reads it (delivery_type too): "1" delivery only, "2" pickup only, "3" both. */
    static String orderType(Map<String, Object> r) {
        String sendType = Store.text(r.get("send_order_type"));
        return "pickup".equals(sendType) ? "2" : "delivery".equals(sendType) ? "1" : "3";
    }

    /** "HH:mm" as "HH:mm:ss". */
    static String seconds(Object time) {
        String t = Store.text(time);
        return t.length() == 5 ? t + ":00" : t;
    }

    /** The zone's service switches as the dashboard reads them (getZoneWelmetoAssistant). */
    static Map<String, Object> zoneAssistant(Store s, Map<String, Object> zone) {
        Map<String, Object> services = (Map<String, Object>) zone.getOrDefault("services", new LinkedHashMap<>());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("zone_id", Store.text(zone.get("zone_id")));
        m.put("isWelmetoAssistant", (int) Store.toDouble(services.get("is_welmeto_assistant_enable")));
        m.put("isbiketaxienabled", (int) Store.toDouble(services.get("is_bike_taxi_enable")));
        m.put("isautotaxienabled", (int) Store.toDouble(services.get("is_auto_taxi_enable")));
        m.put("isrentalenabled", (int) Store.toDouble(services.get("is_rental_enable")));
        m.put("isListedShop", (int) Store.toDouble(services.get("is_listed_shop")));
        m.put("isCustomerEnterShop", (int) Store.toDouble(services.get("is_customer_enter_shop")));
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> c : s.categories) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("cat_id", (int) Store.toDouble(c.get("category_id")));
            option.put("category_name", c.get("category_name"));
            option.putAll((Map<String, Object>) c.getOrDefault("assistant", new LinkedHashMap<>()));
            categories.add(option);
        }
        m.put("category_list", categories);
        return m;
    }

    /** The zone's restaurants nearest first, with their distance from the point. */
    static List<Map<String, Object>> near(Store s, Map<String, Object> zone, double lat, double lng, String time) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : s.restaurants) {
            if (Store.text(zone.get("zone_id")).equals(Store.text(r.get("zone_id")))) {
                list.add(row(s, r, lat, lng, time));
            }
        }
        list.sort(Comparator.comparingDouble(m -> Store.toDouble(m.get("distance_km"))));
        return list;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> list, String skip, int size) {
        int from = (int) Math.min(list.size(), Math.max(0, Store.toDouble(skip)));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static boolean hasCategory(Map<String, Object> row, String categoryId) {
        return categoryId.isEmpty() || "0".equals(categoryId) || categoryId.equals(Store.text(row.get("category_id")));
    }

    /** The item as menu screens read it (RestaurantMenuItem), with its menu and restaurant ids. */
    static Map<String, Object> item(Map<String, Object> restaurant, Map<String, Object> menu, Map<String, Object> i) {
        Map<String, Object> m = new LinkedHashMap<>(i);
        m.put("restaurant_id", Store.text(restaurant.get("restaurant_id")));
        m.put("restaurant_menu_id", Store.text(menu.get("restaurant_menu_id")));
        m.put("menu_name", menu.get("menu_name"));
        m.put("restaurant_menu_item_id", Store.text(i.get("item_id")));
        m.put("is_sold_out", "1".equals(Store.text(i.get("is_available"))) ? "0" : "1");
        m.putIfAbsent("customize_type", new ArrayList<>());
        m.putIfAbsent("item_images", new ArrayList<>());
        // quantity is the most of the item one order may hold; discount "0" means no discount.
        m.putIfAbsent("quantity", 10);
        m.putIfAbsent("discount", "0");
        m.putIfAbsent("discount_percentage", "0");
        m.putIfAbsent("parcel_charge", "0");
        return m;
    }

    interface ItemFilter {
        boolean keep(Map<String, Object> menu, Map<String, Object> item);
    }

    /** MenuResponse: the restaurant's menus with the items the filter keeps. */
    static Map<String, Object> menuReply(Store s, Map<String, Object> r, ItemFilter filter) {
        List<Map<String, Object>> result = new ArrayList<>();
        List<Map<String, Object>> categories = new ArrayList<>();
        boolean vegOnly = true;
        for (Map<String, Object> menu : Store.menus(r)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> i : Store.items(menu)) {
                if (filter.keep(menu, i)) {
                    items.add(item(r, menu, i));
                    vegOnly &= "veg".equalsIgnoreCase(Store.text(i.get("item_type")));
                }
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", (int) Store.toDouble(menu.get("restaurant_menu_id")));
            category.put("restaurant_id", (int) Store.toDouble(r.get("restaurant_id")));
            category.put("menu_name", menu.get("menu_name"));
            category.put("status", "1");
            categories.add(category);
            if (!items.isEmpty()) {
                Map<String, Object> m = Store.copy(menu, "items");
                m.put("restaurant_id", Store.text(r.get("restaurant_id")));
                m.put("status", "1");
                m.put("menu_item_detail", items);
                result.add(m);
            }
        }
        Map<String, Object> reply = Store.reply(200, result.isEmpty() ? "No items found" : "Menu", "Result", result);
        reply.put("menu_category", categories);
        // The beverages menu of admin-enabled shops; an empty menu (no menu_name) when there is none.
        reply.put("Bravges", new LinkedHashMap<>());
        // Shops that need a prescription or item photos with the order.
        if (r.get("prescription_upload_details") != null) {
            reply.put("prescription_upload_details", r.get("prescription_upload_details"));
        }
        reply.put("gst_percentage", Store.text(r.get("gst_percentage")));
        reply.put("isVegOnly", vegOnly ? "1" : "0");
        reply.put("isFreeDelivery", Store.text(r.get("isFreeDelivery")));
        reply.put("restaurant_on_off", isOpen(r, timeOf(null)) ? "1" : "0");
        reply.put("parcel_charge", (int) Store.toDouble(r.get("parcel_charge")));
        // Packing: a flat charge (isFlatParcel 1) or the items' own charges, applied when the
        // order amount is ">" or "<=" parcel_charge_min_order.
        reply.put("isFlatParcel", (int) Store.toDouble(r.getOrDefault("isFlatParcel", "1")));
        reply.put("parcel_charge_min_order", Store.text(r.getOrDefault("parcel_charge_min_order", "0")));
        reply.put("parcel_charge_min_order_is", Store.text(r.getOrDefault("parcel_charge_min_order_is", ">")));
        reply.put("is_gst_available", Store.toDouble(r.get("gst_percentage")) > 0 ? 1 : 0);
        recurring(r, reply);
        reply.put("is_freebie_available", 0);
        reply.put("freebie_data", new ArrayList<>());
        return reply;
    }

    /** The shop's recurring-order switch, fees and AM/PM windows ("HH:mm:ss"), off unless it sets them. */
    static void recurring(Map<String, Object> r, Map<String, Object> reply) {
        reply.put("is_recurring_order_enable", Store.text(r.getOrDefault("is_recurring_order_enable", "0")));
        for (String key : new String[] {"recurring_order_delivery_fee", "recurring_order_parcel_fee"}) {
            reply.put(key, Store.text(r.getOrDefault(key, "0")));
        }
        for (String key : new String[] {"recurr_am_frm_time", "recurr_am_to_time", "recurr_pm_frm_time", "recurr_pm_to_time"}) {
            reply.put(key, Store.text(r.getOrDefault(key, "")));
        }
    }

    static void register(BackendServer b) {
        // get_restaurant_near_category: the zone at the point, its open restaurants nearest first
        // (10 a page from skip), categories with counts, banners and the zone's switches.
        b.on("get_restaurant_near_category", (r, s) -> {
            double lat = r.num("latitude");
            double lng = r.num("longitude");
            Map<String, Object> zone = s.zoneAt(lat, lng);
            if (zone == null) {
                return Store.reply(201, "We do not deliver to this location yet", "isOpeartingHour", 0, "Result", new ArrayList<>());
            }
            String time = timeOf(r.str("starttime"));
            List<Map<String, Object>> all = near(s, zone, lat, lng, time);
            List<Map<String, Object>> filtered = new ArrayList<>();
            for (Map<String, Object> row : all) {
                if (hasCategory(row, r.str("category_id"))) {
                    filtered.add(row);
                }
            }
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Map<String, Object> c : s.categories) {
                int count = 0;
                for (Map<String, Object> row : all) {
                    count += hasCategory(row, Store.text(c.get("category_id"))) ? 1 : 0;
                }
                Map<String, Object> cat = new LinkedHashMap<>(c);
                cat.put("restaurant_count", count);
                cats.add(cat);
            }
            // Past one row of the dashboard's three-wide grid the list ends with a "More" tile
            // (category and restaurant id -1), which opens the screen of every category.
            if (cats.size() > 3) {
                Map<String, Object> more = new LinkedHashMap<>();
                more.put("category_id", -1);
                more.put("restaurant_id", -1);
                more.put("category_name", "More");
                cats.add(more);
            }
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Map<String, Object> banner : s.banners) {
                if (Store.text(zone.get("zone_id")).equals(Store.text(banner.get("zone_id")))) {
                    banners.add(banner);
                }
            }
            Map<String, Object> reply = Store.reply(200, filtered.isEmpty() ? "No restaurants found" : "Restaurants",
                    "Result", page(filtered, r.str("skip"), 10), "total_record", String.valueOf(filtered.size()));
            reply.put("isOpeartingHour", openAt(zoneHours(zone), time) ? 1 : 0);
            reply.put("category_list", cats);
            reply.put("bannerData", banners);
            reply.put("supportCallNo", Store.text(zone.get("support_call_no")));
            reply.put("isBusyStatus", "0");
            reply.put("isBusyStopArea", "0");
            reply.put("getZoneWelmetoAssistant", zoneAssistant(s, zone));
            // The Directory tab replaces Offers where the zone enables it.
            reply.put("is_directory_enable", Store.text(zone.getOrDefault("is_directory_enable", "0")));
            return reply;
        });
        // ..._banner_res: the restaurants a banner names (restaurant_ids, comma separated).
        b.on("get_restaurant_near_category_banner_res", (r, s) -> {
            Set<String> ids = new LinkedHashSet<>(List.of(r.str("restaurant_ids").split("\\s*,\\s*")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rest : s.restaurants) {
                if (ids.contains(Store.text(rest.get("restaurant_id")))) {
                    list.add(row(s, rest, r.num("latitude"), r.num("longitude"), timeOf(r.str("starttime"))));
                }
            }
            return Store.reply(200, list.isEmpty() ? "No restaurants found" : "Restaurants", "Result", list);
        });
        // ..._res: the zone's restaurants of one category.
        b.on("get_restaurant_near_category_res", (r, s) -> {
            Map<String, Object> zone = s.zoneAt(r.num("latitude"), r.num("longitude"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (zone != null) {
                for (Map<String, Object> row : near(s, zone, r.num("latitude"), r.num("longitude"), timeOf(r.str("starttime")))) {
                    if (hasCategory(row, r.str("category_id"))) {
                        list.add(row);
                    }
                }
            }
            return Store.reply(200, list.isEmpty() ? "No restaurants found" : "Restaurants", "Result", page(list, r.str("skip"), 10));
        });
        BackendServer.Endpoint search = (r, s) -> {
            String text = (r.str("searchtext") + r.str("search_txt")).toLowerCase(Locale.ROOT).trim();
            Map<String, Object> zone = s.zoneAt(r.num("latitude"), r.num("longitude"));
            List<Map<String, Object>> list = new ArrayList<>();
            Set<String> cuisines = new LinkedHashSet<>();
            if (zone != null) {
                for (Map<String, Object> row : near(s, zone, r.num("latitude"), r.num("longitude"), timeOf(r.str("starttime")))) {
                    String words = (Store.text(row.get("name")) + " " + Store.text(row.get("cuisine_name"))).toLowerCase(Locale.ROOT);
                    if ((text.isEmpty() || words.contains(text)) && hasCategory(row, r.str("category_id"))) {
                        list.add(row);
                        if (row.get("cuisine_name") instanceof List) {
                            for (Object c : (List<?>) row.get("cuisine_name")) {
                                cuisines.add(String.valueOf(c));
                            }
                        }
                    }
                }
            }
            List<Map<String, Object>> cusine = new ArrayList<>();
            for (String c : cuisines) {
                Map<String, Object> m = new LinkedHashMap<>();
                Map<String, Object> known = Store.find(s.cuisines, "cuisine_name", c);
                m.put("cuisine_id", known == null ? 0 : (int) Store.toDouble(known.get("cuisine_id")));
                m.put("cuisine_name", c);
                cusine.add(m);
            }
            return Store.reply(200, list.isEmpty() ? "No restaurants found" : "Restaurants",
                    "Result", page(list, r.str("skip"), 20), "total_record", String.valueOf(list.size()), "cusine", cusine);
        };
        b.on("searchrestaurant", search);
        // searchcusinerestaurant: the shops near the point that serve the chosen cuisine (its id, which
        // the app sends as searchtext).
        b.on("searchcusinerestaurant", (r, s) -> {
            Map<String, Object> cuisine = Store.find(s.cuisines, "cuisine_id", r.str("cuisine_id").isEmpty() ? r.str("searchtext") : r.str("cuisine_id"));
            Map<String, Object> zone = s.zoneAt(r.num("latitude"), r.num("longitude"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (zone != null && cuisine != null) {
                for (Map<String, Object> row : near(s, zone, r.num("latitude"), r.num("longitude"), timeOf(r.str("starttime")))) {
                    if (row.get("cuisine_name") instanceof List && ((List<?>) row.get("cuisine_name")).contains(cuisine.get("cuisine_name"))) {
                        list.add(row);
                    }
                }
            }
            return Store.reply(200, list.isEmpty() ? "No restaurants found" : "Restaurants", "Result", page(list, r.str("skip"), 20),
                    "total_record", String.valueOf(list.size()), "cusine", cuisine == null ? List.of() : List.of(cuisine));
        });
        b.on("get_restaurant_detail", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (rest == null) {
                return Store.reply(201, "Restaurant not found");
            }
            Map<String, Object> info = row(s, rest, 0, 0, timeOf(null));
            info.put("address", rest.get("full_address"));
            info.put("avg_rating", Store.toDouble(info.get("avg_rating")));
            info.put("restaurant_on_off", isOpen(rest, timeOf(null)) ? "1" : "0");
            info.put("delivered_timming", info.get("redis_resturant_hours"));
            info.put("pickup_timming", info.get("redis_resturant_hours"));
            List<Map<String, Object>> reviews = reviewsOf(s, Store.text(rest.get("restaurant_id")));
            info.put("rating", reviews.isEmpty() ? null : reviews.get(reviews.size() - 1));
            return Store.reply(200, "Restaurant details", "Result", info);
        });
        b.on("get_restaurant_rating", (r, s) -> {
            List<Map<String, Object>> reviews = reviewsOf(s, r.str("restaurant_id"));
            return Store.reply(200, reviews.isEmpty() ? "No reviews yet" : "Reviews", "Result", reviews);
        });
        b.on("get_restaurant_menus_latest", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (rest == null) {
                return Store.reply(201, "Restaurant not found");
            }
            Map<String, Object> reply = menuReply(s, rest, (menu, i) -> true);
            reply.put("is_verify_mobile_no", s.caller(r) == null ? "0" : "1");
            return reply;
        });
        b.on("get_restaurant_menus_item", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            String menuId = r.str("restaurant_menu_id");
            return rest == null ? Store.reply(201, "Restaurant not found")
                    : menuReply(s, rest, (menu, i) -> menuId.isEmpty() || menuId.equals(Store.text(menu.get("restaurant_menu_id"))));
        });
        b.on("get_restaurant_item_search", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            String text = r.str("search_text").toLowerCase(Locale.ROOT);
            return rest == null ? Store.reply(201, "Restaurant not found")
                    : menuReply(s, rest, (menu, i) -> Store.text(i.get("item_name")).toLowerCase(Locale.ROOT).contains(text));
        });
        // get_restaurant_menu_details: one item (item_id) with its customisations, flat.
        b.on("get_restaurant_menu_details", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            List<Map<String, Object>> result = new ArrayList<>();
            if (rest != null) {
                for (Map<String, Object> menu : Store.menus(rest)) {
                    for (Map<String, Object> i : Store.items(menu)) {
                        if (r.str("item_id").equals(Store.text(i.get("item_id")))) {
                            result.add(item(rest, menu, i));
                        }
                    }
                }
            }
            return Store.reply(result.isEmpty() ? 201 : 200, result.isEmpty() ? "Item not found" : "Item", "Result", result);
        });
        // Dashboard search: item names across the zone's restaurants; searches are counted.
        b.on("dashboard_search_auto", (r, s) -> {
            List<Map<String, Object>> found = itemsInZone(s, r.str("zone_id"), r.str("search_txt"));
            List<Map<String, Object>> names = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> i : found) {
                if (seen.add(Store.text(i.get("item_name")))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("item_id", i.get("item_id"));
                    m.put("item_name", i.get("item_name"));
                    names.add(m);
                }
            }
            return Store.reply(200, names.isEmpty() ? "No items found" : "Items", "message", "Items", "result", names);
        });
        b.on("dashboard_item_search", (r, s) -> {
            String name = r.str("item_name").isEmpty() ? r.str("search_txt") : r.str("item_name");
            List<Map<String, Object>> found = new ArrayList<>();
            // One row per item with its restaurant, as the item search lists them (MenuItemResponse).
            for (Map<String, Object> i : itemsInZone(s, r.str("zone_id"), name)) {
                Map<String, Object> rest = s.restaurant(Store.text(i.get("restaurant_id")));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("restaurant_details", row(s, rest, r.num("c_lat"), r.num("c_long"), timeOf(null)));
                m.put("item_details", i);
                m.put("isFlatParcel", "0");
                m.put("restaurant_menu_id", i.get("restaurant_menu_id"));
                m.put("is_show", "1");
                m.put("is_available", Store.text(i.get("is_available")));
                m.put("status", "1");
                found.add(m);
            }
            count(s, r.str("zone_id"), name);
            return Store.reply(200, found.isEmpty() ? "No items found" : "Items", "message", "Items", "result", found);
        });
        b.on("dashboard_popular_search", (r, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.searchCounts) {
                if (r.str("zone_id").equals(Store.text(c.get("zone_id")))) {
                    list.add(c);
                }
            }
            list.sort((x, y) -> Double.compare(Store.toDouble(y.get("search_cnt")), Store.toDouble(x.get("search_cnt"))));
            return Store.reply(200, "Popular searches", "message", "Popular searches", "result", page(list, "0", 10));
        });
        // check_restaurant_radius: whether the point is within the restaurant's delivery radius
        // and the restaurant is open at starttime.
        b.on("check_restaurant_radius", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (rest == null) {
                return Store.reply(201, "Restaurant not found");
            }
            boolean open = isOpen(rest, timeOf(r.str("starttime")));
            double km = Store.km(r.num("latitude"), r.num("longitude"), Store.toDouble(rest.get("latitude")), Store.toDouble(rest.get("longitude")));
            boolean pickup = "1".equals(r.str("isPickupOrder"));
            if (!pickup && km > Store.toDouble(rest.get("delivery_radius_km"))) {
                return Store.reply(201, "This restaurant does not deliver to this address", "StopStatus", open ? 0 : 1);
            }
            return Store.reply(open ? 200 : 201, open ? "Deliverable" : "Restaurant is closed now", "StopStatus", open ? 0 : 1,
                    "surcharge", "0", "is_forced_order_accept", 0);
        });
        // get_restaurant_on_off: open at starttime, and which of the ordered items are sold out.
        b.on("get_restaurant_on_off", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (rest == null) {
                return Store.reply(201, "Restaurant not found");
            }
            boolean open = isOpen(rest, timeOf(r.str("starttime")));
            List<Map<String, Object>> soldOut = soldOut(s, rest, r.str("order_item_ids"));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", open ? "1" : "0");
            Map<String, Object> reply = Store.reply(200, open ? "Restaurant is open" : "Restaurant is closed now", "Result", status);
            reply.put("StopStatus", open ? 0 : 1);
            reply.put("stopOrderMsgImagePath", "");
            // The app reads itemOutStockErr as a list of item names and error_item as their text.
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> i : soldOut) {
                names.add(i.get("item_name"));
            }
            reply.put("itemOutStockErr", names);
            reply.put("StopOutOfStockStatus", soldOut.isEmpty() ? "" : "itemOutOfStockStop");
            reply.put("error_item", String.join(",", names.stream().map(String::valueOf).toArray(String[]::new)));
            reply.put("outOfStockMsg", soldOut.isEmpty() ? "" : "Some items are out of stock");
            reply.put("surcharge", "0");
            reply.put("is_forced_order_accept", 0);
            return reply;
        });
        b.on("check_restaurant_menu", (r, s) -> {
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (rest == null) {
                return Store.reply(201, "Restaurant not found");
            }
            List<Map<String, Object>> soldOut = soldOut(s, rest, r.str("menu_item") + "," + r.str("beverage_ids"));
            return Store.reply(soldOut.isEmpty() ? 200 : 201, soldOut.isEmpty() ? "All items available" : "Some items are out of stock",
                    "itemNotStock", soldOut, "is_freebie_removed", 0);
        });
    }

    static Map<String, Object> zoneHours(Map<String, Object> zone) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("open_time", zone.get("start_time"));
        h.put("close_time", zone.get("end_time"));
        return h;
    }

    /** Items (ids in a comma list, or a JSON array of {item_id}) not available now. */
    static List<Map<String, Object>> soldOut(Store s, Map<String, Object> rest, String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : CartApi.itemIds(ids)) {
            Map<String, Object> i = s.item(rest, id);
            if (i != null && !"1".equals(Store.text(i.get("is_available")))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("item_name", i.get("item_name"));
                out.add(m);
            }
        }
        return out;
    }

    static List<Map<String, Object>> itemsInZone(Store s, String zoneId, String text) {
        String t = text.toLowerCase(Locale.ROOT).trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rest : s.restaurants) {
            if (!zoneId.isEmpty() && !zoneId.equals(Store.text(rest.get("zone_id")))) {
                continue;
            }
            for (Map<String, Object> menu : Store.menus(rest)) {
                for (Map<String, Object> i : Store.items(menu)) {
                    if (!t.isEmpty() && Store.text(i.get("item_name")).toLowerCase(Locale.ROOT).contains(t)) {
                        Map<String, Object> m = item(rest, menu, i);
                        m.put("restaurant_name", rest.get("name"));
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    static void count(Store s, String zoneId, String name) {
        for (Map<String, Object> c : s.searchCounts) {
            if (zoneId.equals(Store.text(c.get("zone_id"))) && name.equalsIgnoreCase(Store.text(c.get("item_name")))) {
                c.put("search_cnt", (int) Store.toDouble(c.get("search_cnt")) + 1);
                return;
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("zone_id", zoneId);
        c.put("item_name", name);
        c.put("search_cnt", 1);
        s.searchCounts.add(c);
    }
}
