/*
 * Turns one detected ML Kit face into normalized measurements of eyes, nose, lips and face
 * outline. The constructor does all the work in one pass: it seeds resting points from BasePoints,
 * reads the bounding box and each contour that is present, and writes sizes and centers into the
 * Eye, Nose, Lips and Face holders. Centers go through normalizeX and normalizeY into a -1..1
 * space with Y pointing up, while boxes, the teeth contour and the outline use 0..1 with Y
 * flipped. A missing contour is skipped and leaves its holder's defaults.
 */
package com.telvivo.m2.render.face;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.google.mlkit.vision.face.FaceContour;

import java.util.ArrayList;
import java.util.List;

public final class FacePoints {
    public final com.google.mlkit.vision.face.Face face;
    public final Size photoSize;
    public final BasePoints basePoints;

    public RectF faceRect;
    public final Eye leftEye;
    public final Eye rightEye;
    public final Nose nose;
    public final Lips lips;
    public final Face faceData;
    /**
     * These are the same PointF objects held by basePoints, not copies, so a change made through
     * either one is seen by both.
     */
    public final PointF mouthLeft;
    public final PointF mouthRight;
    /**
     * Filled in pixels from the upper-lip-bottom and then the lower-lip-top contours, converted to
     * 0..1 with Y flipped near the end, and emptied again when the mouth gap is under 10 pixels.
     */
    public final ArrayList<PointF> contourTeeth;
    public final ArrayList<PointF> contourDebug;
    public float faceAngle;

    public final Triangulation triangulation;

    public FacePoints(com.google.mlkit.vision.face.Face face, Size photoSize, BasePoints basePoints) {
        this.face = face;
        this.photoSize = photoSize;
        this.basePoints = basePoints;

        faceRect = new RectF();
        leftEye = new Eye();
        rightEye = new Eye();
        nose = new Nose();
        lips = new Lips();
        faceData = new Face();
        mouthLeft = basePoints.mouthLeft;
        mouthRight = basePoints.mouthRight;
        contourTeeth = new ArrayList<>(18);
        contourDebug = new ArrayList<>(133);
        triangulation = new Triangulation();

        contourTeeth.clear();


        // Box size as a fraction of the photo, e.g. a 300 px wide box in a 1200 px wide photo
        // gives 0.25.
        faceData.width = (float) face.getBoundingBox().width() / photoSize.getWidth();
        faceData.height = (float) face.getBoundingBox().height() / photoSize.getHeight();

        //Resting points
        rightEye.pupil.set(basePoints.rightEyePupil);
        leftEye.pupil.set(basePoints.leftEyePupil);
        nose.tip.set(basePoints.noseBase);
        mouthLeft.set(basePoints.mouthLeft);
        mouthRight.set(basePoints.mouthRight);
        lips.mouthWidth = Analytic.distance(mouthLeft, mouthRight);
        faceData.rightCheek.set(basePoints.rightCheeck);
        faceData.leftCheek.set(basePoints.leftCheeck);

        float top = face.getBoundingBox().top;
        float bottom = face.getBoundingBox().bottom;
        float left = face.getBoundingBox().left;
        float right = face.getBoundingBox().right;

        // Only negative edges are replaced: top and left become 10 pixels, bottom and right 95% of
        // the photo size; edges past the far side of the photo pass through unchanged.
        if (top < 0) {
            top = 10;
        }
        if (bottom < 0) {
            bottom = photoSize.getHeight() * .95f;
        }
        if (left < 0) {
            left = 10;
        }
        if (right < 0) {
            right = photoSize.getWidth() * .95f;
        }

        // Y is flipped so larger means higher, e.g. with height 1000, top 200 gives 0.8 and bottom
        // 700 gives 0.3, so top ends up greater than bottom.
        faceData.faceBoundingBox.top = 1 - top / photoSize.getHeight();
        faceData.faceBoundingBox.bottom = 1 - bottom / photoSize.getHeight();
        faceData.faceBoundingBox.left = left / photoSize.getWidth();
        faceData.faceBoundingBox.right = right / photoSize.getWidth();

        // Starts with the base debug points; the face outline is appended in the outline loop
        // below.
        contourDebug.addAll(basePoints.contourDebug);

        //Left eye contour
        FaceContour leftEyeContour = face.getContour(FaceContour.LEFT_EYE);
        if (leftEyeContour != null) {
            // Points 0 and 8 are taken as the horizontal ends and 4 and 12 as the vertical ends,
            // so the contour needs at least 13 points. Doubling the photo fraction gives the size
            // in the same -1..1 span that normalizeX uses.
            PointF leftPF = new PointF(leftEyeContour.getPoints().get(8).x, leftEyeContour.getPoints().get(8).y);
            PointF rightPF = new PointF(leftEyeContour.getPoints().get(0).x, leftEyeContour.getPoints().get(0).y);
            float distance = Analytic.distance(leftPF, rightPF);
            PointF topPF = new PointF(leftEyeContour.getPoints().get(4).x, leftEyeContour.getPoints().get(4).y);
            PointF bottomPF = new PointF(leftEyeContour.getPoints().get(12).x, leftEyeContour.getPoints().get(12).y);
            float distance2 = Analytic.distance(topPF, bottomPF);
            leftEye.width = normalizeWidth(distance) * 2;
            leftEye.height = normalizeHeight(distance2) * 2;
        }

        //Right Eye Contour
        FaceContour rightEyeContour = face.getContour(FaceContour.RIGHT_EYE);
        if (rightEyeContour != null) {
            PointF leftPF = new PointF(rightEyeContour.getPoints().get(8).x, rightEyeContour.getPoints().get(8).y);
            PointF rightPF = new PointF(rightEyeContour.getPoints().get(0).x, rightEyeContour.getPoints().get(0).y);
            float distance = Analytic.distance(leftPF, rightPF);
            PointF topPF = new PointF(rightEyeContour.getPoints().get(4).x, rightEyeContour.getPoints().get(4).y);
            PointF bottomPF = new PointF(rightEyeContour.getPoints().get(12).x, rightEyeContour.getPoints().get(12).y);
            float distance2 = Analytic.distance(topPF, bottomPF);
            rightEye.width = normalizeWidth(distance) * 2;
            rightEye.height = normalizeHeight(distance2) * 2;
        }

        // Stays at the origin when there is no nose-bottom contour, and the bridge step below then
        // measures to (0,0).
        PointF bottomCenter = new PointF();

        //Nose Contour
        FaceContour noseBottomContour = face.getContour(FaceContour.NOSE_BOTTOM);
        // The three points are read as left, middle and right; the middle one becomes the bottom
        // center, and the rectangle sides are plain 0..1 fractions.
        if (noseBottomContour != null) {
            PointF leftPF = new PointF(noseBottomContour.getPoints().get(0).x, noseBottomContour.getPoints().get(0).y);
            bottomCenter = new PointF(noseBottomContour.getPoints().get(1).x, noseBottomContour.getPoints().get(1).y);
            PointF rightPF = new PointF(noseBottomContour.getPoints().get(2).x, noseBottomContour.getPoints().get(2).y);
            float distance = Analytic.distance(leftPF, rightPF);
            nose.width = normalizeWidth(distance);
            nose.rectangle.left = leftPF.x / photoSize.getWidth();
            nose.rectangle.right = rightPF.x / photoSize.getWidth();
        }

        //Nose Contour
        FaceContour noseBridgeContour = face.getContour(FaceContour.NOSE_BRIDGE);
        if (noseBridgeContour != null) {
            PointF topPF = new PointF(noseBridgeContour.getPoints().get(0).x, noseBridgeContour.getPoints().get(0).y);
            PointF bottomPF = new PointF(noseBridgeContour.getPoints().get(1).x, noseBridgeContour.getPoints().get(1).y);
            float distance2 = Analytic.distance(topPF, bottomCenter);
            // Height runs from the bridge top to the nose-bottom middle, while the rectangle
            // bottom below uses bridge point 1 instead.
            nose.height = normalizeHeight(distance2) * 2;

            PointF ncc = Analytic.centerBetween(topPF, bottomCenter);
            nose.center.x = normalizeX(ncc.x);
            nose.center.y = normalizeY(ncc.y);

            nose.rectangle.top = 1 - topPF.y / photoSize.getHeight();
            nose.rectangle.bottom = 1 - bottomPF.y / photoSize.getHeight();
        }

        // Both stay at (0,0) when their contour is missing, so later lip measurements then reach
        // to the origin.
        PointF tm = new PointF(0, 0);
        PointF mm = new PointF(0, 0);

        FaceContour upperLipTopContour = face.getContour(FaceContour.UPPER_LIP_TOP);

        float tw = 0;
        if (upperLipTopContour != null) {
            PointF topl = new PointF(upperLipTopContour.getPoints().get(0).x, upperLipTopContour.getPoints().get(0).y);
            // Width comes from points 0 and 10 and point 5 is taken as the top middle; tw is only
            // stored into lips when the upper-lip-bottom contour is also present.
            PointF topr = new PointF(upperLipTopContour.getPoints().get(10).x, upperLipTopContour.getPoints().get(10).y);
            tm = new PointF(upperLipTopContour.getPoints().get(5).x, upperLipTopContour.getPoints().get(5).y);
            float td = Analytic.distance(topl, topr);
            tw = td / photoSize.getWidth() * 2;
        }

        FaceContour upperLipBottomContour = face.getContour(FaceContour.UPPER_LIP_BOTTOM);
        if (upperLipBottomContour != null) {
            // Point 4 is the inner middle of the upper lip, so topHeight is the lip thickness from
            // tm to mm, doubled.
            mm = new PointF(upperLipBottomContour.getPoints().get(4).x, upperLipBottomContour.getPoints().get(4).y);
            double topDist = Analytic.distance(tm, mm);

            lips.topWidth = tw;
            lips.topHeight = normalizeHeight((float) topDist) * 2;
            PointF center = Analytic.centerBetween(tm, mm);
            lips.topCenter.x = normalizeX(center.x);
            lips.topCenter.y = normalizeY(center.y);

            List<PointF> topList = new ArrayList<PointF>();

            // Copies are added so the in-place normalization at the end does not alter the
            // detector's own point objects.
            for (PointF lip : upperLipBottomContour.getPoints()) {
                topList.add(new PointF(lip.x, lip.y));
            }

            contourTeeth.addAll(topList);
        }
        PointF ml = new PointF(0, 0);

        FaceContour lowerLipTopContour = face.getContour(FaceContour.LOWER_LIP_TOP);
        if (lowerLipTopContour != null) {
            PointF topl = new PointF(lowerLipTopContour.getPoints().get(0).x, lowerLipTopContour.getPoints().get(0).y);
            PointF topr = new PointF(lowerLipTopContour.getPoints().get(8).x, lowerLipTopContour.getPoints().get(8).y);
            ml = new PointF(lowerLipTopContour.getPoints().get(4).x, lowerLipTopContour.getPoints().get(4).y);
            float tlm = Analytic.distance(topl, topr);
            float width = photoSize.getWidth();

            // The midpoint of mm and ml is the middle of the mouth opening; it is stored both as
            // centerTeeth in 0..1 with Y flipped and as center in -1..1, and mouthHeight is the
            // gap as a fraction of photo height.
            PointF center = Analytic.centerBetween(mm, ml);
            lips.mouthHeight = Analytic.distance(mm, ml) / photoSize.getHeight();
            lips.centerTeeth.x = center.x / photoSize.getWidth();
            lips.centerTeeth.y = 1 - center.y / photoSize.getHeight();

            lips.center.x = normalizeX(center.x);
            lips.center.y = normalizeY(center.y);
            List<PointF> topList = new ArrayList<PointF>();

            for (PointF lip : lowerLipTopContour.getPoints()) {
                topList.add(new PointF(lip.x, lip.y));
            }

            contourTeeth.addAll(topList);
        }

        FaceContour lowerLipBottomContour = face.getContour(FaceContour.LOWER_LIP_BOTTOM);
        if (lowerLipBottomContour != null) {
            PointF bl = new PointF(lowerLipBottomContour.getPoints().get(4).x, lowerLipBottomContour.getPoints().get(4).y);
            // Measured from tm, the top of the upper lip, to point 4 of the lower lip's bottom
            // edge, so it spans the whole mouth, not just the lower lip.
            float bh = Analytic.distance(tm, bl) / photoSize.getHeight();
            PointF center = Analytic.centerBetween(ml, bl);

            lips.bottomHeight = bh * 2;
            lips.bottomCenter.x = normalizeX(center.x);
            lips.bottomCenter.y = normalizeY(center.y);
        }

        //Cheeks
        FaceContour faceOutline = face.getContour(FaceContour.FACE);
        if (faceOutline != null) {
            // Indices up to 29 are read, so the outline needs at least 30 points; chin height is
            // simply a third of the face box height.
            PointF chin = faceOutline.getPoints().get(18);
            PointF lefPF = faceOutline.getPoints().get(25);
            PointF rightPF = faceOutline.getPoints().get(11);
            PointF lefPFR = faceOutline.getPoints().get(29);
            PointF rightPFR = faceOutline.getPoints().get(26);
            PointF lefPFT = faceOutline.getPoints().get(7);
            PointF rightPFT = faceOutline.getPoints().get(10);
            PointF lefPFFL = faceOutline.getPoints().get(20);
            PointF rightPFFL = faceOutline.getPoints().get(16);
            faceData.chin.x = normalizeX(chin.x);
            faceData.chin.y = normalizeY(chin.y);
            faceData.chinWidth = normalizeWidth(Analytic.distance(lefPFFL, rightPFFL));
            faceData.chinHeight = faceData.height / 3;
            faceData.leftJaw.x = normalizeX(lefPF.x);
            faceData.leftJaw.y = normalizeY(lefPF.y);
            faceData.rightJaw.x = normalizeX(rightPF.x);
            faceData.rightJaw.y = normalizeY(rightPF.y);
            // Each cheek width is the distance between a base cheek point and a jaw point that is
            // already in -1..1.
            faceData.leftCheekWidth = Analytic.distance(faceData.leftCheek, faceData.leftJaw);
            float leftCheekHeight = Analytic.distance(lefPFR, rightPFR) / photoSize.getHeight();
            faceData.rightCheekWidth = Analytic.distance(faceData.rightCheek, faceData.rightJaw);
            float rightCheekHeight = Analytic.distance(lefPFT, rightPFT) / photoSize.getHeight();

            List<PointF> topList = new ArrayList<PointF>();

            // Each outline point goes three ways: a pixel copy for faceContour, normalized below,
            // and a 0..1, Y-flipped point into both contourDebug and triangulation.face.
            for (PointF point : faceOutline.getPoints()) {
                topList.add(new PointF(point.x, point.y));
                contourDebug.add(new PointF(point.x / photoSize.getWidth(), 1 - point.y / photoSize.getHeight()));
                triangulation.face.add(new PointF(point.x / photoSize.getWidth(), 1 - point.y / photoSize.getHeight()));
            }

            faceData.faceContour.addAll(topList);
        }

        // Convert collected points to normalized coordinates with the Y axis flipped
        for (PointF lip : contourTeeth) {
            // This runs only after every contour has been read, because the measurements above
            // need pixel coordinates; each point is converted exactly once.
            lip.x = lip.x / photoSize.getWidth();
            lip.y = 1 - lip.y / photoSize.getHeight();
        }

        for (PointF lip : faceData.faceContour) {
            lip.x = lip.x / photoSize.getWidth();
            lip.y = 1 - lip.y / photoSize.getHeight();
        }

        // The gap is in pixels. Above 10 the mouth counts as open; below 10 the teeth contour is
        // cleared; at exactly 10 it counts as closed but keeps its teeth. If both lip contours are
        // missing, the gap is 0.
        double mw = Analytic.distance(ml, mm);
        faceData.isMouthOpen = mw > 10;

        if (mw < 10) {
            contourTeeth.clear();
        }
    }

    /**
     * A plain fraction with no offset, used for sizes.
     */
    public final float normalizeWidth(float value) {
        return value / photoSize.getWidth();
    }

    public final float normalizeHeight(float value) {
        return value / photoSize.getHeight();
    }

    public final float normalizeX(float value) {
        // Maps x to -1..1, e.g. width 1000 and x 250 give 0.25 * 2 - 1 = -0.5.
        return value / photoSize.getWidth() * 2 - 1;
    }

    public final float normalizeY(float value) {
        // Flips and maps y to -1..1, e.g. height 1000 and y 250 give (1 - 0.25) * 2 - 1 = 0.5.
        return (1 - value / photoSize.getHeight()) * 2 - 1;
    }

}
