/*
 * Protocol-buffer-style message holding two optional int32 fields, numbers 1 and 2, plus any
 * unrecognised bytes. The parsing constructor reads tags from a MessageReader, sets a presence bit
 * for each known field and copies unknown fields aside. writeTo and getSerializedSize emit and
 * measure only the present fields, followed by those unknown bytes. The size is computed once and
 * memoised, so the fields must not change after it is first requested.
 */
package unnamed;

import java.io.IOException;

public final class IntPairMessage extends LiteMessage implements IntPairMessageOrBuilder {
    public static final ParserHolder parser;
    public static final IntPairMessage defaultInstance;

    /**
     * -1 means not yet checked and 1 means initialised.
     */
    public byte memoizedIsInitialized = (byte) -1;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Raw bytes of fields the parser did not recognise; writeTo writes them back unchanged.
     */
    public final ByteSequence unknownFields;
    public int firstField;
    public int secondField;
    /**
     * Bit 1 marks firstField as present and bit 2 marks secondField.
     */
    public int bitField0;

    @Override
    public final void writeTo(MessageWriter messageWriter) {
        // Called for its side effect of filling memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            messageWriter.writeInt32(1, firstField);
        }
        if ((bitField0 & 2) == 2) {
            messageWriter.writeInt32(2, secondField);
        }
        messageWriter.writeRawBytes(unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        // Absent fields cost nothing. For example, with only bit 2 set, the size is
        // computeInt32Size(2, secondField) plus the unknown bytes.
        if ((bitField0 & 1) == 1) {
            serializedSize = MessageWriter.computeInt32Size(1, firstField);
        }
        if ((bitField0 & 2) == 2) {
            serializedSize = serializedSize + MessageWriter.computeInt32Size(2, secondField);
        }
        int size = unknownFields.size() + serializedSize;
        // Never reset, so a later change to the fields or to bitField0 is not reflected.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        if (memoizedIsInitialized == 1) {
            return true;
        }
        // There are no required fields, so the check always passes and the result is only cached.
        memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final MessageContract.Builder newBuilderForType() {
        return new IntPairBuilder();
    }

    @Override
    public final MessageContract.Builder toBuilder() {
        IntPairBuilder intPairBuilder = new IntPairBuilder();
        intPairBuilder.mergeFrom(this);
        return intPairBuilder;
    }

    static {
        // The default instance has both values at 0 and no presence bits, so it serialises to no
        // field bytes.
        ParserHolder parserHolder = new ParserHolder(0);
        parser = parserHolder;
        IntPairMessage intPairMessage = new IntPairMessage();
        defaultInstance = intPairMessage;
        intPairMessage.firstField = 0;
        intPairMessage.secondField = 0;
    }

    public IntPairMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Copies only unknownFields from the builder. This constructor does not set the values or the
     * presence bits.
     */
    public IntPairMessage(IntPairBuilder intPairBuilder) {
        this.unknownFields = intPairBuilder.unknownFields;
    }

    public IntPairMessage(MessageReader messageReader) throws InvalidProtocolBufferException2 {
        this.firstField = 0;
        this.secondField = 0;
        ByteSequenceOutput unknownFieldsOutput = new ByteSequenceOutput();
        // Collects the bytes of skipped unknown fields so they can be kept in unknownFields.
        MessageWriter unknownFieldsWriter = MessageWriter.newInstance(unknownFieldsOutput, 1);
        boolean z = false;
        try {
            while (!z) {
                int tag = messageReader.readTag();
                // A tag of 0 ends the loop.
                if (tag != 0) {
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 16 is field 2
                    // (2 << 3 | 0). A repeated tag overwrites the earlier value.
                    if (tag == 8) {
                        this.bitField0 |= 1;
                        this.firstField = messageReader.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        this.bitField0 |= 2;
                        this.secondField = messageReader.readInt32();
                        continue;
                    }
                    // Any other tag is copied into unknownFieldsWriter. A false return from
                    // skipField also ends the loop.
                    if (messageReader.skipField(tag, unknownFieldsWriter)) {
                        continue;
                    }
                }
                z = true;
            }
        } catch (InvalidProtocolBufferException2 e2) {
            // The partly filled message is attached to the exception before it is rethrown.
            e2.unfinishedMessage = this;
            throw e2;
        } catch (IOException e) {
            // Other I/O failures are rewrapped as InvalidProtocolBufferException2, carrying the
            // same message text and the partial message.
            InvalidProtocolBufferException2 wrapped = new InvalidProtocolBufferException2(e.getMessage());
            wrapped.unfinishedMessage = this;
            throw wrapped;
        } finally {
            // Runs on both success and failure, so the final field unknownFields is always
            // assigned. A failure to flush is ignored.
            try {
                unknownFieldsWriter.flush();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteSequence();
            }
        }
    }

}
