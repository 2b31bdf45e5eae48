// Stand-in for the app's backend: car taxi rides (taxi server), bike taxi orders, zone checks and
// car rentals. A taxi ride stays new until cancelled or until the dispatcher (dispatch, called by a
// test where a driver would accept) gives it a seeded driver.
package app.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RideApi {
    private RideApi() {
    }

    static final String TRIP_PLACED = "Trip Placed";
    static final String TRIP_CANCELLED = "Trip Cancelled";
    static final String TAXI_NEW = "0";
    static final String TAXI_CANCELLED = "4";
    static final String TAXI_ACCEPTED = "2";
    static final String NO_DATE = "0000-00-00 00:00:00";
    /** The names the bike and rental screens give an unpaid card trip: nothing taken yet, or a payment held but not captured. */
    static final String PAYMENT_PENDING = "PaymentPending";
    static final String PAYMENT_AUTHORIZED = "PaymentAuthorized";
    /** The car taxi screens' name for an unpaid card ride. */
    static final String TAXI_PAYMENT_PENDING = "Payment Pending";

    /** Trip times stay all-zero and the driver unset until a driver takes the trip. */
    static void unassigned(Map<String, Object> trip) {
        for (String f : new String[]{"confirm_date", "ontheway_date", "delivered_date", "arrived_date", "readytoserve_date",
                "driver_assign_date", "driver_order_accept_date", "driver_reached_shop_date", "ride_starttime"}) {
            trip.put(f, NO_DATE);
        }
        for (String f : new String[]{"driverPhoneNo", "rider_name", "contactno", "drivername", "driver_image", "driverid"}) {
            trip.put(f, "");
        }
        trip.put("otp_verified", "0");
    }

    /** The field with a trip's status by name: a taxi ride keeps the taxi server's code in order_status. */
    static String statusField(Map<String, Object> trip) {
        return "taxi".equals(trip.get("kind")) ? "order_status_name" : "order_status";
    }

    /** A bike or taxi ride or a rental (their rows carry ride_id): the shared order endpoints hand these to the functions below. */
    static boolean isTrip(Map<String, Object> row) {
        return row != null && row.containsKey("ride_id");
    }

    static boolean unpaid(Map<String, Object> trip) {
        String st = Store.text(trip.get(statusField(trip)));
        return TAXI_PAYMENT_PENDING.equals(st) || PAYMENT_PENDING.equals(st) || PAYMENT_AUTHORIZED.equals(st);
    }

    /**
     * An unpaid card trip as its gateway payment leaves it (payment_status, which only a test's own
     * call sets): captured ("Success"), held ("Authorized") or none. The bike and rental trips get
     * the name and the first preCheckOnlineStatus entry the screens read: none is paid through the
     * checkout (enableButton 1, isPassRazorPay 1), a captured one is checked (enableButton 1,
     * checkOnlinePaymentStatus), a held one is booked (button1, order_list_request_place_order) or
     * cancelled (button2, order_list_cancel).
     */
    static Map<String, Object> withPaymentState(Map<String, Object> trip) {
        List<Object> entries = new ArrayList<>();
        if (unpaid(trip) && !"taxi".equals(trip.get("kind"))) {
            String paid = Store.text(trip.get("payment_status"));
            boolean held = "Authorized".equals(paid);
            trip.put("order_status", held ? PAYMENT_AUTHORIZED : PAYMENT_PENDING);
            entries.add(held ? mapOf("enableButton", 2, "isPassRazorPay", 0, "statusMsg", "Payment held: book the trip or cancel it",
                    "button1", "Book trip", "button2", "Cancel trip", "tooltip", "")
                    : mapOf("enableButton", 1, "isPassRazorPay", "Success".equals(paid) ? 0 : 1,
                    "statusMsg", "Success".equals(paid) ? "Payment received: confirm it" : "Payment pending", "button1", "", "button2", "", "tooltip", ""));
        }
        trip.put("preCheckOnlineStatus", entries);
        return trip;
    }

    /** Places an unpaid trip whose payment the gateway captured; true when it did so now. */
    static boolean settle(Map<String, Object> trip) {
        if (!unpaid(trip) || !"Success".equals(trip.get("payment_status"))) {
            return false;
        }
        trip.put(statusField(trip), TRIP_PLACED);
        if ("taxi".equals(trip.get("kind"))) {
            trip.put("ride_status", TRIP_PLACED);
        }
        withPaymentState(trip);
        return true;
    }

    /** get_bikeorder_status, and get_order_status for a trip: "Payment Success" when a captured payment places it now, else its status. */
    static Map<String, Object> paymentStatus(Map<String, Object> trip) {
        String st = settle(trip) ? "Payment Success" : Store.text(trip.get(statusField(trip)));
        return Store.reply(200, st, "status", st, "statusCode", 200, "message", st);
    }

    /** The gateway's word for the trip's payment, as checkOnlinePaymentStatus and order_list_cancel report it. */
    static Map<String, Object> gateway(Map<String, Object> trip) {
        String paid = Store.text(trip.get("payment_status"));
        String word = "Success".equals(paid) ? "CHARGED" : "Authorized".equals(paid) ? "authorized" : "Refunded".equals(paid) ? "refunded" : "Payment not received";
        return mapOf("statusMsg", trip.get(statusField(trip)), "razorpayStatusMsg", word, "attemptCnt", 0);
    }

    /** checkOnlinePaymentStatus for a trip: a captured payment places it. */
    static Map<String, Object> checkPayment(Map<String, Object> trip) {
        settle(trip);
        String st = Store.text(trip.get(statusField(trip)));
        return Store.reply(200, unpaid(trip) ? "Payment not received yet" : st, "result", gateway(trip), "status", unpaid(trip) ? 0 : 1);
    }

    /**
     * order_list_request_place_order for a trip: a held payment may book it; request_type 1 asks,
     * 2 captures the payment and places the trip.
     */
    static Map<String, Object> requestPlace(Map<String, Object> trip, String requestType) {
        if (!PAYMENT_AUTHORIZED.equals(withPaymentState(trip).get("order_status"))) {
            return Store.reply(201, "No held payment to book this trip with", "status", 0, "data", Store.text(trip.get(statusField(trip))));
        }
        if ("2".equals(requestType)) {
            trip.put("payment_status", "Success");
            settle(trip);
        }
        return Store.reply(200, Store.text(trip.get("order_status")), "status", 1, "data", Store.text(trip.get("order_status")));
    }

    /** order_list_cancel for a trip: an unpaid one is cancelled and a held payment released; a placed one as OrderApi.cancel does. */
    static Map<String, Object> cancelTrip(Store s, Map<String, Object> trip, String reason) {
        String error = null;
        String st = Store.text(withPaymentState(trip).get("order_status"));
        if (PAYMENT_PENDING.equals(st) || PAYMENT_AUTHORIZED.equals(st)) {
            trip.put("order_status", TRIP_CANCELLED);
            trip.put("cancelled_desc", reason);
            trip.put("cancelled_date", Store.now());
            trip.put("payment_status", "Authorized".equals(trip.get("payment_status")) ? "Refunded" : trip.get("payment_status"));
            withPaymentState(trip);
        } else {
            error = OrderApi.cancel(s, trip, reason);
        }
        return Store.reply(error == null ? 200 : 201, error == null ? "Trip cancelled" : error, "status", error == null ? 1 : 0, "result", gateway(trip));
    }

    /** One page of trips by day (OrderApi.dayPage), each with its payment state. */
    static Map<String, List<Map<String, Object>>> dayPage(List<Map<String, Object>> trips, Req r) {
        for (Map<String, Object> trip : trips) {
            withPaymentState(trip);
        }
        return OrderApi.dayPage(trips, r);
    }

    /** A "yyyy-MM-dd HH:mm:ss" schedule as sent, or the all-zero date when none was chosen. */
    static String dateOrNone(String date) {
        return date.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}(:\\d{2})?") ? date.trim() : NO_DATE;
    }

    /** A zone's "HH:mm" hour as the taxi server sends it, "hh:mm a" (the dashboard's service-hours check reads that form). */
    static String twelveHour(Object time) {
        return java.time.LocalTime.parse(Store.text(time).substring(0, 5)).format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
    }

    static List<Map<String, Object>> taxis(Store s, String zoneId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : s.vehicles) {
            if (zoneId.equals(Store.text(v.get("zone_id")))) {
                list.add(v);
            }
        }
        return list;
    }

    static double fare(Map<String, Object> v, double km) {
        return Store.toDouble(v.get("base_fare")) + Store.toDouble(v.get("per_km")) * km;
    }

    static String userOf(Req r, Store s, String field) {
        Map<String, Object> u = s.caller(r);
        return u != null ? Store.text(u.get("user_id")) : r.str(field);
    }

    /** A new ride/bike order row from the request's fields. */
    static Map<String, Object> newRide(Store s, Req r, String userId, String kind) {
        Map<String, Object> ride = new LinkedHashMap<>();
        String id = s.newId();
        ride.put("ride_id", id);
        ride.put("order_id", id);
        ride.put("kind", kind);
        ride.put("user_id", userId);
        ride.put("customer_id", userId);
        Map<String, Object> u = s.user(userId);
        ride.put("user_name", u == null ? "" : u.get("user_name"));
        ride.put("mobile_number", u == null ? "" : u.get("mobile_number"));
        for (Map.Entry<String, Object> e : r.fields.entrySet()) {
            // Empty values are left out: the app reads some of these as numbers.
            if (!r.str(e.getKey()).isEmpty()) {
                ride.putIfAbsent(e.getKey(), r.str(e.getKey()));
            }
        }
        ride.put("order_date", Store.now());
        ride.put("booking_date", r.str("booking_date").isEmpty() ? Store.now() : r.str("booking_date"));
        ride.put("pickup_otp", s.newOtp());
        ride.put("preCheckOnlineStatus", new ArrayList<>());
        return ride;
    }

    /** A Directions API reply for the straight line from "lat,lng" to "lat,lng". */
    static Map<String, Object> directions(Store s, String origin, String destination) {
        String[] o = origin.split(",");
        String[] d = destination.split(",");
        // Only a "lat,lng" pair is accepted here, and anything else gets INVALID_REQUEST with no
        // routes; the Google Directions API also accepts an address or a place ID as origin or
        // destination.
        if (o.length != 2 || d.length != 2) {
            Map<String, Object> bad = new LinkedHashMap<>();
            bad.put("routes", new ArrayList<>());
            bad.put("status", "INVALID_REQUEST");
            return bad;
        }
        double lat1 = Store.toDouble(o[0].trim()), lng1 = Store.toDouble(o[1].trim());
        double lat2 = Store.toDouble(d[0].trim()), lng2 = Store.toDouble(d[1].trim());
        double km = Store.km(lat1, lng1, lat2, lng2);
        Map<String, Object> zone = s.zoneAt(lat1, lng1);
        double speed = zone == null ? 20 : Math.max(1, Store.toDouble(zone.get("speed_kmh")));
        // The time is the straight-line distance at the zone's speed_kmh, or at 20 km/h outside
        // any zone; for example, 10 km at 20 km/h gives 1800 seconds. Google times the trip along
        // the roads instead.
        int seconds = (int) Math.round(km / speed * 3600);
        // Five evenly spaced points along the line, encoded as a Google polyline.
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        // The route is always the straight segment between the two points. Google's overview
        // polyline follows the road path.
        for (int i = 0; i <= 4; i++) {
            long la = Math.round((lat1 + (lat2 - lat1) * i / 4) * 1e5);
            long ln = Math.round((lng1 + (lng2 - lng1) * i / 4) * 1e5);
            encode(points, la - lastLat);
            encode(points, ln - lastLng);
            lastLat = la;
            lastLng = ln;
        }
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("distance", mapOf("text", String.format(Locale.ROOT, "%.1f km", km), "value", (int) Math.round(km * 1000)));
        leg.put("duration", mapOf("text", Math.max(1, (seconds + 59) / 60) + " mins", "value", seconds));
        leg.put("start_location", mapOf("lat", lat1, "lng", lng1));
        leg.put("end_location", mapOf("lat", lat2, "lng", lng2));
        // The origin text is echoed back as the start address here, and the destination as the end
        // address. Google returns a geocoded, human-readable address for each.
        leg.put("start_address", origin);
        leg.put("end_address", destination);
        // Steps stay empty here. Google lists the turn-by-turn steps of each leg.
        leg.put("steps", new ArrayList<>());
        List<Object> legs = new ArrayList<>();
        legs.add(leg);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("summary", "Direct");
        route.put("legs", legs);
        route.put("overview_polyline", mapOf("points", points.toString()));
        route.put("bounds", mapOf("northeast", mapOf("lat", Math.max(lat1, lat2), "lng", Math.max(lng1, lng2)),
                "southwest", mapOf("lat", Math.min(lat1, lat2), "lng", Math.min(lng1, lng2))));
        List<Object> routes = new ArrayList<>();
        routes.add(route);
        Map<String, Object> reply = new LinkedHashMap<>();
        // This list stays empty here. Google returns one geocoded entry for the origin, the
        // destination and each waypoint.
        reply.put("geocoded_waypoints", new ArrayList<>());
        reply.put("routes", routes);
        // Any input that splits into two pairs gets OK with a single route here. Google answers
        // ZERO_RESULTS when no route links the points.
        reply.put("status", "OK");
        return reply;
    }

    private static void encode(StringBuilder out, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static Map<String, Object> mapOf(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return m;
    }

    /**
     * The taxi server's dispatcher: a new ride goes to the nearest free driver of its vehicle type in
     * the pickup's zone, who accepts it (status "2"); the ride's replies then carry the driver's name,
     * phone, vehicle and position. Returns the driver, or null when the ride is not new or none is free.
     */
    public static Map<String, Object> dispatch(Store s, String rideId) {
        synchronized (s) {
            Map<String, Object> ride = Store.find(s.rides, "ride_id", rideId);
            if (ride == null || !TAXI_NEW.equals(Store.text(ride.get("order_status")))) {
                return null;
            }
            double lat = Store.toDouble(ride.get("pickup_latitude")), lng = Store.toDouble(ride.get("pickup_longitude"));
            Map<String, Object> zone = s.zoneAt(lat, lng);
            Map<String, Object> driver = null;
            for (Map<String, Object> d : s.drivers) {
                boolean busy = false;
                for (Map<String, Object> other : s.rides) {
                    String code = Store.text(other.get("order_status"));
                    busy |= Store.text(d.get("rider_id")).equals(Store.text(other.get("rider_id"))) && !TAXI_CANCELLED.equals(code) && !"7".equals(code);
                }
                if (!busy && zone != null && Store.text(zone.get("zone_id")).equals(Store.text(d.get("zone_id")))
                        && Store.text(ride.get("vehicle_type")).equals(Store.text(d.get("vehicle_type")))
                        && (driver == null || Store.km(lat, lng, Store.toDouble(d.get("latitude")), Store.toDouble(d.get("longitude")))
                        < Store.km(lat, lng, Store.toDouble(driver.get("latitude")), Store.toDouble(driver.get("longitude"))))) {
                    driver = d;
                }
            }
            if (driver == null) {
                return null;
            }
            ride.put("order_status", TAXI_ACCEPTED);
            ride.put("order_status_name", "Trip Accepted");
            ride.put("ride_status", "Trip Accepted");
            for (String f : new String[]{"rider_id", "rider_name", "driverPhoneNo", "vehicle_number", "rider_profile"}) {
                ride.put(f, Store.text(driver.get(f)));
            }
            ride.put("driver_id", Store.text(driver.get("rider_id")));
            ride.put("rider_latitude", Store.text(driver.get("latitude")));
            ride.put("rider_longitude", Store.text(driver.get("longitude")));
            ride.put("driver_assign_date", Store.now());
            ride.put("driver_order_accept_date", Store.now());
            return driver;
        }
    }

    static void register(BackendServer b) {
        b.on("taxisettings", (r, s) -> {
            Map<String, Object> zone = s.zone(r.str("zone_id"));
            if (zone == null) {
                return Store.reply(201, "Taxi is not available in this zone");
            }
            Map<String, Object> settings = new LinkedHashMap<>();
            Object vendor = s.vendors.values().isEmpty() ? null : s.vendors.values().iterator().next();
            Map<?, ?> vs = vendor instanceof Map ? (Map<?, ?>) ((Map<?, ?>) vendor).get("settings") : null;
            settings.put("currency", vs == null ? "" : vs.get("currency"));
            settings.put("taxi_rider_google_map_key", vs == null ? "" : vs.get("google_map_key"));
            settings.put("taxi_in_app_android_play_store_update", "No");
            return Store.reply(200, "Taxi settings", "settings", settings, "isRazorPayAutoCaptureEnable", false,
                    "taxi_zone_start_time", twelveHour(zone.get("start_time")), "taxi_zone_end_time", twelveHour(zone.get("end_time")));
        });
        // getavailablevehicle: the zone's taxis with the fare for the straight-line distance.
        b.on("getavailablevehicle", (r, s) -> {
            double km = Store.km(r.num("from_latitude"), r.num("from_longitude"), r.num("drop_latitute"), r.num("drop_longitute"));
            Map<String, Object> zone = s.zoneAt(r.num("from_latitude"), r.num("from_longitude"));
            if (zone == null) {
                return Store.reply(201, "Taxi is not available here", "data", new ArrayList<>());
            }
            double speed = Math.max(1, Store.toDouble(zone.get("speed_kmh")));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> v : taxis(s, Store.text(zone.get("zone_id")))) {
                Map<String, Object> m = new LinkedHashMap<>(v);
                m.put("km", Store.money(km));
                m.put("vehicle_cost", Store.money(fare(v, km)));
                m.put("vehicle_cost_round", Store.money(fare(v, 2 * km)));
                m.put("time_taken_in_mins", String.valueOf((int) Math.ceil(km / speed * 60)));
                data.add(m);
            }
            return Store.reply(200, "Vehicles", "data", data, "km", Store.money(km), "distance_in_min", String.valueOf((int) Math.ceil(km / speed * 60)));
        });
        b.on("checkCODRiderAvailable", (r, s) -> {
            Map<String, Object> zone = s.zoneAt(r.num("pickup_latitude"), r.num("pickup_longitude"));
            boolean any = false;
            if (zone != null) {
                for (Map<String, Object> v : taxis(s, Store.text(zone.get("zone_id")))) {
                    any |= r.str("vehicle_type").isEmpty() || r.str("vehicle_type").equals(v.get("vehicle_type"));
                }
            }
            return Store.reply(200, any ? "Riders available" : "No rider available", "is_cod_rider_available", any ? 1 : 0);
        });
        // taxiBooking: a ride for the caller; a wallet payment is debited now.
        b.on("taxiBooking", (r, s) -> {
            String userId = userOf(r, s, "customer_id");
            if (s.user(userId) == null) {
                return Store.reply(201, "User not found");
            }
            Map<String, Object> refused = OrderApi.unverified(s.user(userId));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> ride = newRide(s, r, userId, "taxi");
            ride.put("total_amount", r.str("price"));
            ride.put("distance_km", r.str("km"));
            ride.put("drop_lattitude", r.str("drop_latitude"));
            ride.put("pikup_latitude", r.str("pickup_latitude"));
            if ("wallet".equals(OrderApi.kind(r.str("payment_method")))) {
                if (s.walletBalance(userId) < r.num("price")) {
                    return Store.reply(201, "Not enough money in the wallet");
                }
                s.walletEntry(userId, r.num("price"), "Debit", "Success", Store.text(ride.get("ride_id")));
            }
            // Taxi rides carry the taxi server's status code ("0" new, "4" cancelled, "7" completed)
            // and its name; a driver is given later by dispatch.
            boolean online = "online".equals(OrderApi.kind(r.str("payment_method")));
            ride.put("order_status", TAXI_NEW);
            ride.put("order_status_name", online ? TAXI_PAYMENT_PENDING : TRIP_PLACED);
            ride.put("ride_status", ride.get("order_status_name"));
            for (String f : new String[]{"rider_name", "driverPhoneNo", "rider_profile", "vehicle_number", "driver_reached_time",
                    "rider_camein_time", "rider_latitude", "rider_longitude", "driver_pickup_time", "cancelled_desc"}) {
                ride.putIfAbsent(f, "");
            }
            ride.put("vehicle_name", r.str("vehicle_type"));
            ride.put("vehicle_model", r.str("vehicle_type"));
            ride.put("drop_address", r.str("drop_address"));
            ride.put("drvier_dropoff_time", NO_DATE);
            ride.put("future_delivery_date", dateOrNone(r.str("future_delivery_date")));
            ride.put("ratings", new ArrayList<>());
            s.rides.add(ride);
            return Store.reply(200, "Ride booked", "ride_id", ride.get("ride_id"), "driverkm", new ArrayList<>(), "is_blocked", 0, "is_verify_mobile_no", 1);
        });
        // get_ride_details (JSON ride_id) and view_order_details (form ride_id): the ride with its
        // status code; view_order_details_bike (order_id): a bike order as stored.
        BackendServer.Endpoint rideDetails = (r, s) -> {
            Map<String, Object> ride = Store.find(s.rides, "ride_id", r.str("ride_id").isEmpty() ? r.str("order_id") : r.str("ride_id"));
            if (ride == null) {
                return Store.reply(201, "Ride not found", "Result", new ArrayList<>());
            }
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(withPaymentState(ride));
            return Store.reply(200, "Ride details", "Result", one, "result", one, "data", one);
        };
        b.on("get_ride_details", rideDetails);
        b.on("view_order_details", rideDetails);
        b.on("view_order_details_bike", rideDetails);
        // cancelRide: only a ride no driver has taken (code "0" or "12") can be cancelled; a wallet
        // payment is refunded.
        b.on("cancelRide", (r, s) -> {
            Map<String, Object> ride = Store.find(s.rides, "ride_id", r.str("booking_id"));
            if (ride == null) {
                return Store.reply(201, "Ride not found");
            }
            String code = Store.text(ride.get("order_status"));
            if (!TAXI_NEW.equals(code) && !"12".equals(code)) {
                return Store.reply(201, "Ride can no longer be cancelled");
            }
            ride.put("order_status", TAXI_CANCELLED);
            ride.put("order_status_name", TRIP_CANCELLED);
            ride.put("ride_status", TRIP_CANCELLED);
            ride.put("cancelled_desc", r.str("cancel_desc"));
            ride.put("cancelled_date", Store.now());
            if ("wallet".equals(OrderApi.kind(Store.text(ride.get("payment_method"))))) {
                s.walletEntry(Store.text(ride.get("user_id")), Store.toDouble(ride.get("total_amount")), "Credit", "Success",
                        Store.text(ride.get("ride_id"))).put("is_refunded", 1);
            }
            return Store.reply(200, "Ride cancelled", "msg", "Ride cancelled");
        });
        b.on("bookingHistoryByUserId", (r, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ride : OrderApi.ofUser(s, s.rides, userOf(r, s, "customer_id"))) {
                if ("taxi".equals(ride.get("kind"))) {
                    // The history lists the status by name.
                    Map<String, Object> row = new LinkedHashMap<>(ride);
                    row.put("order_status", ride.get("order_status_name"));
                    list.add(row);
                }
            }
            int size = r.str("totalrecord").isEmpty() ? 10 : (int) r.num("totalrecord");
            return Store.reply(200, list.isEmpty() ? "No rides yet" : "Rides", "data", RestaurantApi.page(list, r.str("skip"), size));
        });
        b.on("customer_review_rider", (r, s) -> {
            Map<String, Object> ride = Store.find(s.rides, "ride_id", r.str("ride_id"));
            if (ride == null) {
                return Store.reply(201, "Ride not found");
            }
            ride.put("rider_rating", r.num("rating"));
            ride.put("rider_review", r.str("description"));
            // The ride's details list the driver rating, which the rating sheet then shows read-only.
            Map<String, Object> rating = mapOf("rating_id", s.newId(), "order_id", ride.get("ride_id"), "user_id", ride.get("user_id"),
                    "driver_id", r.str("driver_id"), "rating", r.str("rating"), "description", r.str("description"), "type", "driver",
                    "created_at", Store.now());
            @SuppressWarnings("unchecked")
            List<Object> ratings = ride.get("ratings") instanceof List ? (List<Object>) ride.get("ratings") : new ArrayList<>();
            ratings.add(rating);
            ride.put("ratings", ratings);
            return Store.reply(200, "Thank you for rating");
        });
        // orderlocationcompare: whether pickup (and drop, when sent) lie in the same served zone.
        b.on("orderlocationcompare", (r, s) -> {
            Map<String, Object> from = s.zoneAt(r.num("pickup_latitude"), r.num("pickup_longitude"));
            boolean hasDrop = r.fields.containsKey("delivery_latitude");
            Map<String, Object> to = hasDrop ? s.zoneAt(r.num("delivery_latitude"), r.num("delivery_longitude")) : from;
            boolean same = from != null && from == to;
            // A served request answers 200 either way; issamezone / isvalidaddress carry the result.
            return Store.reply(200, same ? "Same zone" : "Location is outside our service area", "issamezone", same ? 1 : 0,
                    "isvalidaddress", same ? 1 : 0, "item", mapOf("gst_percentage", from == null ? "" : Store.text(from.get("taxi_gst_percentage"))),
                    "zone_id", from == null ? "" : Store.text(from.get("zone_id")));
        });

        // The directions call (Google's URL, sent here by the backend setting): a straight route
        // between origin and destination ("lat,lng"), timed at the zone's speed.
        b.on("maps/api/directions/json", (r, s) -> directions(s, r.str("origin"), r.str("destination")));

        // Bike taxi.
        b.on("place_order_bike", (r, s) -> {
            String userId = userOf(r, s, "user_id");
            if (s.user(userId) == null) {
                return Store.reply(201, "User not found");
            }
            Map<String, Object> refused = OrderApi.unverified(s.user(userId));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> ride = newRide(s, r, userId, "bike");
            ride.put("future_delivery_date", dateOrNone(r.str("future_delivery_date")));
            unassigned(ride);
            // The bill as the details page lists it: no discount and no adjustment yet.
            ride.put("notes", r.str("notes"));
            ride.put("cancelled_desc", "");
            ride.put("discount", "0");
            ride.put("adjustment_sign", "0");
            ride.put("adjustment_amount", "0.00");
            ride.put("adjustment_desc", "");
            ride.put("gst_adjustment", "0");
            // The app sends the fare less GST as total_amount and the GST apart: the trip costs both.
            ride.put("total_amount", Store.money(r.num("total_amount") + r.num("gst_total_amount")));
            ride.put("total_amount_before_adj", ride.get("total_amount"));
            ride.put("gst_total_amount_before_adj", r.str("gst_total_amount"));
            ride.put("razor_pay_order_id", r.str("transaction_id"));
            if (!OrderApi.pay(s, ride)) {
                return Store.reply(201, "Not enough money in the wallet");
            }
            // A paid or cash ride is a placed trip; an online one waits for its payment.
            if (OrderApi.PLACED.equals(ride.get("order_status"))) {
                ride.put("order_status", TRIP_PLACED);
            }
            s.rides.add(withPaymentState(ride));
            return Store.reply(200, "Ride booked", "order_id", ride.get("order_id"), "Result", ride.get("order_id"), "status", ride.get("order_status"));
        });
        b.on("order_list_bike", (r, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ride : OrderApi.ofUser(s, s.rides, userOf(r, s, "user_id"))) {
                if ("bike".equals(ride.get("kind"))) {
                    list.add(ride);
                }
            }
            return Store.reply(200, list.isEmpty() ? "No rides yet" : "Rides", "Result", dayPage(list, r));
        });
        b.on("get_bikeorder_status", (r, s) -> {
            Map<String, Object> ride = Store.find(s.rides, "order_id", r.str("orderid"));
            return ride == null ? Store.reply(201, "Not Found", "status", "Not Found", "statusCode", 200, "message", "Not Found") : paymentStatus(ride);
        });

        // Car rental: providers of the zone with their vehicles; bookings priced per day or hour.
        b.on("rental_vehicle_details", (r, s) -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> rest : s.restaurants) {
                if (r.str("zone_id").equals(Store.text(rest.get("zone_id"))) && rest.get("rental_vehicles") instanceof List) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("restaurant_id", (int) Store.toDouble(rest.get("restaurant_id")));
                    m.put("restaurant_name", rest.get("name"));
                    m.put("is_rental_available", 1);
                    m.put("gst_percentage", Store.text(rest.get("gst_percentage")));
                    m.put("rental_vehicles", rest.get("rental_vehicles"));
                    // The rider's documents on file: those sent with an earlier rental, else none.
                    String onFile = "";
                    Map<String, Object> u = s.caller(r);
                    for (Map<String, Object> earlier : u == null ? new ArrayList<Map<String, Object>>() : s.rentals) {
                        if (u.get("user_id").equals(earlier.get("user_id")) && Store.toDouble(earlier.get("documents")) > 0) {
                            onFile = "rental_documents/" + earlier.get("order_id");
                        }
                    }
                    Map<String, Object> docs = new LinkedHashMap<>();
                    docs.put("aadhar", onFile);
                    docs.put("license", onFile);
                    m.put("customer_documets", docs);
                    result.add(m);
                }
            }
            return Store.reply(result.isEmpty() ? 201 : 200, result.isEmpty() ? "No rentals in this zone" : "Rental vehicles", "result", result);
        });
        b.on("place_order_rental", (r, s) -> {
            String userId = userOf(r, s, "user_id");
            Map<String, Object> rest = s.restaurant(r.str("restaurant_id"));
            if (s.user(userId) == null || rest == null) {
                return Store.reply(201, "User or provider not found");
            }
            Map<String, Object> refused = OrderApi.unverified(s.user(userId));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> vehicle = null;
            if (rest.get("rental_vehicles") instanceof List) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> vehicles = (List<Map<String, Object>>) rest.get("rental_vehicles");
                // The app sends the vehicle's id as vehicle_type.
                vehicle = Store.find(vehicles, "id", r.str("vehicle_type"));
                if (vehicle == null) {
                    vehicle = Store.find(vehicles, "vehicle_type", r.str("vehicle_type"));
                }
            }
            if (vehicle == null) {
                return Store.reply(201, "Vehicle not available");
            }
            boolean byDay = r.str("booking_type").toLowerCase(Locale.ROOT).contains("day");
            boolean withDriver = r.str("driving_type").toLowerCase(Locale.ROOT).contains("active")
                    || r.str("driving_type").toLowerCase(Locale.ROOT).contains("driver");
            double units = Math.max(1, r.num("no_of_bookingdays"));
            // The vehicle's rate per day or hour, plus the driver's rate as the delivery fee when one
            // is booked; GST is charged on both.
            double subTotal = Store.toDouble(vehicle.get(byDay ? "per_day" : "per_hour")) * units;
            double driverFee = withDriver ? Store.toDouble(vehicle.get(byDay ? "driver_per_day" : "driver_per_hour")) * units : 0;
            double gst = (subTotal + driverFee) * Store.toDouble(rest.get("gst_percentage")) / 100.0;
            Map<String, Object> booking = newRide(s, r, userId, "rental");
            // The notes as sent, empty when none, the provider's pickup point, no driver and no
            // adjustment yet: the booking's detail page reads each of these as text.
            booking.put("notes", r.str("notes"));
            booking.put("restaurant_name", rest.get("name"));
            booking.put("restaurant_address", rest.get("full_address"));
            booking.put("restaurant_latitude", rest.get("latitude"));
            booking.put("restaurant_longitude", rest.get("longitude"));
            booking.put("restaurant_primary_phone_no", rest.get("phone"));
            for (String f : new String[]{"active_rider_name", "active_rider_phone", "adjustment_amount", "adjustment_desc", "cancelled_desc"}) {
                booking.put(f, "");
            }
            booking.put("adjustment_sign", "0");
            // The day the app sends ("yyyy-MM-dd") is kept as a date-time, as the pages read it.
            if (Store.text(booking.get("booking_date")).length() == 10) {
                booking.put("booking_date", booking.get("booking_date") + " 00:00:00");
            }
            booking.put("sub_total", Store.money(subTotal));
            booking.put("gst_total_amount", Store.money(gst));
            booking.put("delivery_fee", Store.money(driverFee));
            booking.put("total_amount", Store.money(subTotal + driverFee + gst));
            booking.put("documents", r.files.size());
            unassigned(booking);
            if (!OrderApi.pay(s, booking)) {
                return Store.reply(201, "Not enough money in the wallet");
            }
            if (OrderApi.PLACED.equals(booking.get("order_status"))) {
                booking.put("order_status", TRIP_PLACED);
            }
            booking.put("razor_pay_order_id", r.str("transaction_id"));
            s.rentals.add(withPaymentState(booking));
            return Store.reply(200, "Booking placed", "Result", booking.get("order_id"), "status", booking.get("order_status"),
                    "t_amount", booking.get("total_amount"), "org_price", booking.get("sub_total"), "is_blocked", 0, "is_verify_mobile_no", 1,
                    "isDuplicateOrder", 0, "isOrderScheduledErr", 0);
        });
        b.on("order_list_rental", (r, s) -> {
            List<Map<String, Object>> list = OrderApi.ofUser(s, s.rentals, userOf(r, s, "user_id"));
            return Store.reply(200, list.isEmpty() ? "No bookings yet" : "Bookings", "Result", dayPage(list, r),
                    "onlineInprogressPaymentCnt", 0);
        });
        b.on("view_order_details_rental_customer", (r, s) -> {
            Map<String, Object> booking = Store.find(s.rentals, "order_id", r.str("order_id"));
            if (booking == null) {
                return Store.reply(201, "Booking not found", "Result", new ArrayList<>());
            }
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(withPaymentState(booking));
            return Store.reply(200, "Booking details", "Result", one, "result", one);
        });
    }
}
