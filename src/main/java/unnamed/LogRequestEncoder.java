package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes a LogRequest as one field, logRequest, holding its request list.
 */
public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object encodable, Object dataEncoder) throws IOException {
        LogRequest batchedRequest = (LogRequest) encodable;
        DataWriter dataWriter = (DataWriter) dataEncoder;
        // Throws ClassCastException unless the request is a LogEventList.
        final ArrayList logRequests = ((LogEventList) batchedRequest).logRequests;
        dataWriter.add(LOG_REQUEST_KEY, logRequests);
    }
}
