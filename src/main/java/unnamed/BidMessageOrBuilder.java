/*
 * Marker interface that adds nothing to the protobuf MessageOrBuilder contract it extends.
 */
package unnamed;

import com.ralrero.protobuf.MessageOrBuilder;

public interface BidMessageOrBuilder extends MessageOrBuilder {}
