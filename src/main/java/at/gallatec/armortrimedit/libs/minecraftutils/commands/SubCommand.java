package at.gallatec.armortrimedit.libs.minecraftutils.commands;

import java.util.List;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.CommandMinecart;

/**
 * One subcommand of a CommandRouter. The router passes null as the Command.
 */
public interface SubCommand {
  /**
   * @param alias       the command's name, as in help and error messages.
   * @param commandLine what was typed before the arguments, e.g. "/armortrimedit set".
   * @param args        the arguments after the subcommand's name.
   * @return false on bad syntax; the router then sends the usage.
   */
  boolean onCommand(CommandSender sender, Command command, String alias, String commandLine, ArgsParser args);

  /**
   * @return suggestions for the argument being typed, or null for none.
   */
  List<String> onTabComplete(CommandSender sender, Command command, String alias, ArgsParser args);

  /**
   * @return the arguments' syntax, shown after "Usage: " and in the help list.
   */
  String getUsage();

  /**
   * When true, isExecutable fails for every sender that is not a Player.
   */
  boolean requiresPlayer();

  /**
   * When false, both a command block and a command minecart are refused.
   */
  boolean allowsCommandBlock();

  boolean hasRequiredPermission(CommandSender sender);

  /**
   * @return whether the subcommand can be used by this sender right now, beside its permission.
   */
  boolean isAvailable(CommandSender sender);

  /**
   * @return whether the router's four checks pass for this sender.
   */
  default boolean isExecutable(CommandSender sender) {
    // Only the player and command-block checks are added to isDisplayable, so help can list a
    // subcommand this sender can't run.
    return (!requiresPlayer() || sender instanceof Player)
      && (allowsCommandBlock() || !(sender instanceof BlockCommandSender || sender instanceof CommandMinecart))
      && isDisplayable(sender);
  }

  /**
   * @return whether help and suggestions show the subcommand to this sender.
   */
  default boolean isDisplayable(CommandSender sender) {
    // Availability is asked only after the permission passes, and both must hold.
    return hasRequiredPermission(sender) && isAvailable(sender);
  }
}
