/*
 * Starts bStats metrics on construction by creating a Metrics instance with the plugin ID.
 */
package at.gallatec.warp;

import org.bstats.bukkit.Metrics;

public class bStats {
    private final Warp plugin;

    public bStats(Warp plugin) {
        this.plugin = plugin;

        int pluginId = 18553;
        new Metrics(plugin, pluginId);
    }
}
