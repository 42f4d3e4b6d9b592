/*
 * Key wrapping one char. getValue returns it boxed as a Character, and equals and hashCode depend
 * only on the char, so two CharKeys holding the same char match in hash-based collections.
 */
package unnamed;

public final class CharKey extends BaseKey {
   public final char value;

   public CharKey(char value) {
      this.value = value;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CharKey)) {
         return false;
      } else {
         return this.value == ((CharKey)other).value;
      }
   }

   @Override
   public final int hashCode() {
      return Character.hashCode(this.value);
   }
}
