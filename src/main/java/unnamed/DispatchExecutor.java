/*
 * Executor whose routing is fixed by the integer given at construction. 0 hands the task to the
 * ioExecutor held by the MainThreadDispatcher instance, and 1 discards it. 3 runs it on the
 * calling thread, 2 and 4 pass it to helper calls, and any other value posts it with
 * AppLovinSdkUtils.runOnUiThread.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdkUtils;
import com.yandex.div.core.dagger.DivKitHistogramsModule;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int selection;
    public DispatchExecutor(int selection) {
        this.selection = selection;
    }

    private final void schedule(Runnable r) {
    }

    @Override
    public final void execute(Runnable r) {
        switch (this.selection) {
            case 0:
                MainThreadDispatcher registry = MainThreadDispatcher.getInstance();
                registry.handlerHolder.ioExecutor.execute(r);
                return;
            case 1:
                // runs nothing
                break;
            case 2:
                DivKitHistogramsModule.a(r);
                break;
            case 3:
                r.run();
                return;
            case 4:
                yads.pt1.a(r);
                return;
            default:
                AppLovinSdkUtils.runOnUiThread(r);
                return;
        }
    }
}
