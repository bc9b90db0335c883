/*
 * Points each hunter's compass at the closest runner in the same world and shows that runner's
 * name on the hunter's action bar, adding the distance when the settings allow it. giveTracker
 * only hands out a renamed compass; the pointing happens when updateTrackers runs, which Main
 * schedules once per second while a game runs.
 */
package melrovel;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HunterTracker {

    private final GameManager gameManager;

    public HunterTracker(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void giveTracker(Player player) {
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta meta = compass.getItemMeta();

        if (meta != null) {
            meta.setDisplayName("§bNearest Runner");
            compass.setItemMeta(meta);
        }

        player.getInventory().addItem(compass);
    }

    public void updateTrackers() {
        if (!gameManager.isRunning()) {
            return;
        }

        for (Player hunter : gameManager.getHunters()) {
            Player nearest = findNearestRunner(hunter);
            // A hunter with no runner in the same world gets neither a new target nor a message.
            if (nearest == null) {
                continue;
            }

            hunter.setCompassTarget(nearest.getLocation());

            String message = "§bNearest Runner: §f" + nearest.getName();

            if (gameManager.getSettings().isShowDistance() && hunter.getWorld().equals(nearest.getWorld())) {
                // The cast truncates, so 12.9 blocks shows as 12; the same-world check is needed
                // because Bukkit's distance throws for locations in different worlds.
                int distance = (int) hunter.getLocation().distance(nearest.getLocation());
                message += " §7(" + distance + " blocks)";
            }

            hunter.sendActionBar(Component.text(message));
        }
    }

    private Player findNearestRunner(Player hunter) {
        Player nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        for (Player runner : gameManager.getRunners()) {
            if (!runner.getWorld().equals(hunter.getWorld())) {
                continue;
            }

            // Squared distance gives the same order as real distance without a square root;
            // runners in other worlds are skipped, and on a tie the first runner found is kept.
            double distance = hunter.getLocation().distanceSquared(runner.getLocation());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = runner;
            }
        }

        return nearest;
    }
}
