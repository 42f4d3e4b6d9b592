/*
 * Starts an asset pack download when the task runs. The constructor hands its first completion
 * source to TaskBase and keeps the second for the outcome. execute converts the pack list and the
 * session map through static helpers and makes the remote call with a StartDownloadCallback built
 * around that second completion source. If the call throws RemoteException, execute logs it and
 * fails the same completion source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;

public final class AssetPackDownloadTask extends TaskBase {

    public final ArrayList packs;
    public final HashMap sessionMap;
    public final TaskCompletionSource completion;
    public final com.google.android.play.core.assetpacks.a assetPackManager;

    public AssetPackDownloadTask(com.google.android.play.core.assetpacks.a assetPackManager, TaskCompletionSource taskCompletionSource, ArrayList list, HashMap hashMap, TaskCompletionSource taskCompletionSource2) {
        super(taskCompletionSource);
        this.packs = list;
        this.sessionMap = hashMap;
        this.completion = taskCompletionSource2;
        this.assetPackManager = assetPackManager;
    }

    @Override
    public final void execute() {
        TaskCompletionSource completionSource = this.completion;
        com.google.android.play.core.assetpacks.a manager = this.assetPackManager;
        ArrayList packList = this.packs;
        ArrayList packNames = com.google.android.play.core.assetpacks.a.l(packList);

        // Catching here makes the task fail instead of letting the error escape execute. The
        // exception is wrapped in a RuntimeException, and trySetException leaves a task that has
        // already finished unchanged.
        try {
            manager.d.m.e(manager.a, packNames, com.google.android.play.core.assetpacks.a.k(this.sessionMap),
                    new StartDownloadCallback(manager, completionSource, manager.b, manager.c));
        } catch (RemoteException e) {
            com.google.android.play.core.assetpacks.a.g.c(e, "startDownload(%s)", packList);
            completionSource.trySetException(new RuntimeException(e));
        }
    }
}
