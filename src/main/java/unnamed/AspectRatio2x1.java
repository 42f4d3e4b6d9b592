/*
 * Fixed two-to-one aspect ratio singleton whose equality ignores the stored numbers: any two
 * instances are equal and share one constant hash code.
 */
package unnamed;

public final class AspectRatio2x1 extends AspectRatio {
    public static final AspectRatio2x1 RATIO_2X1 = new AspectRatio2x1(2.0f, 1.0f);

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof AspectRatio2x1);
    }

    @Override
    public final int hashCode() {
        return -1970467643;
    }

    @Override
    public final String toString() {
        return "AspectRatio2x1";
    }

    public AspectRatio2x1(float f, float f2) {
        super(f, f2);
    }
}
