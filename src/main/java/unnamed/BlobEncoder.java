/*
 * Serializes an ExperimentIds value as two named fields, clearBlob and encryptedBlob, through the
 * Firebase encoders API, using one shared instance.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ExperimentIds;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class BlobEncoder implements ObjectEncoder {
    public static final BlobEncoder INSTANCE;
    public static final FieldDescriptor CLEAR_BLOB_KEY;
    public static final FieldDescriptor ENCRYPTED_BLOB_KEY;

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // Both casts throw ClassCastException if the encoder is registered for some other type.
        ExperimentIds blobs = (ExperimentIds) input;
        ObjectEncoderContext writer = (ObjectEncoderContext) output;
        writer.add(BlobEncoder.CLEAR_BLOB_KEY, blobs.getClearBlob());
        writer.add(BlobEncoder.ENCRYPTED_BLOB_KEY, blobs.getEncryptedBlob());
    }

    static {
        BlobEncoder instance = new BlobEncoder();
        INSTANCE = instance;
        // These descriptor names become the field keys in the encoded output, so renaming them
        // changes what readers of that output see.
        CLEAR_BLOB_KEY = FieldDescriptor.of("clearBlob");
        ENCRYPTED_BLOB_KEY = FieldDescriptor.of("encryptedBlob");
    }

}
