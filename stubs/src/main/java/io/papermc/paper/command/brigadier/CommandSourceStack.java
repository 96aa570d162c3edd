// Stand-in for Paper's CommandSourceStack: who runs the command.
package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;

public interface CommandSourceStack {
  CommandSender getSender();
}
