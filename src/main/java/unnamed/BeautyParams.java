/*
 * Holds a protocol-buffer message that can be read from and written to the wire. It has ten
 * optional scalars (nine int32 and one bool), three nested messages of its own type, two repeated
 * message lists, and extensions. The stream constructor reads tags until the input ends and sets a
 * presence bit in bitField0 for each scalar or child it sees. writeTo and getSerializedSize emit
 * only fields whose bit is set, in field-number order. isInitialized and getSerializedSize cache
 * their answers in the two memoized fields, and builders come from BeautyParamsBuilder through
 * newBuilderFrom, toBuilder and newBuilderForType.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BeautyParams extends ExtendableProtoMessage implements BeautyParamsOrBuilder {
    public static final ParserHolder PARSER = new ParserHolder(22);
    public static final BeautyParams DEFAULT_INSTANCE;
    /**
     * Cached isInitialized answer: 1 means true, 0 means false, and -1 means not yet checked.
     */
    public byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize stores the computed byte count.
     */
    public int memoizedSerializedSize;
    public final UnknownFieldSet unknownFields;
    public List items;
    /**
     * Presence bits: 1 enabled, 2 level, 4 childA, 8 valueA, 16 valueB, 32 valueC, 64 valueD, 128
     * valueE, 256 childB, 512 valueF, 1024 childC, 2048 valueG, 4096 mode; the bit order does not
     * follow field-number order.
     */
    public int bitField0;
    public int valueG;
    public BeautyParams childC;
    public int valueE;
    public int valueF;
    public BeautyParams childB;
    public int valueD;
    public int valueA;
    public int valueC;
    public int valueB;
    public BeautyParams childA;
    public int level;
    public boolean enabled;
    public List entries;
    public int mode;

    static {
        BeautyParams defaultInstance = new BeautyParams();
        DEFAULT_INSTANCE = defaultInstance;
        // This runs after DEFAULT_INSTANCE is assigned, so the default's childA, childB and childC
        // point at the default itself; with the two lines swapped they would be null.
        defaultInstance.resetFields();
    }

    public BeautyParams() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    public BeautyParams(BeautyParamsBuilder beautyParamsBuilder) {
        super(beautyParamsBuilder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = beautyParamsBuilder.unknownFields;
    }

    public BeautyParams(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        BeautyParamsBuilder subBuilder;
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        // Gives every field its default first, so a tag that never appears leaves an empty list,
        // zero, false or the default child.
        resetFields();
        UnknownFieldSetBuilder newBuilder = new UnknownFieldSetBuilder();
        // Unrecognised fields are copied through this stream into newBuilder, which becomes
        // unknownFields in the finally block.
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newBuilder, 1);
        // Bit 1 of i records that entries has its own mutable list, and bit 16384 does the same
        // for items; until then both hold the shared empty list.
        int i = 0;
        boolean z = false;
        try {
            while (!z) {
                int readTag = codedInputStream.readTag();
                ParserHolder parserHolder = PARSER;
                // Each tag is field number times 8 plus wire type: 8 is field 1 as a varint, 18 is
                // field 2 length-delimited, and 802 is field 100 length-delimited.
                switch (readTag) {
                    case 0:
                        // Tag 0 means the input is exhausted.
                        z = true;
                        break;
                    case 8:
                        this.bitField0 = 4096 | this.bitField0;
                        this.mode = codedInputStream.readInt32();
                        break;
                    case 18:
                        if ((i & 1) != 1) {
                            this.entries = new ArrayList();
                            i |= 1;
                        }
                        this.entries.add(codedInputStream.readMessage(BeautyEntry.PARSER, extensionRegistryLite));
                        break;
                    case 24:
                        this.bitField0 |= 1;
                        // Any nonzero varint reads as true.
                        this.enabled = codedInputStream.readRawVarint64() != 0L;
                        break;
                    case 32:
                        this.bitField0 |= 2;
                        this.level = codedInputStream.readInt32();
                        break;
                    case 42:
                        // If childA was already seen, the new occurrence is merged into the
                        // earlier one rather than replacing it; fields 10 and 13 below follow the
                        // same rule.
                        subBuilder = (this.bitField0 & 4) == 4 ? newBuilderFrom(this.childA) : null;
                        BeautyParams beautyParams = (BeautyParams) codedInputStream.readMessage(parserHolder, extensionRegistryLite);
                        this.childA = beautyParams;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(beautyParams);
                            this.childA = subBuilder.buildPartial();
                        }
                        this.bitField0 |= 4;
                        break;
                    case 48:
                        this.bitField0 |= 16;
                        this.valueB = codedInputStream.readInt32();
                        break;
                    case 56:
                        this.bitField0 |= 32;
                        this.valueC = codedInputStream.readInt32();
                        break;
                    case 64:
                        this.bitField0 |= 8;
                        this.valueA = codedInputStream.readInt32();
                        break;
                    case 72:
                        this.bitField0 |= 64;
                        this.valueD = codedInputStream.readInt32();
                        break;
                    case 82:
                        subBuilder = (this.bitField0 & 256) == 256 ? newBuilderFrom(this.childB) : null;
                        BeautyParams beautyParams2 = (BeautyParams) codedInputStream.readMessage(parserHolder, extensionRegistryLite);
                        this.childB = beautyParams2;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(beautyParams2);
                            this.childB = subBuilder.buildPartial();
                        }
                        this.bitField0 |= 256;
                        break;
                    case 88:
                        this.bitField0 |= 512;
                        this.valueF = codedInputStream.readInt32();
                        break;
                    case 96:
                        this.bitField0 |= 128;
                        this.valueE = codedInputStream.readInt32();
                        break;
                    case 106:
                        subBuilder = (this.bitField0 & 1024) == 1024 ? newBuilderFrom(this.childC) : null;
                        BeautyParams beautyParams3 = (BeautyParams) codedInputStream.readMessage(parserHolder, extensionRegistryLite);
                        this.childC = beautyParams3;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(beautyParams3);
                            this.childC = subBuilder.buildPartial();
                        }
                        this.bitField0 |= 1024;
                        break;
                    case 112:
                        this.bitField0 |= 2048;
                        this.valueG = codedInputStream.readInt32();
                        break;
                    case 802:
                        if ((i & 16384) != 16384) {
                            this.items = new ArrayList();
                            i |= 16384;
                        }
                        this.items.add(codedInputStream.readMessage(BeautyItem.PARSER, extensionRegistryLite));
                        break;
                    default:
                        // Tags not matched above go to parseUnknownField; a false return ends the
                        // loop just as tag 0 does.
                        if (!parseUnknownField(codedInputStream, newInstance, extensionRegistryLite, readTag)) {
                            z = true;
                            break;
                        } else {
                            break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the error so a caller can see what was read
            // before the failure.
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e2) {
            // Other I/O errors are rewrapped as InvalidProtocolBufferException, also carrying the
            // partial message.
            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
            invalidProtocolBufferException.unfinishedMessage = this;
            throw invalidProtocolBufferException;
        } finally {
            // Runs on success and on failure alike, so even a partial message exposes unmodifiable
            // lists.
            if ((i & 1) == 1) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            if ((i & 16384) == 16384) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                // Flushing pushes buffered unknown-field bytes into newBuilder; a flush error is
                // ignored, and whatever was captured is still built.
                newInstance.flush();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = newBuilder.build();
            }
            makeImmutable();
        }
    }

    /**
     * Returns a new builder that has already been merged with the given message, ready for
     * changes.
     */
    public static BeautyParamsBuilder newBuilderFrom(BeautyParams beautyParams) {
        BeautyParamsBuilder create = BeautyParamsBuilder.create();
        create.mergeFrom(beautyParams);
        return create;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        // Called first so that sizes, including those of nested messages, are cached before the
        // length-prefixed records are written.
        getSerializedSize();
        TypedHolder3 newExtensionWriter = new TypedHolder3(this);
        if ((this.bitField0 & 4096) == 4096) {
            codedOutputStream.writeInt32(1, this.mode);
        }
        // Each entry is written as its own length-delimited field 2 record.
        for (int i = 0; i < this.entries.size(); i++) {
            codedOutputStream.writeMessage(2, (MessageLite3) this.entries.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            boolean z = this.enabled;
            // The bool goes out as tag 3 with varint wire type, followed by a single 0 or 1.
            codedOutputStream.writeTag(3, 0);
            codedOutputStream.writeBoolNoTag(z ? 1 : 0);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeInt32(4, this.level);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeMessage(5, this.childA);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream.writeInt32(6, this.valueB);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream.writeInt32(7, this.valueC);
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream.writeInt32(8, this.valueA);
        }
        if ((this.bitField0 & 64) == 64) {
            codedOutputStream.writeInt32(9, this.valueD);
        }
        if ((this.bitField0 & 256) == 256) {
            codedOutputStream.writeMessage(10, this.childB);
        }
        if ((this.bitField0 & 512) == 512) {
            codedOutputStream.writeInt32(11, this.valueF);
        }
        if ((this.bitField0 & 128) == 128) {
            codedOutputStream.writeInt32(12, this.valueE);
        }
        if ((this.bitField0 & 1024) == 1024) {
            codedOutputStream.writeMessage(13, this.childC);
        }
        if ((this.bitField0 & 2048) == 2048) {
            codedOutputStream.writeInt32(14, this.valueG);
        }
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            codedOutputStream.writeMessage(100, (MessageLite3) this.items.get(i2));
        }
        // Extensions below field 200 are written after field 100, which keeps the output in
        // ascending field order.
        newExtensionWriter.writeFieldsBelow(200, codedOutputStream);
        // Unknown fields kept from parsing are written last.
        codedOutputStream.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final MessageLite3 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int i3 = this.memoizedSerializedSize;
        // Later calls return the cached count, so changing fields after the first call does not
        // update it.
        if (i3 != -1) {
            return i3;
        }
        int computeInt32Size = (this.bitField0 & 4096) == 4096 ? CodedOutputStream.computeInt32Size(1, this.mode) + 0 : 0;
        for (int i4 = 0; i4 < this.entries.size(); i4++) {
            computeInt32Size += CodedOutputStream.computeMessageSize(2, (MessageLite3) this.entries.get(i4));
        }
        if ((this.bitField0 & 1) == 1) {
            // A bool costs its tag plus one byte; the tag for field 3 is one byte, so the total is
            // two.
            computeInt32Size += CodedOutputStream.computeTagSize(3) + 1;
        }
        if ((this.bitField0 & 2) == 2) {
            computeInt32Size += CodedOutputStream.computeInt32Size(4, this.level);
        }
        if ((this.bitField0 & 4) == 4) {
            computeInt32Size += CodedOutputStream.computeMessageSize(5, this.childA);
        }
        if ((this.bitField0 & 16) == 16) {
            computeInt32Size += CodedOutputStream.computeInt32Size(6, this.valueB);
        }
        if ((this.bitField0 & 32) == 32) {
            computeInt32Size += CodedOutputStream.computeInt32Size(7, this.valueC);
        }
        if ((this.bitField0 & 8) == 8) {
            computeInt32Size += CodedOutputStream.computeInt32Size(8, this.valueA);
        }
        if ((this.bitField0 & 64) == 64) {
            computeInt32Size += CodedOutputStream.computeInt32Size(9, this.valueD);
        }
        if ((this.bitField0 & 256) == 256) {
            computeInt32Size += CodedOutputStream.computeMessageSize(10, this.childB);
        }
        if ((this.bitField0 & 512) == 512) {
            computeInt32Size += CodedOutputStream.computeInt32Size(11, this.valueF);
        }
        if ((this.bitField0 & 128) == 128) {
            computeInt32Size += CodedOutputStream.computeInt32Size(12, this.valueE);
        }
        if ((this.bitField0 & 1024) == 1024) {
            computeInt32Size += CodedOutputStream.computeMessageSize(13, this.childC);
        }
        if ((this.bitField0 & 2048) == 2048) {
            computeInt32Size += CodedOutputStream.computeInt32Size(14, this.valueG);
        }
        for (int i5 = 0; i5 < this.items.size(); i5++) {
            computeInt32Size += CodedOutputStream.computeMessageSize(100, (MessageLite3) this.items.get(i5));
        }
        // Adds extension bytes and stored unknown-field bytes, matching what writeTo emits.
        int extensionsSerializedSize = getExtensionsSerializedSize() + computeInt32Size;
        int size = this.unknownFields.size() + extensionsSerializedSize;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Only nested messages are checked; the first one that fails caches false.
        for (int i = 0; i < this.entries.size(); i++) {
            if (!((BeautyEntry) this.entries.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        // Children are checked only when their presence bit is set, since unset ones just hold the
        // default.
        if ((this.bitField0 & 4) == 4 && !this.childA.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((this.bitField0 & 256) == 256 && !this.childB.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((this.bitField0 & 1024) == 1024 && !this.childC.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (!((BeautyItem) this.items.get(i2)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public final boolean hasValueB() {
        return (this.bitField0 & 16) == 16;
    }

    @Override
    public final MessageLite3.Builder newBuilderForType() {
        return BeautyParamsBuilder.create();
    }

    public final void resetFields() {
        // entries and items share one empty list until parsing gives them their own lists.
        List list = Collections.EMPTY_LIST;
        this.entries = list;
        this.enabled = false;
        this.level = 0;
        // During static initialization this is the default instance that is being built.
        BeautyParams beautyParams = DEFAULT_INSTANCE;
        this.childA = beautyParams;
        this.valueA = 0;
        this.valueB = 0;
        this.valueC = 0;
        this.valueD = 0;
        this.valueE = 0;
        this.childB = beautyParams;
        this.valueF = 0;
        this.childC = beautyParams;
        this.valueG = 0;
        this.mode = 0;
        this.items = list;
    }

    @Override
    public final BeautyParamsBuilder toBuilder() {
        return newBuilderFrom(this);
    }
}
