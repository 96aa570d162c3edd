/*
 * Drives a CommandRouter through a test server. Six Sub records with different flags are added, a
 * plug-in registers the router as /tool with alias t, and typed console and player lines are run.
 * The printed replies show dispatch, help, the order of the executability checks and tab
 * completion.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * A router added to a plug-in as /tool (alias t) on the stand-in host; "test.use" is the
 * subcommands' permission.
 */
class CommandRouterTest {
  /**
   * Static because the server creates ToolPlugin from its class, so run() sets the router before
   * enabling the plug-in.
   */
  static CommandRouter router;

  @TempDir
  File folder;

  public static class ToolPlugin extends JavaPlugin {
    @Override
    public void onEnable() {
      router.addToPaperPlugin(this, "tool", "A test tool", List.of("t"));
    }
  }

  /**
   * Echoes what it was called with; result "false" gives bad syntax, "throw" an exception.
   */
  record Sub(boolean requiresPlayer, boolean allowsCommandBlock, boolean available, String result) implements SubCommand {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String commandLine, ArgsParser args) {
      // "throw" exposes the router's exception handling, which answers with the unknown-error
      // message.
      if (result.equals("throw")) {
        throw new IllegalStateException();
      }
      // Echoes the command line the router built plus the remaining arguments. When there are
      // none, "" is used, which leaves a trailing space.
      sender.sendMessage(commandLine + " " + args.getRemainingAsString(""));
      // Any result other than "ok" returns false, so "bad" triggers the usage reply after its
      // echo.
      return result.equals("ok");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, ArgsParser args) {
      return result.equals("ok") ? List.of("a1", "a2") : null;
    }

    @Override
    public String getUsage() {
      return "<x>";
    }

    @Override
    public boolean hasRequiredPermission(CommandSender sender) {
      return sender.hasPermission("test.use");
    }

    @Override
    public boolean isAvailable(CommandSender sender) {
      return available;
    }
  }

  private List<String> run(SubCommand defaultCommand, String... lines) throws Exception {
    router = new CommandRouter(defaultCommand);
    // Registered as "Open", yet help lists "open" and both "OPEN" and "open" dispatch to it, so
    // names are matched without regard to case.
    router.addSubCommand("Open", new Sub(false, true, true, "ok"));
    router.addSubCommand("self", new Sub(true, false, true, "ok"));
    router.addSubCommand("hidden", new Sub(false, true, false, "ok"));
    router.addSubCommand("bad", new Sub(false, true, true, "false"));
    router.addSubCommand("boom", new Sub(false, true, true, "throw"));
    router.addSubCommand("noblock", new Sub(false, false, true, "ok"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server = new StandInServer(folder, new PrintStream(out, true));
    server.enable("Tool", ToolPlugin.class);
    for (String line : lines) {
      server.run(line);
    }
    // Drops the one line printed while /tool is registered.
    return out.toString().lines().skip(1).toList();
  }

  @Test
  void dispatchIgnoresCaseAndRunsUsageAndErrors() throws Exception {
    // Whichever alias was typed, the echoed command line is "/armortrimedit" followed by the
    // subcommand as typed. "boom" throws, and the exception is caught and reported.
    assertEquals(List.of("[console] /armortrimedit OPEN a b", "[console] /armortrimedit open ",
        "[console] /armortrimedit bad x", "[console] §cUsage: <x>", "[console] §cAn unknown error has occurred!"),
      run(null, "console /tool OPEN a b", "console /t open", "console /tool bad x", "console /tool boom"));
  }

  @Test
  void defaultCommandWhenExecutableElseHelp() throws Exception {
    // steve is a player granted test.use, so a bare /tool runs the default. The console fails the
    // default's player requirement and gets help instead, headed by the default's usage and
    // leaving out the unavailable "hidden". "self" still appears, because help checks only
    // permission and availability.
    assertEquals(List.of("[steve] /armortrimedit ", "[console] Available commands:",
        "[console] /armortrimedit <x>", "[console] /armortrimedit open <x>", "[console] /armortrimedit self <x>",
        "[console] /armortrimedit bad <x>", "[console] /armortrimedit boom <x>", "[console] /armortrimedit noblock <x>"),
      run(new Sub(true, true, true, "ok"), "steve perm test.use", "steve /tool", "console /tool"));
  }

  @Test
  void checksInOrderWithTheirMessages() throws Exception {
    // Covers an unknown name, a player-only subcommand from the console, missing permission, and
    // an unavailable subcommand, which is refused with the same permission message.
    assertEquals(List.of("[console] §cUnknown command. Type /armortrimedit for help.",
        "[console] §cOnly a player can execute this command.", "[steve] §cNo permission!", "[steve] §cNo permission!"),
      run(null, "console /tool nothing", "console /tool self", "steve /tool open", "steve perm test.use",
        "steve /tool hidden"));

    List<String> got = new ArrayList<>();
    // A command block holding no permission at all, called directly with a lambda as the command
    // source.
    BlockCommandSender block = new BlockCommandSender() {
      public void sendMessage(String message) {
        got.add(message);
      }

      public boolean hasPermission(String permission) {
        return false;
      }

      public String getName() {
        return "block";
      }
    };
    router.execute(() -> block, new String[]{"self"});
    router.execute(() -> block, new String[]{"noblock"});
    router.execute(() -> block, new String[]{"open"});
    // Each call fails exactly one check, which shows the order: player requirement, then command
    // block, then permission.
    assertEquals(List.of("§cOnly a player can execute this command.",
      "§cThis command can't be executed by a command block.", "§cNo permission!"), got);
  }

  @Test
  void suggestions() throws Exception {
    // Without permission nothing is suggested; with it, every displayable name except "hidden" is.
    // "B" matches bad and boom regardless of case. Past the name, only a displayable subcommand
    // returning "ok" gives its own suggestions.
    assertEquals(List.of("[steve] suggestions: ", "[steve] suggestions: open, self, bad, boom, noblock",
        "[steve] suggestions: bad, boom", "[steve] suggestions: a1, a2", "[steve] suggestions: ",
        "[steve] suggestions: ", "[steve] suggestions: "),
      run(null, "steve tab /tool", "steve perm test.use", "steve tab /tool", "steve tab /tool B",
        "steve tab /tool open x", "steve tab /tool bad x", "steve tab /tool hidden x", "steve tab /tool nothing x"));
  }
}
