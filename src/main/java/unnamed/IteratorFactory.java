/*
 * Builds an iterator over the wrapped list, with the kind fixed at construction choosing the
 * iterator class and its mode argument.
 */
package unnamed;

import java.util.List;

public final class IteratorFactory extends PlayerWrapper {
   public final int kind;

   public IteratorFactory(List list, int kind) {
      super(list, 2);
      this.kind = kind;
   }

   @Override
   public ItemIterator createIterator() {
      // Kinds 0 and 2 give MultiTypeKeyframeAnimation with modes 0 and 2. Kinds 1, 3 and 4 give
      // IndexedIterator with modes 0, 1 and 2. Kind 5 gives ListItemIterator, and any other kind
      // gives MultiTypeKeyframeAnimation with mode 3.
      int i = this.kind;
      ItemIterator iterator;
      switch(i) {
      case 0:
         iterator = new MultiTypeKeyframeAnimation((List)this.delegate, 0);
         break;
      case 1:
         iterator = new IndexedIterator((List)this.delegate, 0);
         break;
      case 2:
         iterator = new MultiTypeKeyframeAnimation((List)this.delegate, 2);
         break;
      case 3:
         iterator = new IndexedIterator((List)this.delegate, 1);
         break;
      case 4:
         iterator = new IndexedIterator((List)this.delegate, 2);
         break;
      case 5:
         iterator = new ListItemIterator((List)this.delegate);
         break;
      default:
         iterator = new MultiTypeKeyframeAnimation((List)this.delegate, 3);
      }

      return iterator;
   }
}
