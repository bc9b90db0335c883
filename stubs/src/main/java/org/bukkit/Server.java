// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.advancement.Advancement;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The one server: its players, worlds, advancements, scheduler and listeners. Everything a player
 * or the console is shown is printed as one line, colour codes left out, and kept for tests.
 */
public class Server {

    /**
     * What the console was shown and what plugins logged.
     */
    public final List<String> console = new ArrayList<>();

    public final CommandSender consoleSender = message -> show("console", console, "message: " + message);

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<NamespacedKey, Advancement> advancements = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;

    public Server(PrintStream out) {
        this.out = out;
        world("world");
        Bukkit.setServer(this);
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Player getPlayer(UUID uniqueId) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uniqueId)) {
                return player;
            }
        }
        return null;
    }

    public Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    public Player join(String name, Location location) {
        Player player = new Player(this, name, location);
        players.put(name, player);
        return player;
    }

    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        consoleSender.sendMessage(message);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Index 0 is the main world, "world".
     */
    public List<World> getWorlds() {
        return List.copyOf(worlds.values());
    }

    /**
     * The world of that name, created the first time it is named.
     */
    public World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /**
     * Null for a key that no player has earned yet on this server.
     */
    public Advancement getAdvancement(NamespacedKey key) {
        return advancements.get(key);
    }

    public Advancement advancement(NamespacedKey key) {
        return advancements.computeIfAbsent(key, Advancement::new);
    }

    public void show(String who, List<String> kept, String text) {
        String line = text.replaceAll("§.", "");
        kept.add(line);
        out.println("[" + who + "] " + line);
    }
}
