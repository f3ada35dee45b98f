/*
 * Part of the backend stand-in (see LemonBackend): the food API, shared by the food, home chef and
 * supermarket services (category_id 1, 2, 3). Delivery zones are polygons; a point is covered when
 * it lies inside a zone of the category, and a restaurant delivers there when the point is also
 * within its delivery radius. Order checks price the cart from the seeded items and option values,
 * add a delivery fee by distance, take off a promo code and split the rest between wallet and cash.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import backend.LemonBackend.Call;
import backend.LemonBackend.Reply;

final class FoodRoutes {

    private static final String BASE = "/food/api/";
    /** Order statuses after which an order is no longer active (see the app's Order.Status). */
    private static final int[] FINAL_STATUSES = {3, 4, 5, 8, 9, 10};
    private static final int COMPLETED = 8;
    private static final int CANCELED_BY_CLIENT = 9;

    private FoodRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        for (String key : new String[]{"food_orders", "food_notify_requests"}) {
            if (!s.has(key)) s.add(key, new JsonArray());
        }
        for (String key : new String[]{"food_order_checks", "food_wallets"}) {
            if (!s.has(key)) s.add(key, new JsonObject());
        }

        // ---- zones
        b.on("GET", BASE + "v1/zones", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject z : list(s, "food_zones")) {
                if (z.get("category_id").getAsString().equals(call.query.get("category_id"))) out.add(z);
            }
            return Reply.ok(out);
        });
        b.on("POST", BASE + "v1/zones/notifyme", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            if (!in.has("latitude") || !in.has("longitude")) return Reply.error(400, "Location is required");
            double lat = in.get("latitude").getAsDouble();
            double lng = in.get("longitude").getAsDouble();
            if (zoneAt(s, null, lat, lng) != null) return Reply.error(400, "We already deliver to this location");
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", user.get("user_id").getAsString());
            entry.addProperty("latitude", lat);
            entry.addProperty("longitude", lng);
            synchronized (s) {
                s.getAsJsonArray("food_notify_requests").add(entry);
            }
            return new Reply(200, null);
        });

        // ---- restaurants, menus, items, groups, offers
        b.on("GET", BASE + "v1/restaurants", call -> {
            Map<String, String> q = call.query;
            String search = q.get("search");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : list(s, "food_restaurants")) {
                if (q.containsKey("category_id") && !r.get("category_id").getAsString().equals(q.get("category_id"))) continue;
                if (q.containsKey("status_id") && r.getAsJsonObject("status").get("status_id").getAsInt() != Integer.parseInt(q.get("status_id"))) continue;
                if (search != null && !search.isEmpty() && !matches(r, search)) continue;
                JsonObject shown = restaurantAt(s, r, q);
                if (shown != null) found.add(shown);
            }
            return Reply.ok(page(found, q));
        });
        b.on("GET", BASE + "v1/restaurants/{}", call -> {
            JsonObject r = find(s, "food_restaurants", "restaurant_id", call.params.get(0));
            return r == null ? Reply.error(404, "Restaurant not found") : Reply.ok(r);
        });
        b.on("GET", BASE + "v1/restaurants/{}/categories", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list(s, "food_menu_categories")) {
                if (c.get("restaurant_id").getAsString().equals(call.params.get(0))) out.add(c);
            }
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/restaurants/{}/categories/{}/items", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject i : list(s, "food_items")) {
                if (i.get("restaurant_id").getAsString().equals(call.params.get(0))
                        && i.get("category_id").getAsString().equals(call.params.get(1))) found.add(i);
            }
            return Reply.ok(page(found, call.query));
        });
        b.on("GET", BASE + "v1/items/find/{}", call -> {
            JsonObject i = find(s, "food_items", "item_id", call.params.get(0));
            if (i == null) return Reply.error(404, "Item not found");
            JsonObject out = i.deepCopy();
            out.add("restaurant", find(s, "food_restaurants", "restaurant_id", i.get("restaurant_id").getAsString()));
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/items/{}", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : list(s, "food_items")) {
                if (i.get("restaurant_id").getAsString().equals(call.params.get(0))) out.add(i);
            }
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/groups", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : list(s, "food_groups")) {
                if (!g.get("category_id").getAsString().equals(call.query.get("category_id"))) continue;
                JsonObject shown = groupAt(s, g, call.query);
                // a group with nothing to deliver at this point is left out
                if (shown.getAsJsonArray("restaurants").size() + shown.getAsJsonArray("items").size() > 0) out.add(shown);
            }
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/groups/{}", call -> {
            JsonObject g = find(s, "food_groups", "group_id", call.params.get(0));
            return g == null ? Reply.error(404, "Group not found") : Reply.ok(groupAt(s, g, call.query));
        });
        // item photos named by the items' image_url: a plain placeholder picture
        b.on("GET", "/food/images/{}", call -> {
            for (JsonObject i : list(s, "food_items")) {
                JsonElement url = i.get("image_url");
                if (url != null && !url.isJsonNull() && url.getAsString().endsWith("/food/images/" + call.params.get(0))) {
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics2D g = img.createGraphics();
                    g.setColor(new java.awt.Color(0xF2C94C));
                    g.fillRect(0, 0, 64, 64);
                    g.dispose();
                    return Reply.png(img);
                }
            }
            return Reply.error(404, "No such image");
        });
        b.on("GET", BASE + "v1/offers/{}", call -> {
            JsonObject o = find(s, "food_offers", "id", call.params.get(0));
            return o == null ? Reply.error(404, "Offer not found") : Reply.ok(o);
        });

        // ---- orders
        b.on("POST", BASE + "v1/orders/check", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                Object priced = price(s, user, call.json());
                if (priced instanceof Reply) return (Reply) priced;
                JsonObject check = (JsonObject) priced;
                s.getAsJsonObject("food_order_checks").add(check.get("order_check_id").getAsString(), check);
                return Reply.ok(check);
            }
        });
        b.on("POST", BASE + "v1/promo_codes", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            Map<String, String> form = form(call.body);
            synchronized (s) {
                JsonElement check = s.getAsJsonObject("food_order_checks").get(form.get("order_check_id"));
                if (check == null) return Reply.error(400, "Check the order first");
                JsonObject request = check.getAsJsonObject().getAsJsonObject("request").deepCopy();
                request.addProperty("promo_code", form.get("promo_code"));
                Object priced = price(s, user, request);
                if (priced instanceof Reply) return (Reply) priced;
                JsonObject p = (JsonObject) priced;
                JsonObject out = new JsonObject();
                for (String k : new String[]{"paid_balance", "paid_cash", "paid_promo", "duration", "distance_km", "delivery_price"}) {
                    out.add(k, p.get(k));
                }
                out.add("price", p.get("total_price_after_discount"));
                return Reply.ok(out);
            }
        });
        b.on("POST", BASE + "v1/orders", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                Object priced = price(s, user, call.json());
                if (priced instanceof Reply) return (Reply) priced;
                JsonObject p = (JsonObject) priced;
                JsonObject in = call.json();
                JsonObject restaurant = find(s, "food_restaurants", "restaurant_id", in.get("restaurant_id").getAsString());
                String now = now();
                JsonObject order = new JsonObject();
                String orderId = UUID.randomUUID().toString();
                order.addProperty("order_id", orderId);
                order.addProperty("status_id", 1);
                order.addProperty("user_id", user.get("user_id").getAsString());
                order.add("restaurant_id", restaurant.get("restaurant_id"));
                order.add("restaurant", restaurant);
                order.add("category_id", restaurant.get("category_id"));
                order.addProperty("car_type_id", 1);
                order.add("drop_off_latitude", in.get("drop_off_latitude"));
                order.add("drop_off_longitude", in.get("drop_off_longitude"));
                order.add("pick_up_latitude", restaurant.get("latitude"));
                order.add("pick_up_longitude", restaurant.get("longitude"));
                for (String k : new String[]{"order_price", "delivery_price", "total_price", "paid_cash", "paid_balance",
                        "paid_promo", "order_price_after_discount", "delivery_price_after_discount", "total_price_after_discount",
                        "payment_method_id", "route_ref"}) {
                    order.add(k, p.get(k));
                }
                order.add("promo_code", p.get("promo_code"));
                order.add("user_note", in.get("user_note"));
                order.add("delivery_option", in.get("delivery_option"));
                order.add("order_mobile_number", in.get("order_mobile_number"));
                order.addProperty("rated", false);
                order.addProperty("created_at", now);
                order.addProperty("updated_at", now);
                JsonArray items = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject();
                    line.addProperty("order_id", orderId);
                    line.addProperty("created_at", now);
                    line.addProperty("updated_at", now);
                    items.add(line);
                }
                order.add("orders_items", items);
                BigDecimal paidBalance = p.get("paid_balance").getAsBigDecimal();
                String mobile = user.get("mobile").getAsString();
                s.getAsJsonObject("food_wallets").addProperty(mobile, balance(s, user).subtract(paidBalance));
                s.getAsJsonArray("food_orders").add(order);
                return Reply.ok(order);
            }
        });
        b.on("GET", BASE + "v1/orders/current", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonArray active = new JsonArray();
            JsonArray unrated = new JsonArray();
            synchronized (s) {
                for (JsonObject o : ordersOf(s, user, call.query.get("category_id"))) {
                    int status = o.get("status_id").getAsInt();
                    if (!isFinal(status)) active.add(o);
                    else if (status == COMPLETED && !o.get("rated").getAsBoolean()) unrated.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("active_orders", active);
            out.add("unrated_orders", unrated);
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/orders", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            List<JsonObject> found = new ArrayList<>();
            String active = call.query.get("active");
            synchronized (s) {
                for (JsonObject o : ordersOf(s, user, call.query.get("category_id"))) {
                    if (active != null && Boolean.parseBoolean(active) == isFinal(o.get("status_id").getAsInt())) continue;
                    found.add(0, o); // newest first
                }
            }
            return Reply.ok(page(found, call.query));
        });
        b.on("GET", BASE + "v1/orders/find/{}", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject o = orderOf(s, user, call.params.get(0));
            return o == null ? Reply.error(404, "Order not found") : Reply.ok(o);
        });
        b.on("GET", BASE + "v1/cancel_reasons", call -> Reply.ok(s.getAsJsonArray("food_cancel_reasons")));
        b.on("PUT", BASE + "v1/orders/cancel/{}", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject o = orderOf(s, user, call.params.get(0));
                if (o == null) return Reply.error(404, "Order not found");
                JsonObject in = call.json();
                if (!in.has("reason_id") || find(s, "food_cancel_reasons", "id", in.get("reason_id").getAsString()) == null) {
                    return Reply.error(400, "Choose a cancel reason");
                }
                // only an order the restaurant has not accepted yet can be cancelled
                if (o.get("status_id").getAsInt() > 1) return Reply.error(400, "The order can no longer be cancelled");
                o.addProperty("status_id", CANCELED_BY_CLIENT);
                o.add("cancel_reason_id", in.get("reason_id"));
                o.addProperty("updated_at", now());
                // what was paid from the wallet goes back to it
                s.getAsJsonObject("food_wallets").addProperty(user.get("mobile").getAsString(),
                        balance(s, user).add(o.get("paid_balance").getAsBigDecimal()));
            }
            return new Reply(200, null);
        });
        b.on("POST", BASE + "v1/orders/rating", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            synchronized (s) {
                JsonObject o = in.has("order_id") ? orderOf(s, user, in.get("order_id").getAsString()) : null;
                if (o == null) return Reply.error(404, "Order not found");
                if (o.get("status_id").getAsInt() != COMPLETED) return Reply.error(400, "Only a delivered order can be rated");
                if (o.get("rated").getAsBoolean()) return Reply.error(400, "The order is already rated");
                for (String k : new String[]{"restaurant_rating", "driver_rating"}) {
                    if (!in.has(k) || in.get(k).isJsonNull() || in.get(k).getAsInt() < 1 || in.get(k).getAsInt() > 5) {
                        return Reply.error(400, "Ratings go from 1 to 5");
                    }
                }
                o.addProperty("rated", true);
                o.add("restaurant_rating", in.get("restaurant_rating"));
                o.add("driver_rating", in.get("driver_rating"));
                o.add("rating_note", in.get("note"));
                // the restaurant's rating is the mean of all its ratings
                JsonObject r = find(s, "food_restaurants", "restaurant_id", o.get("restaurant_id").getAsString());
                int count = r.has("rating_count") ? r.get("rating_count").getAsInt() : 0;
                double mean = r.get("rating").isJsonNull() ? 0 : r.get("rating").getAsDouble();
                double updated = (mean * count + in.get("restaurant_rating").getAsInt()) / (count + 1);
                r.addProperty("rating_count", count + 1);
                r.addProperty("rating", Math.round(updated * 10) / 10.0);
            }
            return new Reply(200, null);
        });
        // ---- the driver of an order (assigned by the delivery side, see food_drivers)
        b.on("GET", BASE + "v1/drivers/driver_details/{}", call -> {
            JsonObject driver = driverOf(s, call);
            if (driver == null) return Reply.error(404, "No driver for this order yet");
            JsonObject out = new JsonObject();
            for (String k : new String[]{"full_name", "mobile_number", "profile_image", "car_color", "car_desc", "car_plate"}) {
                out.add(k, driver.get(k));
            }
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/drivers/driver_location/{}", call -> {
            JsonObject driver = driverOf(s, call);
            if (driver == null) return Reply.error(404, "No driver for this order yet");
            JsonObject out = new JsonObject();
            for (String k : new String[]{"latitude", "longitude", "bearing", "car_type_id"}) out.add(k, driver.get(k));
            return Reply.ok(out);
        });
        b.on("GET", BASE + "v1/balances", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject out = new JsonObject();
            synchronized (s) {
                out.addProperty("balance", balance(s, user));
            }
            return Reply.ok(out);
        });
    }

    /** The driver assigned to the caller's order (path parameter), or null. */
    private static JsonObject driverOf(JsonObject s, Call call) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        JsonObject o = user == null ? null : orderOf(s, user, call.params.get(0));
        if (o == null || !o.has("driver_id") || o.get("driver_id").isJsonNull()) return null;
        return find(s, "food_drivers", "driver_id", o.get("driver_id").getAsString());
    }

    // ---- pricing

    /** Prices an order request; gives the check (with the order lines under "lines") or an error Reply. */
    private static Object price(JsonObject s, JsonObject user, JsonObject in) {
        JsonObject restaurant = in.has("restaurant_id") ? find(s, "food_restaurants", "restaurant_id", in.get("restaurant_id").getAsString()) : null;
        if (restaurant == null) return Reply.error(404, "Restaurant not found");
        if (restaurant.getAsJsonObject("status").get("status_id").getAsInt() != 1) return Reply.error(400, "The restaurant is not taking orders now");
        double lat = in.get("drop_off_latitude").getAsDouble();
        double lng = in.get("drop_off_longitude").getAsDouble();
        if (zoneAt(s, restaurant.get("category_id").getAsString(), lat, lng) == null
                || distanceKm(restaurant, lat, lng) > restaurant.get("delivery_radius_km").getAsDouble()) {
            return Reply.error(400, "The restaurant does not deliver to this address");
        }
        JsonArray cart = in.has("items") ? in.getAsJsonArray("items") : new JsonArray();
        if (cart.size() == 0) return Reply.error(400, "The cart is empty");

        BigDecimal orderPrice = BigDecimal.ZERO;
        BigDecimal orderAfterDiscount = BigDecimal.ZERO;
        JsonArray lines = new JsonArray();
        for (JsonElement e : cart) {
            JsonObject c = e.getAsJsonObject();
            if ((!c.has("item_id") || c.get("item_id").isJsonNull()) && c.has("name") && !c.get("name").isJsonNull()
                    && !restaurant.get("has_menu").getAsBoolean()) {
                // a store without a menu takes free-text lines; it prices them when it buys them
                if (c.get("qty").getAsInt() < 1) return Reply.error(400, "Quantity must be at least 1");
                JsonObject lineItem = new JsonObject();
                lineItem.add("restaurant_id", restaurant.get("restaurant_id"));
                for (String k : new String[]{"name", "name_ar", "name_en"}) lineItem.add(k, c.get("name"));
                lineItem.addProperty("price", 0);
                JsonObject line = new JsonObject();
                line.add("item_id", null);
                line.add("item", lineItem);
                line.add("qty", c.get("qty"));
                line.add("option_values", new JsonArray());
                line.addProperty("item_values_price", 0);
                line.addProperty("item_values_price_after_discount", 0);
                lines.add(line);
                continue;
            }
            JsonObject item = !c.has("item_id") || c.get("item_id").isJsonNull() ? null : find(s, "food_items", "item_id", c.get("item_id").getAsString());
            if (item == null || !item.get("restaurant_id").equals(restaurant.get("restaurant_id"))) {
                return Reply.error(400, "An item is no longer on the menu");
            }
            int qty = c.get("qty").getAsInt();
            if (qty < 1) return Reply.error(400, "Quantity must be at least 1");
            Map<String, JsonArray> chosen = new HashMap<>();
            for (JsonElement ov : c.has("option_values") ? c.getAsJsonArray("option_values") : new JsonArray()) {
                chosen.put(ov.getAsJsonObject().get("option_id").getAsString(), ov.getAsJsonObject().getAsJsonArray("values"));
            }
            BigDecimal unit = item.get("price").getAsBigDecimal();
            BigDecimal unitAfter = item.get("price_after_discount").isJsonNull() ? unit : item.get("price_after_discount").getAsBigDecimal();
            JsonArray lineOptions = new JsonArray();
            for (JsonElement oe : item.getAsJsonArray("options")) {
                JsonObject option = oe.getAsJsonObject();
                JsonArray picked = chosen.containsKey(option.get("option_id").getAsString())
                        ? chosen.get(option.get("option_id").getAsString()) : new JsonArray();
                int min = option.get("min").getAsInt();
                int max = option.get("max").getAsInt();
                if (picked.size() < min || (max > 0 && picked.size() > max)) {
                    return Reply.error(400, "Choose " + option.get("name").getAsString() + " for " + item.get("name").getAsString());
                }
                JsonArray lineValues = new JsonArray();
                for (JsonElement pv : picked) {
                    JsonObject value = null;
                    for (JsonElement ve : option.getAsJsonArray("values")) {
                        if (ve.getAsJsonObject().get("value_id").getAsString().equals(pv.getAsString())) value = ve.getAsJsonObject();
                    }
                    if (value == null) return Reply.error(400, "An option is no longer available");
                    unit = unit.add(value.get("price").getAsBigDecimal());
                    unitAfter = unitAfter.add(value.get("price_after_discount").isJsonNull()
                            ? value.get("price").getAsBigDecimal() : value.get("price_after_discount").getAsBigDecimal());
                    JsonObject lv = new JsonObject();
                    lv.add("restaurant_id", restaurant.get("restaurant_id"));
                    lv.add("value_id", value.get("value_id"));
                    lv.add("name", value.get("name"));
                    lv.add("name_ar", value.get("name"));
                    lv.add("name_en", value.get("name"));
                    lv.add("price", value.get("price"));
                    lineValues.add(lv);
                }
                if (picked.size() > 0) {
                    JsonObject lo = new JsonObject();
                    JsonObject opt = new JsonObject();
                    opt.add("restaurant_id", restaurant.get("restaurant_id"));
                    for (String k : new String[]{"option_id", "name", "type", "min", "max"}) opt.add(k, option.get(k));
                    lo.add("option", opt);
                    lo.add("values", lineValues);
                    lineOptions.add(lo);
                }
            }
            orderPrice = orderPrice.add(unit.multiply(BigDecimal.valueOf(qty)));
            orderAfterDiscount = orderAfterDiscount.add(unitAfter.multiply(BigDecimal.valueOf(qty)));
            JsonObject line = new JsonObject();
            line.add("item_id", item.get("item_id"));
            JsonObject lineItem = new JsonObject();
            for (String k : new String[]{"restaurant_id", "category_id", "item_id", "name", "name_ar", "name_en", "price", "descriptions"}) {
                lineItem.add(k, item.get(k));
            }
            line.add("item", lineItem);
            line.addProperty("qty", qty);
            line.add("option_values", lineOptions);
            line.addProperty("item_values_price", unit.subtract(item.get("price").getAsBigDecimal()));
            line.addProperty("item_values_price_after_discount", unitAfter.subtract(
                    item.get("price_after_discount").isJsonNull() ? item.get("price").getAsBigDecimal() : item.get("price_after_discount").getAsBigDecimal()));
            lines.add(line);
        }

        double distance = distanceKm(restaurant, lat, lng);
        BigDecimal delivery = restaurant.get("delivery_price").getAsBigDecimal()
                .add(restaurant.get("delivery_price_per_km").getAsBigDecimal().multiply(BigDecimal.valueOf(distance)))
                .setScale(0, RoundingMode.HALF_UP);
        BigDecimal deliveryAfter = delivery;
        // a delivery offer: free above the restaurant's minimum order price
        JsonElement freeAbove = restaurant.get("delivery_discount_min_order_items_price");
        if (freeAbove != null && !freeAbove.isJsonNull() && orderAfterDiscount.compareTo(freeAbove.getAsBigDecimal()) >= 0) {
            deliveryAfter = BigDecimal.ZERO;
        }
        BigDecimal total = orderPrice.add(delivery);
        BigDecimal totalAfter = orderAfterDiscount.add(deliveryAfter);

        BigDecimal promo = BigDecimal.ZERO;
        String code = in.has("promo_code") && !in.get("promo_code").isJsonNull() ? in.get("promo_code").getAsString() : null;
        if (code != null && !code.isEmpty()) {
            JsonObject p = find(s, "food_promo_codes", "code", code.trim().toUpperCase(Locale.US));
            if (p == null || !p.get("category_id").equals(restaurant.get("category_id"))) return Reply.error(400, "Invalid promo code");
            promo = totalAfter.multiply(p.get("percentage").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP)
                    .min(p.get("max_discount").getAsBigDecimal());
            code = p.get("code").getAsString();
        }
        BigDecimal due = totalAfter.subtract(promo);
        int payment = in.has("payment_method_id") && !in.get("payment_method_id").isJsonNull() ? in.get("payment_method_id").getAsInt() : 2;
        BigDecimal wallet = balance(s, user);
        BigDecimal paidBalance;
        if (payment == 2) {
            paidBalance = BigDecimal.ZERO;
        } else if (payment == 3) {
            if (wallet.compareTo(due) < 0) return Reply.error(400, "Your wallet balance is not enough for this order");
            paidBalance = due;
        } else if (payment == 1) {
            paidBalance = wallet.max(BigDecimal.ZERO).min(due);
        } else {
            return Reply.error(400, "Unknown payment method");
        }

        JsonObject out = new JsonObject();
        out.addProperty("order_check_id", UUID.randomUUID().toString());
        out.addProperty("distance_km", Math.round(distance * 100) / 100.0);
        out.addProperty("duration", (int) Math.round(15 + distance * 3)); // minutes: cooking plus riding
        out.addProperty("order_price", orderPrice);
        out.addProperty("delivery_price", delivery);
        out.addProperty("total_price", total);
        out.addProperty("order_price_after_discount", orderAfterDiscount);
        out.addProperty("delivery_price_after_discount", deliveryAfter);
        out.addProperty("total_price_after_discount", totalAfter);
        out.addProperty("paid_promo", promo);
        out.addProperty("paid_balance", paidBalance);
        out.addProperty("paid_cash", due.subtract(paidBalance));
        out.addProperty("user_balance", wallet);
        out.addProperty("payment_method_id", payment);
        out.addProperty("promo_code", code);
        out.add("route_ref", null);
        JsonObject topup = new JsonObject();
        for (String k : new String[]{"enable_topup_action", "enable_mbok_gateway_topup", "enable_mbok_description_topup",
                "enable_fawry_description_topup", "enable_sbyer_description_topup"}) {
            topup.addProperty(k, false);
        }
        // the bank top-up is offered where the region allows it (app_config)
        JsonElement mbok = s.has("app_config") ? s.getAsJsonObject("app_config").get("mbok_topup_enabled") : null;
        topup.addProperty("enable_mbok_gateway_topup", mbok != null && !mbok.isJsonNull() && mbok.getAsBoolean());
        out.add("topup_methods", topup);
        out.add("request", in);
        out.add("lines", lines);
        return out;
    }

    // ---- coverage

    /** The zone (of the category, or of any when null) whose polygon holds the point, or null. */
    private static JsonObject zoneAt(JsonObject s, String categoryId, double lat, double lng) {
        for (JsonObject z : list(s, "food_zones")) {
            if (categoryId != null && !z.get("category_id").getAsString().equals(categoryId)) continue;
            if (contains(z.getAsJsonArray("points"), lat, lng)) return z;
        }
        return null;
    }

    /** Ray casting: counts the polygon edges that a ray from the point eastwards crosses. */
    private static boolean contains(JsonArray polygon, double lat, double lng) {
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double yi = polygon.get(i).getAsJsonObject().get("lat").getAsDouble();
            double xi = polygon.get(i).getAsJsonObject().get("lng").getAsDouble();
            double yj = polygon.get(j).getAsJsonObject().get("lat").getAsDouble();
            double xj = polygon.get(j).getAsJsonObject().get("lng").getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }

    private static double distanceKm(JsonObject restaurant, double lat, double lng) {
        double lat1 = Math.toRadians(restaurant.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - restaurant.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The restaurant with its distance when it delivers to the query's point (or no point given), else null. */
    private static JsonObject restaurantAt(JsonObject s, JsonObject r, Map<String, String> q) {
        JsonObject out = r.deepCopy();
        if (q.get("latitude") == null || q.get("longitude") == null) return out;
        double lat = Double.parseDouble(q.get("latitude"));
        double lng = Double.parseDouble(q.get("longitude"));
        double d = distanceKm(r, lat, lng);
        if (zoneAt(s, r.get("category_id").getAsString(), lat, lng) == null || d > r.get("delivery_radius_km").getAsDouble()) return null;
        out.addProperty("distance", Math.round(d * 100) / 100.0);
        return out;
    }

    private static JsonObject groupAt(JsonObject s, JsonObject g, Map<String, String> q) {
        JsonObject out = g.deepCopy();
        JsonArray restaurants = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("restaurants_ids")) {
            JsonObject r = find(s, "food_restaurants", "restaurant_id", id.getAsString());
            JsonObject shown = r == null ? null : restaurantAt(s, r, q);
            if (shown != null) restaurants.add(shown);
        }
        JsonArray items = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("items_ids")) {
            JsonObject i = find(s, "food_items", "item_id", id.getAsString());
            if (i == null) continue;
            JsonObject r = find(s, "food_restaurants", "restaurant_id", i.get("restaurant_id").getAsString());
            JsonObject shown = restaurantAt(s, r, q);
            if (shown == null) continue;
            JsonObject item = i.deepCopy();
            item.add("restaurant", shown);
            items.add(item);
        }
        out.add("restaurants", restaurants);
        out.add("items", items);
        return out;
    }

    private static boolean matches(JsonObject r, String search) {
        String needle = search.toLowerCase(Locale.ROOT);
        for (String k : new String[]{"name", "name_ar", "name_en"}) {
            if (r.has(k) && !r.get(k).isJsonNull() && r.get(k).getAsString().toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    // ---- helpers

    private static boolean isFinal(int status) {
        for (int f : FINAL_STATUSES) if (f == status) return true;
        return false;
    }

    private static BigDecimal balance(JsonObject s, JsonObject user) {
        JsonElement b = s.getAsJsonObject("food_wallets").get(user.get("mobile").getAsString());
        return b == null ? BigDecimal.ZERO : b.getAsBigDecimal();
    }

    private static List<JsonObject> ordersOf(JsonObject s, JsonObject user, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(s, "food_orders")) {
            if (!o.get("user_id").equals(user.get("user_id"))) continue;
            if (categoryId != null && !o.get("category_id").getAsString().equals(categoryId)) continue;
            out.add(o);
        }
        return out;
    }

    private static JsonObject orderOf(JsonObject s, JsonObject user, String orderId) {
        for (JsonObject o : ordersOf(s, user, null)) {
            if (o.get("order_id").getAsString().equals(orderId)) return o;
        }
        return null;
    }

    /** page_number counts from 0; without page_size everything is given. */
    private static JsonArray page(List<JsonObject> all, Map<String, String> q) {
        JsonArray out = new JsonArray();
        int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : Integer.MAX_VALUE;
        int number = q.containsKey("page_number") ? Integer.parseInt(q.get("page_number")) : 0;
        long from = (long) size * number;
        for (int i = 0; i < all.size(); i++) {
            if (i >= from && i < from + size) out.add(all.get(i));
        }
        return out;
    }

    private static List<JsonObject> list(JsonObject s, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (s.has(key)) for (JsonElement e : s.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(JsonObject s, String key, String field, String value) {
        for (JsonObject o : list(s, key)) {
            JsonElement v = o.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return o;
        }
        return null;
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> out = new HashMap<>();
        if (body == null) return out;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
