/*
 * Routes one Paper command to named subcommands and turns their failures into chat messages.
 * execute sends a call with no arguments to the default subcommand, or shows help if there is
 * none. Otherwise it treats the first argument as a subcommand name and runs sender, permission
 * and availability checks before handing the remaining arguments over in an ArgsParser. suggest
 * completes subcommand names for the first token and passes later tokens to the matched
 * subcommand. Both methods share the same lowercase name map, and the label they pass on is always
 * the fixed string "armortrimedit".
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands;

import at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions.DisallowsCommandBlockException;
import at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions.IllegalSyntaxException;
import at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions.NoPermissionException;
import at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions.RequiresPlayerException;
import at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions.UnknownSubCommandException;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.CommandMinecart;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * A command with subcommands.
 */
@SuppressWarnings("unused")
public class CommandRouter implements BasicCommand {
  /**
   * LinkedHashMap keeps insertion order, so help lines and name suggestions list subcommands in
   * the order they were added; keys are always lowercase.
   */
  private final Map<String, SubCommand> subCommands = new LinkedHashMap<>();
  /**
   * May be null, in which case a call with no arguments falls through to the help listing.
   */
  private final SubCommand defaultCommand;

  /**
   * @param defaultCommand SubCommand that gets executed when no subcommand is specified.
   */
  public CommandRouter(SubCommand defaultCommand) {
    this.defaultCommand = defaultCommand;
  }

  public void addSubCommand(@NotNull String commandName, @NotNull SubCommand subCommand) {
    // Storing the name lowercased makes lookups case-insensitive, because execute and suggest
    // lowercase the typed name too; adding a name again in any case replaces the earlier
    // subcommand.
    subCommands.put(commandName.toLowerCase(), subCommand);
  }

  public void addToPaperPlugin(Plugin javaPlugin,
                               String commandName,
                               String description,
                               List<String> aliases) {
    // Registration is deferred until Paper fires the COMMANDS lifecycle event, and this router
    // instance is registered as the command handler itself.
    javaPlugin.getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
      event.registrar().register(commandName, description, aliases, this);
    });
  }

  @Override
  public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] rawArgs) {
    CommandSender sender = commandSourceStack.getSender();
    String alias = "armortrimedit";

    try {
      // No arguments
      if (rawArgs.length == 0) {
        // Default subCommand
        if (defaultCommand != null && defaultCommand.isExecutable(sender)) {
          // The default command gets an empty ArgsParser and the label "/armortrimedit"; its
          // boolean result is ignored, so a false return produces no usage message here.
          defaultCommand.onCommand(sender,
            null, alias, "/" + alias,
            new ArgsParser(new String[]{}));
          return;
        }

        // No default subCommand
        showHelp(sender, alias);
        return;
      }

      // Subcommand
      String arg1 = rawArgs[0];

      // Lowercasing the typed name lets "Edit" or "EDIT" find a subcommand added as "edit".
      SubCommand command = subCommands.get(arg1.toLowerCase());
      if (command == null) {
        throw new UnknownSubCommandException(alias);
      }
      // The checks run in a fixed order and the first failure decides the message, e.g. a console
      // sender without permission on a player-only subcommand is told only a player can run it.
      if (command.requiresPlayer() && !(sender instanceof Player)) {
        throw new RequiresPlayerException();
      }
      // Both command blocks and command minecarts count as command-block senders.
      if (!command.allowsCommandBlock() && (sender instanceof BlockCommandSender || sender instanceof CommandMinecart)) {
        throw new DisallowsCommandBlockException();
      }
      if (!command.hasRequiredPermission(sender) || !command.isAvailable(sender)) {
        throw new NoPermissionException();
      }

      // Drops the subcommand name, e.g. ["edit","a","b"] becomes a parser over ["a","b"] whose
      // first next() returns "a".
      ArgsParser args = new ArgsParser(Arrays.copyOfRange(rawArgs, 1, rawArgs.length));
      // The label includes the subcommand name, e.g. "/armortrimedit edit"; a false return means
      // the arguments did not fit the subcommand's syntax.
      boolean valid = command.onCommand(sender, null, alias, "/" + alias + " " + arg1, args);
      if (!valid) {
        // Invalid syntax
        throw new IllegalSyntaxException(command.getUsage());
      }
    } catch (UnknownSubCommandException e) {
      // The "§c" prefix is the Minecraft formatting code for red text; this message already
      // contains the help hint built from the alias.
      sender.sendMessage("§c" + e.getMessage());
    } catch (RequiresPlayerException e) {
      sender.sendMessage("§cOnly a player can execute this command.");
    } catch (DisallowsCommandBlockException e) {
      sender.sendMessage("§cThis command can't be executed by a command block.");
    } catch (NoPermissionException e) {
      sender.sendMessage("§cNo permission!");
    } catch (IllegalSyntaxException e) {
      sender.sendMessage("§c" + e.getMessage());
    } catch (Exception e) {
      // Catches any other exception, including runtime errors thrown from subcommand code, so
      // nothing propagates to Paper; the stack trace is printed for debugging.
      sender.sendMessage("§cAn unknown error has occurred!");
      e.printStackTrace();
    }
  }

  @Override
  @NotNull
  public Collection<String> suggest(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] rawArgs) {
    CommandSender sender = commandSourceStack.getSender();
    List<String> result = new ArrayList<>();

    // Zero or one token means the subcommand name is still being typed; an empty filter matches
    // every name, and "ed" matches "edit".
    if (rawArgs.length <= 1) {
      // Complete commands
      String filter = rawArgs.length == 0 ? "" : rawArgs[0].toLowerCase();

      for (Map.Entry<String, SubCommand> entry : subCommands.entrySet()) {
        // Subcommands the sender cannot see are never offered.
        if (!entry.getValue().isDisplayable(sender)) continue;
        if (!entry.getKey().startsWith(filter)) continue;

        result.add(entry.getKey());
      }
    } else {
      // Complete args
      SubCommand command = subCommands.get(rawArgs[0].toLowerCase());
      // No suggestions are offered for arguments of an unknown or hidden subcommand.
      if (command == null) {
        return result; // Unknown command, no further help is necessary.
      }
      if (!command.isDisplayable(sender)) {
        return result; // Command can't be displayed for this sender
      }

      // Passes only the tokens after the subcommand name, mirroring how execute builds its parser.
      ArgsParser args = new ArgsParser(Arrays.copyOfRange(rawArgs, 1, rawArgs.length));
      List<String> suggestions = command.onTabComplete(sender, null, "armortrimedit", args);
      // A subcommand returning null yields an empty suggestion list instead of failing.
      if (suggestions == null) return result;
      result.addAll(suggestions);
    }

    return result;
  }

  /**
   * Lists only entries that are displayable for the sender; the default command's line has no
   * subcommand name, just its usage after the alias.
   */
  private void showHelp(CommandSender sender, String alias) {
    sender.sendMessage("Available commands:");

    // Default command
    if (defaultCommand != null && defaultCommand.isDisplayable(sender)) {
      sender.sendMessage("/" + alias + " " + defaultCommand.getUsage());
    }

    // Subcommand
    for (Map.Entry<String, SubCommand> entry : subCommands.entrySet()) {
      if (entry.getValue().isDisplayable(sender)) {
        sender.sendMessage("/" + alias + " " + entry.getKey() + " " + entry.getValue().getUsage());
      }
    }
  }
}
