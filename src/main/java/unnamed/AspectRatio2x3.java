/*
 * A fixed ratio constant built from 2 and 3, whose equality, hash and text depend only on its
 * class, so every instance compares equal to INSTANCE.
 */
package unnamed;

public final class AspectRatio2x3 extends AspectRatio {
    public static final AspectRatio2x3 INSTANCE = new AspectRatio2x3(2.0f, 3.0f);

    public AspectRatio2x3(float f, float f1) {
        super(f, f1);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof AspectRatio2x3) && true);
    }

    @Override
    public final int hashCode() {
        return -1970467641;
    }

    @Override
    public final String toString() {
        return "AspectRatio2x3";
    }
}
