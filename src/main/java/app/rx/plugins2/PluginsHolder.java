/*
 * Holds the active DefaultPlugins, installing the shared default on first read; compareAndSet lets
 * only one racing thread install it, and every caller then reads back whatever the reference
 * holds.
 */
package app.rx.plugins2;

import java.util.concurrent.atomic.AtomicReference;

public final class PluginsHolder {
    private final AtomicReference<DefaultPlugins> plugin = new AtomicReference<>();
    private static final PluginsHolder INSTANCE = new PluginsHolder();

    PluginsHolder() {}

    public static PluginsHolder getInstance() {
        return INSTANCE;
    }

    public DefaultPlugins getPlugin() {
        if (plugin.get() == null) {
            plugin.compareAndSet(null, DefaultPlugins.getDefault());
        }
        return plugin.get();
    }
}
