/*
 * Plugin entry point: creates the game manager and the two menus, registers the listener and the
 * three commands, and starts a once-per-second task that updates hunter compasses and checks
 * advancement goals while a game runs. All three commands are handled by onCommand, which
 * dispatches on the command name. On disable, a running game is stopped, so it ends when the
 * server shuts down or the plugin is unloaded.
 */
package melrovel;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private GameManager gameManager;
    private MelrovelGUI melrovelGUI;
    private RunnerSelectionGUI runnerSelectionGUI;

    @Override
    public void onEnable() {
        gameManager = new GameManager(this);
        melrovelGUI = new MelrovelGUI(this);
        runnerSelectionGUI = new RunnerSelectionGUI(this);

        getServer().getPluginManager().registerEvents(new MelrovelListener(this), this);

        // getCommand returns null for a command not declared in the plugin's plugin.yml, so each
        // one is checked before this class is set as its executor.
        if (getCommand("manhuntgui") != null) {
            getCommand("manhuntgui").setExecutor(this);
        }

        if (getCommand("start") != null) {
            getCommand("start").setExecutor(this);
        }

        if (getCommand("manhuntstop") != null) {
            getCommand("manhuntstop").setExecutor(this);
        }

        // At 20 ticks per second, the first run comes after one second and then repeats every
        // second. It also polls the runners' advancement progress for the goal.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (gameManager.isRunning()) {
                gameManager.getTracker().updateTrackers();
                gameManager.checkAdvancementGoals();
            }
        }, 20L, 20L);

        getLogger().info("MelrovelCore enabled!");
    }

    @Override
    public void onDisable() {
        // gameManager is still null if enabling failed before it was assigned.
        if (gameManager != null && gameManager.isRunning()) {
            gameManager.stopGame();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Matching on the registered name rather than the label means aliases reach the same
        // branch.
        String commandName = command.getName().toLowerCase();

        if (commandName.equals("manhuntgui")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage("§cOnly players can use this command.");
                return true;
            }

            melrovelGUI.open(player);
            return true;
        }

        if (commandName.equals("start")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage("§cOnly players can use this command.");
                return true;
            }

            if (gameManager.isRunning()) {
                player.sendMessage("§cA Melrovel is already running.");
                return true;
            }

            // Randomized selection starts at once with no chosen runners, passed as null;
            // otherwise the player who ran the command picks runners in the selection menu first.
            if (gameManager.getSettings().isRandomized()) {
                gameManager.startGame(player, null);
            } else {
                runnerSelectionGUI.open(player);
            }

            return true;
        }

        // Unlike the other two commands, this one accepts any sender, including the console.
        if (commandName.equals("manhuntstop")) {
            if (!gameManager.isRunning()) {
                sender.sendMessage("§cNo Melrovel is currently running.");
                return true;
            }

            gameManager.stopGame();
            return true;
        }

        // Returning false makes Bukkit show the command's usage message.
        return false;
    }

    public GameManager getGameManager() {
        return gameManager;
    }

    public MelrovelGUI getMelrovelGUI() {
        return melrovelGUI;
    }

    public RunnerSelectionGUI getRunnerSelectionGUI() {
        return runnerSelectionGUI;
    }
}
