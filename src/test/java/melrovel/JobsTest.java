package melrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * One test a job of shared/jobs.md, played through the stand-in server.
 */
class JobsTest extends PluginTest {

    @Test
    void loadBindsCommandsAndStopsTheGameAtShutdown() {
        // subList(0, 1) requires the enable message to be the very first console line, while
        // anything logged after it is free.
        assertEquals(List.of("MelrovelCore enabled!"), server.server.console.subList(0, 1));
        run("join Alex", "join Sam", "Alex /start");
        assertTrue(game().isRunning());

        // Called directly, as the server does at shutdown; the running game must end, and Sam, who
        // did not start it, must still get the stop broadcast.
        server.plugin.onDisable();

        assertFalse(game().isRunning());
        assertTrue(shown("Sam").contains("message: Melrovel stopped."));
    }

    @Test
    void settingsMenuOpensForPlayersOnly() {
        // The first /manhuntgui has no player name, so it comes from the console and is refused;
        // the menu then expected shows the defaults: one runner, the dragon mode, both display
        // toggles on, randomized selection and a zero timer.
        run("/manhuntgui", "join Alex", "Alex /manhuntgui");

        assertTrue(server.server.console.contains("message: Only players can use this command."));
        assertEquals("opens \"Melrovel Settings\": 10=PLAYER_HEAD \"Runners: 1\" (Left-click: Increase | "
                + "Right-click: Decrease | Minimum: 1), 13=DRAGON_EGG \"Gamemode\" (Kill the Ender Dragon | "
                + "Click to change), 16=ENDER_EYE \"Show Goal to Hunters\" (ENABLED), 19=COMPASS \"Show "
                + "Distance\" (ENABLED), 22=REDSTONE \"Runner Selection\" (RANDOMIZED), 25=CLOCK \"Timer\" "
                + "(0 seconds | Click to change), 40=LIME_DYE \"START MELROVEL\"", last("Alex"));
    }

    @Test
    void settingsClicksChangeTheValuesAndAreCancelled() {
        // Runner count trace: a right-click at 1 stays at the minimum 1, two left-clicks raise it
        // to 3, and the last right-click lowers it to 2; slots 16, 19 and 22 are each clicked
        // once, flipping their values.
        run("join Alex", "Alex /manhuntgui", "Alex click 10 right", "Alex click 10", "Alex click 10",
                "Alex click 10 right", "Alex click 16", "Alex click 19", "Alex click 22");

        assertTrue(last("Alex").contains("\"Runners: 2\""), last("Alex"));
        assertTrue(last("Alex").contains("\"Show Goal to Hunters\" (DISABLED), 19=COMPASS \"Show Distance\" (DISABLED)"));
        assertTrue(last("Alex").contains("\"Runner Selection\" (CHOSEN)"));
        // Five clicks on slot 13 follow GameMode.next from ENDER_DRAGON through DEATH and back, so
        // the last expected label is the starting mode again.
        for (String mode : List.of("Obtain an Advancement", "Obtain an Item", "Break a Block",
                "Die a Certain Death", "Kill the Ender Dragon")) {
            run("Alex click 13");
            assertTrue(last("Alex").contains("\"Gamemode\" (" + mode), last("Alex"));
        }

        Player alex = server.server.player("Alex");
        // A click built by hand on slot 50, which none of the menu's items use, shows that clicks
        // anywhere in the open menu are cancelled, not only clicks on its buttons.
        InventoryClickEvent ownSlot = new InventoryClickEvent(alex.getOpenInventory(), alex, 50, false);
        server.server.getPluginManager().callEvent(ownSlot);
        assertTrue(ownSlot.isCancelled());
    }

    @Test
    void timerIsSetByTheNextChatLineWhichIsNotBroadcast() {
        run("join Alex", "join Sam", "Alex /manhuntgui", "Alex click 25", "Alex chat 90");

        assertEquals("message: Type the timer duration in seconds in chat.", shown("Alex").get(2));
        // The confirmation is checked only after a tick has run.
        run("tick");
        assertEquals("message: Timer set to 90 seconds.", last("Alex"));
        assertEquals(90, game().getSettings().getTimerSeconds());
        // Sam never sees "<Alex> 90", so the line taken as timer input is kept out of chat.
        assertFalse(shown("Sam").contains("message: <Alex> 90"));
    }

    @Test
    void randomizedStartGivesRolesCompassGoalAndCountdown() {
        game().getSettings().setTimerSeconds(90);
        game().getSettings().setShowGoalToHunters(false);
        run("join Alex", "join Sam", "Alex /start");

        String runner = runner();
        String hunter = hunter();
        assertTrue(shown(runner).contains("title: YOU ARE THE RUNNER / Run."));
        assertTrue(shown(runner).contains("title: GOAL / Kill the Ender Dragon"));
        assertTrue(shown(hunter).contains("title: YOU ARE THE HUNTER / Find the runner."));
        assertTrue(shown(hunter).contains("gets COMPASS \"Nearest Runner\""));
        assertFalse(shown(hunter).contains("title: GOAL / Kill the Ender Dragon"));
        assertTrue(server.server.console.contains("message: MELROVEL STARTED!"));
        // 90 seconds reads as 01:30 at the start and as 01:29 once tick 20 has run.
        assertTrue(shown(hunter).contains("action bar: Time Remaining: 01:30"));
        run("tick 20");
        assertTrue(shown(runner).contains("action bar: Time Remaining: 01:29"));
    }

    @Test
    void chosenRunnersArePickedFromHeadsAndStartTheGame() {
        // Two runners out of three players leaves Alex as the only hunter; click 22 switches
        // selection to CHOSEN, so click 40 opens the picker instead of starting.
        game().getSettings().setRunners(2);
        run("join Alex", "join Sam", "join Kim", "Alex /manhuntgui", "Alex click 22", "Alex click 40");

        assertTrue(last("Alex").startsWith("opens \"Choose Runners\": 0=PLAYER_HEAD \"Alex\""), last("Alex"));
        run("Alex click 1");
        assertEquals("message: Selected Sam as a runner.", last("Alex"));
        assertFalse(game().isRunning());
        // The game starts as soon as the second of two runners is picked, with no separate
        // confirm.
        run("Alex click 2");

        assertTrue(game().isRunning());
        assertEquals(Set.of("Sam", "Kim"), game().getRunners().stream().map(Player::getName).collect(Collectors.toSet()));
        assertEquals("Alex", hunter());
    }

    @Test
    void itemGoalRollsForSixSecondsAndTheCountdownStartsTwoSecondsLater() {
        game().getSettings().setGameMode(GameMode.ITEM);
        // After 119 ticks more than 30 rolling GOAL titles have been shown but none marked
        // selected; the 120th tick, six seconds in, shows GOAL SELECTED as the second-last line.
        run("join Alex", "join Sam", "Alex /start", "tick 119");

        String goal = game().getCurrentGoal().getDisplayName();
        assertTrue(shown("Sam").stream().filter(line -> line.startsWith("title: GOAL / ")).count() > 30);
        assertFalse(shown("Sam").contains("title: GOAL SELECTED / " + goal));
        run("tick");
        assertEquals("title: GOAL SELECTED / " + goal, shown("Sam").get(shown("Sam").size() - 2));
        // Forty ticks after the pick, two seconds, the first countdown line appears; none shows
        // during the 39 before it.
        run("tick 39");
        assertFalse(shown("Sam").stream().anyMatch(line -> line.startsWith("action bar: Time Remaining")));
        run("tick");
        assertEquals("action bar: Time Remaining: 00:01", last("Sam"));

        // The second game finishes its 120-tick roll, so its countdown falls due 40 ticks later;
        // stopping and starting a third game puts that moment inside the 119 ticks checked next,
        // so no countdown line there shows the stop dropped it.
        run("/manhuntstop", "Alex /start", "tick 120", "/manhuntstop", "Alex /start");
        int shownBefore = shown("Sam").size();
        run("tick 119");
        assertFalse(shown("Sam").subList(shownBefore, shown("Sam").size()).stream()
                .anyMatch(line -> line.startsWith("action bar: Time Remaining")));
    }

    @Test
    void trackerPointsHuntersAtTheRunnerEachSecond() {
        game().getSettings().setTimerSeconds(60);
        run("join Alex", "join Sam", "Alex /start");
        // 5 blocks matches a hunter standing at the spawn 0 64 0: 3·3 + 4·4 = 25, whose root is 5.
        run(runner() + " move 3 64 4", "tick 20");

        assertTrue(shown(hunter()).contains("compass target: world 3 64 4"));
        assertTrue(shown(hunter()).contains("action bar: Nearest Runner: " + runner() + " (5 blocks)"));
    }

    @Test
    void runnersWinByTheGoalOfEachMode() {
        run("join Alex", "join Sam");
        // One game per mode, in declaration order; each branch triggers that mode's win, which
        // ends the game, so the next /start in the loop is accepted.
        for (GameMode mode : GameMode.values()) {
            game().getSettings().setGameMode(mode);
            run("Alex /start");
            Goal goal = game().getCurrentGoal();
            String runner = runner();
            switch (mode) {
                case ENDER_DRAGON -> run("dragon");
                // substring(10) strips the 10-character "minecraft:" prefix, leaving a path such
                // as story/form_obsidian.
                case ADVANCEMENT -> run(runner + " advancement " + goal.getAdvancement().toString().substring(10));
                case ITEM -> run(runner + " pickup " + goal.getMaterial(), "tick");
                case BLOCK -> run(runner + " break " + goal.getMaterial());
                // The runner first takes damage of the goal cause, since in DEATH mode that damage
                // is what a win is judged by.
                case DEATH -> run(runner + " damage " + goal.getDamageCause(), runner + " die");
            }
            assertEquals("message: The Melrovel has ended.", last("Alex"), mode.name());
        }
        assertEquals(5, server.server.console.stream().filter("message: RUNNERS HAVE WON!"::equals).count());
    }

    @Test
    void huntersWinWhenARunnerDiesOutsideDeathMode() {
        run("join Alex", "join Sam", "Alex /start");
        // In the default dragon mode, a runner who dies to a hunter's attack gives the hunters the
        // win.
        run(runner() + " damage ENTITY_ATTACK " + hunter(), runner() + " die");

        assertTrue(server.server.console.contains("message: HUNTERS HAVE WON!"));
        assertFalse(game().isRunning());
    }

    @Test
    void everyEndResetsAllPlayersAndKeepsSettings() {
        run("/manhuntstop");
        assertTrue(server.server.console.contains("message: No Melrovel is currently running."));

        game().getSettings().setTimerSeconds(30);
        // Sam, a player rather than the console, stops the game after moving to the nether, so the
        // reset must bring Sam back to the main world.
        run("join Alex", "join Sam", "Alex effect SPEED", "Alex /start", "Sam move nether 5 70 5", "Sam /manhuntstop");

        assertTrue(server.server.console.contains("message: Melrovel stopped."));
        for (String name : List.of("Alex", "Sam")) {
            // Effect-removal lines are filtered out because only Alex had an effect; the last four
            // lines must then be the same for both players.
            List<String> lines = shown(name).stream().filter(line -> !line.startsWith("effect removed")).toList();
            assertEquals(List.of("teleported to world 0 64 0", "inventory cleared", "compass target: world 0 64 0",
                    "message: The Melrovel has ended."), lines.subList(lines.size() - 4, lines.size()));
        }
        assertTrue(shown("Alex").contains("effect removed: SPEED"));
        assertEquals(30, game().getSettings().getTimerSeconds());
    }

    @Test
    void aHunterWhoRespawnsGetsACompass() {
        run("join Alex", "join Sam", "Alex /start");
        run(hunter() + " respawn", runner() + " respawn", "tick");

        // The respawn compass is plain, without the Nearest Runner name given at the start.
        assertEquals("gets COMPASS", last(hunter()));
        assertFalse(last(runner()).startsWith("gets"));
    }

    @Test
    void deathGoalsDoNotRepeatUntilAllFifteenCausesWereDrawn() {
        game().getSettings().setGameMode(GameMode.DEATH);
        run("join Alex", "join Sam");
        Set<String> causes = new HashSet<>();
        for (int game = 0; game < 16; game++) {
            run("Alex /start");
            causes.add(game().getCurrentGoal().getDisplayName());
            run("/manhuntstop");
            // Distinct causes grow by one per game up to 15, and the 16th game must repeat one:
            // Math.min(game + 1, 15) gives 1 to 15, then 15.
            assertEquals(Math.min(game + 1, 15), causes.size());
        }
        assertFalse(causes.contains("Poison"));
    }
}
