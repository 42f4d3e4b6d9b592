/*
 * Shared byte constants (a UTF-8 charset and one empty byte array), a null check that fails
 * through Logger3, and a long-to-int hash.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtils {
    public static final Charset UTF8;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        byte[] empty = new byte[0];
        EMPTY_BYTES = empty;
        ByteBuffer.wrap(empty);
        ByteReader reader = new ByteReader(EMPTY_BYTES, 0, 0, false);
        try {
            reader.setLimit(0);
        } catch (DecodeException e) {
            ErrorReporter2.report(e);
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            Logger3.fail(str);
        }
    }

    public static int longHash(long j) {
        // Folds the high half into the low half: for 0x100000002 the shift gives 1, the XOR gives
        // 0x100000003, and the int cast keeps 3.
        return (int) (j ^ (j >>> 32));
    }
}
