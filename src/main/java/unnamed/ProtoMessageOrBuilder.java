/*
 * Extends MessageOrBuilder without adding members, serving as a shared supertype.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface ProtoMessageOrBuilder extends MessageOrBuilder {
}
