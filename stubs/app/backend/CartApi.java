// Stand-in for the app's backend: the server-side cart, prescription images and distances.
package app.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {
    private CartApi() {
    }

    /**
     * Item ids from "[12,15]", "12,15" or a JSON array of {item_id}; a repeated id is one more. A
     * menu item the app sends (RestaurantMenuItem) counts menuOrderCount times, so 0 drops it.
     */
    static List<String> itemIds(String text) {
        List<String> ids = new ArrayList<>();
        String t = text == null ? "" : text.trim();
        if (t.startsWith("[") && t.contains("{")) {
            Object parsed = Req.json(t);
            if (parsed instanceof List) {
                for (Object o : (List<?>) parsed) {
                    if (o instanceof Map) {
                        Map<?, ?> m = (Map<?, ?>) o;
                        int qty = m.containsKey("menuOrderCount") ? (int) Store.toDouble(m.get("menuOrderCount"))
                                : Math.max(1, (int) Store.toDouble(m.get("quantity")));
                        for (int i = 0; i < qty; i++) {
                            ids.add(Store.text(m.get("item_id")));
                        }
                    }
                }
            }
            return ids;
        }
        for (String id : t.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static String userOf(Req r, Store s) {
        Map<String, Object> u = s.caller(r);
        return u == null ? r.str("user_id") : Store.text(u.get("user_id"));
    }

    /** The cart's items as RestaurantMenuItem rows with their count (menuOrderCount, as the app sends it) and line amount. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Store s, Map<String, Object> cart) {
        Map<String, Object> rest = s.restaurant(Store.text(cart.get("restaurant_id")));
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        if (rest == null) {
            return new ArrayList<>();
        }
        for (String id : (List<String>) cart.get("items")) {
            Map<String, Object> line = byId.get(id);
            if (line == null) {
                for (Map<String, Object> menu : Store.menus(rest)) {
                    Map<String, Object> i = Store.find(Store.items(menu), "item_id", id);
                    if (i != null) {
                        line = RestaurantApi.item(rest, menu, i);
                        line.put("menuOrderCount", 0);
                        byId.put(id, line);
                    }
                }
            }
            if (line != null) {
                int qty = (int) Store.toDouble(line.get("menuOrderCount")) + 1;
                line.put("menuOrderCount", qty);
                line.put("order_amount", Store.money(qty * Store.toDouble(line.get("price"))));
            }
        }
        return new ArrayList<>(byId.values());
    }

    static void register(BackendServer b) {
        // order_cart: replaces the user's cart with these items of one restaurant.
        b.on("order_cart", (r, s) -> {
            String userId = userOf(r, s);
            if (userId.isEmpty() || s.restaurant(r.str("restaurant_id")) == null) {
                return Store.reply(201, "User or restaurant not found");
            }
            Map<String, Object> old = s.carts.get(userId);
            Map<String, Object> cart = new LinkedHashMap<>();
            cart.put("restaurant_id", r.str("restaurant_id"));
            List<String> ids = itemIds(r.str("item"));
            // The cart and menu screens send the one item whose count changed: it is merged into
            // the cart of the same restaurant instead of replacing it.
            if (old != null && r.str("restaurant_id").equals(old.get("restaurant_id")) && r.str("item").contains("menuOrderCount")) {
                @SuppressWarnings("unchecked")
                List<String> merged = new ArrayList<>((List<String>) old.get("items"));
                for (Object o : (List<?>) Req.json(r.str("item"))) {
                    merged.removeIf(Store.text(((Map<?, ?>) o).get("item_id"))::equals);
                }
                merged.addAll(ids);
                ids = merged;
            }
            cart.put("items", ids);
            cart.put("cart_total_amount", r.str("cart_total_amount"));
            cart.put("future_delivery_date", r.str("future_delivery_date"));
            cart.put("masterCartId", old != null ? old.get("masterCartId") : s.newId());
            cart.put("images", old != null && r.str("restaurant_id").equals(old.get("restaurant_id")) ? old.get("images") : new ArrayList<>());
            s.carts.put(userId, cart);
            return Store.reply(200, "Cart saved", "status", "1");
        });
        b.on("get_order_cart", (r, s) -> {
            Map<String, Object> cart = s.carts.get(userOf(r, s));
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (cart == null || rest == null || !r.str("restaurant_id").equals(cart.get("restaurant_id"))) {
                return Store.reply(201, "Cart is empty", "result", new ArrayList<>());
            }
            Map<String, Object> mode = new LinkedHashMap<>();
            mode.put("send_order_type", RestaurantApi.orderType(rest));
            mode.put("delivery_payment_option", rest.get("delivery_payment_option"));
            mode.put("pickup_payment_option", rest.get("pickup_payment_option"));
            Map<String, Object> reply = Store.reply(200, "Cart", "result", lines(s, cart), "orderPaymentMode", mode);
            reply.put("restaurant_id", r.str("restaurant_id"));
            reply.put("masterCartId", Store.text(cart.get("masterCartId")));
            reply.put("prescription_upload_img", cart.get("images"));
            RestaurantApi.recurring(rest, reply);
            reply.put("is_freebie_available", 0);
            reply.put("freebie_category_details", new ArrayList<>());
            return reply;
        });
        b.on("delete_order_cart", (r, s) -> {
            Map<String, Object> removed = s.carts.remove(userOf(r, s));
            return Store.reply(200, removed == null ? "Cart was empty" : "Cart cleared", "status", "1");
        });
        b.on("get_prescription_img", (r, s) -> {
            Map<String, Object> cart = s.carts.get(userOf(r, s));
            Object images = cart == null ? new ArrayList<>() : cart.get("images");
            return Store.reply(200, "Images", "result", images,
                    "masterCartId", cart == null ? "" : Store.text(cart.get("masterCartId")), "is_freebie_available", 0);
        });
        // upload_prescription_img: the file parts become image rows of the user's cart; the reply
        // lists the new rows, which the cart appends to the ones it shows.
        b.on("upload_prescription_img", (r, s) -> {
            Map<String, Object> cart = s.carts.get(userOf(r, s));
            if (cart == null) {
                return Store.reply(201, "Cart is empty");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> images = (List<Map<String, Object>>) cart.get("images");
            List<Map<String, Object>> added = new ArrayList<>();
            for (int n = 0; n < r.files.size(); n++) {
                Map<String, Object> img = new LinkedHashMap<>();
                String id = s.newId();
                img.put("row_id", Integer.parseInt(id));
                img.put("img_name", "upload_" + id + ".jpg");
                img.put("thumb_img", "thumb_" + id + ".jpg");
                img.put("orginal_img", "upload_" + id + ".jpg");
                img.put("restaurant_id", (int) Store.toDouble(cart.get("restaurant_id")));
                images.add(img);
                added.add(img);
            }
            return Store.reply(200, r.files.size() + " image(s) uploaded", "result", added);
        });
        b.on("delete_prescription_img", (r, s) -> {
            for (Map<String, Object> cart : s.carts.values()) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> images = (List<Map<String, Object>>) cart.get("images");
                if (images.removeIf(i -> r.str("row_id").equals(Store.text(i.get("row_id"))))) {
                    return Store.reply(200, "Image deleted");
                }
            }
            return Store.reply(201, "Image not found");
        });
        // distance_calculation: straight-line km, and minutes at the zone's average speed.
        b.on("distance_calculation", (r, s) -> {
            double km = Store.km(r.num("fromLat"), r.num("fromLon"), r.num("toLat"), r.num("toLon"));
            Map<String, Object> zone = s.zoneAt(r.num("toLat"), r.num("toLon"));
            double speed = zone == null ? 20 : Math.max(1, Store.toDouble(zone.get("speed_kmh")));
            return Store.reply(200, "Distance", "distance_km", Store.money(km), "distance_mintue", String.valueOf((int) Math.ceil(km / speed * 60)));
        });
    }
}
