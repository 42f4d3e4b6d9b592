/*
 * Bundles many unrelated no-argument actions behind one Function0. The constructor fixes a mode
 * and a captured object; invoke switches on the mode, casts the object to the type that arm
 * expects and runs it. Arms either return a computed value, such as a float array, a buffer, a
 * database helper or a memory cache, or return Kotlin's Unit after a side effect on shared state.
 * Any mode outside 0 to 28 falls to the default arm. Every throwable, checked ones included,
 * leaves invoke unchanged through rethrow.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;
import android.util.Size;

import com.telvivo.m2.ui.editor.MainViewFragment;
import com.telvivo.m2.ui.editor.tools.EyesToolsFragment;
import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment;
import com.telvivo.m2.ui.editor.tools.HairColorToolsFragment;
import com.telvivo.m2.ui.editor.tools.MakeupToolsFragment;
import com.google.accompanist.drawablepainter.DrawablePainter;
import com.inmobi.media.D2;
import com.inmobi.media.M0;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Function0 whose body is selected by {@code mode}; {@code target} is the captured receiver.
 */
public final class MultiTaskFunction implements Function0 {

    /**
     * Selects the arm in invoke; values 0 through 28 have their own arms, and any other value
     * takes the default arm.
     */
    public final int mode;

    /**
     * Cast to a different type in each arm, so a value that does not match its mode throws
     * ClassCastException only when invoke runs.
     */
    public final Object target;

    /**
     * Takes the captured object first and the mode second.
     */
    public MultiTaskFunction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            int i = mode;
            Object obj = target;
            switch (i) {
                case 0:
                    return D2.a((D2) obj);
                case 1:
                    OffsetMapWarp ow = (OffsetMapWarp) obj;
                    ByteBuffer srcBuf = ow.offsetMap;
                    Size mapSize = ow.offsetMapSize;
                    // Floats are read from this copy rather than from the warp's field.
                    ByteBuffer clone = ArrayUtils.copy(srcBuf);
                    clone.rewind();
                    // Four floats per map cell; for example, a 2x3 map gives 24 floats.
                    int lengthTotal = mapSize.getWidth() * mapSize.getHeight() * 4;
                    float[] offsetMap = new float[lengthTotal];
                    for (int mappedPos = 0; mappedPos < lengthTotal; mappedPos++) {
                        // Absolute read at byte offset mappedPos*4, independent of the buffer
                        // position; the 24-float example reads bytes 0 to 95, so the buffer must
                        // hold at least 96 bytes or IndexOutOfBoundsException is thrown.
                        offsetMap[mappedPos] = clone.getFloat(mappedPos * 4);
                    }
                    return offsetMap;
                case 2:
                    return new PainterWrapper((DrawablePainter) obj, 1);
                case 3:
                    EditorViewModel evm = (EditorViewModel) obj;
                    // The premium flag is cleared before the busy state is swapped.
                    evm.isPremiumUser = false;
                    StateHolder busy = evm.busyState;
                    Object expect;
                    BannerUiState existing;
                    // Compare-and-set loop: it rereads and retries until no other writer changed
                    // the value between read and write. An existing state is copied with two false
                    // flags, the temp image and 50, and a null state stays null.
                    do {
                        expect = busy.getValue();
                        existing = (BannerUiState) expect;
                    } while (!busy.compareAndSet(expect,
                            existing != null ? BannerUiState.copyWith(existing, false, false, evm.tempImage, 50) : null));
                    return Unit.INSTANCE;
                case 4:
                    StyleRequest styleRequest = (StyleRequest) obj;
                    // Without a variant the result is DEFAULT; with one, API 31 and above derive
                    // styles from the base, and older versions get PRE_S.
                    return styleRequest.variant != null
                            ? Build.VERSION.SDK_INT >= 31 ? PlatformStyles.forBase(styleRequest.base) : StylePresets.PRE_S
                            : StylePresets.DEFAULT;
                case 5:
                    EyesEditorState ees = (EyesEditorState) obj;
                    // Renders the eyes tool from the session's source bitmap, the mask bitmap and
                    // the state's bitmap, with normalized intensity, the two offsets and a
                    // listener bound to the fragment with tag 1.
                    Object objRenderEyes = ees.faceRenderer.render(ees.sourceHolder.getSession().info.bitmap, ees.maskHolder.bitmap, ees.bitmap, ImageMath.normalize(ees.intensity), ees.offsetX, ees.offsetY, ImageMath.configOf(ImageMath.DEFAULT_OPTIONS), new ToolListener(ees.fragment, 1), ees.holder.playGate, FaceTool.EYES);
                    return objRenderEyes;
                case 6:
                    EyesToolsViewModel vm = ((EyesToolsFragment) obj).getViewModel();
                    StateHolder mf = vm.premiumState;
                    // Maps the current settings flag to EnabledState or DisabledState; unboxing
                    // throws NullPointerException if the flow holds null.
                    Object newState = ((Boolean) vm.userSettings.getFlow().getValue()).booleanValue() ?
                        EnabledState.INSTANCE :
                        DisabledState.INSTANCE;
                    mf.updateState(null, newState);
                    return Unit.INSTANCE;
                case 7:
                    // Holding SessionState.lock keeps this removal from interleaving with other
                    // code that synchronizes on the same lock.
                    synchronized (SessionState.lock) {
                        SessionState.sessions.remove(((File)obj).getAbsolutePath());
                    }

                    return Unit.INSTANCE;
                case 8:
                    // SHA-256 of the raw pixel data, joined into a string
                    Bitmap bitmap = ((BitmapWrapper) ((ImageEntry) obj).source).bitmap;
                    // Sized to the bitmap's byte count so all pixels fit; a heap buffer is needed
                    // because array() is read below.
                    ByteBuffer bb = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(bb);
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    byte[] hash = md.digest(bb.array());
                    // Joins the digest bytes with an empty separator, each byte mapped through
                    // ValueMapper(29).
                    return ArraysKt.C(hash, "", null, null, new ValueMapper(29), 30);
                case 9:
                    FiltersToolsViewModel fvm = ((FiltersToolsFragment) obj).getViewModel();
                    boolean premium = (Boolean) fvm.premiumState.getFlow().getValue();
                    StateHolder filterFlow = fvm.filterState;
                    // Both branches loop until their compare-and-set lands, so a concurrent write
                    // is overwritten with the state that matches the premium flag.
                    if (premium) {
                        Object expected;
                        do {
                            expected = filterFlow.getValue();
                        } while (!filterFlow.compareAndSet(expected, EnabledState.INSTANCE));
                    } else {
                        Object expected;
                        do {
                            expected = filterFlow.getValue();
                        } while (!filterFlow.compareAndSet(expected, DisabledState.INSTANCE));
                    }

                    return Unit.INSTANCE;
                case 10:
                    FiltersToolsViewModel tvm = (FiltersToolsViewModel)obj;
                    int flag = FiltersToolsViewModel.DEFAULT_FLAG;
                    // Starts a LaunchedBlock in the view model's coroutine scope and returns at
                    // once, without waiting for it.
                    CoroutineLauncher.launch(CoroutineScopes.scopeFor(tvm), null, null, new LaunchedBlock(tvm, null, 12), 3);

                    return Unit.INSTANCE;
                case 11:
                    ((LoadRequest)obj).latch.await();
                    return Unit.INSTANCE;
                case 12:
                    ((FixToolsViewModel)obj).toolRunner.run();
                    return Unit.INSTANCE;
                case 13:
                    DatabaseConfig dbc = (DatabaseConfig)obj;
                    String fileName = dbc.name;
                    SQLiteOpenHelper openHelper;
                    // A named database with noBackup set is placed in the no-backup files
                    // directory by absolute path; otherwise the name is passed through unchanged,
                    // including null.
                    if (fileName != null && dbc.noBackup) {
                        File noBackupFolder = dbc.context.getNoBackupFilesDir();
                        File file = new File((File) Objects.requireNonNull(noBackupFolder), fileName);
                        openHelper = new RoomSqliteHelper(dbc.context, file.getAbsolutePath(), new ClosingCallback(26), dbc.errorHandler, dbc.flag);
                    } else {
                        openHelper = new RoomSqliteHelper(dbc.context, dbc.name, new ClosingCallback(26), dbc.errorHandler, dbc.flag);
                    }

                    // Write-ahead logging is set on the helper before it is returned to the
                    // caller.
                    openHelper.setWriteAheadLoggingEnabled(dbc.walEnabled);
                    return openHelper;
                case 14:
                    GalleryImageSource gis = (GalleryImageSource)obj;
                    MediaStoreImageSource msis = new MediaStoreImageSource(gis.contentResolver, GalleryImageSource.CONTENT_URI, gis.active);
                    // Also makes the new source the gallery's change listener, replacing any
                    // earlier one.
                    gis.changeListener = msis;

                    return msis;
                case 15:
                    Bitmap frame = (Bitmap) obj;
                    // A recycled bitmap is replaced by a 1x1 placeholder
                    if (frame.isRecycled()) {
                        // Keeps the size reads below on a live bitmap; the result is then 1 by 1.
                        frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    int frameWidth = frame.getWidth();
                    int frameHeight = frame.getHeight();
                    // Two floats, width then height; flip sets the limit to 2 and the position to
                    // 0, so a 1920x1080 frame reads back as 1920.0 then 1080.0.
                    FloatBuffer sizeBuffer = FloatBuffer.allocate(2);
                    sizeBuffer.position(0);
                    sizeBuffer.put(frameWidth);
                    sizeBuffer.put(frameHeight);
                    sizeBuffer.flip();
                    return sizeBuffer;
                case 16:
                    HairColorViewModel hvm = (HairColorViewModel) obj;
                    Object objRenderHair = hvm.faceRenderer.render(hvm.sessionSource.getSession().info.bitmap, hvm.renderer.bitmap, hvm.sourceBitmap, ImageMath.normalize(hvm.intensity), hvm.offsetX, hvm.offsetY, ImageMath.configOf(ImageMath.DEFAULT_OPTIONS), new ToolListener(hvm.fragment, 2), hvm.holder.playGate, FaceTool.HAIR);
                    return objRenderHair;
                case 17:
                    HairColorToolsViewModel hvm2 = ((HairColorToolsFragment) obj).getViewModel();
                    StateHolder mf3 = hvm2.premiumState;
                    Object newState3 = ((Boolean) hvm2.userStatusProvider.getFlow().getValue()).booleanValue() ?
                        EnabledState.INSTANCE :
                        DisabledState.INSTANCE;
                    mf3.updateState(null, newState3);

                    return Unit.INSTANCE;
                case 18:
                    HairEditorStateAlt hea = (HairEditorStateAlt) obj;
                    Object objRenderHair2 = hea.faceRenderer.render(hea.sourceHolder.getSession().info.bitmap, hea.maskHolder.bitmap, hea.bitmap, ImageMath.normalize(hea.intensity), hea.offsetX, hea.offsetY, ImageMath.configOf(ImageMath.DEFAULT_OPTIONS), new ToolListener(hea.fragment, 3), hea.holder.playGate, FaceTool.HAIR);

                    return objRenderHair2;
                case 19:
                    ((HairstyleToolsViewModel) obj).editorState.reset();
                    return Unit.INSTANCE;
                case 20:
                    Http2Session h2c = (Http2Session) obj;
                    try {
                        // If the send fails with IOException, the session is closed with
                        // PROTOCOL_ERROR for both codes, and the exception is passed along.
                        h2c.writer.send(false, 2, 0);
                    } catch (IOException e) {
                        Http2ErrorCode protocolError = Http2ErrorCode.PROTOCOL_ERROR;
                        h2c.close(protocolError, protocolError, e);
                    }

                    return Unit.INSTANCE;
                case 21:
                    VariantHolder vh = (VariantHolder) obj;
                    Context context = (Context) vh.primary;
                    // The memory share defaults to 20 percent and drops to 15 percent on low-RAM
                    // devices; a failed service query keeps 20.
                    double percent = 0.2;
                    try {
                        Object svc = context.getSystemService(ActivityManager.class);
                        if (((ActivityManager) svc).isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception e2) {
                        // keep the default share
                    }

                    MemoryCacheImpl cache = null;
                    if (0.0 <= percent && percent <= 1.0) {
                        SharedCallback weakCache = new SharedCallback((byte) 0, 18);
                        // Fallback memory class in MiB, used when the query below throws.
                        int memoryClassMb = 256;
                        try {
                            ActivityManager manager = (ActivityManager) context.getSystemService(ActivityManager.class);
                            // 0x100000 marks an app that requested a large heap
                            memoryClassMb = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                                    : manager.getMemoryClass();
                        } catch (Exception e3) {
                            // keep the default memory class
                        }
                        // Budget in bytes is the share times the memory class in MiB times
                        // 1048576; for example, 0.2 * 256 * 1048576 = 53687091.2, which the long
                        // cast truncates to 53687091.
                        cache = new MemoryCacheImpl(new MemoryBudget((long) (percent * (memoryClassMb * 1048576L)), weakCache), weakCache);
                    } else {
                        Logger.warn("percent must be in the range [0.0, 1.0].");
                    }

                    // Null when the range check fails, so callers of this mode must handle a
                    // missing cache.
                    return cache;
                case 22:
                    DimensionRequest req = (DimensionRequest)obj;
                    int width = req.width;
                    int height = req.height;
                    Size sourceSize = BitmapUtils.toSize(req.source);
                    FloatBuffer fb = FloatBuffer.allocate(2);
                    fb.position(0);
                    // Aligns the requested size to the source bitmap's size; the pair's first and
                    // second numbers become the buffer's two floats in that order.
                    Pair p = AlignmentUtils.align(width, height, sourceSize.getWidth(), sourceSize.getHeight());
                    fb.put(((Number) p.first).floatValue());
                    fb.put(((Number) p.second).floatValue());
                    fb.flip();

                    return fb;
                case 23:
                    return ContextElements.from(((CoroutineScope) obj).getCoroutineContext());
                case 24:
                    Object arg = ((TypeProjectionBase2) obj).source;
                    // Only a package fragment yields a Java declaration; any other source gives
                    // null.
                    if (arg instanceof KPackageFragment) {
                        return ((KPackageFragment) arg).findJavaDeclaration();
                    }

                    return null;
                case 25:
                    return M0.a((M0) obj);
                case 26:
                    ((MainViewFragment)obj).getBitmapViewModel().publishTap(GestureEvent.ON_TAP_UP);
                    return Unit.INSTANCE;
                case 27:
                    MakeupEditorState mes = (MakeupEditorState) obj;

                    // Same render call as the eyes arm, but with listener tag 4 and the MAKEUP
                    // tool.
                    Object objRenderMakeup = mes.faceRenderer.render(mes.sourceHolder.getSession().info.bitmap, mes.maskHolder.bitmap, mes.bitmap, ImageMath.normalize(mes.intensity), mes.offsetX, mes.offsetY, ImageMath.configOf(ImageMath.DEFAULT_OPTIONS), new ToolListener(mes.fragment, 4), mes.holder.playGate, FaceTool.MAKEUP);
                    return objRenderMakeup;
                case 28:
                    MakeupToolsViewModel mvm = ((MakeupToolsFragment) obj).getViewModel();
                    StateHolder mf4 = mvm.premiumState;
                    // Same premium-state mapping as the eyes and hair-color arms, driven here by
                    // the feature-flags flow.
                    Object newState4 = ((Boolean) mvm.featureFlags.getFlow().getValue()).booleanValue() ?
                        EnabledState.INSTANCE :
                        DisabledState.INSTANCE;
                    mf4.updateState(null, newState4);

                    return Unit.INSTANCE;
                default:
                    ((MakeupToolsViewModel)obj).sessionProvider.refresh();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only makes this path end for flow
            // analysis.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the arms above without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so the
        // original throwable is thrown as is, checked or not.
        throw (T) thrown;
    }
}
