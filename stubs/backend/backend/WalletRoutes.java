/*
 * Part of the backend stand-in (see LemonBackend): the wallet and settings part of the taxi API.
 * A user's wallet is the list of their transactions in state.balance_transactions (by mobile
 * number); the balance is their sum. A bank (BOK) top-up first makes a one-time code, kept in
 * state.bok_topup_otps by customer number (no SMS is sent: a test reads it from there), and the
 * code with the same details adds a top-up transaction. Which services may notify a user is
 * kept in state.notifications_disabled (service ids by user id), over state.notification_services.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.UUID;

import backend.LemonBackend.Reply;

final class WalletRoutes {

    private static final String BASE = "/taxi/api/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private WalletRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        for (String key : new String[]{"balance_transactions", "notification_services"}) {
            if (!s.has(key)) s.add(key, new JsonArray());
        }
        for (String key : new String[]{"bok_topup_otps", "notifications_disabled"}) {
            if (!s.has(key)) s.add(key, new JsonObject());
        }

        b.on("GET", BASE + "v1/balances", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            BigDecimal balance = BigDecimal.ZERO;
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("balance_transactions")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("mobile").getAsString().equals(mobile(user))) balance = balance.add(t.get("amount").getAsBigDecimal());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("balance", balance);
            return Reply.ok(out);
        });

        // newest first
        b.on("GET", BASE + "v1/balance_transactions", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "10"));
            int page = Integer.parseInt(call.query.getOrDefault("page_number", "0"));
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonArray all = s.getAsJsonArray("balance_transactions");
                int index = 0;
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject t = all.get(i).getAsJsonObject();
                    if (!t.get("mobile").getAsString().equals(mobile(user))) continue;
                    if (index >= page * size && index < (page + 1) * size) {
                        JsonObject o = t.deepCopy();
                        o.remove("mobile");
                        out.add(o);
                    }
                    index++;
                }
            }
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/balances/wallet/topup/otp", call -> {
            if (IdentityRoutes.userOf(s, call) == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            String error = checkTopUp(in);
            if (error != null) return Reply.error(422, error);
            JsonObject pending = new JsonObject();
            pending.addProperty("mobile", in.get("mobile").getAsString());
            pending.addProperty("amount", in.get("amount").getAsInt());
            pending.addProperty("otp", String.format("%04d", 1000 + RANDOM.nextInt(9000)));
            synchronized (s) {
                s.getAsJsonObject("bok_topup_otps").add(in.get("cif").getAsString(), pending);
            }
            return Reply.ok(new JsonObject());
        });

        b.on("POST", BASE + "v1/balances/wallet/topup", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            String error = checkTopUp(in);
            if (error != null) return Reply.error(422, error);
            String cif = in.get("cif").getAsString();
            synchronized (s) {
                JsonElement p = s.getAsJsonObject("bok_topup_otps").get(cif);
                if (p == null) return Reply.error(422, "Ask for a code first");
                JsonObject pending = p.getAsJsonObject();
                if (!pending.get("mobile").getAsString().equals(in.get("mobile").getAsString())
                        || pending.get("amount").getAsInt() != in.get("amount").getAsInt()) {
                    return Reply.error(422, "The details differ from those the code was sent for");
                }
                if (!in.has("otp") || pending.get("otp").getAsInt() != in.get("otp").getAsInt()) {
                    return Reply.error(422, "Wrong code");
                }
                s.getAsJsonObject("bok_topup_otps").remove(cif);
                JsonObject t = new JsonObject();
                t.addProperty("id", UUID.randomUUID().toString());
                t.addProperty("mobile", mobile(user));
                t.addProperty("amount", in.get("amount").getAsInt());
                t.addProperty("narration", "Wallet top-up from bank account " + cif);
                t.addProperty("reference_type", "bok_topup");
                t.addProperty("created_at", InboxRoutes.now());
                s.getAsJsonArray("balance_transactions").add(t);

                JsonObject out = new JsonObject();
                out.addProperty("created_at", t.get("created_at").getAsString());
                out.addProperty("transaction_id", t.get("id").getAsString());
                out.addProperty("cif", cif);
                out.addProperty("amount", in.get("amount").getAsDouble());
                return Reply.ok(out);
            }
        });

        b.on("GET", BASE + "v1/notifications_settings", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonArray disabled = disabled(s, user);
                for (JsonElement e : s.getAsJsonArray("notification_services")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("enabled", !disabled.contains(o.get("service_id")));
                    out.add(o);
                }
            }
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/notifications_settings", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonArray services = call.json().has("services") ? call.json().getAsJsonArray("services") : new JsonArray();
            synchronized (s) {
                for (JsonElement e : services) {
                    boolean known = false;
                    for (JsonElement k : s.getAsJsonArray("notification_services")) {
                        known |= k.getAsJsonObject().get("service_id").equals(e.getAsJsonObject().get("service_id"));
                    }
                    if (!known) return Reply.error(422, "Unknown service " + e.getAsJsonObject().get("service_id"));
                }
                JsonArray disabled = disabled(s, user);
                for (JsonElement e : services) {
                    JsonPrimitive id = e.getAsJsonObject().getAsJsonPrimitive("service_id");
                    disabled.remove(id);
                    if (!e.getAsJsonObject().get("enabled").getAsBoolean()) disabled.add(id);
                }
            }
            return new Reply(200, null);
        });
    }

    private static String checkTopUp(JsonObject in) {
        if (!in.has("mobile") || !in.get("mobile").getAsString().matches("\\+?[0-9]{8,15}")) return "Invalid mobile number";
        if (!in.has("cif") || in.get("cif").getAsString().trim().isEmpty()) return "Invalid customer number";
        if (!in.has("amount") || in.get("amount").getAsInt() <= 0) return "Invalid amount";
        return null;
    }

    private static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    private static JsonArray disabled(JsonObject s, JsonObject user) {
        JsonObject all = s.getAsJsonObject("notifications_disabled");
        String uid = InboxRoutes.uid(user);
        if (!all.has(uid)) all.add(uid, new JsonArray());
        return all.getAsJsonArray(uid);
    }
}
