/*
 * A comparator that orders Comparable values largest first by swapping the operands; its reversed
 * view is plain natural ascending order.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator {
   public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

   @Override
   public final Comparator reversed() {
      return Comparator.naturalOrder();
   }

   @Override
   public final int compare(Object a, Object b) {
      return ((Comparable) b).compareTo((Comparable) a);
   }
}
