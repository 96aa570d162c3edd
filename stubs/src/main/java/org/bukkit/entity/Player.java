// Stand-in for Bukkit's Player: a sender with a location that can be teleported.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
  Location getLocation();

  boolean teleport(Location location);
}
