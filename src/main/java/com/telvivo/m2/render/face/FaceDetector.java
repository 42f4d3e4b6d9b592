/*
 * Runs ML Kit face detection on bitmaps through three Runnable tasks that share results through
 * this object's fields. FastLandmark scales copyBitmap to a 256-pixel short side, finds landmarks
 * in fast mode, fills basePoints, eyeAngle and mouthAngle through getLandmarks, and sets
 * fastLandmarkSuccess. FaceDetectTask works on a 512-pixel copy of its bitmap; when that flag is
 * set it asks for contours only, otherwise it also asks for landmarks and calls getLandmarks
 * itself, then builds a FacePoints and posts the result to the main thread. TeethDetectTask scales
 * copyBitmap to 1024 and returns normalized lip points. copyBitmap must be set before FastLandmark
 * or TeethDetectTask is constructed.
 */
package com.telvivo.m2.render.face;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.mt.CustomFaceThreadPoolExecutor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.collections.CollectionsKt;

public final class FaceDetector {
    /**
     * One shared instance, overwritten in full by each getLandmarks call and passed by reference
     * to the FacePoints constructor.
     */
    public final BasePoints basePoints = new BasePoints();
    /**
     * Both angles are in degrees from Analytic.calcRotationAngleInDegrees; FaceDetectTask.run
     * converts them to radians.
     */
    public float mouthAngle;
    public float eyeAngle;
    /**
     * Set by FastLandmark.run, true only after getLandmarks has completed there.
     * FaceDetectTask.run reads it to choose its detector options and to decide whether to skip
     * getLandmarks.
     */
    public boolean fastLandmarkSuccess;

    public CustomFaceThreadPoolExecutor faceExecutor;
    public CustomFaceThreadPoolExecutor fastFaceExecutor;
    /**
     * Source image for the FastLandmark and TeethDetectTask constructors, which read it
     * immediately; FaceDetectTask.run recycles it on success, so a fresh bitmap is needed before
     * either constructor is used again.
     */
    public Bitmap copyBitmap;
    /**
     * Landmarks plus contours, for when the fast pass has not supplied landmarks; faces smaller
     * than 0.1 of the image are ignored.
     */
    public final FaceDetectorOptions vOptionsFullOld = new FaceDetectorOptions.Builder()
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .setMinFaceSize(0.1f)
            .build();
    /**
     * Contours only, used once FastLandmark has already filled basePoints and the angles.
     */
    public final FaceDetectorOptions vOptionsContour = new FaceDetectorOptions.Builder()
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .setMinFaceSize(0.1f)
            .build();
    /**
     * At most two runnables can wait in this queue for faceExecutor.
     */
    public BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<>(2);

    public FaceDetector() {
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);

        // Two core threads and two maximum threads with zero keep-alive, fed by blockingQueue.
        faceExecutor = new CustomFaceThreadPoolExecutor(
                2,
                2,
                0L, TimeUnit.MILLISECONDS,
                blockingQueue
        );

        // One worker thread with its own two-slot queue, separate from faceExecutor.
        fastFaceExecutor = new CustomFaceThreadPoolExecutor(
                1,
                1,
                0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(2)
        );
    }

    /**
     * Reads the mouth, cheek, eye and nose landmarks of one face and computes the mouth and eye
     * angles in pixel space. It then maps each point to -1..1 on both axes with y flipped, and
     * writes the results into basePoints. The bitmap must be the one the face was detected in,
     * because its width and height are the divisors.
     */
    public final void getLandmarks(com.google.mlkit.vision.face.Face faces, Bitmap bitmap) {
        PointF pMouseLeft = new PointF(0f, 0f);
        PointF pMouseRight = new PointF(0f, 0f);

        PointF pMouthBottom = new PointF(0f, 0f);
        PointF pLeftCheek = new PointF(0f, 0f);
        PointF pRightCheek = new PointF(0f, 0f);

        FaceLandmark mouthLeft = faces.getLandmark(FaceLandmark.MOUTH_LEFT);
        // A missing landmark leaves its point at (0,0), which normalizes to (-1, 1), the top-left
        // corner.
        if (mouthLeft != null) {
            pMouseLeft.set(mouthLeft.getPosition().x, mouthLeft.getPosition().y);
        }

        FaceLandmark mouthRight = faces.getLandmark(FaceLandmark.MOUTH_RIGHT);
        if (mouthRight != null) {
            pMouseRight.set(mouthRight.getPosition().x, mouthRight.getPosition().y);
        }

        FaceLandmark mouthBottom = faces.getLandmark(FaceLandmark.MOUTH_BOTTOM);
        if (mouthBottom != null) {
            pMouthBottom.set(mouthBottom.getPosition().x, mouthBottom.getPosition().y);
        }

        FaceLandmark cheekLeft = faces.getLandmark(FaceLandmark.LEFT_CHEEK);
        if (cheekLeft != null) {
            pLeftCheek.set(cheekLeft.getPosition().x, cheekLeft.getPosition().y);
        }


        FaceLandmark cheekRight = faces.getLandmark(FaceLandmark.RIGHT_CHEEK);
        if (cheekRight != null) {
            pRightCheek.set(cheekRight.getPosition().x, cheekRight.getPosition().y);
        }

        // The angle is taken before normalization: dividing x by width and y by height would
        // distort it on a non-square bitmap, and the y flip would reverse its sign. A missing
        // corner makes the angle use (0,0).
        mouthAngle = Analytic.calcRotationAngleInDegrees(pMouseLeft, pMouseRight);

        PointF l = new PointF(0f, 0f);
        PointF r = new PointF(0f, 0f);
        FaceLandmark leftEye = faces.getLandmark(FaceLandmark.LEFT_EYE);
        if (leftEye != null) {
            // Rounds to two decimals before the eye angle is computed, for example 123.456 becomes
            // 123.46.
            l.set(rounded(leftEye.getPosition().x),
                    rounded(leftEye.getPosition().y));
        }

        FaceLandmark rightEye = faces.getLandmark(FaceLandmark.RIGHT_EYE);
        if (rightEye != null) {
            r.set(rounded(rightEye.getPosition().x),
                    rounded(rightEye.getPosition().y));
        }

        PointF n = new PointF(0f, 0f);
        FaceLandmark fastNose = faces.getLandmark(FaceLandmark.NOSE_BASE);
        if (fastNose != null) {
            n.set(fastNose.getPosition().x, fastNose.getPosition().y);
        }

        // eye angle is taken from the pixel coordinates, before normalization
        eyeAngle = Analytic.calcRotationAngleInDegrees(l, r);

        // Worked example for a 256x320 bitmap: x=64 gives 64/256*2-1 = -0.5, and y=80 gives
        // 2*(1-80/320)-1 = 0.5. The image centre maps to (0,0), and y grows upward.
        l.x = l.x / bitmap.getWidth() * 2 - 1;
        l.y = 2 * (1 - l.y / bitmap.getHeight()) - 1;
        r.x = r.x / bitmap.getWidth() * 2 - 1;
        r.y = 2 * (1 - r.y / bitmap.getHeight()) - 1;
        n.x = n.x / bitmap.getWidth() * 2 - 1;
        n.y = 2 * (1 - n.y / bitmap.getHeight()) - 1;

        pMouseLeft.x = pMouseLeft.x / bitmap.getWidth() * 2 - 1;
        pMouseLeft.y = 2 * (1 - pMouseLeft.y / bitmap.getHeight()) - 1;
        pMouseRight.x = pMouseRight.x / bitmap.getWidth() * 2 - 1;
        pMouseRight.y = 2 * (1 - pMouseRight.y / bitmap.getHeight()) - 1;
        pLeftCheek.x = pLeftCheek.x / bitmap.getWidth() * 2 - 1;
        pLeftCheek.y = 2 * (1 - pLeftCheek.y / bitmap.getHeight()) - 1;
        pRightCheek.x = pRightCheek.x / bitmap.getWidth() * 2 - 1;
        pRightCheek.y = 2 * (1 - pRightCheek.y / bitmap.getHeight()) - 1;

        // basePoints is written only after every value is computed, so a reader never sees a mix
        // of pixel and normalized values from this call.
        basePoints.rightEyePupil.set(r.x, r.y);
        basePoints.leftEyePupil.set(l.x, l.y);
        basePoints.noseBase.set(n.x, n.y);
        basePoints.mouthLeft.set(pMouseLeft.x, pMouseLeft.y);
        basePoints.mouthRight.set(pMouseRight.x, pMouseRight.y);
        basePoints.leftCheeck.set(pLeftCheek.x, pLeftCheek.y);
        basePoints.rightCheeck.set(pRightCheek.x, pRightCheek.y);
    }

    public final float rounded(float num) {
        // Math.round of the double returns a long, which is cast to float and divided by 100;
        // 2.345 becomes 234.5, then 235, then 2.35.
        return (float) Math.round(num * 100.0) / 100f;
    }

    /**
     * Finds the largest face in copyBitmap scaled to a 1024-pixel short side and returns the inner
     * lip contours, shifted down and normalized to 0..1 with y up. Results and failures go
     * straight to the callback on the thread that runs the task.
     */
    public final class TeethDetectTask implements Runnable {
        public final TeethCallback callback;
        public final int startImage = 1024;
        public final FaceDetectorOptions vOptionsFullTeeth = new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setMinFaceSize(0.1f)
                .build();

        public TeethDetectTask(TeethCallback callback, Bitmap bitmap) {
            this.callback = callback;
            // Scales the short side to 1024, upscaling when it is smaller; 2048x1536 gives a
            // factor of 0.6667 and a size of 1365x1024 after truncation.
            float bm_resize = startImage / (float) Math.min(copyBitmap.getWidth(), copyBitmap.getHeight());
            this.bitmap = Bitmap.createScaledBitmap(copyBitmap,
                    (int) (copyBitmap.getWidth() * bm_resize),
                    (int) (copyBitmap.getHeight() * bm_resize),
                    true);
        }

        public Bitmap bitmap;

        @Override
        public void run() {
            // A new detector per run, closed in the finally block after any catch body has already
            // called the callback.
            com.google.mlkit.vision.face.FaceDetector detector = FaceDetection.getClient(vOptionsFullTeeth);

            InputImage inputImage = InputImage.fromBitmap(bitmap, 0);

            Task<List<com.google.mlkit.vision.face.Face>> taskFaces = detector.process(inputImage);

            try {
                // Waits up to 30 seconds; each exception type reports onFailure with an empty
                // message and ends the run.
                Tasks.await(taskFaces, 30L, TimeUnit.SECONDS);
            } catch (ExecutionException exception) {
                if (callback != null) {
                    callback.onFailure("", exception);
                }
                return;
            } catch (InterruptedException e) {
                if (callback != null) {
                    callback.onFailure("", e);
                }
                return;
            } catch (TimeoutException e) {
                if (callback != null) {
                    callback.onFailure("", e);
                }
                return;
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onFailure("", e);
                }
                return;
            } finally {
                detector.close();
            }

            // A task that finished without success is reported with a bare Exception.
            if (!taskFaces.isSuccessful()) {
                if (callback != null) {
                    callback.onFailure("", new Exception());
                }
                return;
            }

            List<com.google.mlkit.vision.face.Face> faceList = taskFaces.getResult();

            if ((faceList == null || faceList.isEmpty())) {
                if (callback != null) {
                    callback.onFailure("", new Exception());
                }
                return;
            }

            // The first element is the face with the largest zza width plus height.
            List<com.google.mlkit.vision.face.Face> sortedFaces = CollectionsKt.sortedWith(faceList, new FaceDetector$TeethDetectTask$run$$inlined$sortedByDescending$1<>());

            com.google.mlkit.vision.face.Face face = sortedFaces.get(0);

            ArrayList<PointF> rawPoints = new ArrayList<>();

            PointF lowerLipBottom = new PointF(0f, 0f);
            PointF upperLipTop = new PointF(0f, 0f);

            // Index 4 of each lip contour is kept in pixel coordinates for the gap check below, so
            // this code expects at least five contour points.
            FaceContour upperLip = face.getContour(FaceContour.UPPER_LIP_BOTTOM);
            if (upperLip != null) {
                upperLipTop = new PointF(upperLip.getPoints().get(4).x, upperLip.getPoints().get(4).y);
                ArrayList<PointF> points = new ArrayList<>();
                for (PointF point : upperLip.getPoints()) {
                    // Upper-lip points move down by 1 dp and lower-lip points by 3 dp, since y
                    // grows downward in bitmap pixels.
                    points.add(new PointF(point.x, point.y + Analytic.dpToPx(1)));
                }
                rawPoints.addAll(points);
            }

            FaceContour lowerLip = face.getContour(FaceContour.LOWER_LIP_TOP);
            if (lowerLip != null) {
                ArrayList<PointF> points = new ArrayList<>();
                lowerLipBottom = new PointF(lowerLip.getPoints().get(4).x, lowerLip.getPoints().get(4).y);
                for (PointF point : lowerLip.getPoints()) {
                    points.add(new PointF(point.x, point.y  + Analytic.dpToPx(3)));
                }
                rawPoints.addAll(points);
            }

            // Maps to 0..1 with y flipped, unlike the -1..1 range of getLandmarks; in a 1365x1024
            // image, (682.5, 256) becomes (0.5, 0.75).
            for (PointF point : rawPoints) {
                point.x = point.x / (float) bitmap.getWidth();
                point.y = 1.0f - point.y / (float) bitmap.getHeight();
            }

            // Recycled once its width and height are no longer needed, so each instance can run
            // only once.
            bitmap.recycle();

            // The index-4 points are separate copies and still in pixels. A gap under 10 pixels
            // empties the list, so a closed mouth yields onSuccess with no points rather than
            // onFailure.
            if (Analytic.distance(lowerLipBottom, upperLipTop) < 10) {
                rawPoints.clear();
            }

            if (callback != null) {
                callback.onSuccess(rawPoints);
            }
        }
    }

    /**
     * Fast landmark pass on copyBitmap scaled to a 256-pixel short side; its only output is the
     * shared fields basePoints, eyeAngle, mouthAngle and fastLandmarkSuccess.
     */
    public final class FastLandmark implements Runnable {
        public Bitmap bitmap;

        public FastLandmark() {
            float startImage = 256;
            float bm_resize = startImage / (float) Math.min(copyBitmap.getWidth(), copyBitmap.getHeight());
            this.bitmap = Bitmap.createScaledBitmap(copyBitmap,
                    (int) (copyBitmap.getWidth() * bm_resize),
                    (int) (copyBitmap.getHeight() * bm_resize),
                    true);

        }

        public final FaceDetectorOptions vfaceFastLandMarksOptions = new FaceDetectorOptions.Builder()
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build();

        @Override
        public void run() {

            com.google.mlkit.vision.face.FaceDetector detector = FaceDetection.getClient(vfaceFastLandMarksOptions);

            InputImage inputImage = InputImage.fromBitmap(bitmap, 0);

            Task<List<com.google.mlkit.vision.face.Face>> taskFaces = detector.process(inputImage);

            try {
                // Every failure only clears fastLandmarkSuccess and reports nothing, so
                // FaceDetectTask falls back to the full options.
                Tasks.await(taskFaces, 30L, TimeUnit.SECONDS);
            } catch (ExecutionException exception) {
                fastLandmarkSuccess = false;
                return;
            } catch (InterruptedException e) {
                fastLandmarkSuccess = false;
                return;
            } catch (TimeoutException e) {
                fastLandmarkSuccess = false;
                return;
            } catch (RuntimeException e) {
                fastLandmarkSuccess = false;
                return;
            } finally {
                detector.close();
            }

            if (!taskFaces.isSuccessful()) {
                fastLandmarkSuccess = false;
                return;
            }

            List<com.google.mlkit.vision.face.Face> faceList = taskFaces.getResult();

            if ((faceList == null || faceList.isEmpty())) {
                fastLandmarkSuccess = false;
                return;
            }

            List<com.google.mlkit.vision.face.Face> faces = CollectionsKt.sortedWith(faceList, new FaceDetector$FastLandmark$run$$inlined$sortedByDescending$1<>());

            // The points are normalized against this 256-pixel image, which makes them usable
            // alongside FaceDetectTask's 512-pixel copy, and the angles do not depend on scale.
            getLandmarks(faces.get(0), bitmap);

            bitmap.recycle();


            // Set only after getLandmarks has filled basePoints and both angles.
            fastLandmarkSuccess = true;

            Log.w("TAG", "FAST TASK FINISH");
        }
    }

    /**
     * Main detection pass on the bitmap passed to the constructor, not on copyBitmap. It reports
     * each result or failure once through a main-looper handler.
     */
    public final class FaceDetectTask implements Runnable {
        public Bitmap bitmap;
        public final Callback callback;
        public final Handler handler;
        public final RectF faceRect;
        public final int startImage = 512;

        public FaceDetectTask(Callback callback, Bitmap bitmap) {
            this.callback = callback;
            // Short side to 512; for example 1080x1920 gives a factor of 0.474 and a size of
            // 512x910.
            float bm_resize = (float) startImage / Math.min(bitmap.getWidth(), bitmap.getHeight());
            this.bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * bm_resize),
                    (int) (bitmap.getHeight() * bm_resize),
                    true);

            // Bound to the main looper, so both callback methods run on the main thread.
            this.handler = new Handler(Looper.getMainLooper());
            // Starts empty and is copied into points.faceRect by run.
            this.faceRect = new RectF();
        }


        @Override
        public void run() {
            // The flag is read when run starts, so its value at that moment decides whether
            // landmarks are requested.
            com.google.mlkit.vision.face.FaceDetector detector =
                    fastLandmarkSuccess ? FaceDetection.getClient(vOptionsContour) : FaceDetection.getClient(vOptionsFullOld);

            InputImage inputImage = InputImage.fromBitmap(bitmap, 0);

            Task<List<com.google.mlkit.vision.face.Face>> taskFaces = detector.process(inputImage);
            try {
                // Waits up to 20 seconds; the exception type's name becomes the failure message.
                Tasks.await(taskFaces, 20L, TimeUnit.SECONDS);
            } catch (ExecutionException exception) {
                sendFailure("ExecutionException", exception);
                return;
            } catch (InterruptedException e) {
                sendFailure("InterruptedException", e);
                return;
            } catch (TimeoutException e) {
                sendFailure("TimeoutException", e);
                return;
            } catch (RuntimeException e) {
                sendFailure("RuntimeException", e);
                return;
            } finally {
                detector.close();
            }

            if (!taskFaces.isSuccessful()) {
                sendFailure("faces not found (task is not successful)", null);
                return;
            }

            List<com.google.mlkit.vision.face.Face> faceList = taskFaces.getResult();

            if ((faceList == null || faceList.isEmpty())) {
                // The message ends with the appended text "2".
                sendFailure("faces not found (faces list is NULL or EMPTY) ".concat(String.valueOf(2)), null);
                return;
            }

            List<com.google.mlkit.vision.face.Face> sortedFaces = CollectionsKt.sortedWith(faceList, new FaceDetector$FaceDetectTask$run$$inlined$sortedByDescending$1<>());

            List<com.google.mlkit.vision.face.Face> filteredFaces = new ArrayList<>();
            // Keeps only the first face, in size order, whose left-eye and right-eye contours both
            // have points; the break leaves at most one face in the list.
            for (int i = 0; i < sortedFaces.size(); i++) {
                boolean vCheks = sortedFaces.get(i).getContour(FaceContour.LEFT_EYE).getPoints().isEmpty();
                boolean vCherl = sortedFaces.get(i).getContour(FaceContour.RIGHT_EYE).getPoints().isEmpty();
                if (!vCheks && !vCherl) {
                    filteredFaces.add(sortedFaces.get(i));
                    break;
                }
            }

            // No face passed the eye filter.
            if (filteredFaces.isEmpty()) {
                sendFailure("faces not found (no face with eye contours)", null);
                return;
            }
            com.google.mlkit.vision.face.Face face = CollectionsKt.first(filteredFaces);

            FacePoints points;
            // Without fast landmarks, the basePoints and angles come from this face and this
            // 512-pixel bitmap.
            if (!fastLandmarkSuccess) {
                Log.w("TAG", "GET FULL FACE TASK");
                getLandmarks(face, bitmap);
            }
            try {
                // Any exception while building FacePoints is reported as a failure instead of
                // escaping the worker thread.
                points = new FacePoints(face, new Size(bitmap.getWidth(), bitmap.getHeight()), basePoints);
            } catch (Exception e) {
                sendFailure("Exception", e);
                return;
            }
            points.faceRect.set(faceRect);

            // Degrees to radians; for example an eye angle of 90 becomes about 1.5708.
            double vAngleRad = Math.toRadians(eyeAngle);
            points.faceAngle = (float) vAngleRad;

            double vAngleRadM = Math.toRadians(mouthAngle);
            points.lips.setRotationFaceAngle(vAngleRadM);

            // Both bitmaps are recycled on success, so copyBitmap must be replaced before it is
            // scaled again.
            bitmap.recycle();
            copyBitmap.recycle();

            if (callback != null) {
                handler.post(new FaceDetector$FaceDetectTask$sendSuccess$1(this, points));
            }
        }

        /**
         * Does nothing when there is no callback; otherwise it posts the failure so onFailure runs
         * on the main thread.
         */
        public final void sendFailure(String message, Throwable throwable) {
            if (callback == null) return;
            handler.post(new FaceDetector$FaceDetectTask$sendFailure$1(this, message, throwable));
        }
    }

    /**
     * FaceDetectTask calls these methods on the main thread, and each run ends with exactly one of
     * them.
     */
    public interface Callback {
        void onFailure(String message, Throwable throwable);

        void onSuccess(FacePoints face);
    }

    /**
     * Called on the thread running TeethDetectTask; onSuccess may receive an empty list when the
     * lips are nearly closed.
     */
    public interface TeethCallback {
        void onFailure(String message, Throwable throwable);

        void onSuccess(ArrayList<PointF> teethPoints);
    }
}
