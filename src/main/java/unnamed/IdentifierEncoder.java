package unnamed;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Identifiable identifiable = (Identifiable) obj;
        DataWriter dataWriter = (DataWriter) obj2;
        // Throws ClassCastException for any Identifiable that is not an IdentifierHolder.
        dataWriter.add(IDENTIFIER_KEY, ((IdentifierHolder) identifiable).identifier);
    }
}
