/*
 * Wrapper around a short. createValue returns a new ShortValueImpl on every call, and equality and
 * hashing depend only on the short. For example, two instances holding 7 are equal, and both hash
 * to 7.
 */
package unnamed;

public final class ShortValue extends ValueBase {
   public final short value;

   public ShortValue(short value) {
      this.value = value;
   }

   @Override
   public final Object createValue() {
      return new ShortValueImpl(this.value);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ShortValue)) {
         return false;
      } else {
         ShortValue that = (ShortValue)other;
         return this.value == that.value;
      }
   }

   @Override
   public final int hashCode() {
      ShortValueCompanion companion = ShortValueImpl.Companion;
      return Short.hashCode(this.value);
   }
}
