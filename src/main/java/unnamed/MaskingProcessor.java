/*
 * Turns pose landmarks into body-region masks and runs pixel operations on them. The torso and
 * chest ovals are drawn through drawPathMask. The chest oval is then intersected with a
 * segmentation mask, dilated, and softened with repeated horizontal and vertical box-blur passes.
 * The shoulder mask combines a polygon, a flood fill from a searched seed and a circle limit over
 * a source mask. A belly warp spec builder and a masked before/after difference check sit beside
 * these. The remaining interface methods do not depend on each other or on the mask helpers:
 * several return constants, do nothing, throw UnsupportedOperationException or forward a single
 * call, while others size audio buffers, divide packed float sizes, parse a protobuf response and
 * collapse repeated stack-trace cycles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Size;

import androidx.compose.ui.node.LayoutNode;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import io.bidmachine.protobuf.rendering.RenderingTaskPermission;

import java.io.IOException;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Declares no instance fields, so every instance behaves the same; the interface methods keep no
 * state between calls.
 */
public class MaskingProcessor implements ResultCallback3, CollectionProvider2, SizeScale, WarpEngine, Controller, ScaleProvider, CountProvider, Formatter, TrackCollector, AudioBufferSizeProvider, HitTestStrategy, NodeFilter, BitmapRenderer, StackTraceFilter, CollectionHandler, ValueConverter, OnUserEarnedRewardListener {

    /**
     * The four constants are distinct objects, so reference comparisons between them are false
     * even though their behavior is identical.
     */
    public static final MaskingProcessor INSTANCE = new MaskingProcessor();

    public static final MaskingProcessor DEFAULT = new MaskingProcessor();

    public static final MaskingProcessor SHARED = new MaskingProcessor();

    public static final MaskingProcessor COMMON = new MaskingProcessor();

    public static MethodPair methodPair;

    /** One horizontal box blur pass with a sliding window; edges are clamped. */
    public static void boxBlurHorizontal(int width, int height, int radius, int[] source, int[] target) {
        // The window covers the pixel plus radius pixels on each side, for example radius 2 gives
        // 5 samples, and each output channel is the window sum divided by this count.
        int windowSize = radius * 2 + 1;
        for (int row = 0; row < height; row++) {
            int rowStart = row * width;
            int alphaSum = 0;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            // Primes the sums for column 0 with columns -radius..radius clamped into the row, so
            // the edge pixel repeats: radius 2 reads columns 0, 0, 0, 1, 2. width must be at least
            // 1 for the clamp range to be valid.
            for (int k = 0; k < windowSize; k++) {
                int color = source[Formatter3.clamp(k - radius, 0, width - 1) + rowStart];
                alphaSum += Color.alpha(color);
                redSum += Color.red(color);
                greenSum += Color.green(color);
                blueSum += Color.blue(color);
            }
            for (int column = 0; column < width; column++) {
                // Integer division truncates, so an average of 2.6 becomes 2. source and target
                // must be separate arrays of at least width*height entries, because source is
                // still read after target entries are written.
                target[rowStart + column] = Color.argb(alphaSum / windowSize, redSum / windowSize, greenSum / windowSize, blueSum / windowSize);
                int lastColumn = width - 1;
                // Slides the window one step right by dropping column-radius and adding
                // column+radius+1, so the sums are ready for the next column without re-adding the
                // whole window; clamping repeats the last pixel past the right edge.
                int outgoing = source[Formatter3.clamp(column - radius, 0, lastColumn) + rowStart];
                int incoming = source[Formatter3.clamp(column + radius + 1, 0, lastColumn) + rowStart];
                alphaSum += Color.alpha(incoming) - Color.alpha(outgoing);
                redSum += Color.red(incoming) - Color.red(outgoing);
                greenSum += Color.green(incoming) - Color.green(outgoing);
                blueSum += Color.blue(incoming) - Color.blue(outgoing);
            }
        }
    }

    /** One vertical box blur pass with a sliding window; edges are clamped. */
    public static void boxBlurVertical(int width, int height, int radius, int[] source, int[] target) {
        // Same algorithm as the horizontal pass, but it walks each column top to bottom, so
        // indices step by width instead of 1 and the clamp uses the last row.
        int windowSize = radius * 2 + 1;
        for (int column = 0; column < width; column++) {
            int alphaSum = 0;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            for (int k = 0; k < windowSize; k++) {
                // Primes the window for row 0 with rows clamped to 0..height-1, so the top pixel
                // is counted radius+1 times.
                int color = source[Formatter3.clamp(k - radius, 0, height - 1) * width + column];
                alphaSum += Color.alpha(color);
                redSum += Color.red(color);
                greenSum += Color.green(color);
                blueSum += Color.blue(color);
            }
            for (int row = 0; row < height; row++) {
                target[row * width + column] = Color.argb(alphaSum / windowSize, redSum / windowSize, greenSum / windowSize, blueSum / windowSize);
                int lastRow = height - 1;
                // Drops the row leaving the top of the window and adds the one entering below it,
                // repeating the bottom row once the window passes the last row.
                int outgoing = source[Formatter3.clamp(row - radius, 0, lastRow) * width + column];
                int incoming = source[Formatter3.clamp(row + radius + 1, 0, lastRow) * width + column];
                alphaSum += Color.alpha(incoming) - Color.alpha(outgoing);
                redSum += Color.red(incoming) - Color.red(outgoing);
                greenSum += Color.green(incoming) - Color.green(outgoing);
                blueSum += Color.blue(incoming) - Color.blue(outgoing);
            }
        }
    }

    /** Oval mask placed between the shoulder and hip centers, rotated by the pose angle. */
    public static Bitmap createTorsoMask(Pose pose, Size size) {
        // Each corner landmark is mapped into the pixel grid of size; a missing landmark becomes
        // null, and any single null later leads to an empty path.
        Landmark leftShoulderLandmark = pose.getLandmark(LandmarkType.SHOULDER_LEFT);
        PointF leftShoulder;
        if (leftShoulderLandmark != null) {
            leftShoulder = toPixelPoint(leftShoulderLandmark, size);
        } else {
            leftShoulder = null;
        }
        Landmark rightShoulderLandmark = pose.getLandmark(LandmarkType.SHOULDER_RIGHT);
        PointF rightShoulder;
        if (rightShoulderLandmark != null) {
            rightShoulder = toPixelPoint(rightShoulderLandmark, size);
        } else {
            rightShoulder = null;
        }
        Landmark bottomLeftLandmark = pose.getLandmark(LandmarkType.TORSO_BOTTOM_LEFT);
        PointF bottomLeft;
        if (bottomLeftLandmark != null) {
            bottomLeft = toPixelPoint(bottomLeftLandmark, size);
        } else {
            bottomLeft = null;
        }
        Landmark bottomRightLandmark = pose.getLandmark(LandmarkType.TORSO_BOTTOM_RIGHT);
        PointF bottomRight;
        if (bottomRightLandmark != null) {
            bottomRight = toPixelPoint(bottomRightLandmark, size);
        } else {
            bottomRight = null;
        }
        float rotation = pose.rotation;
        int width = size.getWidth();
        int height = size.getHeight();
        Path path;
        // All four of the two shoulders and two torso-bottom points are required; otherwise the
        // path stays empty and the method returns null instead of a bitmap.
        if (leftShoulder == null) {
            path = new Path();
        } else if (rightShoulder == null) {
            path = new Path();
        } else if (bottomLeft == null) {
            path = new Path();
        } else if (bottomRight == null) {
            path = new Path();
        } else {
            // The center sits 71% of the way from the shoulder midpoint to the bottom midpoint, so
            // the oval lies low on the torso rather than midway.
            PointF shoulderCenter = lerp(leftShoulder, rightShoulder, 0.5F);
            PointF bottomCenter = lerp(bottomLeft, bottomRight, 0.5F);
            PointF center = lerp(shoulderCenter, bottomCenter, 0.71F);
            // Radii scale with the distance between the two midpoints: a torso length of 200 px
            // gives radiusX 84 and radiusY 74. Each radius is kept at no less than 1 so a
            // collapsed pose still yields a drawable oval.
            float torsoLength = (float) Math.hypot(bottomCenter.x - shoulderCenter.x, bottomCenter.y - shoulderCenter.y);
            float radiusX = 0.42F * torsoLength;
            float radiusY = 1.0F;
            if (radiusX < 1.0F) {
                radiusX = 1.0F;
            }
            float scaledRadiusY = torsoLength * 0.37F;
            if (!(scaledRadiusY < 1.0F)) {
                radiusY = scaledRadiusY;
            }
            // pose.rotation is treated as radians and converted to degrees because
            // Matrix.postRotate takes degrees.
            float degrees = (float) Math.toDegrees(rotation);
            path = new Path();
            // The oval is built around the origin, rotated, then translated; translating first
            // would make the rotation swing the oval around the bitmap's top-left corner.
            path.addOval(new RectF(-radiusX, -radiusY, radiusX, radiusY), Path.Direction.CW);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            matrix.postTranslate(center.x, center.y);
            path.transform(matrix);
            path.setFillType(Path.FillType.WINDING);
        }
        if (path.isEmpty()) {
            return null;
        }
        // The drawn mask's pixels are copied into a fresh ARGB_8888 bitmap of the same size,
        // holding an anti-aliased opaque white oval on a transparent background.
        int[] pixels = new int[width * height];
        drawPathMask(width, height, path).getPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns null when the pose has no belly landmark. The radius is 1.5 times the larger of half
     * the pose width and its length divided by 3.4; for width 0.4 and length 0.6 that is 1.5 *
     * max(0.2, 0.176) = 0.3, in the same units as the pose values.
     */
    public static BellyWarpSpec createBellyWarp(Pose pose, Bitmap source, Bitmap overlay) {
        Landmark belly = pose.getLandmark(LandmarkType.BELLY);
        if (belly != null) {
            Vector2 bellyVector = Utils.toVector(belly);
            PointF bellyPoint = new PointF(bellyVector.x, bellyVector.y);
            float radius = Math.max(pose.getWidth() / 2.0F, pose.length / 3.4F) * 1.5F;
            float offset = pose.length * 0.2F;
            float rotation = pose.rotation;
            // A rotation of exactly 0 is replaced by pi, so the default direction is pi/2, where
            // cos is about 0 and sin is 1: the center then shifts only along +y by 20% of the pose
            // length.
            float direction = (rotation == 0.0F ? 3.1415927F : rotation) - 1.5707964F;
            // The vertical shift is multiplied by the source's width/height ratio; a 1000x500
            // source doubles dy relative to dx.
            float aspectRatio = (float) source.getWidth() / source.getHeight();
            double directionRadians = direction;
            float dx = (float) Math.cos(directionRadians) * offset;
            float dy = (float) Math.sin(directionRadians) * offset;
            PointF center = new PointF(bellyPoint.x + dx, dy * aspectRatio + bellyPoint.y);
            return new BellyWarpSpec(source, overlay, center, radius);
        }
        return null;
    }

    /** Oval mask across the shoulders, limited to the segmentation, then dilated and blurred. */
    public static Bitmap createChestMask(Pose pose, MaskPixels segmentation, DimensionScale scale) {
        // Landmarks are mapped into the segmentation's size, so the oval lines up pixel for pixel
        // with segmentation.pixels.
        Size maskSize = segmentation.size;
        Landmark leftShoulderLandmark = pose.getLandmark(LandmarkType.SHOULDER_LEFT);
        PointF leftShoulder;
        if (leftShoulderLandmark != null) {
            leftShoulder = toPixelPoint(leftShoulderLandmark, maskSize);
        } else {
            leftShoulder = null;
        }
        Landmark rightShoulderLandmark = pose.getLandmark(LandmarkType.SHOULDER_RIGHT);
        PointF rightShoulder;
        if (rightShoulderLandmark != null) {
            rightShoulder = toPixelPoint(rightShoulderLandmark, maskSize);
        } else {
            rightShoulder = null;
        }
        // Both radii come from scale.compute on the pose width with factors 2 and 4. Dilation uses
        // a rounded integer, while blur keeps the float until the blur step rounds it.
        int dilateRadius = Rounding.round(scale.compute(pose.getWidth(), 2.0F));
        float blurRadius = scale.compute(pose.getWidth(), 4.0F);
        int[] segmentationPixels = segmentation.pixels;
        int width = maskSize.getWidth();
        int height = maskSize.getHeight();
        Path path;
        // Both shoulders are required; if either is missing the path stays empty and null is
        // returned.
        if (leftShoulder == null) {
            path = new Path();
        } else if (rightShoulder == null) {
            path = new Path();
        } else {
            PointF center = lerp(leftShoulder, rightShoulder, 0.5F);
            float shoulderDistance = (float) Math.hypot(rightShoulder.x - leftShoulder.x, rightShoulder.y - leftShoulder.y);
            // For a shoulder distance of 100 px the oval has radiusX 69 and radiusY 23, each kept
            // at no less than 1.
            float radiusX = 0.6F * shoulderDistance * 1.15F;
            float radiusY = 1.0F;
            if (radiusX < 1.0F) {
                radiusX = 1.0F;
            }
            float scaledRadiusY = shoulderDistance * 0.2F * 1.15F;
            if (!(scaledRadiusY < 1.0F)) {
                radiusY = scaledRadiusY;
            }
            // The rotation follows the left-to-right shoulder vector, so the oval's long axis lies
            // along the shoulder line even when the shoulders are tilted.
            float degrees = (float) Math.toDegrees(Math.atan2(rightShoulder.y - leftShoulder.y, rightShoulder.x - leftShoulder.x));
            path = new Path();
            path.addOval(new RectF(-radiusX, -radiusY, radiusX, radiusY), Path.Direction.CW);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            matrix.postTranslate(center.x, center.y);
            path.transform(matrix);
            path.setFillType(Path.FillType.WINDING);
        }
        if (path.isEmpty()) {
            return null;
        }
        int pixelCount = width * height;
        int[] ovalPixels = new int[pixelCount];
        drawPathMask(width, height, path).getPixels(ovalPixels, 0, width, 0, 0, width, height);
        int[] maskedPixels = new int[pixelCount];
        // The loop runs over the segmentation array, which must hold exactly width*height entries
        // to match the oval and output arrays.
        int length = segmentationPixels.length;
        int pass = 0;
        for (int index = 0; index < length; index++) {
            // A pixel keeps its segmentation color only where both the segmentation and the oval
            // have some alpha; everything else stays 0, meaning transparent.
            if (Color.alpha(segmentationPixels[index]) > 0 && Color.alpha(ovalPixels[index]) > 0) {
                maskedPixels[index] = segmentationPixels[index];
            }
        }
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(maskedPixels, width, height, config);
        // Dilation runs only for a positive radius; with radius 0 the intersected bitmap goes
        // straight to the blur step.
        if (dilateRadius > 0) {
            Trace.beginSection(TraceUtils.sectionName("MusclesMasksUtils.dilateMask"));
            try {
                if (dilateRadius <= 0) {
                    bitmap = bitmap.copy(config, false);
                } else {
                    int maskWidth = bitmap.getWidth();
                    int maskHeight = bitmap.getHeight();
                    int maskPixelCount = maskWidth * maskHeight;
                    int[] sourcePixels = new int[maskPixelCount];
                    int[] dilatedPixels = new int[maskPixelCount];
                    bitmap.getPixels(sourcePixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
                    // Builds a list of offsets inside a filled disc. For radius 1 only the center
                    // and its four direct neighbors pass, since the diagonals have squared
                    // distance 2, which exceeds 1.
                    int radiusSquared = dilateRadius * dilateRadius;
                    ArrayList<Integer> offsetsX = new ArrayList<>();
                    ArrayList<Integer> offsetsY = new ArrayList<>();
                    // Collect the offsets of a filled disc with the dilation radius
                    int start = -dilateRadius;
                    if (start <= dilateRadius) {
                        int dy = start;
                        while (true) {
                            if (start <= dilateRadius) {
                                int dx = start;
                                while (true) {
                                    if (dy * dy + dx * dx <= radiusSquared) {
                                        offsetsX.add(Integer.valueOf(dx));
                                        offsetsY.add(Integer.valueOf(dy));
                                    }
                                    if (dx == dilateRadius) {
                                        break;
                                    }
                                    dx++;
                                }
                            }
                            if (dy == dilateRadius) {
                                break;
                            }
                            dy++;
                        }
                    }
                    int[] xOffsets = CollectionsKt.toIntArray(offsetsX);
                    int[] yOffsets = CollectionsKt.toIntArray(offsetsY);
                    int offsetCount = xOffsets.length;
                    // An output pixel becomes opaque white (-1) if any in-bounds pixel under the
                    // disc has alpha above 0; otherwise it is 0. Kept pixels therefore lose their
                    // original color, and the cost is pixel count times offset count.
                    for (int row = 0; row < maskHeight; row++) {
                        for (int column = 0; column < maskWidth; column++) {
                            int k = 0;
                            int value;
                            while (true) {
                                if (k >= offsetCount) {
                                    value = 0;
                                    break;
                                }
                                int sampleX = xOffsets[k] + column;
                                int sampleY = yOffsets[k] + row;
                                if (sampleX >= 0 && sampleX < maskWidth && sampleY >= 0 && sampleY < maskHeight
                                        && Color.alpha(sourcePixels[sampleY * maskWidth + sampleX]) > 0) {
                                    value = -1;
                                    break;
                                }
                                k++;
                            }
                            dilatedPixels[row * maskWidth + column] = value;
                        }
                    }
                    bitmap = Bitmap.createBitmap(dilatedPixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
                }
            } finally {
                Trace.endSection();
            }
        }
        if (blurRadius > 0.0F) {
            Trace.beginSection(TraceUtils.sectionName("MusclesMasksUtils.blurMask"));
            Bitmap blurred;
            try {
                // The float radius is rounded and raised to at least 1 so that a small positive
                // radius still blurs.
                int boxRadius = Rounding.round(blurRadius);
                if (boxRadius < 1) {
                    boxRadius = 1;
                }
                int maskWidth = bitmap.getWidth();
                int maskHeight = bitmap.getHeight();
                int maskPixelCount = maskWidth * maskHeight;
                int[] pixels = new int[maskPixelCount];
                int[] buffer = new int[maskPixelCount];
                bitmap.getPixels(pixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
                // Three box blur passes approximate a gaussian blur
                for (; pass < 3; pass++) {
                    boxBlurHorizontal(maskWidth, maskHeight, boxRadius, pixels, buffer);
                    boxBlurVertical(maskWidth, maskHeight, boxRadius, buffer, pixels);
                }
                blurred = Bitmap.createBitmap(pixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            } finally {
                Trace.endSection();
            }
            return blurred;
        }
        // Reached only when blurRadius is not above 0, returning the intersected or dilated mask
        // unblurred.
        return bitmap;
    }

    /**
     * Works in fractional coordinates: landmark points are later multiplied by bitmap dimensions,
     * and shoulderDistance is used as a fraction of width. Returns null unless the left shoulder,
     * right shoulder and neck landmarks are all present.
     */
    public static Bitmap createShoulderMask(Pose pose, Bitmap bitmap) {
        Map landmarks = pose.landmarks;
        Landmark leftShoulderLandmark = (Landmark) landmarks.get(LandmarkType.SHOULDER_LEFT);
        PointF leftShoulder;
        if (leftShoulderLandmark != null) {
            leftShoulder = Utils.toPointF(leftShoulderLandmark);
        } else {
            leftShoulder = null;
        }
        Landmark rightShoulderLandmark = (Landmark) landmarks.get(LandmarkType.SHOULDER_RIGHT);
        PointF rightShoulder;
        if (rightShoulderLandmark != null) {
            rightShoulder = Utils.toPointF(rightShoulderLandmark);
        } else {
            rightShoulder = null;
        }
        Landmark neckLandmark = (Landmark) landmarks.get(LandmarkType.NECK);
        PointF neck;
        if (neckLandmark != null) {
            neck = Utils.toPointF(neckLandmark);
        } else {
            neck = null;
        }
        if (leftShoulder != null && rightShoulder != null && neck != null) {
            // shoulderDistance sets every later size: the collar offset, the polygon extents and
            // the final circle radius.
            float shoulderDistance = Geometry.distance(rightShoulder, leftShoulder);
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            // The atan2 angle is negated before use, and an angle of exactly 0 is replaced by pi
            // wherever it feeds an offset direction.
            float angle = (float) Math.atan2(rightShoulder.y - leftShoulder.y, rightShoulder.x - leftShoulder.x) * -1.0F;
            float rightX = rightShoulder.x;
            float leftX = leftShoulder.x;
            float dx = rightX - leftX;
            float rightY = rightShoulder.y;
            float leftY = leftShoulder.y;
            float dy = rightY - leftY;
            // Skipped when both shoulders coincide, which would otherwise divide by a zero squared
            // length.
            if (dx != 0.0F || dy != 0.0F) {
                // Project the neck onto the shoulder line
                float projectedX = (neck.x - leftX) * dx;
                // projection is the fraction along the left-to-right shoulder vector; the left
                // shoulder variable is then overwritten with the projected point, so the collar
                // center is built from the neck's foot on the shoulder line.
                float projection = FloatMath.mulAdd(neck.y, leftY, dy, projectedX) / (dy * dy + dx * dx);
                leftShoulder = new PointF(dx * projection + leftShoulder.x, projection * dy + leftShoulder.y);
            }
            // The collar center is pushed 10% of the shoulder distance in the direction angle
            // minus pi/2, with the width/height ratio passed to the offset helper.
            PointF collarCenter = PointUtils.offset(leftShoulder, 0.1F * shoulderDistance, (angle == 0.0F ? 3.1415927F : angle) - 1.5707964F, aspectRatio);
            float bitmapAspect = (float) bitmap.getWidth() / bitmap.getHeight();
            // A blank 1x1 bitmap is scaled to the source size, giving an empty canvas of matching
            // dimensions for the polygon.
            Bitmap blankBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                    bitmap.getWidth(), bitmap.getHeight(), true);
            float halfDistance = shoulderDistance * 0.5F;
            // The two edge points lie half the shoulder distance on either side of the collar
            // center along the shoulder direction.
            PointF leftEdge = PointUtils.offset(collarCenter, halfDistance, (angle == 0.0F ? 3.1415927F : angle) - 3.1415927F, bitmapAspect);
            PointF rightEdge = PointUtils.offset(collarCenter, halfDistance, angle == 0.0F ? 3.1415927F : angle, bitmapAspect);
            float longOffset = 0.7F * shoulderDistance;
            PointF leftLower = PointUtils.offset(leftEdge, longOffset, (angle == 0.0F ? 3.1415927F : angle) - 1.5707964F, bitmapAspect);
            float shortOffset = 0.2F * shoulderDistance;
            // Corners are taken in order: left edge pushed 0.7 of the distance one way, left and
            // right edges pushed 0.2 the opposite way, then right edge pushed 0.7. For a distance
            // of 0.4 these pushes are 0.28 and 0.08.
            Bitmap polygonMask = BitmapMasks.drawPolygon(CollectionsKt.listOf(new PointF[]{leftLower,
                    PointUtils.offset(leftEdge, shortOffset, (angle == 0.0F ? 3.1415927F : angle) + 1.5707964F, bitmapAspect),
                    PointUtils.offset(rightEdge, shortOffset, (angle == 0.0F ? 3.1415927F : angle) + 1.5707964F, bitmapAspect),
                    PointUtils.offset(rightEdge, longOffset, (angle == 0.0F ? 3.1415927F : angle) - 1.5707964F, bitmapAspect)}), blankBitmap);
            // The source mask goes through invert, expand by 10, invert and multiply with itself,
            // and the result is then multiplied by the polygon. This confines the later fill to
            // the shoulder quadrilateral.
            Bitmap shrunk = BitmapMasks.multiply(bitmap, BitmapMasks.invert(BitmapMasks.expand(BitmapMasks.invert(bitmap), 10.0F)));
            Bitmap region = BitmapMasks.multiply(shrunk, polygonMask);
            // The seed pixel is the collar center's fractions times the region size, truncated
            // toward zero.
            Point seed = new Point((int) (collarCenter.x * region.getWidth()), (int) (collarCenter.y * region.getHeight()));
            int regionWidth = region.getWidth();
            int regionHeight = region.getHeight();
            int seedX = seed.x;
            if (seedX >= 0 && seedX < regionWidth) {
                int seedY = seed.y;
                // The ring search runs only when the seed is inside the region and its brightness
                // is 0.5 or less; an out-of-bounds seed is kept as is.
                if (seedY >= 0 && seedY < regionHeight && !(BitmapMasks.brightness(Color.valueOf(region.getPixel(seedX, seedY))) > 0.5F)) {
                    // Search growing square rings around the seed for the nearest bright pixel
                    int centerX = seed.x;
                    // maxRing is the largest row or column distance from the seed to any edge, so
                    // the rings can reach every pixel of the region.
                    int maxHorizontal = Math.max(centerX, regionWidth - 1 - centerX);
                    int centerY = seed.y;
                    int maxRing = Math.max(maxHorizontal, Math.max(centerY, regionHeight - 1 - centerY));
                    if (1 <= maxRing) {
                        int ring = 1;
                        search: while (true) {
                            int ringCenterX = seed.x;
                            // Each ring scans its top and bottom rows left to right first, so on
                            // the same ring a match in the top row wins over the bottom row and
                            // over the sides.
                            int x = ringCenterX - ring;
                            int endX = ringCenterX + ring;
                            if (x <= endX) {
                                while (true) {
                                    int rowCenterY = seed.y;
                                    int top = rowCenterY - ring;
                                    int bottom = rowCenterY + ring;
                                    if (x >= 0 && x < regionWidth) {
                                        if (top >= 0 && top < regionHeight
                                                && BitmapMasks.brightness(Color.valueOf(region.getPixel(x, top))) > 0.5F) {
                                            seed = new Point(x, top);
                                            break search;
                                        }
                                        if (bottom >= 0 && bottom < regionHeight
                                                && BitmapMasks.brightness(Color.valueOf(region.getPixel(x, bottom))) > 0.5F) {
                                            seed = new Point(x, bottom);
                                            break search;
                                        }
                                    }
                                    if (x == endX) {
                                        break;
                                    }
                                    x++;
                                }
                            }
                            int ringCenterY = seed.y;
                            int endY = ringCenterY + ring;
                            // The side columns skip the corner rows, which the row scan already
                            // covered.
                            for (int y = ringCenterY - ring + 1; y < endY; y++) {
                                int columnCenterX = seed.x;
                                int left = columnCenterX - ring;
                                int right = columnCenterX + ring;
                                if (y >= 0 && y < regionHeight) {
                                    if (left >= 0 && left < regionWidth && BitmapMasks.brightness(Color.valueOf(region.getPixel(left, y))) > 0.5F) {
                                        seed = new Point(left, y);
                                        break search;
                                    }
                                    if (right >= 0 && right < regionWidth && BitmapMasks.brightness(Color.valueOf(region.getPixel(right, y))) > 0.5F) {
                                        seed = new Point(right, y);
                                        break search;
                                    }
                                }
                            }
                            // If no ring holds a pixel brighter than 0.5, the seed stays at its
                            // original position and the fill below may produce an empty mask.
                            if (ring == maxRing) {
                                break;
                            }
                            ring++;
                        }
                    }
                }
            }
            // The seed is turned back into fractions of the source size and then scaled to the
            // region size to get the fill start.
            PointF seedFraction = new PointF((float) seed.x / bitmap.getWidth(), (float) seed.y / bitmap.getHeight());
            Point start = new Point((int) (seedFraction.x * region.getWidth()), (int) (seedFraction.y * region.getHeight()));
            int fillWidth = region.getWidth();
            int fillHeight = region.getHeight();
            int fillCount = fillWidth * fillHeight;
            int startX = start.x;
            Bitmap filled;
            // A start outside the region or on a pixel darker than 0.5 yields an empty transparent
            // bitmap of the region size.
            if (startX >= 0 && startX < fillWidth) {
                int startY = start.y;
                if (startY >= 0 && startY < fillHeight) {
                    int[] regionPixels = new int[fillCount];
                    region.getPixels(regionPixels, 0, fillWidth, 0, 0, fillWidth, fillHeight);
                    int[] filledPixels = new int[fillCount];
                    boolean[] visited = new boolean[fillCount];
                    int startColumn = start.x;
                    int startIndex = start.y * fillWidth + startColumn;
                    if (BitmapMasks.brightness(Color.valueOf(regionPixels[startIndex])) < 0.5F) {
                        filled = Bitmap.createBitmap(fillWidth, fillHeight, Bitmap.Config.ARGB_8888);
                    } else {
                        // Breadth-first flood fill of the connected bright region
                        int[] queue = new int[fillCount];
                        IntCounter queueSize = new IntCounter(0);
                        queue[queueSize.value++] = startIndex;
                        visited[startIndex] = true;
                        filledPixels[startIndex] = regionPixels[startIndex];
                        int next;
                        for (int head = 0; head < queueSize.value; head = next) {
                            next = head + 1;
                            int index = queue[head];
                            int column = index % fillWidth;
                            int row = index / fillWidth;
                            // The column and row checks stop the fill from wrapping: without them,
                            // index-1 at column 0 would step onto the last pixel of the previous
                            // row.
                            if (column > 0) {
                                BitmapMasks.visitPixel(visited, regionPixels, filledPixels, queue, queueSize, index - 1);
                            }
                            if (column < fillWidth - 1) {
                                BitmapMasks.visitPixel(visited, regionPixels, filledPixels, queue, queueSize, index + 1);
                            }
                            if (row > 0) {
                                BitmapMasks.visitPixel(visited, regionPixels, filledPixels, queue, queueSize, index - fillWidth);
                            }
                            if (row < fillHeight - 1) {
                                BitmapMasks.visitPixel(visited, regionPixels, filledPixels, queue, queueSize, index + fillWidth);
                            }
                        }
                        filled = Bitmap.createBitmap(filledPixels, fillWidth, fillHeight, Bitmap.Config.ARGB_8888);
                    }
                } else {
                    filled = Bitmap.createBitmap(fillWidth, fillHeight, Bitmap.Config.ARGB_8888);
                }
            } else {
                filled = Bitmap.createBitmap(fillWidth, fillHeight, Bitmap.Config.ARGB_8888);
            }
            // The circle is centered on the seed with radius 0.8 * shoulderDistance * width; a
            // distance of 0.25 on a 400 px wide mask gives 80 px.
            float circleFraction = shoulderDistance * 0.8F;
            PointF circleCenter = new PointF(seedFraction.x * filled.getWidth(), seedFraction.y * filled.getHeight());
            float circleRadius = circleFraction * filled.getWidth();
            Bitmap circleBitmap = Bitmap.createBitmap(filled.getWidth(), filled.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);
            float circleX = circleCenter.x;
            float circleY = circleCenter.y;
            Paint paint = new Paint();
            paint.setColor(-1);
            canvas.drawCircle(circleX, circleY, circleRadius, paint);
            // Multiplying by the opaque white circle cuts off fill that leaked far from the seed,
            // before normalizing.
            Bitmap limited = BitmapMasks.normalize(BitmapMasks.multiply(filled, circleBitmap));
            Bitmap limitedCopy = Bitmap.createBitmap(limited);
            // The limited region becomes an alpha mask, is blurred with 2.0 and 1, and then
            // multiplies the source bitmap. The result is the source kept only inside the soft
            // shoulder region.
            return BitmapMasks.multiply(bitmap, BlurUtils.blur(BitmapMasks.toAlphaMask(limitedCopy), 2.0F, 1));
        }
        return null;
    }

    /**
     * Returns a new ARGB_8888 bitmap with the path filled in anti-aliased opaque white over
     * transparency. The trace section is closed in finally, so it ends even if creating or drawing
     * throws.
     */
    public static Bitmap drawPathMask(int width, int height, Path path) {
        Trace.beginSection(TraceUtils.sectionName("MusclesMasksUtils.drawPathMask"));
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(-1);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        } finally {
            Trace.endSection();
        }
        return bitmap;
    }

    /** Keeps pixels whose brightest channel reaches 96 (made opaque) and clears the rest. */
    public static int[] thresholdMaskPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The result array is sized from the input, and the thresholded bitmap has the same
        // dimensions, so the final read fits.
        int[] result = new int[width * height];
        Trace.beginSection(TraceUtils.sectionName("MusclesMasksUtils.thresholdMask"));
        Bitmap thresholded;
        try {
            thresholded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            int pixelCount = bitmap.getWidth() * bitmap.getHeight();
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int index = 0; index < pixelCount; index++) {
                int color = pixels[index];
                // For example (100, 20, 20) has a brightest channel of 100, so it is kept as
                // opaque (255, 100, 20, 20), while (95, 95, 95) becomes 0. Input alpha is ignored
                // either way.
                pixels[index] = Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) >= 96
                        ? Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)) : 0;
            }
            thresholded.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } finally {
            Trace.endSection();
        }
        // The kept pixels are read back from the intermediate bitmap rather than returned from the
        // working array.
        thresholded.getPixels(result, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Interpolates each axis as start + (end - start) * fraction: 0.5 gives the midpoint, 0.71 the
     * torso center. The fraction is not clamped.
     */
    public static PointF lerp(PointF start, PointF end, float fraction) {
        float startX = start.x;
        float x = FloatMath.mulAdd(end.x, startX, fraction, startX);
        float startY = start.y;
        float y = FloatMath.mulAdd(end.y, startY, fraction, startY);
        return new PointF(x, y);
    }

    /**
     * A null input maps to -1 and yields FINAL. Switch-map values 1 through 4 give FINAL, OPEN,
     * ABSTRACT and SEALED, and any other value also falls back to FINAL.
     */
    public static Modality toModality(ProtoModality protoModality) {
        int i = protoModality == null ? -1 : ModalityWhenMappings.$EnumSwitchMapping$0[protoModality.ordinal()];
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return Modality.FINAL;
                    }
                    return Modality.SEALED;
                }
                return Modality.ABSTRACT;
            }
            return Modality.OPEN;
        }
        return Modality.FINAL;
    }

    /** Maps a landmark from the [-1, 1] range (y pointing up) to pixel coordinates. */
    public static PointF toPixelPoint(Landmark landmark, Size size) {
        PointF position;
        // For example position (0, 0) becomes fractions (0.5, 0.5) and (-1, 1) becomes (0, 0), the
        // top-left corner, before PointUtils.toPixels scales them by size with the flag false.
        return PointUtils.toPixels(new PointF(((position = landmark.position).x + 1.0F) / 2.0F, 1.0F - (position.y + 1.0F) / 2.0F), size, false);
    }

    /**
     * Ignores the holder and returns a new SimpleDataFetcher with argument 1 on every call.
     */
    @Override
    public DataFetcher createFetcher(ModelHolder holder) {
        return new SimpleDataFetcher(1);
    }

    /**
     * Each long packs two floats, with the first in the high 32 bits and the second in the low 32
     * bits. The result packs dst/src for each half: src (100, 50) and dst (200, 25) give (2.0,
     * 0.5). A zero source half gives infinity or NaN under float division.
     */
    @Override
    public long computeScaleFactor(long srcSize, long dstSize) {
        float scaleX = Float.intBitsToFloat((int) (dstSize >> 32)) / Float.intBitsToFloat((int) (srcSize >> 32));
        float scaleY = Float.intBitsToFloat((int) (dstSize & 4294967295L)) / Float.intBitsToFloat((int) (srcSize & 4294967295L));
        // The low half is masked with 0xFFFFFFFF so sign extension of a negative int's bits cannot
        // overwrite the high half.
        return (long) Float.floatToRawIntBits(scaleX) << 32 | Float.floatToRawIntBits(scaleY) & 4294967295L;
    }

    /**
     * Reads the whole response body and parses it as a RenderingTaskPermission protobuf; read and
     * parse failures surface as IOException.
     */
    @Override
    public Object parseResponse(HttpURLConnection conn) throws IOException {
        RenderingTaskPermission renderingTaskPermission = RenderingTaskPermission.parseFrom(DrawModeRegistry.readBytes(conn));
        return renderingTaskPermission;
    }

    /** Compares both images inside the mask; a channel difference above 24 counts as changed. */
    @Override
    public WarpResult checkDifference(Bitmap sourceColor, Bitmap targetColor, Bitmap mask) {
        Bitmap scaledSource = sourceColor;
        Bitmap scaledTarget = targetColor;
        int width = mask.getWidth();
        int height = mask.getHeight();
        // Each color image is scaled to the mask size only when its size differs. Scaled copies
        // are recycled before returning, while the caller's bitmaps are never recycled here.
        if (sourceColor.getWidth() != width || sourceColor.getHeight() != height) {
            scaledSource = Bitmap.createScaledBitmap(sourceColor, width, height, true);
        }
        if (targetColor.getWidth() != width || targetColor.getHeight() != height) {
            scaledTarget = Bitmap.createScaledBitmap(targetColor, width, height, true);
        }
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        int maskCount = maskWidth * maskHeight;
        int[] maskPixels = new int[maskCount];
        mask.getPixels(maskPixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
        for (int i = 0; i < maskCount; i++) {
            // Any mask pixel with red of 1 or more becomes fully opaque and all others
            // transparent; only the resulting alpha is tested later.
            int red = (maskPixels[i] >> 16) & 255;
            maskPixels[i] = red >= 1 ? red | 0xff000000 : 0;
        }
        Bitmap binaryMask = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        binaryMask.setPixels(maskPixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
        // The comparison uses the scaled source's dimensions, which equal the mask's after the
        // scaling above.
        int compareWidth = scaledSource.getWidth();
        int compareHeight = scaledSource.getHeight();
        int count = compareWidth * compareHeight;
        int[] sourcePixels = new int[count];
        scaledSource.getPixels(sourcePixels, 0, compareWidth, 0, 0, compareWidth, compareHeight);
        int[] targetPixels = new int[count];
        scaledTarget.getPixels(targetPixels, 0, compareWidth, 0, 0, compareWidth, compareHeight);
        int[] maskValues = new int[count];
        binaryMask.getPixels(maskValues, 0, compareWidth, 0, 0, compareWidth, compareHeight);
        int[] diffPixels = new int[count];
        for (int i = 0; i < count; i++) {
            // The diff image starts opaque black (-16777216); changed masked pixels are set to
            // opaque white (-1).
            diffPixels[i] = -16777216;
        }
        int maskedCount = 0;
        int changedCount = 0;
        for (int i = 0; i < count; i++) {
            if (((maskValues[i] >>> 24) & 255) != 0) {
                maskedCount++;
                int sourcePixel = sourcePixels[i];
                int targetPixel = targetPixels[i];
                // A pixel counts as changed when any of red, green or blue differs by more than
                // 24. Red 100 against 130 differs by 30 and counts, while 100 against 120 does
                // not; alpha is not compared.
                if (Math.abs(((sourcePixel >> 16) & 255) - ((targetPixel >> 16) & 255)) > 24 || Math.abs(((sourcePixel >> 8) & 255) - ((targetPixel >> 8) & 255)) > 24 || Math.abs((sourcePixel & 255) - (targetPixel & 255)) > 24) {
                    diffPixels[i] = -1;
                    changedCount++;
                }
            }
        }
        Bitmap diffBitmap = Bitmap.createBitmap(compareWidth, compareHeight, Bitmap.Config.ARGB_8888);
        diffBitmap.setPixels(diffPixels, 0, compareWidth, 0, 0, compareWidth, compareHeight);
        if (scaledSource != sourceColor) {
            scaledSource.recycle();
        }
        if (scaledTarget != targetColor) {
            scaledTarget.recycle();
        }
        binaryMask.recycle();
        // The changed share is a percentage of masked pixels. Below 2 gives Warper.INSTANCE, below
        // 40 wraps the diff bitmap, and 40 or more gives WarpRejected.INSTANCE. For example 50 of
        // 500 is 10%, returning the diff. An empty mask counts as 0%.
        return (maskedCount == 0 ? 0.0d : (((double) changedCount) * 100.0d) / ((double) maskedCount)) < 2.0d ? Warper.INSTANCE : (maskedCount == 0 ? 0.0d : (((double) changedCount) * 100.0d) / ((double) maskedCount)) < 40.0d ? new WarpBitmapResult(diffBitmap) : WarpRejected.INSTANCE;
    }

    /**
     * Rejects every matcher.
     */
    @Override
    public boolean accepts(ModifierNode matcher) {
        return false;
    }

    /**
     * The value must be a StringSource, or the cast throws ClassCastException; it is closed and
     * Unit is returned.
     */
    @Override
    public Object convert(Object value) {
        ((StringSource) value).close();
        return Unit.INSTANCE;
    }

    @Override
    public int getCount() {
        return 8;
    }

    /**
     * Output mode 0 sizes from sample rate and frame size. Mode 1 uses 50 seconds' worth of the
     * encoding's maximum byte rate. Mode 2 uses a duration chosen by encoding. Any other mode is
     * reported and returns 0.
     */
    @Override
    public int getBufferSizeInBytes(int minBufferSize, int encoding, int outputMode, int frameSize, int sampleRate, int bitrate, double playbackSpeed) {
        int bufferSize;
        if (outputMode != 0) {
            boolean valid = false;
            if (outputMode != 1) {
                if (outputMode != 2) {
                    Logger3.reportUnexpected();
                    return 0;
                }
                // Encoding 5 uses 500 ms, encoding 8 uses 1 s and others 250 ms. The byte count is
                // duration times byte rate divided by one million microseconds, so 250 ms at 32000
                // bytes per second gives 8000.
                int durationUs = encoding == 5 ? 500000 : encoding == 8 ? 1000000 : 250000;
                int byteRate;
                // A known bitrate is turned into bytes with rounding up, so 1001 bits gives 126
                // bytes. A bitrate of -1 falls back to the encoding's maximum byte rate, which
                // must not be -2147483647.
                if (bitrate != -1) {
                    RoundingMode mode = RoundingMode.CEILING;
                    byteRate = Dimens.ceilDiv(bitrate, 8);
                } else {
                    byteRate = ResourceSource.getMaxByteRate(encoding);
                    Utils.checkArgument(byteRate != -2147483647 ? true : valid);
                }
                bufferSize = IntCasts.castToInt((long) durationUs * byteRate / 1000000L);
            } else {
                int byteRate = ResourceSource.getMaxByteRate(encoding);
                Utils.checkArgument(byteRate != -2147483647 ? true : valid);
                bufferSize = IntCasts.castToInt(50000000L * byteRate / 1000000L);
            }
        } else {
            // Gravity.clamp receives four times the minimum size and the byte counts for 250 ms
            // and 750 ms. At 48000 Hz with 4-byte frames these are 48000 and 144000 bytes. The
            // final size is then scaled by playbackSpeed, kept at least minBufferSize and rounded
            // up to whole frames, for example 1001 with 4-byte frames becomes 1004. frameSize must
            // be positive.
            long rate = sampleRate;
            long size = frameSize;
            bufferSize = Gravity.clamp(minBufferSize * 4, IntCasts.castToInt(250000L * rate * size / 1000000L), IntCasts.castToInt(750000L * rate * size / 1000000L));
        }
        // Round up to a whole number of frames
        return (Math.max(minBufferSize, (int) (bufferSize * playbackSpeed)) + frameSize - 1) / frameSize * frameSize;
    }

    /**
     * Not supported: throws on every call, like init and track below.
     */
    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    /**
     * The pointer position is converted into the node's own space through its outer coordinator.
     * The node is then hit-tested as a semantics source with a fixed value of 1, whatever
     * childHitTest holds.
     */
    @Override
    public void hitTestChild(LayoutNode layoutNode, long pointerPosition, HitResultList hitTestResult, int childHitTest, boolean isTouchEvent) {
        ToolRequest outerCoordinator = layoutNode.getOuterCoordinator$ui();
        long position = outerCoordinator.fromParentPosition(pointerPosition);
        layoutNode.getOuterCoordinator$ui().hitTest(ToolRequest.SEMANTICS_SOURCE, position, hitTestResult, 1, isTouchEvent);
    }

    /**
     * Never intercepts, so hit testing always continues past this node.
     */
    @Override
    public boolean shouldIntercept(HitResultList hitTestResult, LayoutNode thisNode) {
        return false;
    }

    /**
     * Milliseconds since boot, counting time spent in deep sleep, so the value only moves forward
     * and ignores wall-clock changes.
     */
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns the given effect collection unchanged, ignoring the other arguments.
     */
    @Override
    public Collection idleEvent(TypeNullability tracking, Collection effect, StateHolder state, ResultBuilder builder) {
        return effect;
    }

    @Override
    public void init(SeekableSource seekSource) {
        throw new UnsupportedOperationException();
    }

    /**
     * Does nothing, so calling it any number of times is harmless.
     */
    @Override
    public void release() {
    }

    /**
     * Resolves the matcher, looks the result up with false, and reports whether that entry is
     * enabled.
     */
    @Override
    public boolean test(ModifierNode matcher) {
        return CoroutineLauncher.isEnabled(ResourceSource.lookup(ConsentFlowKt.resolve(matcher), false));
    }

    /**
     * The reward item is ignored.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    /**
     * Throws for any type and handler.
     */
    @Override
    public TrackSink track(int type, int cacheHandler) {
        throw new UnsupportedOperationException();
    }

    /**
     * Draws nothing on the target.
     */
    @Override
    public void draw(DrawTarget drawScope, Bitmap source) {
    }

    /** Collapses repeated frame cycles, keeping at most ten repetitions of each. */
    @Override
    public StackTraceElement[] filter(StackTraceElement[] abstractEntryArray) {
        // map records the most recent index at which each frame was seen; repeated frames are
        // found by StackTraceElement equality.
        HashMap map = new HashMap();
        StackTraceElement[] stackTraceElementArr = new StackTraceElement[abstractEntryArray.length];
        int count = 0;
        int repeats = 1;
        int last;
        for (int index = 0; index < abstractEntryArray.length; index = last + 1) {
            StackTraceElement stackTraceElement = abstractEntryArray[index];
            // When a frame was seen before, the gap to its last index is a candidate cycle length.
            // The block starting here must equal the block starting at the earlier index, element
            // by element, and must fit within the array.
            Integer previous = (Integer) map.get(stackTraceElement);
            check: {
                if (previous != null) {
                    int previousIndex = previous;
                    int cycleLength = index - previousIndex;
                    if (index + cycleLength <= abstractEntryArray.length) {
                        int offset = 0;
                        while (true) {
                            // A full match counts as one more repetition. The block is copied only
                            // while repeats is below 10, and in every case the loop jumps past the
                            // whole block. For A B A B A B, indices 0 and 1 are copied singly,
                            // then each later A B block is copied until ten repetitions exist.
                            if (offset >= cycleLength) {
                                int length = index - previous.intValue();
                                if (repeats < 10) {
                                    System.arraycopy(abstractEntryArray, index, stackTraceElementArr, count, length);
                                    count += length;
                                    repeats++;
                                }
                                length--;
                                last = length + index;
                                break check;
                            }
                            if (!abstractEntryArray[previousIndex + offset].equals(abstractEntryArray[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                // Frames outside a matched cycle are copied one by one and reset the repetition
                // count.
                stackTraceElementArr[count] = abstractEntryArray[index];
                count++;
                repeats = 1;
                last = index;
            }
            // Runs after both branches, so a skipped block records its start index and the next
            // cycle check measures from it.
            map.put(stackTraceElement, index);
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[count];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, count);
        // The original array is returned when nothing was dropped, and a trimmed copy otherwise.
        if (count < abstractEntryArray.length) {
            return stackTraceElementArr2;
        }
        return abstractEntryArray;
    }

    /**
     * Children are hit-tested unless the returned PointerState exists and has isClearing set; a
     * null state allows hit testing.
     */
    @Override
    public boolean shouldHitTestChildren(LayoutNode node) {
        PointerState pointerState = node.g();
        return !(pointerState != null && pointerState.isClearing);
    }

}
