/*
 * Runs one face-landmark detection on a cropped region of a frame as the body of a coroutine, and
 * turns the landmarks into a bundle of face geometry. The crop, which may be shortened, is
 * converted to ARGB and passed to a FaceLandmarker. The landmarker is built lazily inside the
 * shared LandmarkerHolder and is then reused under that holder's lock. If no face is found, a
 * failure is returned. Otherwise the landmarks are mapped into whole-image relative coordinates,
 * padded with a rotated box of eight points, grouped into named contours, and measured into eye,
 * nose, lip and face metrics that are returned as a success. The body never returns the suspended
 * marker, so each run completes in one pass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.util.SizeF;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine lambda with two parameters (scope and continuation) that holds one request and the
 * shared landmarker holder, which create copies into each new instance.
 */
public final class FaceLandmarkSuspend extends SuspendLambdaBase implements Function2 {
    /**
     * Frame to analyse: supplies the bitmap and a crop box given in units relative to the bitmap
     * size.
     */
    public final FrameInput $request;
    /**
     * Shared holder of the lazily created landmarker, its lock, context and asset paths. Several
     * instances may use one holder at once.
     */
    public final LandmarkerHolder detectorHolder;

    public FaceLandmarkSuspend(FrameInput frameInput, LandmarkerHolder landmarkerHolder, Continuation continuation) {
        // Arity 2 matches the Function2 invoke signature below.
        super(2, continuation);
        $request = frameInput;
        detectorHolder = landmarkerHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the request, the holder and the new continuation are
        // carried over.
        return new FaceLandmarkSuspend($request, detectorHolder, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance for this continuation and runs its body at once with Unit as the
        // resume value.
        return ((FaceLandmarkSuspend) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        FrameInput frameInput = this.$request;
        Bitmap bitmap = frameInput.originalImageData.bitmap;
        RectF rectF = frameInput.relativeCropBoundingBox;
        // Pixel size of the full bitmap. It is used both to turn the relative crop into pixels
        // and, later, to scale contour points.
        Size size = BitmapUtils.getSize(bitmap);
        Rect cropRect = BitmapUtils.toRect(rectF, size);
        // A crop narrower than 60% of its own height is cut to the top 60% of its height, keeping
        // the top edge. Example: a relative box 0.2 wide and 0.8 tall on a 1000x1000 bitmap gives
        // 200 < 480, so the height becomes 0.48.
        if (cropRect.width() < cropRect.height() * 0.6f) {
            rectF = new RectF(rectF.left, rectF.top, rectF.right, rectF.top + (rectF.height() * 0.6f));
        }
        // rectF now holds the possibly shortened box. The same rectF is used below to map
        // landmarks back, so crop and mapping stay consistent.
        Bitmap argb = BitmapConverter.toArgb(BitmapUtils.crop(bitmap, BitmapUtils.toRect(rectF, size)));
        MPImage build = new BitmapImageBuilder(argb).build();
        LandmarkerHolder holder = this.detectorHolder;
        FaceLandmarkerResult result;
        // Creation and detect both run under the holder's lock, so concurrent requests share one
        // landmarker and call it one at a time.
        synchronized (holder.lock) {
            FaceLandmarker landmarker = holder.landmarker;
            // The first caller builds the landmarker from the model asset with 0.5 confidence
            // thresholds and a single face, then stores it for later calls.
            if (landmarker == null) {
                BaseOptions.Builder builder = BaseOptions.builder();
                builder.setDelegate(LandmarkerHolder.DELEGATE);
                builder.setModelAssetPath(holder.assetPaths.resolve(AssetSource.ASSET_PACK_BASE, "mediapipe/face_landmarker.task"));
                FaceLandmarker.FaceLandmarkerOptions options = FaceLandmarker.FaceLandmarkerOptions.builder()
                        .setBaseOptions(builder.build()).setMinFaceDetectionConfidence(0.5f)
                        .setMinTrackingConfidence(0.5f).setMinFacePresenceConfidence(0.5f)
                        .setNumFaces(1).setRunningMode(LandmarkerHolder.RUNNING_MODE).build();
                landmarker = FaceLandmarker.createFromOptions(holder.context, options);
                holder.landmarker = landmarker;
            }
            result = landmarker.detect(build);
        }
        // An empty result means no face was found in the crop; error code 6 is returned as the
        // failure value instead of throwing.
        if (result.faceLandmarks().isEmpty()) {
            return new ResultFailure(new FrameworkError(6));
        }
        // numFaces is 1, so only the first face is read.
        List<NormalizedLandmark> list = result.faceLandmarks().get(0);
        // The tilt angle comes from landmarks 468 and 473 when the list has more than 473 entries;
        // otherwise it stays 0. Matrix.setRotate uses it as degrees below.
        float angleBetween = list.size() > 473 ? DispatcherProvider2.angleBetween(new PointF(list.get(468).x(), list.get(468).y()), new PointF(list.get(473).x(), list.get(473).y())) : 0.0f;
        ArrayList<Point3D> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (NormalizedLandmark normalizedLandmark : list) {
            // Maps crop-relative coordinates to whole-image relative ones. Example: crop left 0.2,
            // width 0.5, landmark x 0.4 gives 0.4*0.5+0.2 = 0.4. z is kept unchanged.
            arrayList.add(new Point3D((normalizedLandmark.x() * rectF.width()) + rectF.left, (normalizedLandmark.y() * rectF.height()) + rectF.top, normalizedLandmark.z()));
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        new SizeF(width, height);
        Set<Short> set = ArraysKt.toSet(FaceMeshConnections.FACE_OVAL.indices);
        ArrayList<Point3D> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Point3D point3D : arrayList) {
            // Rescales x and y from 0..1 to -1..1, so 0.25 becomes -0.5 and the image center
            // becomes the origin.
            arrayList3.add(new Point3D((point3D.x * 2.0f) - 1.0f, (point3D.y * 2.0f) - 1.0f, point3D.z));
        }
        Set<Short> set2 = CollectionsKt.toSet(set);
        float[] fArr = new float[set2.size() * 2];
        ArrayList arrayList5 = new ArrayList();
        int i = 0;
        // Keeps only the points whose list index is a face-oval index, in list order. The
        // negative-index check guards against int overflow of the running counter.
        for (Object next : arrayList3) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (set2.contains((short) i)) {
                arrayList5.add(next);
            }
            i = i2;
        }
        int i4 = 0;
        // Writes the kept points into fArr as interleaved x,y pairs; i4 advances by two per point.
        for (Object next : arrayList5) {
            Point2DBase point2DBase = (Point2DBase) next;
            int i5 = i4 + 1;
            fArr[i4] = point2DBase.x();
            i4 += 2;
            fArr[i5] = point2DBase.y();
        }
        float[] fArr2 = new float[fArr.length];
        Matrix matrix = new Matrix();
        // Rotates the oval points by minus the tilt about (0,0), which is the image center in this
        // -1..1 space, so the box found next is aligned with the face.
        matrix.setRotate(-angleBetween, 0.0f, 0.0f);
        matrix.mapPoints(fArr2, fArr);
        // Min and max are seeded from the first rotated pair and then updated across all pairs:
        // f4/f6 are min/max x, f3/f5 are min/max y.
        float f = fArr2[0];
        float f2 = fArr2[1];
        float f3 = f2;
        float f4 = f;
        float f5 = f2;
        float f6 = f;
        int i6 = 0;
        while (i6 < fArr.length) {
            int i7 = i6 + 1;
            // Even slots in the interleaved array are x values and odd slots are y values.
            int i8 = i6 % 2;
            if (i8 == 0) {
                float f7 = fArr2[i6];
                if (f4 > f7) {
                    f4 = f7;
                }
                if (f6 < f7) {
                    f6 = f7;
                }
            } else {
                float f8 = fArr2[i6];
                if (f3 > f8) {
                    f3 = f8;
                }
                if (f5 < f8) {
                    f5 = f8;
                }
            }
            i6 = i7;
        }
        float f9 = f6 - f4;
        float f10 = f5 - f3;
        // Enlarged face-oval box in the unrotated frame: 8 points around its edges
        float margin = f9 * 0.17f;
        // Example: x from -0.2 to 0.2 gives width 0.4 and a margin of 0.068, so left is -0.268 and
        // right is 0.268.
        float boxLeft = f4 - margin;
        float boxCenterY = (f10 / 2.0f) + f3;
        // The top is raised by 30% of the height and the bottom is lowered by 20%. Example: y from
        // -0.3 to 0.3 gives top -0.48 and bottom 0.42.
        float boxTop = f3 - (f10 * 0.3f);
        float boxCenterX = (f9 / 2.0f) + f4;
        float boxRight = f6 + margin;
        float boxBottom = f5 + (f10 * 0.2f);
        float[] fArr3 = new float[16];
        Matrix matrix2 = new Matrix();
        matrix2.setRotate(angleBetween, 0.0f, 0.0f);
        // The eight points run clockwise from left-center: top-left, top-center, top-right,
        // right-center, bottom-right, bottom-center, bottom-left. Rotating by +angle returns them
        // to image orientation.
        matrix2.mapPoints(fArr3, new float[]{boxLeft, boxCenterY, boxLeft, boxTop, boxCenterX, boxTop, boxRight, boxTop, boxRight, boxCenterY, boxRight, boxBottom, boxCenterX, boxBottom, boxLeft, boxBottom});
        ArrayList arrayList6 = new ArrayList();
        // Box points are appended after all landmarks, so landmark indices stay valid and the last
        // eight entries are always the box.
        arrayList6.addAll(arrayList3);
        float f11 = 0.0f;
        int i10 = 0;
        while (i10 < fArr3.length) {
            int i11 = i10 + 1;
            if (i10 % 2 == 0) {
                f11 = fArr3[i10];
            } else {
                float f12 = fArr3[i10];
                // Box points start with z 0; the pass below replaces their z.
                arrayList6.add(new Point3D(f11, f12, 0.0f));
            }
            i10 = i11;
        }
        Point3D[] point3DArr = (Point3D[]) arrayList6.toArray(new Point3D[0]);
        ArrayList<Point3D> arrayList7 = new ArrayList<>();
        int i9 = 0;
        // Collects the face-oval landmarks from the combined array by index, as candidates for the
        // z interpolation.
        for (Point3D obj2 : point3DArr) {
            int i13 = i9 + 1;
            if (set.contains((short) i9)) {
                arrayList7.add(obj2);
            }
            i9 = i13;
        }
        // Index of the first of the eight appended box points.
        int length2 = point3DArr.length - 8;
        int length3 = point3DArr.length;
        Point3D[] point3DArr2 = new Point3D[length3];
        for (int i14 = 0; i14 < length3; i14++) {
            Point3D point3D2 = point3DArr[i14];
            // The added box points take their z from the nearest face-oval points
            if (i14 >= length2) {
                float f13 = point3D2.x;
                float f14 = point3D2.y;
                ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList7, 10));
                for (Point3D point3D3 : arrayList7) {
                    Float pointDistance = DispatcherProvider2.distanceBetween(f13, f14, point3D3.x, point3D3.y);
                    arrayList8.add(new Pair(point3D3, pointDistance));
                }
                // Pairs each oval point with its planar distance to the box point, orders the
                // pairs with PairComparator(0), and keeps the first three.
                List take = CollectionsKt.take(CollectionsKt.sortedWith(arrayList8, new PairComparator(0)), 3);
                Iterator it7 = take.iterator();
                Object next;
                while (true) {
                    if (!it7.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it7.next();
                    // Any of the three closer than 1e-4 gives its z directly, so the
                    // inverse-square weights below never divide by a near-zero distance.
                    if (((Number) ((Pair) next).getSecond()).floatValue() < 1.0E-4f) {
                        break;
                    }
                }
                Pair pair = (Pair) next;
                float nextZ;
                if (pair != null) {
                    nextZ = ((Point3D) pair.getFirst()).z;
                } else {
                    float f15 = 0.0f;
                    float f16 = 0.0f;
                    for (Object element : take) {
                        Pair pair2 = (Pair) element;
                        Point3D point3D4 = (Point3D) pair2.getFirst();
                        float floatValue = ((Number) pair2.getSecond()).floatValue();
                        // Inverse-square weighting. Example: distances 0.1, 0.2, 0.2 with z 1, 2,
                        // 2 give weights 100, 25, 25, so z = (100+50+50)/150 ≈ 1.33.
                        float floatValue2 = 1.0f / (floatValue * floatValue);
                        f15 += point3D4.z * floatValue2;
                        f16 += floatValue2;
                    }
                    nextZ = f15 / f16;
                }
                // Only z changes; the box point keeps its rotated x and y.
                point3D2 = new Point3D(point3D2.x, f14, nextZ);
            }
            point3DArr2[i14] = point3D2;
        }
        // Second pass, on the 0..1 whole-image coordinates without z. It repeats the same oval-box
        // construction for the 2D contour.
        ArrayList arrayList12 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Point3D point3D : arrayList) {
            arrayList12.add(new Point2D(point3D.x, point3D.y));
        }
        Set<Short> set3 = CollectionsKt.toSet(set);
        float[] fArr4 = new float[set3.size() * 2];
        ArrayList arrayList13 = new ArrayList();
        int i3 = 0;
        for (Object next2 : arrayList12) {
            int i16 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (set3.contains((short) i3)) {
                arrayList13.add(next2);
            }
            i3 = i16;
        }
        int i15 = 0;
        for (Object next2 : arrayList13) {
            Point2DBase point2DBase2 = (Point2DBase) next2;
            int i17 = i15 + 1;
            fArr4[i15] = point2DBase2.x();
            i15 += 2;
            fArr4[i17] = point2DBase2.y();
        }
        float[] fArr5 = new float[fArr4.length];
        Matrix matrix3 = new Matrix();
        // Here (0,0) is the image's top-left corner rather than its center. Rotating back by the
        // same angle about the same origin still gives a box aligned with the face.
        matrix3.setRotate(-angleBetween, 0.0f, 0.0f);
        matrix3.mapPoints(fArr5, fArr4);
        float f17 = fArr5[0];
        float f18 = fArr5[1];
        float f19 = f18;
        float f20 = f17;
        float f21 = f18;
        float f22 = f17;
        int i18 = 0;
        while (i18 < fArr4.length) {
            int i19 = i18 + 1;
            int i20 = i18 % 2;
            if (i20 == 0) {
                float f23 = fArr5[i18];
                if (f20 > f23) {
                    f20 = f23;
                }
                if (f22 < f23) {
                    f22 = f23;
                }
            } else {
                float f24 = fArr5[i18];
                if (f19 > f24) {
                    f19 = f24;
                }
                if (f21 < f24) {
                    f21 = f24;
                }
            }
            i18 = i19;
        }
        float f25 = f22 - f20;
        float f26 = f21 - f19;
        // Same padding as the first pass: 17% of the width on each side, 30% of the height above
        // and 20% below.
        float margin2 = f25 * 0.17f;
        float boxLeft2 = f20 - margin2;
        float boxCenterY2 = (f26 / 2.0f) + f19;
        float boxTop2 = f19 - (0.3f * f26);
        float boxCenterX2 = (f25 / 2.0f) + f20;
        float boxRight2 = f22 + margin2;
        float boxBottom2 = f21 + (0.2f * f26);
        float[] fArr6 = new float[16];
        Matrix matrix4 = new Matrix();
        matrix4.setRotate(angleBetween, 0.0f, 0.0f);
        matrix4.mapPoints(fArr6, new float[]{boxLeft2, boxCenterY2, boxLeft2, boxTop2, boxCenterX2, boxTop2, boxRight2, boxTop2, boxRight2, boxCenterY2, boxRight2, boxBottom2, boxCenterX2, boxBottom2, boxLeft2, boxBottom2});
        ArrayList arrayList14 = new ArrayList();
        // As before, landmarks come first and the eight box points are appended last.
        arrayList14.addAll(arrayList12);
        float f27 = 0.0f;
        int i21 = 0;
        for (float f28 : fArr6) {
            int i22 = i21 + 1;
            if (i21 % 2 == 0) {
                f27 = f28;
            } else {
                arrayList14.add(new Point2D(f27, f28));
            }
            i21 = i22;
        }
        Point2D[] point2DArr = (Point2D[]) arrayList14.toArray(new Point2D[0]);
        // Pairs the -1..1 points that carry interpolated box z with the 0..1 2D points; both
        // arrays have the same length and order.
        FaceContour faceContour = new FaceContour(point3DArr2, point2DArr);
        ArrayList<PointF> arrayList16 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Point3D point3D : arrayList) {
            arrayList16.add(new PointF(point3D.x, point3D.y));
        }
        FittedFace boundingBoxes = SharedUtils.getBoundingBoxes(faceContour, new BoundingBoxMapper());
        // Each of the four points from the fitted face is scaled by the bitmap's pixel size before
        // the enclosing rectangle is taken.
        Point2DBase[] pointFArr = {SharedUtils.scalePoint(boundingBoxes.first, size), SharedUtils.scalePoint(boundingBoxes.second, size), SharedUtils.scalePoint(boundingBoxes.third, size), SharedUtils.scalePoint(boundingBoxes.fourth, size)};
        // The four loops find the min x, max x, min y and max y over the four scaled points.
        float x = pointFArr[0].x();
        int lastIndex = ArraysKt.getLastIndex(pointFArr);
        if (1 <= lastIndex) {
            int i23 = 1;
            while (true) {
                x = Math.min(x, pointFArr[i23].x());
                if (i23 == lastIndex) {
                    break;
                }
                i23++;
            }
        }
        float x3 = pointFArr[0].x();
        int lastIndex2 = ArraysKt.getLastIndex(pointFArr);
        if (1 <= lastIndex2) {
            int i24 = 1;
            while (true) {
                x3 = Math.max(x3, pointFArr[i24].x());
                if (i24 == lastIndex2) {
                    break;
                }
                i24++;
            }
        }
        float y = pointFArr[0].y();
        int lastIndex3 = ArraysKt.getLastIndex(pointFArr);
        if (1 <= lastIndex3) {
            int i25 = 1;
            while (true) {
                y = Math.min(y, pointFArr[i25].y());
                if (i25 == lastIndex3) {
                    break;
                }
                i25++;
            }
        }
        float y3 = pointFArr[0].y();
        int lastIndex4 = ArraysKt.getLastIndex(pointFArr);
        if (1 <= lastIndex4) {
            int i26 = 1;
            while (true) {
                y3 = Math.max(y3, pointFArr[i26].y());
                if (i26 == lastIndex4) {
                    break;
                }
                i26++;
            }
        }
        RectF rectF2 = new RectF(x, y, x3, y3);
        Rect rect = new Rect();
        // roundOut floors left and top and ceils right and bottom, so the integer rect fully
        // contains the float one.
        rectF2.roundOut(rect);
        // Fixed landmark indices read from the whole-image relative points. 291 and 61 serve as
        // the pair for the mouth center below, and 473 and 468 as the pair for the eye center.
        PointF pointF = arrayList16.get(291);
        PointF pointF2 = arrayList16.get(61);
        PointF pointF3 = arrayList16.get(425);
        PointF pointF4 = arrayList16.get(205);
        PointF pointF5 = arrayList16.get(473);
        PointF pointF6 = arrayList16.get(468);
        PointF pointF7 = arrayList16.get(1);
        DispatcherProvider2.angleBetween(pointF, pointF2);
        // Selects points from arrayList16 for each connection group that is passed to invoke.
        LandmarkSelector landmarkSelector = new LandmarkSelector(arrayList16, 1);
        Object landmarkGroups = LandmarkGroups.EMPTY;
        // Fifteen named groups are built; the index-based reads below rely on each group's point
        // order.
        List listOf = CollectionsKt.listOf((Object[]) new FaceContourData[]{
                new FaceContourData(LandmarkGroupType.FACE, (List) landmarkSelector.invoke(FaceMeshConnections.FACE_OVAL)),
                new FaceContourData(LandmarkGroupType.LEFT_EYEBROW_TOP, (List) landmarkSelector.invoke(FaceMeshConnections.LEFT_EYEBROW_TOP)),
                new FaceContourData(LandmarkGroupType.LEFT_EYEBROW_BOTTOM, (List) landmarkSelector.invoke(FaceMeshConnections.LEFT_EYEBROW_BOTTOM)),
                new FaceContourData(LandmarkGroupType.RIGHT_EYEBROW_TOP, (List) landmarkSelector.invoke(FaceMeshConnections.RIGHT_EYEBROW_TOP)),
                new FaceContourData(LandmarkGroupType.RIGHT_EYEBROW_BOTTOM, (List) landmarkSelector.invoke(FaceMeshConnections.RIGHT_EYEBROW_BOTTOM)),
                new FaceContourData(LandmarkGroupType.LEFT_EYE, (List) landmarkSelector.invoke(FaceMeshConnections.LEFT_EYE)),
                new FaceContourData(LandmarkGroupType.RIGHT_EYE, (List) landmarkSelector.invoke(FaceMeshConnections.RIGHT_EYE)),
                new FaceContourData(LandmarkGroupType.UPPER_LIP_TOP, (List) landmarkSelector.invoke(FaceMeshConnections.UPPER_LIP_TOP)),
                new FaceContourData(LandmarkGroupType.UPPER_LIP_BOTTOM, (List) landmarkSelector.invoke(FaceMeshConnections.UPPER_LIP_BOTTOM)),
                new FaceContourData(LandmarkGroupType.LOWER_LIP_TOP, (List) landmarkSelector.invoke(FaceMeshConnections.LOWER_LIP_TOP)),
                new FaceContourData(LandmarkGroupType.LOWER_LIP_BOTTOM, (List) landmarkSelector.invoke(FaceMeshConnections.LOWER_LIP_BOTTOM)),
                new FaceContourData(LandmarkGroupType.NOSE_BRIDGE, (List) landmarkSelector.invoke(FaceMeshConnections.NOSE_BRIDGE)),
                new FaceContourData(LandmarkGroupType.NOSE_BOTTOM, (List) landmarkSelector.invoke(FaceMeshConnections.NOSE_BOTTOM)),
                new FaceContourData(LandmarkGroupType.LEFT_CHEEK, (List) landmarkSelector.invoke(FaceMeshConnections.LEFT_CHEEK)),
                new FaceContourData(LandmarkGroupType.RIGHT_CHEEK, (List) landmarkSelector.invoke(FaceMeshConnections.RIGHT_CHEEK))});
        LandmarkGroups landmarkGroups2 = new LandmarkGroups(listOf);
        ArrayList arrayList17 = new ArrayList();
        // Flattens the left brow top points, then the first nose-bridge point, then the right brow
        // top points into x,y floats in that order.
        for (Object element : CollectionsKt.plus((Collection) CollectionsKt.plus((Collection) landmarkGroups2.getPoints(LandmarkGroupType.LEFT_EYEBROW_TOP), landmarkGroups2.getPoints(LandmarkGroupType.NOSE_BRIDGE).get(0)), (Iterable) landmarkGroups2.getPoints(LandmarkGroupType.RIGHT_EYEBROW_TOP))) {
            PointF pointF9 = (PointF) element;
            arrayList17.add(Float.valueOf(pointF9.x));
            arrayList17.add(Float.valueOf(pointF9.y));
        }
        ArrayList arrayList18 = new ArrayList(20);
        List upperLipTop = landmarkGroups2.getPoints(LandmarkGroupType.UPPER_LIP_TOP);
        PointF pointF10 = new PointF(((PointF) upperLipTop.get(5)).x, ((PointF) upperLipTop.get(5)).y);
        List upperLipBottom = landmarkGroups2.getPoints(LandmarkGroupType.UPPER_LIP_BOTTOM);
        PointF pointF11 = new PointF(((PointF) upperLipBottom.get(5)).x, ((PointF) upperLipBottom.get(5)).y);
        // Twice the distance between point 5 of the upper lip top and point 5 of the upper lip
        // bottom.
        float distance = DispatcherProvider2.distance(pointF10, pointF11) * 2.0f;
        arrayList18.addAll((Collection) upperLipBottom);
        List lowerLipTop = landmarkGroups2.getPoints(LandmarkGroupType.LOWER_LIP_TOP);
        PointF pointF12 = new PointF(((PointF) lowerLipTop.get(4)).x, ((PointF) lowerLipTop.get(4)).y);
        // Midpoint of the gap between the upper lip bottom and the lower lip top.
        PointF pointF13 = new PointF((pointF11.x + pointF12.x) / 2.0f, (pointF11.y + pointF12.y) / 2.0f);
        float distance2 = DispatcherProvider2.distance(pointF11, pointF12);
        arrayList18.addAll((Collection) lowerLipTop);
        List lowerLipBottom = landmarkGroups2.getPoints(LandmarkGroupType.LOWER_LIP_BOTTOM);
        // Twice the distance between point 4 of the lower lip top and point 4 of the lower lip
        // bottom, mirroring the upper measure.
        float distance3 = DispatcherProvider2.distance(pointF12, new PointF(((PointF) lowerLipBottom.get(4)).x, ((PointF) lowerLipBottom.get(4)).y)) * 2.0f;
        // plus joins the upper-top and lower-bottom lip groups; plus2 joins the upper-bottom and
        // lower-top groups.
        List plus = CollectionsKt.plus((Collection) landmarkGroups2.getPoints(LandmarkGroupType.UPPER_LIP_TOP), (Iterable) landmarkGroups2.getPoints(LandmarkGroupType.LOWER_LIP_BOTTOM));
        List plus2 = CollectionsKt.plus((Collection) landmarkGroups2.getPoints(LandmarkGroupType.UPPER_LIP_BOTTOM), (Iterable) landmarkGroups2.getPoints(LandmarkGroupType.LOWER_LIP_TOP));
        float distance4 = DispatcherProvider2.distance(pointF, pointF2);
        // Mouth counts as open when the lip gap exceeds 15% of the lip thickness
        boolean mouthOpen = distance2 * 2.0f * 100.0f / (distance + distance3) > 15.0f;
        LipMetrics lipMetrics = new LipMetrics(pointF13, distance, distance4, distance3, mouthOpen, plus, plus2);
        if (!mouthOpen) {
            // With a closed mouth the inner lip points are dropped, so the list is empty.
            arrayList18.clear();
        }
        // The tilt is kept both in degrees, as used by the matrices, and in radians.
        float mean = (float) Math.toRadians(angleBetween);
        RectF rectF3 = BitmapUtils.toRectF(rect, size);
        // Each eye group is paired with one of the two landmarks that set the tilt: 473 with the
        // left group and 468 with the right group.
        EyeMetrics createLandmarks = CollageHelper.createLandmarks(landmarkGroups2.getPoints(LandmarkGroupType.LEFT_EYE), pointF5);
        EyeMetrics createLandmarks2 = CollageHelper.createLandmarks(landmarkGroups2.getPoints(LandmarkGroupType.RIGHT_EYE), pointF6);
        List points3 = landmarkGroups2.getPoints(LandmarkGroupType.NOSE_BOTTOM);
        PointF pointF14 = (PointF) points3.get(0);
        PointF pointF15 = (PointF) points3.get(2);
        Object noseTip = points3.get(1);
        // Nose width is the distance from the first to the third nose-bottom point; the middle
        // point is used as the lower end of the nose length.
        float distance5 = DispatcherProvider2.distance(pointF14, pointF15);
        float f31 = pointF14.x;
        float f32 = pointF15.x;
        List points4 = landmarkGroups2.getPoints(LandmarkGroupType.NOSE_BRIDGE);
        PointF pointF17 = (PointF) points4.get(0);
        PointF pointF18 = (PointF) points4.get(1);
        PointF pointF19 = (PointF) noseTip;
        // Doubled distance from the first bridge point to the middle bottom point; pointF20 is the
        // midpoint of that segment.
        float distance6 = DispatcherProvider2.distance(pointF17, pointF19) * 2.0f;
        PointF pointF20 = new PointF((pointF17.x + pointF19.x) / 2.0f, (pointF17.y + pointF19.y) / 2.0f);
        // The rectangle spans x from the first to the third bottom point and y from the first to
        // the second bridge point.
        NoseMetrics noseMetrics = new NoseMetrics(pointF20, pointF7, distance6, distance5, pointF20, new RectF(f31, pointF17.y, f32, pointF18.y));
        float width2 = rectF3.width();
        float height2 = rectF3.height();
        // True only when both the width and height of rectF3 are below 0.5.
        boolean smallFace = rectF3.width() * 2.0f < 1.0f && rectF3.height() * 2.0f < 1.0f;
        List facePoints = landmarkGroups2.getPoints(LandmarkGroupType.FACE);
        // Positions within the FACE group's point list, not landmark indices.
        Object faceBottom = facePoints.get(18);
        Object faceLeftCheek = facePoints.get(25);
        Object faceRightCheek = facePoints.get(11);
        PointF pointF21 = new PointF(((PointF) facePoints.get(29)).x, ((PointF) facePoints.get(29)).y);
        PointF pointF22 = new PointF(((PointF) facePoints.get(26)).x, ((PointF) facePoints.get(26)).y);
        PointF pointF23 = new PointF(((PointF) facePoints.get(7)).x, ((PointF) facePoints.get(7)).y);
        PointF pointF24 = new PointF(((PointF) facePoints.get(10)).x, ((PointF) facePoints.get(10)).y);
        PointF pointF25 = new PointF(((PointF) facePoints.get(20)).x, ((PointF) facePoints.get(20)).y);
        // Distance between face-group points 20 and 16.
        float chinWidth = DispatcherProvider2.distance(pointF25, new PointF(((PointF) facePoints.get(16)).x, ((PointF) facePoints.get(16)).y));
        float thirdHeight = height2 / 3.0f;
        PointF leftCheek = (PointF) faceLeftCheek;
        // Each cheek measure pairs a fixed landmark (425 or 205) with a face-group point; the
        // spans use face-group points 29/26 and 7/10.
        float leftCheekDistance = DispatcherProvider2.distance(pointF3, leftCheek);
        float leftSpan = DispatcherProvider2.distance(pointF21, pointF22);
        PointF rightCheek = (PointF) faceRightCheek;
        float rightCheekDistance = DispatcherProvider2.distance(pointF4, rightCheek);
        float rightSpan = DispatcherProvider2.distance(pointF23, pointF24);
        PointF bottomPoint = (PointF) faceBottom;
        // Point a tenth of the way from the eye midpoint towards the mouth midpoint
        PointF eyeSum = new PointF(pointF5.x, pointF5.y);
        eyeSum.offset(pointF6.x, pointF6.y);
        PointF eyeCenter = new PointF(eyeSum.x * 0.5f, eyeSum.y * 0.5f);
        PointF mouthSum = new PointF(pointF.x, pointF.y);
        mouthSum.offset(pointF2.x, pointF2.y);
        PointF mouthCenter = new PointF(mouthSum.x * 0.5f, mouthSum.y * 0.5f);
        PointF direction = new PointF(mouthCenter.x, mouthCenter.y);
        direction.offset(-eyeCenter.x, -eyeCenter.y);
        PointF step = new PointF(direction.x * 0.1f, direction.y * 0.1f);
        PointF anchor = new PointF(eyeCenter.x, eyeCenter.y);
        // Example: eye center (0.5, 0.4) and mouth center (0.5, 0.6) give direction (0, 0.2), step
        // (0, 0.02) and anchor (0.5, 0.42).
        anchor.offset(step.x, step.y);
        FaceMetrics faceMetrics = new FaceMetrics(width2, height2, leftCheekDistance, leftSpan, rightCheekDistance, rightSpan, pointF3, pointF4, bottomPoint, chinWidth, thirdHeight, leftCheek, rightCheek, rectF3, smallFace, facePoints, anchor);
        // The metrics and the paired 3D/2D contour are wrapped together; the body returns on this
        // success path or the no-face failure above.
        FaceContours faceContours = new FaceContours(new FaceContoursData(angleBetween, mean, createLandmarks, createLandmarks2, noseMetrics, lipMetrics, faceMetrics, pointF, pointF2, rectF3, arrayList17, arrayList18), faceContour);
        return new ResultSuccess(faceContours);
    }
}
