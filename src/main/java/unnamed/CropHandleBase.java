/*
 * Base for crop handles: subclasses supply geometry, layout and size limits, while this class
 * keeps a type code and a bit-flag set. Flags are combined with addFlags and tested with hasFlags,
 * and types 4 and 5 print their flags as a four-character code.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class CropHandleBase {

    public final int type;
    public int flags;

    /**
     * Argument order is reversed from the fields: the first value becomes flags and the second the
     * type.
     */
    public CropHandleBase(int i, int i2) {
        this.type = i2;
        this.flags = i;
    }

    public abstract RectF createHandleRect(float f, float f2, float f3, float f4);

    public abstract int getGravity();

    public abstract float getScaleFactor(CropParams params);

    public abstract void setViewBounds(View view, int i, int i2);

    /**
     * Leaves flags at zero.
     */
    public CropHandleBase(int i) {
        this.type = i;
    }

    public void addFlags(int i) {
        switch (this.type) {
            case 0:
                this.flags = i | this.flags;
                return;
            default:
                this.flags = i | this.flags;
                return;
        }
    }

    /**
     * True only when every bit in the mask is set: with flags 0b0110, mask 0b0010 passes but
     * 0b0011 fails, and a mask of 0 always passes.
     */
    public boolean hasFlags(int i) {
        switch (this.type) {
            case 0:
                return (this.flags & i) == i;
            default:
                return (this.flags & i) == i;
        }
    }

    public abstract void applyBounds(RectF rectF, RectF rectF2, RectF rectF3);

    public abstract void calculateBounds(RectF rectF, RectF rectF2, RectF rectF3);

    public abstract void layoutView(View view, Rect rect, float f, float f2);

    public abstract int getMinWidth();

    public abstract int getMinHeight();

    public abstract int getMaxSize();

    public abstract int getHandleOrder();

    public abstract int getPadding();

    /**
     * Splits the int into its four bytes from most to least significant, each becoming one char;
     * 0x41424344 yields "ABCD".
     */
    public static String intToFourCc(int i) {
        char c = (char) ((i >> 24) & 255);
        char c2 = (char) ((i >> 16) & 255);
        char c3 = (char) ((i >> 8) & 255);
        char c4 = (char) (i & 255);
        return "" + c + c2 + c3 + c4;
    }

    public static String intToFourCcString(int i) {
        char c = (char) ((i >> 24) & 255);
        char c2 = (char) ((i >> 16) & 255);
        char c3 = (char) ((i >> 8) & 255);
        char c4 = (char) (i & 255);
        return "" + c + c2 + c3 + c4;
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.type) {
            case 4:
                return intToFourCc(this.flags);

            case 5:
                return intToFourCcString(this.flags);

            default:
                return super.toString();
        }
    }
}
