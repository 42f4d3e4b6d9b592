/*
 * Firebase encoder singleton that writes a crash report's execution section. It casts the value to
 * an Execution and the context to an ObjectEncoderContext. It then adds threads, exception, app
 * exit info, signal and binaries under fixed field names, in that order.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

public final class CrashReportEncoder implements ObjectEncoder {
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    /**
     * These descriptors carry only field names, with no protobuf tag properties attached.
     */
    public static final FieldDescriptor THREADS = FieldDescriptor.of("threads");
    public static final FieldDescriptor EXCEPTION = FieldDescriptor.of("exception");
    public static final FieldDescriptor APP_EXIT_INFO = FieldDescriptor.of("appExitInfo");
    public static final FieldDescriptor SIGNAL = FieldDescriptor.of("signal");
    public static final FieldDescriptor BINARIES = FieldDescriptor.of("binaries");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException if the encoder is handed any other value or context
        // type.
        CrashlyticsReport.Session.Event.Application.Execution execution = (CrashlyticsReport.Session.Event.Application.Execution) obj;
        ObjectEncoderContext dataWriter = (ObjectEncoderContext) obj2;
        List list = execution.getThreads();
        dataWriter.add(THREADS, list);
        CrashlyticsReport.Session.Event.Application.Execution.Exception exception = execution.getException();
        dataWriter.add(EXCEPTION, exception);
        dataWriter.add(APP_EXIT_INFO, execution.getAppExitInfo());
        dataWriter.add(SIGNAL, execution.getSignal());
        dataWriter.add(BINARIES, execution.getBinaries());
    }
}
