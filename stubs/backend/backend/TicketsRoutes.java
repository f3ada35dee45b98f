/*
 * Part of the backend stand-in (see LemonBackend): the support tickets API. Categories come from
 * state.ticket_categories (the taxi API serves them), tickets are kept in state.tickets with their
 * ids and status (0 new, 1 under process, 2 closed), and the messages of a ticket in
 * state.ticket_messages, appended from the multipart form that the app sends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.LemonBackend.Call;
import backend.LemonBackend.Reply;

final class TicketsRoutes {

    private static final String BASE = "/tickets/api/";

    private TicketsRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        for (String key : new String[]{"ticket_categories", "tickets", "ticket_messages"}) {
            if (!s.has(key)) s.add(key, new JsonArray());
        }

        // the taxi API's categories carry no service; the food API serves its delivery services' by service_id
        b.on("GET", "/taxi/api/v1/tickets/categories", call -> Reply.ok(categories(s, null)));
        b.on("GET", "/food/api/v1/tickets/categories", call -> Reply.ok(categories(s, call.query.get("service_id"))));

        b.on("POST", BASE + "v1/tickets", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            String description = in.has("description") ? in.get("description").getAsString().trim() : "";
            if (description.isEmpty()) return Reply.error(422, "The description is required");
            synchronized (s) {
                JsonObject parent = category(s, in.get("parent_category_id").getAsInt());
                JsonObject child = category(s, in.get("child_category_id").getAsInt());
                if (parent == null || child == null || child.get("parent_category_id").isJsonNull()
                        || child.get("parent_category_id").getAsInt() != parent.get("category_id").getAsInt()) {
                    return Reply.error(422, "Invalid category");
                }
                JsonObject t = new JsonObject();
                t.addProperty("ticket_id", InboxRoutes.nextId(s.getAsJsonArray("tickets"), "ticket_id"));
                t.addProperty("user_id", InboxRoutes.uid(user));
                t.add("user", user);
                t.addProperty("parent_category_id", parent.get("category_id").getAsString());
                t.add("parent_category", parent);
                t.addProperty("child_category_id", child.get("category_id").getAsString());
                t.add("child_category", child);
                t.addProperty("description", description);
                t.add("order_id", in.get("reference_id"));
                t.addProperty("priority", 2);
                t.addProperty("status_id", 0);
                t.addProperty("created_at", InboxRoutes.now());
                t.addProperty("updated_at", InboxRoutes.now());
                s.getAsJsonArray("tickets").add(t);
                return Reply.ok(t);
            }
        });

        b.on("GET", BASE + "v1/tickets/active", call -> tickets(s, call, false));
        b.on("GET", BASE + "v1/tickets/closed", call -> tickets(s, call, true));

        b.on("GET", BASE + "v1/tickets/{}", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject t = ticket(s, call.params.get(0), InboxRoutes.uid(user));
            return t == null ? Reply.error(404, "No such ticket") : Reply.ok(t);
        });

        // newest first; last_message_id pages back to older messages
        b.on("GET", BASE + "v1/ticket_messages", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String ticketId = call.query.getOrDefault("ticket_id", "");
            if (ticket(s, ticketId, InboxRoutes.uid(user)) == null) return Reply.error(404, "No such ticket");
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            // the app asks with 0 before it has a page: then the newest
            Integer before = call.query.containsKey("last_message_id") && !"0".equals(call.query.get("last_message_id"))
                    ? Integer.valueOf(call.query.get("last_message_id")) : null;
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonArray all = s.getAsJsonArray("ticket_messages");
                for (int i = all.size() - 1; i >= 0 && out.size() < size; i--) {
                    JsonObject m = all.get(i).getAsJsonObject();
                    if (!m.get("ticket_id").getAsString().equals(ticketId)) continue;
                    if (before != null && m.get("id").getAsInt() >= before) continue;
                    out.add(m);
                }
            }
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/ticket_messages", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            Map<String, String> form = multipart(call);
            String ticketId = form.getOrDefault("ticket_id", "");
            String text = form.get("message");
            boolean file = form.containsKey("file");
            if ((text == null || text.trim().isEmpty()) && !file) return Reply.error(422, "The message is empty");
            synchronized (s) {
                JsonObject t = ticket(s, ticketId, InboxRoutes.uid(user));
                if (t == null) return Reply.error(404, "No such ticket");
                if (t.get("status_id").getAsInt() == 2) return Reply.error(422, "The ticket is closed");
                JsonObject m = new JsonObject();
                int id = InboxRoutes.nextId(s.getAsJsonArray("ticket_messages"), "id");
                m.addProperty("id", id);
                m.addProperty("ticket_id", ticketId);
                m.addProperty("message", text);
                m.addProperty("image_thumb_url", file ? "http://127.0.0.1:" + LemonBackend.PORT + "/tickets/files/" + id + ".png" : null);
                m.addProperty("created_by_id", InboxRoutes.uid(user));
                m.add("created_by", user);
                m.addProperty("created_at", InboxRoutes.now());
                m.addProperty("updated_at", InboxRoutes.now());
                s.getAsJsonArray("ticket_messages").add(m);
                t.addProperty("updated_at", InboxRoutes.now());
                return Reply.ok(m);
            }
        });
    }

    private static Reply tickets(JsonObject s, Call call, boolean closed) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        if (user == null) return Reply.error(401, "Not logged in");
        int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
        int page = Integer.parseInt(call.query.getOrDefault("page_index", "0"));
        JsonArray out = new JsonArray();
        synchronized (s) {
            int index = 0;
            JsonArray all = s.getAsJsonArray("tickets");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (!t.get("user_id").getAsString().equals(InboxRoutes.uid(user))) continue;
                if ((t.get("status_id").getAsInt() == 2) != closed) continue;
                if (index >= page * size && index < (page + 1) * size) out.add(t);
                index++;
            }
        }
        return Reply.ok(out);
    }

    private static JsonObject ticket(JsonObject s, String id, String uid) {
        synchronized (s) {
            for (JsonElement e : s.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("ticket_id").getAsString().equals(id) && t.get("user_id").getAsString().equals(uid)) return t;
            }
        }
        return null;
    }

    private static JsonObject category(JsonObject s, int id) {
        for (JsonElement e : s.getAsJsonArray("ticket_categories")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The text parts of a multipart/form-data body by name (a file part is kept by its name only). */
    private static Map<String, String> multipart(Call call) {
        Map<String, String> out = new LinkedHashMap<>();
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return out;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        for (String part : call.body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.put(name.group(1), value);
        }
        return out;
    }

    private static JsonArray categories(JsonObject s, String service) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.getAsJsonArray("ticket_categories")) {
                JsonElement of = e.getAsJsonObject().get("service_id");
                String id = of == null || of.isJsonNull() ? null : of.getAsString();
                if (id == null ? service == null : id.equals(service)) out.add(e);
            }
        }
        return out;
    }
}
