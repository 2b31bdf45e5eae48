// Stand-in for the app's backend: the settings endpoint (vendor settings with the zone's values).
package app.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingsApi {
    private SettingsApi() {
    }

    @SuppressWarnings("unchecked")
    static void register(BackendServer b) {
        // POST settings?vendor_id=&zone_id= : the vendor's settings; a known zone overrides its hours,
        // minimum order and delivery charge brackets.
        b.on("settings", (r, s) -> {
            Object vendor = s.vendors.get(r.str("vendor_id"));
            if (!(vendor instanceof Map)) {
                return Store.reply(404, "Unknown vendor " + r.str("vendor_id"));
            }
            Map<String, Object> v = (Map<String, Object>) vendor;
            Map<String, Object> settings = new LinkedHashMap<>((Map<String, Object>) v.get("settings"));
            Map<String, Object> zone = s.zone(r.str("zone_id"));
            if (zone != null) {
                settings.put("zone_id", zone.get("zone_id"));
                settings.put("zone_name", zone.get("zone_name"));
                // The app reads the settings' service hours as HH:mm:ss; the zone keeps HH:mm.
                settings.put("restaurant_start_time", zone.get("start_time") + ":00");
                settings.put("restaurant_end_time", zone.get("end_time") + ":00");
                settings.put("min_order_value", zone.get("min_order_value"));
                settings.put("charges", zone.getOrDefault("charges", new ArrayList<>()));
                settings.put("bikecharges", zone.getOrDefault("bikecharges", new ArrayList<>()));
            }
            Map<String, Object> reply = Store.reply(200, "Settings");
            reply.put("settings", settings);
            for (String key : new String[]{"isRazorPayAutoCaptureEnable", "isCustomerWalletOptionEnable", "is_enable_juspay", "walletMaxAmount"}) {
                reply.put(key, v.get(key));
            }
            return reply;
        });
    }

    /** The delivery fee for a distance from the zone's brackets (min_value..max_value km). */
    @SuppressWarnings("unchecked")
    static double deliveryFee(Map<String, Object> zone, double km) {
        if (zone == null) {
            return 0;
        }
        List<Map<String, Object>> charges = (List<Map<String, Object>>) zone.getOrDefault("charges", new ArrayList<>());
        double fee = 0;
        for (Map<String, Object> c : charges) {
            fee = Store.toDouble(c.get("delivery_charges"));
            if (km <= Store.toDouble(c.get("max_value"))) {
                break;
            }
        }
        return fee;
    }
}
