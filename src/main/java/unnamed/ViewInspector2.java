/*
 * One class serves many interfaces, with an int type set at construction; four shared instances
 * cover types 0, 1, 2 and 5. Its main logic classifies a View as sensitive: isSensitiveField runs
 * password, card-number, name, address, phone and e-mail checks on a TextView through the type-0
 * instance. Every one of those checks is gated by ErrorLogger.disabled and turns any throwable
 * into an ErrorLogger report plus false. Other members read window bounds by reflection, parse a
 * first text line or a JSON point, and give fixed answers for the remaining interface methods.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.text.Regex;

public class ViewInspector2 implements ActivityRectProvider, SharedContract, ValueSource, GenericHandler, ServiceNamed, ReflectSourceMarker, ExtraMarker, DefaultProvider, Controller, PlaylistParserWrapper, Formatter, SessionCallback2, GifFileEncoder, OnUserEarnedRewardListener {
    /**
     * Shared instances for types 0, 1, 2 and 5; isSensitiveField always works through KIND_ZERO.
     */
    public static final ViewInspector2 KIND_ZERO = new ViewInspector2(0);
    public static final ViewInspector2 KIND_ONE = new ViewInspector2(1);
    public static final ViewInspector2 KIND_TWO = new ViewInspector2(2);
    public static final ViewInspector2 KIND_FIVE = new ViewInspector2(5);
    public final int type;

    public ViewInspector2(int i) {
        this.type = i;
    }

    @Override
    public String toString() {
        // Only type 10 has a custom name; none of the four shared instances use it, so they print
        // Object's default form.
        switch (this.type) {
            case 10:
                return "Empty";
            default:
                return super.toString();
        }
    }

    public static final boolean isSensitiveField(View view) {
        ViewInspector2 inspector = KIND_ZERO;
        // Listing this class in ErrorLogger.disabled turns the whole check off and returns false.
        if (!ErrorLogger.disabled.contains(ViewInspector2.class)) {
            try {
                // Views other than TextView are never sensitive.
                if (!(view instanceof TextView)) {
                    return false;
                }
                TextView textView = (TextView) view;
                // Checks short-circuit in this order, so a password field never reaches the
                // card-number scan; a throwable that escapes is reported and yields false.
                return inspector.isPasswordField(textView)
                        || inspector.isCreditCardNumber(textView)
                        || inspector.isPersonName(textView)
                        || inspector.isPostalAddress(textView)
                        || inspector.isPhoneNumber(textView)
                        || inspector.isEmailAddress(textView);
            } catch (Throwable th) {
                ErrorLogger.report(ViewInspector2.class, th);
                return false;
            }
        }
        return false;
    }

    @Override
    public DataFetcher newConverter(ModelHolder modelHolder) {
        // A new fetcher is built on every call; modelHolder is not read.
        return new DelegatingFetcher(new CollageHelper(9), 0);
    }

    @Override
    public Rect getWindowBounds(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // Reads the hidden window configuration bounds; falls back to the default provider on failure
        try {
            Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
            declaredField.setAccessible(true);
            Object windowConfiguration = declaredField.get(configuration);
            Object bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds").invoke(windowConfiguration);
            Rect rect = (Rect) bounds;
            // Returning a copy lets callers change the Rect without altering the one held by the
            // window configuration.
            return new Rect(rect);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.w(RectProviderDefaults.TAG, e);
            return CollageHelper.DEFAULT_PROVIDER.getWindowBounds(activity);
        }
    }

    public boolean isCreditCardNumber(TextView textView) {
        // Like every check here, a listing in ErrorLogger.disabled skips it, and any throwable is
        // reported and turned into false.
        if (ErrorLogger.disabled.contains(this)) {
            return false;
        }
        try {
            String text = TextUtils2.textOf(textView);
            // Whitespace is stripped first, so grouped input such as 4111 1111 1111 1111 becomes
            // 16 digits.
            String replace = new Regex("\\s").replace(text, "");
            int length2 = replace.length();
            // Only 12 to 19 digits are tested; shorter or longer strings return false.
            if (length2 >= 12 && length2 <= 19) {
                // Luhn checksum
                int sum = 0;
                boolean z2 = false;
                // Walks from the rightmost digit; z2 flips each step, so every second digit from
                // the right is doubled. Any non-digit makes the result false.
                for (int i2 = length2 - 1; -1 < i2; i2--) {
                    char charAt2 = replace.charAt(i2);
                    if (!Character.isDigit(charAt2)) {
                        return false;
                    }
                    int digit = Character.digit((int) charAt2, 10);
                    if (digit < 0) {
                        throw new IllegalArgumentException("Char " + charAt2 + " is not a decimal digit");
                    } else if (z2) {
                        if ((digit *= 2) > 9) {
                            // A doubled value above 9 is replaced by its digit sum, e.g. 7 doubles
                            // to 14, giving 4 + 1 = 5.
                            digit = (digit % 10) + 1;
                        }
                    }
                    sum += digit;
                    z2 ^= true;
                }
                // For 4111111111111111 the eight undoubled ones give 8, the seven doubled ones
                // give 14, and the leading 4 doubles to 8, so the sum 30 passes.
                if (sum % 10 == 0) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            ErrorLogger.report(this, th);
            return false;
        }
    }

    @Override
    public Object readLine2(Uri uri, InputStreamSource inputStreamSource) throws IOException {
        // Only the first line is read; at end of stream readLine yields null, which is passed on
        // to DefaultTag.parse.
        return DefaultTag.parse(new BufferedReader(new InputStreamReader(inputStreamSource)).readLine());
    }

    /**
     * The reward is ignored.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public Object readPoint(JsonStream jsonStream, float f) {
        // Token codes 1 and 3 both go to JsonPointUtils.parsePoint with the same scale; code 7 is
        // read inline.
        int token = jsonStream.peekToken();
        if (token == 1) {
            return JsonPointUtils.parsePoint(jsonStream, f);
        }
        if (token == 3) {
            return JsonPointUtils.parsePoint(jsonStream, f);
        }
        if (token == 7) {
            // Reads two numbers and scales both by f: 2 and 3 with f = 0.5 give PointF(1.0, 1.5);
            // remaining values in the current container are skipped, not read.
            PointF pointF = new PointF((float) jsonStream.nextDouble() * f, (float) jsonStream.nextDouble() * f);
            while (jsonStream.hasNext()) {
                jsonStream.skipValue();
            }
            return pointF;
        }
        // Any other token is logged as an error and the caller receives null.
        Logger5.reportError("Cannot convert json to point. Next token is ".concat(MathUtils.tokenName(token)));
        return null;
    }

    // 128 = TYPE_TEXT_VARIATION_PASSWORD
    private boolean isPasswordField(TextView textView) {
        if (ErrorLogger.disabled.contains(this)) {
            return false;
        }
        try {
            // Either the input type or a password transformation method is enough; the comparison
            // is exact, so other flags combined with 128 do not match here.
            return textView.getInputType() == 128
                    || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
        } catch (Throwable th) {
            ErrorLogger.report(this, th);
            return false;
        }
    }

    @Override
    public Object get() {
        return Boolean.FALSE;
    }

    @Override
    public Object rethrow(ThrowableHolder errorHolder) {
        // The holder itself is thrown unchanged, even when it is a checked exception.
        throw sneakyThrow(errorHolder);
    }

    public String parameterName(Method method, int i) {
        // Labels are 1-based, so i = 0 gives parameter #1; method is not consulted.
        return "parameter #" + (i + 1);
    }

    public Object invokeUnsupported(Class cls, Object obj, Method method, Object[] objArr) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Always throws AssertionError, whatever the arguments.
        throw new AssertionError();
    }

    public boolean shouldSkip(Method method) {
        return false;
    }

    // 32 = TYPE_TEXT_VARIATION_EMAIL_ADDRESS; otherwise the text itself is matched
    private boolean isEmailAddress(TextView textView) {
        if (ErrorLogger.disabled.contains(this)) {
            return false;
        }
        try {
            // An e-mail input type wins before the text is looked at.
            if (textView.getInputType() == 32) {
                return true;
            }
            String text = TextUtils2.textOf(textView);
            if (text != null && text.length() != 0) {
                return Patterns.EMAIL_ADDRESS.matcher(text).matches();
            }
            return false;
        } catch (Throwable th) {
            ErrorLogger.report(this, th);
            return false;
        }
    }

    // 3 = TYPE_CLASS_PHONE
    private boolean isPhoneNumber(TextView textView) {
        if (ErrorLogger.disabled.contains(this)) {
            return false;
        }
        try {
            // Only an input type of exactly 3 counts; phone-like text is not examined.
            return textView.getInputType() == 3;
        } catch (Throwable th) {
            ErrorLogger.report(this, th);
            return false;
        }
    }

    // 112 = TYPE_TEXT_VARIATION_POSTAL_ADDRESS
    private boolean isPostalAddress(TextView textView) {
        if (ErrorLogger.disabled.contains(this)) {
            return false;
        }
        try {
            // Exact equality with 112; the text is not examined.
            return textView.getInputType() == 112;
        } catch (Throwable th) {
            ErrorLogger.report(this, th);
            return false;
        }
    }

    // 96 = TYPE_TEXT_VARIATION_PERSON_NAME
    private boolean isPersonName(TextView textView) {
        if (ErrorLogger.disabled.contains(this)) {
            return false;
        }
        try {
            // Exact equality with 96; the text is not examined.
            return textView.getInputType() == 96;
        } catch (Throwable th) {
            ErrorLogger.report(this, th);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable passes unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
