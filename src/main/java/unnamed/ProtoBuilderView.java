/*
 * Marker interface that adds nothing to the protobuf MessageOrBuilder contract.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface ProtoBuilderView extends MessageOrBuilder {}
