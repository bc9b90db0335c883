/*
 * Opens a 54-slot chest with one head per online player and tracks, for each hunter UUID, the
 * runner UUIDs that hunter has clicked. A click on a head toggles that player in or out of the
 * selection. When the selection reaches the configured runner count, the inventory closes,
 * GameManager.startGame gets a copy of the set and the hunter's entry is dropped.
 */
package melrovel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * GUI showing the heads of online players so the hunter can pick runners.
 */
public class RunnerSelectionGUI {
  /**
   * Clicks are matched to this GUI by title alone, so any view with this title has its clicks
   * cancelled.
   */
  private static final String TITLE = "§8Choose Runners";
  private final Main plugin;
  private final Map<UUID, Set<UUID>> selectedRunners = new HashMap<>();

  public RunnerSelectionGUI(Main plugin) {
    this.plugin = plugin;
  }

  public void open(Player hunter) {
    Inventory inventory = Bukkit.createInventory(null, 54, TITLE);

    for (Player player : Bukkit.getOnlinePlayers()) {
      ItemStack head = new ItemStack(Material.PLAYER_HEAD);
      SkullMeta meta = (SkullMeta) head.getItemMeta();
      if (meta == null) {
        continue;
      }

      meta.setOwningPlayer(player);
      meta.setDisplayName("§e" + player.getName());
      meta.setLore(List.of("§7Click to select as a runner."));
      head.setItemMeta(meta);

      inventory.addItem(head);
    }

    // Reopening the GUI discards any partial selection the hunter had.
    selectedRunners.put(hunter.getUniqueId(), new HashSet<>());
    hunter.openInventory(inventory);
  }

  public void handleClick(InventoryClickEvent event) {
    if (!event.getView().getTitle().equals(TITLE)) {
      return;
    }

    // The click is cancelled before any other check, so items can't be moved in or out of the GUI.
    event.setCancelled(true);

    if (!(event.getWhoClicked() instanceof Player hunter)) {
      return;
    }

    ItemStack item = event.getCurrentItem();
    if (item == null || item.getType() != Material.PLAYER_HEAD) {
      return;
    }

    if (!(item.getItemMeta() instanceof SkullMeta meta)) {
      return;
    }

    OfflinePlayer target = meta.getOwningPlayer();
    if (target == null) {
      return;
    }

    Set<UUID> selection = selectedRunners.computeIfAbsent(hunter.getUniqueId(), id -> new HashSet<>());
    int configuredRunners = plugin.getGameManager().getSettings().getRunners();

    UUID targetId = target.getUniqueId();
    if (selection.contains(targetId)) {
      selection.remove(targetId);
      hunter.sendMessage("§cRemoved " + target.getName() + " as a runner.");
      return;
    }

    // Example: with 2 configured runners already chosen, a third head is refused, but removal
    // still works because that branch returns first. With a count of 0 or less, every add is
    // refused.
    if (selection.size() >= configuredRunners) {
      hunter.sendMessage("§cYou already selected " + configuredRunners + " runners.");
      return;
    }

    selection.add(targetId);
    hunter.sendMessage("§aSelected " + target.getName() + " as a runner.");

    if (selection.size() == configuredRunners) {
      hunter.closeInventory();
      // The set is copied first, so removing the map entry below leaves the game's set untouched.
      plugin.getGameManager().startGame(hunter, new HashSet<>(selection));
      selectedRunners.remove(hunter.getUniqueId());
    }
  }

  public Set<UUID> getSelectedRunners(Player hunter) {
    // The caller gets a copy, or an empty set if the hunter has no entry.
    return new HashSet<>(selectedRunners.getOrDefault(hunter.getUniqueId(), Collections.emptySet()));
  }
}
