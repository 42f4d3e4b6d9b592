/*
 * Single-method callback that receives one String through accept.
 */
package unnamed;

public interface StringCallback2 {

    void accept(String result);
}
