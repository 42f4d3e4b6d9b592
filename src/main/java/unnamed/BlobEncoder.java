package unnamed;

import java.io.IOException;

public final class BlobEncoder implements ValueEncoder {
    public static final BlobEncoder INSTANCE;
    public static final FieldKey CLEAR_BLOB_KEY;
    public static final FieldKey ENCRYPTED_BLOB_KEY;

    /**
     * Writes both blobs under fixed field names, clearBlob first and then encryptedBlob.
     */
    @Override
    public final void encode(Object input, Object output) throws IOException {
        // The input must be a BlobPair; any other BlobSource throws ClassCastException.
        BlobPair blobs = (BlobPair) ((BlobSource) input);
        DataWriter writer = (DataWriter) output;
        writer.add(BlobEncoder.CLEAR_BLOB_KEY, blobs.clearBlob);
        writer.add(BlobEncoder.ENCRYPTED_BLOB_KEY, blobs.encryptedBlob);
    }

    static {
        BlobEncoder instance = new BlobEncoder();
        INSTANCE = instance;
        CLEAR_BLOB_KEY = FieldKey.of("clearBlob");
        ENCRYPTED_BLOB_KEY = FieldKey.of("encryptedBlob");
    }

}
