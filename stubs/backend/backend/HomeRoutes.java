/*
 * Part of the backend stand-in (see LemonBackend): what the home screen loads besides the app
 * config and the place groups (PlacesRoutes): the banners of the taxi API, from state.banners,
 * only the active ones, for a logged-in user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.LemonBackend.Reply;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;
        if (!s.has("banners")) s.add("banners", new JsonArray());

        b.on("GET", "/taxi/api/v1/banners", call -> {
            if (IdentityRoutes.userOf(s, call) == null) return Reply.error(401, "Not logged in");
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.getAsJsonArray("banners")) {
                    JsonObject banner = e.getAsJsonObject();
                    if (!banner.has("active") || banner.get("active").getAsBoolean()) out.add(banner);
                }
            }
            return Reply.ok(out);
        });
    }
}
