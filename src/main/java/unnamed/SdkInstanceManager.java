/*
 * WindowBackend holding a context, an optional extension and a copy-on-write listener list, with a
 * volatile instance field and a static lock for a shared instance. The constructor registers an
 * ExtensionCallback bound to this on the extension when one is given. It then creates the handler
 * and hands a MultiTaskFunction over this to LazyFactory2.execute.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class SdkInstanceManager implements WindowBackend {

    public static volatile SdkInstanceManager instance;
    public static final ReentrantLock LOCK = new ReentrantLock();
    public final Context context;
    public final ExtensionInterface listener;
    public final TypedHolder3 handler;
    public final CopyOnWriteArrayList listeners;

    public SdkInstanceManager(Context context, ExtensionAdapter extension) {
        context.getClass();
        this.context = context;
        this.listener = extension;
        ExtensionCallback extensionCallback = new ExtensionCallback(this);
        // The list is created before the callback is registered, so it already exists if the
        // callback uses it.
        this.listeners = new CopyOnWriteArrayList();
        if (extension != null) {
            extension.setExtensionCallback(extensionCallback);
        }
        this.handler = new TypedHolder3(13);
        MultiTaskFunction multiTaskFunction = new MultiTaskFunction(this, 4);
        LazyFactory2.execute(multiTaskFunction);
    }
}
