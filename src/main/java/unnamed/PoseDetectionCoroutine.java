/*
 * Coroutine body that crops a frame to its relative crop box, runs a shared MediaPipe pose
 * landmarker on the crop, and turns the first detected pose into body shape points. Each landmark
 * is mapped back into frame-relative coordinates and marked visible or not. The result is a
 * ResultWrapper2 holding the points, or a Failure with error code 13 logged under the scope's tag
 * when no pose or no body-part point is found. create copies the frame and detector into a new
 * instance bound to the given scope, and invoke runs that instance at once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker;
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarkerResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PoseDetectionCoroutine extends SuspendLambdaBase implements Function2 {
    public Object scope;
    public final CropImageData frame;
    public final PoseLandmarkerProvider detector;

    public PoseDetectionCoroutine(CropImageData cropped, PoseLandmarkerProvider detector, Continuation continuation) {
        super(2, continuation);
        this.frame = cropped;
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PoseDetectionCoroutine detectionCoroutine = new PoseDetectionCoroutine(this.frame, this.detector, continuation);
        detectionCoroutine.scope = obj;
        return detectionCoroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((PoseDetectionCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure; the body has no suspension point, so it
        // always runs straight through from entry.
        ResultUtils.throwOnFailure(obj);

        Bitmap bitmap = frame.originalImageData.bitmap;
        RectF rectF = frame.relativeCropBoundingBox;
        Bitmap cropped = BitmapConverter.convert(BitmapUtils.crop(bitmap, BitmapUtils.toPixelRect(rectF, BitmapUtils.sizeOf(bitmap))));
        MPImage original = new BitmapImageBuilder(cropped).build();

        PoseLandmarkerResult result;
        // The landmarker is created lazily and shared, so creation and detection run under its lock
        synchronized (detector.lock) {
            // Built on first use from options made by the provider, then stored so later calls
            // reuse the same instance.
            PoseLandmarker landmarker = detector.landmarker;
            if (landmarker == null) {
                PoseLandmarker.PoseLandmarkerOptions options = PoseLandmarkerProvider.createOptions(detector);
                landmarker = PoseLandmarker.createFromOptions(detector.context, options);
                detector.landmarker = landmarker;
            }
            result = landmarker.detect(original);
        }

        // An empty landmark list means no pose was detected in the crop.
        if (result.landmarks().isEmpty()) {
            ErrorCode2 error = new ErrorCode2(13);
            Log.e(CoroutineScopes.tag(coroutineScope), error.toString());
            return new Failure(error);
        }

        List<List<NormalizedLandmark>> landmarks = result.landmarks();
        // Only the first detected pose is converted; any further poses are ignored.
        List<NormalizedLandmark> firstLandmarks = CollectionsKt.firstOrNull(landmarks);
        if (firstLandmarks == null) {
            ErrorCode2 error = new ErrorCode2(13);
            Log.e(CoroutineScopes.tag(coroutineScope), error.toString());
            return new Failure(error);
        }

        Object companion = BodyShapePoints.Companion;
        ArrayList pairs = new ArrayList();
        int index = 0;
        for (NormalizedLandmark landmark : firstLandmarks) {
            int nextIndex = index + 1;
            // The index can turn negative only after int overflow, which the helper reports as an
            // error.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            Pair pair;
            // Landmark positions that BY_INDEX has no type for are dropped from the result.
            PoseLandmarkType key = (PoseLandmarkType) PoseLandmarkType.BY_INDEX.get(index);
            if (key != null) {
                // A point is visible only when it lies inside the frame and its visibility rounds to 1
                boolean visible;
                float x = landmark.x();
                if (0.0f <= x && x <= 1.0f) {
                    float y = landmark.y();
                    if (0.0f <= y && y <= 1.0f) {
                        // Optional.get throws if the landmarker supplied no visibility for this
                        // point.
                        Object visibility = landmark.visibility().get();
                        visible = RoundingUtils.round(((Number) visibility).floatValue()) == 1;
                    } else {
                        visible = false;
                    }
                } else {
                    visible = false;
                }

                float left = rectF.left;
                // Coordinates are relative to the crop, so they are scaled by the box size and
                // shifted by its origin; e.g. a box with left 0.2 and width 0.4 maps x 0.5 to 0.2
                // + 0.4 × 0.5 = 0.4.
                float pointX = rectF.width() * landmark.x() + left;

                float top = rectF.top;
                float pointY = rectF.height() * landmark.y() + top;

                // Depth is passed through without the crop scaling applied to x and y.
                float pointZ = landmark.z();

                Landmark landmarkKey = new Landmark(key, visible, pointX, pointY, pointZ);
                pair = new Pair<>(key, landmarkKey);
            } else {
                pair = null;
            }

            if (pair != null) {
                pairs.add(pair);
            }

            index = nextIndex;
        }

        Map map = MapsKt.toMap(pairs);
        PoseLandmarks poseLandmarks = new PoseLandmarks(map);
        BodyShapePoints bodyShapePoints = new BodyShapePoints(poseLandmarks);
        LinkedHashMap pointsByPart = bodyShapePoints.pointsByPart;
        // The result is usable only if at least one body part has points
        if (!pointsByPart.isEmpty()) {
            // Returns as soon as any part has a non-empty point map; if all are empty, control
            // falls through to the failure below.
            for (Map.Entry entry : (Set<Map.Entry>) pointsByPart.entrySet()) {
                if (!((Map) entry.getValue()).isEmpty()) {
                    return new ResultWrapper2(bodyShapePoints);
                }
            }
        }

        ErrorCode2 error = new ErrorCode2(13);
        Log.e(CoroutineScopes.tag(coroutineScope), error.toString());
        return new Failure(error);
    }
}
