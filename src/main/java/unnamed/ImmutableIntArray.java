/*
 * Immutable, serializable wrapper over an int array, in which size counts the elements in use.
 * equals, hashCode and toString read only the first size elements. On serialization the array is
 * trimmed to size, and on deserialization an empty instance is replaced by the shared EMPTY.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ImmutableIntArray implements Serializable {
   public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);
   public final int[] values;
   public final int size;

   /**
    * Keeps the given array itself, and size is its full length.
    */
   public ImmutableIntArray(int[] values) {
      int length = values.length;
      this.values = values;
      this.size = length;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other instanceof ImmutableIntArray) {
         ImmutableIntArray that = (ImmutableIntArray)other;
         int otherSize = that.size;
         int ownSize = this.size;
         // Arrays of different sizes are unequal without any element being compared.
         if(ownSize == otherSize) {
            for(int i = 0; i < ownSize; ++i) {
               com.google.common.base.Preconditions.checkElementIndex(i, ownSize);
               int value = this.values[i];
               com.google.common.base.Preconditions.checkElementIndex(i, otherSize);
               if(value != that.values[i]) {
                  return false;
               }
            }

            return true;
         }
      }

      return false;
   }

   public Object readResolve() {
      // An empty instance that has just been deserialized is swapped for EMPTY, so only one empty
      // instance stays in use.
      return this.size == 0 ? EMPTY : this;
   }

   @Override
   public final int hashCode() {
      int hash = 1;

      for(int i = 0; i < this.size; ++i) {
         // Polynomial hash with base 31. For example, [1, 2] gives (1*31+1)*31+2 = 994, and an
         // empty array gives 1.
         hash = hash * 31 + this.values[i];
      }

      return hash;
   }

   @Override
   public final String toString() {
      int size = this.size;
      if(size == 0) {
         return "[]";
      } else {
         // The initial capacity reserves 5 characters per element, only to limit regrowth.
         StringBuilder builder = new StringBuilder(size * 5);
         builder.append('[');
         int[] values = this.values;
         builder.append(values[0]);

         for(int i = 1; i < size; ++i) {
            builder.append(", ");
            builder.append(values[i]);
         }

         builder.append(']');
         return builder.toString();
      }
   }

   public final Object writeReplace() {
      int[] values = this.values;
      int length = values.length;
      int size = this.size;
      Object replacement;
      // Writes a trimmed copy only when size is smaller than the array length; otherwise this
      // instance is written as it is.
      if(size < length) {
         replacement = new ImmutableIntArray(Arrays.copyOfRange(values, 0, size));
      } else {
         replacement = this;
      }

      return replacement;
   }
}
