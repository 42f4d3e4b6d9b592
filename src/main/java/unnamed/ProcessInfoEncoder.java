/*
 * A Firebase encoder that writes a Crashlytics process-details record as four named fields:
 * process name, pid, importance and the default-process flag. The single INSTANCE keeps no state.
 * encode casts its arguments, so callers must pass ProcessDetails as the value and an
 * ObjectEncoderContext as the context.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ProcessInfoEncoder implements ObjectEncoder {
   public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
   public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
   public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
   public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
   public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // A value or context of the wrong type throws ClassCastException here, before any field is
      // written.
      CrashlyticsReport.Session.Event.Application.ProcessDetails details = (CrashlyticsReport.Session.Event.Application.ProcessDetails)value;
      ObjectEncoderContext writer = (ObjectEncoderContext)context;
      writer.add(PROCESS_NAME_KEY, details.getProcessName());
      writer.add(PID_KEY, details.getPid());
      writer.add(IMPORTANCE_KEY, details.getImportance());
      writer.add(DEFAULT_PROCESS_KEY, details.isDefaultProcess());
   }
}
