/*
 * Cancels one HTTP/2 stream as a deferred task. It discards byteCount bytes from the source,
 * writes a reset with ErrorCode.CANCEL for the stream, and removes any push request stored under
 * its ID.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelStreamTask implements Function0 {
    public final Http2Connection connection;
    public final int streamId;
    public final BufferChain source;
    public final int byteCount;

    public CancelStreamTask(Http2Connection connection, int streamId, BufferChain source, int byteCount, boolean finished) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object invoke() {
        try {
            // Keeps the IOException handler reachable; the calls below do not declare it.
            if (false) {
                throw (IOException) null;
            }
            // An IOException from skipping or writing ends the task silently, and the steps after
            // it are not run.
            source.skip(byteCount);
            connection.writer.resetStream(streamId, ErrorCode.CANCEL);
            // The removal happens while holding the connection's monitor.
            synchronized (connection) {
                connection.pushRequests.remove(streamId);
            }
        } catch (IOException ignored) {
        }
        return Unit.INSTANCE;
    }
}
