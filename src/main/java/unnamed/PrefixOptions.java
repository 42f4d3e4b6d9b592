/*
 * Pairs a copy of the given strings with a ByteTrie built from their encoded bytes, in the same
 * order.
 */
package unnamed;

import okio.ByteString;

import java.io.IOException;

public final class PrefixOptions {
    public final String[] names;
    public final ByteTrie trie;

    public PrefixOptions(String[] names, ByteTrie trie) {
        this.names = names;
        this.trie = trie;
    }

    public static PrefixOptions of(String... strings) {
        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            ByteString[] result = new ByteString[strings.length];
            var buffer = new BufferChain();

            for (int i = 0; i < strings.length; i++) {
                // Each string is written into the shared buffer. The first byte read back is
                // discarded, and the rest is snapshotted, which leaves the buffer empty for the
                // next string.
                BufferWriter.writeString(buffer, strings[i]);
                buffer.readByte();
                ByteString snapshot = buffer.readByteString(buffer.size);
                result[i] = snapshot;
            }

            // Cloning keeps later changes to the caller's array from changing names; index i in
            // names matches entry i given to buildTrie.
            return new PrefixOptions(strings.clone(), BufferUtils2.buildTrie(result));
        }
        catch (IOException e) {
            // On an IOException the error is reported and null is returned, so callers must handle
            // a null result.
            Logger3.report(e);
            return null;
        }
    }
}
