/*
 * Part of the backend stand-in (see LemonBackend): the chat API's history. The messages of every
 * channel (a ride's chat between rider and driver) are kept in state.chat_messages in the order
 * sent; live messages go over the chat socket, which this stand-in does not serve.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import backend.LemonBackend.Reply;

final class ChatRoutes {

    private static final String BASE = "/chat/api/";

    private ChatRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        if (!s.has("chat_messages")) s.add("chat_messages", new JsonArray());

        // page_size messages before (older than) or after (newer than) a message, oldest first;
        // without either, the newest page
        b.on("GET", BASE + "v1/channel_messages/{}", call -> {
            if (IdentityRoutes.userOf(s, call) == null) return Reply.error(401, "Not logged in");
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "10"));
            String before = call.query.get("before_message_id");
            String after = call.query.get("after_message_id");
            List<JsonObject> channel = new ArrayList<>();
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("chat_messages")) {
                    if (e.getAsJsonObject().get("channel_id").getAsString().equals(call.params.get(0))) {
                        channel.add(e.getAsJsonObject());
                    }
                }
            }
            int from = 0;
            int to = channel.size();
            for (int i = 0; i < channel.size(); i++) {
                String id = channel.get(i).get("message_id").getAsString();
                if (id.equals(before)) to = i;
                if (id.equals(after)) from = i + 1;
            }
            if (after != null) to = Math.min(to, from + size);
            else from = Math.max(from, to - size);
            JsonArray out = new JsonArray();
            for (JsonObject m : channel.subList(from, Math.max(from, to))) out.add(view(m));
            return Reply.ok(out);
        });

        // messages of the channel that others sent and this user has not yet received; asking
        // for them counts them as received
        b.on("GET", BASE + "v1/channel_messages/{}/unread", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonPrimitive uid = new JsonPrimitive(InboxRoutes.uid(user));
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("chat_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("channel_id").getAsString().equals(call.params.get(0))) continue;
                    if (m.get("identity_id").equals(uid)) continue;
                    if (!m.has("received_by")) m.add("received_by", new JsonArray());
                    if (m.getAsJsonArray("received_by").contains(uid)) continue;
                    m.getAsJsonArray("received_by").add(uid);
                    out.add(view(m));
                }
            }
            return Reply.ok(out);
        });
    }

    private static JsonObject view(JsonObject m) {
        JsonObject out = m.deepCopy();
        int received = m.has("received_by") ? m.getAsJsonArray("received_by").size() : 0;
        out.remove("received_by");
        out.addProperty("sent_count", 1);
        out.addProperty("received_count", received);
        if (!out.has("viewed_count")) out.addProperty("viewed_count", 0);
        return out;
    }
}
