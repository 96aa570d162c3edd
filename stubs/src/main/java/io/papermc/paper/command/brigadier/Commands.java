// Stand-in for Paper's Commands registrar: registers a command under a label and its aliases.
package io.papermc.paper.command.brigadier;

import java.util.Collection;
import java.util.List;

public interface Commands {
  /**
   * Returns nothing here, unlike Paper, whose register gives the set of labels it registered.
   */
  void register(String label, String description, Collection<String> aliases, BasicCommand basicCommand);

  default void register(String label, Collection<String> aliases, BasicCommand basicCommand) {
    register(label, null, aliases, basicCommand);
  }

  default void register(String label, BasicCommand basicCommand) {
    register(label, null, List.of(), basicCommand);
  }
}
