/*
 * Records each module name once in a shared set and appends only new names to a comma-separated
 * list, under the class lock.
 */
package unnamed;

import java.util.HashSet;

public abstract class ModuleRegistry {
   public static final HashSet<String> registeredModules = new HashSet<>();
   public static String moduleList = "media3.common";

   public static synchronized void registerModule(String module) {
       if (registeredModules.add(module)) {
           moduleList = moduleList + ", " + module;
       }
   }
}
