/*
 * Two runner-selection modes with display names; next flips between them.
 */
package melrovel;

public enum RunnerSelectionMode {
  RANDOMIZED("Randomized"),
  CHOSEN("Chosen");

  private final String displayName;

  RunnerSelectionMode(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public RunnerSelectionMode next() {
    return this == RANDOMIZED ? CHOSEN : RANDOMIZED;
  }
}
