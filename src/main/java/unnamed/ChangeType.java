/*
 * Enumerates four change kinds, each carrying a lowercase string form.
 */
package unnamed;

public enum ChangeType {
  NONE("none"),
  DATA_CHANGE("data_change"),
  STATE_CHANGE("state_change"),
  ANY_CHANGE("any_change");

  public final String value;

  ChangeType(String value) {
    this.value = value;
  }
}
