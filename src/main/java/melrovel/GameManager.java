/*
 * Runs a single round of a runners-versus-hunters game on a Bukkit server. startGame splits the
 * online players into runners and hunters and asks GoalManager for a goal. It then either plays a
 * rolling reveal (ITEM and BLOCK goals) or announces the goal directly, and then starts a
 * once-per-second countdown. The public check methods call runnerWon when a runner meets the goal;
 * the countdown reaching zero or a runner's death ends the round through runnersLost or runnerWon.
 * Both paths lead to finishGame, which resets every online player and clears all round state. The
 * running flag guards each entry point, so calls made outside a round do nothing.
 */
package melrovel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitTask;

public class GameManager {

    private final Main plugin;
    private final GameSettings settings;
    private final GoalManager goalManager;
    private final HunterTracker tracker;

    /**
     * Both sets hold UUIDs rather than Player objects, so every use looks the player up with
     * Bukkit.getPlayer and skips anyone offline (null). The sets never overlap: hunters is filled
     * with every online player not already in runners. Both are emptied when a round ends or goal
     * generation fails.
     */
    private final Set<UUID> runners = new HashSet<>();
    private final Set<UUID> hunters = new HashSet<>();

    /**
     * Players who startTimerInput has asked to type a duration in chat; finishTimerInput or
     * cancelTimerInput removes them. finishGame does not clear this set, so a pending input
     * survives the end of a round.
     */
    private final Set<UUID> timerInput = new HashSet<>();

    /**
     * Latest damage cause per player, overwritten on every recordDamage call. Only
     * handleRunnerDeath reads it, in DEATH mode, and finishGame clears it.
     */
    private final Map<UUID, EntityDamageEvent.DamageCause> lastDamageCause =
            new HashMap<>();

    /**
     * Maps a victim to the last player who hurt them, overwritten on each hit and cleared in
     * finishGame.
     */
    private final Map<UUID, UUID> lastDamagingPlayer =
            new HashMap<>();

    /**
     * Null between rounds. startGame sets it before running turns true, so during a round it is
     * always non-null.
     */
    private Goal currentGoal;

    private boolean running;

    /**
     * Holds either the one-shot 40-tick delay that starts the countdown or the repeating countdown
     * itself; stopTimer cancels whichever one is stored.
     */
    private BukkitTask timerTask;
    private BukkitTask goalAnimationTask;

    /**
     * Seconds left on the countdown; startTimer sets it and the timer task lowers it by one every
     * 20 ticks.
     */
    private int remainingSeconds;

    public GameManager(Main plugin) {
        this.plugin = plugin;
        this.settings = new GameSettings();
        this.goalManager = new GoalManager();
        // The tracker receives this manager so it can query roles and the round state.
        this.tracker = new HunterTracker(this);
    }

    /**
     * Checks for an existing round, at least 2 players and at least one hunter, then assigns
     * roles, generates a goal and branches on its mode. Example: 5 players online with a runners
     * setting of 2 and randomized on gives 2 random runners and 3 hunters; a runners setting of 5
     * with 5 players online is refused because no hunter would be left.
     */
    public void startGame(Player starter, Set<UUID> chosen) {

        if (running) {
            starter.sendMessage("§cA Melrovel is already running.");
            return;
        }

        // Copies the online players so the shuffle below reorders this list, not the server's
        // collection.
        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());

        if (players.size() < 2) {
            starter.sendMessage("§cYou need at least 2 players.");
            return;
        }

        // Clamped again here even though setRunners already keeps the value at 1 or more.
        int runnerCount = Math.max(1, settings.getRunners());

        if (runnerCount >= players.size()) {
            starter.sendMessage("§cThere must be at least one hunter.");
            return;
        }

        // Clearing happens before the manual-choice check, so a rejected choice leaves both sets
        // empty; running is still false in that case.
        runners.clear();
        hunters.clear();

        if (settings.isRandomized()) {

            Collections.shuffle(players);

            for (int i = 0; i < runnerCount; i++) {
                runners.add(players.get(i).getUniqueId());
            }

        } else {

            if (chosen == null || chosen.size() != runnerCount) {
                starter.sendMessage(
                        "§cYou must choose exactly " + runnerCount + " runners."
                );
                return;
            }

            // The chosen UUIDs are taken as given. Hunters are then every online player whose UUID
            // is not among them.
            runners.addAll(chosen);
        }

        for (Player player : players) {
            if (!runners.contains(player.getUniqueId())) {
                hunters.add(player.getUniqueId());
            }
        }

        currentGoal = goalManager.generateGoal(settings.getGameMode());

        // Both role sets are emptied so a failed start leaves no roles behind.
        if (currentGoal == null) {
            starter.sendMessage("§cCould not generate a goal.");
            runners.clear();
            hunters.clear();
            return;
        }

        // Set before the reveal starts because the animation task ends itself on its first tick if
        // running is false.
        running = true;

        showRoles();

        // ITEM and BLOCK goals get a 120-tick rolling reveal whose last tick calls
        // finishGoalAnimation, and that schedules the countdown 40 ticks later. Every other mode
        // shows the goal and starts the countdown at once.
        if (currentGoal.getGameMode() == GameMode.ITEM
                || currentGoal.getGameMode() == GameMode.BLOCK) {
            startGoalAnimation();
        } else {
            announceGoal();
            startTimer();
        }

        Bukkit.broadcastMessage("§a§lMELROVEL STARTED!");
    }

    /**
     * Only hunters receive a tracker. Title timings are fade-in, stay and fade-out in ticks (10,
     * 50, 10). Runners and hunters hear the same note at different pitches.
     */
    private void showRoles() {

        for (UUID uuid : runners) {

            Player player = Bukkit.getPlayer(uuid);

            if (player == null) {
                continue;
            }

            player.sendTitle(
                    "§a§lYOU ARE THE RUNNER",
                    "§fRun.",
                    10,
                    50,
                    10
            );

            player.playSound(
                    player.getLocation(),
                    Sound.BLOCK_NOTE_BLOCK_PLING,
                    1.0f,
                    1.0f
            );
        }

        for (UUID uuid : hunters) {

            Player player = Bukkit.getPlayer(uuid);

            if (player == null) {
                continue;
            }

            tracker.giveTracker(player);

            player.sendTitle(
                    "§c§lYOU ARE THE HUNTER",
                    "§fFind the runner.",
                    10,
                    50,
                    10
            );

            player.playSound(
                    player.getLocation(),
                    Sound.BLOCK_NOTE_BLOCK_PLING,
                    1.0f,
                    0.7f
            );
        }
    }

    private void startGoalAnimation() {

        // Cancels any earlier animation so two rolling tasks never write titles at the same time.
        if (goalAnimationTask != null) {
            goalAnimationTask.cancel();
            goalAnimationTask = null;
        }

        // Builds the pool of names shown while rolling. These names are picked at random and are
        // not the goal; the real goal appears only in finishGoalAnimation.
        List<Material> materials = new ArrayList<>();

        for (Material material : Material.values()) {

            if (currentGoal.getGameMode() == GameMode.ITEM) {

                if (isValidAnimationItem(material)) {
                    materials.add(material);
                }

            } else if (currentGoal.getGameMode() == GameMode.BLOCK) {

                if (isValidAnimationBlock(material)) {
                    materials.add(material);
                }
            }
        }

        // Keeps the pool non-empty, because random.nextInt(0) would throw
        // IllegalArgumentException.
        if (materials.isEmpty()) {
            materials.add(Material.STONE);
        }

        Collections.shuffle(materials);

        Random random = new Random();

        // 120 ticks at 20 ticks per second is about 6 seconds of rolling.
        int totalTicks = 120;

        goalAnimationTask = Bukkit.getScheduler().runTaskTimer(
                plugin,
                new Runnable() {

                    // The tick counter lives in an anonymous class because it must change between
                    // runs, which a lambda cannot do with a local variable.
                    int ticks = 0;

                    @Override
                    public void run() {

                        if (!running) {
                            goalAnimationTask.cancel();
                            return;
                        }

                        int interval;

                        // The roll interval grows so the reveal slows down, and it is tested
                        // against the absolute tick count. Rolls land on ticks 0 to 34 in steps of
                        // 2 (18 rolls), 36 to 63 in steps of 3 (10 rolls), 65 to 85 in steps of 5
                        // (5 rolls), 91, 98 and 105 (3 rolls) and 110 (1 roll), for 37 rolls in
                        // total.
                        if (ticks < 35) {
                            interval = 2;
                        } else if (ticks < 65) {
                            interval = 3;
                        } else if (ticks < 90) {
                            interval = 5;
                        } else if (ticks < 108) {
                            interval = 7;
                        } else {
                            interval = 10;
                        }

                        if (ticks % interval == 0) {

                            Material material =
                                    materials.get(random.nextInt(materials.size()));

                            showRollingGoal(prettyName(material));

                            playRollingSound();
                        }

                        ticks++;

                        // After the run at tick 119 the counter reaches 120 and the reveal ends.
                        // finishGoalAnimation cancels this same task.
                        if (ticks >= totalTicks) {
                            finishGoalAnimation();
                        }
                    }
                },
                0L,
                1L
        );
    }

    /**
     * Keeps real, non-legacy items for the ITEM reveal. It drops air, spawn eggs (by name suffix)
     * and a fixed list of technical or creative-only items matched by exact name.
     */
    private boolean isValidAnimationItem(Material material) {

        if (material.isAir()) {
            return false;
        }

        if (!material.isItem()) {
            return false;
        }

        if (material.isLegacy()) {
            return false;
        }

        String name = material.name();

        if (name.endsWith("_SPAWN_EGG")) {
            return false;
        }

        if (name.equals("COMMAND_BLOCK")) {
            return false;
        }

        if (name.equals("CHAIN_COMMAND_BLOCK")) {
            return false;
        }

        if (name.equals("REPEATING_COMMAND_BLOCK")) {
            return false;
        }

        if (name.equals("BARRIER")) {
            return false;
        }

        if (name.equals("STRUCTURE_BLOCK")) {
            return false;
        }

        if (name.equals("STRUCTURE_VOID")) {
            return false;
        }

        if (name.equals("JIGSAW")) {
            return false;
        }

        if (name.equals("LIGHT")) {
            return false;
        }

        if (name.equals("KNOWLEDGE_BOOK")) {
            return false;
        }

        if (name.equals("DEBUG_STICK")) {
            return false;
        }

        return true;
    }

    /**
     * Counterpart for the BLOCK reveal. It uses isBlock, so blocks with no item form can appear,
     * minus air, legacy entries and a fixed list of technical blocks matched by exact name.
     */
    private boolean isValidAnimationBlock(Material material) {

        if (material.isAir()) {
            return false;
        }

        if (!material.isBlock()) {
            return false;
        }

        if (material.isLegacy()) {
            return false;
        }

        String name = material.name();

        if (name.equals("BEDROCK")) {
            return false;
        }

        if (name.equals("BARRIER")) {
            return false;
        }

        if (name.equals("COMMAND_BLOCK")) {
            return false;
        }

        if (name.equals("CHAIN_COMMAND_BLOCK")) {
            return false;
        }

        if (name.equals("REPEATING_COMMAND_BLOCK")) {
            return false;
        }

        if (name.equals("STRUCTURE_BLOCK")) {
            return false;
        }

        if (name.equals("STRUCTURE_VOID")) {
            return false;
        }

        if (name.equals("JIGSAW")) {
            return false;
        }

        if (name.equals("END_PORTAL")) {
            return false;
        }

        if (name.equals("END_GATEWAY")) {
            return false;
        }

        if (name.equals("LIGHT")) {
            return false;
        }

        return true;
    }

    /**
     * Uses zero fade and a 12-tick stay so each roll replaces the previous title at once. The
     * largest gap between rolls (110 to the final reveal at 120) is 10 ticks, so the title stays
     * on screen throughout. Hunters see it only when the settings allow.
     */
    private void showRollingGoal(String goalName) {

        for (UUID uuid : runners) {

            Player player = Bukkit.getPlayer(uuid);

            if (player == null) {
                continue;
            }

            player.sendTitle(
                    "§6§lGOAL",
                    "§f" + goalName,
                    0,
                    12,
                    0
            );
        }

        if (settings.isShowGoalToHunters()) {

            for (UUID uuid : hunters) {

                Player player = Bukkit.getPlayer(uuid);

                if (player == null) {
                    continue;
                }

                player.sendTitle(
                        "§6§lGOAL",
                        "§f" + goalName,
                        0,
                        12,
                        0
                );
            }
        }
    }

    private void finishGoalAnimation() {

        if (goalAnimationTask != null) {
            goalAnimationTask.cancel();
            goalAnimationTask = null;
        }

        // The real goal text comes from the generated Goal, not from the last rolled name.
        String finalGoal = currentGoal.getDisplayName();

        for (UUID uuid : runners) {

            Player player = Bukkit.getPlayer(uuid);

            if (player == null) {
                continue;
            }

            player.sendTitle(
                    "§a§lGOAL SELECTED",
                    "§f" + finalGoal,
                    10,
                    60,
                    20
            );

            player.playSound(
                    player.getLocation(),
                    Sound.ENTITY_PLAYER_LEVELUP,
                    1.0f,
                    1.0f
            );
        }

        if (settings.isShowGoalToHunters()) {

            for (UUID uuid : hunters) {

                Player player = Bukkit.getPlayer(uuid);

                if (player == null) {
                    continue;
                }

                player.sendTitle(
                        "§a§lGOAL SELECTED",
                        "§f" + finalGoal,
                        10,
                        60,
                        20
                );

                player.playSound(
                        player.getLocation(),
                        Sound.ENTITY_PLAYER_LEVELUP,
                        1.0f,
                        1.0f
                );
            }
        }

        // The timer starts 40 ticks (2 seconds) after the reveal. The delayed start is held as
        // timerTask, so a game that ends within that gap cancels it in stopTimer.
        timerTask = Bukkit.getScheduler().runTaskLater(
                plugin,
                this::startTimer,
                40L
        );
    }

    /**
     * Plays a quiet, high-pitched click on each roll; hunters hear it only when they are shown the
     * goal.
     */
    private void playRollingSound() {

        for (UUID uuid : runners) {

            Player player = Bukkit.getPlayer(uuid);

            if (player == null) {
                continue;
            }

            player.playSound(
                    player.getLocation(),
                    Sound.UI_BUTTON_CLICK,
                    0.35f,
                    1.5f
            );
        }

        if (settings.isShowGoalToHunters()) {

            for (UUID uuid : hunters) {

                Player player = Bukkit.getPlayer(uuid);

                if (player == null) {
                    continue;
                }

                player.playSound(
                        player.getLocation(),
                        Sound.UI_BUTTON_CLICK,
                        0.35f,
                        1.5f
                );
            }
        }
    }

    /**
     * Calling stopTimer first keeps a single countdown at a time. Example: a setting of 3 shows
     * 00:03, then runs at 1 s, 2 s and 3 s; the third run drops it to 0, shows 00:00, rings the
     * bell and calls runnersLost. A setting of 0 becomes 1 second.
     */
    private void startTimer() {

        stopTimer();

        remainingSeconds =
                Math.max(1, settings.getTimerSeconds());

        updateTimerDisplay();

        timerTask = Bukkit.getScheduler().runTaskTimer(
                plugin,
                () -> {

                    // Stops the countdown if the round has already ended through another path.
                    if (!running) {
                        stopTimer();
                        return;
                    }

                    // Ends the round if a run starts with no time left, so the counter never goes
                    // negative.
                    if (remainingSeconds <= 0) {
                        runnersLost();
                        return;
                    }

                    remainingSeconds--;

                    updateTimerDisplay();

                    if (remainingSeconds <= 0) {

                        playCountdownEndSound();

                        runnersLost();
                    }
                },
                20L,
                20L
        );
    }

    /**
     * The action bar is sent to every online player, participants or not.
     */
    private void updateTimerDisplay() {

        String timeText =
                formatTime(remainingSeconds);

        for (Player player : Bukkit.getOnlinePlayers()) {

            player.sendActionBar(
                    "§eTime Remaining: §f" + timeText
            );
        }
    }

    private void playCountdownEndSound() {

        for (Player player : Bukkit.getOnlinePlayers()) {

            player.playSound(
                    player.getLocation(),
                    Sound.BLOCK_NOTE_BLOCK_BELL,
                    1.0f,
                    1.0f
            );
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds, e.g. 125 gives 02:05. Minutes are not
     * wrapped into hours, so 3600 gives 60:00.
     */
    private String formatTime(int totalSeconds) {

        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        return String.format(
                "%02d:%02d",
                minutes,
                seconds
        );
    }

    /**
     * Safe to call repeatedly; it does nothing when no task is stored.
     */
    private void stopTimer() {

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Shows the goal title for 10/60/20 ticks to the runners, and to the hunters when the settings
     * allow.
     */
    private void announceGoal() {

        if (currentGoal == null) {
            return;
        }

        String goal =
                currentGoal.getDisplayName();

        for (UUID uuid : runners) {

            Player player = Bukkit.getPlayer(uuid);

            if (player == null) {
                continue;
            }

            player.sendTitle(
                    "§6§lGOAL",
                    "§f" + goal,
                    10,
                    60,
                    20
            );
        }

        if (settings.isShowGoalToHunters()) {

            for (UUID uuid : hunters) {

                Player player = Bukkit.getPlayer(uuid);

                if (player == null) {
                    continue;
                }

                player.sendTitle(
                        "§6§lGOAL",
                        "§f" + goal,
                        10,
                        60,
                        20
                );
            }
        }
    }

    /**
     * Handles one advancement a runner has just earned. The runners win only when the round is an
     * ADVANCEMENT round and the key equals the goal's key.
     */
    public void checkAdvancementGoal(
            Player player,
            NamespacedKey advancement
    ) {

        if (!running) {
            return;
        }

        if (!isRunner(player)) {
            return;
        }

        if (currentGoal == null) {
            return;
        }

        if (currentGoal.getGameMode()
                != GameMode.ADVANCEMENT) {
            return;
        }

        NamespacedKey target =
                currentGoal.getAdvancement();

        if (target != null
                && target.equals(advancement)) {

            runnerWon();
        }
    }

    /**
     * Polling counterpart. It resolves the goal key to a server advancement, then checks each
     * online runner's progress. The first runner found done wins the round, and the return stops
     * the loop because the round is already over. An unknown key makes it return quietly.
     */
    public void checkAdvancementGoals() {

        if (!running) {
            return;
        }

        if (currentGoal == null) {
            return;
        }

        if (currentGoal.getGameMode()
                != GameMode.ADVANCEMENT) {
            return;
        }

        NamespacedKey goal =
                currentGoal.getAdvancement();

        if (goal == null) {
            return;
        }

        Advancement advancement =
                Bukkit.getAdvancement(goal);

        if (advancement == null) {
            return;
        }

        for (UUID uuid : runners) {

            Player runner =
                    Bukkit.getPlayer(uuid);

            if (runner == null) {
                continue;
            }

            AdvancementProgress progress =
                    runner.getAdvancementProgress(
                            advancement
                    );

            if (progress.isDone()) {
                runnerWon();
                return;
            }
        }
    }

    /**
     * Wins as soon as the runner's inventory holds any amount of the goal material.
     */
    public void checkItemGoal(Player player) {

        if (!running) {
            return;
        }

        if (!isRunner(player)) {
            return;
        }

        if (currentGoal == null) {
            return;
        }

        if (currentGoal.getGameMode()
                != GameMode.ITEM) {
            return;
        }

        Material goal =
                currentGoal.getMaterial();

        if (goal == null) {
            return;
        }

        if (player.getInventory().contains(goal)) {
            runnerWon();
        }
    }

    /**
     * Wins when the reported block type is the goal material; Material is an enum, so == compares
     * the exact constant.
     */
    public void checkBlockGoal(
            Player player,
            Material blockType
    ) {

        if (!running) {
            return;
        }

        if (!isRunner(player)) {
            return;
        }

        if (currentGoal == null) {
            return;
        }

        if (currentGoal.getGameMode()
                != GameMode.BLOCK) {
            return;
        }

        Material goal =
                currentGoal.getMaterial();

        if (goal != null
                && goal == blockType) {

            runnerWon();
        }
    }

    /**
     * Records the latest cause for any player passed in; handleRunnerDeath reads it later.
     */
    public void recordDamage(
            Player player,
            EntityDamageEvent event
    ) {

        lastDamageCause.put(
                player.getUniqueId(),
                event.getCause()
        );
    }

    public void recordPlayerDamage(
            Player victim,
            Player attacker
    ) {

        lastDamagingPlayer.put(
                victim.getUniqueId(),
                attacker.getUniqueId()
        );
    }

    /**
     * In DEATH mode the runners win only when the runner's last recorded damage cause is the
     * goal's cause. A missing record or a different cause means the hunters win. Example: a FALL
     * goal with LAVA recorded last ends with the hunters winning.
     */
    public void handleRunnerDeath(Player player) {

        if (!running) {
            return;
        }

        UUID uuid = player.getUniqueId();

        if (currentGoal != null
                && currentGoal.getGameMode()
                == GameMode.DEATH) {

            EntityDamageEvent.DamageCause actual =
                    lastDamageCause.get(uuid);

            EntityDamageEvent.DamageCause expected =
                    currentGoal.getDamageCause();

            if (actual != null
                    && expected != null
                    && actual == expected) {

                runnerWon();

            } else {

                runnersLost();
            }

            return;
        }

        UUID killer =
                lastDamagingPlayer.get(uuid);

        if (killer == null) {

            runnersLost();
            return;
        }

        if (hunters.contains(killer)) {
            runnersLost();
        } else {
            runnersLost();
        }
    }

    /**
     * Returns early when no round is running, so several triggers in the same round announce the
     * result only once.
     */
    public void runnerWon() {

        if (!running) {
            return;
        }

        Bukkit.broadcastMessage(
                "§a§lRUNNERS HAVE WON!"
        );

        finishGame();
    }

    public void runnersLost() {

        if (!running) {
            return;
        }

        Bukkit.broadcastMessage(
                "§c§lHUNTERS HAVE WON!"
        );

        finishGame();
    }

    /**
     * Clears running first so any win or loss call made during cleanup returns early. Then it
     * cancels both tasks and resets every online player, participants or not: each is teleported
     * to the spawn, loses their inventory and effects, and has their compass pointed at the spawn.
     * Last, it forgets the roles, the damage records and the goal.
     */
    private void finishGame() {

        running = false;

        stopTimer();

        if (goalAnimationTask != null) {
            goalAnimationTask.cancel();
            goalAnimationTask = null;
        }

        // Index 0 is the server's first loaded world, and its spawn is used as the common return
        // point.
        World world =
                Bukkit.getWorlds().get(0);

        Location spawn =
                world.getSpawnLocation();

        for (Player player : Bukkit.getOnlinePlayers()) {

            player.teleport(spawn);

            player.getInventory().clear();

            for (PotionEffect effect : player.getActivePotionEffects()) {
                player.removePotionEffect(effect.getType());
            }

            player.setCompassTarget(
                    spawn
            );

            player.sendMessage(
                    "§7The Melrovel has ended."
            );
        }

        runners.clear();
        hunters.clear();
        lastDamageCause.clear();
        lastDamagingPlayer.clear();
        currentGoal = null;
    }

    /**
     * Ends the round with the same cleanup but no winner message; returns early when nothing is
     * running.
     */
    public void stopGame() {

        if (!running) {
            return;
        }

        Bukkit.broadcastMessage(
                "§cMelrovel stopped."
        );

        finishGame();
    }

    /**
     * Does not check running. A value entered mid-round is stored in the settings but is used only
     * the next time startTimer runs.
     */
    public void startTimerInput(Player player) {

        timerInput.add(player.getUniqueId());

        player.sendMessage(
                "§eType the timer duration in seconds in chat."
        );
    }

    public boolean isEnteringTimer(Player player) {

        return timerInput.contains(
                player.getUniqueId()
        );
    }

    public void finishTimerInput(
            Player player,
            int seconds
    ) {

        timerInput.remove(
                player.getUniqueId()
        );

        // Values below 1 become 1, e.g. 0 or -5 are stored as 1.
        int safeSeconds =
                Math.max(1, seconds);

        settings.setTimerSeconds(
                safeSeconds
        );

        player.sendMessage(
                "§aTimer set to §e" +
                        safeSeconds +
                        " §aseconds."
        );
    }

    public void cancelTimerInput(Player player) {

        timerInput.remove(
                player.getUniqueId()
        );
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isRunner(Player player) {

        return runners.contains(
                player.getUniqueId()
        );
    }

    public boolean isHunter(Player player) {

        return hunters.contains(
                player.getUniqueId()
        );
    }

    /**
     * Builds a new set on each call with only the runners who are online, so it can be smaller
     * than the number of assigned runners.
     */
    public Set<Player> getRunners() {

        Set<Player> result =
                new HashSet<>();

        for (UUID uuid : runners) {

            Player player =
                    Bukkit.getPlayer(uuid);

            if (player != null) {
                result.add(player);
            }
        }

        return result;
    }

    public Set<Player> getHunters() {

        Set<Player> result =
                new HashSet<>();

        for (UUID uuid : hunters) {

            Player player =
                    Bukkit.getPlayer(uuid);

            if (player != null) {
                result.add(player);
            }
        }

        return result;
    }

    public Goal getCurrentGoal() {
        return currentGoal;
    }

    public GameSettings getSettings() {
        return settings;
    }

    public HunterTracker getTracker() {
        return tracker;
    }

    /**
     * Turns an enum name into title case, e.g. DIAMOND_SWORD becomes "diamond sword" and then
     * "Diamond Sword". The empty-part check skips the gaps left by doubled underscores, and trim
     * removes the trailing space.
     */
    private String prettyName(Material material) {

        String text =
                material.name()
                        .toLowerCase(Locale.ROOT)
                        .replace('_', ' ');

        StringBuilder builder =
                new StringBuilder();

        for (String part : text.split(" ")) {

            if (part.isEmpty()) {
                continue;
            }

            builder.append(
                    Character.toUpperCase(
                            part.charAt(0)
                    )
            );

            if (part.length() > 1) {
                builder.append(
                        part.substring(1)
                );
            }

            builder.append(" ");
        }

        return builder.toString().trim();
    }
}
