/*
 * Handles /setwarp: a player with the set permission names a warp, and the player's world name,
 * coordinates and facing are copied into a LocationData. The plugin's warp store then saves it
 * under that name, overwriting any earlier warp of the same name.
 */
package at.gallatec.warp.commands;

import at.gallatec.armortrimedit.libs.minecraftutils.commands.ArgsParser;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location.LocationData;
import at.gallatec.warp.Permissions;
import at.gallatec.warp.Warp;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /setwarp &lt;name&gt;: stores the player's location under the name, replacing a warp of that name.
 */
public class SetWarpCommand implements BasicCommand {
    private final Warp plugin;

    public SetWarpCommand(Warp plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] rawArgs) {
        CommandSender sender = commandSourceStack.getSender();
        // The player check runs before the permission check, so the console gets "Only a
        // player..." whether or not it holds the permission.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly a player can execute this command.");
            return;
        }
        if (!sender.hasPermission(Permissions.SET)) {
            sender.sendMessage("§cNo permission!");
            return;
        }
        String name = new ArgsParser(rawArgs).getNext(null);
        if (name == null) {
            sender.sendMessage("§cUsage: /setwarp <name>");
            return;
        }

        // Only the world's name is kept, so /warp later looks the world up again by that name.
        Location location = player.getLocation();
        try {
            // save also persists the store: a warp set this way is still found after the server
            // restarts, as WarpTest shows.
            plugin.getWarps().save(name, new LocationData(location.getWorld().getName(),
                    location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch()));
        } catch (IOException e) {
            sender.sendMessage("§cAn unknown error has occurred!");
            e.printStackTrace();
            return;
        }
        sender.sendMessage("Warp " + name + " set.");
    }
}
