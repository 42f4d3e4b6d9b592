/*
 * Tests a Candidate, describes it as text, and exposes a general description.
 */
package unnamed;

public interface Describable {
  boolean matches(Candidate item);

  String describe(Candidate item);

  String getDescription();
}
