// Stand-in for Bukkit's Command: only named in signatures, where callers pass null.
package org.bukkit.command;

public abstract class Command {
}
