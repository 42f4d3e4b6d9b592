/*
 * Message accessor typed to com.ralrero.protobuf.v0, adding no members.
 */
package unnamed;

public interface ProtoStore extends MessageAccessor<com.ralrero.protobuf.v0> {}
