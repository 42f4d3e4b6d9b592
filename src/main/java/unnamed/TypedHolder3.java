/*
 * Serves as one multi-purpose holder whose int kind selects what the two untyped slots, primary
 * and secondary, contain and which methods apply. Each constructor fixes kind and fills the slots
 * for one role. The roles include playlist parsers that trim results by stream keys, a one-shot
 * call guard, a directory-backed bitmap store, a file lock, per-key lock counting with pooled
 * entries, change notification over filtered key maps, fragment lifecycle forwarding with
 * screen-view tracking, event flushing to JSON, and an extension-field writer. Each method casts
 * the slots to the types its role expects, so calling a method that does not match the kind fails
 * with ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseIntArray;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Result$Companion;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class TypedHolder3 implements LockReleaser, FileLocker, BitmapFileStore, com.google.common.util.concurrent.a, ExtensionWriter, PlaylistParserFactory, AltPlaylistParserFactory, PlaylistParser, AltPlaylistParser {
    /**
     * Fixed at construction; reset and toString switch on it, and it tells which casts the other
     * methods can make on primary and secondary.
     */
    public final int kind;

    /**
     * Second slot. Depending on kind it holds a stream-key list, a compress format, a FileChannel,
     * a pending map entry, a KeyedMap snapshot, a lock pool, or similar.
     */
    public Object secondary;

    public Object primary;

    /**
     * Sets only kind and leaves both slots null; the boolean is never read.
     */
    public TypedHolder3(int kind, boolean unused) {
        this.kind = kind;
    }

    public TypedHolder3(Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = null;
    }

    public TypedHolder3(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 16 bitmap store. The directory goes in primary and the format used by saveBitmap goes
     * in secondary.
     */
    public TypedHolder3(File directory, Bitmap.CompressFormat format) {
        this.kind = 16;
        this.primary = directory;
        this.secondary = format;
        // reset runs before mkdirs, so leftover files in an existing directory are deleted on
        // every construction; for a missing directory listFiles returns null and nothing is
        // deleted.
        reset();
        directory.mkdirs();
    }

    /**
     * Kind 15. Only the lock-file path is stored; lockFile opens the channel into secondary on
     * first use.
     */
    public TypedHolder3(String path) {
        this.kind = 15;
        this.primary = path.concat(".lck");
    }

    public TypedHolder3(FileLockOwner owner, File file) {
        this.kind = 6;
        this.primary = owner;
        this.secondary = file;
    }

    /**
     * The getClass calls throw NullPointerException on a null name or set before any field is
     * assigned.
     */
    public TypedHolder3(String name, Set values) {
        this.kind = 0;
        name.getClass();
        values.getClass();
        this.primary = name;
        this.secondary = values;
    }

    public TypedHolder3(androidx.fragment.app.s fragmentManager) {
        this.kind = 24;
        this.primary = new CopyOnWriteArrayList();
        this.secondary = fragmentManager;
    }

    public TypedHolder3(Animator animator) {
        this.kind = 23;
        this.primary = null;
        this.secondary = animator;
    }

    /**
     * Kind 28 with parallel arrays: colors become int[] in primary and positions become float[] in
     * secondary.
     */
    public TypedHolder3(ArrayList colors, ArrayList positions) {
        this.kind = 28;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        // positions must have at least colors.size() elements and neither list may hold null, or
        // unboxing throws. For example, colors [red, blue] with positions [0.2, 0.8] give {red,
        // blue} and {0.2f, 0.8f}.
        for (int i = 0; i < size; ++i) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Two-stop form: the colors are placed at 0 and 1.
     */
    public TypedHolder3(int startColor, int endColor) {
        this.kind = 28;
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0f, 1f};
    }

    /**
     * Kind 7. The watcher is attached to the field here, and the same instance is kept in
     * secondary.
     */
    public TypedHolder3(EditText editText) {
        this.kind = 7;
        this.primary = editText;
        EmojiInputWatcher watcher = new EmojiInputWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked lazy creation: the unlocked check skips the lock once the shared factory
        // exists, and the recheck inside the lock stops two threads from each creating one.
        if (SpannableFactory.instance == null) {
            Object lock = SpannableFactory.lock;
            synchronized (lock) {
                if (SpannableFactory.instance == null) {
                    SpannableFactory factory = new SpannableFactory();
                    try {
                        // Looked up with initialize set to false, so the class is not initialized.
                        // If the lookup fails, watcherClass stays unset but the factory is still
                        // published.
                        SpannableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                SpannableFactory.class.getClassLoader());
                    } catch (Throwable e) {
                        // the watcher class is optional
                    }
                    SpannableFactory.instance = factory;
                }
            }
        }
        // Every field built through this constructor shares the one factory instance.
        editText.setEditableFactory(SpannableFactory.instance);
    }

    public TypedHolder3(int startColor, int centerColor, int endColor) {
        this.kind = 28;
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0f, 0.5f, 1f};
    }

    /**
     * Kind 26. The entry iterator goes in primary, and its first entry is pre-read into secondary
     * so writeFieldsBelow can compare a field number before advancing.
     */
    public TypedHolder3(ExtendableRecord message) {
        this.kind = 26;
        MessageFields extensions = message.extensions;
        extensions.getClass();
        Iterator iterator = ((FieldEntrySet) extensions.fields.entrySet()).iterator();
        this.primary = iterator;
        // With no extensions, secondary stays null and writeFieldsBelow returns at once.
        if (iterator.hasNext()) {
            this.secondary = (Map.Entry) iterator.next();
        }
    }

    /**
     * Kinds without their own constructor. Any kind not listed here, including 11 and 21, gets two
     * Counter(0) objects.
     */
    public TypedHolder3(int kind) {
        this.kind = kind;
        switch (kind) {
            case 29:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                break;
            case 9:
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                break;
            case 13:
                this.primary = new ListenerRegistry(0);
                this.secondary = new HashMap();
                break;
            case 5:
                this.primary = new HashMap();
                this.secondary = new LockPool(23);
                break;
            case 10:
                this.primary = new Object();
                // Bounded to 512 elements; puts beyond that capacity block or fail, depending on
                // which queue method the caller uses.
                this.secondary = new ArrayBlockingQueue(512);
                break;
            case 12:
                this.primary = new HashMap();
                this.secondary = KeyedMap.EMPTY;
                break;
            default:
                this.primary = new Counter(0);
                this.secondary = new Counter(0);
                break;
        }
    }

    /**
     * Kind 12. Primary maps each listener to the keys it watches, and secondary holds the last
     * published KeyedMap, which starts as KeyedMap.EMPTY.
     */
    public static void applyValues(TypedHolder3 holder, KeyedMap values) {
        // Iterates over a copy of the registration map, so a listener that registers or
        // unregisters inside onChanged does not break this loop with
        // ConcurrentModificationException.
        for (Iterator iterator = new HashMap((HashMap) holder.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            KeyListener listener = (KeyListener) entry.getKey();
            List keys = (List) entry.getValue();
            // A listener fires only if its own keys differ. For example, a listener on [a] is not
            // notified when only b changes from 1 to 2, because both filtered maps are {a=…}.
            if (!filterKeys(values, keys).equals(filterKeys((KeyedMap) holder.secondary, keys))) {
                listener.onChanged();
            }
        }
        // The snapshot is replaced after all comparisons, so every listener is compared against
        // the same previous values.
        holder.secondary = values;
    }

    // Swallows unique-constraint violations and rethrows every other error
    public static void rethrowUnlessUniqueViolation(SQLException e) {
        // A message-less exception cannot be classified, so it is rethrown.
        String message = e.getMessage();
        if (message == null) {
            throw e;
        }
        // Returns normally when any of the three StringsKt.I checks on the message passes (one
        // with its flag set to true, two with false); otherwise the original exception is rethrown
        // unchanged.
        if (!StringsKt.I(message, "unique", true) && !StringsKt.I(message, "2067", false)
                && !StringsKt.I(message, "1555", false)) {
            throw e;
        }
    }

    /**
     * Builds a new KeyedMap with only the entries whose keys are in keys; the source map is left
     * as is. Keys listed but absent from source are ignored.
     */
    public static KeyedMap filterKeys(KeyedMap source, List keys) {
        Map values = source.values;
        HashMap filtered = new HashMap(values);
        HashSet keySet = new HashSet(keys);
        // Keys are treated as Strings here; removal works on the copy, so iterating the source
        // keySet is not disturbed.
        for (String key : (Set<String>) values.keySet()) {
            if (!keySet.contains(key)) {
                filtered.remove(key);
            }
        }
        return new KeyedMap(filtered);
    }

    /**
     * For perLine of at least 1, inLine resets to 0 at perLine and so stays below it, and the
     * result is count / perLine rounded down. For example, (5, 2) gives inLine 1,2→0,1,2→0,1 and
     * returns 2.
     */
    public static int countLines(int count, int perLine) {
        int inLine = 0;
        int lines = 0;
        for (int i = 0; i < count; i++) {
            if (++inLine == perLine) {
                lines++;
                inLine = 0;
            } else if (inLine > perLine) {
                lines++;
                inLine = 1;
            }
        }
        // This check adds a line only when perLine is 0 or less. In that case each item takes the
        // else-if branch, so (3, 0) returns 4 and (0, 0) returns 1.
        return inLine + 1 > perLine ? lines + 1 : lines;
    }

    /**
     * Kind 20. The delegate in primary parses first; a null or empty key list in secondary returns
     * its result unchanged, otherwise a copy limited to those keys is returned.
     */
    @Override
    public Object parseAlt(Uri uri, ParserInput input) throws IOException {
        FilterableAltPlaylist trackGroups = (FilterableAltPlaylist) ((AltPlaylistParser) this.primary).parseAlt(uri, input);
        List streamKeys = (List) this.secondary;
        if (streamKeys != null && !streamKeys.isEmpty()) {
            return (FilterableAltPlaylist) trackGroups.copy(streamKeys);
        }
        return trackGroups;
    }

    /**
     * Wraps the delegate's new parser in a kind 20 holder that shares this holder's key list, so
     * created parsers apply the same filtering.
     */
    @Override
    public AltPlaylistParser createPlaylistParser(ParserContext context, ParsersSet parsers) {
        return new TypedHolder3(20, ((AltPlaylistParserFactory) this.primary).createPlaylistParser(context, parsers), (List) this.secondary);
    }

    /**
     * Kind 19 counterpart of parseAlt, with the same rule for a null or empty key list.
     */
    @Override
    public Object parse(Uri uri, ParserInput input) throws IOException {
        FilterablePlaylist manifest = (FilterablePlaylist) ((PlaylistParser) this.primary).parse(uri, input);
        List streamKeys = (List) this.secondary;
        if (streamKeys != null && !streamKeys.isEmpty()) {
            return (FilterablePlaylist) manifest.copy(streamKeys);
        }
        return manifest;
    }

    /**
     * Kind 11 one-shot guard. Primary holds the shared call state, and secondary holds the wrapped
     * callable.
     */
    @Override
    public ListenableFuture call() {
        AtomicReference callState = (CallState) this.primary;
        int flags = CallState.flags;
        // Only the caller whose compareAndSet moves the state from NOT_RUN to STARTED runs the
        // delegate. Every later or concurrent caller gets an already-completed future instead.
        if (!callState.compareAndSet(CallStatus.NOT_RUN, CallStatus.STARTED)) {
            ReadyFuture readyFuture = ReadyFuture.INSTANCE;
            if (readyFuture != null) {
                return readyFuture;
            }
            return new ReadyFuture();
        }
        // The state is never set back to NOT_RUN here, so a failing delegate is not retried
        // through this holder.
        return ((com.google.common.util.concurrent.a) this.secondary).call();
    }

    /**
     * Same wrapping as the alt factory, producing kind 19 parsers that carry this holder's key
     * list.
     */
    @Override
    public PlaylistParser createPlaylistParser() {
        return new TypedHolder3(19, ((PlaylistParserFactory) this.primary).createPlaylistParser(), (List) this.secondary);
    }

    @Override
    public AltPlaylistParser createPlaylistParser_2() {
        return new TypedHolder3(20, ((AltPlaylistParserFactory) this.primary).createPlaylistParser_2(), (List) this.secondary);
    }

    @Override
    public PlaylistParser createPlaylistParser(ParserRequest request, ParserOptions options) {
        return new TypedHolder3(19, ((PlaylistParserFactory) this.primary).createPlaylistParser(request, options), (List) this.secondary);
    }


    /**
     * Kind 11 shows the wrapped callable's text; other kinds use the default Object form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default -> {
                return super.toString();
            }
            case 11 -> {
                return ((com.google.common.util.concurrent.a) this.secondary).toString();
            }
        }
    }


    /**
     * Kind 16 entry point; uses the format given at construction.
     */
    public Uri saveBitmap(Object bitmap) {
        return saveBitmapToTempFile((Bitmap) bitmap, (Bitmap.CompressFormat) this.secondary);
    }

    /**
     * Kind 16 deletes the directory's files but keeps both fields so the store can still be used.
     * Every other kind, 21 included, drops both slot references.
     */
    public void reset() {
        switch (this.kind) {
            default -> {
                this.primary = null;
                this.secondary = null;
            }
            case 16 -> {
                File[] files = ((File) this.primary).listFiles();
                if (files != null) {
                    for (File file : files) {
                        FileUtils.delete(file);
                    }
                }
            }
            case 21 -> {
                this.primary = null;
                this.secondary = null;
            }
        }
    }



    /**
     * Adding an entry already present does not grow the set. Past 10 elements, the first element
     * in iteration order is removed until 10 remain, so which entry goes depends on the Set
     * implementation in secondary.
     */
    public void addRecent(String entry) {
        Set set = (Set) this.secondary;
        set.add(entry);
        while (set.size() > 10) {
            set.remove(CollectionsKt.first((Iterable) set));
        }
    }

    /**
     * Only the primary array is cleared; the secondary SparseIntArray keeps its values.
     */
    public void clearCounts() {
        ((SparseIntArray) this.primary).clear();
    }



    /**
     * Kind 24. If the manager has a parent fragment, the event is first forwarded to that parent's
     * manager with true, so it passes up the fragment hierarchy before the local holders are
     * visited.
     */
    public void dispatchActivityCreated(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchActivityCreated(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchAttach(boolean z) {
        FragmentActivity activity = ((androidx.fragment.app.s) this.secondary).v.c;
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchAttach(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchCreate(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchCreate(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchDestroy(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchDestroy(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchDestroyView(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchDestroyView(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchDetach(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchDetach(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchPause(boolean z) {
        FragmentActivity activity = ((androidx.fragment.app.s) this.secondary).v.c;
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchPause(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchPreAttach(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchPreAttach(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchPreDestroy(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchPreDestroy(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchResume(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchResume(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchSaveInstanceState(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchSaveInstanceState(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchStart(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchStart(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    public void dispatchStop(boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.dispatchStop(true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig callback = holder.callback;
        }
    }

    /**
     * Returns null and leaves everything as is when there is nothing to report; primary may be
     * null, but secondary must be a non-null Set.
     */
    public String flushEvents() {
        List list2 = (List) this.primary;
        Set set = (Set) this.secondary;
        // Keys are added only for non-empty parts, so the JSON can contain malformed_events,
        // error_logs, or both.
        if ((list2 != null && !((Collection) list2).isEmpty()) || !set.isEmpty()) {
            LinkedHashMap payload = new LinkedHashMap();
            List list3 = (List) this.primary;
            if (list3 != null) {
                if (!((Collection) list3).isEmpty()) {
                    payload.put("malformed_events", (List) this.primary);
                }
            }
            if (!set.isEmpty()) {
                payload.put("error_logs", CollectionsKt.toList((Iterable) set));
            }
            // Serialized before the clear calls because payload holds the primary list itself, not
            // a copy; clearing first would emit an empty malformed_events.
            String json = String.valueOf(JsonUtils.toJson(payload));
            List list4 = (List) this.primary;
            if (list4 != null) {
                list4.clear();
            }
            // Both buffers are emptied after a flush, so each event or error is reported once.
            set.clear();
            return json;
        }
        return null;
    }



    /**
     * Kind 15. Idempotent: once secondary holds a channel, later calls do nothing.
     */
    public void lockFile() throws IOException {
        String str = (String) this.primary;
        if (((FileChannel) this.secondary) == null) {
            try {
                File file = new File(str);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // FileOutputStream creates or truncates the lock file, and FileChannel.lock blocks
                // until this process gets an exclusive lock.
                this.secondary = new FileOutputStream(file).getChannel();
                if (((FileChannel) this.secondary) != null) {
                    ((FileChannel) this.secondary).lock();
                }
            } catch (Throwable th) {
                // On failure the partly opened channel is closed and secondary is reset to null,
                // so the next call retries. The error is logged, not thrown; only close itself can
                // raise the declared IOException.
                if (((FileChannel) this.secondary) != null) {
                    ((FileChannel) this.secondary).close();
                }
                this.secondary = null;
                Logger3.error(ParamUtils.concatThreeStrings("Unable to lock file: '", str, "'."), th);
            }
        }
    }

    /**
     * Synchronized on the holder, like saveBitmapToTempFile, so a read does not overlap a write in
     * the same store.
     */
    public Bitmap loadBitmap(Uri uri) {
        Object valueOf;
        uri.getClass();
        synchronized (this) {
            try {
                // The copy makes the bitmap mutable ARGB_8888. If decodeFile cannot decode and
                // returns null, the resulting NullPointerException is caught below like any other
                // failure.
                valueOf = BitmapFactory.decodeFile(UriUtils.toFile(uri).getPath()).copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                ErrorReporter.INSTANCE.report(e, "Failed to read bitmap from file storage");
                // Read failures are reported and yield a 1×1 placeholder, so callers always get a
                // non-null bitmap.
                valueOf = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
        valueOf.getClass();
        return (Bitmap) valueOf;
    }

    /**
     * Kind 5. Primary maps keys to LockEntry counts, and secondary is the pool of reusable
     * entries. An entry must exist for the key, and every call must match an earlier acquisition.
     */
    public void releaseLock(String str) {
        LockEntry lockEntry;
        synchronized (this) {
            lockEntry = (LockEntry) ((HashMap) this.primary).get(str);
            ActivityUtils.checkNotNull(lockEntry, "Argument must not be null");
            int i = lockEntry.interestedThreads;
            if (i < 1) {
                StringBuilder sb = new StringBuilder("Cannot release a lock that is not held, safeKey: ");
                sb.append(str);
                sb.append(", interestedThreads: ");
                sb.append(lockEntry.interestedThreads);
                throw new IllegalStateException(sb.toString());
            }
            // For example, with two interested threads the first release leaves 1 and keeps the
            // entry mapped; the second brings it to 0, which removes it.
            int i2 = i - 1;
            lockEntry.interestedThreads = i2;
            if (i2 == 0) {
                LockEntry lockEntry2 = (LockEntry) ((HashMap) this.primary).remove(str);
                // Guards the map's integrity: the entry removed must be the exact one just
                // decremented.
                if (!lockEntry2.equals(lockEntry)) {
                    StringBuilder sb2 = new StringBuilder("Removed the wrong lock, expected to remove: ");
                    sb2.append(lockEntry);
                    sb2.append(", but actually removed: ");
                    sb2.append(lockEntry2);
                    sb2.append(", safeKey: ");
                    sb2.append(str);
                    throw new IllegalStateException(sb2.toString());
                }
                // Freed entries are recycled while the pool holds fewer than 10; further ones are
                // simply dropped.
                LockPool lockPool = (LockPool) this.secondary;
                synchronized ((ArrayDeque) lockPool.pool) {
                    if (((ArrayDeque) lockPool.pool).size() < 10) {
                        ((ArrayDeque) lockPool.pool).offer(lockEntry2);
                    }
                }
            }
        }
        // Unlocking happens after the bookkeeping and outside the holder monitor, so waiting on
        // this key never blocks other keys' bookkeeping.
        lockEntry.lock.unlock();
    }

    /**
     * Returns a file Uri on success and Uri.EMPTY after an IOException, which is reported; callers
     * must check for EMPTY.
     */
    public Uri saveBitmapToTempFile(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        Uri uri;
        bitmap.getClass();
        compressFormat.getClass();
        synchronized (this) {
            try {
                // The current time in milliseconds is the name prefix, which also meets
                // createTempFile's three-character minimum; the random suffix keeps names unique
                // within the same millisecond.
                File createTempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), null, (File) this.primary);
                createTempFile.getClass();
                FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                try {
                    // Quality 100 is passed; lossless formats ignore it.
                    bitmap.compress(compressFormat, 100, fileOutputStream);
                } catch (Throwable t) {
                    // A compress failure closes the stream with the original error attached and
                    // rethrows it. Only IOException is caught below, so other errors propagate.
                    CloseUtils.closeFinally(fileOutputStream, t);
                    throw t;
                }
                fileOutputStream.close();
                uri = Uri.fromFile(createTempFile);
            } catch (IOException e) {
                ErrorReporter.INSTANCE.report(e, "Failed to write bitmap to file storage");
                uri = Uri.EMPTY;
                uri.getClass();
            }
        }
        return uri;
    }

    /**
     * Same upward forwarding as the dispatch methods; each holder then records a screen view for
     * the fragment if its config is enabled.
     */
    public void trackFragmentViewed(Fragment f, boolean z) {
        Fragment x = ((androidx.fragment.app.s) this.secondary).x;
        if (x != null) {
            x.getParentFragmentManager().n.trackFragmentViewed(f, true);
        }
        for (FragmentCallbacksHolder holder : (CopyOnWriteArrayList<FragmentCallbacksHolder>) this.primary) {
            if (z) {
                holder.getClass();
            }
            ScreenTrackingConfig screenTrackingConfig = holder.callback;
            f.getClass();
            // isEnabled is evaluated for every event, so the config can switch tracking on or off
            // at run time.
            if ((Boolean) screenTrackingConfig.isEnabled.invoke()) {
                String canonicalName = f.getClass().getCanonicalName();
                // Anonymous and local classes have no canonical name, so the simple name is used
                // for them.
                canonicalName = canonicalName == null ? f.getClass().getSimpleName() : canonicalName;
                Object entryName;
                try {
                    Result$Companion companion = ResultBox.Companion;
                    // getResourceEntryName throws when the fragment's id is not a resource id,
                    // such as 0 for fragments added without a container.
                    entryName = f.getResources().getResourceEntryName(f.getId());
                } catch (Throwable t) {
                    Result$Companion companion = ResultBox.Companion;
                    entryName = new ResultFailure(t);
                }
                Throwable th = ResultBox.exceptionOrNull(entryName);
                if (th != null) {
                    StringBuilder sb = new StringBuilder("Failed to get resource entry name: ");
                    sb.append(th);
                    screenTrackingConfig.logger.error(sb.toString());
                }
                // A failed lookup is logged above and then sent as a null identifier, so tracking
                // still goes ahead.
                if (entryName instanceof ResultFailure) {
                    entryName = null;
                }
                String str = (String) entryName;
                FragmentActivity activity = f.getActivity();
                String t2 = activity != null ? ActivityNames.screenName(activity) : null;
                String tag = f.getTag();
                // Sends one event with four properties: class name, identifier, activity screen
                // name and tag. The last three can each be null.
                screenTrackingConfig.track.invoke("[Amplitude] Fragment Viewed", MapsKt.mapOf(new Pair("[Amplitude] Fragment Class", canonicalName), new Pair("[Amplitude] Fragment Identifier", str), new Pair("[Amplitude] Screen Name", t2), new Pair("[Amplitude] Fragment Tag", tag)));
            }
        }
    }

    /**
     * The holder built from the notification supplies name and scheduled time; it is then bound as
     * a new entry with the flag set to FALSE. A null name throws before binding.
     */
    public void updateEntry(BaseNotification baseNotification) {
        HolderBinder binder = (HolderBinder) this.primary;
        NotificationEntry entry = binder.createHolder(baseNotification);
        ((EntryIndex) this.secondary).update(baseNotification);
        Boolean b = Boolean.FALSE;
        String str = entry.name;
        String str2 = entry.scheduledDateTime;
        str.getClass();
        binder.bindHolder(new NotificationEntry(str, str2, b));
    }

    /**
     * Kind 26. Writes pending extension entries in iteration order until it meets one whose field
     * number is at least i. That entry stays in secondary, so a later call with a higher limit
     * resumes there. For example, numbers 5, 7 and 12 with i = 10 write 5 and 7 and leave 12.
     */
    public void writeFieldsBelow(int i, FieldOutput fieldOutput) {
        Iterator<Map.Entry<ExtensionInfo, Object>> it = (Iterator<Map.Entry<ExtensionInfo, Object>>) this.primary;
        while (true) {
            Map.Entry<ExtensionInfo, Object> entry = (Map.Entry<ExtensionInfo, Object>) this.secondary;
            // Once the iterator is exhausted, secondary is null and every later call returns here
            // at once.
            if (entry == null || entry.getKey().number >= i) {
                return;
            }
            ExtensionInfo key = ((Map.Entry<ExtensionInfo, Object>) this.secondary).getKey();
            Object value = ((Map.Entry<ExtensionInfo, Object>) this.secondary).getValue();
            MessageFields messageFields = MessageFields.DEFAULT_INSTANCE;
            FieldType fieldType = key.type;
            int i2 = key.number;
            // Repeated values are written element by element, each with its own tag, so no packed
            // encoding is used.
            if (key.isRepeated) {
                Iterator it2 = ((List) value).iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    // Group fields are wrapped between a start-group tag (wire type 3) and an
                    // end-group tag (wire type 4) with the same field number; other types use
                    // their own wire type.
                    if (fieldType == FieldType.GROUP) {
                        MessageLite3 messageLite3 = (MessageLite3) next;
                        fieldOutput.writeTag(i2, 3);
                        messageLite3.writeTo(fieldOutput);
                        fieldOutput.writeTag(i2, 4);
                    } else {
                        fieldOutput.writeTag(i2, fieldType.wireType);
                        MessageFields.writeElement(fieldOutput, fieldType, next);
                    }
                }
            } else if (fieldType == FieldType.GROUP) {
                MessageLite3 messageLite32 = (MessageLite3) value;
                fieldOutput.writeTag(i2, 3);
                messageLite32.writeTo(fieldOutput);
                fieldOutput.writeTag(i2, 4);
            } else {
                fieldOutput.writeTag(i2, fieldType.wireType);
                MessageFields.writeElement(fieldOutput, fieldType, value);
            }
            // Advancing only after the write keeps secondary pointing at the next unwritten entry.
            if (it.hasNext()) {
                this.secondary = it.next();
            } else {
                this.secondary = null;
            }
        }
    }
}
