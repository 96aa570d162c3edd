// Stand-in for Bukkit's Server: what Bukkit's static calls hand on to.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
  Player getPlayerExact(String name);

  World getWorld(String name);
}
