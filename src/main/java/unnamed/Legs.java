/*
 * A field-less config in which any two Legs instances compare equal.
 */
package unnamed;

public final class Legs extends ConfigBase {
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof Legs)) {
            return false;
         }

         ((Legs)other).getClass();
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The hash and the text form both rest on the fixed factor 50, so every instance gives the
      // same result.
      return Float.hashCode(50.0F);
   }

   @Override
   public String toString() {
      return "Legs(mightFactor=" + 50.0F + ')';
   }
}
