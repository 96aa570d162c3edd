// Stand-in for Bukkit's Plugin: the calls the plug-in, its library and bStats make on it.
package org.bukkit.plugin;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;

public interface Plugin {
  File getDataFolder();

  boolean isEnabled();

  LifecycleEventManager getLifecycleManager();
}
