/*
 * Gathers several unrelated jobs behind one class whose seven Object fields change meaning with
 * the constructor used, and each method casts them to the types it needs. As a subtitle decoder,
 * decodeSubtitleSegment parses segments into a shared SubtitleState, and drawRowRuns paints each
 * object's run-length coded lines onto a reused bitmap that is cut into cues. For crash reports,
 * persistCrashReport builds an event, enrichEvent and attachRolloutAssignments add keys and
 * rollouts, and sendReportsAsync later queues stored reports. The diagnostics writers store JSON
 * files and a rotating line log that loadSessionData reads back, while other methods dispatch ad
 * actions, validate native assets and guard dependency lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.telvivo.m2.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.ImageData;
import io.bidmachine.ImageDataImpl;
import io.bidmachine.MediaAssetType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface method works only on an instance built for its role. The dependency lookups need
 * Set fields and a delegate container in holder. decodeSubtitleSegment and reset need a
 * SubtitleState in state. provideAssetPackManager needs CachingProvider fields. An instance built
 * for another role fails with ClassCastException.
 */
public final class DiagnosticsHub implements SegmentParser,
LayoutBinding,
DependencyContainer,
Cache2,
ObjectFactory,
TaskHandler {
    /**
     * Default map from 2-bit codes to 4-bit table indices, used by drawRowRuns at depth 2 until a
     * data type 32 table replaces it within the same data.
     */
    public static final byte[] DEFAULT_CLUT_4 = {0, 7, 8, 15};
    /**
     * Default map from 2-bit codes to 8-bit table indices, used at depth 3 until a data type 33
     * table arrives; entries are signed bytes and are masked with 0xFF where they are used.
     */
    public static final byte[] DEFAULT_CLUT_4_ALT = {0, 119, -120, -1};
    /**
     * Default map from 4-bit codes to 8-bit table indices, used at depth 3 until a data type 34
     * table arrives; entries are masked with 0xFF before indexing.
     */
    public static final byte[] DEFAULT_CLUT_8 = {0, 17, 34, 51, 68, 85, 102, 119, -120, -103, -86, -69, -52, -35, -18, -1};
    /**
     * Depending on the role, holds the delegate DependencyContainer for lookups, the reused
     * subtitle Bitmap, the worker holder for crash reports, the pending image-load list that
     * notifyLoadResult checks, or an executor provider.
     */
    public Object holder;
    /**
     * The Set of keys that getDependency and getInstance may serve. In other roles it holds the
     * capture helper, the object Paint for subtitle drawing, the subdirectory name read by
     * clearDiagnosticFiles, or the first argument given to each ImageLoadTask.
     */
    public Object declaredDependencies;
    /**
     * The Set of keys that getProvider may serve. Elsewhere it holds the storage root File, the
     * ReportPersistence, the region fill Paint, the ParamRegistry checked for required action
     * keys, or the asset requirements.
     */
    public Object reportStore;
    /**
     * The Set of keys that getDeferredForKey may serve. Elsewhere it holds the error logger, the
     * ReportSender, the subtitle Canvas, or the load-result callback.
     */
    public Object logger;
    /**
     * The Set of keys that getSetOf may serve. Elsewhere it holds the custom-key holder, the root
     * File for getFileInDir, the action logger, the video state, the log holder for crash events,
     * or the fallback display definition.
     */
    public Object dataSource;
    /**
     * The Set of keys that getProviderForKey may serve. Elsewhere it holds the internal-key
     * holder, the native media state, the coroutine scope for sendEvent, the fallback colour
     * table, or the hub with user metadata for crash events.
     */
    public Object assets;
    /**
     * The Set handed to RestrictedPublisher. Elsewhere it holds the rollout store, the
     * SubtitleState, the id source for reports, the dispatcher provider, or a lazy loader config.
     */
    public Object state;

    /**
     * Stores each argument in the field of the same name, with holder taken last.
     * createFromComponents and inflate rely on this order. For a crash hub, declaredDependencies
     * gets the capture helper, reportStore the persistence, logger the sender, dataSource the log
     * holder, assets the metadata hub, state the id source and holder the worker.
     */
    public DiagnosticsHub(Object declaredDependencies, Object reportStore, Object logger, Object dataSource, Object assets, Object state, Object holder) {
        this.declaredDependencies = declaredDependencies;
        this.reportStore = reportStore;
        this.logger = logger;
        this.dataSource = dataSource;
        this.assets = assets;
        this.state = state;
        this.holder = holder;
    }

    /**
     * Leaves every field null except holder, which starts as an empty list.
     */
    public DiagnosticsHub() {
        this.holder = new ArrayList<>();
    }

    /**
     * Wraps the class in a ComponentKey and serves it from holder only when declaredDependencies
     * contains that key. An EventPublisher is not handed out directly; it is wrapped in a
     * RestrictedPublisher built from the Set in state. An undeclared class goes to failUndeclared,
     * and null is returned if that call comes back.
     */
    @Override
    public Object getDependency(Class clazz) {
        if (((Set) this.declaredDependencies).contains(ComponentKey.of(clazz))) {
            Object dependency = ((DependencyContainer) this.holder).getDependency(clazz);
            if (!clazz.equals(EventPublisher.class)) {
                return dependency;
            }
            return new RestrictedPublisher((Set) this.state, (EventPublisher) dependency);
        }
        HubSupport.failUndeclared("Attempting to request an undeclared dependency ", clazz, ".");
        return null;
    }

    /**
     * Builds the metadata hub that enrichEvent and attachRolloutAssignments read. dataSource holds
     * the custom keys and assets the internal keys (the holder made with true), and state holds
     * the rollout assignments. The string b becomes declaredDependencies, reportStore wraps cp in
     * a StorageAccessor, and logger keeps d2.
     */
    public DiagnosticsHub(String b, DiagnosticsHub cp, AdRequest2 d2) {
        this.dataSource = new KeysMapHolder(this, false);
        this.assets = new KeysMapHolder(this, true);
        this.state = new RolloutAssignmentsStore();
        this.holder = new AtomicMarkableReference<>(null, false);
        this.declaredDependencies = b;
        this.reportStore = new StorageAccessor(cp);
        this.logger = d2;
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries.
     * Failures are ignored. If listFiles returns null, the children stay and the final delete of
     * the non-empty directory has no effect. A plain file is simply deleted.
     */
    public static void deleteDirectoryTree(File file) {
        if (file.isDirectory()) {
            File[] fileArray = file.listFiles();
            if (fileArray != null) {
                for (File file2 : fileArray) {
                    if (file2.isDirectory()) {
                        DiagnosticsHub.deleteDirectoryTree(file2);
                    } else {
                        file2.delete();
                    }
                }
            }
        }
        file.delete();
    }

    /**
     * Builds the default 16-entry table. Entry 0 is fully transparent. Entries 1 to 7 are opaque,
     * with bits 0, 1 and 2 switching red, green and blue fully on, and entries 8 to 15 repeat that
     * pattern at level 127. For example, 5 (binary 101) gives packArgb(255, 255, 0, 255) =
     * 0xFFFF00FF, and 10 gives 0xFF007F00.
     */
    public static int[] buildPalette16() {
        int[] palette = new int[16];
        palette[0] = 0;
        for (int i = 1; i < 16; i++) {
            if (i < 8) {
                palette[i] = packArgb(255, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
            } else {
                palette[i] = packArgb(255, (i & 1) != 0 ? 127 : 0, (i & 2) != 0 ? 127 : 0, (i & 4) != 0 ? 127 : 0);
            }
        }
        return palette;
    }

    /**
     * Builds the default 256-entry table. Entries 0 to 7, including 0 because the loop starts
     * there, get alpha 63 and full-level channels from bits 0 to 2. Above that, bits 3 and 7 pick
     * one of four schemes, in which bits 0 to 2 add a small step and bits 4 to 6 a large step to
     * red, green and blue.
     */
    public static int[] buildPalette256() {
        int[] palette = new int[256];
        palette[0] = 0;
        for (int i = 0; i < 256; i++) {
            if (i < 8) {
                palette[i] = packArgb(63, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
            } else {
                // i & 0x88 can only be 0, 8, 128 or 136, so the default branch is never reached.
                // Example: i = 0x13 gives 0, so red is 85 + 170 = 255, green 85 and blue 0, and
                // the entry is 0xFFFF5500.
                switch (i & 0x88) {
                    case 0:
                        palette[i] = packArgb(255,
                                ((i & 1) != 0 ? 85 : 0) + ((i & 0x10) != 0 ? 170 : 0),
                                ((i & 2) != 0 ? 85 : 0) + ((i & 0x20) != 0 ? 170 : 0),
                                ((i & 4) != 0 ? 85 : 0) + ((i & 0x40) != 0 ? 170 : 0));
                        break;
                    // Same channel levels as case 0, but with alpha 127.
                    case 8:
                        palette[i] = packArgb(127,
                                ((i & 1) != 0 ? 85 : 0) + ((i & 0x10) != 0 ? 170 : 0),
                                ((i & 2) != 0 ? 85 : 0) + ((i & 0x20) != 0 ? 170 : 0),
                                ((i & 4) != 0 ? 85 : 0) + ((i & 0x40) != 0 ? 170 : 0));
                        break;
                    // Lighter scheme: each channel starts at 127 and its bits add 43 and 85,
                    // reaching at most 255.
                    case 128:
                        palette[i] = packArgb(255,
                                127 + ((i & 1) != 0 ? 43 : 0) + ((i & 0x10) != 0 ? 85 : 0),
                                127 + ((i & 2) != 0 ? 43 : 0) + ((i & 0x20) != 0 ? 85 : 0),
                                127 + ((i & 4) != 0 ? 43 : 0) + ((i & 0x40) != 0 ? 85 : 0));
                        break;
                    // Darker scheme: steps of 43 and 85 from 0, so each channel is at most 128.
                    case 136:
                        palette[i] = packArgb(255,
                                ((i & 1) != 0 ? 43 : 0) + ((i & 0x10) != 0 ? 85 : 0),
                                ((i & 2) != 0 ? 43 : 0) + ((i & 0x20) != 0 ? 85 : 0),
                                ((i & 4) != 0 ? 43 : 0) + ((i & 0x40) != 0 ? 85 : 0));
                        break;
                    default:
                        break;
                }
            }
        }
        return palette;
    }

    /**
     * Shifts without masking, so every argument must already be 0 to 255 or it spills into the
     * next channel. A negative alpha byte still gives the right top byte, because the shift by 24
     * drops the sign bits. Example: (255, 255, 0, 0) gives 0xFFFF0000.
     */
    public static int packArgb(int alpha, int red, int green, int blue) {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * Turns a string map into AttributeEntry pairs. A null key or value is reported through
     * ErrorRaiser, and null is returned if that call comes back. The list is sorted with
     * EntryComparator(15) and wrapped read-only; an empty map gives an empty list.
     */
    public static List toSortedPairs(Map map) {
        ArrayList list = new ArrayList<>();
        list.ensureCapacity(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            if (key == null) {
                ErrorRaiser.raise("Null key");
                return null;
            }
            String value = (String) entry.getValue();
            if (value == null) {
                ErrorRaiser.raise("Null value");
                return null;
            }
            list.add(new AttributeEntry(key, value));
        }
        Collections.sort(list, new EntryComparator(15));
        return Collections.unmodifiableList(list);
    }

    /**
     * Inflates the main layout and checks every required view in a fixed order before building the
     * binding, so no binding is returned with a view missing. The outer views are looked up under
     * the root. The app bar, bottom bar, host fragment and toolbar are looked up under the nav
     * layout.
     */
    public static DiagnosticsHub inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) root;
        // missingId always names the next view to find, and each successful lookup advances it.
        // When a lookup fails and control falls to the shared error at the end, the message names
        // exactly the absent view.
        int missingId = R.id.mainLoadingAnimationLayout;
        FrameLayout loadingLayout = (FrameLayout) ViewFinder.find(R.id.mainLoadingAnimationLayout, root);
        if (loadingLayout != null) {
            missingId = R.id.mainLoadingAnimationView;
            ComposeView loadingView = (ComposeView) ViewFinder.find(R.id.mainLoadingAnimationView, root);
            if (loadingView != null) {
                missingId = R.id.mainNavDrawerView;
                NavigationView drawerView = (NavigationView) ViewFinder.find(R.id.mainNavDrawerView, root);
                if (drawerView != null) {
                    missingId = R.id.mainNavLayout;
                    View navRoot = ViewFinder.find(R.id.mainNavLayout, root);
                    if (navRoot != null) {
                        ConstraintLayout navLayout = (ConstraintLayout) navRoot;
                        int navMissingId = R.id.mainNavAppbarLayout;
                        // Nav children raise their own error at once, using navRoot's resources.
                        // Only the nav layout and toolbar are kept; the other three are checked
                        // for presence only.
                        if ((AppBarLayout) ViewFinder.find(R.id.mainNavAppbarLayout, navRoot) == null) {
                            ErrorRaiser.raise("Missing required view with ID: ".concat(navRoot.getResources().getResourceName(navMissingId)));
                            return null;
                        }
                        navMissingId = R.id.mainNavBottomView;
                        if ((BottomNavigationView) ViewFinder.find(R.id.mainNavBottomView, navRoot) == null) {
                            ErrorRaiser.raise("Missing required view with ID: ".concat(navRoot.getResources().getResourceName(navMissingId)));
                            return null;
                        }
                        navMissingId = R.id.mainNavHostFragment;
                        if ((FragmentContainerView) ViewFinder.find(R.id.mainNavHostFragment, navRoot) == null) {
                            ErrorRaiser.raise("Missing required view with ID: ".concat(navRoot.getResources().getResourceName(navMissingId)));
                            return null;
                        }
                        navMissingId = R.id.mainNavToolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.find(R.id.mainNavToolbar, navRoot);
                        if (toolbar == null) {
                            ErrorRaiser.raise("Missing required view with ID: ".concat(navRoot.getResources().getResourceName(navMissingId)));
                            return null;
                        }
                        ActionModeCallback navBinding = new ActionModeCallback(12, navLayout, toolbar);
                        missingId = R.id.mainVersionView;
                        TextView versionView = (TextView) ViewFinder.find(R.id.mainVersionView, root);
                        if (versionView != null) {
                            // The root is passed twice, so declaredDependencies and reportStore
                            // both hold the DrawerLayout; holder ends up with the version
                            // TextView.
                            return new DiagnosticsHub(drawerLayout, drawerLayout, loadingLayout, loadingView, drawerView, navBinding, versionView);
                        }
                    }
                }
            }
        }
        ErrorRaiser.raise("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        return null;
    }

    // Decodes one field of run-length coded pixel data and paints it line by line.
    public static void drawRowRuns(byte[] data, int[] clut, int depth, int startX, int y, Paint paint, Canvas canvas) {
        // x restarts at startX for each line while y moves down two rows. The top and bottom
        // fields are drawn interleaved: the caller passes y for the top field and y + 1 for the
        // bottom one.
        BitReader reader = new BitReader(data, (byte) 0, data.length, 2);
        int x = startX;
        // The three entry maps start unset. They are filled only by map-table data types met
        // earlier in this same data, and until then the defaults apply; nothing carries over
        // between calls.
        byte[] map2To8 = null;
        byte[] map4To8 = null;
        byte[] map2To4 = null;
        while (reader.bitsLeft() != 0) {
            int dataType = reader.readBits(8);
            // Data type 240 ends a line and falls through to the line step below; every other type
            // is handled in the switch and continues the loop.
            if (dataType != 240) {
                switch (dataType) {
                    // 2-bit pixel codes. A non-zero code is one pixel. After 00, a 1 bit gives 3
                    // to 10 pixels (3 bits + 3) of a 2-bit colour, and 01 gives one pixel of
                    // colour 0. 00 reads 2 more bits: 00 ends the string, 01 is two pixels of
                    // colour 0, 10 gives 12 to 27 pixels (4 bits + 12) and 11 gives 29 to 284 (8
                    // bits + 29). Example: 00 1 010 11 paints five pixels of colour 3.
                    case 16: {
                        byte[] map;
                        // Depth 3 means 8-bit colour tables and depth 2 means 4-bit ones, so a
                        // 2-bit code is mapped first; at depth 1 the code indexes the 2-bit table
                        // directly.
                        if (depth == 3) {
                            map = map2To8 == null ? DEFAULT_CLUT_4_ALT : map2To8;
                        } else if (depth == 2) {
                            map = map2To4 == null ? DEFAULT_CLUT_4 : map2To4;
                        } else {
                            map = null;
                        }
                        boolean endOfString = false;
                        do {
                            int color = reader.readBits(2);
                            int runLength;
                            if (color != 0) {
                                runLength = 1;
                            } else if (reader.readBit()) {
                                runLength = reader.readBits(3) + 3;
                                color = reader.readBits(2);
                            } else if (!reader.readBit()) {
                                int code = reader.readBits(2);
                                if (code != 0) {
                                    if (code == 1) {
                                        runLength = 2;
                                        color = 0;
                                    } else if (code == 2) {
                                        runLength = reader.readBits(4) + 12;
                                        color = reader.readBits(2);
                                    } else if (code == 3) {
                                        runLength = reader.readBits(8) + 29;
                                        color = reader.readBits(2);
                                    } else {
                                        color = 0;
                                        runLength = 0;
                                    }
                                } else {
                                    endOfString = true;
                                    color = 0;
                                    runLength = 0;
                                }
                            } else {
                                runLength = 1;
                                color = 0;
                            }
                            // A null paint marks an object that keeps the existing colours: its
                            // runs are not drawn, but x still advances so later runs land in
                            // place. Mapped codes are masked so a byte such as -120 indexes entry
                            // 136.
                            if (runLength != 0 && paint != null) {
                                if (map != null) {
                                    color = map[color] & 0xFF;
                                }
                                paint.setColor(clut[color]);
                                canvas.drawRect(x, y, x + runLength, y + 1, paint);
                            }
                            x += runLength;
                        } while (!endOfString);
                        // Code strings can end at any bit, while the next data type starts on a
                        // byte boundary.
                        reader.byteAlign();
                        continue;
                    }
                    // 4-bit pixel codes. A non-zero nibble is one pixel. After 0000, a 0 bit reads
                    // 3 bits: 0 ends the string, otherwise 3 to 9 pixels of colour 0. 1 then 0
                    // gives 4 to 7 pixels (2 bits + 4) of a 4-bit colour. 1 then 1 reads a 2-bit
                    // code: 00 one pixel of 0, 01 two pixels of 0, 10 gives 9 to 24 pixels (4 bits
                    // + 9) and 11 gives 25 to 280 (8 bits + 25). Example: 0000 1 0 11 0101 paints
                    // seven pixels of colour 5.
                    case 17: {
                        byte[] map;
                        // Only depth 3 needs a 4-to-8 map; at depth 2 the code is already a 4-bit
                        // table index.
                        if (depth == 3) {
                            map = map4To8 == null ? DEFAULT_CLUT_8 : map4To8;
                        } else {
                            map = null;
                        }
                        boolean endOfString = false;
                        do {
                            int color = reader.readBits(4);
                            int runLength;
                            if (color != 0) {
                                runLength = 1;
                            } else if (reader.readBit()) {
                                if (!reader.readBit()) {
                                    runLength = reader.readBits(2) + 4;
                                    color = reader.readBits(4);
                                } else {
                                    int code = reader.readBits(2);
                                    if (code == 0) {
                                        runLength = 1;
                                        color = 0;
                                    } else if (code == 1) {
                                        color = 0;
                                        runLength = 2;
                                    } else if (code != 2) {
                                        if (code != 3) {
                                            color = 0;
                                            runLength = 0;
                                        } else {
                                            runLength = reader.readBits(8) + 25;
                                            color = reader.readBits(4);
                                        }
                                    } else {
                                        runLength = reader.readBits(4) + 9;
                                        color = reader.readBits(4);
                                    }
                                }
                            } else {
                                runLength = reader.readBits(3);
                                if (runLength != 0) {
                                    runLength += 2;
                                    color = 0;
                                } else {
                                    endOfString = true;
                                    color = 0;
                                    runLength = 0;
                                }
                            }
                            if (runLength != 0 && paint != null) {
                                if (map != null) {
                                    color = map[color] & 0xFF;
                                }
                                paint.setColor(clut[color]);
                                canvas.drawRect(x, y, x + runLength, y + 1, paint);
                            }
                            x += runLength;
                        } while (!endOfString);
                        reader.byteAlign();
                        continue;
                    }
                    // 8-bit pixel codes, indexing the table directly. A non-zero byte is one
                    // pixel. After a zero byte, a 0 bit reads 7 bits that give a run of colour 0,
                    // or end the string when zero. A 1 bit reads a 7-bit length and then an 8-bit
                    // colour. Every code is 8, 16 or 24 bits long, so no byte alignment is needed
                    // afterwards.
                    case 18: {
                        boolean endOfString = false;
                        do {
                            int color = reader.readBits(8);
                            int runLength;
                            if (color != 0) {
                                runLength = 1;
                            } else if (!reader.readBit()) {
                                runLength = reader.readBits(7);
                                if (runLength != 0) {
                                    color = 0;
                                } else {
                                    endOfString = true;
                                    color = 0;
                                    runLength = 0;
                                }
                            } else {
                                runLength = reader.readBits(7);
                                color = reader.readBits(8);
                            }
                            if (runLength != 0 && paint != null) {
                                paint.setColor(clut[color]);
                                canvas.drawRect(x, y, x + runLength, y + 1, paint);
                            }
                            x += runLength;
                        } while (!endOfString);
                        continue;
                    }
                    // Map tables: 32 loads four 4-bit entries for 2-to-4 mapping, 33 loads four
                    // 8-bit entries for 2-to-8, and 34 loads sixteen 8-bit entries for 4-to-8.
                    // Each replaces the default for the rest of this data.
                    case 32:
                        map2To4 = readBytes(4, 4, reader);
                        continue;
                    case 33:
                        map2To8 = readBytes(4, 8, reader);
                        continue;
                    case 34:
                        map4To8 = readBytes(16, 8, reader);
                        continue;
                    // An unknown data type consumes only its own type byte.
                    default:
                        continue;
                }
            }
            // End of object line: move to the next line of this field.
            y += 2;
            x = startX;
        }
    }

    // Reads a colour lookup table definition; entries are given in Y/Cr/Cb/T and stored as ARGB.
    public static ClutDefinition readClut(BitReader reader, int length) {
        // The id byte is kept and the following byte skipped. remaining counts the body bytes
        // given by length after these two.
        int clutId = reader.readBits(8);
        reader.skipBits(8);
        int remaining = length - 2;
        // Tables start from defaults, so entries the segment does not define keep them, and each
        // call builds fresh arrays. The 2-bit defaults are transparent, 0xFFFFFFFF, 0xFF000000 and
        // 0xFF7F7F7F.
        int[] clut2 = {0, -1, -16777216, -8421505};
        int[] clut4 = buildPalette16();
        int[] clut8 = buildPalette256();
        while (remaining > 0) {
            int entryId = reader.readBits(8);
            int flags = reader.readBits(8);
            // Flag bit 7 picks the 2-bit table and bit 6 the 4-bit one, checked in that order;
            // otherwise the entry goes to the 8-bit table.
            int[] target = (flags & 0x80) != 0 ? clut2 : (flags & 0x40) != 0 ? clut4 : clut8;
            int luma;
            int cr;
            int cb;
            int transparency;
            // Flag bit 0 means four full bytes, six bytes per entry with id and flags. Otherwise
            // 6, 4, 4 and 2 bits are packed into two bytes and shifted up to 8 bits, so a luma of
            // 63 becomes 252 and a transparency of 3 becomes 192.
            if ((flags & 1) != 0) {
                luma = reader.readBits(8);
                cr = reader.readBits(8);
                cb = reader.readBits(8);
                transparency = reader.readBits(8);
                remaining -= 6;
            } else {
                luma = reader.readBits(6) << 2;
                cr = reader.readBits(4) << 4;
                cb = reader.readBits(4) << 4;
                transparency = reader.readBits(2) << 6;
                remaining -= 4;
            }
            // Luma 0 marks a fully transparent entry; transparency 255 turns into alpha 0 below.
            if (luma == 0) {
                cr = 0;
                cb = 0;
                transparency = 255;
            }
            // Converts luma and the two colour differences, each centred on 128, to RGB with the
            // standard-definition coefficients, clamping each channel to 0 to 255. Example: Y 128
            // with Cr and Cb at 128 gives red, green and blue of 128.
            double y = luma;
            cr -= 128;
            double crValue = cr;
            cb -= 128;
            double cbValue = cb;
            int green = (int) (y - 0.34414 * cbValue - crValue * 0.71414);
            int blue = (int) (cbValue * 1.772 + y);
            // An id beyond the chosen table is skipped after its bytes were read, so remaining
            // stays in step with the reader.
            if (entryId >= target.length) {
                continue;
            }
            // Alpha is 255 minus transparency, so transparency 0 is opaque.
            target[entryId] = packArgb((byte) (255 - (transparency & 0xff)), Util2.constrainValue((int) (1.402 * crValue + y), 0, 255),
                    Util2.constrainValue(green, 0, 255), Util2.constrainValue(blue, 0, 255));
        }
        return new ClutDefinition(clutId, clut2, clut4, clut8);
    }

    /**
     * Reads an object data segment in this order: a 16-bit id, 4 skipped bits, a 2-bit coding
     * method, the flag that makes drawRowRuns leave colours untouched, and one reserved bit.
     */
    public static ObjectData readPixelData(BitReader reader) {
        int objectId = reader.readBits(16);
        reader.skipBits(4);
        int codingMethod = reader.readBits(2);
        boolean nonModifyingColor = reader.readBit();
        reader.skipBits(1);
        byte[] topField = Util2.EMPTY_BYTE_ARRAY;
        byte[] bottomField;
        // Coding method 1 carries character codes. The count byte times 16 bits is skipped and
        // both fields stay empty, so nothing is drawn for the object.
        if (codingMethod == 1) {
            reader.skipBits(reader.readBits(8) * 16);
            bottomField = topField;
        } else if (codingMethod == 0) {
            int topLength = reader.readBits(16);
            int bottomLength = reader.readBits(16);
            if (topLength > 0) {
                topField = new byte[topLength];
                reader.readByteArray(topLength, topField);
            }
            if (bottomLength > 0) {
                bottomField = new byte[bottomLength];
                reader.readByteArray(bottomLength, bottomField);
            } else {
                bottomField = topField;
            }
        } else {
            bottomField = topField;
        }
        return new ObjectData(objectId, nonModifyingColor, topField, bottomField);
    }

    /**
     * Synchronized on the class, so concurrent callers are serialized between the checks and
     * mkdirs. A plain file in the way is logged at debug level and deleted. If mkdirs then fails,
     * the error is only logged and the method returns normally, so callers cannot assume the
     * directory exists.
     */
    public static synchronized void ensureDirectory(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                return;
            }
            String message = "Unexpected non-directory file: " + file + "; deleting file and creating new directory.";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            file.delete();
        }
        if (!file.mkdirs()) {
            Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + file, null);
        }
    }

    /**
     * Reads the whole file as UTF-8 and parses it as one JSON object. On a failure, each open
     * layer is closed through closeFinally and the error is rethrown. On success, the reader and
     * then the stream are closed.
     */
    public static JSONObject readJsonFile(File file) throws IOException, JSONException {
        FileInputStream stream = new FileInputStream(file);
        JSONObject object;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8));
            try {
                object = new JSONObject(ReaderUtils.readText(reader));
            } catch (Throwable e) {
                CloseUtils.closeFinally(reader, e);
                throw e;
            }
            reader.close();
        } catch (Throwable e) {
            CloseUtils.closeFinally(stream, e);
            throw e;
        }
        stream.close();
        return object;
    }

    /**
     * Recurses into every entry; listFiles returns null for a plain file, which ends the
     * recursion. Only the top-level delete result is returned. It is false whenever a child could
     * not be removed, because a non-empty directory cannot be deleted.
     */
    public static boolean deleteFileTree(File file) {
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File file2 : fileArray) {
                DiagnosticsHub.deleteFileTree(file2);
            }
        }
        return file.delete();
    }

    /**
     * Null gives the shared immutable empty list. Otherwise it returns a fixed-size list backed by
     * the array, so writes through it change the array, and add or remove throw.
     */
    public static List toListOrEmpty(Object[] objectArray) {
        if (objectArray == null) {
            return Collections.EMPTY_LIST;
        }
        return Arrays.asList(objectArray);
    }

    /**
     * Runs the actions for one event in three steps. First, actions whose required parameter keys
     * are not all present in the registry are dropped. Second, if an action of raw type 21
     * remains, it is taken out and nothing else runs here; the rest travel with the permission
     * callback. Otherwise each action runs by its ordinal, each inside its own try so one failing
     * handler does not stop the others.
     */
    public static final void dispatchActions(TrackingEvent event, DiagnosticsHub cp, List list, Object... args) {
        Logger6 eventLogger = (Logger6) cp.dataSource;
        ArrayList available = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            EventAction action = (EventAction) next;
            ParamRegistry registry = (ParamRegistry) cp.reportStore;
            List requiredParamKeys = action.requiredParamKeys;
            boolean missing = false;
            if (!requiredParamKeys.isEmpty()) {
                // Keys are compared as strings, so each one is converted with toString before
                // containsAll.
                ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requiredParamKeys, 10));
                Iterator keyIterator = requiredParamKeys.iterator();
                while (keyIterator.hasNext()) {
                    keys.add(keyIterator.next().toString());
                }
                missing = !((ParamLookup) registry.params).containsAll(keys);
            }
            if (!missing) {
                available.add(next);
            }
        }
        // Copied into a mutable list so the permission action can be removed from it.
        List remaining = CollectionsKt.toMutableList(available);
        Iterator remainingIterator = remaining.iterator();
        Object permissionEntry;
        // Finds the first action whose raw type is 21, leaving permissionEntry null when there is
        // none.
        do {
            if (!remainingIterator.hasNext()) {
                permissionEntry = null;
                break;
            }
            permissionEntry = remainingIterator.next();
        } while (((EventAction) permissionEntry).type != 21);
        if (permissionEntry != null) {
            remaining.remove(permissionEntry);
        }
        EventAction permissionAction = (EventAction) permissionEntry;
        if (permissionAction != null) {
            Object first = ArraysKt.firstOrNull(args);
            String firstArg = first != null ? first.toString() : null;
            // The callback holds the remaining actions and a copy of args, so later changes to the
            // caller's array do not reach it.
            PermissionResultCallback callback = new PermissionResultCallback(event, cp, remaining, Arrays.copyOf(args, args.length));
            Object permissionValue = permissionAction.value;
            String url = permissionValue != null ? permissionValue.toString() : null;
            // A blank or missing URL is logged, and the callback runs at once with null instead of
            // a permission request.
            if (url != null && !StringsKt.isBlank(url)) {
                eventLogger.logAction(event, 21, "%s", url);
                ((ActionHandler) eventLogger.handler).requestPermission((String) eventLogger.sourceId, event, firstArg, remaining, url, callback);
                return;
            }
            Logger6.logMissing(event, 21, "request permission url");
            callback.invoke(null);
            return;
        }
        for (EventAction action : (List<EventAction>) remaining) {
            int type = action.type;
            String target = action.target;
            Object value = action.value;
            String sourceId = (String) eventLogger.sourceId;
            ActionHandler handler = (ActionHandler) eventLogger.handler;
            try {
                int index = Ordinals.indexOf(type);
                // Long.MIN_VALUE stands for unset. Cases 10 and 11 reject negative times, so a
                // value that cannot be parsed fails their check.
                long scheduled = Long.MIN_VALUE;
                switch (index) {
                    case 0: {
                        String url = value != null ? value.toString() : null;
                        if (url != null && !StringsKt.isBlank(url)) {
                            eventLogger.logAction(event, type, "%s", url);
                            handler.trackUrl(url);
                            break;
                        }
                        Logger6.logMissing(event, type, "track url");
                        break;
                    }
                    case 1: {
                        String url = value != null ? value.toString() : null;
                        // An empty or missing value falls back to the first argument, here and in
                        // case 2.
                        if ((url == null || url.length() == 0) && args.length != 0) {
                            Object first = args[0];
                            url = first != null ? first.toString() : null;
                        }
                        if (url != null && !StringsKt.isBlank(url)) {
                            eventLogger.logAction(event, type, "%s", url);
                            handler.openUrl(sourceId, url);
                            break;
                        }
                        Logger6.logMissing(event, type, "open url");
                        break;
                    }
                    case 2: {
                        String url = value != null ? value.toString() : null;
                        if ((url == null || url.length() == 0) && args.length != 0) {
                            Object first = args[0];
                            url = first != null ? first.toString() : null;
                        }
                        if (url != null && !StringsKt.isBlank(url)) {
                            eventLogger.logAction(event, type, "%s", url);
                            handler.notifyOpenUrl(sourceId, url);
                            break;
                        }
                        Logger6.logMissing(event, type, "notify open url");
                        break;
                    }
                    case 3:
                        eventLogger.logAction(event, type, null);
                        handler.closeAd();
                        break;
                    case 4:
                        eventLogger.logAction(event, type, null);
                        handler.skipAd();
                        break;
                    case 5: {
                        eventLogger.logAction(event, type, "target - %s", target);
                        Object first = ArraysKt.firstOrNull(args);
                        handler.showTarget(first != null ? ValueParsers.asTargetValue(first) : null, target);
                        break;
                    }
                    case 6: {
                        eventLogger.logAction(event, type, "target - %s", target);
                        Object first = ArraysKt.firstOrNull(args);
                        handler.hideTarget(first != null ? ValueParsers.asTargetValue(first) : null, target);
                        break;
                    }
                    case 7:
                        eventLogger.logAction(event, type, "target - %s", target);
                        handler.clickTarget(target);
                        break;
                    case 8: {
                        eventLogger.logAction(event, type, "target - %s", target);
                        Object first = ArraysKt.firstOrNull(args);
                        handler.enableTarget(first != null ? ValueParsers.asTargetValue(first) : null, target);
                        break;
                    }
                    case 9: {
                        eventLogger.logAction(event, type, "target - %s", target);
                        Object first = ArraysKt.firstOrNull(args);
                        handler.disableTarget(first != null ? ValueParsers.asTargetValue(first) : null, target);
                        break;
                    }
                    case 10: {
                        // Needs the maximum in args[0] and the current time in args[1]. The
                        // percent is current times 100 over maximum, so 5000 of 20000 gives 25.0.
                        // A maximum below 1 or a negative current time is logged as missing.
                        if (args.length < 2) {
                            Logger6.logMissing(event, type, "progress parameters");
                            break;
                        }
                        Long maxValue = ValueParsers.toLong(args[0]);
                        long maxProgress = maxValue != null ? maxValue : Long.MIN_VALUE;
                        Long currentValue = ValueParsers.toLong(args[1]);
                        if (currentValue != null) {
                            scheduled = currentValue;
                        }
                        if (maxProgress >= 1L && scheduled >= 0L) {
                            ((ActionHandler) eventLogger.handler).updateProgress(target, maxProgress, scheduled, scheduled * 100.0F / maxProgress);
                            break;
                        }
                        Logger6.logMissing(event, type, "maxProgressMs, currentProgressMs");
                        break;
                    }
                    case 11:
                        // The time comes only from the action value; a missing or unparseable
                        // value leaves the sentinel and is logged.
                        if (value != null) {
                            Long timeValue = ValueParsers.toLong(value);
                            if (timeValue != null) {
                                scheduled = timeValue;
                            }
                        }
                        if (scheduled < 0L) {
                            Logger6.logMissing(event, type, "schedule time");
                            break;
                        }
                        eventLogger.logAction(event, type, "target - %s, timeMs - %s", target, scheduled);
                        handler.scheduleTarget(target, scheduled);
                        break;
                    // A null value does nothing and logs nothing.
                    case 12:
                        if (value != null) {
                            String text = value.toString();
                            if (text == null) {
                                break;
                            }
                            eventLogger.logAction(event, type, "target - %s, value - %s", target, text);
                            handler.setTargetValue(target, text);
                        }
                        break;
                    case 13: {
                        // Visibility comes from the value, or else from the first argument. A
                        // String goes through Boolean.parseBoolean, so any text other than true,
                        // in any case, gives false rather than missing.
                        Boolean visible = null;
                        if (value instanceof Boolean) {
                            visible = (Boolean) value;
                        } else if (value instanceof String) {
                            visible = Boolean.parseBoolean((String) value);
                        }
                        if (visible == null && args.length != 0) {
                            Object first = args[0];
                            if (first instanceof Boolean) {
                                visible = (Boolean) first;
                            } else if (first instanceof String) {
                                visible = Boolean.parseBoolean((String) first);
                            }
                        }
                        if (visible == null) {
                            Logger6.logMissing(event, type, "visibility value");
                            break;
                        }
                        eventLogger.logAction(event, type, "target - %s, lockVisibility - %s", target, visible);
                        handler.setLockVisibility(target, visible.booleanValue());
                        break;
                    }
                    case 14:
                        eventLogger.logAction(event, type, "target - %s", target);
                        handler.resetTarget(target);
                        break;
                    case 15:
                        eventLogger.logAction(event, type, "target - %s", target);
                        // Wraps the value text in a new AdRequest2 for the target.
                        handler.loadTarget(target, new AdRequest2(value != null ? value.toString() : null, null, null, 1));
                        break;
                    case 16: {
                        String text = value != null ? value.toString() : null;
                        if (text != null && !StringsKt.isBlank(text)) {
                            // Text that ValueParsing cannot parse is logged as missing, the same
                            // as blank text.
                            ParsedValue parsed = ValueParsing.parse(text);
                            if (parsed == null) {
                                Logger6.logMissing(event, type, "value");
                                break;
                            }
                            eventLogger.logAction(event, type, "%s", text);
                            handler.applyValue(parsed);
                            break;
                        }
                        Logger6.logMissing(event, type, "value");
                        break;
                    }
                    case 17: {
                        String text = value != null ? value.toString() : null;
                        if (text != null && !StringsKt.isBlank(text)) {
                            eventLogger.logAction(event, type, "%s", text);
                            handler.setStateGroups(text);
                            break;
                        }
                        Logger6.logMissing(event, type, "state groups value");
                        break;
                    }
                    case 18:
                        eventLogger.logAction(event, type, null);
                        handler.pauseAd();
                        break;
                    case 19:
                        eventLogger.logAction(event, type, null);
                        handler.resumeAd();
                        break;
                    case 20:
                        // Only logs a warning, and only while DebugLog is enabled.
                        if (!DebugLog.enabled) {
                            break;
                        }
                        DebugLog.log("Event",
                                "RequestPermission task must not be executed with other tasks! Check integration!",
                                true);
                        break;
                    case 21: {
                        Object first = ArraysKt.firstOrNull(args);
                        // The first argument is passed only when it is an AdComponent; otherwise
                        // null is passed.
                        AdComponent component = first instanceof AdComponent ? (AdComponent) first : null;
                        eventLogger.logAction(event, type, "component name - %s", component);
                        handler.openComponent(component);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Throwable throwable) {
                // Catches Throwable per action, so the loop goes on with the next action.
                DebugLog.logError(throwable);
            }
        }
    }

    /**
     * Writes each non-null part of the snapshot on its own. An IOException is logged and the next
     * part is still written. A JSONException is not caught; it ends the call and skips the parts
     * after it.
     */
    public static final void writeSessionData(DiagnosticsHub cp, DiagnosticsSnapshot snapshot, File file) throws JSONException {
        Logger2 d2 = (Logger2) cp.logger;
        Map tags = snapshot.tags;
        if (tags != null) {
            try {
                cp.writeTags(tags, file);
            } catch (IOException iOException) {
                d2.error("DiagnosticsStorage: Failed to write tags: " + iOException.getMessage());
            }
        }
        Map counters = snapshot.counters;
        if (counters != null) {
            try {
                cp.writeCounters(counters, file);
            } catch (IOException iOException) {
                d2.error("DiagnosticsStorage: Failed to write counters: " + iOException.getMessage());
            }
        }
        Map histograms = snapshot.histograms;
        if (histograms != null) {
            try {
                cp.writeHistograms(histograms, file);
            } catch (IOException iOException) {
                d2.error("DiagnosticsStorage: Failed to write histograms: " + iOException.getMessage());
            }
        }
        List events = snapshot.events;
        if (events != null) {
            try {
                cp.writeEvents(file, events);
            } catch (IOException iOException) {
                d2.error("DiagnosticsStorage: Failed to write events: " + iOException.getMessage());
            }
        }
    }

    /**
     * Builds the directory from the root File in reportStore, a fixed folder, the String in state
     * and the String in declaredDependencies. It deletes the counter and histogram files with
     * their temporaries, the current events.log, and every rotated log named events-*.log.
     */
    public static final void clearDiagnosticFiles(DiagnosticsHub cp) {
        File dir = new File(new File(new File((File) cp.reportStore, "com.amplitude.diagnostics"), (String) cp.state),
                (String) cp.declaredDependencies);
        if (dir.exists()) {
            new File(dir, "counters.json").delete();
            new File(dir, "counters.json.tmp").delete();
            new File(dir, "histograms.json").delete();
            new File(dir, "histograms.json.tmp").delete();
            new File(dir, "events.log").delete();
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    if (StringsKt.startsWith(name, "events-", false) && StringsKt.endsWith(name, ".log", false)) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Saves a frame of a local video as a JPEG and hands its URI to the media state. It runs only
     * when the URI points to an existing file and the video has no remote URL. The duration
     * metadata (key 9) is passed as the frame time, with option 2, the closest sync frame. When no
     * frame or file results, setVideoThumbnail still receives null.
     */
    public static final void cacheVideoThumbnail(DiagnosticsHub cp, Context context, Uri uri) {
        ImageData video = ((DeviceEvent) cp.dataSource).video;
        Uri thumbnailUri = null;
        String remoteUrl = video != null ? video.getRemoteUrl() : null;
        if (uri != null) {
            String path = uri.getPath();
            if (path != null && (remoteUrl == null || remoteUrl.length() == 0) && new File(path).exists()) {
                Handler mainHandler = ThreadPoster.mainHandler;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                retriever.setDataSource(context, uri);
                String duration = retriever.extractMetadata(9);
                File file = null;
                if (duration != null) {
                    Bitmap frameAtTime = retriever.getFrameAtTime(Long.parseLong(duration), 2);
                    if (frameAtTime != null) {
                        FileOutputStream stream = null;
                        try {
                            File thumbDir = new File(context.getCacheDir(), "native_video_thumb");
                            // If the cache folder cannot be made, thumbDir becomes null and the
                            // file is built from the bare hashed name.
                            if (!thumbDir.exists() && !thumbDir.mkdirs()) {
                                thumbDir = null;
                            }
                            File thumbFile = new File(thumbDir, ThreadPoster.hashName(uri.toString()));
                            stream = new FileOutputStream(thumbFile);
                            frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            file = thumbFile;
                        } catch (Exception exception) {
                            ErrorLogger.log(exception);
                        } finally {
                            // The stream is flushed and closed quietly even after a failed write;
                            // file then stays null, so no URI is set.
                            ThreadPoster.flushQuietly(stream);
                            ThreadPoster.closeQuietly(stream);
                        }
                    }
                }
                NativeMediaState media = (NativeMediaState) cp.assets;
                if (file != null) {
                    thumbnailUri = Uri.fromFile(file);
                }
                media.setVideoThumbnail(thumbnailUri);
                } finally {
                    // The retriever is released even when setDataSource throws; that exception
                    // still propagates after the release.
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Copies the event and adds the log text, the custom keys and the internal keys. Custom keys
     * are snapshotted under the KeysMap lock, and event keys are merged on top. Each event key and
     * value is cut to 1024 characters by sanitize.
     */
    public static CrashEvent enrichEvent(CrashEvent event, ActionModeCallback logHolder, DiagnosticsHub cp, Map eventKeys) {
        CrashEventBuilder builder = event.toBuilder();
        String log = ((EventSink4) logHolder.payload).getSessionId();
        if (log != null) {
            builder.log = new EventLog(log);
        } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "No log data to include with this event.", null);
        }
        KeysMapHolder customKeys = (KeysMapHolder) cp.dataSource;
        Map keys;
        if (eventKeys.isEmpty()) {
            KeysMap current = (KeysMap) ((AtomicMarkableReference) customKeys.reference).getReference();
            synchronized (current) {
                keys = Collections.unmodifiableMap(new HashMap<>(current.entries));
            }
        } else {
            KeysMap current = (KeysMap) ((AtomicMarkableReference) customKeys.reference).getReference();
            Map existing;
            synchronized (current) {
                existing = Collections.unmodifiableMap(new HashMap<>(current.entries));
            }
            HashMap merged = new HashMap<>(existing);
            int ignored = 0;
            for (Map.Entry entry : (Set<Map.Entry>) eventKeys.entrySet()) {
                String key = KeysMap.sanitize(1024, (String) entry.getKey());
                // Caps the merged map at 64 entries. New keys past the cap are counted and
                // dropped, while keys already present are still overwritten. Example: with 64
                // stored keys, an event that adds one new key and one existing key updates the
                // existing one and ignores one.
                if (merged.size() >= 64 && !merged.containsKey(key)) {
                    ignored++;
                    continue;
                }
                merged.put(key, KeysMap.sanitize(1024, (String) entry.getValue()));
            }
            if (ignored > 0) {
                Log.w("FirebaseCrashlytics",
                        "Ignored " + ignored + " keys when adding event specific keys. Maximum allowable: 1024", null);
            }
            keys = Collections.unmodifiableMap(merged);
        }
        List customAttributes = toSortedPairs(keys);
        KeysMap internal = (KeysMap) ((AtomicMarkableReference) ((KeysMapHolder) cp.assets).reference).getReference();
        Map internalKeys;
        synchronized (internal) {
            internalKeys = Collections.unmodifiableMap(new HashMap<>(internal.entries));
        }
        List internalAttributes = toSortedPairs(internalKeys);
        // App data is rebuilt only when there is at least one attribute, and all its other fields
        // are kept.
        if (!customAttributes.isEmpty() || !internalAttributes.isEmpty()) {
            ApplicationData app = (ApplicationData) event.app;
            builder.app = new ApplicationData(app.execution, customAttributes, internalAttributes, app.background,
                    app.currentProcess, app.appProcesses, app.uiOrientation);
        }
        return builder.build();
    }

    /**
     * Converts each stored rollout assignment to report form. A null variant, rollout or parameter
     * key is reported through ErrorRaiser, and null is returned if that call comes back. With no
     * assignments, the event is returned unchanged; otherwise a copy carrying the rollouts list is
     * built.
     */
    public static ReportEvent attachRolloutAssignments(CrashEvent event, DiagnosticsHub cp) {
        List assignments = ((RolloutAssignmentsStore) cp.state).getAssignments();
        ArrayList converted = new ArrayList<>();
        for (int i = 0; i < assignments.size(); i++) {
            RolloutAssignment assignment = (RolloutAssignment) assignments.get(i);
            RolloutAssignmentBuilder builder = new RolloutAssignmentBuilder();
            RolloutAssignmentImpl impl = (RolloutAssignmentImpl) assignment;
            String variantId = impl.variantId;
            if (variantId == null) {
                ErrorRaiser.raise("Null variantId");
                return null;
            }
            String rolloutId = impl.rolloutId;
            if (rolloutId == null) {
                ErrorRaiser.raise("Null rolloutId");
                return null;
            }
            builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
            String parameterKey = impl.parameterKey;
            if (parameterKey == null) {
                ErrorRaiser.raise("Null parameterKey");
                return null;
            }
            builder.parameterKey = parameterKey;
            builder.parameterValue = impl.parameterValue;
            builder.templateVersion = impl.templateVersion;
            builder.setFlags |= 1;
            converted.add(builder.build());
        }
        if (converted.isEmpty()) {
            return event;
        }
        CrashEventBuilder eventBuilder = event.toBuilder();
        eventBuilder.rollouts = new RolloutsList(converted);
        return eventBuilder.build();
    }

    /**
     * Reads length entries of bitsPerEntry bits each and casts each one to byte; readBytes(4, 4,
     * r) gives four values from 0 to 15.
     */
    public static byte[] readBytes(int length, int bitsPerEntry, BitReader reader) {
        byte[] byArray = new byte[length];
        for (int n = 0; n < length; n++) {
            byArray[n] = (byte) reader.readBits(bitsPerEntry);
        }
        return byArray;
    }

    /**
     * Collects all bytes first and decodes UTF-8 once at the end, so a multi-byte character split
     * across two 8 KiB reads still decodes correctly. Closing the buffered stream also closes
     * inputStream.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        String result;
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            result = byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
        }
        return result;
    }

    /**
     * Wires the capture helper, the persistence, and a sender whose queue posts JSON reports
     * through the transport. It then passes them to the seven-argument constructor in the order
     * its fields expect. TransportHost.initialize must run before getInstance is used.
     */
    public static DiagnosticsHub createFromComponents(Context context, NotificationPlayGate nb2, DiagnosticsHub cp, AdjustAiAutoToolBinding fa2,
            ActionModeCallback actionModeCallback, DiagnosticsHub cp2, StackTrimmer trimmer, ConfigFetcher mo2, StackTrimmer counter,
            SessionTracker sessions, AdRequest2 wa2) {
        CrashDataCapture capture = new CrashDataCapture(context, nb2, fa2, trimmer, mo2);
        ReportPersistence persistence = new ReportPersistence(cp, mo2, sessions);
        ReportSerializer serializer = ReportSender.SERIALIZER;
        TransportHost.initialize(context);
        TransportMaker maker = TransportHost.getInstance().newFactory(new TransportDestination(ReportSender.DESTINATION_URL, ReportSender.DESTINATION_KEY));
        PayloadEncoding encoding = new PayloadEncoding("json");
        ReportTransform transform = ReportSender.TRANSFORM;
        ReportTransport transport = maker.getTransport("FIREBASE_CRASHLYTICS_REPORT", encoding, transform);
        ReportQueue queue = new ReportQueue(transport, mo2.getSettings(), counter);
        ReportSender sender = new ReportSender(queue, transform);
        return new DiagnosticsHub(capture, persistence, sender, actionModeCallback, cp2, nb2, wa2);
    }

    /**
     * Fires the expand event with no arguments; like the other notify methods it returns at once,
     * and the work runs in a coroutine.
     */
    public void onExpand() {
        Object[] objectArray = new Object[0];
        this.sendEvent(TrackingEvent.OnExpand, objectArray);
    }

    /**
     * Resolves through getDeferredForKey, so the logger set decides.
     */
    public DeferredValue getDeferred(Class clazz) {
        return this.getDeferredForKey(ComponentKey.of(clazz));
    }

    /**
     * Creates the subdirectory under the root in dataSource, ignoring whether mkdirs succeeds, and
     * returns the path without creating the file.
     */
    public File getFileInDir(String dirName, String fileName) {
        File root = (File) this.dataSource;
        File dir = new File(root, dirName);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * Checks each asset type the requirements ask for. An icon needs a local URI or an image, an
     * image needs a URI or a drawable, and a video needs the loaded flag in dataSource. Types that
     * are not required pass, and any exception is logged and counts as invalid.
     */
    public boolean hasValidAssets() {
        NativeMediaState media = (NativeMediaState) this.assets;
        AssetRequirements requirements = (AssetRequirements) this.reportStore;
        try {
            if (requirements.requires(MediaAssetType.Icon)) {
                ImageDataImpl icon = media.icon;
                if ((icon != null ? icon.getLocalUri() : null) == null) {
                    ImageDataImpl iconData = media.icon;
                    if ((iconData != null ? iconData.getImage() : null) == null) {
                        return false;
                    }
                }
            }
            return (!requirements.requires(MediaAssetType.Image) || media.getImageUri() != null || media.getImageDrawable() != null)
                    && (requirements.requires(MediaAssetType.Video) ? ((DeviceEvent) this.dataSource).videoLoaded : true);
        } catch (Exception exception) {
            ErrorLogger.log(exception);
            return false;
        }
    }

    /**
     * Reads back what writeSessionData stored. Each JSON file is read on its own: a missing file
     * gives an empty map, and a read or parse error is logged and also gives an empty map, so one
     * bad entry empties that whole part. Returns null when counters, histograms and events are all
     * empty, even if tags exist.
     */
    public DiagnosticsSnapshot loadSessionData(File dir) {
        Logger2 log = (Logger2) this.logger;
        File tagsFile = new File(dir, "tags.json");
        Map tags;
        if (!tagsFile.exists()) {
            tags = MapsKt.emptyMap();
        } else {
            try {
                JSONObject object = readJsonFile(tagsFile);
                Map builder = MapsKt.createMapBuilder();
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String string = object.getString(key);
                    builder.put(key, string);
                }
                tags = MapsKt.build(builder);
            } catch (Exception exception) {
                log.error("DiagnosticsStorage: Failed to load tags: " + exception.getMessage());
                tags = MapsKt.emptyMap();
            }
        }
        File countersFile = new File(dir, "counters.json");
        Map counters;
        if (!countersFile.exists()) {
            counters = MapsKt.emptyMap();
        } else {
            try {
                JSONObject object = readJsonFile(countersFile);
                Map builder = MapsKt.createMapBuilder();
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    builder.put(key, object.getLong(key));
                }
                counters = MapsKt.build(builder);
            } catch (Exception exception) {
                log.error("DiagnosticsStorage: Failed to load counters: " + exception.getMessage());
                counters = MapsKt.emptyMap();
            }
        }
        File histogramsFile = new File(dir, "histograms.json");
        Map histograms;
        if (!histogramsFile.exists()) {
            histograms = MapsKt.emptyMap();
        } else {
            try {
                JSONObject object = readJsonFile(histogramsFile);
                Map builder = MapsKt.createMapBuilder();
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject jsonObject = object.getJSONObject(key);
                    builder.put(key,
                            new HistogramSnapshot(jsonObject.getLong("count"), jsonObject.getDouble("min"),
                            jsonObject.getDouble("max"), jsonObject.getDouble("sum")));
                }
                histograms = MapsKt.build(builder);
            } catch (Exception exception) {
                log.error("DiagnosticsStorage: Failed to load histograms: " + exception.getMessage());
                histograms = MapsKt.emptyMap();
            }
        }
        List events;
        if (dir.exists() && dir.isDirectory()) {
            // Log files are the ones EventLogFilter accepts, ordered by FileOrdering(19), and read
            // as one JSON object per non-blank line.
            File[] files = dir.listFiles(new EventLogFilter());
            List logFiles = files != null ? ArraysKt.sortedWith(files, new FileOrdering(19)) : null;
            if (logFiles == null) {
                logFiles = CollectionsKt.emptyList();
            }
            if (logFiles.isEmpty()) {
                events = CollectionsKt.emptyList();
            } else {
                ArrayList allEvents = new ArrayList<>();
                for (File logFile : (List<File>) logFiles) {
                    List fileEvents;
                    if (!logFile.exists()) {
                        fileEvents = CollectionsKt.emptyList();
                    } else {
                        try {
                            ArrayList parsed = new ArrayList<>();
                            FileInputStream stream = new FileInputStream(logFile);
                            try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8));
                                try {
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        if (StringsKt.isBlank(line)) {
                                            continue;
                                        }
                                        DiagnosticsEvent diagnosticsEvent = null;
                                        // A line that fails to parse is skipped with a log entry,
                                        // and the other lines of the file are kept.
                                        try {
                                            diagnosticsEvent = DisplayInfo.parseEvent(new JSONObject(line));
                                        } catch (Exception ignored) {
                                        }
                                        if (diagnosticsEvent != null) {
                                            parsed.add(diagnosticsEvent);
                                        } else {
                                            log.error("DiagnosticsStorage: Skipping invalid event payload");
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    CloseUtils.closeFinally(reader, throwable);
                                    throw throwable;
                                }
                                reader.close();
                            } catch (Throwable throwable) {
                                CloseUtils.closeFinally(stream, throwable);
                                throw throwable;
                            }
                            stream.close();
                            fileEvents = parsed;
                        } catch (Exception exception) {
                            // A read error drops every event of this file, including lines parsed
                            // before the error, but later files are still read.
                            log.error("DiagnosticsStorage: Failed to load events: " + exception.getMessage());
                            fileEvents = CollectionsKt.emptyList();
                        }
                    }
                    allEvents.addAll(fileEvents);
                }
                events = allEvents;
            }
        } else {
            events = CollectionsKt.emptyList();
        }
        if (counters.isEmpty() && histograms.isEmpty() && events.isEmpty()) {
            return null;
        }
        return new DiagnosticsSnapshot(tags, counters, histograms, events);
    }

    /**
     * Parses the segments in data from offset for length bytes into the SubtitleState in state,
     * then renders the current page into cues for output. The fill Paint is in reportStore, the
     * Canvas in logger, the object Paint in declaredDependencies and the reused Bitmap in holder.
     * The fallback display definition and colour table are in dataSource and assets. State
     * persists across calls until reset.
     */
    @Override
    public void decodeSubtitleSegment(byte[] data, int offset, int length, ParseOptions options, CueSink output) {
        // The reader stops at offset + length, so it never reads past this packet.
        BitReader reader = new BitReader(data, (byte) 0, offset + length, 2);
        reader.setPosition(offset);
        Paint fillPaint = (Paint) this.reportStore;
        Canvas canvas = (Canvas) this.logger;
        SubtitleState subtitleState = (SubtitleState) this.state;
        // Each segment starts with the sync byte 15 and a 6-byte header. The loop stops at the
        // first other byte, or when fewer than 48 bits remain.
        while (reader.bitsLeft() >= 48 && reader.readBits(8) == 15) {
            int segmentType = reader.readBits(8);
            int pageId = reader.readBits(16);
            int dataLength = reader.readBits(16);
            // The end is fixed before the body is parsed, so the skip at the bottom of the loop
            // lands on the next segment however much a case consumed.
            int segmentEnd = reader.getBytePosition() + dataLength;
            // A length beyond the remaining data drains the reader, which ends the loop.
            if (dataLength * 8 > reader.bitsLeft()) {
                BitmapUtils.warn("DvbParser", "Data field length exceeds limit");
                reader.skipBits(reader.bitsLeft());
                continue;
            }
            switch (segmentType) {
                // Page composition: a skipped byte, then a 4-bit version and a 2-bit page state,
                // then 6 bytes per region. A non-zero state replaces the page and clears regions,
                // colour tables and objects, but keeps the ancillary ones. State 0 replaces the
                // page only when the version differs from the current one, and is ignored when
                // there is no current page.
                case 16:
                    if (pageId == subtitleState.compositionPageId) {
                        PageComposition current = (PageComposition) subtitleState.pageComposition;
                        reader.readBits(8);
                        int version = reader.readBits(4);
                        int pageState = reader.readBits(2);
                        reader.skipBits(2);
                        int remaining = dataLength - 2;
                        SparseArray regions = new SparseArray<>();
                        while (remaining > 0) {
                            int regionId = reader.readBits(8);
                            reader.skipBits(8);
                            int horizontal = reader.readBits(16);
                            int vertical = reader.readBits(16);
                            remaining -= 6;
                            regions.put(regionId, new PageRegion(horizontal, vertical));
                        }
                        PageComposition composition = new PageComposition(version, pageState, regions);
                        if (pageState != 0) {
                            subtitleState.pageComposition = composition;
                            subtitleState.regions.clear();
                            subtitleState.cluts.clear();
                            subtitleState.objects.clear();
                            break;
                        }
                        if (current != null && current.version != version) {
                            subtitleState.pageComposition = composition;
                        }
                    }
                    break;
                // Region composition, used only once a page exists. The fixed header is 10 bytes,
                // and each object takes 6 bytes plus 2 skipped colour bytes for object types 1 and
                // 2.
                case 17: {
                    PageComposition current = (PageComposition) subtitleState.pageComposition;
                    SparseArray regions = subtitleState.regions;
                    if (pageId == subtitleState.compositionPageId && current != null) {
                        int regionId = reader.readBits(8);
                        reader.skipBits(4);
                        boolean fillFlag = reader.readBit();
                        reader.skipBits(3);
                        int width = reader.readBits(16);
                        int height = reader.readBits(16);
                        reader.readBits(3);
                        int depth = reader.readBits(3);
                        reader.skipBits(2);
                        int clutId = reader.readBits(8);
                        int pixelCode8 = reader.readBits(8);
                        int pixelCode4 = reader.readBits(4);
                        int pixelCode2 = reader.readBits(2);
                        reader.skipBits(2);
                        int remaining = dataLength - 10;
                        SparseArray objects = new SparseArray<>();
                        while (remaining > 0) {
                            int objectId = reader.readBits(16);
                            int objectType = reader.readBits(2);
                            reader.readBits(2);
                            int horizontal = reader.readBits(12);
                            reader.skipBits(4);
                            int vertical = reader.readBits(12);
                            remaining -= 6;
                            if (objectType == 1 || objectType == 2) {
                                reader.readBits(8);
                                reader.readBits(8);
                                remaining -= 2;
                            }
                            objects.put(objectId, new RegionObject(horizontal, vertical));
                        }
                        RegionComposition region = new RegionComposition(regionId, fillFlag, width, height, depth, clutId,
                                pixelCode8, pixelCode4, pixelCode2, objects);
                        // In the normal page state, a region update keeps the previous region's
                        // objects; for an id present in both, the previous position overwrites the
                        // new one.
                        if (current.state == 0) {
                            RegionComposition previous = (RegionComposition) regions.get(regionId);
                            if (previous != null) {
                                SparseArray previousObjects = previous.objects;
                                for (int index = 0; index < previousObjects.size(); index++) {
                                    int keyAt = previousObjects.keyAt(index);
                                    RegionObject regionObject = (RegionObject) previousObjects.valueAt(index);
                                    region.objects.put(keyAt, regionObject);
                                }
                            }
                        }
                        regions.put(region.id, region);
                    }
                    break;
                }
                // Colour tables from the composition page and the ancillary page are kept in
                // separate maps, and lookups prefer the composition page.
                case 18:
                    if (pageId == subtitleState.compositionPageId) {
                        ClutDefinition clut = readClut(reader, dataLength);
                        subtitleState.cluts.put(clut.id, clut);
                        break;
                    }
                    if (pageId == subtitleState.ancillaryPageId) {
                        ClutDefinition clut = readClut(reader, dataLength);
                        subtitleState.ancillaryCluts.put(clut.id, clut);
                    }
                    break;
                // Object data follows the same split between composition and ancillary pages.
                case 19:
                    if (pageId == subtitleState.compositionPageId) {
                        ObjectData objectData = readPixelData(reader);
                        subtitleState.objects.put(objectData.id, objectData);
                        break;
                    }
                    if (pageId == subtitleState.ancillaryPageId) {
                        ObjectData objectData = readPixelData(reader);
                        subtitleState.ancillaryObjects.put(objectData.id, objectData);
                    }
                    break;
                // Display definition. Without a window, the whole display from 0 is used. The
                // sizes are the last pixel index, so a width of 719 gives a 720-pixel bitmap
                // below.
                case 20:
                    if (pageId == subtitleState.compositionPageId) {
                        reader.skipBits(4);
                        boolean hasWindow = reader.readBit();
                        reader.skipBits(3);
                        int width = reader.readBits(16);
                        int height = reader.readBits(16);
                        int horizontalMin;
                        int horizontalMax;
                        int verticalMin;
                        int verticalMax;
                        if (hasWindow) {
                            horizontalMin = reader.readBits(16);
                            horizontalMax = reader.readBits(16);
                            verticalMin = reader.readBits(16);
                            verticalMax = reader.readBits(16);
                        } else {
                            horizontalMax = width;
                            verticalMax = height;
                            horizontalMin = 0;
                            verticalMin = 0;
                        }
                        subtitleState.displayDefinition = new DisplayDefinition(width, height, horizontalMin, horizontalMax, verticalMin, verticalMax);
                    }
                    break;
                default:
                    break;
            }
            // Skips whatever the case did not read, or nothing when it read up to segmentEnd.
            reader.skipBytes(segmentEnd - reader.getBytePosition());
        }
        PageComposition page = (PageComposition) subtitleState.pageComposition;
        TimedCues cues;
        // Without a page, the output is an empty cue list.
        if (page == null) {
            CueListCursor cursor = CueListSupport.EMPTY_CURSOR;
            FixedCueList empty = FixedCueList.EMPTY;
            cues = new TimedCues(empty, -9223372036854775807L, -9223372036854775807L);
        } else {
            DisplayDefinition display = (DisplayDefinition) subtitleState.displayDefinition;
            // Falls back to the default definition in dataSource when no display definition
            // segment has arrived.
            if (display == null) {
                display = (DisplayDefinition) this.dataSource;
            }
            Bitmap bitmap = (Bitmap) this.holder;
            // The bitmap is reused across calls; it is replaced, and bound to the canvas, only
            // when the display size changes.
            if (bitmap == null || display.width + 1 != bitmap.getWidth() || display.height + 1 != ((Bitmap) this.holder).getHeight()) {
                Bitmap created = Bitmap.createBitmap(display.width + 1, display.height + 1, Bitmap.Config.ARGB_8888);
                this.holder = created;
                canvas.setBitmap(created);
            }
            ArrayList list = new ArrayList<>();
            SparseArray pageRegions = page.regions;
            for (int index = 0; index < pageRegions.size(); index++) {
                canvas.save();
                PageRegion pageRegion = (PageRegion) pageRegions.valueAt(index);
                int regionId = pageRegions.keyAt(index);
                RegionComposition region = (RegionComposition) subtitleState.regions.get(regionId);
                // Regions are placed at the page address plus the window start and clipped at the
                // window end.
                int left = pageRegion.horizontalAddress + display.horizontalMin;
                int top = pageRegion.verticalAddress + display.verticalMin;
                int width = region.width;
                int clutId = region.clutId;
                int height = region.height;
                int right = left + width;
                int clipRight = Math.min(right, display.horizontalMax);
                int bottom = top + height;
                canvas.clipRect(left, top, clipRight, Math.min(bottom, display.verticalMax));
                // Colour tables are looked up in this order: composition page, then ancillary
                // page, then the default in assets.
                ClutDefinition clut = (ClutDefinition) subtitleState.cluts.get(clutId);
                if (clut == null) {
                    clut = (ClutDefinition) subtitleState.ancillaryCluts.get(clutId);
                    if (clut == null) {
                        clut = (ClutDefinition) this.assets;
                    }
                }
                SparseArray regionObjects = region.objects;
                for (int objectIndex = 0; objectIndex < regionObjects.size(); objectIndex++) {
                    int objectId = regionObjects.keyAt(objectIndex);
                    RegionObject regionObject = (RegionObject) regionObjects.valueAt(objectIndex);
                    ObjectData objectData = (ObjectData) subtitleState.objects.get(objectId);
                    if (objectData == null) {
                        objectData = (ObjectData) subtitleState.ancillaryObjects.get(objectId);
                    }
                    if (objectData != null) {
                        // Objects flagged as non-modifying get no paint, so drawRowRuns walks
                        // their codes without drawing.
                        Paint paint = objectData.nonModifyingColor ? null : (Paint) declaredDependencies;
                        int depth = region.depth;
                        int x = left + regionObject.horizontalPosition;
                        int y = regionObject.verticalPosition + top;
                        // Depth 3 uses the 8-bit table, depth 2 the 4-bit one, and any other depth
                        // the 2-bit one.
                        int[] colors = depth == 3 ? clut.clut8 : depth == 2 ? clut.clut4 : clut.clut2;
                        // The top field goes on rows y, y + 2 and so on, and the bottom field on
                        // rows y + 1, y + 3.
                        drawRowRuns(objectData.topFieldData, colors, depth, x, y, paint, canvas);
                        drawRowRuns(objectData.bottomFieldData, colors, depth, x, y + 1, paint, canvas);
                    }
                }
                // The fill is drawn after the objects, with the fill Paint and the pixel code that
                // matches the depth.
                if (region.fillFlag) {
                    int depth = region.depth;
                    fillPaint.setColor(depth == 3 ? clut.clut8[region.pixelCode8] : depth == 2 ? clut.clut4[region.pixelCode4] : clut.clut2[region.pixelCode2]);
                    canvas.drawRect(left, top, right, bottom, fillPaint);
                }
                // Cuts the region at its full size from the shared bitmap. Cue position and size
                // are fractions of the display, so left 180 on a display width of 720 gives 0.25.
                Bitmap cropped = Bitmap.createBitmap((Bitmap) this.holder, left, top, width, height);
                float displayWidth = display.width;
                float displayHeight = display.height;
                list.add(new SubtitleCue(null, null, null, cropped, top / displayHeight, 0, 0, left / displayWidth, 0, Integer.MIN_VALUE, -3.4028235E38F,
                        width / displayWidth, height / displayHeight, false, -16777216, Integer.MIN_VALUE, 0.0F));
                // Clears only the clipped region before restore, so the next region starts from
                // transparent pixels.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.restore();
            }
            cues = new TimedCues(list, -9223372036854775807L, -9223372036854775807L);
        }
        output.accept(cues);
    }

    /**
     * Values go through Number.longValue, so fractions are truncated; the file is written through
     * writeJsonAtomically.
     */
    public void writeCounters(Map map, File dir) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            object.put((String) entry.getKey(), ((Number) entry.getValue()).longValue());
        }
        this.writeJsonAtomically(new File(dir, "counters.json"), object);
    }

    /**
     * Builds a crash event for throwable on thread, enriches it and stores it. isCrash is true
     * only when type is the text crash.
     */
    public void persistCrashReport(Throwable throwable, Thread thread, String type, EventMetadata metadata, boolean includeAllThreads) {
        boolean isCrash = type.equals("crash");
        CrashDataCapture capture = (CrashDataCapture) this.declaredDependencies;
        long timestamp = metadata.timestamp;
        Context context = capture.context;
        int orientation = context.getResources().getConfiguration().orientation;
        StackTrimmer trimmer = capture.trimmer;
        // Causes are pushed from the outermost down, then popped from the root cause up, so each
        // TrimmedThrowable wraps the one built before it. For A caused by B, B is built first with
        // no cause and A wraps it, leaving trimmed as A.
        Stack stack = new Stack<>();
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            stack.push(cause);
        }
        TrimmedThrowable trimmed = null;
        while (!stack.isEmpty()) {
            Throwable current = (Throwable) stack.pop();
            trimmed = new TrimmedThrowable(current.getLocalizedMessage(), current.getClass().getName(), trimmer.trim(current.getStackTrace()), trimmed, 8);
        }
        CrashEventBuilder builder = new CrashEventBuilder();
        builder.type = type;
        builder.timestamp = timestamp;
        builder.setFlags |= 1;
        ProcessDetails process = AppHelper.PROCESS_INFO.currentProcess(context);
        int importance = ((ProcessDetailsImpl) process).importance;
        // Importance 100 is foreground, so any other positive importance means background; zero or
        // less leaves it unknown.
        Boolean background = importance > 0 ? Boolean.valueOf(importance != 100) : null;
        ArrayList processes = AppHelper.getRunningProcesses(context);
        ArrayList threads = new ArrayList<>();
        StackTraceElement[] frames = (StackTraceElement[]) trimmed.frames;
        String name = thread.getName();
        if (name == null) {
            ErrorRaiser.raise("Null name");
            return;
        }
        // The throwing thread is listed first, with 4 as the second argument; other threads get 0.
        List threadFrames = CrashDataCapture.toFrames(frames, 4);
        if (threadFrames == null) {
            ErrorRaiser.raise("Null frames");
            return;
        }
        threads.add(new ThreadData(name, 4, threadFrames));
        // All other live threads are added only when includeAllThreads is set, each with its stack
        // trimmed.
        if (includeAllThreads) {
            for (Map.Entry entry : Thread.getAllStackTraces().entrySet()) {
                Thread key = (Thread) entry.getKey();
                if (!key.equals(thread)) {
                    StackTraceElement[] elements = trimmer.trim((StackTraceElement[]) entry.getValue());
                    String otherName = key.getName();
                    if (otherName == null) {
                        ErrorRaiser.raise("Null name");
                        return;
                    }
                    List otherFrames = CrashDataCapture.toFrames(elements, 0);
                    if (otherFrames == null) {
                        ErrorRaiser.raise("Null frames");
                        return;
                    }
                    threads.add(new ThreadData(otherName, 0, otherFrames));
                }
            }
        }
        List threadList = Collections.unmodifiableList(threads);
        ExceptionData exception = CrashDataCapture.toException(trimmed, 0);
        SignalData signal = CrashDataCapture.signal();
        List binaries = capture.binaryImages();
        if (binaries == null) {
            ErrorRaiser.raise("Null binaries");
            return;
        }
        ExecutionData execution = new ExecutionData(threadList, exception, null, signal, binaries);
        builder.app = new ApplicationData(execution, null, null, background, process, processes, orientation);
        builder.device = capture.deviceData(orientation);
        CrashEvent event = builder.build();
        Map eventKeys = metadata.keys;
        ActionModeCallback logHolder = (ActionModeCallback) this.dataSource;
        DiagnosticsHub userMetadata = (DiagnosticsHub) this.assets;
        // Both steps read the metadata hub in assets: keys and log first, then rollouts.
        ReportEvent report = attachRolloutAssignments(enrichEvent(event, logHolder, userMetadata, eventKeys), userMetadata);
        // Without all threads, storing is handed to the worker in holder; otherwise the report is
        // persisted on the caller's thread.
        if (!includeAllThreads) {
            ((TaskWorker) ((AdRequest2) holder).worker).submit(new DeferredTask(this, report, metadata, isCrash, 4));
            return;
        }
        ((ReportPersistence) reportStore).persistEvent(report, metadata.sessionId, isCrash);
    }

    /**
     * Appends each event as one JSON line to events.log, creating the file and its parent if
     * needed.
     */
    public void writeEvents(File dir, List events) throws IOException, JSONException {
        File logFile = new File(dir, "events.log");
        if (!logFile.exists()) {
            File parentFile = logFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            logFile.createNewFile();
        } else if (logFile.length() >= 262144L) {
            // Rotate the current log once it reaches 256 KiB.
            long currentTimeMillis = System.currentTimeMillis();
            // The rotated name carries the current time. If the rename fails, a warning is logged
            // and events keep going into the large file.
            if (logFile.renameTo(new File(dir, StringJoins.surround(currentTimeMillis, "events-", ".log")))) {
                logFile.createNewFile();
            } else {
                ((Logger2) logger).warn("DiagnosticsStorage: Failed to rotate events log");
            }
        }
        // Opened in append mode, so earlier lines stay; loadSessionData reads them back line by
        // line.
        FileOutputStream stream = new FileOutputStream(logFile, true);
        try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, Charsets.UTF_8));
            try {
                for (DiagnosticsEvent event : (List<DiagnosticsEvent>) events) {
                    String line = event.toJson().toString();
                    writer.write(line);
                    writer.newLine();
                }
            } catch (Throwable throwable) {
                CloseUtils.closeFinally(writer, throwable);
                throw throwable;
            }
            writer.close();
        } catch (Throwable throwable) {
            CloseUtils.closeFinally(stream, throwable);
            throw throwable;
        }
        stream.close();
    }

    /**
     * Stores count, min, max and sum for each histogram name, in the layout loadSessionData reads
     * back.
     */
    public void writeHistograms(Map map, File dir) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            HistogramSnapshot value = (HistogramSnapshot) entry.getValue();
            JSONObject histogram = new JSONObject();
            histogram.put("count", value.count);
            histogram.put("min", value.min);
            histogram.put("max", value.max);
            histogram.put("sum", value.sum);
            object.put(key, histogram);
        }
        this.writeJsonAtomically(new File(dir, "histograms.json"), object);
    }

    /**
     * Tags are plain string pairs, written atomically to tags.json.
     */
    public void writeTags(Map map, File dir) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            object.put((String) entry.getKey(), (String) entry.getValue());
        }
        this.writeJsonAtomically(new File(dir, "tags.json"), object);
    }

    /**
     * Loads every stored report, deleting files that fail with IOException, then sends the reports
     * matching sessionId, or all of them when it is null. Each report gets its own task, and the
     * returned task completes when all of them have.
     */
    public Task sendReportsAsync(String sessionId, Executor executor) {
        ArrayList files = ((ReportPersistence) reportStore).listReportFiles();
        ArrayList reports = new ArrayList<>();
        for (File file : (ArrayList<File>) files) {
            try {
                String json = ReportPersistence.readText(file);
                ReportData data = ReportSerializer.parse(json);
                String name = file.getName();
                reports.add(new ReportWithSession(data, name, file));
            } catch (IOException iOException) {
                Log.w("FirebaseCrashlytics", "Could not load report file " + file + "; deleting", iOException);
                file.delete();
            }
        }
        ArrayList tasks = new ArrayList<>();
        for (ReportWithSession report : (ArrayList<ReportWithSession>) reports) {
            if (sessionId != null && !sessionId.equals(report.sessionId)) {
                continue;
            }
            ReportSender sender = (ReportSender) this.logger;
            ReportData data = report.report;
            String installationId = data.installationId;
            // A report missing either the installation id or the auth token gets both replaced
            // from a fresh fetch.
            if (installationId == null || data.authToken == null) {
                InstallationIds ids = ((NotificationPlayGate) this.state).fetchIds(true);
                ReportData current = report.report;
                String id = ids.id;
                ReportDataBuilder idBuilder = current.toBuilder();
                idBuilder.installationId = id;
                ReportData withId = idBuilder.build();
                String token = ids.token;
                ReportDataBuilder tokenBuilder = withId.toBuilder();
                tokenBuilder.authToken = token;
                ReportData withToken = tokenBuilder.build();
                String reportSessionId = report.sessionId;
                File reportFile = report.file;
                report = new ReportWithSession(withToken, reportSessionId, reportFile);
            }
            // With a session id, the report goes through the bounded queue. It is counted, then
            // handed to the executor when there is room, or dropped and counted otherwise, and its
            // task is completed at once either way. Without a session id, sendReport completes the
            // task.
            boolean onDemand = sessionId != null;
            ReportQueue queue = sender.queue;
            ArrayBlockingQueue pending = queue.pending;
            TaskCompletionSource source;
            synchronized (pending) {
                source = new TaskCompletionSource<>();
                if (onDemand) {
                    ((AtomicInteger) queue.counter.recorded).getAndIncrement();
                    if (queue.pending.size() < queue.capacity) {
                        ImageGlUtils debugLog = ImageGlUtils.INSTANCE;
                        debugLog.logDebug("Enqueueing report: " + report.sessionId);
                        debugLog.logDebug("Queue size: " + queue.pending.size());
                        queue.executor.execute(new ReportSendRunnable(queue, report, source, 4));
                        debugLog.logDebug("Closing task for report: " + report.sessionId);
                        source.trySetResult(report);
                    } else {
                        queue.markDropped();
                        String message = "Dropping report due to queue being full: " + report.sessionId;
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null);
                        }
                        ((AtomicInteger) queue.counter.dropped).getAndIncrement();
                        source.trySetResult(report);
                    }
                } else {
                    queue.sendReport(report, source);
                }
            }
            // Each task result is passed to HubSupport on the given executor.
            tasks.add(source.getTask().continueWith(executor, new HubSupport(this)));
        }
        return Tasks.whenAll(tasks);
    }

    // Writes to a temporary file first and then moves it over the target.
    public void writeJsonAtomically(File file, JSONObject jSONObject) throws IOException {
        // The temporary file sits next to the target, so the rename stays within one directory.
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            FileOutputStream stream = new FileOutputStream(tempFile);
            try {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, Charsets.UTF_8));
                try {
                    writer.write(jSONObject.toString());
                } catch (Throwable throwable) {
                    CloseUtils.closeFinally(writer, throwable);
                    throw throwable;
                }
                writer.close();
            } catch (Throwable throwable) {
                CloseUtils.closeFinally(stream, throwable);
                throw throwable;
            }
            stream.close();
            // If the rename fails, the temporary is copied over the target instead.
            if (!tempFile.renameTo(file)) {
                FileCopier.copy(tempFile, file, 4);
            }
        } catch (IOException iOException) {
            ((Logger2) this.logger).error("DiagnosticsStorage: Failed to write JSON to file: " + file.getAbsolutePath() + ": "
                    + iOException.getMessage());
            throw iOException;
        } finally {
            // Deleting in finally removes a leftover temporary on every path; after a successful
            // rename the temporary no longer exists.
            tempFile.delete();
        }
    }

    /**
     * Resolves each CachingProvider field and builds the asset pack manager over the app's
     * external files folder, or a subdirectory of it when one is given. The state provider is
     * wrapped in an AssetCallback inside a new CachingProvider.
     */
    @Override
    public Object provideAssetPackManager() {
        String subdirectory = (String) ((CachingProvider) this.declaredDependencies).get();
        Object packStorage = ((CachingProvider) this.reportStore).get();
        Object packExtractor = ((CachingProvider) this.logger).get();
        Context context = ((ContextHolder) ((CallbackAdapter) this.dataSource).source).context;
        Object versionCache = ((CachingProvider) this.assets).get();
        CachingProvider stateProvider = (CachingProvider) this.state;
        AssetCallback assetCallback = new AssetCallback(stateProvider, 27);
        CachingProvider callbackProvider = new CachingProvider(assetCallback);
        Object packExecutor = ((CachingProvider) this.holder).get();
        Object marker = com.google.android.play.core.assetpacks.p.h;
        File file;
        if (subdirectory != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            file = new File(externalFilesDir, subdirectory);
        } else {
            file = context.getExternalFilesDir(null);
        }
        return new com.google.android.play.core.assetpacks.p(file, (PackStorage) packStorage, (PackExtractor) packExtractor, context,
                (AppVersionCache) versionCache, callbackProvider, (PackExecutor) packExecutor);
    }

    /**
     * Each lookup kind checks its own Set before delegating to holder. Instances use
     * declaredDependencies, providers reportStore, deferred values logger, sets dataSource and set
     * providers assets.
     */
    @Override
    public ValueProvider4 getProviderForKey(ComponentKey ydd2) {
        if (((Set) this.assets).contains(ydd2)) {
            return ((DependencyContainer) this.holder).getProviderForKey(ydd2);
        }
        HubSupport.failUndeclared("Attempting to request an undeclared dependency Provider<Set<", ydd2, ">>.");
        return null;
    }

    /**
     * Same check as getDependency, but by key and without the EventPublisher wrapping.
     */
    @Override
    public Object getInstance(ComponentKey ydd2) {
        if (((Set) this.declaredDependencies).contains(ydd2)) {
            return ((DependencyContainer) this.holder).getInstance(ydd2);
        }
        HubSupport.failUndeclared("Attempting to request an undeclared dependency ", ydd2, ".");
        return null;
    }

    /**
     * Resolves through getProvider, so the reportStore set decides.
     */
    @Override
    public ValueProvider4 getProviderForClass(Class clazz) {
        return this.getProvider(ComponentKey.of(clazz));
    }

    @Override
    public DeferredValue getDeferredForKey(ComponentKey ydd2) {
        if (((Set) this.logger).contains(ydd2)) {
            return ((DependencyContainer) this.holder).getDeferredForKey(ydd2);
        }
        HubSupport.failUndeclared("Attempting to request an undeclared dependency Deferred<", ydd2, ">.");
        return null;
    }

    @Override
    public ValueProvider4 getProvider(ComponentKey ydd2) {
        if (((Set) this.reportStore).contains(ydd2)) {
            return ((DependencyContainer) this.holder).getProvider(ydd2);
        }
        HubSupport.failUndeclared("Attempting to request an undeclared dependency Provider<", ydd2, ">.");
        return null;
    }

    @Override
    public Set getSetOf(ComponentKey ydd2) {
        if (((Set) this.dataSource).contains(ydd2)) {
            return ((DependencyContainer) this.holder).getSetOf(ydd2);
        }
        HubSupport.failUndeclared("Attempting to request an undeclared dependency Set<", ydd2, ">.");
        return null;
    }

    public void notifyComplete() {
        Object[] objectArray = new Object[0];
        this.sendEvent(TrackingEvent.OnComplete, objectArray);
    }

    /**
     * Launches the event on the scope in assets with the dispatcher from state, and returns
     * without waiting; the arguments are passed along as given.
     */
    public void sendEvent(TrackingEvent event, Object... objectArray) {
        CoroutineLauncher.launch((CoroutineScope) this.assets, ((ViewProvider) this.state).dispatcher(), null,
                new CoroutineStepLambda(this, objectArray, event, null, 6), 2);
    }

    /**
     * Passes the value as the only argument.
     */
    public void notifyUnMute(Integer n) {
        this.sendEvent(TrackingEvent.OnUnMute, n);
    }

    @Override
    public int getRevision() {
        return 2;
    }

    /**
     * Clears all decoder state, including the ancillary tables and objects that a page-state reset
     * keeps; the cached bitmap stays.
     */
    @Override
    public void reset() {
        SubtitleState subtitleState = (SubtitleState) this.state;
        subtitleState.regions.clear();
        subtitleState.cluts.clear();
        subtitleState.objects.clear();
        subtitleState.ancillaryCluts.clear();
        subtitleState.ancillaryObjects.clear();
        subtitleState.displayDefinition = null;
        subtitleState.pageComposition = null;
    }

    public void notifyMute(Integer n) {
        this.sendEvent(TrackingEvent.OnMute, n);
    }

    /**
     * Reports only once no image loads are pending in holder; while the list is not empty, nothing
     * is reported. Assets are validated only when the requirements ask for it, and a failed check
     * reports an error instead of success.
     */
    public void notifyLoadResult() {
        if (((CopyOnWriteArrayList) this.holder).isEmpty()) {
            synchronized (this) {
                if (((AssetRequirements) this.reportStore).validateAssets && !this.hasValidAssets()) {
                    ((AdProcessCallback) this.logger).processLoadFail(MarkerType.error("Native assets are invalid"));
                } else {
                    ((AdProcessCallback) this.logger).processLoadSuccess();
                }
            }
            return;
        }
    }

    /**
     * Deletes a named tree under the root in reportStore, and logs at debug level only when the
     * whole tree was removed.
     */
    public void deleteFileSystem(String string) {
        File file = new File((File) this.reportStore, string);
        if (file.exists() && DiagnosticsHub.deleteFileTree(file)) {
            String message = "Deleted previous Crashlytics file system: " + file.getPath();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    /**
     * Queues a load only for image data that has no bitmap and has a non-empty remote URL.
     * notifyLoadResult waits on the task list in holder. The callback pairs function1 with this
     * hub.
     */
    public void loadRemoteImage(ImageData imageData, Function1 function1) {
        if (imageData != null && imageData.getImage() == null) {
            String remoteUrl = imageData.getRemoteUrl();
            if (remoteUrl != null && remoteUrl.length() != 0) {
                ActionModeCallback actionModeCallback = new ActionModeCallback(26, function1, this);
                ((CopyOnWriteArrayList) this.holder).add(new ImageLoadTask(this.declaredDependencies, (LoaderConfig) ((LazyValue2) this.state).getValue(),
                        actionModeCallback, remoteUrl));
            }
        }
    }

    /**
     * Leaves every field null.
     */
    public DiagnosticsHub(int n) {}
}
