/*
 * Fixes ProtoCallback's type argument to c2 and adds no members of its own.
 */
package unnamed;

public interface ProtoDispatcher extends ProtoCallback<com.ralrero.protobuf.c2> {
}
