/*
 * Protobuf-style list of Double values that can make a mutable copy with a given capacity.
 */
package unnamed;

public interface DoubleList extends ProtoList<Double> {

    com.ralrero.protobuf.q2 mutableCopyWithCapacity(int capacity);
}
