package unnamed;

import androidx.datastore.preferences.protobuf.Internal;

/**
 * Represents list that can only contain {@code int} values.
 */
public interface IntList extends Internal.ProtobufList<Integer> {
    IntList mutableCopy();

    /**
     * The capacity hint is ignored, so this gives the same result as mutableCopy().
     */
    @Override
    default Internal.ProtobufList mutableCopyWithCapacity(int capacity) {
        return mutableCopy();
    }
}
