/*
 * Models per-tool editing state as a closed set of immutable session variants. Each variant
 * carries the starting ImageData plus whatever that tool needs: detection results, a gender, a
 * source Uri, mask paths or in-memory masks. Every variant hand-writes equals, hashCode and
 * toString over its constructor properties, giving value semantics like a data class while
 * choosing exactly what feeds the hash. Variants holding a MaskData add a copy that swaps only the
 * mask and reuses every other reference, so a mask edit produces a new session instead of changing
 * an existing one. Because SessionData is sealed, a when expression over it can cover every
 * variant without an else branch.
 */
package com.telvivo.m2.data.model

import android.graphics.Bitmap
import android.net.Uri
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData
import com.telvivo.m2.core_common.model.detection.BeautifyDetectedData
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.FixDetectedData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.HairStyleDetectedData
import com.telvivo.m2.core_common.model.detection.MusclesDetectedData
import com.telvivo.m2.core_common.model.detection.ShapeDetectedData
import com.telvivo.m2.core_common.model.detection.SkinDetectedData
import com.telvivo.m2.core_common.model.face.FaceContoursData

/**
 * Variants are declared inside the sealed body, so all of them are in this one file. No variant
 * ever equals an instance of another variant, because each equals begins with an is-check for its
 * own final class.
 */
sealed class SessionData {

    /**
     * The smallest detection-bearing session holds only the image and optional skin detection. A
     * null detectedData is a valid state and compares equal to another null.
     */
    class SkinSession(
        val originalImageData: ImageData,
        val detectedData: SkinDetectedData?
    ) : SessionData() {

        /**
         * The identity check short-circuits first. Properties are then compared in declaration
         * order, and the first mismatch returns false. Kotlin != calls equals and handles null on
         * either side, so two sessions that both lack detection data still compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SkinSession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false

            return true
        }

        /**
         * This is a 31-multiplier fold. With an image hash of 1 and null detectedData the result
         * is 1*31 + 0 = 31. Int overflow in the fold wraps silently, which only scrambles the bits
         * and never throws.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            return result
        }

        /**
         * This mirrors data-class output. String templates call each property's toString, so a
         * null detectedData prints as the text null.
         */
        override fun toString(): String {
            return "SkinSession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData)"
        }
    }

    /**
     * Adds a gender and a non-null face mask path string. The path takes part in equality, so two
     * sessions over the same image with different path strings are distinct.
     */
    class BeautifySession(
        val originalImageData: ImageData,
        val detectedData: BeautifyDetectedData?,
        val genderType: GenderTypes,
        val faceMaskPath: String
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BeautifySession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false
            if (faceMaskPath != other.faceMaskPath) return false

            return true
        }

        /**
         * The fold runs over four steps: image hash h, detection hash d (0 when null), gender hash
         * g and path hash p give ((h*31 + d)*31 + g)*31 + p. A String hash depends only on its
         * characters, so equal paths always add the same amount.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            result = 31 * result + faceMaskPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "BeautifySession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType, " +
                    "faceMaskPath=$faceMaskPath)"
        }
    }

    /**
     * Holds the image, optional AI beauty detection results and a non-null gender. All three take
     * part in equality.
     */
    class AiBeautySession(
        val originalImageData: ImageData,
        val detectedData: AiBeautyDetectedData?,
        val genderType: GenderTypes
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AiBeautySession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false

            return true
        }

        /**
         * Worked case: an image hash of 1, null detection and a gender hash of 2 give (1*31 +
         * 0)*31 + 2 = 963.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AiBeautySession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType)"
        }
    }

    /**
     * This session has the same three-property layout as AiBeautySession and differs only in the
     * detection type. The class check in equals keeps a FixSession from ever matching an
     * AiBeautySession with identical contents.
     */
    class FixSession(
        val originalImageData: ImageData,
        val detectedData: FixDetectedData?,
        val genderType: GenderTypes
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FixSession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            return result
        }

        override fun toString(): String {
            return "FixSession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType)"
        }
    }

    /**
     * This session uses the same image, detection and gender layout. Its hash and equality follow
     * the AiBeautySession pattern with ShapeDetectedData in the middle position.
     */
    class ShapeSession(
        val originalImageData: ImageData,
        val detectedData: ShapeDetectedData?,
        val genderType: GenderTypes
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShapeSession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShapeSession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType)"
        }
    }

    /**
     * masks maps each tool type to a Bitmap. The map reference is stored as passed, without any
     * copy made here.
     */
    class MusclesSession(
        val originalImageData: ImageData,
        val detectedData: MusclesDetectedData?,
        val genderType: GenderTypes,
        val masks: Map<EditorToolTypes, Bitmap>
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MusclesSession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false
            // Map equality matches entries key by key using each Bitmap's own equals, so the order
            // in which keys were inserted never matters.
            if (masks != other.masks) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            // A Map hash is the sum of its entry hashes. It ignores insertion order too, which
            // keeps it consistent with the map comparison in equals.
            result = 31 * result + masks.hashCode()
            return result
        }

        override fun toString(): String {
            return "MusclesSession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType, " +
                    "masks=$masks)"
        }
    }

    /**
     * Keeps the source Uri beside the decoded image. The Uri takes part in equality, so the same
     * image reached through two different Uris yields unequal sessions.
     */
    class HairStyleSession(
        val originalImageData: ImageData,
        val sourceUri: Uri,
        val detectedData: HairStyleDetectedData?,
        val genderType: GenderTypes
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HairStyleSession) return false

            if (originalImageData != other.originalImageData) return false
            if (sourceUri != other.sourceUri) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false

            return true
        }

        /**
         * sourceUri is non-null here, so it is hashed directly. Only the nullable detection data
         * needs the 0 fallback.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + sourceUri.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            return result
        }

        override fun toString(): String {
            return "HairStyleSession(" +
                    "originalImageData=$originalImageData, " +
                    "sourceUri=$sourceUri, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType)"
        }
    }

    /**
     * isToolsEnabled is a plain flag with no logic in this class. mask is non-null and is the only
     * property that copy can replace.
     */
    class HairColorSession(
        val originalImageData: ImageData,
        val sourceUri: Uri,
        val isToolsEnabled: Boolean,
        val mask: MaskData
    ) : SessionData() {

        /**
         * Returns a new session that shares originalImageData, sourceUri and isToolsEnabled by
         * reference and takes the given mask. Calling copy() with no argument yields a distinct
         * instance that still equals this one.
         */
        fun copy(mask: MaskData = this.mask) = HairColorSession(originalImageData, sourceUri, isToolsEnabled, mask)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HairColorSession) return false

            if (originalImageData != other.originalImageData) return false
            if (sourceUri != other.sourceUri) return false
            if (isToolsEnabled != other.isToolsEnabled) return false
            if (mask != other.mask) return false

            return true
        }

        /**
         * Only the mask's image feeds the hash, while equals compares the whole MaskData. Sessions
         * whose masks differ only outside the image therefore get the same hash but still compare
         * unequal.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + sourceUri.hashCode()
            result = 31 * result + isToolsEnabled.hashCode()
            result = 31 * result + mask.image.hashCode()
            return result
        }

        override fun toString(): String {
            return "HairColorSession(" +
                    "originalImageData=$originalImageData, " +
                    "sourceUri=$sourceUri, " +
                    "isToolsEnabled=$isToolsEnabled, " +
                    "mask=$mask)"
        }
    }

    /**
     * The three detection inputs are nullable and can each be absent independently.
     * FaceMeshData<*> is a star projection, so meshes with any type argument can be held and
     * compared through equals.
     */
    class EyesSession(
        val originalImageData: ImageData,
        val sourceUri: Uri,
        val faceContoursData: FaceContoursData?,
        val faceMeshData: FaceMeshData<*>?,
        val eyesData: EyesData?,
        val mask: MaskData
    ) : SessionData() {

        /**
         * Only the mask changes. faceContoursData, faceMeshData and eyesData pass through as the
         * same references, nulls included.
         */
        fun copy(mask: MaskData = this.mask) = EyesSession(originalImageData, sourceUri, faceContoursData, faceMeshData, eyesData, mask)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EyesSession) return false

            if (originalImageData != other.originalImageData) return false
            if (sourceUri != other.sourceUri) return false
            if (faceContoursData != other.faceContoursData) return false
            if (faceMeshData != other.faceMeshData) return false
            if (eyesData != other.eyesData) return false
            if (mask != other.mask) return false

            return true
        }

        /**
         * Each absent detection field adds 0. For example, with all three null and image hash i,
         * Uri hash u and mask image hash m, the result is ((((i*31 + u)*31 + 0)*31 + 0)*31 + 0)*31
         * + m.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + sourceUri.hashCode()
            result = 31 * result + (faceContoursData?.hashCode() ?: 0)
            result = 31 * result + (faceMeshData?.hashCode() ?: 0)
            result = 31 * result + (eyesData?.hashCode() ?: 0)
            result = 31 * result + mask.image.hashCode()
            return result
        }

        override fun toString(): String {
            return "EyesSession(" +
                    "originalImageData=$originalImageData, " +
                    "sourceUri=$sourceUri, " +
                    "faceContoursData=$faceContoursData, " +
                    "faceMeshData=$faceMeshData, " +
                    "eyesData=$eyesData, " +
                    "mask=$mask)"
        }
    }

    /**
     * Holds only the image, its source Uri and a replaceable mask. It has no detection data, so
     * every property is non-null.
     */
    class BackgroundSession(
        val originalImageData: ImageData,
        val sourceUri: Uri,
        val mask: MaskData
    ) : SessionData() {

        /**
         * Swaps in a new mask while the image and Uri stay shared with this session. Equality of
         * the result depends only on whether the new mask equals the old one.
         */
        fun copy(mask: MaskData = this.mask) = BackgroundSession(originalImageData, sourceUri, mask)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackgroundSession) return false

            if (originalImageData != other.originalImageData) return false
            if (sourceUri != other.sourceUri) return false
            if (mask != other.mask) return false

            return true
        }

        /**
         * As in the other mask-holding sessions, the mask contributes only the hash of its image.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + sourceUri.hashCode()
            result = 31 * result + mask.image.hashCode()
            return result
        }

        override fun toString(): String {
            return "BackgroundSession(" +
                    "originalImageData=$originalImageData, " +
                    "sourceUri=$sourceUri, " +
                    "mask=$mask)"
        }
    }

    /**
     * lipsMask is the one replaceable property. faceData and hairData are optional and stay fixed
     * for the life of the session, including across copy.
     */
    class MakeupSession(
        val originalImageData: ImageData,
        val sourceUri: Uri,
        val faceData: FaceContoursAndMeshData?,
        val hairData: HairData?,
        val lipsMask: MaskData
    ) : SessionData() {

        /**
         * Named after the lips mask so callers write copy(lipsMask = m). The face and hair data
         * references are reused unchanged.
         */
        fun copy(lipsMask: MaskData = this.lipsMask) = MakeupSession(originalImageData, sourceUri, faceData, hairData, lipsMask)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MakeupSession) return false

            if (originalImageData != other.originalImageData) return false
            if (sourceUri != other.sourceUri) return false
            if (faceData != other.faceData) return false
            if (hairData != other.hairData) return false
            if (lipsMask != other.lipsMask) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + sourceUri.hashCode()
            result = 31 * result + (faceData?.hashCode() ?: 0)
            // Hair data adds only the hash of its mask, or 0 when hairData is null or its mask is,
            // while equals compares the whole HairData. Sessions differing only in other hair
            // fields hash alike but compare unequal.
            result = 31 * result + (hairData?.mask?.hashCode() ?: 0)
            result = 31 * result + lipsMask.image.hashCode()
            return result
        }

        override fun toString(): String {
            return "MakeupSession(" +
                    "originalImageData=$originalImageData, " +
                    "sourceUri=$sourceUri, " +
                    "faceData=$faceData, " +
                    "hairData=$hairData, " +
                    "lipsMask=$lipsMask)"
        }
    }

    /**
     * Carries nothing but the image, so two AdjustSessions are equal exactly when their images are
     * equal.
     */
    class AdjustSession(
        val originalImageData: ImageData
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdjustSession) return false

            if (originalImageData != other.originalImageData) return false

            return true
        }

        /**
         * With a single property the hash is just the image hash, and no 31 multiplier is applied.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdjustSession(" +
                    "originalImageData=$originalImageData)"
        }
    }

    /**
     * Pairs optional combined face contour and mesh data with a non-null mask path. Unlike
     * BeautifySession it carries no gender, so equality covers exactly these three properties.
     */
    class SculptSession(
        val originalImageData: ImageData,
        val faceData: FaceContoursAndMeshData?,
        val faceMaskPath: String
    ) : SessionData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SculptSession) return false

            if (originalImageData != other.originalImageData) return false
            if (faceData != other.faceData) return false
            if (faceMaskPath != other.faceMaskPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (faceData?.hashCode() ?: 0)
            result = 31 * result + faceMaskPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "SculptSession(" +
                    "originalImageData=$originalImageData, " +
                    "faceData=$faceData, " +
                    "faceMaskPath=$faceMaskPath)"
        }
    }

    /**
     * musclesMask and pushUpMask hold the masks the remote muscles and push-up results are drawn
     * through; both start as 1x1 placeholders and are replaced when a result is saved.
     */
    class BodySession(
        val originalImageData: ImageData,
        val detectedData: BodyDetectedData?,
        val genderType: GenderTypes,
        val musclesMask: MaskData,
        val pushUpMask: MaskData
    ) : SessionData() {

        /**
         * Either mask can be replaced alone by naming one argument. For example, copy(pushUpMask =
         * m) keeps musclesMask, while detectedData and genderType are always carried over by
         * reference.
         */
        fun copy(musclesMask: MaskData = this.musclesMask, pushUpMask: MaskData = this.pushUpMask) =
            BodySession(originalImageData, detectedData, genderType, musclesMask, pushUpMask)

        /**
         * Each mask is compared in its own position. A session whose two masks were exchanged
         * between the properties is therefore not equal to the original unless both masks are
         * equal to each other.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BodySession) return false

            if (originalImageData != other.originalImageData) return false
            if (detectedData != other.detectedData) return false
            if (genderType != other.genderType) return false
            if (musclesMask != other.musclesMask) return false
            if (pushUpMask != other.pushUpMask) return false

            return true
        }

        /**
         * Both masks add only their image hashes, musclesMask first. Exchanging the two masks
         * normally changes the result, because each position is weighted by a different power of
         * 31: with images hashing to a and b, the last two steps give (x*31 + a)*31 + b rather
         * than (x*31 + b)*31 + a.
         */
        override fun hashCode(): Int {
            var result = originalImageData.hashCode()
            result = 31 * result + (detectedData?.hashCode() ?: 0)
            result = 31 * result + genderType.hashCode()
            result = 31 * result + musclesMask.image.hashCode()
            result = 31 * result + pushUpMask.image.hashCode()
            return result
        }

        override fun toString(): String {
            return "BodySession(" +
                    "originalImageData=$originalImageData, " +
                    "detectedData=$detectedData, " +
                    "genderType=$genderType, " +
                    "musclesMask=$musclesMask, " +
                    "pushUpMask=$pushUpMask)"
        }
    }
}
