/*
 * Configuration with fixed neck factors and no fields of its own, so equality, hashing and text
 * never vary between instances.
 */
package unnamed;

public final class NeckConfig extends ConfigBase {
   // All factors are fixed, so any two instances are equal.
   @Override
   public boolean equals(Object that) {
      return this == that || that instanceof NeckConfig && Float.compare(-20.0F, -20.0F) == 0 && Float.compare(1.2F, 1.2F) == 0
            && Float.compare(1.2F, 1.2F) == 0 && Float.compare(0.7F, 0.7F) == 0 && Float.compare(0.7F, 0.7F) == 0;
   }

   @Override
   public int hashCode() {
      // Folds the five constants in order with mixHash, so every instance gets the same hash, as
      // equals requires.
      int hash = MathUtils.mixHash(0.7F, MathUtils.mixHash(1.2F, MathUtils.mixHash(1.2F, Float.hashCode(-20.0F) * 31, 31), 31), 31);
      return Float.hashCode(0.7F) + hash;
   }

   @Override
   public String toString() {
      return "Neck(mightFactor=-20.0, lens1WidthFactor=1.2, lens1HeightFactor=1.2, lens2WidthFactor=0.7, lens2HeightFactor=0.7)";
   }
}
