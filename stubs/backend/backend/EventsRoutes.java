/*
 * Part of the backend stand-in (see LemonBackend): the events API. Events, their providers and
 * ticket types come from the seed (state.events, state.event_providers, state.event_ticket_types);
 * bookings and their tickets are kept in state.event_bookings and paid from the user's Lemon wallet
 * (the taxi API's state.balance_transactions, see WalletRoutes: a booking adds a negative
 * transaction). Totals, balances and the tickets still left are worked out on every call. The list
 * of bookings carries no tickets; a booking's tickets come from v1/tickets. A ticket's qr_url is
 * served here: the PNG of the QR code of its ticket id (drawn with ZXing).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.LemonBackend.Reply;

final class EventsRoutes {

    private static final String BASE = "/events/api/";

    private EventsRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        if (!s.has("balance_transactions")) s.add("balance_transactions", new JsonArray());

        b.on("GET", BASE + "v1/events/event_slots/{}", call -> {
            JsonObject event = PlacesRoutes.find(s.getAsJsonArray("events"), "event_id", call.params.get(0));
            if (event == null) return Reply.error(404, "Event not found");
            LocalDate day;
            try {
                day = LocalDate.parse(call.query.getOrDefault("date", ""));
            } catch (DateTimeParseException e) {
                return Reply.error(422, "Invalid date");
            }
            LocalDate first = LocalDate.parse(event.get("event_start_date").getAsString().substring(0, 10));
            LocalDate last = LocalDate.parse(event.get("event_end_date").getAsString().substring(0, 10));
            boolean open = !day.isBefore(first) && !day.isAfter(last) && !day.isBefore(LocalDate.now(ZoneOffset.UTC));
            JsonArray slots = new JsonArray();
            if (open) {
                for (JsonElement t : event.getAsJsonArray("slot_times")) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("slot_id", day + "T" + t.getAsString() + ":00Z");
                    slot.addProperty("slot_time", t.getAsString());
                    slots.add(slot);
                }
            }
            JsonObject out = new JsonObject();
            out.add("slots", slots);
            out.addProperty("available", open);
            out.addProperty("day", day.toString());
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/events/{}", call -> {
            JsonObject event = PlacesRoutes.find(s.getAsJsonArray("events"), "event_id", call.params.get(0));
            if (event == null) return Reply.error(404, "Event not found");
            synchronized (s) {
                return Reply.ok(eventOf(s, event));
            }
        });

        b.on("GET", BASE + "v1/event_ticket_types", call -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("event_ticket_types")) {
                    if (e.getAsJsonObject().get("event_id").getAsString().equals(call.query.get("event_id"))) out.add(ticketTypeOf(s, e.getAsJsonObject()));
                }
            }
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/check_booking", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                // the screen checks as it opens, before any ticket is counted: that shows the balance (total 0)
                Object total = total(s, call.json(), user.get("user_id").getAsString(), true);
                if (total instanceof Reply) return (Reply) total;
                BigDecimal balance = balance(s, user);
                JsonObject out = new JsonObject();
                out.addProperty("user_balance", balance);
                JsonObject topup = new JsonObject();
                topup.addProperty("enable_topup_action", true);
                // the bank top-up is offered where the region allows it (app_config), as for food
                JsonElement mbok = s.has("app_config") ? s.getAsJsonObject("app_config").get("mbok_topup_enabled") : null;
                topup.addProperty("enable_mbok_gateway_topup", mbok != null && !mbok.isJsonNull() && mbok.getAsBoolean());
                topup.addProperty("enable_mbok_description_topup", false);
                topup.addProperty("enable_fawry_description_topup", false);
                topup.addProperty("enable_sbyer_description_topup", false);
                out.add("topup_methods", topup);
                out.addProperty("total_price", (BigDecimal) total);
                out.addProperty("paid_promo", BigDecimal.ZERO);
                out.addProperty("paid_balance", balance.min((BigDecimal) total));
                return Reply.ok(out);
            }
        });

        b.on("POST", BASE + "v1/bookings", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String userId = user.get("user_id").getAsString();
            JsonObject in = call.json();
            synchronized (s) {
                Object result = total(s, in, userId, false);
                if (result instanceof Reply) return (Reply) result;
                BigDecimal total = (BigDecimal) result;
                JsonObject event = PlacesRoutes.find(s.getAsJsonArray("events"), "event_id", in.get("event_id").getAsString());
                String time = in.has("booking_time") && !in.get("booking_time").isJsonNull() ? in.get("booking_time").getAsString() : null;
                if (event.get("require_booking_time").getAsBoolean() && time == null) return Reply.error(422, "Pick a time for the booking");
                BigDecimal balance = balance(s, user);
                if (balance.compareTo(total) < 0) return Reply.error(402, "Your balance is not enough for this booking");

                JsonArray bookings = s.getAsJsonArray("event_bookings");
                String bookingId = "bk-" + (bookings.size() + 1);
                int number = 0;
                for (JsonElement e : bookings) {
                    if (e.getAsJsonObject().get("event_id").equals(event.get("event_id"))) number += e.getAsJsonObject().getAsJsonArray("tickets").size();
                }
                JsonArray tickets = new JsonArray();
                int qty = 0;
                for (JsonElement e : in.getAsJsonArray("tickets")) {
                    JsonObject req = e.getAsJsonObject();
                    JsonObject type = PlacesRoutes.find(s.getAsJsonArray("event_ticket_types"), "ticket_type_id", req.get("ticket_type_id").getAsString());
                    for (int i = 0; i < req.get("qty").getAsInt(); i++) {
                        JsonObject t = new JsonObject();
                        String ticketId = bookingId + "-" + (tickets.size() + 1);
                        t.addProperty("ticket_id", ticketId);
                        t.addProperty("booking_id", bookingId);
                        t.add("event_id", event.get("event_id"));
                        t.addProperty("user_id", userId);
                        t.addProperty("ticket_type_id", type.get("ticket_type_id").getAsString());
                        t.addProperty("qty", 1);
                        t.addProperty("qr_url", "http://127.0.0.1:" + LemonBackend.PORT + BASE + "qr/" + ticketId + ".png");
                        t.addProperty("status_id", 1);
                        t.add("price", type.get("ticket_price"));
                        t.addProperty("ticket_number", ++number);
                        t.add("paid_balance", type.get("ticket_price"));
                        t.addProperty("paid_promo", BigDecimal.ZERO);
                        t.addProperty("created_at", now());
                        tickets.add(t);
                        qty++;
                    }
                }
                JsonObject booking = new JsonObject();
                booking.addProperty("booking_id", bookingId);
                booking.add("event_id", event.get("event_id"));
                booking.addProperty("user_id", userId);
                booking.addProperty("qty", qty);
                booking.addProperty("consumed_qty", 0);
                booking.addProperty("status_id", 1);
                booking.addProperty("total_price", total);
                booking.addProperty("paid_balance", total);
                booking.addProperty("paid_cash", BigDecimal.ZERO);
                booking.addProperty("paid_promo", BigDecimal.ZERO);
                booking.addProperty("booking_time", time);
                booking.addProperty("created_at", now());
                booking.add("tickets", tickets);
                bookings.add(booking);
                JsonObject paid = new JsonObject();
                paid.addProperty("id", java.util.UUID.randomUUID().toString());
                paid.add("mobile", user.get("mobile"));
                paid.addProperty("amount", total.negate());
                paid.addProperty("narration", qty + " tickets for " + event.get("event_name").getAsString());
                paid.addProperty("reference_type", "event_booking");
                paid.addProperty("created_at", now());
                s.getAsJsonArray("balance_transactions").add(paid);
                return Reply.ok(bookingOf(s, booking));
            }
        });

        b.on("GET", BASE + "v1/bookings", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            int page = Math.max(0, Integer.parseInt(call.query.getOrDefault("page_number", "0")));
            JsonArray mine = new JsonArray();
            synchronized (s) {
                JsonArray all = s.getAsJsonArray("event_bookings");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (!all.get(i).getAsJsonObject().get("user_id").equals(user.get("user_id"))) continue;
                    JsonObject listed = bookingOf(s, all.get(i).getAsJsonObject());
                    listed.remove("tickets");
                    mine.add(listed);
                }
            }
            JsonArray out = new JsonArray();
            for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) out.add(mine.get(i));
            return Reply.ok(out);
        });

        b.on("GET", BASE + "qr/{}", call -> qrCode(s, call.params.get(0)));

        b.on("GET", BASE + "v1/tickets", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject booking = PlacesRoutes.find(s.getAsJsonArray("event_bookings"), "booking_id", call.query.getOrDefault("booking_id", ""));
                if (booking == null || !booking.get("user_id").equals(user.get("user_id"))) return Reply.error(404, "Booking not found");
                return Reply.ok(bookingOf(s, booking).getAsJsonArray("tickets"));
            }
        });
    }

    /** A ticket's QR code (qr_url): a PNG of the QR code of its ticket id, as the door's scanner reads it. */
    private static Reply qrCode(JsonObject s, String file) throws java.io.IOException, com.google.zxing.WriterException {
        String ticketId = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        boolean known = false;
        synchronized (s) {
            for (JsonElement e : s.getAsJsonArray("event_bookings")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tickets")) known |= t.getAsJsonObject().get("ticket_id").getAsString().equals(ticketId);
            }
        }
        if (!known) return Reply.error(404, "Ticket not found");
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(ticketId, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(code.getWidth(), code.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return Reply.png(image);
    }

    /** The price of the asked tickets, or an error Reply when they can't be booked (or none are asked and none may be). */
    private static Object total(JsonObject s, JsonObject in, String userId, boolean noneAllowed) {
        JsonObject event = in.has("event_id") ? PlacesRoutes.find(s.getAsJsonArray("events"), "event_id", in.get("event_id").getAsString()) : null;
        if (event == null) return Reply.error(404, "Event not found");
        if (event.get("event_status_id").getAsInt() != 4) return Reply.error(422, "Booking is closed for this event");
        Map<String, Integer> asked = new LinkedHashMap<>();
        int count = 0;
        if (in.has("tickets")) {
            for (JsonElement e : in.getAsJsonArray("tickets")) {
                JsonObject req = e.getAsJsonObject();
                int qty = req.get("qty").getAsInt();
                if (qty < 0) return Reply.error(422, "Invalid quantity");
                if (qty > 0) asked.merge(req.get("ticket_type_id").getAsString(), qty, Integer::sum);
                count += qty;
            }
        }
        if (count == 0 && !noneAllowed) return Reply.error(422, "No tickets selected");
        int before = 0;
        for (JsonElement e : s.getAsJsonArray("event_bookings")) {
            JsonObject bk = e.getAsJsonObject();
            if (bk.get("user_id").getAsString().equals(userId) && bk.get("event_id").equals(event.get("event_id"))) before += bk.get("qty").getAsInt();
        }
        if (before + count > event.get("max_tickets_qty_per_user").getAsInt()) {
            return Reply.error(422, "At most " + event.get("max_tickets_qty_per_user").getAsInt() + " tickets per user");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> e : asked.entrySet()) {
            JsonObject type = PlacesRoutes.find(s.getAsJsonArray("event_ticket_types"), "ticket_type_id", e.getKey());
            if (type == null || !type.get("event_id").equals(event.get("event_id"))) return Reply.error(404, "Ticket type not found");
            if (remaining(s, type) < e.getValue()) return Reply.error(422, "Not enough " + type.get("ticket_type_name").getAsString() + " tickets left");
            total = total.add(type.get("ticket_price").getAsBigDecimal().multiply(BigDecimal.valueOf(e.getValue())));
        }
        return total;
    }

    private static int remaining(JsonObject s, JsonObject type) {
        int sold = 0;
        for (JsonElement e : s.getAsJsonArray("event_bookings")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tickets")) {
                if (t.getAsJsonObject().get("ticket_type_id").getAsString().equals(type.get("ticket_type_id").getAsString())) sold++;
            }
        }
        return type.get("tickets_qty").getAsInt() - sold;
    }

    /** The user's Lemon wallet: the sum of their transactions (kept by mobile number, as WalletRoutes does). */
    private static BigDecimal balance(JsonObject s, JsonObject user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : s.getAsJsonArray("balance_transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("mobile").equals(user.get("mobile"))) sum = sum.add(t.get("amount").getAsBigDecimal());
        }
        return sum;
    }

    private static JsonObject ticketTypeOf(JsonObject s, JsonObject seed) {
        JsonObject t = seed.deepCopy();
        t.add("ticket_type_name_ar", seed.get("ticket_type_name"));
        t.add("ticket_type_name_en", seed.get("ticket_type_name"));
        t.addProperty("remaining_tickets_qty", remaining(s, seed));
        t.addProperty("created_at", "2026-01-01T00:00:00Z");
        return t;
    }

    private static JsonObject eventOf(JsonObject s, JsonObject seed) {
        JsonObject e = seed.deepCopy();
        e.remove("slot_times");
        for (String k : new String[]{"event_name", "event_address", "event_desc"}) {
            e.add(k + "_ar", seed.get(k));
            e.add(k + "_en", seed.get(k));
        }
        JsonObject provider = PlacesRoutes.find(s.getAsJsonArray("event_providers"), "provider_id", seed.get("provider_id").getAsString()).deepCopy();
        provider.add("full_name_ar", provider.get("full_name"));
        provider.add("full_name_en", provider.get("full_name"));
        provider.addProperty("created_at", "2026-01-01T00:00:00Z");
        e.add("event_provider", provider);
        e.add("provider_name", provider.get("full_name"));
        e.add("provider_name_ar", provider.get("full_name"));
        e.add("provider_name_en", provider.get("full_name"));
        e.add("event_images", new JsonArray());
        int all = 0, left = 0;
        for (JsonElement t : s.getAsJsonArray("event_ticket_types")) {
            if (!t.getAsJsonObject().get("event_id").equals(seed.get("event_id"))) continue;
            all += t.getAsJsonObject().get("tickets_qty").getAsInt();
            left += remaining(s, t.getAsJsonObject());
        }
        e.addProperty("all_tickets_qty", all);
        e.addProperty("remaining_tickets_qty", left);
        e.addProperty("created_at", "2026-01-01T00:00:00Z");
        return e;
    }

    private static JsonObject bookingOf(JsonObject s, JsonObject stored) {
        JsonObject b = stored.deepCopy();
        JsonObject event = PlacesRoutes.find(s.getAsJsonArray("events"), "event_id", stored.get("event_id").getAsString());
        b.add("event", eventOf(s, event));
        for (JsonElement t : b.getAsJsonArray("tickets")) {
            JsonObject type = PlacesRoutes.find(s.getAsJsonArray("event_ticket_types"), "ticket_type_id", t.getAsJsonObject().get("ticket_type_id").getAsString());
            t.getAsJsonObject().add("ticket_type", ticketTypeOf(s, type));
        }
        return b;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

}
