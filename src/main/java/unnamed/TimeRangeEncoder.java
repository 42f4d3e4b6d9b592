package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectEncoder {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldDescriptor START_MS;
    public static final FieldDescriptor END_MS;

    static {
        // Proto tags 1 and 2 set the wire numbers of startMs and endMs. Changing them breaks
        // reading existing data.
        HashMap map = StringBuilders.newAnnotationMap(ProtoAnnotation.class, new ProtoTag(1));
        START_MS = new FieldDescriptor("startMs", StringBuilders.freeze(map));
        HashMap map2 = StringBuilders.newAnnotationMap(ProtoAnnotation.class, new ProtoTag(2));
        END_MS = new FieldDescriptor("endMs", StringBuilders.freeze(map2));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        TimeRange range = (TimeRange) obj;
        DataWriter dataWriter = (DataWriter) obj2;
        // Both fields are written as longs, with start first.
        dataWriter.addLong(START_MS, range.startMs);
        dataWriter.addLong(END_MS, range.endMs);
    }
}
