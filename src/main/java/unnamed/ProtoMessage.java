/*
 * A protobuf-lite message with two optional int32 fields, x (field 1) and y (field 2), whose
 * presence is tracked in bitField0_. The stream constructor reads tags until the input ends or
 * skipField stops it. It copies any unrecognised field into unknownFields, which writeTo writes
 * back out. The serialized size is computed once and memoized. isInitialized always reports true,
 * because no field is required.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage extends GeneratedMessageLite implements ProtoMessageOrBuilder {
    public static final ParserHolder PARSER = new ParserHolder(1);
    public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    /**
     * -1 means not yet checked. After the first isInitialized call it holds 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs, then reused. Changing x_, y_ or bitField0_ after that
     * leaves a stale size.
     */
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;
    public int x_;
    public int y_;
    /**
     * Bit 1 marks x_ as present and bit 2 marks y_. Only fields whose bit is set are sized and
     * written, so 0 with its bit set is still emitted.
     */
    public int bitField0_;

    public ProtoMessage() {
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    public ProtoMessage(ProtoMessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public ProtoMessage(CodedInputStream codedInputStream) throws InvalidProtocolBufferException2 {
        this.x_ = 0;
        this.y_ = 0;
        UnknownFieldSetBuilder newBuilder = new UnknownFieldSetBuilder();
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newBuilder, 1);
        boolean z = false;
        try {
            while (!z) {
                try {
                    int readTag = codedInputStream.readTag();
                    // readTag returns 0 at the end of input, which ends the loop.
                    if (readTag != 0) {
                        // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Tag 16 is field
                        // 2 with the same wire type.
                        if (readTag == 8) {
                            this.bitField0_ |= 1;
                            this.x_ = codedInputStream.readInt32();
                            continue;
                        }
                        if (readTag == 16) {
                            this.bitField0_ |= 2;
                            this.y_ = codedInputStream.readInt32();
                            continue;
                        }
                        // Copies an unknown field into newInstance. When it returns false, as at
                        // an end-group tag, parsing stops.
                        if (codedInputStream.skipField(readTag, newInstance)) {
                            continue;
                        }
                    }
                    z = true;
                } catch (InvalidProtocolBufferException2 e) {
                    // The partly filled message is attached, so a caller can see what was read
                    // before the error.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e2) {
                    InvalidProtocolBufferException2 invalidProtocolBufferException2 = new InvalidProtocolBufferException2(e2.getMessage());
                    invalidProtocolBufferException2.unfinishedMessage = this;
                    throw invalidProtocolBufferException2;
                }
            }
        } finally {
            try {
                // Runs even when parsing throws, so unknown fields read so far are kept. A flush
                // error is ignored so that unknownFields is still assigned.
                newInstance.flush();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = newBuilder.build();
            }
        }
    }

    static {
        DEFAULT_INSTANCE.x_ = 0;
        DEFAULT_INSTANCE.y_ = 0;
    }

    public static ProtoMessageBuilder newBuilderFrom(ProtoMessage protoMessage) {
        ProtoMessageBuilder protoMessageBuilder = new ProtoMessageBuilder();
        protoMessageBuilder.mergeFrom(protoMessage);
        return protoMessageBuilder;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        // Fills the memoized size before writing; the returned value is not used here.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeInt32(1, this.x_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeInt32(2, this.y_);
        }
        codedOutputStream.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0_ & 1) == 1) {
            // For example, x_ = 150 takes one tag byte plus two varint bytes, 3 bytes in all. A
            // negative value takes 10 varint bytes.
            i2 = 0 + CodedOutputStream.computeInt32Size(1, this.x_);
        }
        if ((this.bitField0_ & 2) == 2) {
            i2 += CodedOutputStream.computeInt32Size(2, this.y_);
        }
        int size = this.unknownFields.size() + i2;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        // The message has no required fields, so the check always succeeds and its outcome is
        // cached.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final MessageLite3.MessageLiteBuilder newBuilderForType() {
        return new ProtoMessageBuilder();
    }

    @Override
    public final MessageLite3.MessageLiteBuilder toBuilder() {
        return newBuilderFrom(this);
    }
}
