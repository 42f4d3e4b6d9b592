/*
 * Marker interface that puts types under MessageOrBuilder while adding no members.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface ModelOrBuilder extends MessageOrBuilder {
}
