/*
 * Tests the rules behind the jobs one at a time: refused starts, DEATH-mode judging, countdown
 * format, timer input, runner-picker limits, tracker targets, goal pools and advancement polling.
 * Each test begins on a fresh server, and wins are tallied from exact console broadcasts.
 */
package melrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on, where a broken job would show.
 */
class RulesTest extends PluginTest {

    long wins(String message) {
        return server.server.console.stream().filter(("message: " + message)::equals).count();
    }

    @Test
    void startIsRefusedWithTooFewPlayersNoHunterAWrongChoiceOrAGameRunning() {
        // Each refusal is reached by adding one player or changing one setting: one player, then
        // two players with two runners, then three players with one chosen runner out of two.
        run("join Alex", "Alex /start");
        assertEquals("message: You need at least 2 players.", last("Alex"));
        game().getSettings().setRunners(2);
        run("join Sam", "Alex /start");
        assertEquals("message: There must be at least one hunter.", last("Alex"));
        run("join Kim");
        game().getSettings().setRandomized(false);
        // startGame is called directly with a single UUID, so the check on the chosen count is
        // reached without any clicks.
        game().startGame(server.server.player("Alex"), Set.of(server.server.player("Sam").getUniqueId()));
        assertEquals("message: You must choose exactly 2 runners.", last("Alex"));
        assertFalse(game().isRunning());

        game().getSettings().setRandomized(true);
        run("Alex /start", "Sam /start");
        assertEquals("message: A Melrovel is already running.", last("Sam"));
    }

    @Test
    void deathModeIsWonOnlyByTheRunnersLastDamageBeingTheGoalCause() {
        game().getSettings().setGameMode(GameMode.DEATH);
        game().getSettings().setTimerSeconds(60);
        run("join Alex", "join Sam", "Alex /start");
        DamageCause goal = game().getCurrentGoal().getDamageCause();
        // A hunter who dies by the goal cause does not end a DEATH game.
        run(hunter() + " damage " + goal, hunter() + " die");
        assertTrue(game().isRunning());

        // The second damage always differs from the goal cause (LAVA when the goal is FALL,
        // otherwise FALL), so the runner dies with another last damage and the hunters win.
        run(runner() + " damage " + goal, runner() + " damage " + (goal == DamageCause.FALL ? "LAVA" : "FALL"),
                runner() + " die");
        run("Alex /start");
        // A runner who dies with no damage recorded also loses, which gives the second hunter win.
        run(runner() + " die");

        assertEquals(2, wins("HUNTERS HAVE WON!"));
        assertEquals(0, wins("RUNNERS HAVE WON!"));
    }

    @Test
    void countdownShowsMinutesAndAZeroTimerEndsAfterOneSecond() {
        // 125 seconds is 2 minutes and 5 seconds, shown as 02:05.
        game().getSettings().setTimerSeconds(125);
        run("join Alex", "join Sam", "Alex /start", "/manhuntstop");
        assertTrue(shown("Alex").contains("action bar: Time Remaining: 02:05"));

        game().getSettings().setTimerSeconds(0);
        // With a zero timer the game still runs after 19 ticks and ends on the 20th, once 00:00
        // has been shown.
        run("Alex /start", "tick 19");
        assertTrue(game().isRunning());
        run("tick");
        assertTrue(shown("Alex").contains("action bar: Time Remaining: 00:00"));
        assertEquals(1, wins("HUNTERS HAVE WON!"));
    }

    @Test
    void timerInputAsksAgainEndsOnCancelAndRaisesValuesBelowOne() {
        // "soon" is not a number, so the prompt repeats instead of ending; the 0 sent next is
        // raised to 1.
        run("join Alex", "join Sam", "Alex /manhuntgui", "Alex click 25", "Alex chat soon");
        assertEquals("message: Please enter a valid number of seconds.", last("Alex"));
        run("Alex chat 0", "tick");
        assertEquals("message: Timer set to 1 seconds.", last("Alex"));

        // Cancel ends the input, so the later 30 is ordinary chat that Sam sees, and the timer
        // stays at 1.
        run("Alex /manhuntgui", "Alex click 25", "Alex chat Cancel", "tick", "Alex chat 30", "tick");
        assertEquals("message: <Alex> 30", last("Sam"));
        assertEquals(1, game().getSettings().getTimerSeconds());
    }

    @Test
    void runnerPickerRemovesOnASecondClickAndRefusesMoreThanTheCount() {
        game().getSettings().setRunners(2);
        game().getSettings().setRandomized(false);
        run("join Alex", "join Sam", "join Kim", "Alex /start", "Alex click 1", "Alex click 1");
        assertEquals("message: Removed Sam as a runner.", last("Alex"));

        // Sam lowers the runner count to 1 while Alex's picker is open; Sam is already chosen, so
        // adding Kim is refused against the new count and the game does not start.
        run("Alex click 1", "Sam /manhuntgui", "Sam click 10 right", "Alex click 2");
        assertEquals("message: You already selected 1 runners.", last("Alex"));
        assertFalse(game().isRunning());
    }

    @Test
    void trackerFollowsTheNearestRunnerInTheHuntersWorld() {
        game().getSettings().setRunners(2);
        game().getSettings().setTimerSeconds(60);
        run("join Alex", "join Sam", "join Kim", "Alex /start");
        List<String> runners = game().getRunners().stream().map(Player::getName).sorted().toList();
        String hunter = hunter();
        // In name order, the first runner stands 10 blocks from spawn and the second 5, so the
        // second is nearest.
        run(runners.get(0) + " move 0 64 10", runners.get(1) + " move 0 64 5", "tick 20");
        // Once the second runner is in the nether, only the first shares the hunter's world, at 10
        // blocks.
        run(runners.get(1) + " move nether 0 64 1", "tick 20");
        game().getSettings().setShowDistance(false);
        // With the distance hidden the bracketed part is dropped; after the first runner also
        // leaves, no runner is in the hunter's world and no fourth line follows.
        run("tick 20", runners.get(0) + " move nether 0 64 2", "tick 20");

        List<String> tracked = shown(hunter).stream().filter(line -> line.startsWith("action bar: Nearest")).toList();
        assertEquals(List.of("action bar: Nearest Runner: " + runners.get(1) + " (5 blocks)",
                "action bar: Nearest Runner: " + runners.get(0) + " (10 blocks)",
                "action bar: Nearest Runner: " + runners.get(0)), tracked);
    }

    @Test
    void goalPoolsLeaveOutWhatTheFiltersListAndStartANewCycleWhenUsedUp() {
        GoalManager goals = new GoalManager();
        // The expected pools are what the stub materials leave after the goal filters: 16 items
        // and 8 blocks.
        Map<GameMode, Set<String>> pools = Map.of(
                GameMode.ITEM, Set.of("Stone", "Dirt", "Oak Log", "Diamond", "Iron Ingot", "Bread", "Ender Eye", "Compass", "Redstone", "Clock", "Lime Dye", "Dragon Egg", "Oak Sign", "Painting",
                        "Obsidian", "Skeleton Skull"),
                GameMode.BLOCK, Set.of("Stone", "Dirt", "Oak Log", "Player Head", "Dragon Egg", "Oak Sign",
                        "Obsidian", "Skeleton Skull"));
        // The second cycle expects the same full sets, so a pool that is used up starts afresh;
        // drawing exactly pool-size goals and getting the whole pool rules out repeats within a
        // cycle.
        for (int cycle = 0; cycle < 2; cycle++) {
            for (Map.Entry<GameMode, Set<String>> pool : pools.entrySet()) {
                Set<String> drawn = new HashSet<>();
                for (int i = 0; i < pool.getValue().size(); i++) {
                    drawn.add(goals.generateGoal(pool.getKey()).getDisplayName());
                }
                assertEquals(pool.getValue(), drawn);
            }
            Map<String, String> advancements = new HashMap<>();
            for (int i = 0; i < 69; i++) {
                Goal goal = goals.generateGoal(GameMode.ADVANCEMENT);
                advancements.put(goal.getAdvancement().toString(), goal.getDisplayName());
            }
            // 69 draws giving 69 distinct keys shows that advancement goals do not repeat within a
            // cycle either.
            assertEquals(69, advancements.size());
            assertEquals("Ice Bucket Challenge", advancements.get("minecraft:story/form_obsidian"));
            assertEquals("Smells Interesting", advancements.get("minecraft:husbandry/obtain_sniffer_egg"));
        }
    }

    @Test
    void advancementGoalIsAlsoFoundByPollingTheRunnersProgress() {
        game().getSettings().setGameMode(GameMode.ADVANCEMENT);
        game().getSettings().setTimerSeconds(60);
        run("join Alex", "join Sam", "Alex /start");
        NamespacedKey goal = game().getCurrentGoal().getAdvancement();
        run(hunter() + " advancement " + goal.toString().substring(10), "tick 20");
        assertTrue(game().isRunning());

        // Awarded directly on the runner, without the command used above, so only a check of the
        // runner's progress can find it.
        server.server.player(runner()).awardAdvancement(server.server.getAdvancement(goal));
        run("tick 19");
        assertTrue(game().isRunning());
        // The win comes on the 20th tick after the award, not the 19th.
        run("tick");
        assertEquals(1, wins("RUNNERS HAVE WON!"));
    }
}
