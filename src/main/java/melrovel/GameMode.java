package melrovel;

public enum GameMode {
  ENDER_DRAGON,
  ADVANCEMENT,
  ITEM,
  BLOCK,
  DEATH;

  /**
   * Steps to the next mode in declaration order. DEATH goes back to ENDER_DRAGON.
   */
  public GameMode next() {
    return values()[(ordinal() + 1) % values().length];
  }
}
