/*
 * Holds the parameters of one sculpting effect: a fixed multiply strength with per-side A/B
 * variants, paddings, distortion radius and strength, three ovals, lens sizes and face geometry.
 * Each constructor fixes multiply and presets a different subset of the other fields. Callers such
 * as SculptConfigFactory then fill the rest in an apply block. The copy constructor duplicates the
 * point lists but shares the ovals, positions, bounding box and face points with its source.
 */
package com.telvivo.m2.math.sculpt

import android.graphics.PointF
import android.graphics.RectF

import com.telvivo.m2.detection.entities.FacePoints

class BaseSculptConfig {
    @JvmField var positions: SculptPositions? = null
    /**
     * Declared val, so every constructor assigns it exactly once and it cannot change afterwards.
     */
    val multiply: Float
    var multiplyA: Float = 0f
    var multiplyB: Float = 0f
    // padding
    var heightPadding: Float = 0f
    var widthPadding: Float = 0f
    // distortion
    var distortionRadius: Float = 0.64f
    var distortionMight: Float = 0f
    var distortionMightA: Float = 0f
    var distortionMightB: Float = 0f
    @JvmField var distortionRadiusA: Float = 0.64f
    @JvmField var distortionRadiusB: Float = 0.64f
    // sides
    @JvmField var ovalLeft: SculptOval = SculptOval()
    var ovalRight: SculptOval = SculptOval()
    @JvmField var ovalCenter: SculptOval = SculptOval()
    var isLandScape: Boolean = false

    val teethPoints : ArrayList<PointF> = ArrayList()
    val faceContour : ArrayList<PointF> = ArrayList()
    @JvmField var faceAngle: Float = 0f
    var lensSizeHeight: Float = 0f
    var lensSizeWidth: Float = 0f

    var lensSizeHeightA: Float = 0f
    var lensSizeWidthA: Float = 0f
    var lensSizeHeightB: Float = 0f
    var lensSizeWidthB: Float = 0f
    var faceBoundingBox: RectF = RectF()
    /**
     * Must be assigned before the copy constructor reads it, otherwise that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var facePoints: FacePoints


    constructor(multiply: Float){
        this.multiply = multiply
    }

    // The Int parameter only tells this overload apart from (Float, Float)
    constructor(multiplyA: Float, multiplyB: Float, @Suppress("UNUSED_PARAMETER") dummy: Int) {
        // Multiply is fixed at 0.5 whatever the arguments; only the per-side multipliers come from
        // the caller.
        multiply = 0.5f
        this.multiplyA = multiplyA
        this.multiplyB = multiplyB
    }

    constructor(mul:Float, padding:Float){
        multiply = mul
        this.widthPadding = padding
    }

    /**
     * Chosen by an Int second argument, which is ignored; for example BaseSculptConfig(0.3f, 0)
     * yields multiply 0.3 with zero padding and zero distortion.
     */
    constructor(mul:Float, @Suppress("UNUSED_PARAMETER") distortion: Int){
        multiply = mul
        widthPadding = 0f
        distortionRadius = 0f
        distortionMight = 0f
    }

    /**
     * Chosen by a third argument of any type, including null, which is ignored.
     */
    constructor(mul:Float, heightPad:Float, @Suppress("UNUSED_PARAMETER") device: Any?)  {
        multiply = mul
        widthPadding = 0.25f
        heightPadding = heightPad
        distortionRadius = 0.16f
        distortionMight = 0f
    }

    /**
     * Scalars are copied, but ovals, positions, faceBoundingBox and facePoints remain the same
     * objects as in config, so mutating one through either config changes both.
     */
    constructor(config: BaseSculptConfig) {
        multiply = config.multiply
        multiplyA = config.multiplyA
        multiplyB = config.multiplyB
        heightPadding = config.heightPadding
        widthPadding = config.widthPadding
        distortionRadius = config.distortionRadius
        distortionMight = config.distortionMight
        distortionMightA = config.distortionMightA
        distortionMightB = config.distortionMightB
        distortionRadiusA = config.distortionRadiusA
        distortionRadiusB = config.distortionRadiusB
        ovalLeft = config.ovalLeft
        ovalRight = config.ovalRight
        ovalCenter = config.ovalCenter
        positions = config.positions
        isLandScape = config.isLandScape
        // Each instance has its own lists, but addAll copies element references, so the PointF
        // objects themselves are shared.
        teethPoints.clear()
        teethPoints.addAll(config.teethPoints)
        faceContour.addAll(config.faceContour)
        faceAngle = config.faceAngle
        lensSizeHeight = config.lensSizeHeight
        lensSizeWidth = config.lensSizeWidth
        lensSizeHeightA = config.lensSizeHeightA
        lensSizeWidthA = config.lensSizeWidthA
        lensSizeHeightB = config.lensSizeHeightB
        lensSizeWidthB = config.lensSizeWidthB
        faceBoundingBox = config.faceBoundingBox
        facePoints = config.facePoints
    }
}
