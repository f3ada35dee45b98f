/*
 * Part of the backend stand-in (see LemonBackend): the auth/identity API. One-time codes are made
 * here and kept in state.otps; the text message that carries each code goes to state.sms (the
 * outbox a phone would receive: {"to", "text"}), users in state.users, sessions in state.tokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.LemonBackend.Call;
import backend.LemonBackend.Reply;

final class IdentityRoutes {

    private static final String BASE = "/identity/api/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdentityRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        for (String key : new String[]{"users", "otps", "tokens", "device_tokens", "sms"}) {
            if (!s.has(key)) s.add(key, key.equals("users") || key.equals("device_tokens") || key.equals("sms") ? new JsonArray() : new JsonObject());
        }

        b.on("POST", BASE + "v1/auth/otp", call -> {
            String mobile = call.json().has("mobile_number") ? call.json().get("mobile_number").getAsString() : "";
            if (!mobile.matches("\\+?[0-9]{8,15}")) return Reply.error(400, "Invalid mobile number");
            synchronized (s) {
                sendCode(s, mobile);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/auth/mobile_login", call -> {
            JsonObject in = call.json();
            String mobile = in.has("mobile_number") ? in.get("mobile_number").getAsString() : "";
            String code = in.has("code") ? in.get("code").getAsString() : "";
            synchronized (s) {
                JsonElement expected = s.getAsJsonObject("otps").get(mobile);
                if (expected == null || !expected.getAsString().equals(code)) return Reply.error(401, "Wrong code");
                s.getAsJsonObject("otps").remove(mobile);
                JsonObject user = findUser(s, "mobile", mobile);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("user_id", UUID.randomUUID().toString());
                    user.addProperty("mobile", mobile);
                    user.addProperty("mobile_activated", true);
                    s.getAsJsonArray("users").add(user);
                }
                return Reply.ok(session(s, user));
            }
        });

        // Facebook sign-in: a non-empty access token stands for one Facebook identity; its first use
        // creates that identity's user, later uses log the same user in
        b.on("GET", BASE + "v1/auth/facebook", call -> {
            String token = call.query.getOrDefault("access_token", "");
            if (token.isEmpty()) return Reply.error(401, "Invalid Facebook token");
            synchronized (s) {
                JsonObject user = findUser(s, "facebook_token", token);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("user_id", UUID.randomUUID().toString());
                    user.addProperty("facebook_token", token);
                    s.getAsJsonArray("users").add(user);
                }
                return Reply.ok(session(s, user));
            }
        });

        b.on("DELETE", BASE + "v1/auth/logout", call -> {
            String token = bearer(call);
            synchronized (s) {
                if (token == null || !s.getAsJsonObject("tokens").has(token)) return Reply.error(401, "Not logged in");
                s.getAsJsonObject("tokens").remove(token);
            }
            return new Reply(200, null);
        });

        b.on("POST", BASE + "v1/device_tokens", call -> {
            JsonObject user = userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject entry = call.json();
            entry.addProperty("user_id", user.get("user_id").getAsString());
            synchronized (s) {
                s.getAsJsonArray("device_tokens").add(entry);
            }
            return new Reply(200, null);
        });

        registerProfile(b);
    }

    /**
     * The profile: PUT v1/profile is multipart/form-data (text parts full_name, gender, email,
     * date_of_birth; a "file" part is the avatar); the mobile number changes only through a code
     * sent to the new number (v1/profile/otp, then v1/profile/mobile_number).
     */
    static void registerProfile(LemonBackend b) {
        JsonObject s = b.state;

        b.on("PUT", BASE + "v1/profile", call -> {
            JsonObject user = userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            Map<String, String> parts = formParts(call);
            String name = parts.get("full_name");
            if (name != null && name.trim().isEmpty()) return Reply.error(422, "Full name is required");
            synchronized (s) {
                for (String field : new String[]{"full_name", "email", "date_of_birth"}) {
                    if (parts.containsKey(field)) user.addProperty(field, parts.get(field));
                }
                if (parts.containsKey("gender")) user.addProperty("gender", Integer.parseInt(parts.get("gender").trim()));
                if (parts.containsKey("file")) user.addProperty("thumbnail_url", "http://127.0.0.1:" + LemonBackend.PORT
                        + "/identity/images/" + user.get("user_id").getAsString() + ".png");
            }
            return Reply.ok(user);
        });

        b.on("POST", BASE + "v1/profile/otp", call -> {
            JsonObject user = userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String mobile = call.json().has("mobile") ? call.json().get("mobile").getAsString() : "";
            if (!mobile.matches("\\+?[0-9]{8,15}")) return Reply.error(422, "Invalid mobile number");
            synchronized (s) {
                if (findUser(s, "mobile", mobile) != null) return Reply.error(422, "This mobile number is already used");
                sendCode(s, mobile);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            return Reply.ok(out);
        });

        b.on("PUT", BASE + "v1/profile/mobile_number", call -> {
            JsonObject user = userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            String mobile = in.has("mobile") ? in.get("mobile").getAsString() : "";
            String code = in.has("code") ? in.get("code").getAsString() : "";
            synchronized (s) {
                JsonElement expected = s.getAsJsonObject("otps").get(mobile);
                if (expected == null || !expected.getAsString().equals(code)) return Reply.error(422, "Wrong code");
                s.getAsJsonObject("otps").remove(mobile);
                user.addProperty("mobile", mobile);
                user.addProperty("mobile_activated", true);
            }
            return Reply.ok(user);
        });
    }

    /** The text parts of a multipart/form-data body, by name (a file part maps to its file name). */
    static Map<String, String> formParts(Call call) {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || call.body == null) return parts;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : call.body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part.substring(0, headEnd));
            if (!name.find()) continue;
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name.group(1), name.group(3) != null ? name.group(3) : value);
        }
        return parts;
    }

    /** Makes a 4-digit code for the number, keeps it, and "sends" it: the SMS goes to state.sms. */
    private static void sendCode(JsonObject s, String mobile) {
        String code = String.format(java.util.Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        JsonObject sms = new JsonObject();
        sms.addProperty("to", mobile);
        sms.addProperty("text", "Your Lemon code is " + code);
        s.getAsJsonArray("sms").add(sms);
        s.getAsJsonObject("otps").addProperty(mobile, code);
    }

    static JsonObject findUser(JsonObject s, String field, String value) {
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && !u.get(field).isJsonNull() && u.get(field).getAsString().equals(value)) return u;
        }
        return null;
    }

    private static JsonObject session(JsonObject s, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.getAsJsonObject("tokens").addProperty(token, user.get("user_id").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token);
        out.add("user", user);
        return out;
    }

    static String bearer(Call call) {
        String h = call.header("Authorization");
        if (h == null) return null;
        // the scheme is case-insensitive (the logout call sends "bearer <token>")
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7) : h;
    }

    /** The user that the call's Authorization token belongs to, or null. */
    static JsonObject userOf(JsonObject s, Call call) {
        String token = bearer(call);
        synchronized (s) {
            if (token == null || !s.getAsJsonObject("tokens").has(token)) return null;
            return findUser(s, "user_id", s.getAsJsonObject("tokens").get(token).getAsString());
        }
    }
}
