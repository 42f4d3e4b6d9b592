/*
 * A supplier that always returns the instance given at construction. Equality and hashing depend
 * only on that instance and are null-safe.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements ValueProvider11, Serializable {
   private static final long serialVersionUID = 0L;
   public final Object instance;

   public ConstantSupplier(Object instance) {
      this.instance = instance;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof ConstantSupplier) {
         ConstantSupplier that = (ConstantSupplier)obj;
         // Intrinsics.areEqual treats two nulls as equal.
         return kotlin.jvm.internal.Intrinsics.areEqual(this.instance, that.instance);
      } else {
         return false;
      }
   }

   @Override
   public Object get() {
      return this.instance;
   }

   @Override
   public int hashCode() {
      // Hashing a one-element array gives 31 plus the instance's hash, or 31 for null.
      return Arrays.hashCode(new Object[]{this.instance});
   }

   @Override
   public String toString() {
      return "Suppliers.ofInstance(" + this.instance + ")";
   }
}
