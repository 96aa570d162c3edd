// Stand-in for Bukkit's static access to the running server: only the look-ups the plug-in makes.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
  private static Server server;

  private Bukkit() {
  }

  /**
   * Replaces any earlier server here, unlike Bukkit, whose setServer throws once a server is set.
   */
  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static Player getPlayerExact(String name) {
    return server.getPlayerExact(name);
  }

  public static World getWorld(String name) {
    return server.getWorld(name);
  }
}
