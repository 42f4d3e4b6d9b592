/*
 * Bundles many unrelated callback and validator interfaces into one class whose behavior is picked
 * by the int type given at construction; each interface method either switches on it or ignores
 * it. Static helpers build a message from their arguments and always throw, one of them a checked
 * IOException with no throws clause. The d(boolean) callback does the most work when enabled: type
 * 9 installs a crash handler and uploads crash-shield reports, type 10 uploads up to 1000 error
 * reports read from files, and any other type starts ANR report upload and a 500 ms periodic task.
 * These paths read and set static fields of CrashReportingHandler, ErrorLogger, AnrReportUploader
 * and CrashReporter2 under locks.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.impl.Jd;
import io.appmetrica.analytics.impl.Sd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiValidator implements Id3Decoder.FramePredicate, StateCallback, StateListener, TaskHandler, INativeTokenGeneratorListener, ValueValidator, com.facebook.internal.a0, com.ironsource.fg, Sd, ListValidator{
    /**
     * Selects the branch each switch takes; the values checked are 2, 3, 8, 9, 10, 14, 17, 19 and
     * 20, and any other value falls to the default branch.
     */
    public final int type;
    public MultiValidator(int type) { this.type = type; }

    /**
     * Each helper below always throws and never returns; the message joins the arguments in order,
     * so throwPositionOutOfBounds(5, 3) gives "position=5, limit=3".
     */
    public static void throwOutOfMemory() { throw new OutOfMemoryError(); }
    public static void throwPositionOutOfBounds(int pos, int remaining) { throw new IndexOutOfBoundsException("position=" + pos + ", limit=" + remaining); }
    /**
     * The int is appended last as a char, so (65, "bad ", "x") yields "bad xA".
     */
    public static void throwIllegalCharArgument(int c, String msg, Object detail) { throw new IllegalArgumentException(msg + detail + ((char) c)); }
    /**
     * The leading "" forces string concatenation of two Objects, so a null msg becomes "null".
     */
    public static void throwIOException(Object msg, Object detail) throws IOException { throw new IOException("" + msg + detail); }
    public static void throwAssertionError(Object val, String msg) { throw new AssertionError(msg + val); }
    public static void throwNoSuchElement(String msg) { throw new NoSuchElementException(msg); }
    public static void throwIllegalFloatArgument(String msg, float v) { throw new IllegalArgumentException(msg + v); }
    /**
     * With ("Expected ", 3, "$.a") the message is "Expected 3 at path $.a"; the second constructor
     * argument is 0.
     */
    public static void throwPathParseException(String msg, Object col, Object path) { throw new DataParseException(msg + col + " at path " + path, 0); }
    public static void throwParseException(String msg, Object a, Object b, Object c) { throw new DataParseException(msg + a + b + c, 0); }
    public static void throwIllegalArgument(String msg, Object a, Object b, Object c, Object d) { throw new IllegalArgumentException(msg + a + b + c + d); }
    /**
     * Appends to the caller's StringBuilder, so the builder still holds a and b after the throw.
     */
    public static void throwPathException(StringBuilder sb, Object a, Object b) { sb.append(a); sb.append(b); throw new DataParseException(sb.toString(), 0); }
    public static void throwIllegalCharacter(int c, String msg, Object detail) { throw new IllegalArgumentException(msg + detail + ((char) c)); }
    /**
     * Passes a checked IOException through sneakyThrow with T as RuntimeException, so no throws
     * clause is needed; the outer throw is never reached.
     */
    public static void throwIOExceptionTo(String msg, Object from, Object to) { throw MultiValidator.<RuntimeException>sneakyThrow(new IOException(msg + from + " to " + to)); }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked Throwable is thrown unchanged while the
        // compiler sees only T.
        throw (T) thrown;
    }

    @Override
    public boolean evaluate(int a, int b, int c, int d, int e) {
        // Only type 2 delegates to Id3Decoder.a; type 3 and every other type return false.
        switch (type) {
            case 2: return Id3Decoder.a(a, b, c, d, e);
            case 3: return false;
            default: return false;
        }
    }

    @Override
    public boolean isValid(Object value) {
        switch (type) {
            // Accepts zero and positive Long values; a null value or a non-Long throws instead of
            // returning false.
            case 8: return ((Long) value).longValue() >= 0;
            case 17: return JsonFieldParser.a((String) value);
            case 19: return JsonParsers.d(value);
            case 20: return JsonParsers.a((String) value);
            // Every type other than 8, 17, 19 and 20 casts the value to String and delegates here.
            default: return JsonTopologicalSorting.a((String) value);
        }
    }

    @Override
    public boolean isValid(List list) {
        // Ignores type, so every instance checks lists the same way.
        return JsonParsers.c(list);
    }

    @Override
    public void onReady(String token) {
        InMemoryTokenStorage.a(token);
    }

    @Override
    public io.appmetrica.analytics.impl.bl a(G0 context) {
        // Type 14 uses Jd.b; every other type uses Jd.a with the same context.
        switch (type) {
            case 14: return Jd.b(context);
            default: return Jd.a(context);
        }
    }

    @Override
    public void a(Function0 block) {
        IronSourceThreadManager.c(block);
    }

    @Override
    public void d(boolean isEnabled) {
        // Each branch acts only when isEnabled is true; false does nothing for any type.
        switch (type) {
            case 9:
                if (isEnabled) {
                    // Holding the reporter lock makes checking and setting
                    // CrashReportingHandler.instance one step, so two enabling calls cannot both
                    // install a handler.
                    synchronized (CrashReportingHandler.reporter) {
                        if (com.facebook.y0.c()) { ReportSender.send(); }
                        if (CrashReportingHandler.instance != null) {
                            Log.w("i03", "Already enabled!");
                        } else {
                            // The current default handler is captured and given to the new handler
                            // before the new one replaces it.
                            Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
                            CrashReportingHandler.instance = new CrashReportingHandler(old);
                            Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler.instance);
                        }
                    }
                    if (com.facebook.internal.f0.b(com.facebook.internal.c0.CrashShield)) {
                        CloseUtils.enabled = true;
                        if (com.facebook.y0.c() && !com.facebook.internal.g1.y()) {
                            File reportsDir = ComposableRenderer.getReportsDir();
                            File[] shieldFiles;
                            // A missing directory or a null from listFiles both become an empty
                            // array, so the loop runs zero times.
                            if (reportsDir == null) { shieldFiles = new File[0]; }
                            else { shieldFiles = reportsDir.listFiles(new ReportFileFilter(7)); if (shieldFiles == null) { shieldFiles = new File[0]; } }
                            ArrayList requests = new ArrayList<>();
                            for (File shieldFile : shieldFiles) {
                                InstrumentReport shieldReport = ColorFilter.readReport(shieldFile);
                                if (shieldReport.isValid()) {
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("crash_shield", shieldReport.toString());
                                        // A JSONException skips only this file; requests for the
                                        // other files are still queued.
                                        requests.add(com.facebook.d0.o(null, String.format("%s/instruments", com.facebook.x.b()), params, new ReportCallback(shieldReport, 1)));
                                    } catch (JSONException ignored) {}
                                }
                            }
                            // Nothing is sent when no report was valid; otherwise all requests go
                            // out as one batch run on the executor from x.c().
                            if (!requests.isEmpty()) {
                                com.facebook.n0 batch = new com.facebook.n0(requests);
                                com.facebook.internal.g1.J(batch);
                                new com.facebook.k0(batch).executeOnExecutor(com.facebook.x.c(), new Void[0]);
                            }
                        }
                        // Set once the CrashShield check passes, whether or not any report was
                        // queued.
                        ErrorLogger.shieldEnabled = true;
                    }
                    com.facebook.internal.f0.b(com.facebook.internal.c0.ThreadCheck);
                }
                break;
            case 10:
                if (isEnabled) {
                    if (com.facebook.y0.c() && !com.facebook.internal.g1.y()) {
                        File reportsDir = ComposableRenderer.getReportsDir();
                        File[] reportFiles;
                        if (reportsDir == null) { reportFiles = new File[0]; }
                        else { reportFiles = reportsDir.listFiles(new ReportFileFilter(4)); if (reportFiles == null) { reportFiles = new File[0]; } }
                        ArrayList<ErrorLog> entries = new ArrayList<>();
                        for (File reportFile : reportFiles) {
                            ErrorLog entry = new ErrorLog();
                            String name = reportFile.getName();
                            entry.fileName = name;
                            // The report JSON is looked up by the stored file name, not by the
                            // File.
                            JSONObject json = ComposableRenderer.readReportJson(entry.fileName);
                            if (json != null) {
                                // When JSON exists a missing timestamp becomes 0, not null, so the
                                // check below drops an entry only for missing JSON or a missing
                                // error_message.
                                entry.timestamp = json.optLong("timestamp", 0L);
                                entry.errorMessage = json.optString("error_message", null);
                            }
                            if (entry.errorMessage != null && entry.timestamp != null) { entries.add(entry); }
                        }
                        // Sorting happens before the cap, so this order decides which entries land
                        // in the first 1000.
                        CollectionsKt.sortWith(entries, new SortComparator2(2));
                        JSONArray arr = new JSONArray();
                        // Caps the array at 1000: with 1500 entries, indices 0 to 999 are put and
                        // 500 are left out.
                        for (int i = 0; i < entries.size() && i < 1000; i++) { arr.put(entries.get(i)); }
                        // Runs even when no entry qualified, passing an empty array; the callback
                        // gets the full list, including entries beyond the cap.
                        ComposableRenderer.sendReports("error_reports", arr, new ReportCallback(entries, 0));
                    }
                }
                break;
            default:
                if (isEnabled) {
                    synchronized (AnrReportUploader.class) {
                        Set crashedClasses = ErrorLogger.crashedClasses;
                        // Does nothing once AnrReportUploader is recorded in crashedClasses.
                        if (!crashedClasses.contains(AnrReportUploader.class)) {
                            try {
                                // getAndSet(true) lets only the first enabling call upload and
                                // schedule; later calls see true and skip.
                                if (!AnrReportUploader.isUploading.getAndSet(true)) {
                                    if (com.facebook.y0.c()) { AnrReportUploader.sendAnrReports(); }
                                    if (!crashedClasses.contains(CrashReporter2.class)) {
                                        try {
                                            // The logger runs at once and then 500 ms after each
                                            // run ends.
                                            CrashReporter2.scheduler.scheduleWithFixedDelay(CrashReporter2.logger, 0, 500, TimeUnit.MILLISECONDS);
                                        } catch (Throwable e) {
                                            // Scheduling failures are recorded against
                                            // CrashReporter2; failures from the earlier steps are
                                            // recorded against AnrReportUploader.
                                            ErrorLogger.onCrash(CrashReporter2.class, e);
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                ErrorLogger.onCrash(AnrReportUploader.class, t);
                            }
                        }
                    }
                }
        }
    }
}
