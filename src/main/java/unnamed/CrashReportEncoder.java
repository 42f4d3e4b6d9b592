package unnamed;

import java.io.IOException;
import java.util.List;

public final class CrashReportEncoder implements ObjectEncoder {
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    public static final FieldDescriptor THREADS = FieldDescriptor.of("threads");
    public static final FieldDescriptor EXCEPTION = FieldDescriptor.of("exception");
    public static final FieldDescriptor APP_EXIT_INFO = FieldDescriptor.of("appExitInfo");
    public static final FieldDescriptor SIGNAL = FieldDescriptor.of("signal");
    public static final FieldDescriptor BINARIES = FieldDescriptor.of("binaries");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ExecutionInfo execution = (ExecutionInfo) obj;
        DataWriter dataWriter = (DataWriter) obj2;
        List list = ((ExecutionInfoImpl) execution).threads;
        dataWriter.add(THREADS, list);
        ExecutionInfoImpl impl = (ExecutionInfoImpl) execution;
        ExceptionInfo exception = impl.exception;
        dataWriter.add(EXCEPTION, exception);
        dataWriter.add(APP_EXIT_INFO, impl.appExitInfo);
        dataWriter.add(SIGNAL, impl.signal);
        dataWriter.add(BINARIES, impl.binaries);
    }
}
