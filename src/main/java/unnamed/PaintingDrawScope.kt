/*
 * Implements lo5 by forwarding each draw call to the object in state.c, with two lazily created
 * paints cached in fillPaint and strokePaint. Geometry arrives as Longs that pack two Float bit
 * patterns each. They are unpacked with the first value in the upper 32 bits and the second in the
 * lower 32. Paint selection goes through obtainPaint, then createPaintFor or applyColorPaint,
 * which write only the properties that differ from the paint's current values. Because both paints
 * are shared across calls, each path resets every property it depends on so that values set by
 * earlier calls do not carry over.
 */
package unnamed

class PaintingDrawScope : lo5 {

    /**
     * Both paints are created on first use and then reused. fillPaint gets f(0) and strokePaint
     * gets f(1) when created.
     */
    var fillPaint: hz? = null
    var strokePaint: hz? = null

    /**
     * density and fontScale are read from state.a, and layoutDirection from state.b, so changing
     * these fields changes what the scope reports.
     */
    val state: wx1 = wx1().apply {
        a = tjb.b
        b = pm9.Ltr
        c = u06.a
        d = 0L
    }

    val drawContext: ww1 = ww1(this)

    override val density: Float
        get() = state.a.density

    override val fontScale: Float
        get() = state.a.fontScale

    override val layoutDirection: pm9
        get() = state.b

    override fun d0(): ww1 {
        return drawContext
    }

    /**
     * Blend mode 3 and filter quality 1 are fixed here. Only style, alpha and colorFilter come
     * from the caller.
     */
    override fun B(
        image: od8,
        topLeft: Long,
        alpha: Float,
        style: x1c?,
        colorFilter: jd2?,
    ) {
        state.c.m(
            image,
            topLeft,
            createPaintFor(
                brush = null,
                style = style,
                alpha = alpha,
                colorFilter = colorFilter,
                blendMode = 3,
                filterQuality = 1,
            ),
        )
    }

    /**
     * Alpha is fixed at 1 and blend mode at 3, so applyColorPaint passes the color through
     * unchanged.
     */
    override fun L0(
        path: qhc,
        color: Long,
        style: x1c?,
    ) {
        state.c.p(
            path,
            applyColorPaint(
                scope = this,
                color = color,
                style = style,
                alpha = 1.0f,
                blendMode = 3,
            ),
        )
    }

    override fun j(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: x1c?,
        blendMode: Int,
    ) {
        val canvas = state.c
        // Unpacking example: topLeft packing 10f and 20f with size packing 30f and 40f gives left
        // 10, top 20, right 40 and bottom 60.
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        canvas.h(
            left,
            top,
            Float.fromBits((size shr 32).toInt()) + left,
            Float.fromBits((size and 0xffffffffL).toInt()) + top,
            applyColorPaint(
                scope = this,
                color = color,
                style = style,
                alpha = alpha,
                blendMode = blendMode,
            ),
        )
    }

    override fun N(
        path: qhc,
        brush: umd?,
        alpha: Float,
        style: x1c?,
        blendMode: Int,
    ) {
        state.c.p(
            path,
            createPaintFor(
                brush = brush,
                style = style,
                alpha = alpha,
                colorFilter = null,
                blendMode = blendMode,
                filterQuality = 1,
            ),
        )
    }

    /**
     * The style is always eq6.h, so the circle always uses the fill paint whatever paint was used
     * before.
     */
    override fun k(
        color: Long,
        center: Long,
        radius: Float,
    ) {
        state.c.u(
            radius,
            center,
            applyColorPaint(
                scope = this,
                color = color,
                style = eq6.h,
                alpha = 1.0f,
                blendMode = 3,
            ),
        )
    }

    override fun Q(
        image: od8,
        sourceOffset: Long,
        sourceSize: Long,
        targetOffset: Long,
        targetSize: Long,
        alpha: Float,
        style: x1c?,
        colorFilter: jd2?,
        blendMode: Int,
        filterQuality: Int,
    ) {
        state.c.c(
            image,
            sourceOffset,
            sourceSize,
            targetOffset,
            targetSize,
            createPaintFor(
                brush = null,
                style = style,
                alpha = alpha,
                colorFilter = colorFilter,
                blendMode = blendMode,
                filterQuality = filterQuality,
            ),
        )
    }

    /**
     * Takes strokePaint directly rather than going through obtainPaint. It sets miter 4, the o
     * value to 0 and the caller's cap itself, and also clears c and d.
     */
    override fun t0(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
    ) {
        val canvas = state.c
        var paint = strokePaint
        if (paint == null) {
            paint = mfd.I()
            paint.f(1)
            strokePaint = paint
        }
        val nativePaint = paint.a
        if (!fd2.c(paint.b(), color)) {
            paint.c(color)
        }
        if (paint.c != null) {
            paint.h(null)
        }
        if (paint.d != null) {
            paint.k(null)
        }
        if (paint.b != 3) {
            paint.g(3)
        }
        // Each property is written only when it differs from the current value, avoiding repeated
        // writes on the shared paint.
        if (nativePaint.strokeWidth != strokeWidth) {
            paint.q(strokeWidth)
        }
        if (nativePaint.strokeMiter != 4.0f) {
            paint.p(4.0f)
        }
        if (paint.i() != cap) {
            paint.n(cap)
        }
        if (paint.j() != 0) {
            paint.o(0)
        }
        if (null != null) {
            paint.m()
        }
        if (!nativePaint.isFilterBitmap) {
            paint.l(1)
        }
        canvas.e(start, end, paint)
    }

    override fun n(
        brush: umd?,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: x1c?,
        blendMode: Int,
    ) {
        val canvas = state.c
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        canvas.h(
            left,
            top,
            Float.fromBits((size shr 32).toInt()) + left,
            Float.fromBits((size and 0xffffffffL).toInt()) + top,
            createPaintFor(
                brush = brush,
                style = style,
                alpha = alpha,
                colorFilter = null,
                blendMode = blendMode,
                filterQuality = 1,
            ),
        )
    }

    override fun Z0(
        color: Long,
        radiusX: Float,
        radiusY: Float,
        topLeft: Long,
        size: Long,
        style: x1c?
    ) {
        val canvas = state.c
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        canvas.j(
            left,
            top,
            Float.fromBits((size shr 32).toInt()) + left,
            Float.fromBits((size and 0xffffffffL).toInt()) + top,
            radiusX,
            radiusY,
            applyColorPaint(
                scope = this,
                color = color,
                style = style,
                alpha = 1.0f,
                blendMode = 3,
            ),
        )
    }

    /**
     * cornerRadius packs the two corner radii the same way as the offsets, and they are passed
     * after the four edges.
     */
    override fun l(
        brush: umd?,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: x1c?,
    ) {
        val canvas = state.c
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        canvas.f(
            left,
            top,
            Float.fromBits((size shr 32).toInt()) + left,
            Float.fromBits((size and 0xffffffffL).toInt()) + top,
            Float.fromBits((cornerRadius shr 32).toInt()),
            Float.fromBits((cornerRadius and 0xffffffffL).toInt()),
            createPaintFor(
                brush = brush,
                style = style,
                alpha = alpha,
                colorFilter = null,
                blendMode = 3,
                filterQuality = 1,
            ),
        )
    }

    /**
     * With a brush, the brush writes into the paint. Without one, c is cleared, the color is set
     * to fd2.b and alpha is set directly. The color filter, blend mode and filter quality are then
     * applied in both cases.
     */
    fun createPaintFor(
        brush: umd?,
        style: x1c?,
        alpha: Float,
        colorFilter: jd2?,
        blendMode: Int,
        filterQuality: Int,
    ): cec {
        val result = obtainPaint(style)
        if (brush != null) {
            brush.d(
                alpha,
                a(),
                result,
            )
        } else {
            val paint = result as hz
            if (paint.c != null) {
                paint.h(null)
            }
            if (!fd2.c(
                    paint.b(),
                    fd2.b,
                )
            ) {
                paint.c(fd2.b)
            }
            if (paint.a() != alpha) {
                paint.e(alpha)
            }
        }
        // The color filter is always written when it differs, including clearing it to null, so a
        // filter from an earlier call is not kept.
        val paint = result as hz
        if (paint.d != colorFilter) {
            paint.k(colorFilter)
        }
        if (paint.b != blendMode) {
            paint.g(blendMode)
        }
        // isFilterBitmap is compared as 1 or 0. A filterQuality of 1 on a paint that already
        // filters returns early; any other value different from the current state calls l.
        if ((if (paint.a.isFilterBitmap) 1 else 0) == filterQuality) {
            return result
        }
        paint.l(filterQuality)
        return result
    }

    /**
     * eq6.h selects the fill paint. An iqf style selects the stroke paint and copies width, cap,
     * miter and the o value from the style.
     */
    fun obtainPaint(style: x1c?): cec {
        if (style == eq6.h) {
            var paint = fillPaint
            if (paint == null) {
                paint = mfd.I()
                paint.f(0)
                fillPaint = paint
            }
            return paint
        }
        if (style is iqf) {
            var paint = strokePaint
            if (paint == null) {
                paint = mfd.I()
                paint.f(1)
                strokePaint = paint
            }
            val nativePaint = paint.a
            if (nativePaint.strokeWidth != style.h) {
                paint.q(style.h)
            }
            if (paint.i() != style.j) {
                paint.n(style.j)
            }
            if (nativePaint.strokeMiter != style.i) {
                paint.p(style.i)
            }
            if (paint.j() != style.k) {
                paint.o(style.k)
            }
            if (null != null) {
                paint.m()
            }
            return paint
        }
        // Any style that is neither eq6.h nor iqf reaches uci.n(). If that returns, null!! throws
        // NullPointerException.
        uci.n()
        return null!!
    }

    companion object {
        @JvmStatic
        fun applyColorPaint(
            scope: PaintingDrawScope,
            color: Long,
            style: x1c?,
            alpha: Float = 1.0f,
            blendMode: Int = 3,
        ): cec {
            // Shares the cached paint with createPaintFor, so c and d are cleared below to drop
            // any state left by brush or filter calls.
            val result = scope.obtainPaint(style)
            // When alpha is not 1, fd2.b builds a new color from color and fd2.d(color) times
            // alpha. For example, 0.8 with alpha 0.5 gives 0.4.
            val modifiedColor = if (alpha == 1.0f) {
                color
            } else {
                fd2.b(
                    color,
                    fd2.d(color) * alpha,
                )
            }
            val paint = result as hz
            if (!fd2.c(
                    paint.b(),
                    modifiedColor,
                )
            ) {
                paint.c(modifiedColor)
            }
            if (paint.c != null) {
                paint.h(null)
            }
            if (paint.d != null) {
                paint.k(null)
            }
            if (paint.b != blendMode) {
                paint.g(blendMode)
            }
            // Filter quality is forced to 1 for every solid-color paint. The write is skipped only
            // if the paint already filters.
            if (paint.a.isFilterBitmap) {
                return result
            }
            paint.l(1)
            return result
        }
    }
}
