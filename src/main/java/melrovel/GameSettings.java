/*
 * Mutable round configuration that GameManager reads when a game starts and while it runs. The
 * setters keep runners at 1 or more and the timer at 0 or more, and they ignore a null mode.
 */
package melrovel;

public class GameSettings {

    private int runners = 1;
    /**
     * The default of 0 is stored as is; startTimer treats any value below 1 as one second.
     */
    private int timerSeconds = 0;

    private GameMode gameMode =
            GameMode.ENDER_DRAGON;

    private boolean showGoalToHunters = true;

    private boolean showDistance = true;

    /**
     * When false, startGame needs exactly getRunners() chosen UUIDs from the starter instead of
     * shuffling.
     */
    private boolean randomized = true;

    public int getRunners() {
        return runners;
    }

    public void setRunners(int runners) {
        this.runners =
                Math.max(1, runners);
    }

    public int getTimerSeconds() {
        return timerSeconds;
    }

    public void setTimerSeconds(
            int timerSeconds
    ) {
        this.timerSeconds =
                Math.max(0, timerSeconds);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(
            GameMode gameMode
    ) {
        if (gameMode != null) {
            this.gameMode = gameMode;
        }
    }

    public boolean isShowGoalToHunters() {
        return showGoalToHunters;
    }

    public void setShowGoalToHunters(
            boolean showGoalToHunters
    ) {
        this.showGoalToHunters =
                showGoalToHunters;
    }

    public boolean isShowDistance() {
        return showDistance;
    }

    public void setShowDistance(
            boolean showDistance
    ) {
        this.showDistance =
                showDistance;
    }

    public boolean isRandomized() {
        return randomized;
    }

    public void setRandomized(
            boolean randomized
    ) {
        this.randomized = randomized;
    }

}
