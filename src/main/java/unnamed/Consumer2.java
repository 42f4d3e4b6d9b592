/*
 * Single-method callback that receives one value typed as Object.
 */
package unnamed;

public interface Consumer2<T> {
   void invoke(Object value);
}
