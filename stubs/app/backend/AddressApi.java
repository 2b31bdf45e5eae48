// Stand-in for the app's backend: shipping addresses (list, add, update, delete, primary, zone).
package app.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AddressApi {
    private AddressApi() {
    }

    static List<Map<String, Object>> of(Store s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : s.addresses) {
            if (userId.equals(Store.text(a.get("user_id")))) {
                list.add(a);
            }
        }
        return list;
    }

    static Map<String, Object> primary(Store s, String userId) {
        List<Map<String, Object>> list = of(s, userId);
        for (Map<String, Object> a : list) {
            if ("1".equals(Store.text(a.get("is_primary_address")))) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** Copies the request's address fields onto the row and works out its zone from the point. */
    static void fill(Store s, Map<String, Object> a, Req r) {
        String[][] names = {{"address", "Shiping_address"}, {"area", "area"}, {"locality", "locality"}, {"city", "city"},
                {"zip_code", "zip"}, {"adress_clarification", "adress_clarification"}, {"nearby_landmark", "nearby_landmark"},
                {"latitude", "latitude"}, {"longitude", "longitude"}};
        for (String[] n : names) {
            if (r.fields.containsKey(n[0])) {
                a.put(n[1], r.str(n[0]));
            }
        }
        zone(s, a);
    }

    static void zone(Store s, Map<String, Object> a) {
        Map<String, Object> z = s.zoneAt(Store.toDouble(a.get("latitude")), Store.toDouble(a.get("longitude")));
        a.put("zone_id", z == null ? "" : Store.text(z.get("zone_id")));
    }

    /** The row as the app's AddressModel (get_user_primary_address) reads it. */
    static Map<String, Object> model(Store s, Map<String, Object> a, String userId) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.put("id", a.get("shiping_id"));
        m.put("address", a.get("Shiping_address"));
        m.put("membership_details", OfferApi.activePlans(s, userId));
        m.put("is_subscription_enable", s.plans.isEmpty() ? "0" : "1");
        return m;
    }

    static String userOf(Req r, Store s) {
        Map<String, Object> u = s.caller(r);
        return u == null ? "" : Store.text(u.get("user_id"));
    }

    static void register(BackendServer b) {
        b.on("list_shiping_address", (r, s) -> {
            List<Map<String, Object>> list = of(s, userOf(r, s));
            return Store.reply(200, list.isEmpty() ? "No address found" : "Address list", "Result", list);
        });
        // add_shiping_address: the first address of a user becomes the primary one.
        b.on("add_shiping_address", (r, s) -> {
            String userId = userOf(r, s);
            if (userId.isEmpty()) {
                return Store.reply(201, "User not found");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("shiping_id", s.newId());
            a.put("user_id", userId);
            a.put("is_primary_address", of(s, userId).isEmpty() ? "1" : "0");
            for (String f : new String[]{"additional_notes", "alternate_mobile", "voice_notes_file", "voice_notes_path"}) {
                a.put(f, "");
            }
            // "0": no instruction chosen and the bell may be rung, as the address screens read them.
            a.put("is_ring_the_bell", "0");
            a.put("delivery_instruction", "0");
            fill(s, a, r);
            s.addresses.add(a);
            return Store.reply(200, "Address added", "Result", a);
        });
        b.on("update_shiping_address", (r, s) -> {
            Map<String, Object> a = Store.find(s.addresses, "shiping_id", r.str("shiping_id"));
            if (a == null) {
                return Store.reply(201, "Address not found");
            }
            fill(s, a, r);
            return Store.reply(200, "Address updated", "Result", a);
        });
        b.on("delete_shiping_address", (r, s) -> {
            Map<String, Object> a = Store.find(s.addresses, "shiping_id", r.str("shiping_id"));
            if (a == null) {
                return Store.reply(201, "Address not found");
            }
            s.addresses.remove(a);
            String userId = Store.text(a.get("user_id"));
            if ("1".equals(Store.text(a.get("is_primary_address")))) {
                List<Map<String, Object>> left = of(s, userId);
                if (!left.isEmpty()) {
                    left.get(0).put("is_primary_address", "1");
                }
            }
            return Store.reply(200, "Address deleted", "status", "1");
        });
        // The address lists send address_id; the home screen's change of location sends locationid.
        b.on("set_primary_address", (r, s) -> {
            Map<String, Object> a = Store.find(s.addresses, "shiping_id", r.str("address_id") + r.str("locationid"));
            if (a == null) {
                return Store.reply(201, "Address not found", "Result", status(0));
            }
            for (Map<String, Object> other : of(s, Store.text(a.get("user_id")))) {
                other.put("is_primary_address", other == a ? "1" : "0");
            }
            return Store.reply(200, "Primary address set", "Result", status(1));
        });
        b.on("get_user_primary_address", (r, s) -> {
            String userId = userOf(r, s);
            Map<String, Object> a = primary(s, userId);
            if (a == null) {
                return Store.reply(201, "No address found");
            }
            return Store.reply(200, "Primary address", "Result", model(s, a, userId));
        });
        b.on("updateShippingAreaId", (r, s) -> {
            Map<String, Object> a = Store.find(s.addresses, "shiping_id", r.str("shipping_id"));
            if (a == null) {
                return Store.reply(201, "Address not found");
            }
            zone(s, a);
            return Store.reply(200, "Zone updated", "zone_id", a.get("zone_id"));
        });
        b.on("additional_shipping_address_update", (r, s) -> {
            Map<String, Object> a = Store.find(s.addresses, "shiping_id", r.str("address_id"));
            if (a == null) {
                return Store.reply(201, "Address not found");
            }
            for (String f : new String[]{"is_ring_the_bell", "additional_notes", "alternate_mobile", "delivery_instruction"}) {
                a.put(f, r.str(f));
            }
            if ("1".equals(r.str("is_delete_voice_notes"))) {
                s.files.remove("files/" + a.get("voice_notes_file"));
                a.put("voice_notes_file", "");
                a.put("voice_notes_path", "");
            }
            // The voice note is kept and served back at its path, where the app downloads it.
            if (!r.files.isEmpty()) {
                a.put("voice_notes_file", "voice_" + a.get("shiping_id") + ".m4a");
                s.files.put("files/" + a.get("voice_notes_file"), r.fileBytes.get(r.files.get(0)));
                a.put("voice_notes_path", r.origin + "/files/" + a.get("voice_notes_file"));
            }
            return Store.reply(200, "Address updated");
        });
    }

    static Map<String, Object> status(int value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", value);
        return m;
    }
}
