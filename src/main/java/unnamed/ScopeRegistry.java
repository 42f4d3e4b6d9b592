/*
 * Caches one value per class in a concurrent map and creates it on first request with the factory
 * function. getInstance stores the factory result as is. lookup wraps it in a SerializerHolder
 * keyed by the KClass's Java class, so each key it reads must hold a holder or the cast fails.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ScopeRegistry implements TypeCache {
    public final Function1 factory;
    public final ConcurrentHashMap instances;

    /**
     * Both branches do the same work, and i is not stored.
     */
    public ScopeRegistry(Function1 function1, int i) {
        switch (i) {
            case 1:
                this.factory = function1;
                this.instances = new ConcurrentHashMap();
                return;
            default:
                this.factory = function1;
                this.instances = new ConcurrentHashMap();
                return;
        }
    }

    public Object getInstance(Class cls) {
        // Throws NullPointerException for a null class.
        cls.getClass();
        ConcurrentHashMap concurrentHashMap = this.instances;
        Object obj = concurrentHashMap.get(cls);
        if (obj == null) {
            Object invoke = this.factory.invoke(cls);
            // If two threads miss the cache together, both call the factory, but putIfAbsent keeps
            // only the first value stored. Every caller then gets that value, and the other result
            // is discarded.
            obj = concurrentHashMap.putIfAbsent(cls, invoke);
            if (obj == null) {
                obj = invoke;
            }
        }
        return obj;
    }

    @Override
    public ReadWriteSource lookup(KClass kClass) {
        Class cls = FlowUtils.javaClassOf(kClass);
        ConcurrentHashMap concurrentHashMap = this.instances;
        Object obj = concurrentHashMap.get(cls);
        if (obj == null) {
            // The factory receives the KClass, while the map key is its Java class.
            SerializerHolder holder = new SerializerHolder((ReadWriteSource) this.factory.invoke(kClass));
            obj = concurrentHashMap.putIfAbsent(cls, holder);
            if (obj == null) {
                obj = holder;
            }
        }
        return ((SerializerHolder) obj).value;
    }
}
