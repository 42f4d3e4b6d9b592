/*
 * Static helpers with no shared state. Four methods map small int codes to fixed strings; the rest
 * are short string builders, map writers, arithmetic helpers and logging shortcuts. Three of the
 * code mappers throw NullPointerException on an unknown code. dataTypeName instead returns the
 * four-letter text "null".
 */
package unnamed;

import android.graphics.PointF;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;

public abstract class ParamUtils {
    /**
     * The cases are listed out of order, but matching is by value: 1 is USER_DATA, 2 APP_DATA, 3
     * CUSTOM_DATA, 4 CUSTOM_EVENTS. Any other code, such as 0 or 5, returns the string "null", not
     * a null reference.
     */
    public static String dataTypeName(int dataType) {
        switch (dataType) {
            case 4:
                return "CUSTOM_EVENTS";
            default:
                return "null";
            case 2:
                return "APP_DATA";
            case 3:
                return "CUSTOM_DATA";
            case 1:
                return "USER_DATA";
        }
    }

    /**
     * Example: index 2, total 10, offset 3 and length 4 give 27. Overflow wraps silently.
     */
    public static int computeOffset(int index, int total, int offset, int length) {
        return index * total + offset + length;
    }

    /**
     * Codes 1 through 17 map to request parameter names. Any other code reaches throw null, which
     * raises NullPointerException.
     */
    public static String optionalParamKey(int value) {
        switch (value) {
            case 1:
                return "anon_id";
            case 2:
                return "fb_login_id";
            case 3:
                return "madid";
            case 4:
                return "page_id";
            case 5:
                return "page_scoped_user_id";
            case 6:
                return "ud";
            case 7:
                return "advertiser_tracking_enabled";
            case 8:
                return "application_tracking_enabled";
            case 9:
                return "consider_views";
            case 10:
                return "device_token";
            case 11:
                return "extInfo";
            case 12:
                return "include_dwell_data";
            case 13:
                return "include_video_data";
            case 14:
                return "install_referrer";
            case 15:
                return "installer_package";
            case 16:
                return "receipt_data";
            case 17:
                return "url_schemes";
            default:
                throw null;
        }
    }

    public static int hashPointScaled(PointF point, int seed, int multiplier) {
        // Equal points give equal results because PointF.hashCode is used. Example: with seed 1
        // and multiplier 31 the result is (hash + 1) * 31.
        return (point.hashCode() + seed) * multiplier;
    }

    /**
     * Same pattern as optionalParamKey: codes 1 through 17 map to event parameter names, and any
     * other code throws NullPointerException.
     */
    public static String eventParamKey(int value) {
        switch (value) {
            case 1:
                return "value";
            case 2:
                return "event_time";
            case 3:
                return "event_name";
            case 4:
                return "content_ids";
            case 5:
                return "contents";
            case 6:
                return "content_type";
            case 7:
                return "description";
            case 8:
                return "level";
            case 9:
                return "max_rating_value";
            case 10:
                return "num_items";
            case 11:
                return "payment_info_available";
            case 12:
                return "registration_method";
            case 13:
                return "search_string";
            case 14:
                return "success";
            case 15:
                return "order_id";
            case 16:
                return "ad_type";
            case 17:
                return "currency";
            default:
                throw null;
        }
    }

    public static int parseMatchedInt(Matcher matcher, int group, int radix) {
        // A group that did not take part in the match yields null, which parseInt rejects with
        // NumberFormatException. So does text that is not valid in the given radix.
        return Integer.parseInt(matcher.group(group), radix);
    }

    public static Provider3 createFlow(AppComponent appComponent, int configVersion) {
        return CachedProviders.of(new SwitchingProvider(appComponent, configVersion, 1));
    }

    public static String concatIntString(int magicValue, String label) {
        // Example: 3 and "px" give "3px".
        return magicValue + label;
    }

    public static String appendIntAndStrings(int n, String label, String suffix, StringBuilder sb) {
        // Appends label, then suffix, then n, after whatever the builder already holds, and
        // returns the builder's whole text. Example: "a", "b" and 5 add "ab5".
        sb.append(label);
        sb.append(suffix);
        sb.append(n);
        return sb.toString();
    }

    /**
     * Codes 1 through 9 name anchor positions, from NONE to CENTER_Y. Any other code throws
     * NullPointerException.
     */
    public static String positionName(int position) {
        switch (position) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    public static int clampedProduct(int index, int scale, int offset, int baseDimension) {
        // Only an upper bound is applied, so negative products pass through. Example: index 5,
        // scale 2, offset 10 and base 25 give min(30, 25) = 25.
        return Math.min((index - scale) * offset, baseDimension);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String concatObject(Object value, String suffix) {
        // The suffix goes first. Example: value 7 and suffix "n=" give "n=7".
        return new StringBuilder(suffix).append(value).toString();
    }

    public static String concatStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatThreeStrings(String middle, String first, String second) {
        // The output order is middle, then first, then second, exactly as passed.
        return new StringBuilder(middle).append(first).append(second).toString();
    }

    public static String appendTwoStrings(String a, String b, StringBuilder builder) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String prependBuilder(StringBuilder sb, String prefix) {
        // The prefix comes before the builder's current text; the builder itself is not changed.
        return new StringBuilder(prefix).append(sb).toString();
    }

    public static StringBuilder concatWrapped(String start, TypeParameterLike inner, String end) {
        return new StringBuilder(start).append(inner).append(end);
    }

    public static Iterator iteratorOf(Iterable iterable, Function1 transform) {
        // transform is only null-checked; the result is the iterable's own iterator.
        iterable.getClass();
        transform.getClass();
        return iterable.iterator();
    }

    public static void appendIntAndThreeStrings(int value, String prefix, String separator, String suffix, StringBuilder sb) {
        // Appends prefix, separator, value, then suffix. Example: "x", ": ", 4 and ";" add "x:
        // 4;".
        sb.append(prefix);
        sb.append(separator);
        sb.append(value);
        sb.append(suffix);
    }

    public static void putIntPairFirst(int a, HashMap map, String name1, int b, String name2) {
        // Both ints are autoboxed. If name1 equals name2, the second put overwrites the first and
        // only b remains.
        map.put(name1, a);
        map.put(name2, b);
    }

    public static void logConcatenated(String classTag, String methodName, String message) {
        // Passes the message as the first argument and classTag joined with methodName as the
        // second.
        BitmapUtils.log(message, classTag + methodName);
    }

    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void putIntPair(int a, HashMap map, String name1, int b, String name2) {
        map.put(name1, a);
        map.put(name2, b);
    }

    public static void logConcatenatedTo(String prefix, String key, String tag) {
        // Passes the tag first and prefix joined with key second.
        ConsentFlowKt.log(tag, prefix + key);
    }

    public static void putMixedEntries(HashMap map, String name1, Integer value1, int value2, String name2) {
        // A null value1 is stored as null; value2 is autoboxed.
        map.put(name1, value1);
        map.put(name2, value2);
    }

    public static void putMixedEntriesBoxed(HashMap map, String name1, Integer value1, int value2, String name2) {
        map.put(name1, value1);
        map.put(name2, value2);
    }
}
