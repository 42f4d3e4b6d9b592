/*
 * Holds two static objects built once at class initialization, each wrapping its own
 * PresetSupplier created with the argument 5 or 6.
 */
package unnamed;

public abstract class SchedulerHolder {
   public static final CoroutineSettings iO;
   public static final ConfigWrapper providerIO;

   static {
      PresetSupplier ioSupplier = new PresetSupplier(5);
      iO = new CoroutineSettings(ioSupplier);
      PresetSupplier providerSupplier = new PresetSupplier(6);
      providerIO = new ConfigWrapper(providerSupplier);
   }
}
