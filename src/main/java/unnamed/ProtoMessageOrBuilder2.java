/*
 * Protobuf message-or-builder interface that adds no members of its own.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface ProtoMessageOrBuilder2 extends MessageOrBuilder {
}
