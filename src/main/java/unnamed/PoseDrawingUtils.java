/*
 * Drawing helpers for body poses: a fixed list of five body landmarks, a list of seven color ints,
 * and a bitmap crop.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.telvivo.m2.core_common.model.body.BodyLandmark;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PoseDrawingUtils {

    public static final List bodyJoints = CollectionsKt.listOf(
            BodyLandmark.NOSE,
            BodyLandmark.LEFT_SHOULDER,
            BodyLandmark.RIGHT_SHOULDER,
            BodyLandmark.LEFT_HIP,
            BodyLandmark.RIGHT_HIP
    );

    public static final List colorPalette = CollectionsKt.listOf(
            -65536,
            -16711936,
            -16776961,
            -256,
            -1,
            -65281,
            -7829368
    );

    public static final Bitmap cropBitmap(
            Bitmap bitmap,
            Rect rect
    ) {
        // Throws NullPointerException on a null rect before anything else is done.
        rect.getClass();

        // An empty rect returns the very same bitmap object, so callers cannot assume they got a
        // separate copy.
        if (rect.isEmpty()) {
            return bitmap;
        }

        // Bitmap.createBitmap throws IllegalArgumentException if the rect reaches outside the
        // source bitmap.
        bitmap = Bitmap.createBitmap(
                bitmap,
                rect.left,
                rect.top,
                rect.width(),
                rect.height()
        );

        bitmap.getClass();
        return bitmap;
    }
}
