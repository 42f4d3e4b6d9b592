/*
 * Fixed 3:4 AspectRatio with a shared RATIO_3X4 instance. Equality depends only on the type, so
 * any two AspectRatio3x4 objects are equal and share one constant hash code, whatever widths they
 * hold.
 */
package unnamed;

public final class AspectRatio3x4 extends AspectRatio {
   public static final AspectRatio3x4 RATIO_3X4 = new AspectRatio3x4(3.0F, 4.0F);

   @Override
   public final String toString() {
      return "AspectRatio3x4";
   }

   @Override
   public final int hashCode() {
      return -1970466679;
   }

   @Override
   public final boolean equals(Object other) {
      return this == other ? true : other instanceof AspectRatio3x4;
   }

   public AspectRatio3x4(float width, float height) {
      super(width, height);
   }
}
