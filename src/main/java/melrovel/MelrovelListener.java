/*
 * Routes Bukkit events to the plugin's GameManager and its two GUIs, and fetches the manager on
 * every event instead of keeping its own state. While a player is entering a timer value, that
 * player's chat is taken over: the text is parsed, and the result goes back to GameManager on the
 * main thread through the scheduler. Goal checks come from advancements, block breaks by runners
 * during a game, item pickups and ender dragon deaths. Damage and deaths are recorded, and hunters
 * get a compass after they respawn.
 */
package melrovel;

import org.bukkit.Material;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.inventory.ItemStack;

/**
 * Listens for the game events that drive the melrovel loop.
 */
public class MelrovelListener implements Listener {
  private final Main plugin;

  public MelrovelListener(Main plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent event) {
    // RunnerSelectionGUI.handleClick ignores any click whose view title is not its own, so both
    // handlers can safely see every click.
    plugin.getMelrovelGUI().handleClick(event);
    plugin.getRunnerSelectionGUI().handleClick(event);
  }

  @EventHandler
  public void onChat(AsyncPlayerChatEvent event) {
    Player player = event.getPlayer();
    GameManager gameManager = plugin.getGameManager();

    // Chat is consumed only while GameManager marks the player as entering a timer; all other chat
    // passes through untouched.
    if (!gameManager.isEnteringTimer(player)) {
      return;
    }

    // Cancelling keeps the typed value, valid or not, out of public chat.
    event.setCancelled(true);
    String message = event.getMessage().trim();

    if (message.equalsIgnoreCase("cancel")) {
      // AsyncPlayerChatEvent can fire off the main thread, so GameManager calls are handed to the
      // main server thread with runTask.
      plugin.getServer().getScheduler().runTask(plugin, () -> gameManager.cancelTimerInput(player));
      return;
    }

    final int seconds;
    try {
      seconds = Integer.parseInt(message);
    } catch (NumberFormatException e) {
      // Text such as "ten" or "1.5" leaves the player in timer-entry mode, so they can try again
      // or type "cancel".
      player.sendMessage("§cPlease enter a valid number of seconds.");
      return;
    }

    plugin.getServer().getScheduler().runTask(plugin, () -> gameManager.finishTimerInput(player, seconds));
  }

  @EventHandler
  public void onAdvancement(PlayerAdvancementDoneEvent event) {
    plugin.getGameManager().checkAdvancementGoal(event.getPlayer(), event.getAdvancement().getKey());
  }

  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
    GameManager gameManager = plugin.getGameManager();
    if (!gameManager.isRunning()) {
      return;
    }

    Player player = event.getPlayer();
    if (!gameManager.isRunner(player)) {
      return;
    }

    // Only the broken block's material is checked, not what it drops.
    gameManager.checkBlockGoal(player, event.getBlock().getType());
  }

  @EventHandler
  public void onItemPickup(EntityPickupItemEvent event) {
    if (!(event.getEntity() instanceof Player player)) {
      return;
    }

    // The check is deferred one tick so it runs after the picked-up stack is in the inventory. No
    // running or runner check is made here.
    plugin.getServer().getScheduler().runTask(plugin, () -> plugin.getGameManager().checkItemGoal(player));
  }

  @EventHandler
  public void onDragonDeath(EntityDeathEvent event) {
    if (!(event.getEntity() instanceof EnderDragon)) {
      return;
    }

    GameManager gameManager = plugin.getGameManager();
    if (!gameManager.isRunning()) {
      return;
    }

    Goal currentGoal = gameManager.getCurrentGoal();
    // Any dragon death during a running game with an ENDER_DRAGON goal calls runnerWon. The killer
    // is not checked.
    if (currentGoal != null && currentGoal.getGameMode() == GameMode.ENDER_DRAGON) {
      gameManager.runnerWon();
    }
  }

  @EventHandler
  public void onAnyDamage(EntityDamageEvent event) {
    // EntityDamageByEntityEvent is a subclass of EntityDamageEvent, so a player-versus-player hit
    // reaches both recordDamage here and recordPlayerDamage below.
    if (event.getEntity() instanceof Player player) {
      plugin.getGameManager().recordDamage(player, event);
    }
  }

  @EventHandler
  public void onDamage(EntityDamageByEntityEvent event) {
    if (!(event.getEntity() instanceof Player damaged)) {
      return;
    }

    // Only direct player hits count. For projectiles, the damager is the projectile entity, not a
    // Player.
    if (event.getDamager() instanceof Player attacker) {
      plugin.getGameManager().recordPlayerDamage(damaged, attacker);
    }
  }

  @EventHandler
  public void onDeath(PlayerDeathEvent event) {
    Player player = event.getPlayer();
    GameManager gameManager = plugin.getGameManager();
    if (gameManager.isRunner(player)) {
      gameManager.handleRunnerDeath(player);
    }
  }

  @EventHandler
  public void onHunterRespawn(PlayerRespawnEvent event) {
    Player player = event.getPlayer();
    GameManager gameManager = plugin.getGameManager();
    if (!gameManager.isHunter(player)) {
      return;
    }
    // The compass is added a tick after respawn so it goes into the respawned player's inventory.
    plugin.getServer().getScheduler().runTask(plugin, () -> player.getInventory().addItem(new ItemStack(Material.COMPASS)));
  }
}
