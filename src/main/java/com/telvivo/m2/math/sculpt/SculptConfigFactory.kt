/*
 * Builds a BaseSculptConfig for an effect type from detected face landmarks. A when expression
 * picks a constructor overload that fixes multiply and presets padding or distortion. An apply
 * block then places the two centers and sizes lenses, radii or ovals from eye, nose, lip, chin or
 * jaw measurements. A final apply runs on whichever branch produced the config; types with no
 * branch throw.
 */
package com.telvivo.m2.math.sculpt

import android.graphics.PointF

import com.telvivo.m2.core_utils.tools.distance
import com.telvivo.m2.detection.entities.FacePoints
import com.telvivo.m2.math.SurfaceEffectType

object SculptConfigFactory {


    @JvmStatic
    fun getConfig(type: SurfaceEffectType, points: FacePoints, isLandScape: Boolean): BaseSculptConfig {
        // Throughout, A fields take left-side measurements and B fields right-side ones, while
        // SculptPositions receives the right point first.
        return when (type) {
            // The (Float, Float, Int) overload gives multiply 0.5 and side multipliers 0.5; lens
            // heights are 1.25 times the eye height, so a left eye 40 high gives lensSizeHeightA
            // 50.
            SurfaceEffectType.Massa -> {
                BaseSculptConfig(0.5f, 0.5f, 0)
                        .apply {
                            positions = SculptPositions(points.rightEye.pupil, points.leftEye.pupil)
                            lensSizeWidthA = points.leftEye.width * 1.0f
                            lensSizeWidthB = points.rightEye.width * 1.0f
                            lensSizeHeightA = points.leftEye.height * 1.25f
                            lensSizeHeightB = points.rightEye.height * 1.25f
                        }
            }
            // Uses the same overload as Massa, so multiply stays 0.5 while the side multipliers
            // become 0.4; lens sizes are the raw eye sizes.
            SurfaceEffectType.Eyes -> {
                BaseSculptConfig(0.4f, 0.4f, 0)
                        .apply {
                            positions = SculptPositions(points.rightEye.pupil, points.leftEye.pupil)
                            lensSizeWidthA = points.leftEye.width
                            lensSizeWidthB = points.rightEye.width
                            lensSizeHeightA = points.leftEye.height
                            lensSizeHeightB = points.rightEye.height
                        }
            }
            // The (Float, Int) overload gives multiply 0.3 with zero padding and radius. Lens
            // values are reciprocals, so an eye 40 wide gives 1/80 = 0.0125, and a zero width
            // gives Infinity rather than an exception.
            SurfaceEffectType.Eye -> {
                BaseSculptConfig(0.3f, 0)
                        .apply {
                            positions = SculptPositions(points.rightEye.pupil, points.leftEye.pupil)
                            lensSizeWidthA = 1f / (points.leftEye.width * 2f)
                            lensSizeWidthB = 1f / (points.rightEye.width * 2f)

                            // Landscape divides by three times the height and portrait by six, so
                            // an eye 20 high gives 1/60 or 1/120.
                            lensSizeHeightA = if (isLandScape) 1f / (points.leftEye.height * 3f) else 1f / (points.leftEye.height * 6f)
                            lensSizeHeightB = if (isLandScape) 1f / (points.rightEye.height * 3f) else 1f / (points.rightEye.height * 6f)
                        }
            }
            SurfaceEffectType.Brow -> {
                // The (Float, Float) overload gives multiply 0.25 and widthPadding 0.15.
                BaseSculptConfig(0.25f, 0.15f).apply {
                    val eyeDist = distance(points.rightEye.pupil, points.leftEye.pupil)
                    positions = SculptPositions(points.rightEye.pupil, points.leftEye.pupil)
                    // Half the pupil distance replaces the default 0.64, so pupils 100 apart give
                    // a radius of 50.
                    distortionRadius = eyeDist / 2
                }
            }
            // Nose
            SurfaceEffectType.Nose -> {
                BaseSculptConfig(.75f)
                        .apply {
                            // Both centers sit on the nose center; a nose 40 wide and 60 high
                            // gives a lens 44 by 45.
                            positions = SculptPositions(points.nose.center, points.nose.center)
                            lensSizeWidth = points.nose.width * 1.1f
                            lensSizeHeight = points.nose.height * 0.75f
                        }
            }
            // Same strength and center as Nose, but the lens matches the nose size unscaled.
            SurfaceEffectType.GreaterNose -> {
                BaseSculptConfig(.75f)
                        .apply {
                            positions = SculptPositions(points.nose.center, points.nose.center)
                            lensSizeWidth = points.nose.width
                            lensSizeHeight = points.nose.height
                        }
            }
            SurfaceEffectType.Nostrils -> {
                BaseSculptConfig(.75f)
                        .apply {
                            positions = SculptPositions(points.nose.tip, points.nose.tip)
                            // Both lens sides derive from the nose width, so a width of 40 gives a
                            // lens width of 30 and a height of 26.
                            val di = points.nose.width
                            lensSizeWidth = 0.75f * di
                            lensSizeHeight = 0.65f * di
                        }
            }
            // Lips
            SurfaceEffectType.Mouth -> {
                BaseSculptConfig(.5f)
                        .apply {
                            positions = SculptPositions(points.lips.center, points.lips.center)
                            lensSizeWidth = points.lips.mouthWidth * 0.75f
                            // Lens height is the total lip height, so lip heights of 12 and 18
                            // give 30.
                            lensSizeHeight = (points.lips.topHeight + points.lips.bottomHeight)
                        }
            }
            // Same lens as Mouth with the height scaled by 0.75, and multiply 0.25 instead of 0.5.
            SurfaceEffectType.LipsHeight -> {
                BaseSculptConfig(.25f)
                        .apply {
                            positions = SculptPositions(points.lips.center, points.lips.center)
                            lensSizeWidth = points.lips.mouthWidth * 0.75f
                            lensSizeHeight = (points.lips.topHeight + points.lips.bottomHeight) * .75f
                        }
            }
            SurfaceEffectType.SmileDimples -> {
                // The (Float, Float) overload gives multiply 0.1 and widthPadding 0.5. The centers
                // are the mouth corners, and both radii are twice the top lip height, so 10 gives
                // 20.
                BaseSculptConfig(.1f, 0.5f).apply {
                    positions = SculptPositions(points.mouthRight, points.mouthLeft)
                    distortionRadiusA = 2f * points.lips.topHeight
                    distortionRadiusB = distortionRadiusA
                }
            }
            SurfaceEffectType.Skin -> {
                // The (Float, Int) overload gives multiply 0.05 and radius 0; lens values are
                // reciprocals of twenty times each eye size, so a width of 40 gives 1/800.
                BaseSculptConfig(0.05f, 0).apply {

                    positions = SculptPositions(points.rightEye.pupil, points.leftEye.pupil)

                    lensSizeWidthA = 1 / (points.leftEye.width * 20f)
                    lensSizeWidthB = 1 / (points.rightEye.width * 20f)
                    lensSizeHeightA = 1 / (points.leftEye.height * 20f)
                    lensSizeHeightB = 1 / (points.rightEye.height * 20f)

                    // These are the SculptOval instances created with this config, so they are
                    // edited in place.
                    ovalCenter.let {
                        it.ovalWidth = (points.faceData.width * 1.033111f)
                        it.ovalHeight = (points.faceData.height * 1.33111f)
                    }
                    ovalLeft.let {
                        it.ovalWidth = (points.leftEye.width * 1.1f)
                        it.ovalHeight = points.leftEye.height * 1.25f
                    }
                    ovalRight.let {
                        it.ovalWidth = points.rightEye.width * 1.1f
                        it.ovalHeight = points.rightEye.height * 1.25f
                    }

                }
            }
            SurfaceEffectType.ChinBulge -> {
                BaseSculptConfig(0.25f, 0)
                        .apply {
                            // The center is the chin shifted along y by 15% of the face height, so
                            // chin y 500 with face height 400 gives 560; both sides share this
                            // PointF.
                            val p = PointF(points.faceData.chin.x, points.faceData.chin.y + (0.15f * points.faceData.height))
                            positions = SculptPositions(p,p)
                            // Landscape scales every chin size by 1.3, so a chin width of 100
                            // gives radius 260, ovalRight 260 by 195 and lensSizeWidth 1/390.
                            val scaleF = if (isLandScape) 1.3f else 1f
                            distortionRadius = points.faceData.chinWidth*2f*scaleF
                            ovalRight.ovalWidth = distortionRadius
                            ovalRight.ovalHeight = points.faceData.chinWidth*1.5f*scaleF
                            lensSizeWidth = 1f/(3f*points.faceData.chinWidth*scaleF)
                            lensSizeHeight = 1f/(1.5f*points.faceData.chinHeight*scaleF)
                        }
            }
            SurfaceEffectType.PowerCheek -> {
                // The (Float, Float, Any?) overload gives multiply 0.25, widthPadding 0.25,
                // heightPadding 0 and distortionRadius 0.16. Radius A uses the left cheek width
                // and B the right.
                BaseSculptConfig(0.25f, 0f, null)
                        .apply {
                            positions = SculptPositions(points.faceData.rightJaw, points.faceData.leftJaw)
                            distortionRadiusA = points.faceData.leftCheekWidth
                            distortionRadiusB = points.faceData.rightCheekWidth
                        }
            }
            //Groups
            SurfaceEffectType.DimplesGroup -> {
                // Same overload with multiply 0.12 and heightPadding 0.25; radii are 1.25 times
                // the cheek widths, so 80 gives 100.
                BaseSculptConfig(0.12f, 0.25f, null)
                        .apply {
                            positions = SculptPositions(points.faceData.rightJaw, points.faceData.leftJaw)
                            distortionRadiusA = points.faceData.leftCheekWidth * 1.25f
                            distortionRadiusB = points.faceData.rightCheekWidth * 1.25f
                        }
            }
            SurfaceEffectType.Pupils -> {
                // The single-Float overload keeps zero padding and radius 0.64; only the pupil
                // centers are set.
                BaseSculptConfig(1.0f).apply {
                    positions = SculptPositions(points.rightEye.pupil, points.leftEye.pupil)
                }
            }
            else -> {
                // Any type without a branch, such as SurfaceEffectType.Hair, throws here with an
                // empty message.
                throw IllegalArgumentException("")
            }
        }.apply {
            // Runs after whichever branch ran, so every returned config carries the requested
            // orientation and an empty teethPoints list.
            this.isLandScape = isLandScape
            teethPoints.clear()
        }
    }
}
