/*
 * Encodes a BatchedLogRequest through the Firebase encoders API by writing its list of log
 * requests under the single field logRequest; the shared INSTANCE holds no state.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object encodable, Object dataEncoder) throws IOException {
        // Both casts throw ClassCastException when the encoder is handed any other type.
        BatchedLogRequest batchedRequest = (BatchedLogRequest) encodable;
        ObjectEncoderContext dataWriter = (ObjectEncoderContext) dataEncoder;
        final List logRequests = batchedRequest.getLogRequests();
        dataWriter.add(LOG_REQUEST_KEY, logRequests);
    }
}
