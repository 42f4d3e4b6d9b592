package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements EntityEncoder {
   public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
   public static final FieldKey PROCESS_NAME_KEY = FieldKey.of("processName");
   public static final FieldKey PID_KEY = FieldKey.of("pid");
   public static final FieldKey IMPORTANCE_KEY = FieldKey.of("importance");
   public static final FieldKey DEFAULT_PROCESS_KEY = FieldKey.of("defaultProcess");

   /**
    * Writes four fields under fixed key names. The names are part of the encoded output, so
    * renaming a key changes what readers get.
    */
   @Override
   public final void encode(Object value, Object context) throws IOException {
      ProcessDetails details = (ProcessDetails)value;
      DataWriter writer = (DataWriter)context;
      writer.writeString(PROCESS_NAME_KEY, details.processName);
      writer.writeInt(PID_KEY, details.pid);
      writer.writeInt(IMPORTANCE_KEY, details.importance);
      writer.writeBoolean(DEFAULT_PROCESS_KEY, details.isDefaultProcess);
   }
}
