/*
 * Gives every test a freshly loaded plugin, a way to send it command lines, and short reads of its
 * output.
 */
package melrovel;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Loads the plugin on the stand-in server as the server itself does (plugin.yml, then onEnable)
 * and acts through its console lines.
 */
abstract class PluginTest {

    StandInServer server;

    @BeforeEach
    void load() throws Exception {
        // Built before each test, so no state carries over; console printing goes to a null stream
        // while shown lines are still kept.
        server = new StandInServer(getClass().getClassLoader(), new PrintStream(OutputStream.nullOutputStream()));
    }

    void run(String... lines) {
        for (String line : lines) {
            server.execute(line);
        }
    }

    List<String> shown(String name) {
        return server.server.player(name).shown;
    }

    String last(String name) {
        List<String> lines = shown(name);
        // Throws if the player was shown nothing.
        return lines.get(lines.size() - 1);
    }

    GameManager game() {
        return ((Main) server.plugin).getGameManager();
    }

    String runner() {
        // The first runner in the set's order; throws NoSuchElementException before a game has
        // assigned roles.
        return game().getRunners().stream().map(Player::getName).findFirst().orElseThrow();
    }

    String hunter() {
        return game().getHunters().stream().map(Player::getName).findFirst().orElseThrow();
    }
}
