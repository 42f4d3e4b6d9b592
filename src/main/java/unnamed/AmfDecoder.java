/*
 * Decodes typed values from a ParsableByteArray, where each value is a one-byte type code followed
 * by its payload. readValue dispatches on the code and recurses for nested objects, maps and
 * lists, and readMap handles counted maps. Strings carry an unsigned 16-bit length prefix.
 * Unhandled codes come back as null, and the containers skip null values instead of storing them.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AmfDecoder extends PlayerWrapper {
    public long timestamp;
    public long[] timestamps;
    public long[] positions;

    public AmfDecoder(Object target, int mode) {
        super(target, mode);
    }

    /**
     * The caller must already have read the type byte: 0 is an eight-byte double, 1 a one-byte
     * boolean where only 1 is true, 2 a string, 3 a keyed object, 8 a counted map, 10 a counted
     * list and 11 a date.
     */
    public static Serializable readValue(int type, ParsableByteArray buffer) {
        if (type == 0) {
            return Double.valueOf(Double.longBitsToDouble(buffer.readLong()));
        }
        if (type != 1) {
            if (type == 2) {
                return readString(buffer);
            }
            if (type != 3) {
                if (type == 8) {
                    return readMap(buffer);
                }
                if (type != 10) {
                    if (type != 11) {
                        return null;
                    }
                    // The date payload is a double of epoch milliseconds, cut down to a long, and
                    // two more bytes are then skipped.
                    Date date = new Date((long) Double.longBitsToDouble(buffer.readLong()));
                    buffer.skipBytes(2);
                    return date;
                }
                int count = buffer.readUnsignedIntToInt();
                ArrayList arrayList = new ArrayList(count);
                for (int index = 0; index < count; index++) {
                    Serializable value = readValue(buffer.readUnsignedByte(), buffer);
                    if (value != null) {
                        arrayList.add(value);
                    }
                }
                return arrayList;
            }
            HashMap hashMap = new HashMap();
            while (true) {
                // Each entry starts with its key, so the end marker is only seen after a key field
                // has been read.
                String key = readString(buffer);
                int valueType = buffer.readUnsignedByte();
                // type 9 marks the end of an object
                if (valueType == 9) {
                    return hashMap;
                }
                Serializable value = readValue(valueType, buffer);
                if (value != null) {
                    hashMap.put(key, value);
                }
            }
        } else if (buffer.readUnsignedByte() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A 32-bit count comes first and sizes the map. Entries with null values are skipped, and a
     * repeated key keeps the later value.
     */
    public static HashMap readMap(ParsableByteArray buffer) {
        int count = buffer.readUnsignedIntToInt();
        HashMap hashMap = new HashMap(count);
        for (int index = 0; index < count; index++) {
            String key = readString(buffer);
            Serializable value = readValue(buffer.readUnsignedByte(), buffer);
            if (value != null) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    /**
     * Example: a prefix of 5 yields five bytes decoded with the platform default charset, and the
     * position advances by 7 in total.
     */
    public static String readString(ParsableByteArray buffer) {
        int length = buffer.readUnsignedShort();
        int start = buffer.position;
        buffer.skipBytes(length);
        return new String(buffer.data, start, length);
    }
}
