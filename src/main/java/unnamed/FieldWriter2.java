/*
 * Abstract hooks that check a MessageLite's initialization and write it, with an int, to a y2
 * writer.
 */
package unnamed;

import com.ralrero.protobuf.MessageLite;

public abstract class FieldWriter2 {
    public abstract boolean isInitialized(MessageLite messageLite);

    public abstract void writeField(com.ralrero.protobuf.y2 writer, MessageLite messageLite, int i);
}
