/*
 * Mutable holder for a target object, a count, an enabled flag and start and end float values.
 */
package unnamed;

public final class AnimationState2 {
    public Object target;

    public int count;

    public boolean enabled;

    public float startValue;

    public float endValue;
}
