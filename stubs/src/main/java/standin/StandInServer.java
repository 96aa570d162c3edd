// Stand-in for the Paper server, not Paper: loads each plugins/*.jar as the server would, then
// runs typed console lines until end of input. Just enough host for a plug-in to run.
package standin;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
  private final File folder;
  private final PrintStream out;
  private final List<JavaPlugin> plugins = new ArrayList<>();
  /**
   * Labels and aliases, lowercase, to their command.
   */
  private final Map<String, BasicCommand> commands = new HashMap<>();
  private final Map<String, StandInPlayer> players = new HashMap<>();
  private final Sender console = new Sender("console");

  /**
   * @param folder the server folder, holding plugins/.
   * @param out    where every message a sender gets is printed.
   */
  public StandInServer(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    Bukkit.setServer(this);
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new File("."), System.out);
    server.loadPlugins();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      try {
        server.run(line);
      } catch (RuntimeException e) {
        System.out.println("Error: " + e);
      }
    }
    server.stop();
  }

  /**
   * Loads each plugins/*.jar: reads its plugin.yml, creates its main class and enables it.
   */
  public void loadPlugins() throws Exception {
    File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
      Map<String, Object> description;
      try (InputStream in = loader.findResource("plugin.yml").openStream()) {
        description = new Yaml().load(in);
      }
      enable((String) description.get("name"), loader.loadClass((String) description.get("main")));
    }
  }

  /**
   * Creates the plug-in, enables it on plugins/&lt;name&gt;, then fires the COMMANDS event and
   * registers the commands it hands in.
   */
  public JavaPlugin enable(String name, Class<?> mainClass) throws ReflectiveOperationException {
    JavaPlugin plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
    plugin.enable(new File(folder, "plugins/" + name));
    plugins.add(plugin);
    Commands registrar = (label, description, aliases, command) -> {
      List<String> labels = new ArrayList<>(List.of(label));
      labels.addAll(aliases);
      labels.forEach(each -> commands.put(each.toLowerCase(), command));
      out.println("[" + name + "] registered /" + String.join(", /", labels));
    };
    plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, () -> registrar);
    return plugin;
  }

  public void stop() {
    plugins.forEach(JavaPlugin::disable);
  }

  /**
   * Runs one console line: "console /cmd args", "player /cmd args", "player tab /cmd args",
   * "player at world x y z [yaw pitch]", "player perm node" or "player where".
   */
  public void run(String line) {
    String[] words = line.trim().split("\\s+");
    if (words.length < 2) {
      return;
    }
    boolean tab = words[1].equals("tab") && words.length > 2;
    String first = words[tab ? 2 : 1];
    Sender sender = words[0].equals("console") ? console : players.computeIfAbsent(words[0], StandInPlayer::new);

    if (first.startsWith("/")) {
      BasicCommand command = commands.get(first.substring(1).toLowerCase());
      String[] args = Arrays.copyOfRange(words, tab ? 3 : 2, words.length);
      CommandSourceStack source = () -> sender;
      if (command == null) {
        out.println("Unknown command: " + first);
      } else if (tab) {
        sender.sendMessage("suggestions: " + String.join(", ", command.suggest(source, args)));
      } else {
        command.execute(source, args);
      }
    } else if (sender instanceof StandInPlayer player) {
      switch (first) {
        case "at" -> player.location = new Location(getWorld(words[2]),
          Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
          words.length > 7 ? Float.parseFloat(words[6]) : 0, words.length > 7 ? Float.parseFloat(words[7]) : 0);
        case "perm" -> player.permissions.add(words[2]);
        case "where" -> {
          Location l = player.location;
          player.sendMessage(l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ()
            + " " + l.getYaw() + " " + l.getPitch());
        }
        default -> out.println("Unknown line: " + line);
      }
    } else {
      out.println("Unknown line: " + line);
    }
  }

  @Override
  public Player getPlayerExact(String name) {
    // Names match case-sensitively here, unlike Bukkit, whose getPlayerExact ignores case; only
    // names already used on a console line are found.
    return players.get(name);
  }

  /**
   * Every world exists here; a world is only its name.
   */
  @Override
  public World getWorld(String name) {
    // This never gives null, unlike Bukkit, which returns null for a name with no loaded world.
    return () -> name;
  }

  /**
   * The console, or the base of a player; the console has every permission, a player those given.
   */
  private class Sender implements CommandSender {
    private final String name;
    protected final Set<String> permissions = new HashSet<>();

    Sender(String name) {
      this.name = name;
    }

    @Override
    public void sendMessage(String message) {
      out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
      return this == console || permissions.contains(permission);
    }

    @Override
    public String getName() {
      return name;
    }
  }

  private class StandInPlayer extends Sender implements Player {
    private Location location = new Location(getWorld("world"), 0, 64, 0, 0, 0);

    StandInPlayer(String name) {
      super(name);
    }

    @Override
    public Location getLocation() {
      return location;
    }

    @Override
    public boolean teleport(Location location) {
      this.location = location;
      return true;
    }
  }
}
