/*
 * Walks a boolean array from front to back as a Kotlin BooleanIterator, with index holding the
 * position of the next element to return.
 */
package unnamed;

import kotlin.collections.BooleanIterator;

public final class BooleanArrayIterator extends BooleanIterator {

   public final boolean[] array;
   public int index;

   public BooleanArrayIterator(boolean[] array) {
      super();
      this.array = array;
   }

   @Override
   public final boolean hasNext() {
      boolean hasMore;
      if(this.index < this.array.length) {
         hasMore = true;
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   @Override
   public final boolean nextBoolean() {
      boolean value;
      try {
         boolean[] values = this.array;
         int position = this.index++;
         value = values[position];
      } catch (ArrayIndexOutOfBoundsException e) {
         // Undoes the increment, so a call past the end leaves index at array.length and hasNext
         // keeps returning false.
         --this.index;
         throw new java.util.NoSuchElementException(e.getMessage());
      }

      return value;
   }
}
