/*
 * Turns a set of pose landmarks into named, normalized control points grouped by body part, along
 * with rotation transforms for each limb and measurements of the head, shoulders and torso. The
 * constructor does all the work. It checks landmark visibility with allVisible and reads points
 * with pointPair or visiblePointPair. It then derives reference points and offsets and stores each
 * part's points in pointsByPart after converting them with normalizePoint or normalizeRotated. The
 * torso branch runs first and sets bodyAngle, hipWidth and bodyScale, which later conversions and
 * offsets read. At the end every part map is merged into pointMap, which getPoint and
 * getShoulderWidth query.
 */
package unnamed;

import android.graphics.PointF;
import android.util.SizeF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Built once from a PoseLandmarks; all results live in public mutable fields that the constructor
 * fills.
 */
public final class BodyShapePoints {
	/**
	 * Landmark groups passed to allVisible to gate the constructor branches: the four torso
	 * corners for body points, the nose alone for NOSE, ears plus shoulders plus nose for the
	 * head, and shoulders plus nose for the neck.
	 */
	public static final List bodyLandmarks;
	public static final List noseLandmarks;
	public static final List headLandmarks;
	public static final List neckLandmarks;

	/**
	 * Maps each BodyPart2 to a map of BodyPointType to PosePoint. Insertion order is kept, and
	 * that order decides which value wins when the same point type appears under several parts
	 * once everything is merged into pointMap.
	 */
	public final LinkedHashMap pointsByPart;

	/**
	 * Flat point lookup built once at the end of the constructor from pointsByPart. Later changes
	 * to pointsByPart, such as another addHeadPoints call, do not reach it.
	 */
	public Map pointMap;

	/**
	 * Torso tilt in radians. It stays 0 when the torso landmarks are not all visible, so cosAngle
	 * and sinAngle then return 1 and 0 and normalizePoint leaves points unrotated.
	 */
	public float bodyAngle;
	/**
	 * Distance between the two torso side reference points. It scales the slim-point offsets and
	 * the widths of the limb areas.
	 */
	public float bodyScale;
	/**
	 * Each limb transform starts as NotificationUtils.empty() and is replaced only when its
	 * knee/ankle or elbow/wrist landmarks are visible.
	 */
	public BodyAreaConfig leftAnkleTransform;
	public BodyAreaConfig leftCalfTransform;
	public BodyAreaConfig leftElbowTransform;
	public BodyAreaConfig leftForearmTransform;
	public BodyAreaConfig rightAnkleTransform;
	public BodyAreaConfig rightCalfTransform;
	public BodyAreaConfig rightElbowTransform;
	public BodyAreaConfig rightForearmTransform;
	/**
	 * Set by addHeadPoints to 1.4 times the larger of the ear distance and the nose's horizontal
	 * offset from the shoulder reference point.
	 */
	public SizeF headSize;
	/**
	 * Set in the neck branch to a square whose side is the larger distance from the shoulder
	 * reference point to either shoulder.
	 */
	public SizeF shoulderSize;
	/**
	 * Eye-line angle from CoroutineBuilders.angleDegrees on both eyes, converted to radians in
	 * addHeadPoints; it stays 0 when the head branch does not run.
	 */
	public float eyeAngle;
	/**
	 * Distance between the two hips. It multiplies the fixed hip offset fractions, so the hip
	 * points scale with the detected hip span.
	 */
	public float hipWidth;
	/**
	 * Absolute distance between the shoulder and hip reference points, computed in the torso
	 * branch; 0 otherwise.
	 */
	public float torsoLength;

	static {
		bodyLandmarks = CollectionsKt.listOf(new PoseLandmarkType[]{PoseLandmarkType.LEFT_SHOULDER, PoseLandmarkType.RIGHT_SHOULDER, PoseLandmarkType.LEFT_HIP, PoseLandmarkType.RIGHT_HIP});
		noseLandmarks = CollectionsKt.listOf(PoseLandmarkType.NOSE);
		headLandmarks = CollectionsKt.listOf(new PoseLandmarkType[]{PoseLandmarkType.LEFT_EAR, PoseLandmarkType.RIGHT_EAR, PoseLandmarkType.LEFT_SHOULDER, PoseLandmarkType.RIGHT_SHOULDER, PoseLandmarkType.NOSE});
		neckLandmarks = CollectionsKt.listOf(new PoseLandmarkType[]{PoseLandmarkType.LEFT_SHOULDER, PoseLandmarkType.RIGHT_SHOULDER, PoseLandmarkType.NOSE});
	}

	/**
	 * Runs four visibility-gated branches in order: torso and limbs, neck, head, then nose. A
	 * branch whose landmark group fails allVisible adds nothing, so whole parts can be missing and
	 * getPoint then returns null for their point types.
	 */
	public BodyShapePoints(PoseLandmarks bodyParts) {

		// These defaults make every size, angle and transform field non-null even when its branch
		// is skipped.
		this.shoulderSize = new SizeF(0F, 0F);
		this.headSize = new SizeF(0F, 0F);
		this.eyeAngle = (float) Math.toRadians(0.0);
		this.bodyAngle = (float) Math.toRadians(0.0);
		this.leftCalfTransform = NotificationUtils.empty();
		this.rightCalfTransform = NotificationUtils.empty();
		this.leftElbowTransform = NotificationUtils.empty();
		this.rightElbowTransform = NotificationUtils.empty();
		this.leftForearmTransform = NotificationUtils.empty();
		this.rightForearmTransform = NotificationUtils.empty();
		this.leftAnkleTransform = NotificationUtils.empty();
		this.rightAnkleTransform = NotificationUtils.empty();
		this.pointsByPart = new LinkedHashMap();

		// Shoulders and hips are required here. Knees, ankles, elbows and wrists are optional:
		// visiblePointPair returns them as null sides, and each has its own null check below.
		if (allVisible(bodyParts, bodyLandmarks)) {
			PointPair shoulders = pointPair(bodyParts, PoseLandmarkType.LEFT_SHOULDER, PoseLandmarkType.RIGHT_SHOULDER);
			PointF rightShoulder = shoulders.second;
			PointF leftShoulder = shoulders.first;
			PointPair hips = pointPair(bodyParts, PoseLandmarkType.LEFT_HIP, PoseLandmarkType.RIGHT_HIP);
			PointF rightHip = hips.second;
			PointF leftHip = hips.first;
			OptionalPointPair kneePair = visiblePointPair(bodyParts, PoseLandmarkType.LEFT_KNEE, PoseLandmarkType.RIGHT_KNEE);
			PointF rightKnee = kneePair.second;
			PointF leftKnee = kneePair.first;
			OptionalPointPair anklePair = visiblePointPair(bodyParts, PoseLandmarkType.LEFT_ANKLE, PoseLandmarkType.RIGHT_ANKLE);
			OptionalPointPair armPair = visiblePointPair(bodyParts, PoseLandmarkType.LEFT_ELBOW, PoseLandmarkType.RIGHT_ELBOW);
			OptionalPointPair handPair = visiblePointPair(bodyParts, PoseLandmarkType.LEFT_WRIST, PoseLandmarkType.RIGHT_WRIST);
			// Reference points built with BufferUtils.lerp and a factor of 2 from each landmark
			// pair. The shoulder and hip ones define the torso axis, and the two side ones define
			// its width.
			PointF shoulderCenter = new PointF(BufferUtils.lerp(rightShoulder.x, leftShoulder.x, 2F, leftShoulder.x), BufferUtils.lerp(rightShoulder.y, leftShoulder.y, 2F, leftShoulder.y));
			PointF hipCenter = new PointF(BufferUtils.lerp(rightHip.x, leftHip.x, 2F, leftHip.x), BufferUtils.lerp(rightHip.y, leftHip.y, 2F, leftHip.y));
			PointF leftSideCenter = new PointF(BufferUtils.lerp(leftHip.x, leftShoulder.x, 2F, leftShoulder.x), BufferUtils.lerp(leftHip.y, leftShoulder.y, 2F, leftShoulder.y));
			PointF rightSideCenter = new PointF(BufferUtils.lerp(rightHip.x, rightShoulder.x, 2F, rightShoulder.x), BufferUtils.lerp(rightHip.y, rightShoulder.y, 2F, rightShoulder.y));
			// The tilt comes from the line between the two side reference points, so it follows
			// the shoulder-hip frame rather than the shoulder line alone.
			float torsoTilt = CoroutineBuilders.angleDegrees(leftSideCenter, rightSideCenter);
			float torsoDx = hipCenter.x - shoulderCenter.x;
			float torsoDy = hipCenter.y - shoulderCenter.y;
			Map slimPoints = new LinkedHashMap();
			Map hipPoints = new LinkedHashMap();
			// bodyAngle, torsoLength and bodyScale must be assigned before the first
			// normalizePoint call and slim offset below. Every normalizePoint result in this
			// branch is rotated by bodyAngle.
			this.bodyAngle = (float) Math.toRadians(torsoTilt);
			this.torsoLength = Math.abs(CoroutineBuilders.distance(hipCenter, shoulderCenter));
			this.bodyScale = Math.abs(CoroutineBuilders.distance(leftSideCenter, rightSideCenter));
			// Waist and belly lie on the shoulder-to-hip axis at 65% and 80% of the way down.
			// Example: shoulder reference y 0.3 and hip reference y 0.6 give torsoDy 0.3, so the
			// waist y is 0.3 + 0.195 = 0.495 and the belly y is 0.3 + 0.24 = 0.54; x is unchanged
			// when torsoDx is 0.
			PosePoint waistPoint = this.normalizePoint(new PointF(torsoDx * 0.65F + shoulderCenter.x, torsoDy * 0.65F + shoulderCenter.y));
			PosePoint bellyPoint = this.normalizePoint(new PointF(torsoDx * 0.8F + shoulderCenter.x, torsoDy * 0.8F + shoulderCenter.y));
			// hipWidth must be set before the four hip points that follow, because they multiply
			// by it.
			this.hipWidth = Math.abs(CoroutineBuilders.distance(leftHip, rightHip));
			// Top hip points move from each hip by fractions of hipWidth, rotated with bodyAngle.
			// At angle 0 with hipWidth 0.2, the left top moves by (-0.014, -0.034) and the right
			// top by (+0.014, -0.034).
			PosePoint hipLeftTop = this.normalizePoint(new PointF(leftHip.x - (this.cosAngle() * 0.07F + this.sinAngle() * 0.17F) * this.hipWidth, leftHip.y - (this.sinAngle() * 0.07F + this.cosAngle() * 0.17F) * this.hipWidth));
			PosePoint hipRightTop = this.normalizePoint(new PointF(rightHip.x + (this.cosAngle() * 0.07F - this.sinAngle() * 0.17F) * this.hipWidth, rightHip.y + (this.sinAngle() * 0.07F - this.cosAngle() * 0.17F) * this.hipWidth));
			// The first extra points move sideways only: at angle 0 with hipWidth 0.2, the left x
			// shifts by -0.054 and the right x by +0.054, with y unchanged.
			PosePoint hipLeftExtra1 = this.normalizePoint(new PointF(leftHip.x - (this.cosAngle() * 0.27F + this.sinAngle() * 0.0F) * this.hipWidth, leftHip.y - (this.sinAngle() * 0.27F + this.cosAngle() * 0.0F) * this.hipWidth));
			PosePoint hipRightExtra1 = this.normalizePoint(new PointF(rightHip.x + (this.cosAngle() * 0.27F - this.sinAngle() * 0.0F) * this.hipWidth, rightHip.y + (this.sinAngle() * 0.27F - this.cosAngle() * 0.0F) * this.hipWidth));
			// Single-point parts are built with MapsKt.mapOf of one Pair. hipPoints stays a
			// mutable map because points from the knee branches are added to it later.
			this.pointsByPart.put(BodyPart2.WAIST, MapsKt.mapOf(new Pair<>(BodyPointType.WAIST, waistPoint)));
			this.pointsByPart.put(BodyPart2.BELLY, MapsKt.mapOf(new Pair<>(BodyPointType.BELLY, bellyPoint)));
			hipPoints.put(BodyPointType.HIP_LEFT_TOP, hipLeftTop);
			hipPoints.put(BodyPointType.HIP_RIGHT_TOP, hipRightTop);
			hipPoints.put(BodyPointType.HIP_LEFT_EXTRA_1, hipLeftExtra1);
			hipPoints.put(BodyPointType.HIP_RIGHT_EXTRA_1, hipRightExtra1);

			// Shoulder PosePoints are computed once and reused for TORSO and SHOULDERS, so both
			// entries hold the same objects.
			PosePoint torsoLeftTop = this.normalizePoint(leftShoulder);
			PosePoint torsoRightTop = this.normalizePoint(rightShoulder);
			this.pointsByPart.put(BodyPart2.TORSO, MapsKt.mapOf(new Pair[] {new Pair<>(BodyPointType.TORSO_TOP_LEFT, torsoLeftTop), new Pair<>(BodyPointType.TORSO_TOP_RIGHT, torsoRightTop),
					new Pair<>(BodyPointType.TORSO_BOTTOM_LEFT, this.normalizePoint(leftHip)), new Pair<>(BodyPointType.TORSO_BOTTOM_RIGHT, this.normalizePoint(rightHip)),
					new Pair<>(BodyPointType.TORSO_CENTER_TOP, this.normalizePoint(shoulderCenter)),
					new Pair<>(BodyPointType.TORSO_CENTER_LEFT, this.normalizePoint(leftSideCenter)), new Pair<>(BodyPointType.TORSO_CENTER_RIGHT, this.normalizePoint(rightSideCenter)), new Pair<>(BodyPointType.TORSO_CENTER_BOTTOM, this.normalizePoint(hipCenter))}));

			this.pointsByPart.put(BodyPart2.SHOULDERS, MapsKt.mapOf(new Pair[] {new Pair<>(BodyPointType.SHOULDER_LEFT, torsoLeftTop), new Pair<>(BodyPointType.SHOULDER_RIGHT, torsoRightTop)}));

			// Slim points along the torso sides, pushed outwards perpendicular to the body axis
			slimPoints.put(BodyPointType.SLIM_POINT_0_LEFT, this.normalizePoint(new PointF(leftShoulder.x - this.cosAngle() * (this.bodyScale * 0.01F),
					leftShoulder.y - this.sinAngle() * (this.bodyScale * 0.01F))));
			// Left slim points move by minus (cos, sin) times bodyScale*0.01 and right ones by
			// plus, so each pair spreads apart along the rotated horizontal. Example: bodyScale
			// 0.2 at angle 0 gives an x offset of 0.002 each way.
			slimPoints.put(BodyPointType.SLIM_POINT_0_RIGHT, this.normalizePoint(new PointF(rightShoulder.x + this.cosAngle() * (this.bodyScale * 0.01F),
					rightShoulder.y + this.sinAngle() * (this.bodyScale * 0.01F))));

			// Side reference points built with BufferUtils.lerp and factor 3 on each
			// shoulder-to-hip side. The next pair uses an explicit two-thirds step from shoulder
			// toward hip.
			PointF leftUpperThird = new PointF(BufferUtils.lerp(leftHip.x, leftShoulder.x, 3F, leftShoulder.x), BufferUtils.lerp(leftHip.y, leftShoulder.y, 3F, leftShoulder.y));
			PointF rightUpperThird = new PointF(BufferUtils.lerp(rightHip.x, rightShoulder.x, 3F, rightShoulder.x), BufferUtils.lerp(rightHip.y, rightShoulder.y, 3F, rightShoulder.y));

			slimPoints.put(BodyPointType.SLIM_POINT_1_LEFT, this.normalizePoint(new PointF(leftUpperThird.x - this.cosAngle() * (this.bodyScale * 0.01F),
					leftUpperThird.y - this.sinAngle() * (this.bodyScale * 0.01F))));
			slimPoints.put(BodyPointType.SLIM_POINT_1_RIGHT, this.normalizePoint(new PointF(rightUpperThird.x + this.cosAngle() * (this.bodyScale * 0.01F),
					rightUpperThird.y + this.sinAngle() * (this.bodyScale * 0.01F))));

			// Two thirds of the way from shoulder to hip. Example: shoulder y 0.3 and hip y 0.6
			// give 0.3 + 0.3/3*2 = 0.5.
			PointF leftLowerThird = new PointF((leftHip.x - leftShoulder.x) / 3F * 2F + leftShoulder.x, (leftHip.y - leftShoulder.y) / 3F * 2F + leftShoulder.y);
			PointF rightLowerThird = new PointF((rightHip.x - rightShoulder.x) / 3F * 2F + rightShoulder.x, (rightHip.y - rightShoulder.y) / 3F * 2F + rightShoulder.y);

			slimPoints.put(BodyPointType.SLIM_POINT_2_LEFT, this.normalizePoint(new PointF(leftLowerThird.x - this.cosAngle() * (this.bodyScale * 0.01F),
					leftLowerThird.y - this.sinAngle() * (this.bodyScale * 0.01F))));
			slimPoints.put(BodyPointType.SLIM_POINT_2_RIGHT, this.normalizePoint(new PointF(rightLowerThird.x + this.cosAngle() * (this.bodyScale * 0.01F),
					rightLowerThird.y + this.sinAngle() * (this.bodyScale * 0.01F))));
			slimPoints.put(BodyPointType.SLIM_POINT_3_LEFT, this.normalizePoint(new PointF(leftHip.x - this.cosAngle() * (this.bodyScale * 0.01F),
					leftHip.y - this.sinAngle() * (this.bodyScale * 0.01F))));
			slimPoints.put(BodyPointType.SLIM_POINT_3_RIGHT, this.normalizePoint(new PointF(rightHip.x + this.cosAngle() * (this.bodyScale * 0.01F),
					rightHip.y + this.sinAngle() * (this.bodyScale * 0.01F))));

			// Chest points sit 30% of the way down the torso axis, and the left and right ones are
			// offset from there by a quarter of the shoulder-to-shoulder vector. Example:
			// shoulders at x 0.6 and 0.4 with the reference point at x 0.5 give a quarter of 0.05,
			// so left x 0.55 and right x 0.45, each plus chestOffsetX.
			float chestOffsetX = torsoDx * 0.3F;
			float chestOffsetY = torsoDy * 0.3F;
			PosePoint chestCenter = this.normalizePoint(new PointF(shoulderCenter.x + chestOffsetX, shoulderCenter.y + chestOffsetY));
			float quarterShoulderX = (leftShoulder.x - rightShoulder.x) / 4F;
			float quarterShoulderY = (leftShoulder.y - rightShoulder.y) / 4F;
			PosePoint chestIncreaseLeft = this.normalizePoint(new PointF(shoulderCenter.x + quarterShoulderX + chestOffsetX, shoulderCenter.y + quarterShoulderY + chestOffsetY));
			PosePoint chestIncreaseRight = this.normalizePoint(new PointF(shoulderCenter.x - quarterShoulderX + chestOffsetX, shoulderCenter.y - quarterShoulderY + chestOffsetY));
			PosePoint chestDecreaseLeft = this.normalizePoint(new PointF(shoulderCenter.x + quarterShoulderX + chestOffsetX, shoulderCenter.y + quarterShoulderY + chestOffsetY));
			PosePoint chestDecreaseRight = this.normalizePoint(new PointF(shoulderCenter.x - quarterShoulderX + chestOffsetX, shoulderCenter.y - quarterShoulderY + chestOffsetY));
			// CHEST repeats the TORSO_CENTER_* types with freshly normalized copies of the same
			// points. In pointMap a later entry for a type replaces an earlier one, so repeated
			// types resolve to the part inserted last.
			this.pointsByPart.put(BodyPart2.CHEST, MapsKt.mapOf(new Pair[]{new Pair<>(BodyPointType.TORSO_CENTER_TOP, this.normalizePoint(shoulderCenter)),
					new Pair<>(BodyPointType.TORSO_CENTER_LEFT, this.normalizePoint(leftSideCenter)), new Pair<>(BodyPointType.TORSO_CENTER_RIGHT, this.normalizePoint(rightSideCenter)),
					new Pair<>(BodyPointType.CHEST_INCREASE_CENTER, chestCenter), new Pair<>(BodyPointType.CHEST_INCREASE_LEFT, chestIncreaseLeft),
					new Pair<>(BodyPointType.CHEST_INCREASE_RIGHT, chestIncreaseRight), new Pair<>(BodyPointType.CHEST_DECREASE_LEFT, chestDecreaseLeft), new Pair<>(BodyPointType.CHEST_DECREASE_RIGHT, chestDecreaseRight)}));
			PosePoint centerPosCap = this.normalizePoint(shoulderCenter);
			PosePoint chestLeftPos = this.normalizePoint(leftSideCenter);
			PosePoint chestRightPos = this.normalizePoint(rightSideCenter);
			// This first BULK map is overwritten a few lines down. A put on a LinkedHashMap keeps
			// BULK's original position after CHEST, so only the replacement's three points reach
			// pointMap, where they override CHEST's CHEST_INCREASE_* values.
			this.pointsByPart.put(BodyPart2.BULK, MapsKt.mapOf(new Pair[]{
					new Pair<>(BodyPointType.TORSO_CENTER_TOP, centerPosCap),
					new Pair<>(BodyPointType.TORSO_CENTER_LEFT, chestLeftPos),
					new Pair<>(BodyPointType.TORSO_CENTER_RIGHT, chestRightPos),
					new Pair<>(BodyPointType.CHEST_INCREASE_CENTER, chestCenter),
					new Pair<>(BodyPointType.CHEST_INCREASE_LEFT, chestIncreaseLeft),
					new Pair<>(BodyPointType.CHEST_INCREASE_RIGHT, chestIncreaseRight)
			}));
			// The BULK entry is replaced by wider increase points
			PosePoint bulkCenter = this.normalizePoint(new PointF(shoulderCenter.x + chestOffsetX, shoulderCenter.y + chestOffsetY));
			// The replacement uses half the shoulder spread in x but a quarter in y. Example:
			// shoulders at (0.6, 0.3) and (0.4, 0.32) give halfShoulderX 0.1 and bulkQuarterY
			// -0.005, so bulkLeft is 0.1 further in x and 0.005 less in y than the chest centre.
			float halfShoulderX = (leftShoulder.x - rightShoulder.x) / 2F;
			float bulkQuarterY = (leftShoulder.y - rightShoulder.y) / 4F;
			PosePoint bulkLeft = this.normalizePoint(new PointF(shoulderCenter.x + halfShoulderX + chestOffsetX, shoulderCenter.y + bulkQuarterY + chestOffsetY));
			PosePoint bulkRight = this.normalizePoint(new PointF(shoulderCenter.x - halfShoulderX + chestOffsetX, shoulderCenter.y - bulkQuarterY + chestOffsetY));

			this.pointsByPart.put(BodyPart2.BULK, MapsKt.mapOf(new Pair[]{
					new Pair<>(BodyPointType.CHEST_INCREASE_CENTER, bulkCenter),
					new Pair<>(BodyPointType.CHEST_INCREASE_LEFT, bulkLeft),
					new Pair<>(BodyPointType.CHEST_INCREASE_RIGHT, bulkRight)
			}));
			// LEGS uses component1() of the knee and ankle pairs and is stored only when that knee
			// exists. The ankle adds LEGS_BOTTOM only on top of a knee.
			PointF knee = kneePair.component1();
			PointF ankle = anklePair.component1();
			if (knee != null) {
				Map legPoints = new LinkedHashMap();
				// LEGS_TOP keeps the knee x and takes its y from DebugLogFormatter.scaleOffset
				// between knee y and hip reference y with 0.55. LEGS_BOTTOM does the same between
				// ankle y and knee y with 0.27.
				legPoints.put(BodyPointType.LEGS_TOP, this.normalizePoint(new PointF(knee.x, DebugLogFormatter.scaleOffset(knee.y, hipCenter.y, 0.55F, hipCenter.y))));
				if (ankle != null) {
					legPoints.put(BodyPointType.LEGS_BOTTOM, this.normalizePoint(new PointF(ankle.x, DebugLogFormatter.scaleOffset(ankle.y, knee.y, 0.27F, knee.y))));
				}

				this.pointsByPart.put(BodyPart2.LEGS, legPoints);
			}

			// KNEES, CALVES, ANKLES and ARMS are always stored, as empty maps when none of their
			// landmarks are visible. LEGS, by contrast, is absent without a knee.
			Map kneePoints = new LinkedHashMap();
			if (leftKnee != null) {
				kneePoints.put(BodyPointType.KNEE_LEFT, this.normalizePoint(leftKnee));
				PointF leftThighUpper = new PointF(BufferUtils.lerp(leftKnee.x, leftHip.x, 3F, leftHip.x), BufferUtils.lerp(leftKnee.y, leftHip.y, 3F, leftHip.y));
				PointF leftThighLower = new PointF((leftKnee.x - leftHip.x) / 3F * 2F + leftHip.x, (leftKnee.y - leftHip.y) / 3F * 2F + leftHip.y);

				// Leg slim points use a larger offset than the torso ones, bodyScale*0.2. With
				// bodyScale 0.2 at angle 0 each moves 0.04 in x, negative on the left and positive
				// on the right. The offset follows bodyAngle, not the thigh direction.
				slimPoints.put(BodyPointType.SLIM_POINT_4_LEFT, this.normalizePoint(new PointF(leftThighUpper.x - this.cosAngle() * (this.bodyScale * 0.2F),
						leftThighUpper.y - this.sinAngle() * (this.bodyScale * 0.2F))));
				slimPoints.put(BodyPointType.SLIM_POINT_5_LEFT, this.normalizePoint(new PointF(leftThighLower.x - this.cosAngle() * (this.bodyScale * 0.2F),
						leftThighLower.y - this.sinAngle() * (this.bodyScale * 0.2F))));
				slimPoints.put(BodyPointType.SLIM_POINT_6_LEFT, this.normalizePoint(new PointF(leftKnee.x - this.cosAngle() * (this.bodyScale * 0.2F),
						leftKnee.y - this.sinAngle() * (this.bodyScale * 0.2F))));
				// The hip centre and bottom points lie between hip and knee through
				// DebugLogFormatter.scaleOffset with 0.5 and 0.75, so each side's pair is added
				// only when that side's knee is visible.
				hipPoints.put(BodyPointType.HIP_LEFT_CENTER, this.normalizePoint(new PointF(DebugLogFormatter.scaleOffset(leftKnee.x, leftHip.x, 0.5F, leftHip.x), DebugLogFormatter.scaleOffset(leftKnee.y, leftHip.y, 0.5F, leftHip.y))));
				hipPoints.put(BodyPointType.HIP_LEFT_BOTTOM, this.normalizePoint(new PointF(DebugLogFormatter.scaleOffset(leftKnee.x, leftHip.x, 0.75F, leftHip.x), DebugLogFormatter.scaleOffset(leftKnee.y, leftHip.y, 0.75F, leftHip.y))));
				// Second extra hip point: at angle 0 with hipWidth 0.2, the left one moves by
				// (-0.07, -0.1) and the right one by (+0.07, -0.1).
				hipPoints.put(BodyPointType.HIP_LEFT_EXTRA_2, this.normalizePoint(new PointF(leftHip.x - (this.cosAngle() * 0.35F + this.sinAngle() * 0.5F) * this.hipWidth, leftHip.y - (this.sinAngle() * 0.35F + this.cosAngle() * 0.5F) * this.hipWidth)));
			}

			if (rightKnee != null) {
				kneePoints.put(BodyPointType.KNEE_RIGHT, this.normalizePoint(rightKnee));
				PointF rightThighUpper = new PointF(BufferUtils.lerp(rightKnee.x, rightHip.x, 3F, rightHip.x), BufferUtils.lerp(rightKnee.y, rightHip.y, 3F, rightHip.y));
				PointF rightThighLower = new PointF((rightKnee.x - rightHip.x) / 3F * 2F + rightHip.x, (rightKnee.y - rightHip.y) / 3F * 2F + rightHip.y);

				slimPoints.put(BodyPointType.SLIM_POINT_4_RIGHT, this.normalizePoint(new PointF(rightThighUpper.x + this.cosAngle() * (this.bodyScale * 0.2F),
						rightThighUpper.y + this.sinAngle() * (this.bodyScale * 0.2F))));
				slimPoints.put(BodyPointType.SLIM_POINT_5_RIGHT, this.normalizePoint(new PointF(rightThighLower.x + this.cosAngle() * (this.bodyScale * 0.2F),
						rightThighLower.y + this.sinAngle() * (this.bodyScale * 0.2F))));
				slimPoints.put(BodyPointType.SLIM_POINT_6_RIGHT, this.normalizePoint(new PointF(rightKnee.x + this.cosAngle() * (this.bodyScale * 0.2F),
						rightKnee.y + this.sinAngle() * (this.bodyScale * 0.2F))));

				hipPoints.put(BodyPointType.HIP_RIGHT_CENTER, this.normalizePoint(new PointF(DebugLogFormatter.scaleOffset(rightKnee.x, rightHip.x, 0.5F, rightHip.x), DebugLogFormatter.scaleOffset(rightKnee.y, rightHip.y, 0.5F, rightHip.y))));
				hipPoints.put(BodyPointType.HIP_RIGHT_BOTTOM, this.normalizePoint(new PointF(DebugLogFormatter.scaleOffset(rightKnee.x, rightHip.x, 0.75F, rightHip.x), DebugLogFormatter.scaleOffset(rightKnee.y, rightHip.y, 0.75F, rightHip.y))));
				hipPoints.put(BodyPointType.HIP_RIGHT_EXTRA_2, this.normalizePoint(new PointF(rightHip.x + (this.cosAngle() * 0.35F - this.sinAngle() * 0.5F) * this.hipWidth, rightHip.y + (this.sinAngle() * 0.35F - this.cosAngle() * 0.5F) * this.hipWidth)));
			}

			this.pointsByPart.put(BodyPart2.KNEES, kneePoints);
			Map calfPoints = new LinkedHashMap();
			Map anklePoints = new LinkedHashMap();
			// Calf and ankle data need both the knee and the ankle on a side, so a visible ankle
			// with a hidden knee adds nothing here.
			if (leftKnee != null) {
				PointF leftAnkle = anklePair.first;
				if (leftAnkle != null) {
					float shinDx = leftAnkle.x - leftKnee.x;
					float shinDy = leftAnkle.y - leftKnee.y;
					// Along the knee-to-ankle vector, the calf centre is 45% of the way down and
					// the ankle centre 90%. Example: knee y 0.7 and ankle y 0.9 give calf y 0.79
					// and ankle centre y 0.88.
					PointF calfCenter = new PointF(shinDx * 0.45F + leftKnee.x, shinDy * 0.45F + leftKnee.y);
					PointF ankleCenter = new PointF(shinDx * 0.9F + leftKnee.x, shinDy * 0.9F + leftKnee.y);
					// The shin angle feeds each transform as the angle itself, its cosine and
					// sine, and the cosine and sine of the angle plus a right angle.
					float shinAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(leftAnkle, leftKnee));
					// The calf area is square with sides 0.7 of the shin length; the ankle area is
					// 0.55 of the shin length by 0.6 of bodyScale. Example: shin 0.2 and bodyScale
					// 0.2 give a calf of 0.14 by 0.14 and an ankle of 0.11 by 0.12.
					float calfSize = CoroutineBuilders.distance(leftKnee, leftAnkle) * 0.7F;
					this.leftCalfTransform = new BodyAreaConfig(calfSize, calfSize, shinAngle, (float) Math.cos(shinAngle), (float) Math.sin(shinAngle),
							(float) Math.cos(shinAngle + Math.PI / 2), (float) Math.sin(shinAngle + Math.PI / 2));
					float ankleLength = CoroutineBuilders.distance(leftKnee, leftAnkle) * 0.55F;
					float ankleWidth = this.bodyScale * 0.6F;
					this.leftAnkleTransform = new BodyAreaConfig(ankleLength, ankleWidth, shinAngle, (float) Math.cos(shinAngle), (float) Math.sin(shinAngle),
							(float) Math.cos(shinAngle + Math.PI / 2), (float) Math.sin(shinAngle + Math.PI / 2));
					// Calf and ankle points are normalized through normalizeRotated with their own
					// transform's cosAngle and sinAngle, not with bodyAngle, so each transform
					// must be assigned before these calls.
					calfPoints.put(BodyPointType.CALF_LEFT, BodyShapePoints.normalizeRotated(calfCenter, this.leftCalfTransform));
					anklePoints.put(BodyPointType.ANKLE_LEFT, BodyShapePoints.normalizeRotated(leftAnkle, this.leftAnkleTransform));
					anklePoints.put(BodyPointType.ANKLE_LEFT_CENTER, BodyShapePoints.normalizeRotated(ankleCenter, this.leftAnkleTransform));

					// Shin slim points follow the thigh pattern: a BufferUtils.lerp reference with
					// factor 3, an explicit two-thirds step from knee to ankle, then the ankle
					// itself. Each is shifted by bodyScale*0.2 along the body angle.
					PointF leftShinUpper = new PointF(BufferUtils.lerp(leftAnkle.x, leftKnee.x, 3F, leftKnee.x), BufferUtils.lerp(leftAnkle.y, leftKnee.y, 3F, leftKnee.y));
					PointF leftShinLower = new PointF((leftAnkle.x - leftKnee.x) / 3F * 2F + leftKnee.x, (leftAnkle.y - leftKnee.y) / 3F * 2F + leftKnee.y);
					slimPoints.put(BodyPointType.SLIM_POINT_7_LEFT, this.normalizePoint(new PointF(leftShinUpper.x - this.cosAngle() * (this.bodyScale * 0.2F),
							leftShinUpper.y - this.sinAngle() * (this.bodyScale * 0.2F))));
					slimPoints.put(BodyPointType.SLIM_POINT_8_LEFT, this.normalizePoint(new PointF(leftShinLower.x - this.cosAngle() * (this.bodyScale * 0.2F),
							leftShinLower.y - this.sinAngle() * (this.bodyScale * 0.2F))));
					slimPoints.put(BodyPointType.SLIM_POINT_9_LEFT, this.normalizePoint(new PointF(leftAnkle.x - this.cosAngle() * (this.bodyScale * 0.2F),
							leftAnkle.y - this.sinAngle() * (this.bodyScale * 0.2F))));
				}
			}

			// The right side repeats the left calf and ankle steps; only the slim offsets change
			// sign.
			if (rightKnee != null) {
				PointF rightAnkle = anklePair.second;
				if (rightAnkle != null) {
					float shinDx = rightAnkle.x - rightKnee.x;
					float shinDy = rightAnkle.y - rightKnee.y;
					PointF calfCenter = new PointF(shinDx * 0.45F + rightKnee.x, shinDy * 0.45F + rightKnee.y);
					PointF ankleCenter = new PointF(shinDx * 0.9F + rightKnee.x, shinDy * 0.9F + rightKnee.y);
					float shinAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(rightAnkle, rightKnee));
					float calfSize = CoroutineBuilders.distance(rightKnee, rightAnkle) * 0.7F;
					this.rightCalfTransform = new BodyAreaConfig(calfSize, calfSize, shinAngle, (float) Math.cos(shinAngle), (float) Math.sin(shinAngle),
							(float) Math.cos(shinAngle + Math.PI / 2), (float) Math.sin(shinAngle + Math.PI / 2));
					float ankleLength = CoroutineBuilders.distance(rightKnee, rightAnkle) * 0.55F;
					float ankleWidth = this.bodyScale * 0.6F;
					this.rightAnkleTransform = new BodyAreaConfig(ankleLength, ankleWidth, shinAngle, (float) Math.cos(shinAngle), (float) Math.sin(shinAngle),
							(float) Math.cos(shinAngle + Math.PI / 2), (float) Math.sin(shinAngle + Math.PI / 2));
					calfPoints.put(BodyPointType.CALF_RIGHT, BodyShapePoints.normalizeRotated(calfCenter, this.rightCalfTransform));
					anklePoints.put(BodyPointType.ANKLE_RIGHT, BodyShapePoints.normalizeRotated(rightAnkle, this.rightAnkleTransform));
					anklePoints.put(BodyPointType.ANKLE_RIGHT_CENTER, BodyShapePoints.normalizeRotated(ankleCenter, this.rightAnkleTransform));

					PointF rightShinUpper = new PointF(BufferUtils.lerp(rightAnkle.x, rightKnee.x, 3F, rightKnee.x), BufferUtils.lerp(rightAnkle.y, rightKnee.y, 3F, rightKnee.y));
					PointF rightShinLower = new PointF((rightAnkle.x - rightKnee.x) / 3F * 2F + rightKnee.x, (rightAnkle.y - rightKnee.y) / 3F * 2F + rightKnee.y);
					slimPoints.put(BodyPointType.SLIM_POINT_7_RIGHT, this.normalizePoint(new PointF(rightShinUpper.x + this.cosAngle() * (this.bodyScale * 0.2F),
							rightShinUpper.y + this.sinAngle() * (this.bodyScale * 0.2F))));
					slimPoints.put(BodyPointType.SLIM_POINT_8_RIGHT, this.normalizePoint(new PointF(rightShinLower.x + this.cosAngle() * (this.bodyScale * 0.2F),
							rightShinLower.y + this.sinAngle() * (this.bodyScale * 0.2F))));
					slimPoints.put(BodyPointType.SLIM_POINT_9_RIGHT, this.normalizePoint(new PointF(rightAnkle.x + this.cosAngle() * (this.bodyScale * 0.2F),
							rightAnkle.y + this.sinAngle() * (this.bodyScale * 0.2F))));
				}
			}
			this.pointsByPart.put(BodyPart2.CALVES, calfPoints);
			this.pointsByPart.put(BodyPart2.ANKLES, anklePoints);
			// ARMS gathers elbows, wrists and segment centres. Wrist data for a side is added only
			// when that side's elbow is visible.
			Map armPoints = new LinkedHashMap();
			PointF leftElbow = armPair.first;
			PointF rightElbow = armPair.second;
			if (leftElbow != null) {
				PointF leftShoulderRef = shoulders.first;
				// The upper arm centre comes from DebugLogFormatter.scaleOffset between elbow and
				// shoulder with 0.5. The shoulder is taken from the shoulder pair read at the
				// start of the branch.
				PointF upperArmCenter = new PointF(DebugLogFormatter.scaleOffset(leftElbow.x, leftShoulderRef.x, 0.5F, leftShoulderRef.x),
						DebugLogFormatter.scaleOffset(leftElbow.y, leftShoulderRef.y, 0.5F, leftShoulderRef.y));
				// Upper arm area: length 1.35 times the shoulder-to-elbow distance, width half of
				// bodyScale. The forearm uses 1.35 times elbow-to-wrist and 0.4 of bodyScale.
				// Example: segment 0.15 and bodyScale 0.2 give 0.2025 by 0.1 for the upper arm.
				float upperArmLength = CoroutineBuilders.distance(leftShoulderRef, leftElbow) * 1.35F;
				float upperArmWidth = this.bodyScale * 0.5F;
				float upperArmAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(leftElbow, leftShoulderRef));
				this.leftElbowTransform = new BodyAreaConfig(upperArmLength, upperArmWidth, upperArmAngle, (float) Math.cos(upperArmAngle), (float) Math.sin(upperArmAngle),
						(float) Math.cos(upperArmAngle + Math.PI / 2), (float) Math.sin(upperArmAngle + Math.PI / 2));
				// Elbows and wrists use the body rotation, while the segment centres use their
				// limb transform.
				armPoints.put(BodyPointType.ELBOW_LEFT, this.normalizePoint(leftElbow));
				armPoints.put(BodyPointType.SHOULDER_LEFT_CENTER, BodyShapePoints.normalizeRotated(upperArmCenter, this.leftElbowTransform));
				PointF leftWrist = handPair.first;
				if (leftWrist != null) {
					PointF forearmCenter = new PointF(DebugLogFormatter.scaleOffset(leftWrist.x, leftElbow.x, 0.5F, leftElbow.x),
							DebugLogFormatter.scaleOffset(leftWrist.y, leftElbow.y, 0.5F, leftElbow.y));
					float forearmLength = CoroutineBuilders.distance(leftElbow, leftWrist) * 1.35F;
					float forearmWidth = this.bodyScale * 0.4F;
					float forearmAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(leftWrist, leftElbow));
					this.leftForearmTransform = new BodyAreaConfig(forearmLength, forearmWidth, forearmAngle, (float) Math.cos(forearmAngle), (float) Math.sin(forearmAngle),
							(float) Math.cos(forearmAngle + Math.PI / 2), (float) Math.sin(forearmAngle + Math.PI / 2));
					armPoints.put(BodyPointType.WRIST_LEFT, this.normalizePoint(leftWrist));
					armPoints.put(BodyPointType.FOREARM_LEFT_CENTER, BodyShapePoints.normalizeRotated(forearmCenter, this.leftForearmTransform));
				}
			}

			// Mirrors the left arm with the right elbow, shoulder and wrist.
			if (rightElbow != null) {
				PointF rightShoulderRef = shoulders.second;
				PointF upperArmCenter = new PointF(DebugLogFormatter.scaleOffset(rightElbow.x, rightShoulderRef.x, 0.5F, rightShoulderRef.x),
						DebugLogFormatter.scaleOffset(rightElbow.y, rightShoulderRef.y, 0.5F, rightShoulderRef.y));
				float upperArmLength = CoroutineBuilders.distance(rightShoulderRef, rightElbow) * 1.35F;
				float upperArmWidth = this.bodyScale * 0.5F;
				float upperArmAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(rightElbow, rightShoulderRef));
				this.rightElbowTransform = new BodyAreaConfig(upperArmLength, upperArmWidth, upperArmAngle, (float) Math.cos(upperArmAngle), (float) Math.sin(upperArmAngle),
						(float) Math.cos(upperArmAngle + Math.PI / 2), (float) Math.sin(upperArmAngle + Math.PI / 2));
				armPoints.put(BodyPointType.ELBOW_RIGHT, this.normalizePoint(rightElbow));
				armPoints.put(BodyPointType.SHOULDER_RIGHT_CENTER, BodyShapePoints.normalizeRotated(upperArmCenter, this.rightElbowTransform));
				PointF rightWrist = handPair.second;
				if (rightWrist != null) {
					PointF forearmCenter = new PointF(DebugLogFormatter.scaleOffset(rightWrist.x, rightElbow.x, 0.5F, rightElbow.x),
							DebugLogFormatter.scaleOffset(rightWrist.y, rightElbow.y, 0.5F, rightElbow.y));
					float forearmLength = CoroutineBuilders.distance(rightElbow, rightWrist) * 1.35F;
					float forearmWidth = this.bodyScale * 0.4F;
					float forearmAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(rightWrist, rightElbow));
					this.rightForearmTransform = new BodyAreaConfig(forearmLength, forearmWidth, forearmAngle, (float) Math.cos(forearmAngle), (float) Math.sin(forearmAngle),
							(float) Math.cos(forearmAngle + Math.PI / 2), (float) Math.sin(forearmAngle + Math.PI / 2));
					armPoints.put(BodyPointType.WRIST_RIGHT, this.normalizePoint(rightWrist));
					armPoints.put(BodyPointType.FOREARM_RIGHT_CENTER, BodyShapePoints.normalizeRotated(forearmCenter, this.rightForearmTransform));
				}
			}

			// HIPS and GLUTES receive the same map instance, so both parts expose identical hip
			// points and key sets.
			this.pointsByPart.put(BodyPart2.ARMS, armPoints);
			this.pointsByPart.put(BodyPart2.HIPS, hipPoints);
			this.pointsByPart.put(BodyPart2.GLUTES, hipPoints);
			this.pointsByPart.put(BodyPart2.SLIM, slimPoints);
		}

		// The neck branch needs only shoulders and nose, so it can run when the torso branch did
		// not. bodyAngle is then still 0 and its points stay unrotated.
		if (allVisible(bodyParts, neckLandmarks)) {
			PointPair shoulders = pointPair(bodyParts, PoseLandmarkType.LEFT_SHOULDER, PoseLandmarkType.RIGHT_SHOULDER);
			PointF noseRef = bodyParts.getLandmark(PoseLandmarkType.NOSE).point;
			PointF leftShoulder = shoulders.first;
			PointF rightShoulder = shoulders.second;
			PointF shoulderCenter = new PointF(BufferUtils.lerp(rightShoulder.x, leftShoulder.x, 2F, leftShoulder.x), BufferUtils.lerp(rightShoulder.y, leftShoulder.y, 2F, leftShoulder.y));
			// shoulderSize uses the larger distance from the shoulder reference point to either
			// shoulder, which gives a square size.
			float maxNeckScale = Math.max(CoroutineBuilders.distance(shoulderCenter, leftShoulder), CoroutineBuilders.distance(shoulderCenter, rightShoulder));
			// The neck point comes from DebugLogFormatter.scaleOffset between the nose and the
			// shoulder reference point with 0.35.
			float neckX = DebugLogFormatter.scaleOffset(noseRef.x, shoulderCenter.x, 0.35F, shoulderCenter.x);
			float neckY = DebugLogFormatter.scaleOffset(noseRef.y, shoulderCenter.y, 0.35F, shoulderCenter.y);
			PosePoint neckPoint = this.normalizePoint(new PointF(neckX, neckY));
			this.shoulderSize = new SizeF(maxNeckScale, maxNeckScale);
			PosePoint normalizedLeftShoulder = this.normalizePoint(leftShoulder);
			PosePoint normalizedRightShoulder = this.normalizePoint(rightShoulder);
			// NECK repeats SHOULDER_LEFT and SHOULDER_RIGHT. Because NECK is inserted after
			// SHOULDERS, its copies are the ones pointMap keeps when both branches run.
			this.pointsByPart.put(BodyPart2.NECK, MapsKt.mapOf(new Pair[] {new Pair<>(BodyPointType.NECK, neckPoint), new Pair<>(BodyPointType.SHOULDER_LEFT, normalizedLeftShoulder), new Pair<>(BodyPointType.SHOULDER_RIGHT, normalizedRightShoulder)}));
		}

		// The eye landmarks read inside this call are not part of headLandmarks, so their
		// visibility is not checked here.
		if (allVisible(bodyParts, headLandmarks)) {
			this.addHeadPoints(pointPair(bodyParts, PoseLandmarkType.LEFT_SHOULDER, PoseLandmarkType.RIGHT_SHOULDER),
					pointPair(bodyParts, PoseLandmarkType.LEFT_EAR, PoseLandmarkType.RIGHT_EAR),
					pointPair(bodyParts, PoseLandmarkType.LEFT_EYE, PoseLandmarkType.RIGHT_EYE),
					bodyParts.getLandmark(PoseLandmarkType.NOSE).point);
		}

		// NOSE is the only part gated by a single landmark.
		if (allVisible(bodyParts, noseLandmarks)) {
			PosePoint normalizedNose = this.normalizePoint(bodyParts.getLandmark(PoseLandmarkType.NOSE).point);
			this.pointsByPart.put(BodyPart2.NOSE, MapsKt.mapOf(new Pair<>(BodyPointType.NOSE_CENTER, normalizedNose)));
		}

		// Flatten all per-part maps into a single point lookup
		ArrayList allPoints = new ArrayList();
		// Parts are read in insertion order, so a point type present in several parts ends up with
		// the value from the last one.
		for (Map.Entry entry : (Set<Map.Entry>) this.pointsByPart.entrySet()) {
			CollectionsKt.c(allPoints, MapsKt.toList((Map) entry.getValue()));
		}

		// MapsKt.toMap keeps the last pair for each duplicate key, which is why later parts win.
		this.pointMap = MapsKt.toMap(allPoints);
	}

	// Returns false if any landmark of the given types is not visible.
	public static boolean allVisible(PoseLandmarks bodyParts, List types) {
		// Collects every landmark value, sorts them with IndexedComparator(11), keeps those whose
		// type is in the list, and then checks the visible flag of each kept landmark.
		LinkedHashMap landmarks = bodyParts.landmarks;
		ArrayList allLandmarks = new ArrayList(landmarks.size());
		for (Map.Entry entry : (Set<Map.Entry>) landmarks.entrySet()) {
			allLandmarks.add((Landmark) entry.getValue());
		}

		Iterable sortedLandmarks = CollectionsKt.sortedWith(allLandmarks, new IndexedComparator(11));
		ArrayList matching = new ArrayList();
		for (Object landmark : sortedLandmarks) {
			if (types.contains(((Landmark) landmark).type)) {
				matching.add(landmark);
			}
		}

		// When no landmark matches at all, the method returns true, so a group that is absent
		// counts as visible.
		if (!matching.isEmpty()) {
			for (Landmark landmark : (ArrayList<Landmark>) matching) {
				if (!landmark.visible) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Each side becomes null when its landmark's visible flag is false, so callers can test each
	 * side on its own. The getLandmark results are used directly, with no null check.
	 */
	public static OptionalPointPair visiblePointPair(PoseLandmarks bodyParts, PoseLandmarkType first, PoseLandmarkType second) {
		Landmark firstLandmark = bodyParts.getLandmark(first);
		if (!firstLandmark.visible) {
			firstLandmark = null;
		}
		PointF firstPoint = firstLandmark != null ? firstLandmark.point : null;
		Landmark secondLandmark = bodyParts.getLandmark(second);
		if (!secondLandmark.visible) {
			secondLandmark = null;
		}
		PointF secondPoint = secondLandmark != null ? secondLandmark.point : null;
		return new OptionalPointPair(firstPoint, secondPoint);
	}

	/**
	 * Reads both points without looking at visibility, so the constructor calls it after an
	 * allVisible check.
	 */
	public static PointPair pointPair(PoseLandmarks bodyParts, PoseLandmarkType first, PoseLandmarkType second) {
		return new PointPair(bodyParts.getLandmark(first).point, bodyParts.getLandmark(second).point);
	}

	/**
	 * cos and sin are recomputed from bodyAngle on each call, so they follow the field's current
	 * value.
	 */
	public final float cosAngle() {
		return (float) Math.cos(bodyAngle);
	}

	public final float sinAngle() {
		return (float) Math.sin(bodyAngle);
	}

	/**
	 * Converts an image point using the body rotation; while bodyAngle is 0 the rotation leaves
	 * the point unchanged.
	 */
	public final PosePoint normalizePoint(PointF point) {
		return BodyShapePoints.normalize(point, cosAngle(), sinAngle());
	}

	/**
	 * Returns null for any point type whose branch did not run.
	 */
	public final PosePoint getPoint(BodyPointType key) {
		return (PosePoint) pointMap.get(key);
	}

	/**
	 * Builds a map from part to point types in pointsByPart's order, sized with
	 * MapsKt.mapCapacity. Each value is the part map's own keySet view.
	 */
	public final LinkedHashMap getKeySets() {
		LinkedHashMap points = pointsByPart;
		LinkedHashMap keySets = new LinkedHashMap(
				MapsKt.mapCapacity(
						points.size()
				)
		);
		for (Map.Entry entry : (Set<Map.Entry>) points.entrySet()) {
			keySets.put(
					entry.getKey(),
					((Map) entry.getValue()).keySet()
			);
		}

		return keySets;
	}

	/**
	 * Writes HEAD, eyeAngle and headSize. As a public method it can be called again after
	 * construction, but pointMap is not rebuilt then.
	 */
	public final void addHeadPoints(PointPair shoulders, PointPair ears, PointPair eyes, PointF nose) {
		Float scale = 1.4F;
		PointF leftEar = ears.first;
		PointF rightEar = ears.second;
		// The head position is halfway between the ear midpoint and the eye midpoint. Example:
		// ears at x 0.45 and 0.55 and eyes at 0.47 and 0.53 give 0.5 for both midpoints and a head
		// x of 0.5.
		PointF earCenter = new PointF((leftEar.x + rightEar.x) / 2F, (leftEar.y + rightEar.y) / 2F);
		PointF leftEye = eyes.first;
		PointF rightEye = eyes.second;
		PointF eyeCenter = new PointF((leftEye.x + rightEye.x) / 2F, (leftEye.y + rightEye.y) / 2F);
		float headX = (earCenter.x + eyeCenter.x) / 2F;
		float headY = (earCenter.y + eyeCenter.y) / 2F;
		PosePoint headPos = this.normalizePoint(new PointF(headX, headY));
		PointF leftShoulder = shoulders.first;
		PointF rightShoulder = shoulders.second;
		PointF shoulderCenter = new PointF(BufferUtils.lerp(rightShoulder.x, leftShoulder.x, 2F, leftShoulder.x), BufferUtils.lerp(rightShoulder.y, leftShoulder.y, 2F, leftShoulder.y));
		this.pointsByPart.put(BodyPart2.HEAD, MapsKt.mapOf(new Pair<>(BodyPointType.HEAD, headPos)));
		// The head extent is the larger of the ear span and the nose's horizontal offset from the
		// shoulder reference point. The equality checks below test which measure won, and the Pair
		// carries the x and y scale factors.
		float earDistance = Math.abs(CoroutineBuilders.distance(leftEar, rightEar));
		float noseOffset = Math.abs(nose.x - shoulderCenter.x);
		float headExtent = Math.max(noseOffset, earDistance);
		// All branches currently use the same scale
		Pair scales;
		if (headExtent == noseOffset) {
			scales = new Pair<>(scale, scale);
		} else if (headExtent == earDistance) {
			scales = new Pair<>(scale, scale);
		} else {
			scales = new Pair<>(scale, scale);
		}
		float scaleX = ((Number) scales.getFirst()).floatValue();
		float scaleY = ((Number) scales.getSecond()).floatValue();
		this.eyeAngle = (float) Math.toRadians(CoroutineBuilders.angleDegrees(leftEye, rightEye));
		// Example: ear span 0.1 and nose offset 0.03 give a headExtent of 0.1 and a headSize of
		// 0.14 by 0.14.
		this.headSize = new SizeF(scaleX * headExtent, headExtent * scaleY);
	}

	/**
	 * Measures the distance between the stored SHOULDER_LEFT and SHOULDER_RIGHT points after
	 * PosePointConversions.toPointF. Returns 0 when either is missing, such as when neither the
	 * torso nor the neck branch ran.
	 */
	public final float getShoulderWidth() {
		Map points = this.pointMap;
		PosePoint leftShoulder = (PosePoint) points.get(BodyPointType.SHOULDER_LEFT);
		if (leftShoulder != null) {
			PointF leftPoint = PosePointConversions.toPointF(leftShoulder);
			PosePoint rightShoulder = (PosePoint) points.get(BodyPointType.SHOULDER_RIGHT);
			if (rightShoulder != null) {
				return CoroutineBuilders.distance(PosePointConversions.toPointF(rightShoulder), leftPoint);
			}
		}
		return 0.0F;
	}

	// Maps [0, 1] image coordinates to [-1, 1] with y flipped, then rotates by the given angle.
	public static PosePoint normalize(PointF point, float cos, float sin) {
		// Example: the image point (0.75, 0.25) becomes (0.5, 0.5); a larger image y gives a
		// smaller normalized y.
		PointF normalized = new PointF(point.x * 2F - 1F, (1F - point.y) * 2F - 1F);
		// A 2D rotation by the angle whose cos and sin are passed. With a quarter turn (cos 0, sin
		// 1), (0.5, 0.5) rotates to (-0.5, 0.5).
		PointF rotated = new PointF(normalized.x * cos - normalized.y * sin, normalized.x * sin + normalized.y * cos);
		// The PosePoint keeps both the unrotated and the rotated point.
		return new PosePoint(normalized, rotated);
	}

	/**
	 * Applies the same mapping as normalize, but rotates by the limb transform's angle instead of
	 * the body angle.
	 */
	public static PosePoint normalizeRotated(PointF point, BodyAreaConfig transform) {
		return BodyShapePoints.normalize(point, transform.cosAngle, transform.sinAngle);
	}
}
