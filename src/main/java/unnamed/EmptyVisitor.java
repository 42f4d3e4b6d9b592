/*
 * Implements many small interfaces with fixed answers or thin delegations, and adds static helpers
 * for separate jobs. These jobs are gathering lowercase text indicators from Android view trees
 * and matching them to keywords, checking command argument maps, building JVM signature strings,
 * preparing an image inference engine and marshalling bundles to bytes. The view helpers share one
 * error model: if ErrorLogger.disabled holds the instance or the class they return null, and any
 * Throwable is logged through ErrorLogger.log and becomes null or false. Several overrides reject
 * null arguments through throwNullArgument's @NotNull-style IllegalArgumentException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.nnengine.core.NativeXnnpackSession;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.reflect.KClass;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public class EmptyVisitor implements
        FeatureToggle,
        Validator2,
        EventSink4,
        Transformer2,
        Evaluator,
        Visitor,
        Converter,
        Resolver2,
        Provider4,
        Formatter,
        Reporter,
        TreeChildProvider, Tracker, Producer2, SoLoadRetryStrategy
{
    /**
     * Each instance is built by the int constructor, which does nothing. matchesAnyKeyword and
     * collectSiblingTexts go through INSTANCE_A, so putting INSTANCE_A in ErrorLogger.disabled
     * changes their results.
     */
    public static final EmptyVisitor INSTANCE_A = new EmptyVisitor(0);
    public static final EmptyVisitor INSTANCE_B = new EmptyVisitor(0);
    public static final EmptyVisitor INSTANCE_C = new EmptyVisitor(0);
    public static final EmptyVisitor INSTANCE_D = new EmptyVisitor(0);

    /**
     * The two static reads land in unused locals; their effect is to run those classes' static
     * initialization if it has not run yet.
     */
    public EmptyVisitor()
    {
        RegularBundleCollection emptyCollection = BundleCollection.EMPTY;
        DefaultSettings defaults = DefaultSettings.INSTANCE;
    }

    public EmptyVisitor(int mode)
    {

    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public void flush()
    {

    }

    @Override
    public boolean accepts(CallableDescriptor methodNode, GlSurfaceRenderer config)
    {
        return true;
    }

    @Override
    public boolean isSupported(float scale)
    {
        return false;
    }

    @Override
    public float getScale()
    {
        return 1;
    }

    public float getRatio(float w, float h)
    {
        return 1;
    }

    @Override
    public boolean isValid(float d)
    {
        // Always throws, so any caller of isValid gets IllegalStateException.
        throw new IllegalStateException("not implemented");
    }

    /**
     * Walks a view subtree depth first and returns the lowercase text of each non-editable
     * TextView whose text is 1 to 99 characters long. Other views recurse through
     * TextUtils2.getChildren. Example: a layout holding a TextView "Card Number" and an EditText
     * yields ["card number"]. A child call that returns null makes addAll throw
     * NullPointerException. That Throwable is logged and the whole subtree gives null.
     */
    public ArrayList collectTexts(View node) {
        if (ErrorLogger.disabled.contains(this)) {
            return null;
        } else {
            try {
                ArrayList result = new ArrayList();
                // EditText extends TextView, so this test must come before the TextView branch, or
                // typed input would be collected.
                if (node instanceof EditText) {
                    return result;
                } else if (node instanceof TextView) {
                    String text = ((TextView)node).getText().toString();
                    if (text.length() > 0 && text.length() < 100) {
                        String lowerText = text.toLowerCase();
                        result.add(lowerText);
                        return result;
                    } else {
                        return result;
                    }
                } else {
                    ArrayList childStructure = TextUtils2.getChildren(node);
                    Iterator block = childStructure.iterator();
                    while (block.hasNext()) {
                        Object child = block.next();
                        result.addAll(this.collectTexts((View)child));
                    }
                    return result;
                }
            } catch (Throwable t) {
                ErrorLogger.log(this, t);
                return null;
            }
        }
    }

    @Override
    public String stripPrefix(String jsCode)
    {
        // Drops the first eight characters, e.g. "abcdefghXYZ" becomes "XYZ"; shorter input throws
        // StringIndexOutOfBoundsException.
        return jsCode.substring(8);
    }

    @Override
    public String getSessionId()
    {
        return null;
    }

    @Override
    public void logEvent(long timestamp, String eventName)
    {

    }

    @Override
    public DataFetcher createFetcher(ModelHolder model)
    {
        return new UriStreamFetcher(
                model.getLoader(Uri.class, InputStream.class), 0
        );
    }

    @Override
    public boolean retryLoad(UnsatisfiedLinkError unsatisfiedlinkerror, com.facebook.soloader.b0[] asoSource)
    {
        com.facebook.soloader.b0 soSource;
        StringBuilder stringbuilder;
        com.facebook.soloader.b0 sources[];
        int i;
        int j;
        String s;
        // Logs the error, adding field b when the error is an a0. Then, in array order, it logs
        // c() and calls a() on each source that is a b. It returns true whenever it does not
        // throw.
        if(unsatisfiedlinkerror instanceof com.facebook.soloader.a0)
            s = ((com.facebook.soloader.a0)unsatisfiedlinkerror).b;
        else
            s = null;
        stringbuilder = new StringBuilder();
        stringbuilder.append("Waiting on SoSources due to ");
        stringbuilder.append(unsatisfiedlinkerror);
        stringbuilder.append(s != null ? (s = (new StringBuilder()).append(", retrying for specific library ").append(s).toString()) : "");
        Log.e("SoLoader", stringbuilder.toString());
        sources = asoSource;
        j = sources.length;
        for(i = 0; i < j; i++)
        {
            soSource = sources[i];
            if(soSource instanceof com.facebook.soloader.b)
            {
                com.facebook.soloader.b asyncSource = (com.facebook.soloader.b) soSource;
                Log.e("SoLoader", (new StringBuilder()).append("Waiting on SoSource ").append(soSource.c()).toString());
                asyncSource.a();
            }
        }
        return true;
    }

    @Override
    public void visitElement(VisibilityDescriptor descriptor)
    {
        // Its only work is rejecting a null descriptor.
        if (descriptor == null) {
            String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "descriptor",
                    "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1",
                    "reportCannotInferVisibility");
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void unsupportedOperation(Sink converter, List lines)
    {
        // A null list reports 'signatureErrors' through throwNullArgument(6); any other list still
        // ends in UnsupportedOperationException, and converter is never checked.
        if (lines == null) {
            throwNullArgument(6);
            // throwNullArgument always throws, so this statement only closes the branch for the
            // compiler.
            throw null;
        }
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public void visitDescriptor(CallableDescriptor descriptor, ArrayList schema)
    {

    }

    @Override
    public WindowSize createWindowSize(Context context, DensityProvider type)
    {
        // Unwrap context wrappers until an Activity or InputMethodService is reached.
        Context context1 = context;
        // An Activity gets bounds from a calculator chosen by SDK level. An InputMethodService or
        // Application gets the full real display size. Anything else is reported through
        // Diagnostics and gives null. Example: an Application whose base is not a ContextWrapper
        // unwraps to that base, then is reset to the Application and takes the display-size path.
        while (true) {
            if (!(context1 instanceof ContextWrapper)) {
                // Reaching a non-wrapper restores the caller's original context, so the checks
                // below test what was passed in, not the innermost base.
                context1 = context;
                break;
            }
            if (context1 instanceof Activity || context1 instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) context1;
            if (wrapper.getBaseContext() == null) {
                break;
            }
            context1 = wrapper.getBaseContext();
        }
        if (context1 instanceof Activity) {
            Activity activity = (Activity) context1;
            Rect size = (Build.VERSION.SDK_INT >= 30 ? BoundsCalculatorApi30.INSTANCE : BoundsCalculatorLegacy.INSTANCE).computeBounds(activity);
            WindowBounds bounds = new WindowBounds(size);
            float density = type.getDensity(activity);
            return new WindowSize(bounds, density);
        }
        if (!(context1 instanceof InputMethodService) && !(context1 instanceof Application)) {
            Diagnostics.reportError("Must provide a UiContext or Application Context");
            return null;
        }
        // The window service is taken from the original context. getRealSize reports the whole
        // display without subtracting window decor, and the rectangle is placed at origin 0,0.
        Object systemService = context.getSystemService("window");
        Display display = ((WindowManager) systemService).getDefaultDisplay();
        Point screenSize = new Point();
        display.getRealSize(screenSize);
        int width = screenSize.x;
        int height = screenSize.y;
        Rect size = new Rect(0, 0, width, height);
        float density = type.getDensity(context);
        return new WindowSize(density, size);
    }

    @Override
    public float getDefaultFloat()
    {
        return 0;
    }

    @Override
    public AdItem getDecoder()
    {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public SessionConfig createConfig(BitmapCallback3 callback, JSONObject image) {
        return createDefaultConfig(callback);
    }

    @Override
    public Iterable children(Object node) {
        // A node that is not a KClass fails the cast with ClassCastException.
        Iterable result = (Iterable) ReflectUtils.childrenGetter.invoke((KClass) node);
        return result;
    }

    @Override
    public boolean hasRequiredArgs(String commandName, HashMap mutableMap)
    {
        // A null commandName throws NullPointerException in this string switch. A known command
        // fails only when it lacks a key it needs; any other name returns true. For example,
        // setResizeProperties with width, height, offsetX, offsetY and allowOffscreen but no
        // customClosePosition gives false. A satisfied check breaks out to the final true.
        switch (commandName) {
            case "playVideo":
            case "open":
                return mutableMap.containsKey("url");
            case "setOrientationProperties":
                if (mutableMap.containsKey("allowOrientationChange") && mutableMap.containsKey("forceOrientation")) {
                    break;
                }

                return false;
            case "setResizeProperties":
                if (mutableMap.containsKey("width") && mutableMap.containsKey("height") && mutableMap.containsKey("offsetX") && mutableMap.containsKey("offsetY") && mutableMap.containsKey("customClosePosition") && mutableMap.containsKey("allowOffscreen")) {
                    break;
                }

                return false;
            case "useCustomClose":
                return mutableMap.containsKey("useCustomClose");
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean isWhitelisted(String commandName)
    {
        return CommandWhitelist.commands.contains(commandName);
    }

    @Override
    public ActionModeHandler buildResult(RequestContext id, CallableDescriptor methodNode, ResponseBuilder mutableFirst, List mutableThird, ArrayList mutableThird2)
    {
        // Checks the first four arguments in order with indices 0 to 3, so a null id reports
        // 'method'. mutableThird2 is passed on unchecked, and id and methodNode serve only these
        // checks.
        if(id == null)
        {
            throwNullArgument(0);
            throw null;
        }

        if(methodNode == null)
        {
            throwNullArgument(1);
            throw null;
        }

        if(mutableFirst == null)
        {
            throwNullArgument(2);
            throw null;
        }

        if(mutableThird == null)
        {
            throwNullArgument(3);
            throw null;
        }

        List emptyList = Collections.EMPTY_LIST;
        return new ActionModeHandler(mutableFirst, mutableThird, mutableThird2);
    }

    // Builds "className.member" entries for each given member.
    public static LinkedHashSet buildSignatures(String className, String... members) {
        // LinkedHashSet keeps member order and drops repeats: ("Foo", "a()", "b()", "a()") gives
        // {"Foo.a()", "Foo.b()"}.
        LinkedHashSet set = new LinkedHashSet<>();
        int length = members.length;
        for (int i = 0; i < length; i++) {
            set.add(className + "." + members[i]);
        }
        return set;
    }

    public static LinkedHashSet javaLangSignatures(String className, String... members) {
        // Example: ("String", "length()I") gives {"java/lang/String.length()I"};
        // javaUtilSignatures does the same with java/util/.
        return buildSignatures("java/lang/".concat(className), Arrays.copyOf(members, members.length));
    }

    public static LinkedHashSet javaUtilSignatures(String className, String... members) {
        return buildSignatures("java/util/".concat(className), Arrays.copyOf(members, members.length));
    }

    public static final boolean matchesAnyKeyword(ArrayList indicators, ArrayList keywords) {
        // Tries each indicator against each keyword with StringsKt.I(indicator, keyword, false)
        // and returns true at the first hit. If INSTANCE_A is disabled, every indicator is skipped
        // and the result is false. A Throwable during one indicator's keyword scan is logged under
        // INSTANCE_A, and scanning moves to the next indicator. One outside that scan, such as a
        // null indicators list, is logged under the class and gives false.
        if (!ErrorLogger.disabled.contains(EmptyVisitor.class)) {
            try {
                for (String indicator : (ArrayList<String>) indicators) {
                    EmptyVisitor instance = INSTANCE_A;
                    if (ErrorLogger.disabled.contains(instance)) {
                        continue;
                    }
                    try {
                        for (String keyword : (ArrayList<String>) keywords) {
                            if (StringsKt.I(indicator, keyword, false)) {
                                return true;
                            }
                        }
                    } catch (Throwable t) {
                        ErrorLogger.log(instance, t);
                    }
                }
            } catch (Throwable t) {
                ErrorLogger.log(EmptyVisitor.class, t);
                return false;
            }
        }
        return false;
    }

    // Throws the standard "@NotNull parameter" error for the given argument index.
    public static void throwNullArgument(int index) {
        // Every path throws. Index 0 and any unlisted index name 'method'. Indices 5 and 6 name
        // reportSignatureErrors, and the others name resolvePropagatedSignature. Example: 3 gives
        // "Argument for @NotNull parameter 'valueParameters' of
        // kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$1.resolvePropagatedSignature
        // must not be null".
        Object[] args = new Object[3];
        switch (index) {
            case 1:
                args[0] = "owner";
                break;
            case 2:
                args[0] = "returnType";
                break;
            case 3:
                args[0] = "valueParameters";
                break;
            case 4:
                args[0] = "typeParameters";
                break;
            case 5:
                args[0] = "descriptor";
                break;
            case 6:
                args[0] = "signatureErrors";
                break;
            default:
                args[0] = "method";
                break;
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$1";
        if (index != 5 && index != 6) {
            args[2] = "resolvePropagatedSignature";
        } else {
            args[2] = "reportSignatureErrors";
        }
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(message);
    }

    public static String[] constructorSignatures(String... parameterLists) {
        // Each entry becomes a void constructor descriptor in input order, e.g. ("I", "") gives
        // ["<init>(I)V", "<init>()V"].
        ArrayList list = new ArrayList<>(parameterLists.length);
        int length = parameterLists.length;
        for (int i = 0; i < length; i++) {
            list.add("<init>(" + parameterLists[i] + ")V");
        }
        return (String[]) list.toArray(new String[0]);
    }

    public static BitmapToRgbConverter createInference(
            Context context,
            SourceEntry sourceEntry,
            PathResolver pathResolver,
            ExecutionConfig executionConfig
    )
    {
        ModelSpec defaultSpec = BitmapToRgbConverter.defaultSpec;
        // These getClass() calls throw NullPointerException for a null context, sourceEntry or
        // executionConfig before the native session exists; pathResolver gets no such check.
        context.getClass();
        sourceEntry.getClass();
        executionConfig.getClass();

        // The input shape is [1, inputSize, inputSize, 3], so inputSize 256 gives [1, 256, 256,
        // 3]. The output shape comes from spec.layoutShape. The session uses the resolver's path
        // and the configured thread count.
        int[] inputShape = new int[4];
        inputShape[0] = 1;
        ModelSpec spec = sourceEntry.spec;
        int threadCount = executionConfig.getThreadCount();
        NativeXnnpackSession session = NativeXnnpackSession.Companion.createSession(pathResolver.resolvePath(context), threadCount);
        int inputSize = spec.inputSize;
        inputShape[1] = inputSize;
        inputShape[2] = inputSize;
        inputShape[3] = 3;
        int[] outputShape = spec.layoutShape(inputSize);
        InferenceRunner engine = new InferenceRunner(inputShape, 1, outputShape, session, 4);

        engine.prepare();

        return new BitmapToRgbConverter(engine);
    }

    public static SessionConfig createDefaultConfig(BitmapCallback3 callback) {
        Logger6 logger = new Logger6(8, 11);

        AudioOffloadSupport offloadSupport = new AudioOffloadSupport(true, false, false);

        // Each call builds fresh objects, expiring one hour from now: a clock of 1,000,000 ms
        // gives 4,600,000.
        long expiresAt = System.currentTimeMillis() + 3600000L;

        return new SessionConfig(expiresAt, logger, offloadSupport, 10.0, 1.2, 60);
    }

    public static byte[] serializeBundle(
            long header, BundleCollection bundles
    )
    {
        // One converter maps every element in iteration order. The list goes under key "c" and the
        // header under "d", and the whole Bundle is written into one Parcel.
        BundleConverter converter = new BundleConverter(5);
        List list = new ArrayList(bundles.size());
        Iterator i;
        for(i = bundles.iterator(); i.hasNext();)
            list.add((Bundle)converter.apply(i.next()));

        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(
                "c", (ArrayList) list
        );

        bundle.putLong("d", header);

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // marshall has to come before recycle, because recycle hands the Parcel back to Android's
        // pool for reuse.
        byte[] resultsList = parcel.marshall();
        parcel.recycle();

        return resultsList;
    }

    public static final ArrayList collectSiblingTexts(View view) {
        // Gathers collectTexts results from every other child of the parent group, in child order,
        // skipping the view by identity; no parent group gives an empty list. A disabled
        // INSTANCE_A returns null from collectTexts, so addAll throws and the whole call logs and
        // returns null.
        if (ErrorLogger.disabled.contains(EmptyVisitor.class)) {
            return null;
        }
        try {
            ArrayList list = new ArrayList<>();
            ViewGroup parent = TextUtils2.getParentGroup(view);
            if (parent != null) {
                for (View sibling : (ArrayList<View>) TextUtils2.getChildren(parent)) {
                    if (view != sibling) {
                        list.addAll(INSTANCE_A.collectTexts(sibling));
                    }
                }
            }
            return list;
        } catch (Throwable t) {
            ErrorLogger.log(EmptyVisitor.class, t);
            return null;
        }
    }

    public static final ArrayList collectViewIndicators(View view) {
        if (ErrorLogger.disabled.contains(EmptyVisitor.class)) {
            return null;
        }
        try {
            ArrayList list = new ArrayList<>();
            // Gathers hint, tag, content description and id entry in that order. It then keeps
            // those 1 to 100 characters long, so exactly 100 still passes here, unlike
            // collectTexts.
            list.add(TextUtils2.getHintText(view));
            Object tag = view.getTag();
            if (tag != null) {
                list.add(tag.toString());
            }
            CharSequence contentDescription = view.getContentDescription();
            if (contentDescription != null) {
                list.add(contentDescription.toString());
            }
            try {
                // -1 is View.NO_ID. A Resources.NotFoundException is swallowed, so only this one
                // indicator is lost.
                if (view.getId() != -1) {
                    String resourceName = view.getResources().getResourceName(view.getId());
                    String[] parts = (String[]) ((Collection) new Regex("/").j(resourceName)).toArray(new String[0]);
                    // Only a result of exactly two parts contributes, and then only its second
                    // part.
                    if (parts.length == 2) {
                        list.add(parts[1]);
                    }
                }
            } catch (Resources.NotFoundException e) {}
            ArrayList result = new ArrayList<>();
            for (String indicator : (ArrayList<String>) list) {
                if (indicator.length() > 0 && indicator.length() <= 100) {
                    String lowerIndicator = indicator.toLowerCase();
                    result.add(lowerIndicator);
                }
            }
            return result;
        } catch (Throwable t) {
            ErrorLogger.log(EmptyVisitor.class, t);
            return null;
        }
    }
}
