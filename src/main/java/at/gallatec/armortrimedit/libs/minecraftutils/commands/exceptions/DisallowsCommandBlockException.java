/*
 * Thrown when a command block runs a disallowed subcommand; message empty.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions;

public class DisallowsCommandBlockException extends CommandException {
  public DisallowsCommandBlockException() {

    super("");
  }
}
