/*
 * Value object for arm scaling whose two factors are fixed at -30 and -60, so equals, hashCode and
 * toString depend on those constants alone.
 */
package unnamed;

public final class ArmsParams extends ConfigBase {
   @Override
   public final boolean equals(Object other) {
      // Any two ArmsParams instances compare equal, since both compared values are the same
      // constants.
      return this == other || other instanceof ArmsParams && Float.compare(-30.0F, -30.0F) == 0 && Float.compare(-60.0F, -60.0F) == 0;
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(-60.0F) + Float.hashCode(-30.0F) * 31;
   }

   @Override
   public final String toString() {
      return "Arms(widthMightFactor=-30.0, heightMightFactor=-60.0)";
   }
}
