package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Writes a log source's drop metrics as two protobuf fields, the source under tag 1 and the
 * dropped events under tag 2.
 */
public final class LogEventEncoder implements ObjectEncoder {
	public static final LogEventEncoder INSTANCE = new LogEventEncoder();
	public static final FieldDescriptor logSourceField;
	public static final FieldDescriptor logEventDroppedField;

	static {
		// The descriptors are built once at class load and shared by every encode call.
		HashMap hashMap = StringBuilders.annotationMap(ProtoField.class, new ProtoFieldTag(1));
		logSourceField = new FieldDescriptor("logSource", StringBuilders.unmodifiableCopy(hashMap));
		HashMap hashMap2 = StringBuilders.annotationMap(ProtoField.class, new ProtoFieldTag(2));
		logEventDroppedField = new FieldDescriptor("logEventDropped", StringBuilders.unmodifiableCopy(hashMap2));
	}

	@Override
	public final void encode(Object obj, Object obj2) throws IOException {
		LogSourceMetrics metrics = (LogSourceMetrics) obj;
		EncoderContext context = (EncoderContext) obj2;
		context.add(logSourceField, metrics.logSource);
		context.add(logEventDroppedField, metrics.logEventDropped);
	}
}
