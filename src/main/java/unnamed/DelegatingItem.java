/*
 * ValueRange subtype that only carries an ExpressionPair delegate fixed at construction.
 */
package unnamed;

public final class DelegatingItem extends ValueRange {
   public final ExpressionPair delegate;

   public DelegatingItem(ExpressionPair delegate) {
      this.delegate = delegate;
   }
}
