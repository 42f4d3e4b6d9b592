/*
 * Tests whether the span of a sequence given by offset and length matches.
 */
package unnamed;

public interface CharRangeMatcher {
	boolean matches(CharSequence cs, int offset, int length);
}
