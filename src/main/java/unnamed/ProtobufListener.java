/*
 * Callback interface that fixes ProtoCallback's type argument to com.ralrero.protobuf.w1 and adds
 * no members.
 */
package unnamed;

public interface ProtobufListener extends ProtoCallback<com.ralrero.protobuf.w1> {
}
