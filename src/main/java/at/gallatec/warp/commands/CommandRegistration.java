package at.gallatec.warp.commands;

import at.gallatec.warp.Warp;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.List;

public record CommandRegistration(Warp plugin) {
    public CommandRegistration {
        // Registering through the COMMANDS lifecycle event re-adds the commands whenever Paper
        // reloads its command registrar.
        plugin.getLifecycleManager().registerEventHandler(
                LifecycleEvents.COMMANDS, lifecycleEvent -> {
                    // The registrar is cast to Commands, so this handler relies on the COMMANDS
                    // event supplying that registrar type.
                    ReloadableRegistrarEvent event = (ReloadableRegistrarEvent) lifecycleEvent;

                    ((Commands) event.registrar()).register("warp", List.of("w"), new WarpCommand(plugin));
                    ((Commands) event.registrar()).register("setwarp", new SetWarpCommand(plugin));
                    ((Commands) event.registrar()).register("deletewarp", List.of("delwarp"), new DeleteWarpCommand(plugin));
                }
        );
    }
}
