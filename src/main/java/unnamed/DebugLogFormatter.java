/*
 * Static helpers for diagnostics. One group maps small integer codes to names: event codes to
 * snake-case names or titles, and stage and data-source codes to constant names. For unknown codes
 * these either throw or return the text "null". Another group checks or maps state codes 1 to 4.
 * The rest join their arguments in a fixed order in a StringBuilder, then return the text or pass
 * it to a logger, a warning or an assertion failure.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.yandex.div.internal.Assert;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class DebugLogFormatter {
    /**
     * Maps codes 1 to 22 to lower snake-case event names. Any other code reaches throw null, which
     * raises NullPointerException.
     */
    public static String describeEvent(int value) {
        switch (value) {
            case 1:
                return "track";
            case 2:
                return "open";
            case 3:
                return "notify_open";
            case 4:
                return "skip";
            case 5:
                return "close";
            case 6:
                return "mute";
            case 7:
                return "unmute";
            case 8:
                return "repeat";
            case 9:
                return "show";
            case 10:
                return "hide";
            case 11:
                return "progress";
            case 12:
                return "schedule";
            case 13:
                return "start";
            case 14:
                return "lock_visibility";
            case 15:
                return "unlock_visibility";
            case 16:
                return "simulate_click";
            case 17:
                return "open_privacy_sheet";
            case 18:
                return "toggle_state_groups";
            case 19:
                return "expand";
            case 20:
                return "collapse";
            case 21:
                return "request_permission";
            case 22:
                return "report_click";
            default:
                throw null;
        }
    }

    /**
     * Uses the same 1 to 22 codes as describeEvent but returns camel-case titles. Unknown codes
     * return the text "null" instead of throwing, so any int is accepted.
     */
    public static String describeEventTitle(int value) {
        switch (value) {
            case 1:
                return "Track";
            case 2:
                return "Open";
            case 3:
                return "NotifyOpen";
            case 4:
                return "Skip";
            case 5:
                return "Close";
            case 6:
                return "Mute";
            case 7:
                return "UnMute";
            case 8:
                return "Repeat";
            case 9:
                return "Show";
            case 10:
                return "Hide";
            case 11:
                return "Progress";
            case 12:
                return "Schedule";
            case 13:
                return "Start";
            case 14:
                return "LockVisibility";
            case 15:
                return "UnlockVisibility";
            case 16:
                return "SimulateClick";
            case 17:
                return "OpenPrivacySheet";
            case 18:
                return "ToggleStateGroups";
            case 19:
                return "Expand";
            case 20:
                return "Collapse";
            case 21:
                return "RequestPermission";
            case 22:
                return "ReportClick";
            default:
                return "null";
        }
    }

    /**
     * Codes 1 to 6 map in order from INITIALIZE to FINISHED; any other code gives the text "null".
     */
    public static String describeStage(int value) {
        switch (value) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Codes 1 to 5 map to data-source names; any other code gives the text "null".
     */
    public static String describeDataSource(int value) {
        switch (value) {
            case 1:
                return "LOCAL";
            case 2:
                return "REMOTE";
            case 3:
                return "DATA_DISK_CACHE";
            case 4:
                return "RESOURCE_DISK_CACHE";
            case 5:
                return "MEMORY_CACHE";
            default:
                return "null";
        }
    }

    /**
     * Accepts only codes 1 to 4: 2 and 3 return true, 1 and 4 return false, and anything else
     * throws NullPointerException. For example, 1 skips the outer branch and returns false, while
     * 4 passes the inner check and falls through to false.
     */
    public static boolean isEnabledState(int value) {
        if (value != 1) {
            if (value == 2 || value == 3) {
                return true;
            }
            if (value != 4) {
                throw null;
            }
        }
        return false;
    }

    /**
     * Returns codes 1 to 4 unchanged (3 gives 3). Any other value throws NullPointerException, so
     * the method also works as a range check.
     */
    public static int toCodeIndex(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 3;
        }
        if (value != 4) {
            throw null;
        }
        return 4;
    }

    /**
     * Computes (scale - x) * y + offsetX. For example, scale 5, x 2, y 3 and offsetX 1 give (5 -
     * 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float scale, float x, float y, float offsetX) {
        return (scale - x) * y + offsetX;
    }

    /**
     * Checks the three arguments in parameter order and throws NullPointerException at the first
     * one that is null.
     */
    public static void requireNonNull3(String dateFormatter, String url, String value) {
        Objects.requireNonNull(dateFormatter);
        Objects.requireNonNull(url);
        Objects.requireNonNull(value);
    }

    /**
     * String.valueOf turns a null string into "null", so null adds 4. For example, max 10 with
     * "abc" gives 13.
     */
    public static int sumLength(int max, String string) {
        return String.valueOf(string).length() + max;
    }

    /**
     * Joins message and view into one string and passes prefix separately as the first argument.
     */
    public static void logMessage(String message, String view, String prefix) {
        com.mbridge.msdk.foundation.tools.q0.b(prefix, new StringBuilder(message).append(view).toString());
    }

    /**
     * The failure text is message, then the decimal count, then tag.
     */
    public static void failAssertion(long count, String message, String tag) {
        Assert.fail(new StringBuilder(message).append(count).append(tag).toString());
    }

    /**
     * The int only sets the builder's initial capacity and does not appear in the text. The result
     * is url, videoId and track joined in that order.
     */
    public static String concat3(int controller, String url, String videoId, String track) {
        return new StringBuilder(controller).append(url).append(videoId).append(track).toString();
    }

    /**
     * Appends renderer, track, message and view in that order to the caller's builder; the ints
     * are written as decimal text.
     */
    public static void appendInterleaved(StringBuilder imageUrl, int renderer, String track, int message, String view) {
        imageUrl.append(renderer);
        imageUrl.append(track);
        imageUrl.append(message);
        imageUrl.append(view);
    }

    /**
     * Same as appendInterleaved except that the string view comes first.
     */
    public static void appendInterleavedOrder(StringBuilder imageUrl, String view, int renderer, String track, int message) {
        imageUrl.append(view);
        imageUrl.append(renderer);
        imageUrl.append(track);
        imageUrl.append(message);
    }

    /**
     * Counts back from the end: 1 gives the last element and size gives the first. 0, or a value
     * above size, asks for an index outside the list, which List.get rejects with
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int fragmentOrderList, List adDetail) {
        return adDetail.get(adDetail.size() - fragmentOrderList);
    }

    public static String concatUri(Uri uri, String request) {
        return new StringBuilder(request).append(uri).toString();
    }

    /**
     * File.toString is the file's path, so the result is fileName followed by that path.
     */
    public static String concatFile(File file, String fileName) {
        return new StringBuilder(fileName).append(file).toString();
    }

    /**
     * Appends to the caller's builder and returns all of its text, including anything that was in
     * it before.
     */
    public static String appendWithValue(int value, String format, String separator, StringBuilder subtitle) {
        subtitle.append(format);
        subtitle.append(value);
        subtitle.append(separator);
        return subtitle.toString();
    }

    public static String appendFloat(StringBuilder height, float controller, String track) {
        height.append(controller);
        height.append(track);
        return height.toString();
    }

    public static String concatLong(long issuerHash, String subtitle) {
        return new StringBuilder(subtitle).append(issuerHash).toString();
    }

    /**
     * length only sets the capacity. The builder itself is returned so callers can keep appending.
     */
    public static StringBuilder newBuilder4(int length, String controller, String posterUrl, String videoId, String track) {
        return new StringBuilder(length).append(controller).append(posterUrl).append(videoId).append(track);
    }

    /**
     * Integer.toHexString writes lowercase digits with no sign, so -1 appends ffffffff.
     */
    public static String appendHex(int value, StringBuilder height) {
        height.append(Integer.toHexString(value));
        return height.toString();
    }

    public static String appendLabeledValue(int value, String subtitle, StringBuilder view) {
        view.append(subtitle);
        view.append(value);
        return view.toString();
    }

    /**
     * Returns the iterator of a ViewChildrenCollector built around the given group.
     */
    public static Iterator viewIterator(ViewGroup self) {
        return new ViewChildrenCollector(self).iterator();
    }

    /**
     * Uses message as the Log.w tag; the logged text is issuer followed by the decimal msg.
     */
    public static void logWarning(int msg, String issuer, String message) {
        Log.w(message, new StringBuilder(issuer).append(msg).toString());
    }
}
