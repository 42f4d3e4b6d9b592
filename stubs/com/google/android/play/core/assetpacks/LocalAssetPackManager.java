// Stand-in for Play Asset Delivery's pack manager (com.google.android.play:asset-delivery, not served): the store is
// this machine. A pack named N is served from the folder N under the folder that the system property
// "assetpacks.dir" names, or else from the app's assets under assetpacks/N. fetch copies it, reporting PENDING,
// DOWNLOADING with its bytes (in tenths) and COMPLETED to the listeners (FAILED with PACK_UNAVAILABLE when no such pack is
// served), into the app's files under assetpacks/N/assets, where getPackLocation finds it installed. No pack asks
// for a confirmation here, so the dialogs show nothing.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LocalAssetPackManager implements AssetPackManager {
    final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AssetPackState> states = new ConcurrentHashMap<>();
    private final Set<String> canceled = ConcurrentHashMap.newKeySet();
    private final ExecutorService downloads = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "asset-pack-download");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    LocalAssetPackManager(Context context) {
        this.context = context;
    }

    private File installDir(String packName) {
        return new File(context.getFilesDir(), "assetpacks/" + packName);
    }

    private File installedAssets(String packName) {
        File assets = new File(installDir(packName), "assets");
        return assets.isDirectory() ? assets : null;
    }

    /** The files of a served pack, relative path to size; null when no such pack is served. */
    private Map<String, Long> servedFiles(String packName) throws IOException {
        Map<String, Long> files = new HashMap<>();
        String dir = System.getProperty("assetpacks.dir");
        if (dir != null) {
            File root = new File(dir, packName);
            if (!root.isDirectory()) return null;
            listFolder(root, "", files);
        } else {
            listAssets(context.getAssets(), "assetpacks/" + packName, "", files);
            if (files.isEmpty()) return null;
        }
        return files;
    }

    private static void listFolder(File folder, String prefix, Map<String, Long> files) {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) listFolder(f, prefix + f.getName() + "/", files);
            else files.put(prefix + f.getName(), f.length());
        }
    }

    private static void listAssets(AssetManager assets, String path, String prefix, Map<String, Long> files) throws IOException {
        String[] children = assets.list(path);
        if (children == null) return;
        for (String name : children) {
            String child = path + "/" + name;
            String[] grandChildren = assets.list(child);
            if (grandChildren != null && grandChildren.length > 0) {
                listAssets(assets, child, prefix + name + "/", files);
            } else {
                try (InputStream in = assets.open(child)) {
                    long size = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) size += n;
                    files.put(prefix + name, size);
                }
            }
        }
    }

    private InputStream openServed(String packName, String relativePath) throws IOException {
        String dir = System.getProperty("assetpacks.dir");
        if (dir != null) return new FileInputStream(new File(new File(dir, packName), relativePath));
        return context.getAssets().open("assetpacks/" + packName + "/" + relativePath);
    }

    private AssetPackState currentState(String packName) {
        if (installedAssets(packName) != null) {
            return new AssetPackState(packName, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, 0, 0);
        }
        AssetPackState state = states.get(packName);
        return state != null ? state : new AssetPackState(packName, AssetPackStatus.NOT_INSTALLED, AssetPackErrorCode.NO_ERROR, 0, 0);
    }

    private void update(AssetPackState state) {
        states.put(state.name(), state);
        main.post(() -> {
            for (AssetPackStateUpdateListener listener : listeners) listener.onStateUpdate(state);
        });
    }

    private void download(String packName) {
        if (canceled.contains(packName)) return;
        File target = installDir(packName);
        File partial = new File(target.getPath() + ".part");
        try {
            Map<String, Long> files = servedFiles(packName);
            if (files == null) {
                update(new AssetPackState(packName, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0));
                return;
            }
            long total = 0, done = 0;
            for (long size : files.values()) total += size;
            // Progress goes out in tenths, now and then as a store reports it, not for each block: the app's status
            // flow holds a bounded number of updates, and a flood would crowd out the COMPLETED that follows.
            long reported = -1;
            deleteTree(partial);
            byte[] buffer = new byte[64 * 1024];
            for (Map.Entry<String, Long> file : files.entrySet()) {
                File out = new File(partial, "assets/" + file.getKey());
                out.getParentFile().mkdirs();
                try (InputStream in = openServed(packName, file.getKey()); OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (canceled.contains(packName)) {
                            deleteTree(partial);
                            return;
                        }
                        os.write(buffer, 0, n);
                        done += n;
                        if (!canceled.contains(packName) && done * 10 / total != reported) {
                            reported = done * 10 / total;
                            update(new AssetPackState(packName, AssetPackStatus.DOWNLOADING, AssetPackErrorCode.NO_ERROR, done, total));
                        }
                    }
                }
            }
            deleteTree(target);
            if (!partial.renameTo(target)) throw new IOException("cannot install " + packName);
            update(new AssetPackState(packName, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, total, total));
        } catch (IOException e) {
            deleteTree(partial);
            update(new AssetPackState(packName, AssetPackStatus.FAILED, AssetPackErrorCode.INTERNAL_ERROR, 0, 0));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    private AssetPackStates statesOf(List<String> packNames) {
        Map<String, AssetPackState> result = new HashMap<>();
        for (String name : packNames) result.put(name, currentState(name));
        return new AssetPackStates(result);
    }

    /**
     * The returned task is already complete when fetch returns, holding PENDING for each pack it
     * has just queued; in Play Asset Delivery, the task completes only after the Play service
     * answers.
     */
    @Override
    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (String name : packNames) {
            int status = currentState(name).status();
            if (status == AssetPackStatus.COMPLETED || status == AssetPackStatus.PENDING || status == AssetPackStatus.DOWNLOADING) continue;
            canceled.remove(name);
            update(new AssetPackState(name, AssetPackStatus.PENDING, AssetPackErrorCode.NO_ERROR, 0, 0));
            downloads.execute(() -> download(name));
        }
        return Tasks.forResult(statesOf(packNames));
    }

    @Override
    public AssetPackStates cancel(List<String> packNames) {
        for (String name : packNames) {
            int status = currentState(name).status();
            if (status == AssetPackStatus.PENDING || status == AssetPackStatus.DOWNLOADING) {
                canceled.add(name);
                update(new AssetPackState(name, AssetPackStatus.CANCELED, AssetPackErrorCode.NO_ERROR, 0, 0));
            }
        }
        return statesOf(packNames);
    }

    @Override
    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Tasks.forResult(statesOf(packNames));
    }

    @Override
    public AssetPackLocation getPackLocation(String packName) {
        File assets = installedAssets(packName);
        return assets != null ? new AssetPackLocation(assets.getAbsolutePath()) : null;
    }

    @Override
    public Map<String, AssetPackLocation> getPackLocations() {
        Map<String, AssetPackLocation> result = new HashMap<>();
        File[] packs = new File(context.getFilesDir(), "assetpacks").listFiles();
        if (packs != null) {
            for (File pack : packs) {
                AssetPackLocation location = getPackLocation(pack.getName());
                if (location != null) result.put(pack.getName(), location);
            }
        }
        return result;
    }

    @Override
    public AssetLocation getAssetLocation(String packName, String assetPath) {
        File assets = installedAssets(packName);
        if (assets == null) return null;
        File file = new File(assets, assetPath);
        return file.isFile() ? new AssetLocation(file.getAbsolutePath(), file.length()) : null;
    }

    @Override
    public Task<Void> removePack(String packName) {
        deleteTree(installDir(packName));
        states.remove(packName);
        return Tasks.forResult(null);
    }

    @Override
    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Tasks.forResult(Activity.RESULT_CANCELED);
    }

    @Override
    public Task<Integer> showConfirmationDialog(Activity activity) {
        return Tasks.forResult(Activity.RESULT_CANCELED);
    }

    @Override
    public boolean showCellularDataConfirmation(ActivityResultLauncher<IntentSenderRequest> launcher) {
        return false;
    }

    @Override
    public boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher) {
        return false;
    }
}
