/*
 * Transformation with no state of its own: every instance equals every other, all share the hash
 * of the constant 50, and each prints as Contrast(opacity=50).
 */
package unnamed;

public final class ContrastTransformation extends CornerMath {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof ContrastTransformation) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(50);
   }

   @Override
   public final String toString() {
      return "Contrast(opacity=50)";
   }
}
