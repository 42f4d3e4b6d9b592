/*
 * Stateless static helpers that each compute one expression or wrap one call. Several add a tag
 * size from a library helper to other field sizes, some are plain integer formulas, and the rest
 * build a one-entry Bundle, read a binder wrapper from a Parcel, stamp a timestamp or compare a
 * JSON boolean.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdzg;
import com.google.android.gms.internal.ads.zzidj;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.play_billing.zzfo;

import java.util.List;

import org.json.JSONObject;

public abstract class CompatUtils {

    /**
     * Adds the number of decimal characters in number, counting a minus sign, to base; -42 with
     * base 1 gives 4.
     */
    public static int decimalWidthOffset(int number, int base) {
        return String.valueOf(number).length() + base;
    }

    public static int sizeWithVarint(int tag, int payloadFields, int payload) {
        return zzfo.zzy(tag) + payloadFields + payload;
    }

    public static int sumAdjusted(int light, int camera, int ambient, int shadow) {
        return light + camera - ambient + shadow;
    }

    public static int scaledMax(int value, int factor, int divisor, int offset, int floor) {
        // Integer division truncates before the offset is added; value 7, factor 3 and divisor 2
        // give 10, plus offset 1 gives 11, and the larger of that and floor is returned.
        return Math.max(value * factor / divisor + offset, floor);
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The parcel is recycled after the binder is read, so the caller must not use it
        // afterwards.
        final IObjectWrapper stub = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return stub;
    }

    public static Object invokeAndGet(zzbk zzbk, int callArg, List list, int index) {
        com.google.android.gms.internal.measurement.zzh.zza(zzbk.name(), callArg, list);
        // The element is read only after the call, which receives the same list.
        return list.get(index);
    }

    public static void stampTime(String fieldName, zzdzg params) {
        params.zzf(fieldName, zzt.zzk().currentTimeMillis());
    }

    public static boolean optBooleanEquals(JSONObject json, String key, Boolean expected) {
        // A missing key reads as false, so an expected FALSE then matches; a null expected throws
        // NullPointerException.
        return expected.equals(json.optBoolean(key));
    }

    public static int sizeOfEnumField(int tag, int payloadFields, int payload) {
        return zzidj.zzF(tag) + payloadFields + payload;
    }

    public static int sizeOfIntField(int tag, int payloadFields, int payloadLength, int count) {
        return zzfo.zzy(tag) + payloadFields + payloadLength + count;
    }

    public static int sumFive(int a, int b, int c, int d, int e) {
        return a + b + c + d + e;
    }

    public static int doubleQuotient(int value, int divisor, int remainder) {
        int quotient = value / divisor;
        // The truncated quotient is counted twice; 7 divided by 2 gives 3, so the result is 6 plus
        // remainder, and a zero divisor throws ArithmeticException.
        return quotient + quotient + remainder;
    }

    public static int sizeWithFourTerms(int tag, int payloadFields, int payloadLength, int count) {
        return zzidj.zzF(tag) + payloadFields + payloadLength + count;
    }

    public static int sizeOfEnumValue(int tag, int payloadFields, int count) {
        return zzpv.zzC(tag) + payloadFields + count;
    }
}
