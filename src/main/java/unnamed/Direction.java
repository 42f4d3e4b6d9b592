/*
 * Enum of IN, OUT and INV whose toString returns the label given at construction.
 */
package unnamed;

public enum Direction {
  IN("in"),
  OUT("out"),
  INV("");
  /**
   * Label of this direction.
   */
  public final String label;

  private Direction(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
