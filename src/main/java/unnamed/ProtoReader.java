/*
 * Field-by-field reader contract for protobuf-style input: tag and field number, 64-bit and
 * fixed-width integers, strings, bytes, string lists and map entries; every read except getTag may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@CheckedResult
interface ProtoReader {
    void readMap(Map map, MessageLite2 messageLite2, ExtensionRegistry extensionRegistry) throws IOException;

    int getFieldNumber() throws IOException;

    int getTag();

    ByteBuffer2 readBytes() throws IOException;

    int readFixed32() throws IOException;

    long readFixed64() throws IOException;

    long readInt64() throws IOException;

    String readString() throws IOException;

    void readStringList(List target) throws IOException;

    void readStringListRequireUtf8(List target) throws IOException;

    String readStringRequireUtf8() throws IOException;
}
