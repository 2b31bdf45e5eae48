// Stand-in for the app's backend: the in-memory state (users, tokens, addresses, restaurants and
// menus, carts, orders, rides, rentals, wallet, memberships, coupons), seeded from seed.json.
package app.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Store {
    public final Map<String, Object> vendors;
    public final List<Map<String, Object>> zones;
    public final List<Map<String, Object>> users;
    public final List<Map<String, Object>> addresses;
    public final List<Map<String, Object>> categories;
    /** Cuisines {cuisine_id, cuisine_name, cuisine_active}; a restaurant's cuisine_name lists their names. */
    public final List<Map<String, Object>> cuisines;
    public final List<Map<String, Object>> banners;
    public final List<Map<String, Object>> restaurants;
    public final List<Map<String, Object>> coupons;
    public final List<Map<String, Object>> plans;
    public final List<Map<String, Object>> vehicles;
    /** Taxi drivers {rider_id, rider_name, driverPhoneNo, zone_id, vehicle_type, vehicle_number, latitude, longitude}. */
    public final List<Map<String, Object>> drivers;
    public final List<Map<String, Object>> reviews;
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> rides = new ArrayList<>();
    public final List<Map<String, Object>> rentals = new ArrayList<>();
    public final List<Map<String, Object>> walletTransactions = new ArrayList<>();
    public final List<Map<String, Object>> purchases = new ArrayList<>();
    /** Gateway payment orders {payment_order_id, amount, currency, recept_id, status}. */
    public final List<Map<String, Object>> payments = new ArrayList<>();
    public final List<Map<String, Object>> faqs;
    public final List<Map<String, Object>> notifications;
    public final List<Map<String, Object>> works;
    public final List<Map<String, Object>> providers;
    /** Recurring order plans. */
    public final List<Map<String, Object>> recurring = new ArrayList<>();
    /** Dashboard searches per zone: {zone_id, item_name, search_cnt}. */
    public final List<Map<String, Object>> searchCounts = new ArrayList<>();
    /** user_id -> cart {restaurant_id, items, cart_total_amount, future_delivery_date, masterCartId}. */
    public final Map<String, Map<String, Object>> carts = new LinkedHashMap<>();
    /** access token -> user_id, refresh token -> user_id. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** "mobile|otp_type" or email -> the OTP last sent. */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** Uploaded files served back under "files/<name>" -> their bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> seed) {
        vendors = (Map<String, Object>) seed.getOrDefault("vendors", new LinkedHashMap<>());
        zones = list(seed, "zones");
        users = list(seed, "users");
        addresses = list(seed, "addresses");
        categories = list(seed, "categories");
        cuisines = list(seed, "cuisines");
        banners = list(seed, "banners");
        restaurants = list(seed, "restaurants");
        coupons = list(seed, "coupons");
        plans = list(seed, "plans");
        vehicles = list(seed, "vehicles");
        drivers = list(seed, "drivers");
        reviews = list(seed, "reviews");
        faqs = list(seed, "faqs");
        notifications = list(seed, "notifications");
        works = list(seed, "works");
        providers = list(seed, "providers");
        for (Map<String, Object> u : users) {
            double balance = toDouble(u.get("wallet_amount"));
            if (balance > 0) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("user_id", u.get("user_id"));
                t.put("amount", balance);
                t.put("payment_type", "Credit");
                t.put("payment_status", "Success");
                t.put("order_id", "");
                t.put("transaction_id", "OPENING");
                t.put("created_date", now());
                walletTransactions.add(t);
            }
        }
    }

    /** Reads the seed file from the class path (app/backend/seed.json). */
    @SuppressWarnings("unchecked")
    static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/app/backend/seed.json")) {
            if (in == null) {
                throw new IOException("app/backend/seed.json is not on the class path");
            }
            return new Store((Map<String, Object>) Req.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String newOtp() {
        return String.format(Locale.ROOT, "%04d", random.nextInt(10000));
    }

    public static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (value != null && !value.isEmpty() && value.equals(text(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    public Map<String, Object> user(String userId) {
        return find(users, "user_id", userId);
    }

    /** The signed-in user: the token's owner, else the user_id the request names. */
    public Map<String, Object> caller(Req r) {
        if (r.token != null && tokens.containsKey(r.token)) {
            return user(tokens.get(r.token));
        }
        return user(r.str("user_id"));
    }

    public Map<String, Object> restaurant(String id) {
        return find(restaurants, "restaurant_id", id);
    }

    /** The zone whose centre is nearest to the point, within its radius_km; null when none. */
    public Map<String, Object> zoneAt(double lat, double lng) {
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> z : zones) {
            double km = km(lat, lng, toDouble(z.get("latitude")), toDouble(z.get("longitude")));
            if (km <= toDouble(z.get("radius_km")) && km < bestKm) {
                best = z;
                bestKm = km;
            }
        }
        return best;
    }

    public Map<String, Object> zone(String zoneId) {
        return find(zones, "zone_id", zoneId);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> menus(Map<String, Object> restaurant) {
        Object v = restaurant.get("menus");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> items(Map<String, Object> menu) {
        Object v = menu.get("items");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** The menu item with that id in the restaurant (or any restaurant when restaurant is null). */
    public Map<String, Object> item(Map<String, Object> restaurant, String itemId) {
        for (Map<String, Object> r : restaurants) {
            if (restaurant != null && r != restaurant) {
                continue;
            }
            for (Map<String, Object> menu : menus(r)) {
                Map<String, Object> found = find(items(menu), "item_id", itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public synchronized double walletBalance(String userId) {
        double total = 0;
        for (Map<String, Object> t : walletTransactions) {
            if (text(t.get("user_id")).equals(userId) && "Success".equals(t.get("payment_status"))) {
                total += "Credit".equals(t.get("payment_type")) ? toDouble(t.get("amount")) : -toDouble(t.get("amount"));
            }
        }
        return Math.round(total * 100) / 100.0;
    }

    public synchronized Map<String, Object> walletEntry(String userId, double amount, String type, String status, String orderId) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", newId());
        t.put("user_id", userId);
        t.put("amount", amount);
        t.put("payment_type", type);
        t.put("payment_status", status);
        t.put("order_id", orderId);
        t.put("transaction_id", "");
        t.put("created_date", now());
        walletTransactions.add(t);
        return t;
    }

    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double toDouble(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** {"code": code, "msg": msg} plus the pairs given (key, value, key, value ...). */
    public static Map<String, Object> reply(int code, String msg, Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return m;
    }

    /** A shallow copy of the row without the keys given. */
    public static Map<String, Object> copy(Map<String, Object> row, String... drop) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        for (String d : drop) {
            m.remove(d);
        }
        return m;
    }
}
