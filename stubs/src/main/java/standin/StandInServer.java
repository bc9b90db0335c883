// Stand-in for the Paper server, not the real one: it loads a plugin as a server does and takes
// console lines that act as players and as time passing.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads one plugin jar as a server would, then plays console lines as players and as time passing;
 * the scheduler advances only on "tick" lines, not in real time as on a Paper server.
 */
public class StandInServer {

    public final Server server;
    public final JavaPlugin plugin;

    /**
     * Reads plugin.yml from the loader, creates its main class, binds the commands it declares and
     * enables the plugin.
     */
    public StandInServer(ClassLoader loader, PrintStream out) throws ReflectiveOperationException {
        server = new Server(out);
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        plugin.init(server, (String) description.get("name"), commands.keySet().stream().map(String::valueOf).toList());
        plugin.onEnable();
    }

    /**
     * Starts the server with the plugin jar given, then reads one action a line from standard input
     * until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        StandInServer standIn = new StandInServer(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                standIn.execute(line);
            } catch (RuntimeException e) {
                System.out.println("Can't do \"" + line.trim() + "\": " + e.getMessage());
            }
        }
        standIn.plugin.onDisable();
    }

    public void execute(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join" -> server.join(words[1], location(words, 2, server.world("world")));
            case "dragon" -> server.getPluginManager().callEvent(new EntityDeathEvent(new EnderDragon()));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    server.getScheduler().tick();
                }
            }
            default -> {
                if (words[0].startsWith("/")) {
                    command(server.consoleSender, words, 0);
                } else if (words.length > 1) {
                    act(server.player(words[0]), words, line);
                } else {
                    throw new IllegalArgumentException("unknown action");
                }
            }
        }
    }

    private void act(Player player, String[] words, String line) {
        if (words[1].startsWith("/")) {
            command(player, words, 1);
            return;
        }
        PluginManager events = server.getPluginManager();
        switch (words[1]) {
            case "click" -> {
                InventoryView view = player.getOpenInventory();
                if (view == null) {
                    throw new IllegalArgumentException(player.getName() + " has no inventory open");
                }
                boolean right = words.length > 3 && words[3].equals("right");
                events.callEvent(new InventoryClickEvent(view, player, Integer.parseInt(words[2]), right));
            }
            case "chat" -> {
                String text = line.split("\\s+", 3)[2];
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
                // The event is fired here on the calling thread, whereas Paper fires
                // AsyncPlayerChatEvent for player chat off the main thread.
                events.callEvent(chat);
                if (!chat.isCancelled()) {
                    server.broadcastMessage("<" + player.getName() + "> " + text);
                }
            }
            // Nothing follows an uncancelled break here, whereas a server would then break the
            // block.
            case "break" -> events.callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2])), player));
            case "pickup" -> {
                Material material = Material.valueOf(words[2]);
                EntityPickupItemEvent pickup = new EntityPickupItemEvent(player);
                events.callEvent(pickup);
                if (!pickup.isCancelled()) {
                    player.getInventory().addItem(new ItemStack(material));
                }
            }
            case "damage" -> {
                EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.valueOf(words[2]);
                events.callEvent(words.length > 3
                        ? new EntityDamageByEntityEvent(server.player(words[3]), player, cause)
                        : new EntityDamageEvent(player, cause));
            }
            case "die" -> events.callEvent(new PlayerDeathEvent(player));
            case "respawn" -> events.callEvent(new PlayerRespawnEvent(player));
            case "advancement" -> {
                Advancement advancement = server.advancement(NamespacedKey.minecraft(words[2]));
                player.awardAdvancement(advancement);
                events.callEvent(new PlayerAdvancementDoneEvent(player, advancement));
            }
            case "move" -> player.moveTo(location(words, 2, player.getWorld()));
            case "effect" -> player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(words[2])));
            default -> throw new IllegalArgumentException("unknown action " + words[1]);
        }
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        // Only the loaded plugin's commands are looked up, by lowercased label; a Paper server
        // also searches other plugins' commands and its own.
        PluginCommand command = plugin.getCommand(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    /**
     * [WORLD] X Y Z from words[from] on; with no coordinates, the spawn of the world given.
     */
    private Location location(String[] words, int from, World world) {
        if (words.length <= from) {
            return world.getSpawnLocation();
        }
        if (words.length > from + 3) {
            world = server.world(words[from++]);
        }
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }
}
