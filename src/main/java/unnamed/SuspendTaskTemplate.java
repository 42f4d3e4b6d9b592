/*
 * A Kotlin suspend lambda with three bodies chosen by variant. invoke calls create to copy the
 * captured values into a fresh instance, then runs invokeSuspend with Unit. Variant 0 stores a
 * boolean in the PreferenceMap receiver, under the string with "_ENABLED_KEY" appended. Variant 1
 * turns ImageData into a local drawable or URI; for a remote image it sizes a bitmap to the screen
 * and calls the downloader. Variant 2 looks up a named object in an AdsManager and, if it is a
 * VisibilityChanger, sends a visibility change to the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;

import com.appodeal.ads.ImageData;
import com.appodeal.ads.ext.ResultExtKt;
import com.appodeal.ads.utils.Log;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SuspendTaskTemplate extends SuspendLambdaBase implements Function2 {
    /**
     * Fixed by the constructor used: 0 for the String form, 1 for ImageData, 2 for AdsManager.
     * Both create and invokeSuspend switch on it.
     */
    public final int variant;
    /**
     * In variant 0 it is the receiver that create stores after construction. In variants 1 and 2
     * it is the ImageData or AdsManager given to the constructor.
     */
    public Object target;
    /**
     * Holds the key prefix in variant 0, the downloader.b object in variant 1, and the object name
     * in variant 2.
     */
    public final Object argument;
    /**
     * Holds the value to store in variant 0, and the visibility flag in variant 2. In variant 1 it
     * sets the height limit and is passed to both loader calls.
     */
    public final boolean flag;

    public SuspendTaskTemplate(String obj, boolean z, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.argument = obj;
        this.flag = z;
    }

    public SuspendTaskTemplate(ImageData obj, com.appodeal.ads.nativead.downloader.b obj2, boolean z, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.target = obj;
        this.argument = obj2;
        this.flag = z;
    }

    public SuspendTaskTemplate(AdsManager obj, String obj2, Continuation continuation, boolean z) {
        super(2, continuation);
        this.variant = 2;
        this.target = obj;
        this.argument = obj2;
        this.flag = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean z = this.flag;
        Object obj2 = this.argument;
        int i = this.variant;
        switch (i) {
            case 0:
                // Only variant 0 keeps the receiver, by storing it in target. Variants 1 and 2
                // copy target from this instance and ignore the receiver.
                SuspendTaskTemplate suspendTaskTemplate = new SuspendTaskTemplate((String) obj2, z, continuation);
                suspendTaskTemplate.target = obj;
                return suspendTaskTemplate;
            case 1:
                return new SuspendTaskTemplate((ImageData) this.target, (com.appodeal.ads.nativead.downloader.b) obj2, z, continuation);
            default:
                return new SuspendTaskTemplate((AdsManager) this.target, (String) obj2, continuation, z);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        switch (i) {
            case 0:
                // Each invoke runs a fresh copy from create, so state set during one run does not
                // carry into another.
                return ((SuspendTaskTemplate) create((PreferenceMap) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendTaskTemplate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendTaskTemplate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean z = this.flag;
        Object obj = this.argument;
        int i = this.variant;
        switch (i) {
            case 0:
                PreferenceMap preferenceMap2 = (PreferenceMap) this.target;
                CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
                // Rethrows if the resumed result holds a failure. No body here reaches a
                // suspension point, so each runs to the end in one call.
                ResultUtils.throwOnFailure(result);
                Identifier sessionKey = PrefKeys.sessionCount;
                String str = (String) obj;
                str.getClass();
                // For example, an argument of "sound" gives the key "sound_ENABLED_KEY". A null
                // argument fails earlier, at getClass.
                Identifier identifier = new Identifier(str.concat("_ENABLED_KEY"));
                Boolean value = Boolean.valueOf(z);
                preferenceMap2.getClass();
                preferenceMap2.put(identifier, value);
                return Unit.INSTANCE;
            case 1:
                com.appodeal.ads.nativead.downloader.b bVar = (com.appodeal.ads.nativead.downloader.b) obj;
                CoroutineState2 coroutineState22 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                ImageData imageData = (ImageData) this.target;
                ResultBox resultBox = null;
                // Only remote images are loaded. Any other non-null ImageData is wrapped unchanged
                // as a success, and null leaves the result null.
                if (imageData instanceof ImageData.Remote) {
                    com.appodeal.ads.nativead.downloader.g downloader = (com.appodeal.ads.nativead.downloader.g) bVar.b.getValue();
                    String remoteUrl = ((ImageData.Remote) imageData).getRemoteUrl();
                    downloader.getClass();
                    Context context = downloader.a;
                    remoteUrl.getClass();
                    Object obj2;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        int sampleSize = 1;
                        options.inJustDecodeBounds = true;
                        Display defaultDisplay = com.appodeal.ads.l0.r(context).getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getSize(point);
                        // The width limit is the shorter screen side, capped at 1200. For example,
                        // a 1080x2340 screen gives 1080.
                        int maxWidth = Math.min(1200, Math.min(point.x, point.y));
                        int maxHeight;
                        if (z) {
                            // With the flag set, the height limit is the width divided by 1.5. For
                            // example, 1080 / 1.5 = 720, which the cap below lowers to 700.
                            maxHeight = (int) (maxWidth / 1.5F);
                        } else {
                            maxHeight = maxWidth;
                        }
                        // The height limit never exceeds 700, whichever branch set it.
                        if (maxHeight > 700) {
                            maxHeight = 700;
                        }
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        // Double the sample size until the scaled image fits within the bounds
                        while (outWidth / sampleSize > maxWidth || outHeight / sampleSize > maxHeight) {
                            // For example, a 4000x3000 image with limits of 1080x700 steps through
                            // sample sizes 1, 2, 4 and 8. At 8 it scales to 500x375, which fits.
                            sampleSize *= 2;
                        }
                        File file;
                        try {
                            // If building the cache path fails, the error is logged and file is
                            // left null. Loading then continues with that null file.
                            file = new File(com.facebook.appevents.o.e(context), com.facebook.appevents.o.s(remoteUrl));
                        } catch (Exception e) {
                            Log.log(e);
                            file = null;
                        }
                        // The result of g.a is used when it is non-null. Otherwise g.b, which also
                        // receives the URL and the sample size, supplies the result.
                        obj2 = com.appodeal.ads.nativead.downloader.g.a(file, z, options);
                        if (obj2 == null) {
                            obj2 = com.appodeal.ads.nativead.downloader.g.b(remoteUrl, file, z, options, sampleSize);
                        }
                    } catch (Throwable th) {
                        // Any throwable from sizing, path building or either loader call becomes a
                        // failure value instead of propagating.
                        obj2 = new ResultFailure(th);
                    }
                    // A d result becomes a LocalDrawable built with resources from bVar.a. An e
                    // result's string is parsed into a LocalUri.
                    if (!(obj2 instanceof ResultFailure)) {
                        com.appodeal.ads.nativead.downloader.f fVar = (com.appodeal.ads.nativead.downloader.f) obj2;
                        if (fVar instanceof com.appodeal.ads.nativead.downloader.d) {
                            obj2 = new ImageData.LocalDrawable(new BitmapDrawable(bVar.a.getResources(), ((com.appodeal.ads.nativead.downloader.d) fVar).a));
                        } else if (fVar instanceof com.appodeal.ads.nativead.downloader.e) {
                            Uri parse = Uri.parse(((com.appodeal.ads.nativead.downloader.e) fVar).a);
                            parse.getClass();
                            obj2 = new ImageData.LocalUri(parse);
                        } else {
                            KotlinErrors.noWhenBranchMatched();
                            return resultBox;
                        }
                    }
                    // A mapped success and a caught failure are both wrapped in a ResultBox.
                    resultBox = new ResultBox(obj2);
                } else if (imageData != null) {
                    resultBox = new ResultBox(ResultExtKt.asSuccess(imageData));
                }
                return resultBox;
            default:
                CoroutineState2 coroutineState23 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                AdsManager adsManager = (AdsManager) this.target;
                String str2 = (String) obj;
                Object findByName = adsManager.findByName(str2);
                // A missing name and a wrong type are each reported with the tag "lockVisibility".
                // Only a VisibilityChanger receives the change.
                if (findByName == null) {
                    AdsManager.reportMissing(adsManager, "lockVisibility", str2);
                } else if (VisibilityChanger.class.isInstance(findByName)) {
                    if (VisibilityChanger.class.isInstance(findByName)) {
                        // The change is handed to MainThreadPoster as a VisibilityRunnable that
                        // carries the flag, so it runs on the main thread.
                        MainThreadPoster.runOnMainThread(new VisibilityRunnable(findByName, z));
                    }
                } else {
                    AdsManager.reportMismatch(adsManager, "lockVisibility", str2, "VisibilityChanger");
                }
                return Unit.INSTANCE;
        }
    }
}
