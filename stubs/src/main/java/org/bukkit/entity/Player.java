// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * An online player. Each thing the player is shown is printed and kept in shown.
 */
public class Player implements Entity, OfflinePlayer, CommandSender {

    public final List<String> shown = new ArrayList<>();

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Inventory inventory = new Inventory(this, 36, null);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Set<Advancement> advancements = new HashSet<>();
    private Location location;
    private InventoryView openInventory;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        // The id comes from the name alone, unlike an online-mode server, where it is the player's
        // account id.
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public void show(String text) {
        server.show(name, shown, text);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        show("message: " + message);
    }

    /**
     * The fade timings are ignored, unlike Bukkit, where they set the title's fade-in, stay and
     * fade-out ticks.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " / " + subtitle);
    }

    public void sendActionBar(Component message) {
        sendActionBar(message instanceof TextComponent text ? text.content() : message.toString());
    }

    public void sendActionBar(String message) {
        show("action bar: " + message);
    }

    /**
     * Location, volume and pitch are ignored; only the sound's name is recorded.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * The player walks there; unlike teleport, nothing is shown.
     */
    public void moveTo(Location location) {
        this.location = location;
    }

    public void teleport(Location location) {
        this.location = location;
        show("teleported to " + location);
    }

    public void setCompassTarget(Location target) {
        show("compass target: " + target);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Null when no menu is open, unlike Bukkit, which then returns a view of the player's own
     * inventory.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory top) {
        openInventory = new InventoryView(top, inventory);
        show("opens \"" + top.getTitle() + "\": " + top);
    }

    public void closeInventory() {
        openInventory = null;
        show("closes the inventory");
    }

    /**
     * A copy, so that effects can be removed while it is walked.
     */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            show("effect removed: " + type);
        }
    }

    public void awardAdvancement(Advancement advancement) {
        advancements.add(advancement);
    }

    public AdvancementProgress getAdvancementProgress(Advancement advancement) {
        return new AdvancementProgress(advancements.contains(advancement));
    }
}
