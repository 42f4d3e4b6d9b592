/*
 * SourceHolder subclass holding one Source, fixed at construction.
 */
package unnamed;

public final class SourceHolder5 extends SourceHolder {
   public final Source source;

   public SourceHolder5(Source source) {
      this.source = source;
   }

}
