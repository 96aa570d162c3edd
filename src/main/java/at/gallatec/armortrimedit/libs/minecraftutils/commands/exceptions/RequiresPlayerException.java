/*
 * Thrown when a non-player runs a player-only subcommand; message empty.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions;

public class RequiresPlayerException extends CommandException {
  public RequiresPlayerException() {

    super("");
  }
}
