/*
 * Holds one ad event as a protocol buffers message with thirteen fields: a success flag, three
 * text fields, six 64-bit times and sizes, two 32-bit counts and a nested AdSettings message. The
 * stream constructor fills the fields tag by tag and keeps unrecognised tags as unknown fields.
 * writeTo and getSerializedSize emit only fields that differ from their defaults, in field-number
 * order, followed by the unknown fields. equals and hashCode cover the same fields plus the
 * unknown fields, and the three text fields switch between String and ByteString form depending on
 * which access needs them.
 */
package com.appodeal.ads.api;

import com.appodeal.ads.HashMixer;
import com.ralrero.protobuf.ByteString;
import com.ralrero.protobuf.CodedInputStream;
import com.ralrero.protobuf.CodedOutputStream;
import com.ralrero.protobuf.ExtensionRegistryLite;
import com.ralrero.protobuf.GeneratedMessageV3;
import com.ralrero.protobuf.Internal;
import com.ralrero.protobuf.InvalidProtocolBufferException;
import com.ralrero.protobuf.Message;
import com.ralrero.protobuf.UnknownFieldSet;
import com.ralrero.protobuf.i4;
import com.ralrero.protobuf.p3;
import com.ralrero.protobuf.q3;
import com.ralrero.protobuf.v6;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

import unnamed.BuilderUtils;
import unnamed.dk7;
import unnamed.pgc;

public final class AdEvent extends GeneratedMessageV3 implements AdEventOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message returned by getDefaultInstanceForType and used by newBuilderForType and
     * toBuilder as the starting point for builders.
     */
    public static final AdEvent defaultInstance = new AdEvent();
    public static final AdEventParser PARSER = new AdEventParser();
    public boolean successful;
    // String fields hold either a String or its UTF-8 ByteString, converted lazily on access.
    public volatile Serializable bundleId;
    public volatile Serializable placement;
    public long timeSpent;
    public volatile Object sessionId;
    public long loadTime;
    public int retryCount;
    public AdSettings adSettings;
    public long startTime;
    public long endTime;
    public int errorCode;
    public long sizeBytes;
    public long durationMillis;
    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means initialized, 0 means not
     * initialized.
     */
    public byte memoizedIsInitialized;

    /**
     * The text fields start as empty strings so their getters never meet null on a fresh message;
     * numeric fields keep Java's zero defaults and adSettings stays null, meaning unset.
     */
    public AdEvent() {
        memoizedIsInitialized = -1;
        bundleId = "";
        placement = "";
        sessionId = "";
    }

    public AdEvent(p3 builder) {
        super(builder);
        memoizedIsInitialized = -1;
    }

    // Parses the wire format; tags that are not known fields are kept as unknown fields.
    public AdEvent(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        Objects.requireNonNull(extensionRegistry);
        v6 unknownFieldsBuilder = UnknownFieldSet.b();
        boolean done = false;
        try {
            while (!done) {
                // Each tag is the field number shifted left by three, combined with the wire type,
                // so 8 is field 1 as a varint and 18 is field 2 length-delimited.
                int tag = input.F();
                switch (tag) {
                    // A tag of 0 marks the end of the input and ends the loop.
                    case 0:
                        done = true;
                        break;
                    case 8:
                        successful = input.l();
                        break;
                    case 18:
                        bundleId = input.E();
                        break;
                    case 26:
                        placement = input.E();
                        break;
                    case 32:
                        timeSpent = input.u();
                        break;
                    case 42:
                        sessionId = input.E();
                        break;
                    case 48:
                        loadTime = input.u();
                        break;
                    case 56:
                        retryCount = input.t();
                        break;
                    // 66 is field 8 (8 << 3 = 64) with wire type 2, meaning length-delimited. If
                    // the field appears more than once, the new value is merged over the earlier
                    // one rather than replacing it.
                    case 66: {
                        AdSettingsBuilder subBuilder = (adSettings != null) ? adSettings.toBuilder() : null;
                        adSettings = (AdSettings) input.v(AdSettings.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(adSettings);
                            adSettings = subBuilder.buildPartial();
                        }
                        break;
                    }
                    case 72:
                        startTime = input.u();
                        break;
                    case 80:
                        endTime = input.u();
                        break;
                    case 88:
                        errorCode = input.t();
                        break;
                    case 96:
                        sizeBytes = input.u();
                        break;
                    case 104:
                        durationMillis = input.u();
                        break;
                    default:
                        // Tags with no matching case are stored in the unknown-field set; a false
                        // result ends parsing the same way a zero tag does.
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so callers can see what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // This runs on both success and failure, so even an unfinished message carries the
            // unknown fields collected so far.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static UnknownFieldSet unknownFieldsOf(AdEvent event) {
        return event.unknownFields;
    }

    @Override
    public final i4 internalGetFieldAccessorTable() {
        i4 table = ApiProto.adEventFieldAccessorTable;
        table.c(AdEvent.class, AdEventBuilder.class);
        return table;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * On the first call after parsing, the stored ByteString is decoded as UTF-8 and the String
     * replaces it. writeTo and getSerializedSize swap the bytes back in, so alternating between
     * them re-encodes each time.
     */
    public final String getBundleId() {
        Serializable ref = bundleId;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        bundleId = s;
        return s;
    }

    public final String getPlacement() {
        Serializable ref = placement;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        placement = s;
        return s;
    }

    public final String getSessionId() {
        Object ref = sessionId;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        sessionId = s;
        return s;
    }

    public final AdSettings getAdSettings() {
        // Returns the shared default AdSettings when the field is unset, so callers must test the
        // adSettings field itself to tell absent from empty.
        return (adSettings != null) ? adSettings : AdSettings.defaultInstance;
    }

    @Override
    public final boolean isInitialized() {
        // No field is checked here: an unknown state (-1) is turned into 1, and the method returns
        // true.
        byte isInitialized = memoizedIsInitialized;
        return (((isInitialized == 1)) ? true : (((isInitialized == 0)) ? false : (memoizedIsInitialized = 1) != 0));
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields holding their default value (false, 0, empty text) are skipped. The checks here
        // must match getSerializedSize exactly, or the cached size would disagree with the bytes
        // written.
        if (successful) {
            output.A(1, successful);
        }
        // The encoded bytes are cached in the field, so the emptiness test and the later write use
        // the same ByteString without encoding twice.
        Serializable bundleIdRef = bundleId;
        ByteString bundleIdBytes;
        if (bundleIdRef instanceof String) {
            bundleIdBytes = ByteString.copyFromUtf8((String) bundleIdRef);
            bundleId = bundleIdBytes;
        } else {
            bundleIdBytes = (ByteString) bundleIdRef;
        }
        if (!bundleIdBytes.isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, bundleId);
        }
        Serializable placementRef = placement;
        ByteString placementBytes;
        if (placementRef instanceof String) {
            placementBytes = ByteString.copyFromUtf8((String) placementRef);
            placement = placementBytes;
        } else {
            placementBytes = (ByteString) placementRef;
        }
        if (!placementBytes.isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, placement);
        }
        if (timeSpent != 0) {
            output.V(4, timeSpent);
        }
        Object sessionIdRef = sessionId;
        ByteString sessionIdBytes;
        if (sessionIdRef instanceof String) {
            sessionIdBytes = ByteString.copyFromUtf8((String) sessionIdRef);
            sessionId = sessionIdBytes;
        } else {
            sessionIdBytes = (ByteString) sessionIdRef;
        }
        if (!sessionIdBytes.isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, sessionId);
        }
        if (loadTime != 0) {
            output.V(6, loadTime);
        }
        if (retryCount != 0) {
            output.K(7, retryCount);
        }
        // Presence is tested on the field, not the getter, so a message that was never set is not
        // written even though getAdSettings returns a non-null default.
        if (adSettings != null) {
            output.M(8, getAdSettings());
        }
        if (startTime != 0) {
            output.V(9, startTime);
        }
        if (endTime != 0) {
            output.V(10, endTime);
        }
        if (errorCode != 0) {
            output.K(11, errorCode);
        }
        if (sizeBytes != 0) {
            output.V(12, sizeBytes);
        }
        if (durationMillis != 0) {
            output.V(13, durationMillis);
        }
        // Unknown fields kept from parsing go out last, so tags this class does not know survive a
        // read-then-write round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // Once computed, the size is cached and returned as is. A value of -1 means it has not
        // been computed yet.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (successful) {
            size += CodedOutputStream.c(1);
        }
        Serializable bundleIdRef = bundleId;
        ByteString bundleIdBytes;
        if (bundleIdRef instanceof String) {
            bundleIdBytes = ByteString.copyFromUtf8((String) bundleIdRef);
            bundleId = bundleIdBytes;
        } else {
            bundleIdBytes = (ByteString) bundleIdRef;
        }
        // For example, bundleId "abc" adds 5 bytes: one tag byte (field 2 fits in a single byte),
        // one length byte and three UTF-8 bytes.
        if (!bundleIdBytes.isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, bundleId);
        }
        Serializable placementRef = placement;
        ByteString placementBytes;
        if (placementRef instanceof String) {
            placementBytes = ByteString.copyFromUtf8((String) placementRef);
            placement = placementBytes;
        } else {
            placementBytes = (ByteString) placementRef;
        }
        if (!placementBytes.isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, placement);
        }
        if (timeSpent != 0) {
            size += CodedOutputStream.n(4, timeSpent);
        }
        Object sessionIdRef = sessionId;
        ByteString sessionIdBytes;
        if (sessionIdRef instanceof String) {
            sessionIdBytes = ByteString.copyFromUtf8((String) sessionIdRef);
            sessionId = sessionIdBytes;
        } else {
            sessionIdBytes = (ByteString) sessionIdRef;
        }
        if (!sessionIdBytes.isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, sessionId);
        }
        if (loadTime != 0) {
            size += CodedOutputStream.n(6, loadTime);
        }
        if (retryCount != 0) {
            size += CodedOutputStream.l(7, retryCount);
        }
        if (adSettings != null) {
            size += CodedOutputStream.o(8, getAdSettings());
        }
        if (startTime != 0) {
            size += CodedOutputStream.n(9, startTime);
        }
        if (endTime != 0) {
            size += CodedOutputStream.n(10, endTime);
        }
        if (errorCode != 0) {
            size += CodedOutputStream.l(11, errorCode);
        }
        if (sizeBytes != 0) {
            size += CodedOutputStream.n(12, sizeBytes);
        }
        if (durationMillis != 0) {
            size += CodedOutputStream.n(13, durationMillis);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((this) == obj) {
            return true;
        }
        // Objects that are not AdEvent are handed to the superclass comparison instead of being
        // rejected here.
        if (!(obj instanceof AdEvent)) {
            return super.equals(obj);
        }
        AdEvent other = (AdEvent) obj;
        // Text is compared through the getters, so one side holding a String and the other a
        // ByteString with the same content still counts as equal.
        if (successful != other.successful
                || !getBundleId().equals(other.getBundleId())
                || !getPlacement().equals(other.getPlacement())
                || timeSpent != other.timeSpent
                || !getSessionId().equals(other.getSessionId())
                || loadTime != other.loadTime
                || retryCount != other.retryCount) {
            return false;
        }
        // Presence is compared first, so an unset AdSettings is not equal to one that is set but
        // holds only default values.
        if ((adSettings != null) != (other.adSettings != null)) {
            return false;
        }
        if (adSettings != null && !getAdSettings().equals(other.getAdSettings())) {
            return false;
        }
        return startTime == other.startTime
                && endTime == other.endTime
                && errorCode == other.errorCode
                && sizeBytes == other.sizeBytes
                && durationMillis == other.durationMillis
                && unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // A hash of 0 means not computed yet, so an event whose hash really works out to 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The seed depends on the message descriptor. Fields are then folded in field-number order
        // with multipliers 37 and 53, so reordering these steps changes every hash value.
        int hash = HashMixer.seedHash(ApiProto.adEventDescriptor, 779, 37, 1, 53);
        hash = ((Internal.c(successful) + hash) * 37 + 2) * 53;
        hash = ((getBundleId().hashCode() + hash) * 37 + 3) * 53;
        hash = HashMixer.mixLong(((getPlacement().hashCode() + hash) * 37 + 4) * 53, 37, 5, timeSpent, 53);
        hash = HashMixer.mixLong(((getSessionId().hashCode() + hash) * 37 + 6) * 53, 37, 7, loadTime, 53)
                + retryCount;
        if (adSettings != null) {
            hash = BuilderUtils.mix(hash, 37, 8, 53) + getAdSettings().hashCode();
        }
        hash = BuilderUtils.mix(hash, 37, 9, 53);
        hash = HashMixer.mixLong(hash, 37, 10, startTime, 53);
        hash = HashMixer.mixLong(hash, 37, 11, endTime, 53);
        hash = HashMixer.mixInt(hash, errorCode, 37, 12, 53);
        hash = HashMixer.mixLong(hash, 37, 13, sizeBytes, 53);
        hash = (Internal.d(durationMillis) + hash) * 29;
        // Unknown fields are mixed in last, matching equals, which also compares them.
        hash = unknownFields.b.hashCode() + hash;
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return defaultInstance.toBuilder();
    }

    @Override
    public final AdEventBuilder toBuilder() {
        // The default instance has nothing to copy, so a fresh builder is returned without a
        // merge.
        if (this == defaultInstance) {
            return new AdEventBuilder();
        }
        AdEventBuilder builder = new AdEventBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType(q3 parent) {
        // A builder attached to a parent starts with empty text fields, the same as a fresh
        // message.
        AdEventBuilder builder = new AdEventBuilder(parent);
        builder.bundleId = "";
        builder.placement = "";
        builder.sessionId = "";
        return builder;
    }

    @Override
    public final Object newInstance(dk7 unused) {
        // The argument is ignored, and an empty message with default field values is returned.
        return new AdEvent();
    }

    @Override
    public final pgc getParserForType() {
        // The same static parser serves every AdEvent.
        return PARSER;
    }
}
