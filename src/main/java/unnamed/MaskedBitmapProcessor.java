/*
 * Builds a MaskResult from an EventChannel's face contours, contour points, annotation, skin data,
 * overlay and body shape points, and stores it with the image and a gender value in a FixSession.
 * process replaces previousResult on every call and reports whether a mask result was made.
 * release takes that session and recycles the maskBitmap of its result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MaskedBitmapProcessor implements ProcessingStep {

    /**
     * Session over a 1x1 ARGB_8888 bitmap with no detected data and GenderType.NONE.
     */
    public static final FixSession EMPTY;
    public FixSession previousResult;

    static {
        LazyValue2 lazyValue2 = ImageData.lazyPlaceholder;
        ImageData imageData = BitmapConverter3.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        GenderType genderType = GenderType.NONE;
        EMPTY = new FixSession(imageData, null, genderType);
    }

    @Override
    public final boolean process(EventChannel channel) {
        ImageData image = channel.getImage();
        FaceContours faceContours = channel.getFaceContours();
        MaskResult maskResult = null;
        // Without face contours maskResult stays null and process returns false, but
        // previousResult is still set with the image and null data.
        if (faceContours != null) {
            LipMetrics lipMetrics = faceContours.face.lipMetrics;
            List leftEyeContour;
            Bitmap contourMask;
            // A contour mask is drawn only when lip metrics report a detection and the channel has
            // contour points; otherwise contourMask is null.
            if (lipMetrics.detected && (leftEyeContour = channel.getContourPoints()) != null) {
                Size size = ImageSizeUtils.sizeOf(image.bitmap);
                PointF scaledCenter = FloatUtils.scalePoint(lipMetrics.center, size, true);
                // The pivot is the scaled lip centre divided by the image size; for example, a
                // centre of (200, 100) on a 400x200 image gives (0.5, 0.5).
                PointF pivot = new PointF(scaledCenter.x / size.getWidth(), scaledCenter.y / size.getHeight());
                // Points are flattened into x, y pairs, so n points give 2n floats, which is the
                // layout Matrix.mapPoints expects.
                int coordinateCount = leftEyeContour.size() * 2;
                float[] coordinates = new float[coordinateCount];
                int i = 0;
                Iterator it = leftEyeContour.iterator();
                while (it.hasNext()) {
                    PointF point = (PointF) it.next();
                    int next = i + 1;
                    coordinates[i] = point.x;
                    i = next + 1;
                    coordinates[next] = point.y;
                }
                float[] scaledCoordinates = new float[coordinateCount];
                Matrix matrix = new Matrix();
                // Each point is scaled by 1.25 about the pivot, x' = px + 1.25 * (x - px); with a
                // pivot x of 0.5, a point at 0.9 moves to 1.0.
                matrix.setScale(1.25f, 1.25f, pivot.x, pivot.y);
                matrix.mapPoints(scaledCoordinates, coordinates);
                ArrayList points = new ArrayList();
                float x = 0.0f;
                int index = 0;
                // Rebuilds PointF values by holding each even-position value as x and pairing it
                // with the odd-position value that follows as y.
                for (int j = 0; j < coordinateCount; j++) {
                    float value = scaledCoordinates[j];
                    int nextIndex = index + 1;
                    if (index % 2 == 0) {
                        x = value;
                    } else {
                        points.add(new PointF(x, value));
                    }
                    index = nextIndex;
                }
                // The enlarged contour is passed as a single path and drawn into a bitmap the size
                // of the image.
                contourMask = ImageGlUtils.renderPathsBitmap(CollectionsKt.listOf(points), size, false);
            } else {
                contourMask = null;
            }
            BodyShapePoints bodyShapePoints = channel.getBodyShapePoints();
            Bitmap maskedAnnotation;
            if (channel.getAnnotation() != null) {
                Annotation2 annotation = channel.getAnnotation();
                annotation.getClass();
                // The annotation bitmap is normalized first, then masked with the channel's
                // annotation mask.
                maskedAnnotation = BitmapUtils.applyMask(BitmapUtils.normalize(annotation.bitmap), EventChannel.annotationMask(channel));
            } else {
                maskedAnnotation = null;
            }
            Bitmap maskedSkin;
            if (channel.getSkinData() != null) {
                SkinData skinData = channel.getSkinData();
                skinData.getClass();
                Bitmap skinBitmap = skinData.bitmap;
                skinBitmap.getClass();
                // The skin bitmap is masked by the masked annotation, which is null when the
                // channel has no annotation.
                maskedSkin = BitmapUtils.applyMask(skinBitmap, maskedAnnotation);
            } else {
                maskedSkin = null;
            }
            OverlayBitmap overlay = channel.getOverlay();
            maskResult = new MaskResult(faceContours, contourMask, overlay != null ? overlay.bitmap : null, maskedAnnotation, bodyShapePoints, maskedSkin);
        }
        previousResult = new FixSession(image, maskResult, DateFormatter.genderOf(channel.getOptions().genderCode));
        return maskResult != null;
    }

    @Override
    public final void release() {
        // The field is cleared before recycling, so a second release finds null and does nothing.
        FixSession fixSession = this.previousResult;
        this.previousResult = null;
        MaskResult maskResult = fixSession != null ? fixSession.detectedData : null;
        if (maskResult != null) {
            Bitmap bitmap = maskResult.maskBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
