/*
 * Part of the backend stand-in (see LemonBackend): the inbox API. Messages come from
 * state.inbox_messages; what each user did with them is kept on the message (liked_by, viewed_by,
 * removed_by, user ids), so likes, unread totals and the list are worked out per user. Comments and
 * replies are kept in state.inbox_comments with their own ids.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import backend.LemonBackend.Call;
import backend.LemonBackend.Reply;

final class InboxRoutes {

    private static final String BASE = "/inbox/api/";

    private InboxRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        for (String key : new String[]{"inbox_messages", "inbox_comments", "inbox_comment_reports"}) {
            if (!s.has(key)) s.add(key, new JsonArray());
        }

        b.on("GET", BASE + "v1/inbox_messages", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String uid = uid(user);
            Integer type = call.query.containsKey("inbox_type") ? Integer.valueOf(call.query.get("inbox_type")) : null;
            int page = Integer.parseInt(call.query.getOrDefault("page_number", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            JsonArray out = new JsonArray();
            synchronized (s) {
                int index = 0;
                for (JsonElement e : s.getAsJsonArray("inbox_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (has(m, "removed_by", uid)) continue;
                    if (type != null && m.get("inbox_type").getAsInt() != type) continue;
                    if (index >= page * size && index < (page + 1) * size) out.add(view(s, m, uid));
                    index++;
                }
            }
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/inbox_messages/total/not_viewed", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String uid = uid(user);
            int ads = 0;
            int notifications = 0;
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("inbox_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (has(m, "removed_by", uid) || has(m, "viewed_by", uid)) continue;
                    if (m.get("inbox_type").getAsInt() == 1) ads++;
                    else notifications++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", ads + notifications);
            out.addProperty("total_notifications", notifications);
            out.addProperty("total_ads", ads);
            return Reply.ok(out);
        });

        // opening a message marks it viewed for this user
        b.on("GET", BASE + "v1/inbox_messages/{}", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject m = message(s, call.params.get(0));
                if (m == null || has(m, "removed_by", uid(user))) return Reply.error(404, "No such message");
                mark(m, "viewed_by", uid(user), true);
                return Reply.ok(view(s, m, uid(user)));
            }
        });

        // clears the inbox (of one type, when given) for this user
        b.on("PUT", BASE + "v1/inbox_messages", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            Integer type = call.query.containsKey("inbox_type") ? Integer.valueOf(call.query.get("inbox_type")) : null;
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("inbox_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (type == null || m.get("inbox_type").getAsInt() == type) mark(m, "removed_by", uid(user), true);
                }
            }
            return new Reply(200, null);
        });

        b.on("DELETE", BASE + "v1/inbox_messages/{}", call -> userMark(s, call, "removed_by", true));
        b.on("POST", BASE + "v1/inbox_likes/{}", call -> userMark(s, call, "liked_by", true));
        b.on("DELETE", BASE + "v1/inbox_likes/{}", call -> userMark(s, call, "liked_by", false));

        b.on("GET", BASE + "v1/inbox_comments", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            int messageId = Integer.parseInt(call.query.getOrDefault("inbox_message_id", "0"));
            String parent = call.query.get("parent_comment_id");
            int page = Integer.parseInt(call.query.getOrDefault("page_number", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "10"));
            JsonArray out = new JsonArray();
            synchronized (s) {
                int index = 0;
                for (JsonElement e : s.getAsJsonArray("inbox_comments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("inbox_message_id").getAsInt() != messageId) continue;
                    JsonElement p = c.get("parent_comment_id");
                    if (parent == null ? !p.isJsonNull() : p.isJsonNull() || !p.getAsString().equals(parent)) continue;
                    if (index >= page * size && index < (page + 1) * size) out.add(commentView(s, c, uid(user)));
                    index++;
                }
            }
            return Reply.ok(out);
        });

        b.on("POST", BASE + "v1/inbox_comments", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            String text = in.has("comment") ? in.get("comment").getAsString().trim() : "";
            if (text.isEmpty()) return Reply.error(422, "The comment is empty");
            synchronized (s) {
                JsonObject m = message(s, in.get("inbox_message_id").getAsString());
                if (m == null) return Reply.error(404, "No such message");
                if (m.has("allow_interactions") && !m.get("allow_interactions").getAsBoolean()) {
                    return Reply.error(403, "Comments are closed on this message");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId(s.getAsJsonArray("inbox_comments"), "id"));
                c.addProperty("comment", text);
                c.addProperty("user_id", uid(user));
                c.addProperty("created_at", now());
                c.addProperty("inbox_message_id", m.get("id").getAsInt());
                c.add("parent_comment_id", in.has("parent_comment_id") ? in.get("parent_comment_id") : JsonNull.INSTANCE);
                c.add("liked_by", new JsonArray());
                s.getAsJsonArray("inbox_comments").add(c);
                return Reply.ok(commentView(s, c, uid(user)));
            }
        });

        b.on("PUT", BASE + "v1/inbox_comments/{}", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String text = call.json().has("comment") ? call.json().get("comment").getAsString().trim() : "";
            if (text.isEmpty()) return Reply.error(422, "The comment is empty");
            synchronized (s) {
                JsonObject c = comment(s, call.params.get(0));
                if (c == null) return Reply.error(404, "No such comment");
                if (!c.get("user_id").getAsString().equals(uid(user))) return Reply.error(403, "Not your comment");
                c.addProperty("comment", text);
                return Reply.ok(commentView(s, c, uid(user)));
            }
        });

        b.on("DELETE", BASE + "v1/inbox_comments/{}", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject c = comment(s, call.params.get(0));
                if (c == null) return Reply.error(404, "No such comment");
                if (!c.get("user_id").getAsString().equals(uid(user))) return Reply.error(403, "Not your comment");
                JsonArray comments = s.getAsJsonArray("inbox_comments");
                // the comment goes with its replies
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject o = comments.get(i).getAsJsonObject();
                    JsonElement p = o.get("parent_comment_id");
                    if (o == c || (!p.isJsonNull() && p.getAsInt() == c.get("id").getAsInt())) comments.remove(i);
                }
            }
            return new Reply(200, null);
        });

        b.on("POST", BASE + "v1/comments_likes", call -> commentLike(s, call, true));
        b.on("DELETE", BASE + "v1/comments_likes", call -> commentLike(s, call, false));

        b.on("POST", BASE + "v1/comments_reports", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject c = comment(s, call.json().get("comment_id").getAsString());
                if (c == null) return Reply.error(404, "No such comment");
                JsonObject report = new JsonObject();
                report.addProperty("comment_id", c.get("id").getAsInt());
                report.addProperty("user_id", uid(user));
                report.addProperty("created_at", now());
                s.getAsJsonArray("inbox_comment_reports").add(report);
            }
            return new Reply(200, null);
        });
    }

    private static Reply userMark(JsonObject s, Call call, String field, boolean on) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        if (user == null) return Reply.error(401, "Not logged in");
        synchronized (s) {
            JsonObject m = message(s, call.params.get(0));
            if (m == null || has(m, "removed_by", uid(user))) return Reply.error(404, "No such message");
            mark(m, field, uid(user), on);
        }
        return new Reply(200, null);
    }

    private static Reply commentLike(JsonObject s, Call call, boolean on) {
        JsonObject user = IdentityRoutes.userOf(s, call);
        if (user == null) return Reply.error(401, "Not logged in");
        synchronized (s) {
            JsonObject c = comment(s, call.json().get("comment_id").getAsString());
            if (c == null) return Reply.error(404, "No such comment");
            mark(c, "liked_by", uid(user), on);
        }
        return new Reply(200, null);
    }

    /** The message as this user sees it: counts and flags worked out from the state. */
    private static JsonObject view(JsonObject s, JsonObject m, String uid) {
        JsonObject out = m.deepCopy();
        out.remove("liked_by");
        out.remove("viewed_by");
        out.remove("removed_by");
        // the protocol carries an HTML body ("base64" content) Base64-encoded
        if ("base64".equals(m.get("message_content_type").getAsString()) && !m.get("message").isJsonNull()) out.addProperty("message",
                java.util.Base64.getEncoder().encodeToString(m.get("message").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        out.addProperty("is_liked", has(m, "liked_by", uid));
        out.addProperty("likes_count", m.has("liked_by") ? m.getAsJsonArray("liked_by").size() : 0);
        out.addProperty("viewed", has(m, "viewed_by", uid));
        int comments = 0;
        for (JsonElement e : s.getAsJsonArray("inbox_comments")) {
            if (e.getAsJsonObject().get("inbox_message_id").getAsInt() == m.get("id").getAsInt()) comments++;
        }
        out.addProperty("comments_count", comments);
        return out;
    }

    private static JsonObject commentView(JsonObject s, JsonObject c, String uid) {
        JsonObject out = c.deepCopy();
        out.remove("liked_by");
        out.addProperty("is_liked", has(c, "liked_by", uid));
        out.addProperty("likes_count", c.getAsJsonArray("liked_by").size());
        int replies = 0;
        for (JsonElement e : s.getAsJsonArray("inbox_comments")) {
            JsonElement p = e.getAsJsonObject().get("parent_comment_id");
            if (!p.isJsonNull() && p.getAsInt() == c.get("id").getAsInt()) replies++;
        }
        out.addProperty("comments_count", replies);
        JsonObject author = IdentityRoutes.findUser(s, "user_id", c.get("user_id").getAsString());
        out.add("user", author == null ? new JsonObject() : author);
        return out;
    }

    static String uid(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    private static boolean has(JsonObject o, String field, String uid) {
        return o.has(field) && o.getAsJsonArray(field).contains(new JsonPrimitive(uid));
    }

    private static void mark(JsonObject o, String field, String uid, boolean on) {
        if (!o.has(field)) o.add(field, new JsonArray());
        JsonArray list = o.getAsJsonArray(field);
        JsonPrimitive id = new JsonPrimitive(uid);
        if (on && !list.contains(id)) list.add(id);
        if (!on) list.remove(id);
    }

    private static JsonObject message(JsonObject s, String id) {
        for (JsonElement e : s.getAsJsonArray("inbox_messages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject comment(JsonObject s, String id) {
        for (JsonElement e : s.getAsJsonArray("inbox_comments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static int nextId(JsonArray list, String field) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        return max + 1;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
