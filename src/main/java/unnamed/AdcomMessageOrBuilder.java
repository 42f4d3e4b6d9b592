/*
 * Marker interface for protobuf message-or-builder types, adding no members of its own.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface AdcomMessageOrBuilder extends MessageOrBuilder {
}
