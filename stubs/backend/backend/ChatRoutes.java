/*
 * Part of the backend stand-in (see LemonBackend): the chat API's history and the chat socket. The
 * messages of every channel (a ride's chat between rider and driver) are kept in state.chat_messages
 * in the order sent. Live messages go over Socket.IO (the app's SOCKET_HOST, 127.0.0.1:8090), served
 * by netty-socketio (one server for the run, serving the newest backend's state): a message sent is
 * stored and relayed to the channel's other members that are connected; their "received"/"viewed"
 * marks go back to the sender. A channel's members are those who wrote in it or asked for its
 * history. A photo comes as Base64 text; it is kept as a file (state.chat_files) that the message's
 * file_url serves.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.LemonBackend.Reply;

final class ChatRoutes {

    private static final String BASE = "/chat/api/";

    private ChatRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        if (!s.has("chat_messages")) s.add("chat_messages", new JsonArray());
        if (!s.has("chat_members")) s.add("chat_members", new JsonObject());
        if (!s.has("chat_files")) s.add("chat_files", new JsonObject());
        startSocket(s);

        b.on("GET", BASE + "files/{}", call -> {
            JsonElement file = s.getAsJsonObject("chat_files").get(call.params.get(0));
            return file == null ? Reply.error(404, "No such file") : Reply.ok(java.util.Base64.getMimeDecoder().decode(file.getAsString()));
        });

        // page_size messages before (older than) or after (newer than) a message, newest first;
        // without either, the newest page
        b.on("GET", BASE + "v1/channel_messages/{}", call -> {
            JsonObject caller = IdentityRoutes.userOf(s, call);
            if (caller == null) return Reply.error(401, "Not logged in");
            join(s, call.params.get(0), InboxRoutes.uid(caller));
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
            for (int i = Math.max(from, to) - 1; i >= from; i--) out.add(view(channel.get(i)));
            return Reply.ok(out);
        });

        // messages of the channel that others sent and this user has not yet received, newest
        // first; asking for them counts them as received
        b.on("GET", BASE + "v1/channel_messages/{}/unread", call -> {
            JsonObject user = IdentityRoutes.userOf(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonPrimitive uid = new JsonPrimitive(InboxRoutes.uid(user));
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (int i = s.getAsJsonArray("chat_messages").size() - 1; i >= 0; i--) {
                    JsonObject m = s.getAsJsonArray("chat_messages").get(i).getAsJsonObject();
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

    /** Each count includes the sender: 1 until another member has it, received it or viewed it. */
    private static JsonObject view(JsonObject m) {
        JsonObject out = m.deepCopy();
        for (String mark : new String[]{"sent", "received", "viewed"}) {
            out.remove(mark + "_to");
            out.remove(mark + "_by");
            JsonArray by = m.has(mark + "_by") ? m.getAsJsonArray(mark + "_by") : m.getAsJsonArray(mark + "_to");
            if (by != null || !out.has(mark + "_count")) out.addProperty(mark + "_count", 1 + (by == null ? 0 : by.size()));
        }
        return out;
    }

    private static void join(JsonObject s, String channel, String uid) {
        synchronized (s) {
            JsonObject all = s.getAsJsonObject("chat_members");
            if (!all.has(channel)) all.add(channel, new JsonArray());
            if (!all.getAsJsonArray(channel).contains(new JsonPrimitive(uid))) all.getAsJsonArray(channel).add(uid);
        }
    }

    /** Who wrote in the channel or joined it by reading its history. */
    private static List<String> members(JsonObject s, String channel) {
        List<String> out = new ArrayList<>();
        synchronized (s) {
            for (JsonElement e : s.getAsJsonArray("chat_messages")) {
                JsonObject m = e.getAsJsonObject();
                String id = m.get("identity_id").getAsString();
                if (m.get("channel_id").getAsString().equals(channel) && !out.contains(id)) out.add(id);
            }
            JsonArray joined = s.getAsJsonObject("chat_members").getAsJsonArray(channel);
            if (joined != null) for (JsonElement e : joined) if (!out.contains(e.getAsString())) out.add(e.getAsString());
        }
        return out;
    }

    // --- the socket

    static final int SOCKET_PORT = 8090;
    private static final ObjectMapper JSON = new ObjectMapper();
    /** The state of the newest backend: one socket server serves it for the whole run. */
    private static final AtomicReference<JsonObject> STATE = new AtomicReference<>();
    private static SocketIOServer server;

    private static synchronized void startSocket(JsonObject state) {
        STATE.set(state);
        if (server != null) return;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(SOCKET_PORT);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);

        server.addEventListener("message:send", Map.class, (client, data, ack) -> {
            JsonObject s = STATE.get();
            JsonObject user = userOf(s, client);
            JsonObject in = JsonParser.parseString(JSON.writeValueAsString(data)).getAsJsonObject();
            if (user == null || !in.has("channel_id")) {
                ack.sendAckData("Not allowed");
                return;
            }
            String channel = in.get("channel_id").getAsString();
            JsonObject m = new JsonObject();
            synchronized (s) {
                JsonArray all = s.getAsJsonArray("chat_messages");
                m.addProperty("message_id", String.valueOf(10001 + all.size()));
                m.addProperty("channel_id", channel);
                m.addProperty("identity_id", InboxRoutes.uid(user));
                m.addProperty("full_name", user.has("full_name") && !user.get("full_name").isJsonNull()
                        ? user.get("full_name").getAsString() : "");
                m.add("message_type_id", in.get("message_type_id"));
                JsonElement body = in.get("message");
                // a location comes as {"lat", "lng"}; the message then carries no text
                m.addProperty("message", body.isJsonObject() ? "" : body.getAsString());
                m.add("file_url", null);
                if (in.get("message_type_id").getAsInt() == 2) { // a photo: its bytes become a file
                    String file = m.get("message_id").getAsString() + ".jpg";
                    s.getAsJsonObject("chat_files").add(file, body); // as sent: Base64 in lines
                    m.addProperty("message", "");
                    m.addProperty("file_url", "http://127.0.0.1:" + LemonBackend.PORT + BASE + "files/" + file);
                }
                m.add("location", body.isJsonObject() ? body : null);
                m.addProperty("created_at", InboxRoutes.now());
                all.add(m);
            }
            join(s, channel, InboxRoutes.uid(user));
            for (SocketIOClient other : server.getAllClients()) {
                JsonObject to = userOf(s, other);
                if (to == null || to.equals(user) || !members(s, channel).contains(InboxRoutes.uid(to))) continue;
                synchronized (s) {
                    if (!m.has("sent_to")) m.add("sent_to", new JsonArray());
                    if (!m.getAsJsonArray("sent_to").contains(new JsonPrimitive(InboxRoutes.uid(to)))) m.getAsJsonArray("sent_to").add(InboxRoutes.uid(to));
                }
                other.sendEvent("message:send", out(view(m)));
            }
            ack.sendAckData(out(view(m)));
        });
        for (String mark : new String[]{"received", "viewed"}) {
            server.addEventListener("message:" + mark, Map.class, (client, data, ack) -> {
                JsonObject s = STATE.get();
                JsonObject user = userOf(s, client);
                Object id = data.get("message_id");
                JsonObject m = null;
                synchronized (s) {
                    for (JsonElement e : s.getAsJsonArray("chat_messages")) {
                        if (e.getAsJsonObject().get("message_id").getAsString().equals(String.valueOf(id))) m = e.getAsJsonObject();
                    }
                    if (user == null || m == null) {
                        ack.sendAckData("No such message");
                        return;
                    }
                    if (!m.has(mark + "_by")) m.add(mark + "_by", new JsonArray());
                    JsonPrimitive uid = new JsonPrimitive(InboxRoutes.uid(user));
                    if (!m.getAsJsonArray(mark + "_by").contains(uid)) m.getAsJsonArray(mark + "_by").add(uid);
                }
                ack.sendAckData(out(view(m)));
                for (SocketIOClient other : server.getAllClients()) {
                    JsonObject to = userOf(s, other);
                    if (to != null && InboxRoutes.uid(to).equals(m.get("identity_id").getAsString())) {
                        other.sendEvent("message:" + mark, out(view(m)));
                    }
                }
            });
        }
        // Each Robolectric sandbox (one per graphics mode) loads its own copy of this class: the copy
        // that holds the port gives it up, and serves again when its sandbox next starts a backend.
        Object holder = System.getProperties().get(SOCKET_STOP);
        if (holder instanceof Runnable) ((Runnable) holder).run();
        server.start();
        SocketIOServer started = server;
        System.getProperties().put(SOCKET_STOP, (Runnable) () -> stopSocket(started));
    }

    private static final String SOCKET_STOP = "backend.chat.stop";

    private static synchronized void stopSocket(SocketIOServer started) {
        started.stop();
        if (server == started) server = null;
    }

    /** The user of the connection's token (the query "token" the app connects with). */
    private static JsonObject userOf(JsonObject s, SocketIOClient client) {
        String token = client.getHandshakeData().getSingleUrlParam("token");
        synchronized (s) {
            if (token == null || !s.getAsJsonObject("tokens").has(token)) return null;
            return IdentityRoutes.findUser(s, "user_id", s.getAsJsonObject("tokens").get(token).getAsString());
        }
    }

    /** A JSON object as the socket sends it (a map, so that the client gets an object). */
    private static Map<?, ?> out(JsonObject o) {
        try {
            return JSON.readValue(o.toString(), Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
