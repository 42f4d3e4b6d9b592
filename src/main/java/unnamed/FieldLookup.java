/*
 * Pairs a descriptor with parallel arrays of numbers and names. The constructor enforces that both
 * arrays have the same length.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class FieldLookup {
   public final FieldDescriptor descriptor;
   public final int[] numbers;
   public final String[] names;
   public final Set nameSet;

   public FieldLookup(FieldDescriptor descriptor, int[] numbers, String[] names) {
      this.descriptor = descriptor;
      this.numbers = numbers;
      this.names = names;
      if (this.numbers.length != this.names.length) {
         Failures.fail("Check failed.");
         // Throwing null raises a NullPointerException if fail returns.
         throw null;
      } else {
         boolean empty = this.names.length == 0;
         Set set;
         if (!empty) {
            // Only the first name goes in the set; for names {"a", "b"} nameSet is {"a"}.
            set = SetsKt.setOf(this.names[0]);
         } else {
            set = SetsKt.emptySet();
         }

         this.nameSet = set;
      }
   }
}
