/*
 * Encodes a LogSourceMetrics record into a Firebase encoder context as two protobuf fields: the
 * log source under tag 1 and the list of dropped-event entries under tag 2. The descriptors are
 * built once in the static initializer and reused by every encode call.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
	public static final LogEventEncoder INSTANCE = new LogEventEncoder();
	public static final FieldDescriptor logSourceField;
	public static final FieldDescriptor logEventDroppedField;

	static {
		logSourceField = FieldDescriptor.builder("logSource").withProperty(AtProtobuf.builder().tag(1).build()).build();
		logEventDroppedField = FieldDescriptor.builder("logEventDropped").withProperty(AtProtobuf.builder().tag(2).build()).build();
	}

	@Override
	public final void encode(Object obj, Object obj2) throws IOException {
		LogSourceMetrics metrics = (LogSourceMetrics) obj;
		ObjectEncoderContext context = (ObjectEncoderContext) obj2;
		context.add(logSourceField, metrics.getLogSource());
		context.add(logEventDroppedField, metrics.getLogEventDroppedList());
	}
}
