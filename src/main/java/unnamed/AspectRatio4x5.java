/*
 * Represents the 4:5 aspect ratio. equals treats every instance of this class as equal, whatever
 * width and height it was built with, and the fixed hashCode matches that.
 */
package unnamed;

public final class AspectRatio4x5 extends AspectRatio {
    public static final AspectRatio4x5 FOUR_BY_FIVE = new AspectRatio4x5(4.0f, 5.0f);

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof AspectRatio4x5;
    }

    public final int hashCode() {
        return -1970465717;
    }

    public final String toString() {
        return "AspectRatio4x5";
    }

    public AspectRatio4x5(float width, float height) {
        super(width, height);
    }
}
