/*
 * Handles /deletewarp by checking the delete permission, reading the first argument as the warp
 * name, removing it from the plugin's shared warp store and then writing the whole store back to
 * warps.yml; tab completion reuses the plugin's warp-name suggestions.
 */
package at.gallatec.warp.commands;

import at.gallatec.armortrimedit.libs.minecraftutils.commands.ArgsParser;
import at.gallatec.warp.Permissions;
import at.gallatec.warp.Warp;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.io.IOException;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * /deletewarp &lt;name&gt;: removes a warp and rewrites warps.yml at once.
 */
public class DeleteWarpCommand implements BasicCommand {
    private final Warp plugin;

    public DeleteWarpCommand(Warp plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] rawArgs) {
        CommandSender sender = commandSourceStack.getSender();
        // The permission check comes before the usage check, so a sender without the permission
        // gets "No permission!" even when no name is given.
        if (!sender.hasPermission(Permissions.DELETE)) {
            sender.sendMessage("§cNo permission!");
            return;
        }
        // Only the first argument is read. With no arguments, getNext returns the null default and
        // the usage is sent.
        String name = new ArgsParser(rawArgs).getNext(null);
        if (name == null) {
            sender.sendMessage("§cUsage: /deletewarp <name>");
            return;
        }
        // getKeys() is the store's live key set, so removing from it removes the warp.
        if (!plugin.getWarps().getKeys().remove(name)) {
            sender.sendMessage("§cUnknown warp: " + name);
            return;
        }

        // The removal has already happened in memory, so if the write fails the warp is gone from
        // the running store while the file may still hold it.
        try {
            plugin.getWarps().write();
        } catch (IOException e) {
            sender.sendMessage("§cAn unknown error has occurred!");
            e.printStackTrace();
            return;
        }
        sender.sendMessage("Warp " + name + " deleted.");
    }

    @Override
    public @NotNull Collection<String> suggest(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
        return plugin.suggestWarps(args);
    }
}
