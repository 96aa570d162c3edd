// Stand-in for Bukkit's CommandMinecart: a minecart with a command block running a command.
package org.bukkit.entity.minecart;

import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit's, this declares no getCommand or setCommand.
 */
public interface CommandMinecart extends CommandSender {
}
