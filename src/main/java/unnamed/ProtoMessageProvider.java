/*
 * Narrows MessageOrBuilder to a named type without adding members.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface ProtoMessageProvider extends MessageOrBuilder {
}
