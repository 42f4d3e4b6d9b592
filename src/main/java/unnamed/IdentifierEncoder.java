/*
 * Firebase encoder that writes a Crashlytics session user as a single "identifier" field. The
 * shared INSTANCE and the static field descriptor are reused for every encode call.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts fail with ClassCastException if the encoder is handed any other types.
        CrashlyticsReport.Session.User identifiable = (CrashlyticsReport.Session.User) obj;
        ObjectEncoderContext dataWriter = (ObjectEncoderContext) obj2;
        dataWriter.add(IDENTIFIER_KEY, identifiable.getIdentifier());
    }
}
