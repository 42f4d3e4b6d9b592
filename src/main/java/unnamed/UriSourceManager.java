/*
 * Keeps one SourceEntry per URI of a MediaGroup and lets callers fetch an entry's source, load an
 * entry, or exclude a URI for a time and move playback elsewhere. Each static method first
 * requires the URI to be a key of entriesByUri. refresh works with the shared SourceSelector: it
 * first tries another URI of this group, then the first group in the selector's list whose
 * selected URI is not excluded.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class UriSourceManager {
    public final SourceSelector callback;
    /**
     * If two keys map to the same URI, the entry built later replaces the earlier one.
     */
    public final HashMap entriesByUri;
    public final MediaGroup playlist;

    public UriSourceManager(SourceSelector adsCodec, MediaGroup adMediaSourceMap) {
        this.callback = adsCodec;
        this.playlist = adMediaSourceMap;
        HashMap resolvedEntries = new HashMap();
        Iterator mediaKeys = OrderedSet.copyOf(adMediaSourceMap.urisByKey.keySet()).unmodifiableIterator();
        while (mediaKeys.hasNext()) {
            String mediaKey = (String)mediaKeys.next();
            Uri resolvedUri = (Uri)adMediaSourceMap.urisByKey.get(mediaKey);
            // Fails at once with a NullPointerException when a key maps to null.
            resolvedUri.getClass();
            resolvedEntries.put(resolvedUri, new SourceEntry(this.callback, resolvedUri, mediaKey));
        }

        this.entriesByUri = resolvedEntries;
    }

    public static ParserSettings getSource(UriSourceManager manager, Uri uri) {
        HashMap entries = manager.entriesByUri;
        PointUtils.checkArgument(entries.containsKey(uri));
        SourceEntry entry = (SourceEntry)entries.get(uri);
        // These getClass() calls only turn a null entry into a NullPointerException.
        entry.getClass();
        return entry.source;
    }

    public static void select(UriSourceManager manager, Uri uri, boolean z) {
        HashMap entries = manager.entriesByUri;
        PointUtils.checkArgument(entries.containsKey(uri));
        SourceEntry entry = (SourceEntry)entries.get(uri);
        entry.getClass();
        // A true flag loads the URI that resolveUri() returns, and false loads the entry's own
        // uri.
        entry.load(z ? entry.resolveUri() : entry.uri);
    }

    /**
     * Excludes uri for j milliseconds of monotonic elapsedRealtime; for example, j = 60000 at
     * elapsed 10000 excludes it until 70000. Returns true when playback can go on elsewhere, and
     * false when no group could be picked.
     */
    public static boolean refresh(UriSourceManager manager, Uri uri, long j) {
        HashMap entries = manager.entriesByUri;
        PointUtils.checkArgument(entries.containsKey(uri));
        SourceEntry excluded = (SourceEntry)entries.get(uri);
        excluded.getClass();
        excluded.excludeUntilMs = SystemClock.elapsedRealtime() + j;
        SourceSelector selector = manager.callback;
        MediaGroup media = manager.playlist;
        long now = SystemClock.elapsedRealtime();

        // switch to the first other entry of this group that is no longer excluded
        for (SourceEntry candidate : (Collection<SourceEntry>) entries.values()) {
            // A candidate needs a key other than the group's selected one and a time strictly past
            // its exclusion; HashMap order decides which candidate wins.
            if (!candidate.key.equals(media.selectedKey) && now > candidate.excludeUntilMs) {
                Uri previousUri = media.selectedUri();
                String candidateKey = candidate.key;
                PointUtils.checkArgument(media.urisByKey.containsKey(candidateKey));
                media.selectedKey = candidateKey;
                // The selector is told only when the URI being left was its selected one.
                if (previousUri.equals(selector.selectedUri)) {
                    selector.onPrimaryChanged(candidate.uri);
                }

                SourceEntry previous = (SourceEntry)entries.get(previousUri);
                previous.getClass();
                // The active flag moves from the previously selected entry to the new one.
                candidate.active = previous.active;
                previous.active = false;
                return true;
            }
        }

        Uri selectedUri = selector.selectedUri;
        // If the selector already plays some other URI, this exclusion does not affect it.
        if (selectedUri != null && !uri.equals(selectedUri)) {
            return true;
        } else {
            // otherwise fall back to the first group whose selected entry is not excluded
            GroupList groups = selector.groups;
            long groupsNow = SystemClock.elapsedRealtime();
            int index = 0;
            boolean switched;
            while(true) {
                int count = groups.size();
                switched = false;
                if (index >= count) {
                    break;
                }

                Uri groupUri = ((MediaGroup)groups.get(index)).selectedUri();
                // Each group's selected URI must have a manager in managersByUri, or getClass()
                // throws.
                UriSourceManager groupManager = (UriSourceManager)selector.managersByUri.get(groupUri);
                groupManager.getClass();
                HashMap groupEntries = groupManager.entriesByUri;
                PointUtils.checkArgument(groupEntries.containsKey(groupUri));
                SourceEntry groupEntry = (SourceEntry)groupEntries.get(groupUri);
                groupEntry.getClass();
                // The first group in list order whose selected entry is no longer excluded becomes
                // the selection and is loaded with the URI from getPlaybackUri.
                if (groupsNow > groupEntry.excludeUntilMs) {
                    selector.selectedUri = groupUri;
                    Uri playbackUri = selector.getPlaybackUri(groupUri);
                    PointUtils.checkArgument(groupEntries.containsKey(groupUri));
                    SourceEntry reloaded = (SourceEntry)groupEntries.get(groupUri);
                    reloaded.getClass();
                    reloaded.load(playbackUri);
                    switched = true;
                    break;
                }

                ++index;
            }

            return switched;
        }
    }
}
