/*
 * Mutable holder of a Uri with its loader, listener and status; pendingUris is a single set shared
 * by every instance.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;

public final class DownloadState {
    public static final HashSet pendingUris = new HashSet<>();
    public Uri uri;
    public ResourceLoader2 loader;
    public ResourceListener listener;
    public ResourceStatus status;
}
