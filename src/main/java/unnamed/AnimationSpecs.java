package unnamed;

/**
 * The slow and fast specs share one cubic easing and differ only in duration, 150 versus 120. The
 * linear spec matches the fast spec's 120.
 */
public abstract class AnimationSpecs {
    public static final AnimationSpec linearSpec;
    public static final AnimationSpec slowEaseSpec;
    public static final AnimationSpec fastEaseSpec;

    static {
        CubicEasing easing = new CubicEasing(0.4f, 0.0f, 0.6f, 1.0f);
        linearSpec = new AnimationSpec(120, LinearEasing.INSTANCE, 2);
        slowEaseSpec = new AnimationSpec(150, easing, 2);
        fastEaseSpec = new AnimationSpec(120, easing, 2);
    }
}
