/*
 * Three axis choices: vertical only, horizontal only, or both at once.
 */
package unnamed;

public enum Axis {

  Vertical,
  Horizontal,
  Both
}
