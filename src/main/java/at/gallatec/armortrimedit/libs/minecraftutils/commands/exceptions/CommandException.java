/*
 * Checked base for the command errors that CommandRouter catches and reports.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions;

public abstract class CommandException extends Exception {
  public CommandException(String message) {

    super(message);
  }
}
