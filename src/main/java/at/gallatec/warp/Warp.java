package at.gallatec.warp;

import at.gallatec.armortrimedit.libs.minecraftutils.yaml.YamlConfiguration;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location.LocationData;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location.LocationSerializer;
import at.gallatec.warp.commands.CommandRegistration;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: keeps the warps in plugins/Warp/warps.yml and registers the commands.
 */
public class Warp extends JavaPlugin {
    private YamlConfiguration warps;

    @Override
    public void onEnable() {
        try {
            // The folder has to exist before warps.yml is written there; mkdirs leaves an existing
            // folder as it is.
            getDataFolder().mkdirs();
            warps = new YamlConfiguration(new File(getDataFolder(), "warps.yml"));
        } catch (IOException e) {
            // onEnable declares no checked exception, so the IOException is wrapped.
            throw new UncheckedIOException(e);
        }
        warps.registerSerializer(LocationData.class, new LocationSerializer());

        new CommandRegistration(this);
        new bStats(this);
    }

    /**
     * The warps, each a LocationData under its name.
     */
    public YamlConfiguration getWarps() {
        return warps;
    }

    /**
     * Suggestions for a command whose first argument is a warp name: the names that start with
     * what is typed.
     */
    public List<String> suggestWarps(String[] args) {
        // Only the first argument is a warp name, so nothing is suggested from the second on.
        if (args.length > 1) {
            return List.of();
        }
        String typed = args.length == 0 ? "" : args[0];
        // Case counts here: "s" gives spawn and shop, "S" gives none.
        return warps.getKeys().stream().filter(name -> name.startsWith(typed)).toList();
    }
}
