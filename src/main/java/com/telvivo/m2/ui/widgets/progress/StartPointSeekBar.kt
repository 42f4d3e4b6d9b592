/*
 * Draws a horizontal slider whose filled part runs from the default value's position to the thumb,
 * so the fill can grow to either side of a starting point. The value is kept in normalizedValue as
 * a fraction 0..1 of minValue..maxValue. Touches pass through onTouchEvent and updateFromTouch
 * into setNormalizedValue, which also derives the displayValue drawn above the thumb; setValue
 * takes the same path for changes made in code. Every x position is built from the view width, so
 * onSizeChanged rebuilds them and resets the track shader. Listeners get the range value during
 * drags and on release.
 */
package com.telvivo.m2.ui.widgets.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlin.math.max
import kotlin.math.min
import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import unnamed.RoundingUtils
import unnamed.ValueHideTimer
import com.telvivo.m2.core_utils.WindowHelper.dpToPx as dp

/**
 * Inside the SCULPT, ADJUST, SKIN, SHAPE and MUSCLES categories, tools in toolTypes skip the
 * snap-to-middle step and the -1..1 display mapping in setNormalizedValue.
 */
class StartPointSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val toolTypes: List<EditorToolTypes> = listOf(
        EditorToolTypes.ADJUST_CLARITY,
        EditorToolTypes.ADJUST_SHARPEN,
        EditorToolTypes.ADJUST_GRAIN,
        EditorToolTypes.ADJUST_FADE,
        EditorToolTypes.ADJUST_VIGNETTE,
        EditorToolTypes.SKIN_SMOOTH,
        EditorToolTypes.SKIN_ANTI_REDNESS,
        EditorToolTypes.SKIN_SOFT_LIGHT,
        EditorToolTypes.SKIN_EVEN_TONE,
        EditorToolTypes.SKIN_SATURATION,
        EditorToolTypes.SKIN_MATTE,
        EditorToolTypes.SHAPE_LEGS,
        EditorToolTypes.SKIN_EVEN_SKIN,
        EditorToolTypes.SHAPE_GLUTES,
        EditorToolTypes.SHAPE_BULK,
        EditorToolTypes.SHAPE_SLIM,
        EditorToolTypes.MUSCLES_FULL_BODY,
        EditorToolTypes.MUSCLES_PUSH_UP,
        EditorToolTypes.MUSCLES_BELLY,
        EditorToolTypes.MUSCLES_ARMS,
        EditorToolTypes.MUSCLES_LEGS,
        EditorToolTypes.MUSCLES_ABS,
        EditorToolTypes.MUSCLES_COLLARBONE
    ),
) : View(
    context,
    attrs,
    defStyle
) {

    /**
     * Pixel x of the default marker: defaultPercent as a share of maxValue, times the width.
     * onDraw draws no marker when this is negative or exactly the width.
     */
    private var defaultX = 0f
    /**
     * Percent of maxValue where the marker sits; -1 means unset, and setDefaultPercent writes it
     * only while it is -1.
     */
    private var defaultPercent = -1f
    /**
     * categoryId and toolId choose how setNormalizedValue turns the fraction into displayValue.
     */
    var categoryId = EditorCategory.UNDEFINED
    var toolId = EditorToolTypes.UNDEFINED

    /** The default marker's percent (defaultPercent); -1 lets the next setDefaultPercent set it. */
    var defaultValueProgress: Float
        get() = defaultPercent
        set(value) {
            // Writes the percent without recomputing defaultX, so the marker moves only at the
            // next onSizeChanged.
            defaultPercent = value
        }

    // Style attributes
    private val notifiesListener = true
    /**
     * Half the track height; onDraw uses it for the rounded corners of both the track and the
     * progress fill.
     */
    private val cornerRadius: Float
    /**
     * Thumbs are drawn centred on their x and on the view's vertical middle, offset by these
     * halves.
     */
    private val thumbHalfWidth: Float
    private val thumbHalfHeight: Float
    private val roundCorners: Boolean
    /**
     * The normal thumb; onDraw uses it when enabled unless an alternate, secondary or active
     * bitmap takes its place.
     */
    private val thumb: Bitmap
    /**
     * When set, the secondary thumb is used while idle away from the default and while dragging
     * near the default.
     */
    private val thumbSecondary: Bitmap?
    private val disabledThumb: Bitmap
    private val thumbAlternate: Bitmap?
    private val thumbActive: Bitmap?
    private val trackRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Spans from startX to thumbX in onDraw; its top and bottom stay those copied from trackRect
     * in onSizeChanged.
     */
    private val progressRect = RectF(0f, 0f, 0f, 0f)
    /**
     * The default in range units; it sets startX, the point the progress fill grows from.
     */
    private var defaultValue = 0.0
    private val defaultColor: Int
    /**
     * Holds the first displayValue computed; setNormalizedValue writes it only while it is still
     * -1.
     */
    private var lastValue = -1.0
    private var minValue = 0.0
    private var maxValue = 0.0
    /**
     * Equal to thumbHalfWidth, so the thumb centre reaches both track ends while the thumb stays
     * inside the view.
     */
    private val horizontalPadding: Float
    private val trackHeight: Float
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    // State & Input Tracking variables
    private var activePointerId = 255
    /**
     * isTouching marks a gesture begun with ACTION_DOWN; isActive gates ACTION_MOVE and selects
     * the active thumb bitmap.
     */
    private var isTouching = false
    private var isActive = false
    /**
     * When true, onDraw writes the value text above the thumb; touch down and setValue with
     * showValue turn it on.
     */
    internal var isValueVisible = false
    /**
     * Not assigned until setValue shows the value or a touch ends, so each read is guarded first.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Thumb position as a fraction of the range: 0 at minValue, 1 at maxValue; getValue maps it
     * back.
     */
    private var normalizedValue = 0.0
    private var thumbX = 0f
    /**
     * x where the progress fill starts, derived from defaultValue; onSizeChanged and the
     * absoluteDefValue setter recompute it.
     */
    private var startX = 0f
    private var valueChangeListener: OnSeekBarChangeListener? = null
    private var valueCommitListener: OnSeekBarUpListener? = null
    /**
     * The number drawn as text; setNormalizedValue fills it by one of three mappings.
     */
    private var displayValue = 0.0
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint()

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.StartPointSeekBar, defStyle, 0
        )
        // Each bitmap attribute may be a BitmapDrawable, used as is, or any drawable with an
        // intrinsic size, which toBitmap rasterizes.
        val thumbDrawable = typedArray.getDrawable(R.styleable.StartPointSeekBar_barThumbBitmap)
        // Without barThumbBitmap, the thumb is a 54 by 54 px white oval with a coloured stroke;
        // that size then sets thumbHalfWidth, trackHeight and horizontalPadding below.
        thumb = if (thumbDrawable == null) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(Color.WHITE)
            shape.setStroke(5, -0xcc4a1b)
            shape.setSize(54, 54)
            toBitmap(shape)
        } else {
            toBitmap(thumbDrawable)
        }
        thumbSecondary = typedArray.getDrawable(R.styleable.StartPointSeekBar_barSecondaryThumbBitmap)?.let {
            toBitmap(it)
        }

        // disabledThumb gets the same oval fallback, so it is never null, while the other extra
        // thumbs may be.
        disabledThumb = typedArray.getDrawable(R.styleable.StartPointSeekBar_barDisabledThumbBitmap)?.let {
            toBitmap(it)
        } ?: run {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(Color.WHITE)
            shape.setStroke(5, -0xcc4a1b)
            shape.setSize(54, 54)
            toBitmap(shape)
        }

        thumbAlternate = typedArray.getDrawable(R.styleable.StartPointSeekBar_barAlternateThumbBitmap)?.let {
            toBitmap(it)
        }
        thumbActive = typedArray.getDrawable(R.styleable.StartPointSeekBar_barActiveThumbBitmap)?.let {
            toBitmap(it)
        }
        // The defaults give a range of -100 to 100 with the default value at 0; setRange can
        // replace them later.
        minValue = typedArray.getFloat(R.styleable.StartPointSeekBar_barMinValue, -100f).toDouble()
        maxValue = typedArray.getFloat(R.styleable.StartPointSeekBar_barMaxValue, 100f).toDouble()
        defaultValue = typedArray.getFloat(R.styleable.StartPointSeekBar_barDefaultValue, 0f).toDouble()
        defaultColor = typedArray.getColor(R.styleable.StartPointSeekBar_barDefaultColor, Color.GRAY)
        progressPaint.color = typedArray.getColor(R.styleable.StartPointSeekBar_barProgressColor, -0xcc4a1b)
        // A positive barCornerRadius is used as the track height; otherwise the track is 0.3 of
        // half the thumb height.
        val cornerR = typedArray.getDimension(R.styleable.StartPointSeekBar_barCornerRadius, -1f)
        roundCorners = typedArray.getBoolean(R.styleable.StartPointSeekBar_barRoundCorners, true)
        // Recycled only after every attribute is read; typedArray must not be touched afterwards.
        typedArray.recycle()
        thumbHalfWidth = 0.5f * thumb.width
        thumbHalfHeight = 0.5f * thumb.height
        // With the 54 px fallback thumb: half height 27, track height 8.1, corner radius 4.05.
        trackHeight = if (cornerR > 0) cornerR else 0.3f * thumbHalfHeight
        cornerRadius = trackHeight / 2f
        horizontalPadding = thumbHalfWidth
        isFocusable = true
        isFocusableInTouchMode = true
        ViewConfiguration.get(context).scaledTouchSlop
        // Width is still 0 here, so only the fraction is set; onSizeChanged places thumbX.
        normalizedValue = toFraction(defaultValue)
        markerPaint.color = Color.WHITE
        markerPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
        textPaint.isAntiAlias = true
        textPaint.textSize = dp(32).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.setShadowLayer(12f, 0f, 0f, Color.GRAY)
    }

    /**
     * Changes only the numbers. normalizedValue and thumbX keep their values, so getValue maps the
     * same fraction onto the new range, and startX is refreshed only at the next onSizeChanged or
     * absoluteDefValue write.
     */
    fun setRange(min: Double, def: Double, max: Double) {
        minValue = min
        defaultValue = def
        maxValue = max
    }

    fun setAbsoluteMinDefMaxValue(min: Number, def: Number, max: Number) = setRange(min.toDouble(), def.toDouble(), max.toDouble())

    @JvmName("setAbsoluteDefValueOf")
    fun setAbsoluteDefValue(value: Number) {
        // Goes through the absoluteDefValue setter, so startX moves as well.
        absoluteDefValue = value.toDouble()
    }

    /** The thumb at progress on min..max; showValue shows the value for a moment. */
    fun setProgress(progress: Int, showValue: Boolean) = setValue(progress.toFloat(), showValue)

    /**
     * The middle colour stop sits at 40 % of the track. The gradient runs along x from 0 to the
     * track width and clamps beyond it, so call this after layout, once trackRect has a width.
     */
    fun setTrackGradient(start: Int, mid: Int, end: Int) {
        val shader = LinearGradient(
            0f,
            0f,
            trackRect.width(),
            0f,
            intArrayOf(start, mid, end),
            floatArrayOf(0f, 0.4f, 1f),
            Shader.TileMode.CLAMP
        )
        trackPaint.shader = shader
    }

    /**
     * Example: fraction 0.25 on -100..100 gives 0.25 * 200 - 100 = -50.
     */
    fun getValue(): Double {
        return normalizedValue * (maxValue - minValue) + minValue
    }

    /**
     * Takes the value in range units. Example: 50 on -100..100 gives fraction 0.75; with width 300
     * and padding 27, the thumb lands at 27 + 0.75 * 246 = 211.5.
     */
    fun setValue(value: Float, showValue: Boolean) {
        // Throws IllegalArgumentException outside minValue..maxValue; the bounds themselves are
        // accepted.
        require(!(value > maxValue || value < minValue)) { "Value should be in the middle of max $maxValue and min $minValue value: current: $value" }
        normalizedValue = toFraction(value.toDouble())
        thumbX = valueToX(normalizedValue)
        setNormalizedValue(normalizedValue)
        isValueVisible = showValue
        if (isValueVisible) {
            // timer is lateinit, and reading it before it is assigned throws; the empty catch
            // absorbs that.
            try {
                timer.cancel()
            } catch (e: Exception) {
            }
            // Each time the value is shown, a new ValueHideTimer replaces the running one.
            timer = ValueHideTimer(this, 1).start()
        }
        invalidate()
    }

    var absoluteDefValue: Double
        get() = defaultValue
        set(value) {
            defaultValue = value
            // Computed from the current width, so onSizeChanged recomputes it after layout.
            startX = valueToX(toFraction(value))
        }

    /**
     * Shared by touch and setValue: stores the fraction, places the thumb, and picks a
     * displayValue mapping from categoryId and toolId.
     */
    private fun setNormalizedValue(value: Double) {
        // Only the lower bound is clamped here; updateFromTouch already keeps touch fractions
        // within 0..1, and setValue checks its range.
        normalizedValue = max(0.0, value)
        thumbX = valueToX(normalizedValue)
        // The first branch covers categories outside this list, and any tool in toolTypes. The
        // else branch covers a listed category whose tool is not in toolTypes.
        if (!arrayOf(
                EditorCategory.SCULPT,
                EditorCategory.ADJUST,
                EditorCategory.SKIN,
                EditorCategory.SHAPE,
                EditorCategory.MUSCLES
            ).contains(categoryId) || toolTypes.contains(toolId)
        ) {
            // RESHAPE and UNDEFINED show the range value divided by 100: fraction 0.75 on
            // -100..100 gives 50, shown as 0.5. Other categories show the raw fraction.
            if (categoryId == EditorCategory.RESHAPE || categoryId == EditorCategory.UNDEFINED) {
                val mappedValue = normalizedValue * (maxValue - minValue) + minValue
                displayValue = mappedValue / 100
            } else {
                displayValue = value
            }
        } else {
            // Snap to the middle when the thumb is within 3% of the default marker
            val bodyThumbPercent = (thumbX / width) * 100f
            val bodyDefPercent = (defaultX / width) * 100f
            if (bodyThumbPercent > (bodyDefPercent - 3f) && bodyThumbPercent < bodyDefPercent + 3f) {
                normalizedValue = 0.5
                thumbX = valueToX(normalizedValue)
            }

            // Maps fraction 0..1 to -1..1 around the middle: 0.75 gives 0.5, and 0.2 gives -0.6.
            displayValue = (value - 0.5) * 2.0
            if (value == 0.5) displayValue = 0.0
        }
        invalidate()
        if (lastValue == -1.0) lastValue = displayValue
    }

    /**
     * Converts a range value to a fraction; an empty range (min equal to max) returns 0 instead of
     * dividing by zero. Example: 50 on -100..100 gives 150 / 200 = 0.75.
     */
    private fun toFraction(value: Double): Double {
        val diff = maxValue - minValue
        return if (0.0 == diff) 0.0 else (value - minValue) / (maxValue - minValue)
    }

    /**
     * Converts a fraction to pixel x inside the padded track, so 0 and 1 put the thumb centre at
     * the two track ends.
     */
    private fun valueToX(value: Double): Float {
        return (horizontalPadding + value * (width - 2 * horizontalPadding)).toFloat()
    }

    /**
     * Drawing order: track, progress fill, default marker, then value text and thumb on top. The
     * near-default branch returns early once its thumb is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (roundCorners) canvas.drawRoundRect(
            trackRect,
            cornerRadius,
            cornerRadius,
            trackPaint
        ) else canvas.drawRect(trackRect, trackPaint)
        // The fill spans between startX and the thumb, whichever is further left, so it grows to
        // either side of the default.
        if (startX < thumbX) {
            progressRect.left = startX
            progressRect.right = thumbX
        } else {
            progressRect.left = thumbX
            progressRect.right = startX
        }
        val paint = progressPaint
        // Square ends when the default value lies strictly inside the range
        if (roundCorners && (minValue >= defaultValue || defaultValue >= maxValue)) {
            canvas.drawRoundRect(
                progressRect,
                cornerRadius,
                cornerRadius,
                paint
            )
        } else {
            canvas.drawRect(
                progressRect,
                paint
            )
        }
        // Thumb and marker are compared as percent of width; a thumb within 3 percentage points of
        // the marker counts as resting on the default.
        val accuracy = 3f
        val bodyThumbPercent = (thumbX / width) * 100f
        val bodyDefPercent = (defaultX / width) * 100f
        // The marker is skipped when defaultX is negative or exactly the width; at exactly 0 it is
        // shifted 18 dp right.
        if (defaultX != width.toFloat() && defaultX >= 0) if (defaultX == 0f) {
            drawDefaultMarker(canvas, dp(18).toFloat())
        } else {
            drawDefaultMarker(canvas, 0f)
        }
        val thumbPaint = bitmapPaint
        val halfH = thumbHalfHeight
        val halfW = thumbHalfWidth
        val secThumb = thumbSecondary
        var altThumb = thumbAlternate
        // A disabled view draws disabledThumb wherever the normal thumb would be used.
        val currentThumb = if (isEnabled) thumb else disabledThumb
        val valPaint = textPaint
        // Near the default, the text reads 0 and the thumb is drawn at defaultX rather than
        // thumbX, so it appears pinned to the marker.
        if (bodyThumbPercent > bodyDefPercent - accuracy && bodyThumbPercent < bodyDefPercent + accuracy) {
            if (isValueVisible) {
                canvas.drawText(
                    /* text = */ "0",
                    /* x = */ width * 0.5f,
                    /* y = */ height * 0.48f - valPaint.textSize / 2f,
                    /* paint = */ valPaint
                )
            }
            val drawX = defaultX
            // While dragging, the secondary thumb is used if set; otherwise the alternate thumb,
            // else the normal or disabled one.
            val img = if (isActive && secThumb != null) secThumb else (altThumb ?: currentThumb)
            canvas.drawBitmap(
                img,
                drawX - halfW,
                height * 0.5f - halfH,
                thumbPaint
            )
            return
        }
        // The text is displayValue times 100, rounded by RoundingUtils at hundredths and then cut
        // to a whole number.
        if (isValueVisible) {
            val readValue = displayValue
            val valueText = RoundingUtils.round(readValue * 100.0) / 100.0
            val value = (100 * valueText).toInt().toDouble()
            canvas.drawText(
                /* text = */ "" + (10 * value / 10).toInt(),
                /* x = */ width * 0.5f,
                /* y = */ height * 0.48f - valPaint.textSize / 2f,
                /* paint = */ valPaint
            )
        }
        val finalX = thumbX
        val isAct = isActive
        val tThumbPercent = normalizedValue.toFloat() * 100
        // An unset defaultPercent of -1 with maxValue 100 gives -1 %, which no fraction in 0..1
        // reaches.
        val defaultThumbPercent = defaultPercent / maxValue.toFloat() * 100
        // A set alternate thumb is kept only when the thumb's whole percent equals defaultPercent as
        // a percent of maxValue. For example, defaultPercent 50 with maxValue 100 gives 50, and
        // fraction 0.503 also gives 50.
        if (altThumb == null || tThumbPercent.toInt() != defaultThumbPercent.toInt()) altThumb = currentThumb
        // While dragging, thumbActive takes precedence over the alternate or normal thumb; when
        // idle, thumbSecondary takes precedence.
        if (isAct) {
            val img = if (thumbActive != null) thumbActive else altThumb
            canvas.drawBitmap(
                img,
                finalX - halfW,
                height * 0.5f - halfH,
                thumbPaint
            )
        } else {
            val img = if (secThumb != null) secThumb else altThumb
            canvas.drawBitmap(
                img,
                finalX - halfW,
                height * 0.5f - halfH,
                thumbPaint
            )
        }
    }

    /**
     * Draws a circle of 5 dp radius at defaultX plus margin. It sits off the vertical middle by
     * half that radius minus half the progress height.
     */
    fun drawDefaultMarker(canvas: Canvas, margin: Float) {
        val size = dp(5).toFloat()
        canvas.drawCircle(
            defaultX + margin,
            (height * 0.5f) + (size / 2) - progressRect.height() / 2,
            size,
            markerPaint
        )
    }

    @Synchronized
    override fun onMeasure(w: Int, h: Int) {
        // Width falls back to 200 px only when the spec is UNSPECIFIED; in every other mode the
        // spec size is used as is.
        var width = 200
        if (MeasureSpec.getMode(w) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(w)
        }
        // Height starts at the thumb bitmap height, is capped by a specified height, and is then
        // multiplied by 10: a 54 px thumb with an exact 40 gives 400.
        var height = thumb.height
        if (MeasureSpec.getMode(h) != MeasureSpec.UNSPECIFIED) {
            height = min(height, MeasureSpec.getSize(h))
        }
        height = height * 10
        setMeasuredDimension(width, height)
    }

    /**
     * Every width-dependent position is rebuilt here, so values set before layout show correctly
     * once this runs.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val left = horizontalPadding
        val right = w - horizontalPadding
        // The track runs between the paddings and is centred vertically: h 540 with track height
        // 8.1 gives top 265.95 and bottom 274.05.
        trackRect[left, (h - trackHeight) * 0.5f, right] = (h + trackHeight) * 0.5f
        progressRect.set(trackRect)
        thumbX = valueToX(normalizedValue)
        startX = valueToX(toFraction(defaultValue))
        // defaultPercent 50 with maxValue 100 on w 300 gives 150; the unset -1 gives -3, which
        // hides the marker.
        defaultX = defaultPercent / maxValue.toFloat() * w
        // Resets the track to the flat defaultColor, replacing any tool gradient set before the
        // resize.
        setGradient(EditorToolTypes.UNDEFINED)
        invalidate()
    }

    /**
     * Picks a track shader for the tool. Temperature and saturation/vibrance build their own
     * stops, tint uses setTrackGradient, and every other tool gets the flat defaultColor. It reads
     * trackRect's width, so the view must already be laid out.
     */
    fun setGradient(iitemId: EditorToolTypes) {
        if (iitemId == EditorToolTypes.ADJUST_TEMPERATURE) {
            val startColor = Color.parseColor("#4854e5")
            val mid = Color.parseColor("#9d9590")
            val endColor = Color.parseColor("#f6d836")

            // The middle stop sits at 60 % of the track, not at setTrackGradient's 40 %.
            val positions: FloatArray? = floatArrayOf(
                0.0f,
                0.60f,
                1.0f
            )
            val colorss = intArrayOf(
                startColor,
                mid,
                endColor
            )
            val shader = LinearGradient(
                0f, 0f,
                trackRect.width(), 0f,
                colorss,
                positions,
                Shader.TileMode.CLAMP
            )
            trackPaint.shader = shader
        } else if (iitemId == EditorToolTypes.ADJUST_TINT) {
            val startColor = Color.parseColor("#219540")
            val mid = Color.parseColor("#53596a")
            val endColor = Color.parseColor("#861c94")

            setTrackGradient(
                startColor,
                mid,
                endColor
            )
        } else if (iitemId == EditorToolTypes.ADJUST_SATURATION || iitemId == EditorToolTypes.ADJUST_VIBRANCE) {
            // Ten colours paired with ten stop positions; LinearGradient needs both arrays the
            // same length, so edit them together.
            val colorss = intArrayOf(
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#f0f040"),
                Color.parseColor("#81ed56"),
                Color.parseColor("#4fc778"),
                Color.parseColor("#1b91a1"),
                Color.parseColor("#3258ab"),
                Color.parseColor("#623894"),
                Color.parseColor("#7d2a6e"),
                Color.parseColor("#951c33")
            )
            val positions: FloatArray? = floatArrayOf(
                0.0f,
                0.40f,
                0.475f,
                0.500f,
                0.625f,
                0.70f,
                0.775f,
                0.850f,
                0.925f,
                1.0f
            )
            val shader = LinearGradient(
                0f, 0f,
                trackRect.width(), 0f,
                colorss,
                positions,
                Shader.TileMode.CLAMP
            )
            trackPaint.shader = shader
        } else {
            val color = defaultColor
            setTrackGradient(
                color,
                color,
                color
            )
        }
    }

    /**
     * Consumes every event while enabled; a disabled view returns false and handles nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val action = event.action
        var x = event.x
        val y = event.y
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isValueVisible = true
                if (::timer.isInitialized) timer.cancel()
                run {
                    // Takes the event's last pointer as the active one; later updates read x
                    // through this id.
                    val pointerIndex: Int = event.findPointerIndex(
                        event.getPointerId(event.pointerCount - 1)
                            .also { activePointerId = it }
                    )
                    x = event.getX(pointerIndex)
                }
                isActive = true
                isPressed = true
                invalidate()
                isTouching = true
                updateFromTouch(event)
                // Stops scrolling parents from intercepting the drag.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true)
            }

            // Cancel sends nothing to the listeners; the value last set by updateFromTouch stays.
            MotionEvent.ACTION_CANCEL -> {
                if (isTouching) {
                    isTouching = false
                    isPressed = false
                    timer = ValueHideTimer(this, 0).start()
                }
                isActive = false
                invalidate()
            }

            // Release applies the up position whether or not a down was seen, then reports the
            // value to both listeners.
            MotionEvent.ACTION_UP -> {
                if (isTouching) {
                    updateFromTouch(event)
                    isTouching = false
                    isPressed = false
                    timer = ValueHideTimer(this, 0).start()
                } else {
                    isTouching = true
                    updateFromTouch(event)
                    isTouching = false
                }
                isActive = false
                invalidate()

                // The fraction is cut to two decimals before it is mapped onto the range
                val readValue = (normalizedValue * 100.0).toInt() / 100.0
                val value = readValue * (maxValue - minValue) + minValue
                // Example: fraction 0.756 becomes 0.75, which on -100..100 gives 50; both
                // listeners get the same number.
                valueChangeListener?.onValueChanged(value = value)
                valueCommitListener?.onValueCommitted(value = value)
            }

            // A new finger becomes the active pointer, so the thumb follows the latest touch.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index: Int = event.pointerCount - 1
                x = event.getX(index)
                activePointerId = event.getPointerId(index)
                invalidate()
            }

            // Moves update and notify only inside a gesture begun on this view; the change
            // listener gets the same truncated value as on release.
            MotionEvent.ACTION_MOVE -> if (isActive) {
                if (isTouching) {
                    updateFromTouch(event)
                    if (notifiesListener && valueChangeListener != null) {
                        val readValue = (normalizedValue * 100.0).toInt() / 100.0
                        val value = readValue * (maxValue - minValue) + minValue
                        valueChangeListener?.onValueChanged(value = value)
                    }
                }
            }

            // If the lifted finger was the active one, control passes to pointer 0, or to pointer
            // 1 when index 0 was lifted.
            MotionEvent.ACTION_POINTER_UP -> {
                val index: Int = (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
                    MotionEvent.ACTION_POINTER_INDEX_SHIFT
                if (event.getPointerId(index) == activePointerId) {
                    val newIndex = if (index == 0) 1 else 0
                    x = event.getX(newIndex)
                    activePointerId = event.getPointerId(newIndex)
                }
                invalidate()
            }
        }
        return true
    }

    /**
     * Reads x of the active pointer and turns it into a fraction of the padded track, clamped to
     * 0..1. A view no wider than both paddings gives 0. Example: x 150, width 300, padding 27
     * gives 123 / 246 = 0.5.
     */
    private fun updateFromTouch(event: MotionEvent) {
        val pointerIndex: Int = event.findPointerIndex(activePointerId)
        val x = event.getX(pointerIndex)
        val width = width.toFloat()
        val value =
            if (width <= 2.0f * horizontalPadding) 0.0 else min(
                1.0,
                max(0.0, (x - horizontalPadding).toDouble() / (width - 2.0f * horizontalPadding))
            )
        setNormalizedValue(value = value)
    }

    /**
     * Both listener types are fun interfaces, so Kotlin callers can pass a lambda.
     */
    fun interface OnSeekBarChangeListener {
        fun onValueChanged(value: Double)
    }

    fun interface OnSeekBarUpListener {
        fun onValueCommitted(value: Double)
    }

    interface OnValueChangeListener : OnSeekBarChangeListener

    interface OnValueCommitListener : OnSeekBarUpListener

    /**
     * The properties already generate getCategoryId, setCategoryId, getToolId and setToolId on the
     * JVM, so these explicit functions take other JVM names to avoid a clash.
     */
    @JvmName("categoryIdOf")
    fun getCategoryId(): EditorCategory {
        return categoryId
    }

    @JvmName("setCategoryIdOf")
    fun setCategoryId(categoryId: EditorCategory) {
        this.categoryId = categoryId
    }

    fun setOnSeekBarChangeListener(x: OnSeekBarChangeListener?) {
        valueChangeListener = x
    }

    fun setOnSeekBarUpListener(x: OnSeekBarUpListener) {
        valueCommitListener = x
    }

    /**
     * Takes effect only while defaultPercent is -1; later calls are ignored. defaultX uses the
     * current width, so before layout it is 0 until onSizeChanged recomputes it.
     */
    fun setDefaultPercent(value: Float) {
        if (defaultPercent == -1f) {
            defaultPercent = value
            val multiplier = value / maxValue.toFloat()
            defaultX = width * multiplier
        }
    }

    @JvmName("setToolIdOf")
    fun setToolId(toolId: EditorToolTypes) {
        this.toolId = toolId
    }

    @JvmName("toolIdOf")
    fun getToolId(): EditorToolTypes? {
        return toolId
    }

    companion object {
        /**
         * A BitmapDrawable yields its own bitmap. Any other drawable is drawn into a new ARGB_8888
         * bitmap of its intrinsic size, which must be positive or createBitmap throws.
         */
        fun toBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) return drawable.bitmap
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
