/*
 * Part of the backend stand-in (see LemonBackend): the taxi API, which also serves the app's
 * configuration, and the ride places. Car types, drivers, promo codes, cancel reasons and the place
 * catalogue come from the seed's "taxi" key; orders, fare checks and each user's places are kept there.
 * Google's places (the outside place search, which these machines lack) are the seed's
 * "google_places": a search with a session id also lists them without coordinates, as Google's
 * autocomplete does, and v1/places/google/place_details gives one with its coordinates.
 * An order carries "rated" only once it is rated (the app reads a missing value as not rated yet).
 */
package backend;

import backend.LemonBackend.Call;
import backend.LemonBackend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registers the taxi and place routes on the backend, all of them reading or writing the one
 * shared state object, with most writes made while holding a lock on it. Fares come from the
 * seed's car types and peak factor over great-circle distance, promo codes then lower the cash
 * part, and place names come from the nearest seed place within 2 km. New orders get a sequential
 * id and the nearest driver of their car type within 5 km.
 */
final class TaxiRoutes {

    private static final String BASE = "/taxi/api/";
    /** Statuses of Order.Status that count as active: pending, accepted, arrived, picked, pending matching/trip create. */
    private static final List<Integer> ACTIVE = Arrays.asList(1, 2, 5, 6, 8, 19);
    private static final double NEARBY_KM = 5.0;
    /** CarType.Type.SHARE. */
    private static final int SHARE = 11;

    private TaxiRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        b.on("GET", BASE + "v1/app_configs", call -> Reply.ok(b.state.getAsJsonObject("app_config")));

        b.on("GET", BASE + "v1/car_types", call -> Reply.ok(taxi(s).getAsJsonArray("car_types")));

        b.on("POST", BASE + "v2/drivers/nearby", call -> {
            JsonObject q = call.json();
            double lat = q.get("latitude").getAsDouble(), lng = q.get("longitude").getAsDouble();
            int carType = q.get("car_type_id").getAsInt();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : taxi(s).getAsJsonArray("drivers")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("car_type_id").getAsInt() == carType
                        && km(lat, lng, d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble()) <= NEARBY_KM) {
                    found.add(location(d));
                }
            }
            found.sort((x, y) -> Double.compare(
                    km(lat, lng, x.get("latitude").getAsDouble(), x.get("longitude").getAsDouble()),
                    km(lat, lng, y.get("latitude").getAsDouble(), y.get("longitude").getAsDouble())));
            JsonObject out = new JsonObject();
            JsonArray drivers = new JsonArray();
            found.forEach(drivers::add);
            out.add("drivers", drivers);
            out.add("peak_factor", taxi(s).get("peak_factor"));
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/drivers/details/{}", call -> {
            JsonObject d = driver(s, call.params.get(0));
            if (d == null) return Reply.error(404, "Driver not found");
            JsonObject out = d.deepCopy();
            for (String k : new String[]{"driver_id", "car_type_id", "latitude", "longitude", "bearing"}) out.remove(k);
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/drivers/location/{}", call -> {
            JsonObject d = driver(s, call.params.get(0));
            return d == null ? Reply.error(404, "Driver not found") : Reply.ok(location(d));
        });

        b.on("GET", BASE + "v1/maps/reverse", call -> {
            double lat = Double.parseDouble(call.query.get("lat")), lng = Double.parseDouble(call.query.get("lng"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : taxi(s).getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                double d = km(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("name", nearest != null && best <= 2.0 ? nearest.get("display_name").getAsString()
                    : String.format(Locale.US, "%.4f, %.4f", lat, lng));
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/orders/check", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Unauthorized");
            JsonObject q = call.json();
            JsonObject fare = fare(s, q);
            if (fare == null) return Reply.error(422, "Unknown car type");
            synchronized (s) {
                JsonObject checks = taxi(s).getAsJsonObject("order_checks");
                String id = "C" + (checks.size() + 1);
                fare.addProperty("order_check_id", id);
                fare.addProperty("user_id", user.get("user_id").getAsString());
                checks.add(id, fare);
                return Reply.ok(fare);
            }
        });

        b.on("GET", BASE + "v1/promo_codes", call -> {
            if (IdentityRoutes.userOf(s, call) == null) return Reply.error(401, "Unauthorized");
            String checkId = call.query.get("order_check_id");
            JsonObject check = checkId == null ? null : taxi(s).getAsJsonObject("order_checks").getAsJsonObject(checkId);
            if (check == null) return Reply.error(422, "Check the order price first");
            JsonObject promo = promo(s, call.query.get("promo_code"));
            if (promo == null) return Reply.error(422, "Invalid promo code");
            JsonObject out = check.deepCopy();
            applyPromo(out, promo);
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/orders", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Unauthorized");
            JsonObject q = call.json();
            String userId = user.get("user_id").getAsString();
            synchronized (s) {
                for (JsonObject o : orders(s)) {
                    if (o.get("user_id").getAsString().equals(userId) && ACTIVE.contains(o.get("status_id").getAsInt())) {
                        return Reply.error(422, "You already have an active order");
                    }
                }
                JsonObject fare = fare(s, q);
                if (fare == null) return Reply.error(422, "Unknown car type");
                String code = q.has("promo_code") && !q.get("promo_code").isJsonNull() ? q.get("promo_code").getAsString() : null;
                if (code != null) {
                    JsonObject promo = promo(s, code);
                    if (promo == null) return Reply.error(422, "Invalid promo code");
                    applyPromo(fare, promo);
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"pick_up_latitude", "pick_up_longitude", "drop_off_latitude", "drop_off_longitude",
                        "car_type_id", "driver_note", "order_type", "referral_order_id"}) {
                    if (q.has(k)) o.add(k, q.get(k));
                }
                if (!o.has("order_type") || o.get("order_type").isJsonNull()) o.addProperty("order_type", 0);
                for (String k : new String[]{"distance_km", "price", "paid_cash", "paid_balance", "paid_promo", "peak_rate", "route_ref"}) {
                    o.add(k, fare.get(k));
                }
                o.addProperty("user_id", userId);
                if (fare.has("end_address")) o.add("to_address", fare.get("end_address"));
                o.add("from_address", reverseName(s, q.get("pick_up_latitude").getAsDouble(), q.get("pick_up_longitude").getAsDouble()));
                return Reply.ok(open(s, o));
            }
        });

        b.on("GET", BASE + "v1/orders/current", call -> userOrders(s, call, o -> ACTIVE.contains(o.get("status_id").getAsInt())));

        b.on("GET", BASE + "v1/orders/not_rated", call -> userOrders(s, call,
                o -> o.get("status_id").getAsInt() == 7 && !o.has("rated")));

        b.on("GET", BASE + "v1/orders", call -> {
            String active = call.query.get("active");
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            int page = Integer.parseInt(call.query.getOrDefault("page_number", "0"));
            Reply all = userOrders(s, call, o -> active == null
                    || Boolean.parseBoolean(active) == ACTIVE.contains(o.get("status_id").getAsInt()));
            if (all.status != 200) return all;
            JsonArray list = (JsonArray) all.body, out = new JsonArray();
            for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) out.add(list.get(i));
            return Reply.ok(out);
        });

        // Anyone holding the order id may read it: that is how a shared ride link is opened.
        b.on("GET", BASE + "v1/orders/find/{}", call -> {
            if (IdentityRoutes.userOf(s, call) == null) return Reply.error(401, "Unauthorized");
            JsonObject o = order(s, call.params.get(0));
            return o == null ? Reply.error(404, "Order not found") : Reply.ok(withCarType(s, o));
        });

        b.on("GET", BASE + "v1/cancel_reasons/{}", call -> {
            JsonObject o = ownOrder(s, call);
            if (o == null) return Reply.error(404, "Order not found");
            String group = o.get("status_id").getAsInt() == 1 ? "before_accept" : "after_accept";
            JsonArray out = new JsonArray();
            for (JsonElement e : taxi(s).getAsJsonArray("cancel_reasons")) {
                if (e.getAsJsonObject().get("group_key").getAsString().equals(group)) out.add(e);
            }
            return Reply.ok(out);
        });

        b.on("PUT", BASE + "v1/orders/cancel/{}", call -> {
            synchronized (s) {
                JsonObject o = ownOrder(s, call);
                if (o == null) return Reply.error(404, "Order not found");
                int status = o.get("status_id").getAsInt();
                if (!ACTIVE.contains(status)) return Reply.error(422, "The order can no longer be canceled");
                JsonElement reason = call.json().get("cancel_reason_id");
                boolean known = false;
                for (JsonElement e : taxi(s).getAsJsonArray("cancel_reasons")) {
                    known |= reason != null && !reason.isJsonNull()
                            && e.getAsJsonObject().get("reason_id").getAsInt() == reason.getAsInt();
                }
                if (!known) return Reply.error(422, "Choose a cancel reason");
                o.addProperty("status_id", status == 1 || status == 8 || status == 19 ? 16 : 18);
                o.add("cancel_reason_id", reason);
                o.addProperty("updated_at", now());
                return new Reply(200, null);
            }
        });

        // Sends the same ride out again as a new pending order.
        b.on("PUT", BASE + "v1/orders/re_dispatch/{}", call -> {
            synchronized (s) {
                JsonObject o = ownOrder(s, call);
                if (o == null) return Reply.error(404, "Order not found");
                if (ACTIVE.contains(o.get("status_id").getAsInt())) return Reply.error(422, "The order is still active");
                JsonObject copy = o.deepCopy();
                for (String k : new String[]{"order_id", "status_id", "driver_id", "current_driver_id", "accepted_at", "cancel_reason_id",
                        "rated", "rated_at", "rating"}) copy.remove(k);
                return Reply.ok(open(s, copy));
            }
        });

        b.on("POST", BASE + "v1/orders/rating", call -> {
            JsonObject q = call.json();
            synchronized (s) {
                JsonObject user = IdentityRoutes.userOf(s, call);
                if (user == null) return Reply.error(401, "Unauthorized");
                JsonObject o = order(s, q.get("order_id").getAsString());
                if (o == null || !o.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                    return Reply.error(404, "Order not found");
                }
                if (o.get("status_id").getAsInt() != 7 || o.has("rated")) return Reply.error(422, "The order can't be rated");
                int rating = q.has("rating") && !q.get("rating").isJsonNull() ? q.get("rating").getAsInt() : 0;
                if (rating < 1 || rating > 5) return Reply.error(422, "Rating must be between 1 and 5");
                o.addProperty("rated", true);
                o.addProperty("rated_at", now());
                o.addProperty("rating", rating);
                if (q.has("comment")) o.add("rating_comment", q.get("comment"));
                JsonObject d = driver(s, o.get("driver_id").getAsString());
                int count = d.get("rating_count").getAsInt();
                double avg = (d.get("avg_rating").getAsDouble() * count + rating) / (count + 1);
                d.addProperty("rating_count", count + 1);
                d.addProperty("avg_rating", Math.round(avg * 100) / 100.0);
                return new Reply(200, null);
            }
        });

        registerPlaces(b, s);
    }

    private static void registerPlaces(LemonBackend b, JsonObject s) {
        b.on("GET", BASE + "v1/places", call -> {
            JsonObject mine = userPlaces(s, call);
            if (mine == null) return Reply.error(401, "Unauthorized");
            JsonObject out = new JsonObject();
            out.add("favorite_places", mine.get("favorite_places"));
            out.add("recent_places", mine.get("recent_places"));
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/places/search", call -> {
            String keyword = call.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonElement e : taxi(s).getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (!keyword.isEmpty() && p.get("display_name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    JsonObject item = p.deepCopy();
                    item.addProperty("source", "osm");
                    out.add(item);
                }
            }
            for (JsonElement e : taxi(s).getAsJsonArray("google_places")) {
                JsonObject p = e.getAsJsonObject();
                if (call.query.containsKey("session_id") && !keyword.isEmpty()
                        && p.get("display_name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("osm_id", 0);
                    item.add("google_place_id", p.get("google_place_id"));
                    item.add("display_name", p.get("display_name"));
                    item.addProperty("source", "google_place");
                    out.add(item);
                }
            }
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/places/google/place_details", call -> {
            if (!call.query.containsKey("session_id")) return Reply.error(400, "No session");
            for (JsonElement e : taxi(s).getAsJsonArray("google_places")) {
                if (e.getAsJsonObject().get("google_place_id").getAsString().equals(call.query.get("place_id"))) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("osm_id", 0);
                    p.addProperty("source", "google_place");
                    return Reply.ok(p);
                }
            }
            return Reply.error(404, "Place not found");
        });

        b.on("POST", BASE + "v1/places/history_places", call -> {
            synchronized (s) {
                JsonObject mine = userPlaces(s, call);
                if (mine == null) return Reply.error(401, "Unauthorized");
                long osmId = call.json().get("osm_id").getAsLong();
                JsonObject place = null;
                for (JsonElement e : taxi(s).getAsJsonArray("places")) {
                    if (e.getAsJsonObject().get("osm_id").getAsLong() == osmId) place = e.getAsJsonObject().deepCopy();
                }
                if (place == null) return Reply.error(404, "Place not found");
                JsonArray recents = mine.getAsJsonArray("recent_places");
                for (int i = recents.size() - 1; i >= 0; i--) {
                    if (recents.get(i).getAsJsonObject().get("osm_id").getAsLong() == osmId) recents.remove(i);
                }
                place.addProperty("place_history_id", "H" + osmId);
                recents.add(place);
                return new Reply(200, null);
            }
        });

        b.on("POST", BASE + "v1/places/favorite_places", call -> {
            synchronized (s) {
                JsonObject mine = userPlaces(s, call);
                if (mine == null) return Reply.error(401, "Unauthorized");
                JsonElement historyId = call.json().get("place_history_id");
                for (JsonElement e : mine.getAsJsonArray("recent_places")) {
                    JsonObject p = e.getAsJsonObject();
                    if (historyId != null && p.get("place_history_id").getAsString().equals(historyId.getAsString())) {
                        JsonObject fav = p.deepCopy();
                        fav.addProperty("favorite_osm_id", "F" + p.get("osm_id").getAsLong());
                        fav.add("favorite_name", p.get("display_name"));
                        mine.getAsJsonArray("favorite_places").add(fav);
                        return new Reply(200, null);
                    }
                }
                return Reply.error(404, "Place not found");
            }
        });

        // A favourite pinned on the map: named by the user, placed at the coordinates (osm id 0: no OSM place).
        b.on("POST", BASE + "v1/places/add_favorite_with_coordinates", call -> {
            synchronized (s) {
                JsonObject mine = userPlaces(s, call);
                if (mine == null) return Reply.error(401, "Unauthorized");
                JsonObject q = call.json();
                double lat = q.get("latitude").getAsDouble(), lng = q.get("longitude").getAsDouble();
                JsonArray favs = mine.getAsJsonArray("favorite_places");
                JsonObject fav = new JsonObject();
                fav.addProperty("osm_id", 0);
                fav.addProperty("latitude", String.format(Locale.US, "%.6f", lat));
                fav.addProperty("longitude", String.format(Locale.US, "%.6f", lng));
                fav.add("display_name", reverseName(s, lat, lng));
                fav.addProperty("favorite_osm_id", "P" + (favs.size() + 1));
                fav.add("favorite_name", q.get("favorite_name"));
                favs.add(fav);
                return Reply.ok(fav);
            }
        });

        b.on("PUT", BASE + "v1/places/favorite_places/remove", call -> {
            synchronized (s) {
                JsonObject mine = userPlaces(s, call);
                if (mine == null) return Reply.error(401, "Unauthorized");
                JsonElement favId = call.json().get("favorite_osm_id");
                JsonArray favs = mine.getAsJsonArray("favorite_places");
                for (int i = 0; i < favs.size(); i++) {
                    if (favId != null && favs.get(i).getAsJsonObject().get("favorite_osm_id").getAsString().equals(favId.getAsString())) {
                        favs.remove(i);
                        return new Reply(200, null);
                    }
                }
                return Reply.error(404, "Place not found");
            }
        });
    }

    // --- orders

    private interface Filter {
        boolean keep(JsonObject order);
    }

    private static JsonObject taxi(JsonObject s) {
        return s.getAsJsonObject("taxi");
    }

    private static List<JsonObject> orders(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : taxi(s).getAsJsonArray("orders")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject order(JsonObject s, String id) {
        for (JsonObject o : orders(s)) {
            if (o.get("order_id").getAsString().equals(id)) return o;
        }
        return null;
    }

    private static JsonObject ownOrder(JsonObject s, Call call) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        JsonObject o = order(s, call.params.get(0));
        return user == null || o == null || !o.get("user_id").getAsString().equals(user.get("user_id").getAsString()) ? null : o;
    }

    /** The user's orders that pass the filter, newest first. */
    private static Reply userOrders(JsonObject s, Call call, Filter filter) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        if (user == null) return Reply.error(401, "Unauthorized");
        JsonArray out = new JsonArray();
        synchronized (s) {
            List<JsonObject> all = orders(s);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i);
                if (o.get("user_id").getAsString().equals(user.get("user_id").getAsString()) && filter.keep(o)) {
                    out.add(withCarType(s, o));
                }
            }
        }
        return Reply.ok(out);
    }

    /**
     * Stores a new pending order, offered to the nearest free driver of its car type; a shared ride
     * (car type 11) first waits for riders to match (pending matching).
     */
    private static JsonObject open(JsonObject s, JsonObject o) {
        o.addProperty("order_id", String.valueOf(1001 + taxi(s).getAsJsonArray("orders").size()));
        o.addProperty("status_id", o.get("car_type_id").getAsInt() == SHARE ? 8 : 1);
        o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        JsonObject nearest = null;
        double best = NEARBY_KM;
        for (JsonElement e : taxi(s).getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            double km = km(o.get("pick_up_latitude").getAsDouble(), o.get("pick_up_longitude").getAsDouble(),
                    d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble());
            if (d.get("car_type_id").getAsInt() == o.get("car_type_id").getAsInt() && km <= best) {
                best = km;
                nearest = d;
            }
        }
        if (nearest != null) o.add("current_driver_id", nearest.get("driver_id"));
        taxi(s).getAsJsonArray("orders").add(o);
        return withCarType(s, o);
    }

    private static JsonObject withCarType(JsonObject s, JsonObject o) {
        JsonObject out = o.deepCopy();
        for (JsonElement e : taxi(s).getAsJsonArray("car_types")) {
            if (e.getAsJsonObject().get("id").getAsInt() == o.get("car_type_id").getAsInt()) out.add("car_type", e);
        }
        return out;
    }

    /**
     * The fare of a ride: the car type's base fare plus its price per km over the straight-line
     * distance, times the peak factor, in whole pounds, paid in cash. Null for an unknown car type.
     */
    private static JsonObject fare(JsonObject s, JsonObject q) {
        JsonObject carType = null;
        for (JsonElement e : taxi(s).getAsJsonArray("car_types")) {
            if (q.has("car_type_id") && !q.get("car_type_id").isJsonNull()
                    && e.getAsJsonObject().get("id").getAsInt() == q.get("car_type_id").getAsInt()) carType = e.getAsJsonObject();
        }
        if (carType == null) return null;
        double lat1 = q.get("pick_up_latitude").getAsDouble(), lng1 = q.get("pick_up_longitude").getAsDouble();
        boolean open = !q.has("drop_off_latitude") || q.get("drop_off_latitude").isJsonNull();
        double distance = open ? 0 : km(lat1, lng1, q.get("drop_off_latitude").getAsDouble(), q.get("drop_off_longitude").getAsDouble());
        double peak = taxi(s).get("peak_factor").getAsDouble();
        BigDecimal price = BigDecimal.valueOf((carType.get("base_fare").getAsDouble() + carType.get("per_km").getAsDouble() * distance) * peak)
                .setScale(0, RoundingMode.HALF_UP);
        JsonObject out = new JsonObject();
        out.addProperty("distance_km", BigDecimal.valueOf(distance).setScale(2, RoundingMode.HALF_UP).doubleValue());
        out.addProperty("duration", (int) Math.ceil(distance * 2));
        out.addProperty("price", price);
        out.addProperty("paid_balance", BigDecimal.ZERO);
        out.addProperty("paid_cash", price);
        out.addProperty("paid_promo", BigDecimal.ZERO);
        out.addProperty("peak_rate", peak);
        out.addProperty("route_ref", open ? polyline(lat1, lng1)
                : polyline(lat1, lng1, q.get("drop_off_latitude").getAsDouble(), q.get("drop_off_longitude").getAsDouble()));
        if (!open) {
            out.add("start_address", reverseName(s, lat1, lng1));
            out.add("end_address", reverseName(s, q.get("drop_off_latitude").getAsDouble(), q.get("drop_off_longitude").getAsDouble()));
        }
        return out;
    }

    /** The route as the app reads it: the points in Google's encoded polyline form (1e-5 degrees, zigzag, 5-bit chunks). */
    private static String polyline(double... latLngs) {
        StringBuilder out = new StringBuilder();
        long[] last = new long[2];
        for (int i = 0; i < latLngs.length; i++) {
            long v = Math.round(latLngs[i] * 1e5), d = v - last[i % 2];
            last[i % 2] = v;
            d = d < 0 ? ~(d << 1) : d << 1;
            while (d >= 0x20) {
                out.append((char) ((0x20 | (d & 0x1f)) + 63));
                d >>= 5;
            }
            out.append((char) (d + 63));
        }
        return out.toString();
    }

    private static JsonObject promo(JsonObject s, String code) {
        for (JsonElement e : taxi(s).getAsJsonArray("promo_codes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Takes the promo's percentage off the price, at most its max discount; the rest is paid in cash. */
    private static void applyPromo(JsonObject fare, JsonObject promo) {
        BigDecimal price = fare.get("price").getAsBigDecimal();
        BigDecimal off = price.multiply(promo.get("percent").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP)
                .min(promo.get("max_discount").getAsBigDecimal());
        fare.addProperty("paid_promo", off);
        fare.addProperty("paid_cash", price.subtract(off).subtract(fare.get("paid_balance").getAsBigDecimal()));
    }

    // --- drivers and places

    private static JsonObject driver(JsonObject s, String id) {
        for (JsonElement e : taxi(s).getAsJsonArray("drivers")) {
            if (e.getAsJsonObject().get("driver_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject location(JsonObject d) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"driver_id", "car_type_id", "latitude", "longitude", "bearing"}) out.add(k, d.get(k));
        return out;
    }

    private static JsonElement reverseName(JsonObject s, double lat, double lng) {
        for (JsonElement e : taxi(s).getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (km(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()) <= 2.0) return p.get("display_name");
        }
        return new com.google.gson.JsonPrimitive(String.format(Locale.US, "%.4f, %.4f", lat, lng));
    }

    private static JsonObject userPlaces(JsonObject s, Call call) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        if (user == null) return null;
        JsonObject all = taxi(s).getAsJsonObject("user_places");
        String id = user.get("user_id").getAsString();
        synchronized (s) {
            if (!all.has(id)) {
                JsonObject mine = new JsonObject();
                mine.add("favorite_places", new JsonArray());
                mine.add("recent_places", new JsonArray());
                all.add(id, mine);
            }
            return all.getAsJsonObject(id);
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
