/*
 * Builds a message from a coded input stream. When a read fails, the partial message built so far
 * is attached to the exception before it is rethrown.
 */
package unnamed;

import com.ralrero.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ProtoMessageParser extends k3 {
    @Override
    public Object parsePartialFrom(com.ralrero.protobuf.k codedInputStream, com.ralrero.protobuf.y2 extensionRegistryLite) throws InvalidProtocolBufferException {
        com.ralrero.protobuf.v6 builder = com.ralrero.protobuf.x6.b();
        try {
            builder.l(codedInputStream);
        } catch (InvalidProtocolBufferException e) {
            // Protocol errors keep their original exception with the partial message attached.
            throw e.setUnfinishedMessage(builder.build());
        } catch (IOException e2) {
            // Any other IOException is wrapped so that callers only see
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(builder.build());
        }
        return builder.build();
    }
}
