/*
 * Contract for objects attached to a JsonReader2 dispatcher and later released.
 */
package unnamed;

public interface Attachable {
    void attach(JsonReader2 dispatcher);

    void release();
}
