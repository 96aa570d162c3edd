/*
 * Runs the Warp plug-in on a test server in a temporary folder, restarting it on the same folder
 * between runs, so warps must survive through plugins/Warp/warps.yml. Each run grants permissions,
 * places players and types commands, and the replies are compared line by line.
 */
package at.gallatec.warp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gallatec.armortrimedit.libs.minecraftutils.yaml.YamlConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Warp enabled on the stand-in host, its commands typed as console lines.
 */
class WarpTest {
    @TempDir
    File folder;

    @BeforeEach
    void turnMetricsOff() throws Exception {
        // Written before every test so metrics start disabled. Enabling the plug-in still adds a
        // serverUuid to this file, as the first test checks.
        File config = new File(folder, "plugins/bStats/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "enabled: false\n");
    }

    /**
     * Starts a server on the folder, runs the lines, stops it; returns what it printed after the
     * three registration lines.
     */
    private List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(folder, new PrintStream(out, true));
        server.enable("Warp", Warp.class);
        for (String line : lines) {
            server.run(line);
        }
        // Stopping ends the run, so the next run() starts a fresh server reading the same folder.
        server.stop();
        return out.toString().lines().skip(3).toList();
    }

    @Test
    void enableRegistersCommandsAndMetrics() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StandInServer(folder, new PrintStream(out, true)).enable("Warp", Warp.class);
        // Three commands are registered: /warp with alias /w, /setwarp, and /deletewarp with alias
        // /delwarp.
        assertEquals("[Warp] registered /warp, /w\n[Warp] registered /setwarp\n[Warp] registered /deletewarp, /delwarp\n",
                out.toString());
        assertTrue(Files.readString(folder.toPath().resolve("plugins/bStats/config.yml")).contains("serverUuid"));
    }

    @Test
    void setWarpIsReplacedAndWorksAfterRestart() throws Exception {
        // The second "/setwarp home" replaces the first, so after the restart steve lands at 1.5
        // 70 -3 with yaw 90 and pitch 10.
        run("steve perm simplewarp.set", "steve at nether 1 2 3", "steve /setwarp home",
                "steve at nether 1.5 70 -3 90 10", "steve /setwarp home");
        assertEquals(List.of("[steve] Warped to home.", "[steve] nether 1.5 70.0 -3.0 90.0 10.0"),
                run("steve perm simplewarp.use", "steve /w home", "steve where"));
    }

    @Test
    void consoleSendsPlayerAndNamesAreSuggested() throws Exception {
        run("steve perm simplewarp.set", "steve at world 7 8 9", "steve /setwarp spawn", "steve /setwarp shop",
                "steve /setwarp arena");
        // subList(1, 6) drops alex's first "where" line. "s" matches spawn and shop in the order
        // they were set, /delwarp with no argument lists all three, and a second argument gets no
        // suggestions.
        assertEquals(List.of("[console] Warped alex to shop.", "[alex] world 7.0 8.0 9.0 0.0 0.0",
                        "[alex] suggestions: spawn, shop", "[alex] suggestions: spawn, shop, arena", "[alex] suggestions: "),
                run("alex where", "console /warp shop alex", "alex where", "alex tab /warp s", "alex tab /delwarp",
                        "alex tab /warp shop a").subList(1, 6));
    }

    @Test
    void deletedWarpIsGoneFromFileAndAfterRestart() throws Exception {
        run("steve perm simplewarp.set", "steve /setwarp a", "steve /setwarp b", "console /delwarp a");
        // Reading warps.yml directly, without any serializer, shows that only b is left after the
        // delete.
        assertEquals(Set.of("b"), new YamlConfiguration(new File(folder, "plugins/Warp/warps.yml")).getKeys());
        assertEquals(List.of("[console] §cUnknown warp: a", "[console] Warped steve to b."),
                run("steve where", "console /warp a steve", "console /warp b steve").subList(1, 3));
    }

    @Test
    void refusals() throws Exception {
        // Console /setwarp fails for not being a player before any permission check. The three "No
        // permission!" replies come before any permission is granted, and the usages and unknown
        // warps follow after the grants. "/warp x steve" is refused because naming a player needs
        // more than simplewarp.use.
        assertEquals(List.of("[console] §cOnly a player can execute this command.",
                        "[steve] §cNo permission!", "[steve] §cNo permission!", "[steve] §cNo permission!",
                        "[steve] §cUsage: /setwarp <name>", "[steve] §cUsage: /warp <name> [player]",
                        "[steve] §cUsage: /deletewarp <name>",
                        "[steve] §cUnknown warp: nowhere", "[steve] §cUnknown warp: nowhere",
                        "[steve] Warp x set.", "[steve] §cNo permission!",
                        "[console] §cOnly a player can execute this command.", "[console] §cPlayer bob is not online."),
                run("console /setwarp x", "steve /setwarp x", "steve /warp x", "steve /delwarp x",
                        "steve perm simplewarp.set", "steve perm simplewarp.use", "steve perm simplewarp.delete",
                        "steve /setwarp", "steve /warp", "steve /delwarp", "steve /warp nowhere", "steve /delwarp nowhere",
                        "steve /setwarp x", "steve /warp x steve", "console /warp x", "console /warp x bob"));
    }
}
