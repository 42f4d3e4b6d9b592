package unnamed;

/**
 * Item with a fixed size set at construction and never changed.
 */
public final class SizedItem extends BaseItem {
   public final int size;

   public SizedItem(int size) {
      this.size = size;
   }
}
