/*
 * Signals unusable subcommand arguments; message is "Usage: " plus the usage.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions;

public class IllegalSyntaxException extends CommandException {
  public IllegalSyntaxException(String usage) {

    super("Usage: " + usage);
  }
}
