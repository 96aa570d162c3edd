/*
 * Signals missing permission or availability; the router sends fixed text instead.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.commands.exceptions;

public class NoPermissionException extends CommandException {
  public NoPermissionException() {

    super("");
  }
}
