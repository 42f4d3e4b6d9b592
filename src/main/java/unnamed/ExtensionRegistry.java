/*
 * Provides one lazily chosen, process-wide ExtensionRegistry. getInstance() uses double-checked
 * locking on the volatile globalInstance. On first use it calls the static getEmptyRegistry method
 * of the class held by ExtensionRegistryLoader through reflection. It falls back to the shared
 * EMPTY instance when that class is absent, or when the call throws or returns null. The choice is
 * cached, so later calls skip the lock and the reflection.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {

    /**
     * Volatile, so a registry published inside the lock is seen fully built by threads that read
     * it outside the lock.
     */
    public static volatile ExtensionRegistry globalInstance;
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry();
    public final Map extensions;

    public ExtensionRegistry() {
        this.extensions = Collections.emptyMap();
    }

    public static ExtensionRegistry getInstance() {
        // Reading the singleton makes sure RegistryRuntime is initialized first.
        RegistryRuntime runtime = RegistryRuntime.instance;
        ExtensionRegistry registry = globalInstance;
        if (registry == null) {
            // The second null check under the class lock keeps two racing threads from both
            // running the reflective lookup.
            synchronized (ExtensionRegistry.class) {
                registry = globalInstance;
                if (registry == null) {
                    Class registryClass = ExtensionRegistryLoader.registryClass;
                    registry = null;
                    if (registryClass != null) {
                        try {
                            registry = (ExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", (Class[]) null).invoke(null, (Object[]) null);
                        } catch (Exception e) {
                            // falls back to the empty registry below
                        }
                    }
                    if (registry == null) {
                        registry = EMPTY;
                    }
                    // Once set, it is never null again, so the reflective lookup runs at most
                    // once.
                    globalInstance = registry;
                }
            }
        }
        return registry;
    }

}
