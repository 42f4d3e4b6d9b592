package unnamed;

public enum CommitMode {

  TRANSACTIONAL("transactional"),

  PARTIAL("partial");

  /**
   * Each constant's label is its name in lowercase.
   */
  public final String label;

  /**
   * @param label A label describing the commit mode.
   */
  CommitMode(String label) {
    this.label = label;
  }
}
