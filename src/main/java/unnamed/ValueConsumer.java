/*
 * Single-method callback that receives a CallbackValue through consume.
 */
package unnamed;

public interface ValueConsumer {

    void consume(CallbackValue value);
}
