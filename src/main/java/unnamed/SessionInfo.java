/*
 * A protocol buffer message with an int id as field 1 and a nested PayloadMessage as field 2. Bits
 * 1 and 2 of bitField0 record which fields are present. The parsing constructor reads tags until
 * tag 0 or a rejected unknown field, merges repeated payload occurrences, and keeps unrecognized
 * fields as bytes in unknownFields. getSerializedSize and isInitialized cache their results.
 * writeTo calls getSerializedSize first, so sizes are computed before any bytes are written.
 */
package unnamed;

import java.io.IOException;

public final class SessionInfo extends zj7 implements MessageOrBuilder2 {
    public int bitField0;
    public int id;
    public PayloadMessage payload;
    public final un1 unknownFields;

    public static final ParserHolder PARSER = new ParserHolder(6);
    public static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();

    /**
     * -1 in either cache means not yet computed; isInitialized stores 1 for true and 0 for false.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;

    static {
        // The shared default instance carries id 0 and the default payload, with no presence bits
        // set.
        DEFAULT_INSTANCE.id = 0;
        DEFAULT_INSTANCE.payload = PayloadMessage.DEFAULT_INSTANCE;
    }

    public SessionInfo() {
        this.unknownFields = un1.b;
    }

    public SessionInfo(MessageBuilder2 builder) {
        // Only the unknown fields are copied from the builder here.
        this.unknownFields = builder.unknownFields;
    }

    public SessionInfo(bc2 input, qg6 extensionRegistry) {
        try {
            this.id = 0;
            this.payload = PayloadMessage.DEFAULT_INSTANCE;

            UnknownFieldSetBuilder unknownFields = new UnknownFieldSetBuilder();
            // Unrecognized fields are written through this output into unknownFields as they are
            // met.
            ube unknownFieldsOutput = ube.G(unknownFields, 1);

            boolean done = false;

            PayloadMessageBuilder subBuilder = null;

            try {
                while (!done) {
                    try {
                        var tag = input.o();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); tag 18 is field 2
                            // with wire type 2 (2 << 3 | 2).
                            case 8:
                                this.bitField0 |= 1;
                                this.id = input.l();
                                break;
                            case 18:
                                // If a payload was already parsed, the new occurrence is merged
                                // into it instead of replacing it, following protobuf rules for a
                                // message field that appears more than once.
                                if ((this.bitField0 & 2) == 2) {
                                    subBuilder = PayloadMessage.newBuilder(this.payload);
                                }
                                PayloadMessage inputFrame = (PayloadMessage) input.h(PayloadMessage.PARSER, extensionRegistry);
                                this.payload = inputFrame;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(inputFrame);
                                    this.payload = subBuilder.buildPartial();
                                }
                                this.bitField0 |= 2;
                                break;
                            default:
                                // Other tags go to input.r with the unknown-field output, and a
                                // false result ends the loop.
                                if (!input.r(tag, unknownFieldsOutput)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException2 e) {
                        // The partly parsed message is attached to the error so the caller can
                        // inspect what was read before the failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e2) {
                        InvalidProtocolBufferException2 wrapped = new InvalidProtocolBufferException2(e2.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                }
            } finally {
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    unknownFieldsOutput.P();
                } catch (IOException unused) {
                } finally {
                    // Runs even when parsing fails, so the message attached to the error still
                    // keeps the unknown fields gathered so far.
                    this.unknownFields = unknownFields.toByteString();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void writeTo(ube output) {
        getSerializedSize();

        // Only fields whose presence bit is set are written. Unknown fields come last, so fields
        // that were not understood survive a parse and rewrite.
        if ((this.bitField0 & 1) == 1) {
            output.U(1, this.id);
        }
        if ((this.bitField0 & 2) == 2) {
            output.W(2, this.payload);
        }
        output.Z(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = 0 + ube.n(1, this.id);
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += ube.r(2, this.payload);
        }
        // Example: only id set gives the size of field 1 plus the unknown-field bytes, and the
        // total is cached in memoizedSize.
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean isInitialized() {
        int i = this.memoizedIsInitialized;
        if (i == 1) {
            return true;
        }
        if (i == 0) {
            return false;
        }
        // Example: id set but payload missing leaves bitField0 at 1, so the result is false and 0
        // is cached.
        if ((this.bitField0 & 1) == 1) {
            if ((this.bitField0 & 2) == 2 && this.payload.isInitialized()) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 0;
        return false;
    }

    @Override
    public MessageLite3.MessageLiteBuilder newBuilderForType() {
        MessageBuilder2 builder = new MessageBuilder2();
        // New builders start with the default payload rather than null.
        builder.payload = PayloadMessage.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public MessageLite3.MessageLiteBuilder toBuilder() {
        MessageBuilder2 builder = new MessageBuilder2();
        builder.payload = PayloadMessage.DEFAULT_INSTANCE;
        builder.mergeFrom(this);
        return builder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
