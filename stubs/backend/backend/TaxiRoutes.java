/*
 * Part of the backend stand-in (see LemonBackend): the taxi API, which also serves the app's
 * configuration.
 */
package backend;

import backend.LemonBackend.Reply;

final class TaxiRoutes {

    private static final String BASE = "/taxi/api/";

    private TaxiRoutes() {
    }

    static void register(LemonBackend b) {
        b.on("GET", BASE + "v1/app_configs", call -> Reply.ok(b.state.getAsJsonObject("app_config")));
    }
}
