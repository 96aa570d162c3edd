// Stand-in for Paper's JavaPlugin: the base of a plug-in's main class, enabled by the host.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private final LifecycleEventManager lifecycleManager = new LifecycleEventManager();
  private File dataFolder;
  private boolean enabled;

  /**
   * Called by the host: gives the plug-in its folder, plugins/&lt;name&gt;, and enables it.
   */
  public final void enable(File dataFolder) {
    this.dataFolder = dataFolder;
    this.enabled = true;
    onEnable();
  }

  /**
   * Called by the host when it stops.
   */
  public final void disable() {
    this.enabled = false;
    onDisable();
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  @Override
  public File getDataFolder() {
    return dataFolder;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public LifecycleEventManager getLifecycleManager() {
    return lifecycleManager;
  }
}
