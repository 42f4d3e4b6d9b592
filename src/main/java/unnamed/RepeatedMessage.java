/*
 * Protocol-buffer style message with one repeated field of nested messages, field 1, plus any
 * unrecognised fields kept as raw bytes. The parsing constructor reads tags until end of input,
 * collects items, and copies every other field into a buffer that becomes unknownFields.
 * Serialization writes the items and then those raw bytes back out. The serialized size is cached
 * the first time it is computed, so the message must not change after construction.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedMessage extends zj7 implements RepeatedMessageOrBuilder {
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet. getSerializedSize fills it in once and returns
     * it on later calls.
     */
    public int memoizedSerializedSize = -1;
    public static final RepeatedMessage DEFAULT_INSTANCE = new RepeatedMessage();
    public static final ParserHolder PARSER = new ParserHolder(29);
    public List items;
    public final un1 unknownFields;

    static {
        // The no-argument constructor leaves items null, so the shared default instance gets an
        // empty list here.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public RepeatedMessage() {
        this.unknownFields = un1.b;
    }

    public RepeatedMessage(RepeatedMessageBuilder repeatedMessageBuilder) {
        this.unknownFields = repeatedMessageBuilder.unknownFields;
    }

    public RepeatedMessage(bc2 codedInputStream, qg6 extensionRegistry) throws sx8 {
        // Starts empty so that input with no field-1 tags still yields a non-null list.
        this.items = Collections.emptyList();
        tn1 output = new tn1();
        ube codedOutput = ube.G(output, 1);
        boolean done = false;
        boolean itemsMutable = false;
        while (true) {
            if (done) {
                break;
            }
            try {
                try {
                    // A tag of 0 marks the end of input and ends the loop.
                    int tag = codedInputStream.o();
                    if (tag != 0) {
                        // field 1, length-delimited: one more item
                        if (tag == 10) {
                            // The list is created on the first item only, so a message without
                            // items keeps the shared empty list.
                            if (!itemsMutable) {
                                this.items = new ArrayList();
                                itemsMutable = true;
                            }
                            this.items.add(codedInputStream.h(RepeatedMessageItem.PARSER, extensionRegistry));
                            continue;
                        }
                        // other fields are kept as unknown fields
                        if (codedInputStream.r(tag, codedOutput)) {
                            continue;
                        }
                    }
                    // Reached on tag 0, or when skipping an unknown field returns false. Either
                    // case ends parsing.
                    done = true;
                } catch (sx8 e) {
                    // The partly built message is attached to the exception before it is rethrown.
                    e.b = this;
                    throw e;
                } catch (IOException e) {
                    sx8 exception = new sx8(e.getMessage());
                    exception.b = this;
                    throw exception;
                }
            } catch (Throwable th) {
                // Even on failure the list is made read-only and the buffered unknown bytes are
                // flushed, so the partial message attached to the exception is consistent.
                if (itemsMutable) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    codedOutput.P();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = output.n();
                }
                throw th;
            }
        }
        // After a normal end, the list is made read-only and the unknown-field buffer is flushed
        // into unknownFields.
        if (itemsMutable) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            codedOutput.P();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = output.n();
        }
    }

    public final RepeatedMessageBuilder toMessageBuilder() {
        RepeatedMessageBuilder builder = new RepeatedMessageBuilder();
        builder.items = Collections.emptyList();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final yza.a newBuilderForType() {
        RepeatedMessageBuilder builder = new RepeatedMessageBuilder();
        builder.items = Collections.emptyList();
        return builder;
    }

    @Override
    public final yza.a toBuilder() {
        RepeatedMessageBuilder builder = new RepeatedMessageBuilder();
        builder.items = Collections.emptyList();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void a(ube codedOutputStream) {
        // Called for its side effect of filling the size cache before anything is written.
        getSerializedSize();
        // Items are written in list order, each under field number 1, followed by the unknown
        // bytes unchanged.
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream.W(1, (yza) this.items.get(i));
        }
        codedOutputStream.Z(this.unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int cachedSize = this.memoizedSerializedSize;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int itemsSize = 0;
        for (int i = 0; i < this.items.size(); i++) {
            itemsSize += ube.r(1, (yza) this.items.get(i));
        }
        // Example: two items costing 5 and 7 bytes, plus 3 unknown bytes, give 15, which is then
        // cached.
        int size = this.unknownFields.size() + itemsSize;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        // The result is always true; the cache is set to 1 so later calls return at once.
        this.memoizedIsInitialized = 1;
        return true;
    }
}
