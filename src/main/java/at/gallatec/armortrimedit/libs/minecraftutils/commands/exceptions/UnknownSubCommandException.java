/*
 * Signals an unknown subcommand name; message is "Unknown command. Type /armortrimedit for help."
 * when built with that alias.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions;

public class UnknownSubCommandException extends CommandException {
  public UnknownSubCommandException(String alias) {

    super("Unknown command. Type /" + alias + " for help.");
  }
}
