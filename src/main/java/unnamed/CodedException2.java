/*
 * Final subclass of CodedValue that passes a name and an integer value straight to its
 * constructor.
 */
package unnamed;

public final class CodedException2 extends CodedValue {
   public CodedException2(String name, int value) {
      super(name, value);
   }
}
