/*
 * Resolves, once at class initialisation, the composition local used for the saved-state registry
 * owner. It loads a class by name and reflectively calls a static getter on it. The result is kept
 * only if it is an androidx.compose.runtime.e and the getter has no Keep annotation. Otherwise,
 * and on any thrown error, a LocalWithDefault built from DefaultOwnerFactory(0) is used.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.Result$Companion;

public abstract class SavedStateRegistryOwnerLocal {
    public static final androidx.compose.runtime.e localSavedStateRegistryOwner;

    static {
        Object obj;
        androidx.compose.runtime.e localOwner;
        try {
            Result$Companion companion = ResultBox.Companion;
            ClassLoader classLoader = SavedStateOwner.class.getClassLoader();
            // A null parameter-type array selects the no-argument method; a missing class or
            // method throws, and the catch below handles it.
            Method method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt").getMethod("getLocalSavedStateRegistryOwner", null);
            Annotation[] annotations = method.getAnnotations();
            int length = annotations.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    // The getter is static, so it is invoked on a null target with no arguments.
                    Object invoked = method.invoke(null, null);
                    if (invoked instanceof androidx.compose.runtime.e) {
                        localOwner = (androidx.compose.runtime.e) invoked;
                        break;
                    }
                    localOwner = null;
                    break;
                } else if (annotations[i] instanceof Keep) {
                    // a getter carrying this annotation is not used
                    localOwner = null;
                    break;
                } else {
                    i++;
                }
            }
            obj = localOwner;
        } catch (Throwable th) {
            Result$Companion companion = ResultBox.Companion;
            obj = new ResultFailure(th);
        }
        Result$Companion companion = ResultBox.Companion;
        androidx.compose.runtime.e owner = (androidx.compose.runtime.e) (!(obj instanceof ResultFailure) ? obj : null);
        if (owner == null) {
            owner = new LocalWithDefault(new DefaultOwnerFactory(0));
        }
        localSavedStateRegistryOwner = owner;
    }
}
