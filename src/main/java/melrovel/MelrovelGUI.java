/*
 * Shows a 45-slot settings menu built from the game manager's GameSettings and turns clicks in it
 * into settings changes. Each change is written to the shared settings and the menu is rebuilt
 * with open, so the shown values match the settings. The timer and start buttons close the menu
 * and hand off to the game manager or to the runner selection menu. Clicks are matched by slot
 * number, so the slots used in open and in handleClick must stay in step.
 */
package melrovel;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MelrovelGUI {

    private static final String TITLE = "§8Melrovel Settings";

    private final Main plugin;

    public MelrovelGUI(Main plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        GameSettings settings = plugin.getGameManager().getSettings();
        // Five rows of nine: the buttons sit at columns 1, 4 and 7 of rows 1 and 2 (slots 10, 13,
        // 16, 19, 22, 25), and start sits at slot 40, the middle of the bottom row.
        Inventory inventory = Bukkit.createInventory(null, 45, TITLE);

        inventory.setItem(10, item(
                Material.PLAYER_HEAD,
                "§eRunners: §f" + settings.getRunners(),
                "§7Left-click: Increase",
                "§7Right-click: Decrease",
                "§cMinimum: 1"
        ));

        inventory.setItem(13, item(
                getGameModeMaterial(settings.getGameMode()),
                "§eGamemode",
                "§f" + getGameModeName(settings.getGameMode()),
                "§7Click to change"
        ));

        inventory.setItem(16, item(
                Material.ENDER_EYE,
                "§eShow Goal to Hunters",
                settings.isShowGoalToHunters() ? "§aENABLED" : "§cDISABLED"
        ));

        inventory.setItem(19, item(
                Material.COMPASS,
                "§eShow Distance",
                settings.isShowDistance() ? "§aENABLED" : "§cDISABLED"
        ));

        inventory.setItem(22, item(
                Material.REDSTONE,
                "§eRunner Selection",
                settings.isRandomized() ? "§aRANDOMIZED" : "§eCHOSEN"
        ));

        inventory.setItem(25, item(
                Material.CLOCK,
                "§eTimer",
                "§f" + settings.getTimerSeconds() + " seconds",
                "§7Click to change"
        ));

        inventory.setItem(40, item(
                Material.LIME_DYE,
                "§aSTART MELROVEL"
        ));

        player.openInventory(inventory);
    }

    public void handleClick(InventoryClickEvent event) {
        // The menu is recognised only by its title, so any other inventory opened with the same
        // title is handled as this menu.
        if (!event.getView().getTitle().equals(TITLE)) {
            return;
        }

        // Every click in the view is cancelled, including clicks in the player's own inventory
        // below, so no item can be taken out or put in.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        GameSettings settings = plugin.getGameManager().getSettings();
        // Raw slots 0 to 44 belong to the menu; the player's inventory below starts at 45, so
        // clicks there match no button.
        int slot = event.getRawSlot();

        if (slot == 10) {
            if (event.isLeftClick()) {
                settings.setRunners(settings.getRunners() + 1);
            } else if (event.isRightClick()) {
                // A right-click at 1 gives max(1, 0) = 1, keeping at least one runner; left-clicks
                // have no upper bound here.
                settings.setRunners(Math.max(1, settings.getRunners() - 1));
            }

            // Reopening builds a fresh inventory with the new values, because the items already
            // shown are not updated in place.
            open(player);
            return;
        }

        if (slot == 13) {
            settings.setGameMode(settings.getGameMode().next());
            open(player);
            return;
        }

        if (slot == 16) {
            settings.setShowGoalToHunters(!settings.isShowGoalToHunters());
            open(player);
            return;
        }

        if (slot == 19) {
            settings.setShowDistance(!settings.isShowDistance());
            open(player);
            return;
        }

        if (slot == 22) {
            settings.setRandomized(!settings.isRandomized());
            open(player);
            return;
        }

        if (slot == 25) {
            // The menu is closed before the timer entry starts, and the rest of the input is left
            // to the game manager.
            player.closeInventory();
            plugin.getGameManager().startTimerInput(player);
            return;
        }

        if (slot == 40) {
            player.closeInventory();

            if (settings.isRandomized()) {
                plugin.getGameManager().startGame(player, null);
            } else {
                plugin.getRunnerSelectionGUI().open(player);
            }
        }
    }

    private Material getGameModeMaterial(GameMode mode) {
        return switch (mode) {
            case ENDER_DRAGON -> Material.DRAGON_EGG;
            case ADVANCEMENT -> Material.OAK_SIGN;
            case ITEM -> Material.PAINTING;
            case BLOCK -> Material.OBSIDIAN;
            case DEATH -> Material.SKELETON_SKULL;
        };
    }

    private String getGameModeName(GameMode mode) {
        return switch (mode) {
            case ENDER_DRAGON -> "Kill the Ender Dragon";
            case ADVANCEMENT -> "Obtain an Advancement";
            case ITEM -> "Obtain an Item";
            case BLOCK -> "Break a Block";
            case DEATH -> "Die a Certain Death";
        };
    }

    /**
     * Builds a named button; with no lore arguments, as for the start button, the lore is set to
     * an empty list.
     */
    private ItemStack item(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(Arrays.asList(lore));
            item.setItemMeta(meta);
        }

        return item;
    }
}
