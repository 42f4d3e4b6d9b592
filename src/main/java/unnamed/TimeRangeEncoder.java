/*
 * Firebase encoder singleton that writes a TimeWindow as two fields: startMs under protobuf tag 1
 * and endMs under tag 2. The tags set the field numbers on the wire, so they must match what
 * readers of this format expect.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class TimeRangeEncoder implements ObjectEncoder {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldDescriptor START_MS;
    public static final FieldDescriptor END_MS;

    static {
        START_MS = FieldDescriptor.builder("startMs").withProperty(AtProtobuf.builder().tag(1).build()).build();
        END_MS = FieldDescriptor.builder("endMs").withProperty(AtProtobuf.builder().tag(2).build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Casting throws ClassCastException if this encoder is given a value or context of another
        // type.
        TimeWindow range = (TimeWindow) obj;
        ObjectEncoderContext dataWriter = (ObjectEncoderContext) obj2;
        dataWriter.add(START_MS, range.getStartMs());
        dataWriter.add(END_MS, range.getEndMs());
    }
}
