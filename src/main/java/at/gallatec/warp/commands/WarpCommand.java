/*
 * Handles /warp in four steps. The use permission and a warp name are checked, and the warp is
 * loaded from the plugin's store as LocationData. The target is either a named online player,
 * which needs a second permission, or the sender itself. The target is then teleported to a
 * Location rebuilt from the stored world name, coordinates and facing.
 */
package at.gallatec.warp.commands;

import at.gallatec.armortrimedit.libs.minecraftutils.commands.ArgsParser;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location.LocationData;
import at.gallatec.warp.Permissions;
import at.gallatec.warp.Warp;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /warp &lt;name&gt; [player]: teleports the sender, or the named online player, to a warp.
 */
public class WarpCommand implements BasicCommand {
    private final Warp plugin;

    public WarpCommand(Warp plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] rawArgs) {
        CommandSender sender = commandSourceStack.getSender();
        // The use permission is required first, even for sending someone else. The second
        // permission is checked only once a player name is given.
        if (!sender.hasPermission(Permissions.USE)) {
            sender.sendMessage("§cNo permission!");
            return;
        }
        ArgsParser args = new ArgsParser(rawArgs);
        String name = args.getNext(null);
        if (name == null) {
            sender.sendMessage("§cUsage: /warp <name> [player]");
            return;
        }
        // load returns null for a name that has no entry, and that null is how an unknown warp is
        // detected.
        LocationData warp = plugin.getWarps().load(name, LocationData.class);
        if (warp == null) {
            sender.sendMessage("§cUnknown warp: " + name);
            return;
        }

        // Naming a player sends that player; without one, only a player can warp (itself).
        String playerName = args.getNext(null);
        Player target;
        if (playerName != null) {
            // This permission is separate from Permissions.USE: a player holding only the use
            // permission gets "No permission!" for "/warp x steve", even when naming itself.
            if (!sender.hasPermission(Permissions.EXECUTE)) {
                sender.sendMessage("§cNo permission!");
                return;
            }
            target = Bukkit.getPlayerExact(playerName);
            if (target == null) {
                sender.sendMessage("§cPlayer " + playerName + " is not online.");
                return;
            }
        } else if (sender instanceof Player player) {
            target = player;
        } else {
            sender.sendMessage("§cOnly a player can execute this command.");
            return;
        }

        target.teleport(new Location(Bukkit.getWorld(warp.getWorld()),
                warp.getX(), warp.getY(), warp.getZ(), warp.getYaw(), warp.getPitch()));
        // An identity comparison picks the wording: "/warp home" typed by steve gives "Warped to
        // home.", while console "/warp shop alex" gives "Warped alex to shop.".
        sender.sendMessage(target == sender ? "Warped to " + name + "." : "Warped " + target.getName() + " to " + name + ".");
    }

    @Override
    public @NotNull Collection<String> suggest(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
        return plugin.suggestWarps(args);
    }
}
