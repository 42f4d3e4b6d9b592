/*
 * Holds two shared constant int arrays, with two and seven values.
 */
package unnamed;

public abstract class StyleableIds {
    public static final int[] pairIds = {2130969335, 2130969902};
    public static final int[] sevenIds = {16842931, 2130969348, 2130969349, 2130969350, 2130969399, 2130969409, 2130969410};
}
