package at.gallatec.warp.commands;

import at.gallatec.warp.Warp;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.List;

/**
 * Constructing the record registers a handler for the COMMANDS lifecycle event, which adds warp
 * (alias w), setwarp and deletewarp (alias delwarp), each backed by a new command object.
 */
public record CommandRegistration(Warp plugin) {
    public CommandRegistration {
        plugin.getLifecycleManager().registerEventHandler(
                LifecycleEvents.COMMANDS, event -> {
                    event.registrar().register("warp", List.of("w"), new WarpCommand(plugin));
                    event.registrar().register("setwarp", new SetWarpCommand(plugin));
                    event.registrar().register("deletewarp", List.of("delwarp"), new DeleteWarpCommand(plugin));
                }
        );
    }
}
