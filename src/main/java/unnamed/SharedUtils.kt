/*
 * Standalone helpers that keep no shared mutable state of their own beyond the vals set up in the
 * object. The largest group turns metadata protos into editable models: loadClassInfo and
 * loadTypeAlias build a ReadContext, loadDeclarations hands functions, properties and aliases to
 * loadConstructor, loadProperty and its own alias loop, and all of these end in loadType,
 * loadTypeParameter, loadValueParameter and loadVersionRequirement, each using the context widened
 * with the current declaration's type parameters. Duration helpers parse ISO-style strings and
 * pack results into shifted longs whose low bit marks nanoseconds (0) or milliseconds (1), with
 * addSaturated keeping sums within ±4611686018427387903. Other groups emit timed subtitle cues,
 * undo a displacement map by fixed-point iteration, convert colours, walk type-parameter bounds,
 * peek box headers from a media stream, and wrap small Android and GL calls.
 */
package unnamed

import androidx.media3.common.util.ParsableByteArray

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.text.TextPaint
import android.util.Log
import android.util.Size
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.pow

object SharedUtils {

    val disabledTracker = FlagHolder(false)

    val defaultPointerIcon = PointerIconKind(1000)

    val textPointerIcon: PointerIconKind

    val handPointerIcon: PointerIconKind

    val defaultSelector: SelectorToken

    /**
     * The kept icon kinds and the selector are assigned here instead of at their declarations, so
     * they are set once, when the object is first initialised.
     */
    init {
        // The 1007 icon kind is created but not kept.
        PointerIconKind(1007)
        textPointerIcon = PointerIconKind(1008)
        handPointerIcon = PointerIconKind(1002)
        defaultSelector = SelectorToken(11)
    }

    /**
     * Delegates to the shared TypeChecker.DEFAULT instance, so equality follows that checker's
     * rules rather than reference identity or equals().
     */
    fun areEqualTypes(type: ResponseBuilder, other: ResponseBuilder): Boolean = TypeChecker.DEFAULT.equalTypes(type, other)


    /**
     * Only the 26 ASCII capitals count, so 'É' gives false; an index outside the string throws
     * IndexOutOfBoundsException from String.get instead of returning false.
     */
    fun isUpperAsciiAt(index: Int, s : String) = s[index] in 'A'..'Z'

    /**
     * Builds a new DefaultFontWeightValue on every call; nothing is cached or shared between
     * callers.
     */
    fun createRenderer(metrics: Metrics, assetCallback: AssetCallback, orientation: Orientation2): FontWeightValue {
        return DefaultFontWeightValue(metrics, assetCallback, orientation)
    }


    /**
     * Applies the standard sRGB decoding curve to an 8-bit channel and scales the linear result to
     * 0..100. For example 255 gives 1.0, which takes the power branch and returns 100; 10 gives
     * 0.0392, below 0.04045, so the linear branch returns about 0.30; 128 gives 0.502, then (0.557
     * / 1.055)^2.4 ≈ 0.216, returning about 21.6. Inputs outside 0..255 are not clamped.
     */
    fun linearizeChannel(value : Int): Float {
        val float = value.toFloat() / 255.0f
        val gamma = if (float <= 0.04045f) {
            float / 12.92f
        } else {
            ((float + 0.055f) / 1.055f).pow(2.4f)
        }
        return gamma * 100
    }

    fun loadBitmapResource(resId: Int, context: Context): Bitmap {
        return BitmapFactory.Options().run {
            // Turning off inScaled makes the bitmap decode at the resource's own pixel size
            // instead of being rescaled for the screen density.
            inScaled = false
            BitmapFactory.decodeResource(context.resources, resId, this)
        }
    }

    /**
     * Alternates characters from the two strings, starting with s1, which must be the same length
     * as s2 or exactly one longer. For example "ace" and "bd" give "abcde". Any other length
     * difference calls Logger5.illegalArgument and returns null.
     */
    fun interleave(s1: String, s2: String): String? {
        if (s1.length - s2.length !in 0..1) {
            Logger5.illegalArgument("Invalid input received")
            return null
        }
        val lengthS1 = s1.length
        val maxLength = lengthS1 + s2.length

        // The builder is sized to the exact final length, since each character of both inputs is
        // appended once.
        return with(StringBuilder(maxLength)) {
            for (i in s1.indices) {
                append(s1[i])
                // When s1 is one longer, its last character has no partner in s2 and is appended
                // alone.
                if (i < s2.length) {
                    append(s2[i])
                }
            }
            toString()
        }
    }



    fun checkState(provider: ValueProvider6): Boolean {
        val settings = provider.provide().state.value as SettingsData
        return false
    }
    /**
     * Emits the cues active at event index as one TimedCues lasting until the next event time.
     * With event times 0, 2000 and 5000, index 1 emits the cues at 2000 with duration 3000.
     * Nothing is emitted when no cues are active at that time.
     */
    fun emitCuesAt(timeline: SubtitleTrack, index: Int, consumer: CueConsumer) {
        val start = timeline.getEventTime(index)
        val cues = timeline.getCues(start)

        if (cues.isEmpty()) {
            return
        }

        // The last event has no following event to end its duration, so having active cues there
        // goes to Logger3.throwIllegalState.
        if (index == timeline.getEventTimeCount() - 1) {

            Logger3.throwIllegalState()
            return
        }

        val end = timeline.getEventTime(index + 1)
        val durationNs = end - start
        // Events that share the next event's time give a zero duration and are skipped instead of
        // being emitted with zero length.
        if (durationNs > 0) {
            consumer.accept(TimedCues(cues, start, durationNs))
        }
    }

    /**
     * Emits cues starting at a seek position, optionally followed by everything earlier. A start
     * time of -9223372036854775807 starts from index 0 with no splitting. Otherwise, if
     * startTimeUs falls strictly inside a cue interval, that interval is split: the part from
     * startTimeUs to the next event is emitted first, and with outputAllCues the part before
     * startTimeUs is emitted last. For example, with events at 0, 1000 and 3000 and a start of
     * 1500, the calls emit [1500, +1500], then event 2, then with outputAllCues event 0 and [1000,
     * +500].
     */
    fun emitCuesForSeek(timeline: SubtitleTrack, seek: CueOutputOptions, consumer: CueConsumer) {
        var firstEventIt =
            if (seek.startTimeUs == -9223372036854775807L)
                0
            else
                timeline.getNextEventTimeIndex(seek.startTimeUs).let {
                    // A -1 from getNextEventTimeIndex is turned into the event count, which makes
                    // the main loop below emit nothing and disables splitting.
                    if (it == -1) timeline.getEventTimeCount()
                    else it
                }.let {
                    // If the event just before the found index sits exactly at startTimeUs, the
                    // index steps back one so that the event starting at the seek point is emitted
                    // whole instead of being treated as a split.
                    if (it > 0 && timeline.getEventTime(it - 1) == seek.startTimeUs)
                        it - 1
                    else it
                }

        var isSplittingCue = false

        // A split is only possible when a later event exists to end the leading part and cues are
        // active at the seek time itself.
        if (seek.startTimeUs != -9223372036854775807L && firstEventIt < timeline.getEventTimeCount()) {
            val cues = timeline.getCues(seek.startTimeUs)
            val endTimeNs = timeline.getEventTime(firstEventIt)

            if (!cues.isEmpty()) {
                if (seek.startTimeUs < endTimeNs) {
                    isSplittingCue = true
                    consumer.accept(
                        TimedCues(  cues,  seek.startTimeUs,  endTimeNs - seek.startTimeUs  )
                    )
                }
            }
        }

        // Every event from the first index onwards goes through emitCuesAt, which works out its
        // own duration from the following event.
        for (detailedIt in firstEventIt until timeline.getEventTimeCount()) {
            emitCuesAt( timeline,  detailedIt, consumer)
        }

        if (seek.outputAllCues) {
            // When a split happened, the event just before firstEventIt is the one that was cut,
            // so it is left out of the full loop and emitted below as its head part only.
            val lastEventIt = if (isSplittingCue) {
                firstEventIt - 1
            } else {
                firstEventIt
            }
            for (
            detailedIt1 in 0 until lastEventIt) {
                emitCuesAt( timeline,  detailedIt1, consumer)
            }
            if (isSplittingCue) {
                val cues1 = timeline.getCues( seek.startTimeUs)
                val startTimeNs = timeline.getEventTime(lastEventIt)
                // The head part runs from the start of the cut event up to the seek time, so it
                // ends where the leading part emitted earlier begins.
                val durationNs1 =  seek.startTimeUs - startTimeNs

                consumer.accept(
                    TimedCues(   cues1,   startTimeNs,   durationNs1))
            }
        }
    }


    /**
     * Parses an ISO-8601 style duration such as "-P1DT2H30.5S": an optional sign, 'P', an optional
     * day component, then 'T' and hour, minute and second components, each with its own optional
     * sign. Each rejection calls Logger5.illegalArgument and returns 0L; an unknown unit letter
     * throws IllegalArgumentException directly. Whole components are summed as milliseconds
     * through DurationMath.toMillisSaturated and addSaturated, the fraction of seconds is kept as
     * nanoseconds, and both are combined at the end through longToDuration and TimeSource.plus.
     */
    fun parseIsoDuration(text: String): Long  {
        if (text.isEmpty()) {
            Logger5.illegalArgument("The string is empty")
            return 0L
        }
        var index = 0

        var isNegative = false
        val firstChar = text[0]
        if (firstChar == '-') {
            isNegative = true
            ++index
        } else if (firstChar == '+') {
            ++index
        }
        // A lone sign, or an empty body after it, is rejected before 'P' is checked.
        if (text.length <= index) {
            Logger5.illegalArgument("No components")
            return 0L
        }
        if (text[index] != 'P') {
            Logger5.illegalArgument("")
            return 0L
        }
        ++index
        // "P" with nothing after it is rejected, so at least one component or 'T' must follow.
        if (index == text.length) {
            Logger5.illegalArgument("")
            return 0L
        }
        var isTimeComponent = false
        var longValue: Long = 0
        var fractionalValue: Long = 0
        var previousUnit: TimeUnit2? = null

        // Each pass reads one component: a signed run of digits, an optional fraction, and one
        // unit letter, leaving index just past the letter.
        while (index < text.length) {
            val unitChar = text[index]
            // Only one 'T' is allowed and it must be followed by something; a second 'T' or a
            // trailing "T" falls through to the rejection.
            if (unitChar == 'T') {
                if (!isTimeComponent) {
                    ++index
                    if (index != text.length) {
                        isTimeComponent = true
                        continue
                    }
                }
                Logger5.illegalArgument("")
                return 0L
            }

            val valueStartIndex = index

            val limit = OverflowLimit.DEFAULT
            var sign = 1
            // First parse the component value as positive number with saturation on overflow
            var value: Long = 0

            // Optional sign
            when (text[index]) {
                '+' -> {
                    ++index
                }
                '-' -> {
                    sign = -1
                    ++index
                }
            }
            // startIndex is the position just after an optional component sign, so reaching it
            // again below means no digits at all were read.
            val startIndex = valueStartIndex + (if (unitChar != '+' && unitChar != '-') 0 else 1)

            // Skip leading zeros
            while (index < text.length && text[index] == '0') {
                ++index
            }

            // Read positive digits until overflow occurs
            while (index < text.length) {
                val digit = text[index].code - '0'.code
                if (digit !in 0..9) {
                    break
                }
                // Overflow is detected before multiplying: the value is already above the prefix
                // limit, or equals it and the next digit exceeds the allowed last digit.
                if (value > limit.maxPrefix || value == limit.maxPrefix && digit > limit.maxLastDigit) {
                    // Saturate on overflow
                    while (index < text.length && text[index] in '0'..'9') {
                        ++index
                    }
                    // Even on overflow, the component still needs digits and a character after
                    // them; otherwise it is rejected instead of saturated.
                    if (index == text.length || index == startIndex) {
                        Logger5.illegalArgument("")
                        return 0L
                    }
                    // An overflowing component is replaced by the saturation bound used by
                    // addSaturated and longToDuration, and any further digits are skipped.
                    value = 4611686018427387903L
                    break
                }
                value = value * 10 + digit
                ++index
            }
            // Fails when the string ends right after the digits (no unit letter) or when no digit
            // was read.
            if (index == text.length || index == startIndex) {
                Logger5.illegalArgument("")
                return 0L
            }

            // A fraction is only accepted directly before 'S'; the check after the digit loops
            // rejects it before any other unit letter or at the end of the string.
            if (text[index] == '.') {
                val digitsStart = ++index
                // 'Fractional digits' are used for S unit only
                // Read up to 6 digits
                val limit2 = Math.min(digitsStart + 6, text.length)
                var buffer = 0
                while (index < limit2) {
                    val digit = text[index].code - '0'.code
                    if (digit !in 0..9) {
                        break
                    }
                    buffer = buffer * 10 + digit
                    ++index
                }
                for (padding in 0 until 6 - (index - digitsStart)) {
                    buffer *= 10
                }
                // Read additional digits (if exists) to ensure correct rounding
                val nanosStart = index
                // Up to nine more digits are read into a second buffer and padded the same way,
                // giving fifteen fractional digits in total.
                val limit3 = Math.min(nanosStart + 9, text.length)
                var nanosBuffer = 0
                while (index < limit3) {
                    val digit = text[index].code - '0'.code
                    if (digit !in 0..9) {
                        break
                    }
                    nanosBuffer = nanosBuffer * 10 + digit
                    ++index
                }
                for (padding in 0 until 9 - (index - nanosStart)) {
                    nanosBuffer *= 10
                }
                // Digits beyond the fifteenth are consumed but have no effect on the result.
                while (index < text.length && text[index] in '0'..'9') {
                    ++index
                }
                // Needs at least one fractional digit and an 'S' immediately after the digits.
                if (index == digitsStart || index == text.length || text[index] != 'S') {
                    Logger5.illegalArgument("")
                    return 0L
                }
                val fractionUnit = TimeUnit2.SECONDS
                // The fraction is formed as a fifteen-digit integer. For example ".5S" gives
                // 500000 followed by nine zeros, 5e14; with the 1e-6 factor that yields 5e8, and
                // the result is later treated as nanoseconds.
                val scaledFraction = (buffer * 1_000_000_000L + nanosBuffer).toDouble()
                val convertedFraction: Long = when (fractionUnit.ordinal) {
                    0 -> RoundingUtils.roundToLong(scaledFraction * 1e-15)
                    1 -> RoundingUtils.roundToLong(scaledFraction * 1e-12)
                    2 -> RoundingUtils.roundToLong(scaledFraction * 1e-09)
                    3 -> RoundingUtils.roundToLong(scaledFraction * 1e-06)
                    4 -> RoundingUtils.roundToLong(scaledFraction * 6e-05)
                    5 -> RoundingUtils.roundToLong(scaledFraction * 0.0036)
                    6 -> RoundingUtils.roundToLong(scaledFraction * 0.0864)
                    else -> {
                        SwitchDispatcher.throwIllegalState(fractionUnit, "Unknown unit: ")
                        0L
                    }
                }
                // The component's sign applies to its fraction too, so "-1.5S" contributes a
                // negative whole part and a negative fraction; later components overwrite rather
                // than add to fractionalValue.
                fractionalValue = convertedFraction * sign.toLong()
            }

            val unit: TimeUnit2? = when (text[index]) {
                'D' -> TimeUnit2.DAYS
                'H' -> TimeUnit2.HOURS
                'M' -> TimeUnit2.MINUTES
                'S' -> TimeUnit2.SECONDS
                else -> null
            }
            if (unit == null) {
                throw IllegalArgumentException(
                    "Unknown duration unit short name: " + text[index]
                )
            }

            // Each unit must compare strictly lower than the previous one in TimeUnit2's ordering,
            // which rejects repeated units as well as units in the wrong order.
            if (previousUnit != null && previousUnit.compareTo(unit) <= 0) {
                Logger5.illegalArgument("Unexpected order of duration components")
                return 0L
            }

            // Days are valid only before 'T', and hour, minute and second only after it. Days can
            // only be the first component, so assigning longValue here instead of adding loses
            // nothing.
            if (unit == TimeUnit2.DAYS) {
                if (isTimeComponent) {
                    Logger5.illegalArgument("")
                    return 0L
                }
                val components = DurationMath.toMillisSaturated(value, unit) * sign
                longValue = components
            } else {
                if (!isTimeComponent) {
                    Logger5.illegalArgument("")
                    return 0L
                }
                val div = DurationMath.toMillisSaturated(value, unit) * sign
                // addSaturated clamps finite sums to ±4611686018427387903 and returns
                // 9223372036854759646 when the bounds of opposite sign meet; that value is
                // rejected just below.
                longValue = addSaturated(longValue, div)
                if (longValue == 9223372036854759646L) {
                    Logger5.illegalArgument("")
                    return 0L
                }
            }

            previousUnit = unit
            ++index
        }

        // Whole components are encoded from milliseconds and the fraction from nanoseconds, then
        // added through TimeSource.plus.
        var result = TimeSource.plus(
            longToDuration(longValue,  TimeUnit2.MILLISECONDS),
            longToDuration(fractionalValue,  TimeUnit2.NANOSECONDS)
        )
        if (isNegative) {
            // The leading '-' negates the combined result, except when it equals TimeSource.UNSET,
            // which is returned as it is.
            if (!TimeSource.isEqual(result, TimeSource.UNSET)) {
                result = TimeSource.negate(result)
            }
        }
        return result
    }


    /**
     * Math.round on each float edge rounds halves upwards, so 1.5 becomes 2 and -1.5 becomes -1.
     */
    fun toRoundedRect(result: LoadedResult): IntBounds {
        return IntBounds(Math.round(result.left), Math.round(result.top), Math.round(result.right), Math.round(result.bottom))
    }

    /**
     * Looks up a version requirement by index and flattens it into result's five fields: kind,
     * severity, error code, message and a SemanticVersion. Presence bits choose fields: 1 is the
     * packed version, 2 the full version, 8 the error code and 0x10 the message id. An index
     * outside the table throws MetadataFormatException unless the context is lenient; in that case
     * the result has UNKNOWN kind, HIDDEN severity, null code and message, and
     * VersionTriple.INFINITY as its version.
     */
    fun loadVersionRequirement(id: Int, context: ReadContext): VersionRequirementData? {
        val result = VersionRequirementData(0.toByte(), 11)
        val strings = context.strings as StringTable
        val table = context.versionRequirements as VersionRequirementList
        val proto = table.requirements.getOrNull(id) as VersionRequirementProto?
        var version = VersionTriple.INFINITY
        val requirement: VersionRequirementData?
        if (proto == null) {
            requirement = null
        } else {
            val packedVersion: Int? = if ((proto.presenceBits and 1) == 1) proto.version else null
            val packedFullVersion: Int? = if ((proto.presenceBits and 2) == 2) proto.versionFull else null
            // The full form keeps one byte per component, the short form packs 3/4/7 bits.
            val parsedVersion = if (packedFullVersion != null) {
                VersionTriple(
                    packedFullVersion and 0xff,
                    (packedFullVersion shr 8) and 0xff,
                    (packedFullVersion shr 16) and 0xff
                )
            } else if (packedVersion != null) {
                VersionTriple(packedVersion and 7, (packedVersion shr 3) and 0xf, (packedVersion shr 7) and 0x7f)
            } else {
                // With neither version form present, the INFINITY placeholder stands in as the
                // version.
                version
            }
            val level = when (proto.level.ordinal) {
                0 -> RequirementLevel.WARNING
                1 -> RequirementLevel.ERROR
                2 -> RequirementLevel.HIDDEN
                else -> {
                    Logger5.noWhenBranch()
                    return null
                }
            }
            val errorCode = if ((proto.presenceBits and 8) == 8) Integer.valueOf(proto.errorCode) else null
            val message = if ((proto.presenceBits and 0x10) == 16) strings.getString(proto.message) else null
            // Objects.requireNonNull throws NullPointerException when the proto has no version
            // kind, even in lenient mode.
            requirement = VersionRequirementData(parsedVersion, Objects.requireNonNull(proto.versionKind), level, errorCode, message)
        }
        if (requirement == null && !context.lenient) {
            throw MetadataFormatException("No VersionRequirement with the given id in the table", null)
        }
        val versionKind = if (requirement != null) requirement.second as VersionKindProto? else null
        val kind = when (versionKind) {
            null -> RequirementKind.UNKNOWN
            VersionKindProto.LANGUAGE_VERSION -> RequirementKind.LANGUAGE_VERSION
            VersionKindProto.COMPILER_VERSION -> RequirementKind.COMPILER_VERSION
            VersionKindProto.API_VERSION -> RequirementKind.API_VERSION
            else -> {
                Logger5.noWhenBranch()
                return null
            }
        }
        val levelValue = if (requirement != null) requirement.third as RequirementLevel? else null
        val severity = when (levelValue) {
            null -> RequirementSeverity.HIDDEN
            RequirementLevel.WARNING -> RequirementSeverity.WARNING
            RequirementLevel.ERROR -> RequirementSeverity.ERROR
            RequirementLevel.HIDDEN -> RequirementSeverity.HIDDEN
            else -> {
                Logger5.noWhenBranch()
                return null
            }
        }
        result.first = kind
        result.second = severity
        result.third = if (requirement != null) requirement.fourth as Int? else null
        result.fourth = if (requirement != null) requirement.fifth as String? else null
        if (requirement != null) {
            version = requirement.first as VersionTriple
        }
        result.fifth = SemanticVersion(version.major, version.minor, version.patch)
        return result
    }

    /**
     * Keeps one ComposableLambdaHolder per composer slot, created as tracked on first use. key is
     * only used when the holder is created, so a later call with a different key keeps the old
     * one. When block differs from the stored one by equals, the holder takes the new block and,
     * if tracked, invalidates its single scope and every scope in its list, then drops them so
     * that callers re-register on their next read.
     */
    fun rememberLambda(key: Int, block: ComposableBlock, composer: ComposerHandle): ComposableLambdaHolder {
        var remembered = composer.rememberedValue()
        if (remembered === ComposerEmpty.EMPTY) {
            remembered = ComposableLambdaHolder(key, true, block)
            composer.updateRememberedValue(remembered)
        }
        val holder = remembered as ComposableLambdaHolder
        if (holder.block != block) {
            holder.block = block
            if (holder.tracked) {
                val scope = holder.scope
                if (scope != null) {
                    scope.invalidate()
                    holder.scope = null
                }
                val scopes = holder.scopes
                if (scopes != null) {
                    val size = scopes.size
                    for (index in 0 until size) {
                        (scopes[index] as RecomposeScopeHandle).invalidate()
                    }
                    scopes.clear()
                }
            }
        }
        return holder
    }

    /**
     * A null current scope is always replaceable. Two non-null implementation scopes are
     * replaceable when current is no longer valid, when both are equal, or when they share an
     * anchor. Any other non-null combination, including a non-implementation scope, is not
     * replaceable.
     */
    fun isReplaceableWith(current: RecomposeScopeHandle?, other: RecomposeScopeHandle?): Boolean {
        if (current != null) {
            if (current is RecomposeScopeImplHandle && other is RecomposeScopeImplHandle) {
                if (!current.isValid() || current == other || current.anchor == other.anchor) {
                    return true
                }
            }
            return false
        }
        return true
    }

    fun replaceAnnotations(type: ResponseBuilder, annotations: AnnotationsHandle): ResponseBuilder {
        // When both the type's annotations and the new ones are empty the same instance is
        // returned, so callers can compare by reference to see whether anything was rebuilt.
        if (type.annotations.isEmpty() && annotations.isEmpty()) {
            return type
        }
        return type.unwrap().replaceAttributes(ImageResources.withAnnotations(type.attributes(), annotations))
    }

    /**
     * Finds the point that the displacement map sends to (x, y) with four fixed-point steps:
     * sample the map at the current guess, then set the guess to the target minus the sampled
     * shift. The map holds four floats per texel in row-major order; channels 0 and 1 are the x
     * and y offsets and channel 3 gates them. In non-mirrored mode the guess is moved into map
     * space first, y is flipped, and the shift is divided by the scale factors. All results are
     * clamped to 0..1.
     */
    fun invertDisplacement(
        x: Float,
        y: Float,
        map: FloatArray,
        width: Int,
        height: Int,
        strength: Float,
        scaleX: Float,
        scaleY: Float,
        mirrored: Boolean
    ): Pair<Float, Float> {
        var currentY = y
        var currentX = x

        for (iteration in 0 until 4) {
            if (!mirrored) {
                currentX = Interpolation.scaleOffset(currentX, 0.5f, scaleX, 0.5f)
            }
            if (!mirrored) {
                // This is (0.5 - y) * scaleY + 0.5, which mirrors y around the centre; for example
                // y = 0.25 with scaleY = 1 gives 0.75.
                currentY = (1.0f - currentY - 0.5f) * scaleY + 0.5f
            }
            var lastColumn = width - 1
            // Subtracting 0.5 puts samples on texel centres. The clamp keeps the sample inside the
            // map, so for width 4 a coordinate of 1.0 maps to 3.5 and is clamped to column 3.
            val sampleX = RangeUtils.clampFloat(currentX * width - 0.5f, 0.0f, lastColumn.toFloat())
            var lastRow = height - 1
            val sampleY = RangeUtils.clampFloat(currentY * height - 0.5f, 0.0f, lastRow.toFloat())
            val column = sampleX.toInt()
            val row = sampleY.toInt()
            val nextColumn = column + 1
            // The right and lower neighbours are clamped to the last column and row, so an edge
            // texel is blended with itself instead of reading outside the row.
            if (nextColumn <= lastColumn) {
                lastColumn = nextColumn
            }
            val nextRow = row + 1
            if (nextRow <= lastRow) {
                lastRow = nextRow
            }
            val fractionY = sampleY - row
            val fractionX = sampleX - column
            var offsetX = bilerpChannel(map, row, width, column, lastColumn, lastRow, fractionX, fractionY, 0)
            var offsetY = bilerpChannel(map, row, width, column, lastColumn, lastRow, fractionX, fractionY, 1)
            val mask = bilerpChannel(map, row, width, column, lastColumn, lastRow, fractionX, fractionY, 3)
            // In non-mirrored mode an offset of exactly 0.5 counts as no shift; any other value is
            // used as it is.
            if (!mirrored && offsetX == 0.5f) {
                offsetX = 0.0f
            }
            if (!mirrored && offsetY == 0.5f) {
                offsetY = 0.0f
            }
            // The mask acts as an on/off switch: only texels whose blended mask reaches 1.0 move
            // the point, and a mask of 0.99 gives no shift at all.
            val weight = if (mask >= 1.0f) 1.0f else 0.0f
            val pair: Pair<Float, Float> = if (mirrored) {
                Pair(
                    offsetX * weight * strength,
                    weight * offsetY * strength
                )
            } else {
                Pair(
                    offsetX * weight * strength / scaleX,
                    weight * offsetY * strength / scaleY
                )
            }
            val shiftX = pair.first
            val shiftY = pair.second

            // Update local variables for the next iteration
            currentX = RangeUtils.clampFloat(x - shiftX, 0.0f, 1.0f)
            // In non-mirrored mode y was flipped when sampling, so the shift is added instead of
            // subtracted to undo it in the original orientation.
            currentY = RangeUtils.clampFloat(if (mirrored) y - shiftY else y + shiftY, 0.0f, 1.0f)
        }

        return Pair(currentX, currentY)
    }


    /**
     * Bilinearly blends one channel of four-float texels. Texel (row, column) starts at (row *
     * width + column) * 4, so channel 1 of row 2, column 3 in a width-10 map sits at index 93.
     * nextColumn and nextRow are the already-clamped neighbours from invertDisplacement.
     */
    fun bilerpChannel(
        map: FloatArray,
        row: Int,
        width: Int,
        column: Int,
        nextColumn: Int,
        nextRow: Int,
        fractionX: Float,
        fractionY: Float,
        channel: Int
    ): Float {
        val rowOffset = row * width
        val topLeft = map[(rowOffset + column) * 4 + channel]
        val topRight = map[(rowOffset + nextColumn) * 4 + channel]
        val nextRowOffset = nextRow * width
        val bottomLeft = map[(column + nextRowOffset) * 4 + channel]
        val bottomRight = map[(nextRowOffset + nextColumn) * 4 + channel]
        val top = Interpolation.scaleOffset(topRight, topLeft, fractionX, topLeft)
        // The bottom pair is blended by fractionX, then the result is blended with the top value
        // by fractionY. For example, with top 0, bottom values 0 and 1, fractionX 0.25 and
        // fractionY 0.5, the bottom is 0.25 and the result 0.125.
        return ((bottomRight - bottomLeft) * fractionX + bottomLeft - top) * fractionY + top
    }


    /**
     * Wraps invertDisplacement for coordinates in -1..1. (v + 1) / 2 moves them to 0..1 and 2v - 1
     * moves them back, so -0.5 is passed in as 0.25.
     */
    fun invertDisplacementNdc(
        x: Float,
        y: Float,
        map: FloatArray,
        width: Int,
        height: Int,
        strength: Float,
        scaleX: Float,
        scaleY: Float,
        mirrored: Boolean
    ): Pair<Float, Float> {
        val pair = invertDisplacement(
            x.plus(1.0f).div(2.0f),
            y.plus(1.0f).div(2.0f),
            map,
            width,
            height,
            strength,
            scaleX,
            scaleY,
            mirrored
        )
        val floatValue = pair.first
        return Pair(
            floatValue.times(2.0f).minus(1.0f),
            pair.second.times(2.0f).minus(1.0f)
        )
    }

    /**
     * Inverts every point on its own through invertDisplacement, and returns a new array in the
     * same order.
     */
    fun invertDisplacementPoints(
        points: Array<Point2D>,
        map: FloatArray,
        width: Int,
        height: Int,
        strength: Float,
        scaleX: Float,
        scaleY: Float,
        mirrored: Boolean
    ): Array<Point2D> {
        val count = points.size
        return Array(count) { index ->
            val point = points[index]
            val pair = invertDisplacement(point.x, point.y, map, width, height, strength, scaleX, scaleY, mirrored)
            Point2D(pair.first, pair.second)
        }
    }

    /**
     * A NaN alpha leaves the paint unchanged. Other values are clamped to 0..1 and rounded onto
     * 0..255, so 0.5 becomes 128 and 1.7 becomes 255.
     */
    fun setPaintAlpha(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) {
            var adjustedAlpha = alpha
            if (adjustedAlpha < 0f) {
                adjustedAlpha = 0f
            }
            paint.alpha = Math.round((if (adjustedAlpha > 1f) 1f else adjustedAlpha) * 255f)
        }
    }

    /**
     * Peeks box headers without consuming input: each has a 32-bit size and a 32-bit type, and a
     * size of 1 means a 64-bit size follows. The first box must have the expected type, at least 8
     * payload bytes, and a fixed 4-byte value at the start of its payload. Without skipBrandBox
     * that is enough to return true. Otherwise the rest of the first box is skipped and later
     * boxes are skipped until one with the target type is found. Any short read returns false.
     */
    fun seekMoovBox(input: ExtractorInputSource, skipBrandBox: Boolean): Boolean {
        val buffer = ParsableByteArray(16)
        var expectingFileType = true
        while (true) {
            buffer.reset(8)
            if (!input.peekFully(buffer.data, 0, 8, true)) {
                return false
            }
            var boxSize = buffer.readUnsignedInt()
            val boxType = buffer.readInt()
            val headerSize = if (boxSize == 1L) {
                if (!input.peekFully(buffer.data, 8, 8, true)) {
                    return false
                }
                boxSize = buffer.readUnsignedLongToLong()
                16
            } else {
                8
            }
            val headerLength = headerSize.toLong()
            // A size smaller than its own header, including 0, ends the scan with false instead of
            // looping on a box with no length.
            if (boxSize < headerLength) {
                return false
            }
            var remaining = (boxSize - headerLength).toInt()
            if (expectingFileType) {
                if (boxType != 1718909296 || remaining < 8) {
                    return false
                }
                buffer.reset(4)
                input.peekFully(buffer.data, 0, 4, false)
                if (buffer.readInt() != 1751476579) {
                    return false
                }
                if (skipBrandBox) {
                    // Four payload bytes were already peeked, so only the rest of the box is
                    // skipped to reach the next header.
                    remaining -= 4
                    input.advancePeekPosition(remaining, false)
                    expectingFileType = false
                    continue
                }
            } else if (boxType != 1836086884) {
                if (remaining != 0) {
                    input.advancePeekPosition(remaining, false)
                }
                continue
            }
            return true
        }
    }

    /**
     * Scales all four corners by the same pixel size, so normalised corners become pixel
     * coordinates.
     */
    fun scaleRect(face: FittedFace, size: Size): FittedFace {
        return FittedFace(
            scalePoint(face.corner1,  size),
            scalePoint(face.corner2,  size),
            scalePoint(face.corner3,  size),
            scalePoint(face.corner4,  size)
        )
    }

    /**
     * Multiplies normalised coordinates by the pixel size, so (0.5, 0.25) in 640x480 becomes (320,
     * 120).
     */
    fun scalePoint(point: Point2DBase, size: Size): Point2D {
        return Point2D(
            point.x().times(size.width),
            point.y().times(size.height)
        )
    }

    /**
     * Units up to SECONDS are converted to nanoseconds and stored with the low bit cleared. An Int
     * of seconds fits: 2147483647 s is about 2.1e18 ns, and doubling it still stays below
     * Long.MAX_VALUE. Larger units go through longToDuration, which may switch to the milliseconds
     * form.
     */
    fun durationToNanos(value: Int, unit: TimeUnit2): Long {
        return if (unit.compareTo(TimeUnit2.SECONDS) <= 0) {
            encodeTimeValue(
                TimeUnit.NANOSECONDS.convert(value.toLong(),  unit.timeUnit)
            )
        } else {
            longToDuration(value.toLong(),  unit)
        }
    }


    fun createHolder(id: Int, decoration: TextDecoration): DecoratedEntry {
        return DecoratedEntry(id, decoration, DecorationState())
    }

    /**
     * cornerRadius packs two float bit patterns, x in the high 32 bits and y in the low 32. They
     * are unpacked and packed again in the same layout, and the one value is used for all four
     * corners.
     */
    fun createFloatQuad(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        cornerRadius: Long
    ): RoundRect {
        val radiusX = java.lang.Float.intBitsToFloat((cornerRadius shr 32).toInt())
        val radiusY = java.lang.Float.intBitsToFloat((cornerRadius and 0xFFFFFFFFL).toInt())
        val mask = 0xFFFFFFFFL
        val pack = (radiusX.toRawBits().toLong() shl 32) or (mask and radiusY.toRawBits().toLong())
        return RoundRect(left, top, right, bottom, pack, pack, pack, pack)
    }

    fun createPoint(x: Float, y: Float): PointF {
        // The constructor already sets x and y; the apply block sets the same values again.
        return PointF(x, y).apply {
            this.x = x
            this.y = y
        }
    }


    /**
     * Packs value in unit into the shifted-long form. If value converted to nanoseconds stays
     * within ±4611686018426999999 ns, the nanoseconds are stored with the low bit 0. Otherwise the
     * value is stored as milliseconds with the low bit 1. For seconds the limit is 4611686018 s,
     * since TimeUnit.convert truncates, so 10 s is stored as 1e10 ns shifted to 2e10.
     */
    fun longToDuration(value: Long, unit: TimeUnit2): Long {
        val sourceUnit = unit.timeUnit
        val safeDurationDomain = sourceUnit.convert(4611686018426999999L, TimeUnit.NANOSECONDS)
        return if (-safeDurationDomain <= value && value <= safeDurationDomain) {
            encodeTimeValue(TimeUnit.NANOSECONDS.convert(value, sourceUnit))
        } else if (unit.compareTo(TimeUnit2.MILLISECONDS) >= 0) {
            val sign = java.lang.Long.signum(value).toLong()
            encodeDuration(
                DurationMath.toMillisSaturated(
                    Math.abs(if (value < -9223372036854775807L) -9223372036854775807L else value),
                    unit
                ) * sign
            )
        } else {
            // Units smaller than milliseconds that still fall outside the nanosecond range are
            // truncated to milliseconds and clamped to the same ±4611686018427387903 bounds.
            encodeDuration(
                RangeUtils.clampLong(
                    TimeUnit.MILLISECONDS.convert(value, sourceUnit),
                    -4611686018427387903L,
                    4611686018427387903L
                )
            )
        }
    }

    /**
     * Treats ±4611686018427387903 as infinities. Two finite values are added and clamped, which
     * cannot overflow since both lie within ±2^62. A finite value plus an infinity gives that
     * infinity, and two infinities of the same sign give that infinity. Infinities of opposite
     * sign, where the xor of the two is negative, give the marker 9223372036854759646.
     */
    fun addSaturated(first: Long, second: Long): Long =
        if (first != 4611686018427387903L && first != -4611686018427387903L) {
            if (second != 4611686018427387903L && second != -4611686018427387903L)
                RangeUtils.clampLong(
                    first + second,
                    -4611686018427387903L,
                    4611686018427387903L
                )
            else second
        } else if ((-4611686018427387903L < second && second < 4611686018427387903L) || (second.xor(first) >= 0)) first
        else 9223372036854759646L


    /**
     * Sets the low bit to mark milliseconds, so 5 becomes 11. encodeTimeValue leaves that bit
     * clear, so the two forms never collide.
     */
    fun encodeDuration(value: Long): Long {
        val storageFlag = DurationConstants.STORAGE_FLAG
        return (value shl 1) + 1
    }

    /**
     * Shifting left leaves the low bit 0, the nanosecond form, so 5 becomes 10. Values beyond
     * ±2^62 lose their top bit.
     */
    fun encodeTimeValue(value: Long): Long {
        val storageFlag = DurationConstants.STORAGE_FLAG
        return value shl 1
    }

    /**
     * Appends models to the source's lists in proto order: functions through loadConstructor,
     * properties through loadProperty, then type aliases built here. An alias's name is read with
     * the outer context, while its types are read with a context widened by its own type
     * parameters, because those are needed to resolve type-parameter references by name.
     * Extensions run last for each alias, after all its fields are filled in.
     */
    fun loadDeclarations(
        source: DeclarationSource,
        functions: List<FunctionProto>,
        properties: List<PropertyProto>,
        typeAliases: List<TypeAliasProto>,
        context: ReadContext
    ) {
        val functionModels = source.getFunctions()
        val iterator = functions.iterator()
        while (iterator.hasNext()) {
            functionModels.add(loadConstructor(iterator.next(),  context))
        }
        val propertyModels = source.properties
        val iterator2 = properties.iterator()
        while (iterator2.hasNext()) {
            propertyModels.add(loadProperty(iterator2.next(),  context))
        }
        val aliasModels = source.getTypeAliases()
        val iterator3 = typeAliases.iterator()
        while (iterator3.hasNext()) {
            val aliasProto = iterator3.next()
            val flags = aliasProto.flags
            val alias = TypeAliasModel(flags, (context.strings as StringTable).getString(aliasProto.name))
            val aliasContext = context.withTypeParameters(aliasProto.typeParameters)
            val strings = aliasContext.strings as StringTable
            val types = aliasContext.types as ProtoTypeTable
            val it2 = aliasProto.typeParameters.iterator()
            while (it2.hasNext()) {
                alias.typeParameters.add(loadTypeParameter(it2.next(),  aliasContext))
            }
            alias.underlyingType = loadType(ImageResources.aliasUnderlyingType( aliasProto,  types), aliasContext)
            alias.expandedType = loadType(ImageResources.aliasExpandedType( aliasProto,  types), aliasContext)
            val it3 = aliasProto.annotations.iterator()
            while (it3.hasNext()) {
                alias.annotations.add(FloatUtils.readAnnotation(it3.next(),  strings))
            }
            val it4 = aliasProto.versionRequirements.iterator()
            while (it4.hasNext()) {
                alias.versionRequirements.add(loadVersionRequirement(it4.next(),  aliasContext))
            }
            val it5 = aliasProto.extraData.iterator()
            while (it5.hasNext()) {
                val entry = it5.next()
                // extraData maps the resolved name to a copy of the entry's bytes, taken with
                // toByteArray.
                alias.extraData.put(strings.getString(entry.nameId), entry.value.toByteArray())
            }
            val extensionIterator = (aliasContext.extensions as List<MetadataExtension>).iterator()
            while (extensionIterator.hasNext()) {
                extensionIterator.next().readTypeAliasExtensions(alias,  aliasProto,  aliasContext)
            }
            aliasModels.add(alias)
        }
    }

    /**
     * Shifts bits by three positions per slot, plus one, so slots repeat every ten. For example
     * slot 12 gives a shift of 2 * 3 + 1 = 7, turning 1 into 128, and slot 10 behaves like slot 0
     * with a shift of 1.
     */
    fun bitsForSlot(bits: Int, slot: Int): Int {
        return bits.shl(slot % 10 * 3 + 1)
    }

    /**
     * Builds a DeclarationCollector from a class proto. If bit 2 of defaultsMask is set, lenient
     * is forced to false. Objects.requireNonNull throws when the proto has no type table. Members
     * are read with a context that includes the class's type parameters: supertypes, constructors,
     * the shared declaration lists through loadDeclarations, nested class names, enum entries,
     * sealed subclasses, inline-class data, context receivers, version requirements and extra
     * data. Class extensions run last.
     */
    fun loadClassInfo(
        proto: ClassProto,
        resolver: StringTable,
        lenient: Boolean,
        defaultsMask: Int
    ): DeclarationCollector {
        val lenientValue = if (defaultsMask and 2 != 0) false else lenient
        val extensionList = emptyList<MetadataExtension>()
        val oh = DeclarationCollector()
        val rootContext = ReadContext(
            resolver,
            ProtoTypeTable(Objects.requireNonNull(proto.typeTable)),
            VersionRequirementReader.read(proto.versionRequirementTable),
            lenientValue,
            extensionList,
            16
        )
        val context = rootContext.withTypeParameters(proto.typeParameters)
        val list = context.extensions as List<MetadataExtension>
        val types = context.types as ProtoTypeTable
        oh.flags = proto.flags
        val strings = context.strings as StringTable
        oh.name = FloatUtils.className(strings, proto.fqName)
        val it = proto.typeParameters.iterator()
        while (it.hasNext()) {
            oh.typeParameters.add(loadTypeParameter( it.next(),  context))
        }
        val it2 = ImageResources.classSupertypes(proto, types).iterator()
        while (it2.hasNext()) {
            oh.supertypes.add(loadType(it2.next(),  context))
        }
        val it3 = proto.constructors.iterator()
        while (it3.hasNext()) {
            // Each constructor gets its parameters, version requirements and extra data, and then
            // its extensions, before it is added to the list.
            val constructorProto = it3.next()
            val th = ConstructorModel(constructorProto.flags)
            val it4 = constructorProto.valueParameters.iterator()
            while (it4.hasNext()) {
                th.valueParameters.add(loadValueParameter( it4.next(),  context))
            }
            val it5 = constructorProto.versionRequirements.iterator()
            while (it5.hasNext()) {
                th.versionRequirements.add(loadVersionRequirement( it5.next(),  context))
            }
            val it6 = constructorProto.extraData.iterator()
            while (it6.hasNext()) {
                val entry = it6.next()
                th.extraData.put(strings.getString(entry.nameId), entry.value.toByteArray())
            }
            val it7 = list.iterator()
            while (it7.hasNext()) {
                it7.next().readConstructorExtensions(th,  constructorProto,  context)
            }
            oh.constructors.add(th)
        }
        loadDeclarations(oh,  proto.functions,  proto.properties,  proto.typeAliases,  context)
        if ((proto.presenceBits and 4) == 4) {
            strings.getString(proto.companionObjectName)
        }
        val it8 = proto.nestedClassNames.iterator()
        while (it8.hasNext()) {
            oh.nestedClasses.add(strings.getString(it8.next()))
        }
        val it9 = proto.enumEntries.iterator()
        while (it9.hasNext()) {
            val entryProto = it9.next()
            // An enum entry without a name throws at once. Each named entry is recorded twice: as
            // a plain name and as an EnumEntryModel that extensions can add to.
            if (entryProto.presenceBits and 1 != 1) {
                throw MetadataFormatException("No name for EnumEntry", null)
            }
            oh.enumEntries.add(strings.getString(entryProto.name))
            val entry = EnumEntryModel(strings.getString(entryProto.name))
            val it10 = list.iterator()
            while (it10.hasNext()) {
                it10.next().readEnumEntryExtensions(entry,  entryProto,  context)
            }
            oh.enumEntryModels.add(entry)
        }
        val it11 = proto.sealedSubclassNames.iterator()
        while (it11.hasNext()) {
            oh.sealedSubclasses.add(FloatUtils.className(strings, it11.next()))
        }
        if (proto.presenceBits and 8 == 8) {
            oh.inlineClassUnderlyingPropertyName = strings.getString(proto.inlineClassUnderlyingPropertyName)
        }
        val bits = proto.presenceBits
        // An inline underlying type comes from bit 16 (stored inline) or bit 32 (an index into the
        // type table). Only if neither is set is it looked up through the underlying property
        // name.
        var underlyingType: TypeProto? = if (bits and 16 == 16) proto.inlineClassUnderlyingType
            else if (bits and 32 == 32) types.typeAt(proto.inlineClassUnderlyingTypeId)
            else null
        if (underlyingType == null) {
            if (proto.presenceBits and 8 == 8) {
                // The single receiver-less property named like the underlying property, if any.
                var found = false
                var match: PropertyProto? = null
                val it12 = proto.properties.iterator()
                // Only properties without a receiver and with the underlying property's name
                // qualify. A second match clears the result, so an ambiguous name yields no
                // underlying type instead of picking one.
                while (it12.hasNext()) {
                    val candidate = it12.next()
                    if (ImageResources.propertyReceiverType(candidate,  types) != null ||
                        strings.getString(candidate.name) != strings.getString(proto.inlineClassUnderlyingPropertyName)
                    ) {
                        continue
                    }
                    if (found) {
                        match = null
                        break
                    }
                    found = true
                    match = candidate
                }
                underlyingType = if (match != null) ImageResources.propertyReturnType(match,  types) else null
            } else {
                underlyingType = null
            }
        }
        oh.inlineClassUnderlyingType = if (underlyingType != null) loadType(underlyingType,  context) else null
        val it13 = ImageResources.classContextReceivers(proto, types).iterator()
        while (it13.hasNext()) {
            oh.contextReceiverTypes.add(loadType(it13.next(),  context))
        }
        val it14 = proto.versionRequirements.iterator()
        while (it14.hasNext()) {
            oh.versionRequirements.add(loadVersionRequirement( it14.next(),  context))
        }
        val it15 = proto.extraData.iterator()
        while (it15.hasNext()) {
            val entry = it15.next()
            oh.extraData.put(strings.getString(entry.nameId), entry.value.toByteArray())
        }
        val it16 = list.iterator()
        while (it16.hasNext()) {
            it16.next().readClassExtensions(oh,  proto,  context)
        }
        return oh
    }

    /**
     * Builds a PackageModel from a package proto, with the same lenient rule and context set-up as
     * loadClassInfo, but with no type-parameter scope. Functions, properties and type aliases go
     * through loadDeclarations, and then package extensions run.
     */
    fun loadTypeAlias(
        proto: PackageProto,
        strings: StringTable,
        lenient: Boolean,
        defaultsMask: Int
    ): PackageModel {
        val lenientValue = if (defaultsMask and 2 != 0) false else lenient
        val extensionList = emptyList<MetadataExtension>()
        val fi = PackageModel()
        val context =
            ReadContext(
                strings,
                ProtoTypeTable(Objects.requireNonNull(proto.typeTable)),
                VersionRequirementReader.read(proto.versionRequirementTable),
                lenientValue,
                extensionList,
                16
            )
        val functions = proto.functions
        val properties = proto.properties
        val typeAliases = proto.typeAliases
        loadDeclarations(fi,  functions,  properties,  typeAliases,  context)
        val it = (context.extensions as List<MetadataExtension>).iterator()
        while (it.hasNext()) {
            it.next().readPackageExtensions(fi,  proto,  context)
        }
        return fi
    }

    /**
     * Only an ASCII lowercase first letter, codes 97 to 122, is uppercased. "hello" becomes
     * "Hello", while "élan" and "" come back unchanged.
     */
    fun capitalize(s: String): String {
        if (s.length == 0) {
            return s
        }
        val charAt = s[0]
        return if ('a'.code > charAt.code || charAt.code >= 123) s else StringBuilder(s.length).append(
            charAt.uppercaseChar()
        ).append(
            s,
            1,
            s.length
        ).toString()
    }

    /**
     * Reads a property into a PropertyModel. Getter and setter flags come from presence bits 256
     * and 512; if missing, they are derived from the property's own flags through buildFlags. Type
     * parameters are added to the context before the receiver, context parameters, setter
     * parameter and return type are read, since those types may refer to them.
     */
    fun loadProperty(
        proto: PropertyProto,
        context: ReadContext
    ): PropertyModel {
        val flags = proto.flags
        val nameId = proto.name
        val strings = context.strings as StringTable
        val getterFlags = if (proto.presenceBits and 256 == 256) proto.getterFlags else buildFlags(proto.flags)
        val setterFlags = if (proto.presenceBits and 512 == 512) proto.setterFlags else buildFlags(proto.flags)
        val hi = PropertyModel(flags, strings.getString(nameId), getterFlags, setterFlags)
        val propertyContext = context.withTypeParameters(proto.typeParameters)
        val propertyStrings = propertyContext.strings as StringTable
        val types = propertyContext.types as ProtoTypeTable
        val it = proto.typeParameters.iterator()
        while (it.hasNext()) {
            hi.typeParameters.add(loadTypeParameter(it.next(),  propertyContext))
        }
        val receiver = ImageResources.propertyReceiverType( proto,  types)
        hi.receiverType = if (receiver != null) loadType(receiver,  propertyContext) else null
        val list = hi.contextParameters
        val it2 = proto.contextParameters.iterator()
        while (it2.hasNext()) {
            list.add(loadValueParameter( it2.next(),  propertyContext))
        }
        // Only when no context parameters are recorded are context receiver types turned into
        // parameters, each with flags 0 and the name "_", so the two forms are never mixed.
        if (proto.contextParameters.isEmpty() && proto.contextReceiverTypes.isNotEmpty()) {
            val it3 =
                ImageResources.propertyContextReceivers( proto,  types)
                    .iterator()
            while (it3.hasNext()) {
                val type = loadType(it3.next(), propertyContext)
                val parameter = ValueParameterModel(0, "_")
                parameter.type = type
                list.add(parameter)
            }
        }
        if (proto.presenceBits and 128 == 128) {
            hi.setterParameter = loadValueParameter( proto.setterValueParameter,  propertyContext)
        }
        hi.returnType = loadType(
            ImageResources.propertyReturnType( proto,  types),
            propertyContext
        )
        val it4 = proto.versionRequirements.iterator()
        while (it4.hasNext()) {
            hi.versionRequirements.add(loadVersionRequirement(it4.next(),  propertyContext))
        }
        val it5 = proto.extraData.iterator()
        while (it5.hasNext()) {
            val entry = it5.next()
            hi.extraData.put(propertyStrings.getString(entry.nameId), entry.value.toByteArray())
        }
        val extensionIterator = (propertyContext.extensions as List<MetadataExtension>).iterator()
        while (extensionIterator.hasNext()) {
            extensionIterator.next().readPropertyExtensions(hi,  proto,  propertyContext)
        }
        return hi
    }

    /**
     * Codes below 126 are looked up in CharMappings.tokenClasses. '~' (126) and anything above map
     * to 0, which tokenDescription reports as "valid token".
     */
    fun charToTokenClass(c: Char): Byte {
        return if (c.code < 126) CharMappings.tokenClasses[c.code] else (0).toByte()
    }

    /**
     * Builds a TypeModel from a type proto. Bit 0 of the flags is nullability and the proto flags
     * sit above it, so a nullable type with flags 3 gets 1 + 6 = 7. Nested types (arguments,
     * abbreviation, outer type, flexible bound) are loaded recursively with the same context. A
     * nested failure that returns null is stored as null, while the outer type keeps loading.
     */
    fun loadType(
        proto: TypeProto,
        context: ReadContext
    ): TypeModel? {
        val types = context.types as ProtoTypeTable
        val strings = context.strings as StringTable
        val flags = (if (proto.nullable) 1 else 0) + (proto.flags shl 1)
        val ki = TypeModel(flags)
        // The classifier is chosen in this order: class name, type alias name (bit 128), type
        // parameter id (bit 32), type parameter name (bit 64). A name is resolved through the
        // context and throws if unknown; having none of these also throws.
        ki.classifier = if (proto.hasClassName()) ClassClassifier(
            FloatUtils.className(strings,  proto.className)) else if (proto.presenceBits and 128 == 128) TypeAliasClassifier(
            FloatUtils.className(strings,  proto.typeAliasName)
        ) else if (proto.presenceBits and 32 == 32) TypeParameterClassifier(
            proto.typeParameter
        ) else if (proto.presenceBits and 64 == 64) {
            TypeParameterClassifier(
                context.typeParameterId(proto.typeParameterName) ?: throw MetadataFormatException(
                    "No type parameter id for " + strings.getString(proto.typeParameterName),
                    null
                )
            )
        } else {
            throw MetadataFormatException(
                "No classifier (class, type alias or type parameter) recorded for Type",
                null
            )
        }
        val it = proto.arguments.iterator()
        while (it.hasNext()) {
            val argument = it.next()
            val projection = argument.projection
            if (projection == null) {
                Logger5.illegalArgument("Required value was null.")
                return null
            }
            // Ordinals 0 to 2 become IN, OUT and INVARIANT, and ordinal 3 becomes a star
            // projection, which needs no argument type.
            val variance = when (projection.ordinal) {
                0 -> ProjectionVariance.IN
                1 -> ProjectionVariance.OUT
                2 -> ProjectionVariance.INVARIANT
                3 -> null
                else -> {
                    Logger5.noWhenBranch()
                    return null
                }
            }
            val arguments = ki.arguments
            if (variance != null) {
                // A non-star argument takes its type inline (bit 2) or from the type table (bit
                // 4); having neither throws, since the projection would be incomplete.
                val argumentType = if (argument.presenceBits and 2 == 2) argument.type
                    else if (argument.presenceBits and 4 == 4) types.typeAt(argument.typeId)
                    else null
                if (argumentType == null) {
                    throw MetadataFormatException(
                        "No type argument for non-STAR projection in Type",
                        null
                    )
                }
                arguments.add(TypeProjectionModel(variance, loadType( argumentType,  context)))
            } else {
                arguments.add(TypeProjectionModel.STAR)
            }
        }
        val abbreviated = if (proto.presenceBits and 1024 == 1024) proto.abbreviatedType else if (proto.presenceBits and 2048 == 2048) types.typeAt(
            proto.abbreviatedTypeId
        ) else null
        ki.abbreviatedType = if (abbreviated != null) loadType(abbreviated, context) else null
        val outer = ImageResources.outerType( proto,  types)
        ki.outerType = if (outer != null) loadType(outer, context) else null
        val flexibleBound =
            if (proto.presenceBits and 4 == 4) proto.flexibleUpperBound else if (proto.presenceBits and 8 == 8) types.typeAt(proto.flexibleUpperBoundId) else null
        var upperBound: FlexibleUpperBoundModel? = null
        if (flexibleBound != null) {
            val boundType = loadType(flexibleBound, context)
            // The flexibility id is only read when a flexible upper bound exists; without a bound
            // it is ignored even if bit 2 is set.
            val flexibilityId = if (proto.presenceBits and 2 == 2) strings.getString(proto.flexibleTypeCapabilitiesId) else null
            upperBound = FlexibleUpperBoundModel()
            upperBound.type = boundType
            upperBound.typeFlexibilityId = flexibilityId
        }
        ki.flexibleUpperBound = upperBound
        val it2 = (context.extensions as List<MetadataExtension>).iterator()
        while (it2.hasNext()) {
            it2.next().readTypeExtensions(ki,  proto,  context)
        }
        return ki
    }

    /**
     * Returns the Property2 made from Unit with SharedInstances.POLICY; notifyChanged writes Unit
     * into such a value.
     */
    fun createChangeSignal(): Property2 {
        val property2: Property2 = androidx.compose.runtime.d.h(Unit, SharedInstances.POLICY)
        return property2
    }


    /**
     * The variance is required: a null variance or an ordinal above 2 returns null through Logger5
     * before any model is made. A reified parameter gets flag 1. Upper bounds are loaded with the
     * same context, so they can refer to other parameters already in it.
     */
    fun loadTypeParameter(proto: TypeParameterProto, context: ReadContext): TypeParameterModel? {
        val varianceProto = proto.variance
        if (varianceProto == null) {
            Logger5.illegalArgument("Required value was null.")
            return null
        }
        val variance = when (varianceProto.ordinal) {
            0 -> ProjectionVariance.IN
            1 -> ProjectionVariance.OUT
            2 -> ProjectionVariance.INVARIANT
            else -> {
                Logger5.noWhenBranch()
                return null
            }
        }
        val oi = TypeParameterModel(
            if (proto.reified) 1 else 0,
            (context.strings as StringTable).getString(proto.name),
            proto.id, variance)
        val bounds = ImageResources.typeParameterUpperBounds( proto,  context.types as ProtoTypeTable).iterator()
        while (bounds.hasNext()) {
            oi.upperBounds.add(loadType(bounds.next(), context))
        }
        val i = (context.extensions as List<MetadataExtension>).iterator()
        while (i.hasNext()) {
            i.next().readTypeParameterExtensions(oi,  proto,  context)
        }
        return oi
    }

    /**
     * Reads the parameter's type, plus a vararg element type from bit 16 (inline) or bit 32 (table
     * index), then runs the value-parameter extensions.
     */
    fun loadValueParameter(proto: ValueParameterProto, context: ReadContext): ValueParameterModel {
        val flags = proto.flags
        val nameId = proto.name
        val strings = context.strings as StringTable
        val ri = ValueParameterModel(flags, strings.getString(nameId))
        val types = context.types as ProtoTypeTable
        ri.type = loadType(
            ImageResources.parameterType( proto,  types),
            context)
        val varargType = if (proto.presenceBits and 16 == 16) proto.varargElementType
            else if (proto.presenceBits and 32 == 32) types.typeAt(proto.varargElementTypeId)
            else null
        ri.varargElementType = if (varargType != null) loadType(varargType, context) else null
        if (proto.presenceBits and 64 == 64) {
            FloatUtils.readAnnotationValue(proto.defaultValue, strings)
        }
        val it = (context.extensions as List<MetadataExtension>).iterator()
        while (it.hasNext()) {
            it.next().readValueParameterExtensions(ri,  proto,  context)
        }
        return ri
    }

    /**
     * Looks for a content provider that handles the emoji font action and picks the first one
     * whose application flags have bit 1 set. Its authority and package, and the package's
     * signatures as one certificate set, form an EmojiFontRequest. With no such provider, or if
     * the package cannot be found, the result is null. Null signatures throw through the !!
     * operator.
     */
    fun createDefaultEmojiConfig(context: Context): EmojiFontConfig? {
        val packageManager = context.packageManager
        Checks.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
        val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
        var providerInfo: ProviderInfo? = null
        for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
            val info = resolveInfo.providerInfo ?: continue
            val applicationInfo = info.applicationInfo
            // Only a provider from a system app is accepted.
            if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                providerInfo = info
                break
            }
        }
        val request: EmojiFontRequest? = if (providerInfo != null) {
            try {
                val authority = providerInfo.authority
                val packageName = providerInfo.packageName
                val signatures = packageManager.getPackageInfo(packageName, 64).signatures!!
                val signatureBytes = ArrayList<ByteArray>()
                for (signature in signatures) {
                    signatureBytes.add(signature.toByteArray())
                }
                val certificates = Collections.singletonList(signatureBytes)
                EmojiFontRequest(authority, packageName, "emojicompat-emoji-font", certificates, null, null)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                null
            }
        } else {
            null
        }
        return if (request != null) EmojiFontConfig(EmojiFontLoader(context, request)) else null
    }

    /**
     * Lowercases only 'A' to 'Z' ('[' follows 'Z'), so "ÄBC" becomes "Äbc"; all other characters
     * are copied unchanged.
     */
    fun toLowerAscii(s: String): String {
        val builder = StringBuilder(s.length)
        val length = s.length
        for (index in 0 until length) {
            var c = s[index]
            if ('A' <= c && c < '[') {
                c = Character.toLowerCase(c)
            }
            builder.append(c)
        }
        return builder.toString()
    }

    /**
     * Maps each type parameter of the type's constructor to the argument at the same position. zip
     * stops at the shorter list, so extra arguments or parameters are dropped. A constructor with
     * no parameters yields TypeSubstitutor.EMPTY.
     */
    fun loadAnnotationArguments(type: TypeProjection): TypeSubstitutor {
        val typeContext = SharedInstances.TYPE_CONTEXT
        val constructor = typeContext.typeConstructor(type as TypeBase)
        val count = typeContext.parametersCount(constructor)
        val arrayList = ArrayList<TypeParameterMarker>(count)
        for (i in 0 until count) arrayList.add(
            typeContext.getParameter(
                constructor,
                i
            ) as TypeParameterMarker
        )
        return if (arrayList.isNotEmpty())
            TypeSubstitutor(arrayList.zip(type.arguments).toMap())
        else
            TypeSubstitutor.EMPTY

    }

    /**
     * Names the token classes returned by charToTokenClass for messages. Classes 0, 3 and 11 to
     * 126 have no entry and all read as "valid token".
     */
    fun tokenDescription(token: Byte): String {
        return when (token.toInt()) {
            1 -> "quotation mark '\"'"
            2 -> "string escape sequence '\\'"
            4 -> "comma ','"
            5 -> "colon ':'"
            6 -> "start of the object '{'"
            7 -> "end of the object '}'"
            8 -> "start of the array '['"
            9 -> "end of the array ']'"
            10 -> "end of the input"
            127 -> "invalid token"
            else -> "valid token"
        }
    }

    /**
     * Reads a function into a FunctionModel in the same order as loadProperty: type parameters
     * first, then receiver, context parameters (or context receivers named "_" when none are
     * recorded), value parameters and return type, all with the widened context. Contract effects
     * are checked when bit 256 is set. Effects without bit 1 are skipped, and a null or unknown
     * effect type or invocation kind returns null for the whole function.
     */
    fun loadConstructor(proto: FunctionProto, context: ReadContext): FunctionModel? {
        val flags = proto.flags
        val nameId = proto.name
        val ci = FunctionModel(flags, (context.strings as StringTable).getString(nameId))
        val functionContext = context.withTypeParameters(proto.typeParameters)
        val types = functionContext.types as ProtoTypeTable
        val iterator = proto.typeParameters.iterator()
        while (iterator.hasNext()) {
            ci.typeParameters.add(loadTypeParameter( iterator.next(),  functionContext))
        }
        val receiver = ImageResources.functionReceiverType( proto,  types)
        ci.receiverType = if (receiver != null) loadType(receiver, functionContext) else null
        val contextParameters = ci.contextParameters
        for (parameterProto in proto.contextParameters) {
            contextParameters.add(loadValueParameter( parameterProto,  functionContext))
        }
        if (proto.contextParameters.isEmpty() && proto.contextReceiverTypes.isNotEmpty()) {
            for (receiverType in ImageResources.functionContextReceivers(proto, types)) {
                val type = loadType(receiverType, functionContext)
                val parameter = ValueParameterModel(0, "_")
                parameter.type = type
                contextParameters.add(parameter)
            }
        }
        for (parameterProto in proto.valueParameters) {
            ci.valueParameters.add(loadValueParameter( parameterProto,  functionContext))
        }
        ci.returnType = loadType(ImageResources.functionReturnType(proto, types), functionContext)
        if (proto.presenceBits and 256 == 256) {
            val contract = proto.contract
            val arrayList = ArrayList<KeyframeList>(1)
            for (effect in contract.effects) {
                if (effect.presenceBits and 1 != 1) {
                    continue
                }
                val effectTypeProto = effect.effectType
                if (effectTypeProto == null) {
                    Logger5.illegalArgument("Required value was null.")
                    return null
                }
                val effectType = when (effectTypeProto.ordinal) {
                    0 -> EffectType.RETURNS_CONSTANT
                    1 -> EffectType.CALLS
                    2 -> EffectType.RETURNS_NOT_NULL
                    else -> {
                        Logger5.noWhenBranch()
                        return null
                    }
                }
                if (effect.presenceBits and 4 == 4) {
                    val invocationKind = effect.invocationKind
                    if (invocationKind == null) {
                        Logger5.illegalArgument("Required value was null.")
                        return null
                    }
                    when (invocationKind.ordinal) {
                        0, 1, 2 -> InvocationKind.values()
                        else -> {
                            Logger5.noWhenBranch()
                            return null
                        }
                    }
                }
                val kn = KeyframeList(effectType)
                for (argument in effect.constructorArguments) {
                    kn.items.add(loadTypeInfo( argument,  functionContext))
                }
                if (effect.presenceBits and 2 == 2) {
                    loadTypeInfo( effect.conclusion,  functionContext)
                }
                arrayList.add(kn)
            }
        }
        for (requirementId in proto.versionRequirements) {
            ci.versionRequirements.add(loadVersionRequirement( requirementId,  functionContext))
        }
        val it = proto.extraData.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            ci.extraData.put((functionContext.strings as StringTable).getString(entry.nameId), entry.value.toByteArray())
        }
        val it2 = (functionContext.extensions as List<MetadataExtension>).iterator()
        while (it2.hasNext()) {
            it2.next().readFunctionExtensions(ci,  proto,  functionContext)
        }
        return ci
    }

    /**
     * Walks a contract expression recursively: a constant value, if present, must have an ordinal
     * from 0 to 2, or the call returns null. AND arguments go into first and OR arguments into
     * second, so the ListPair mirrors the expression's nesting one level at a time.
     */
    fun loadTypeInfo(expression: ExpressionProto, context: ReadContext): ListPair? {
        val z = ListPair(1)
        val flags = expression.flags
        if (expression.presenceBits and 4 == 4) {
            val constant = expression.constantValue
            if (constant == null) {
                Logger5.illegalArgument("Required value was null.")
                return null
            }
            val ordinal = constant.ordinal
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                Logger5.noWhenBranch()
                return null
            }
        }
        val types = context.types as ProtoTypeTable
        val bits = expression.presenceBits
        val instanceType = if (bits and 8 == 8) expression.isInstanceType
            else if (bits and 16 == 16) types.typeAt(expression.isInstanceTypeId)
            else null
        if (instanceType != null) {
            loadType(instanceType, context)
        }
        for (argument in expression.andArguments) {
            z.first.add(loadTypeInfo(argument, context))
        }
        for (argument in expression.orArguments) {
            z.second.add(loadTypeInfo(argument, context))
        }
        return z
    }

    /**
     * Adds to set every type parameter reachable from type other than root's own. A type parameter
     * other than root is added and not expanded further. Root itself is expanded through its upper
     * bounds. Arguments are skipped when their declared parameter is in set2, when they are star
     * projections, when their classifier is already collected, or when they are root again; the
     * last check stops loops such as T : Comparable<T>. set is a LinkedHashSet, so parameters stay
     * in discovery order.
     */
    fun collectTypeVariables(
        type: ResponseBuilder,
        root: StateHolder3,
        set: LinkedHashSet<Any?>,
        set2: Set<Any?>?
    ) {
        val classifier = type.typeConstructor().declarationDescriptor()
        if (classifier is TypeParameterSource) {
            if (type.typeConstructor() != root.typeConstructor()) {
                set.add(classifier)
                return
            }
            for (bound in classifier.upperBounds) {
                collectTypeVariables(bound,  root,  set,  set2)
            }
            return
        }
        val classifier2 = type.typeConstructor().declarationDescriptor()
        val list = if (classifier2 is ShareableBase) classifier2.declaredTypeParameters() else null
        var i = 0
        for (important in type.arguments()) {
            val typeParameter = list?.getOrNull(i)
            if ((typeParameter == null || set2 == null || !set2.contains(typeParameter)) && !important.isStarProjection() && !set.contains(
                    important.type.typeConstructor().declarationDescriptor()
                ) && important.type.typeConstructor() != root.typeConstructor()
            ) {
                collectTypeVariables(important.type,  root,  set,  set2)
            }
            i++
        }
    }

    fun cubeRoot(value: Float): Float {
        // Bit-level initial estimate refined by two Newton steps.
        val estimate = java.lang.Float.intBitsToFloat(
            ((value.toRawBits().toLong() and 0x1ffffffffL) / 3L).toInt() + 709952852
        )
        val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
        return refined - (refined - value / (refined * refined)) * 0.33333334f
    }

    /**
     * Returns o when it is non-null, otherwise o2. If both are null, Logger3.throwNullPointer is
     * called and null is returned if that call returns.
     */
    fun firstNonNull(o: Any?, o2: Any?): Any? {
        return if (o != null) {
            o
        } else {
            if (o2 != null) {
                o2
            } else {
                Logger3.throwNullPointer("Both parameters are null")
                null
            }
        }
    }

    /**
     * Returns the builtIns reported by the type's constructor.
     */
    fun getMemberScope(type: ResponseBuilder): TypeScope = type.typeConstructor().builtIns()

    /**
     * Derives accessor flags from a property's flags, keeping its annotation bit, visibility and
     * modality. loadProperty uses this when no explicit getter or setter flags are recorded.
     */
    fun buildFlags(flags: Int): Int {
        return FlagFields.accessorFlags(
            FlagFields.HAS_ANNOTATIONS.get(flags),
            FlagFields.VISIBILITY.get(flags) as VisibilityProto,
            FlagFields.MODALITY.get(flags) as ModalityProto
        )
    }

    /**
     * Reads the extended bounding-box region from the mesh landmarks, using an empty array when
     * the region is absent, and takes entries 0 to 3 as the four corners of a FittedFace.
     */
    fun getBoundingBoxes(mesh: FaceMeshContext, factory: BufferFactory): FittedFace {
        val landmarks = LandmarkSet(mesh.meshData(), factory)
        val region = LandmarkRegion.EXTENDED_BOUNDING_BOX
        val points = landmarks.regions.get(region) as Array<Landmark>?
        val resolved = points ?: emptyArray<Landmark>()
        val lookup = IndexedFunction(resolved, 23)
        return FittedFace(
            lookup.invoke(0) as Point2DBase,
            lookup.invoke(1) as Point2DBase,
            lookup.invoke(2) as Point2DBase,
            lookup.invoke(3) as Point2DBase
        )
    }

    /**
     * Needs a current GL context on the calling thread. It generates one texture, binds it, sets
     * four texture parameters, uploads the bitmap as level 0 and generates mipmaps. The texture is
     * still bound when the method returns, and the caller owns the returned id.
     */
    fun createTexture(bitmap: Bitmap): Int {
        GlErrors.check("before create glGenTextures")
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GlErrors.check("glGenTextures")
        val texture = textures[0]
        GLES20.glBindTexture(3553, texture)
        GlErrors.check("glBindTexture $texture")
        GLES20.glTexParameteri(3553, 10242, 10497)
        GLES20.glTexParameteri(3553, 10243, 10497)
        GLES20.glTexParameteri(3553, 10241, 9729)
        GLES20.glTexParameteri(3553, 10240, 9729)
        GlErrors.check("glTexParameteri")
        GLUtils.texImage2D(3553, 0, bitmap, 0)
        GLES20.glGenerateMipmap(3553)
        return texture
    }

    /**
     * Moves both anchors back through invertDisplacement and warps both bitmaps with the same map.
     * Mirrored mode warps at the source size; otherwise each bitmap is resized to outputWidth by
     * outputHeight. isFlipped is copied unchanged. The anchors use invertDisplacement directly, so
     * they are expected in 0..1 coordinates, not -1..1.
     */
    suspend fun warpImages(
        source: WarpedImagePair,
        warper: DisplacementWarper,
        map: FloatArray,
        width: Int,
        height: Int,
        outputWidth: Int,
        outputHeight: Int,
        strength: Float,
        scaleX: Float,
        scaleY: Float,
        mirrored: Boolean
    ): WarpedImagePair {
        val firstAnchor = source.firstAnchor
        val firstPair = invertDisplacement(firstAnchor.x, firstAnchor.y, map, width, height, strength, scaleX, scaleY, mirrored)
        val firstX = firstPair.first
        val firstY = firstPair.second
        val secondAnchor = source.secondAnchor
        val secondPair = invertDisplacement(secondAnchor.x, secondAnchor.y, map, width, height, strength, scaleX, scaleY, mirrored)
        val secondX = secondPair.first
        val secondY = secondPair.second
        val firstBitmap = if (mirrored) {
            warper.warpDirect(source.firstBitmap, map, width, height, strength)
        } else {
            warper.warpResized(source.firstBitmap, map, width, height, outputWidth, outputHeight, strength)
        }
        val secondBitmap = if (!mirrored) {
            warper.warpResized(source.secondBitmap, map, width, height, outputWidth, outputHeight, strength)
        } else {
            warper.warpDirect(source.secondBitmap, map, width, height, strength)
        }
        return WarpedImagePair(
            firstBitmap,
            secondBitmap,
            createPoint(firstX, firstY),
            createPoint(secondX, secondY),
            source.isFlipped
        )
    }

    fun computeReferenceY(): Float {
        // 0.5689655 cubed is about 0.184187, so the result is about 18.42.
        return Math.pow(0.5689655172413793, 3.0).toFloat() * 100.0f
    }

    /**
     * Picks the first upper bound whose classifier is a CallableDescriptor of a kind other than
     * interface or annotation class. Otherwise it falls back to the first bound, and List.first
     * throws NoSuchElementException when there are no bounds.
     */
    fun findClassBound(typeParameter: TypeParameterSource): ResponseBuilder {
        typeParameter.upperBounds.isEmpty()
        val bound = typeParameter.upperBounds.find {
            when (val descriptor = it.typeConstructor().declarationDescriptor()) {
                is CallableDescriptor -> {
                    descriptor.kind != DescriptorKind.INTERFACE && descriptor.kind != DescriptorKind.ANNOTATION_CLASS
                }

                else -> false
            }
        }
        return bound ?: typeParameter.upperBounds.first()
    }

    /**
     * True when some upper bound refers back to the parameter's own constructor, as in T :
     * Comparable<T>, and, if constructor is non-null, that bound's constructor equals it. set is
     * passed to isRecursiveBound to leave out arguments for the parameters it contains.
     */
    fun hasBoundMatching(
        typeParameter: TypeParameterSource,
        constructor: TypeConstructorHandle?,
        set: Set<Any?>?
    ): Boolean {
        val upperBounds = typeParameter.upperBounds
        for (bound in upperBounds) {
            if (isRecursiveBound(
                    bound, typeParameter.defaultType().typeConstructor(), set
                ) && (constructor == null || bound.typeConstructor() == constructor)
            ) {
                return true
            }
        }
        return false
    }

    fun wrapAsProjection(type: ResponseBuilder): ProjectionEntry {
        return ProjectionEntry(type)
    }

    /**
     * For a generic type with a declaration, replaces its arguments with projections built from
     * its own parameters. For a flexible type this is done to the lower and upper bounds
     * separately, and a flexible type is built again from them. Types without parameters or
     * without a declaration are kept as they are. Any other unwrapped form goes to
     * Logger5.noWhenBranch and returns null. The result inherits the original's enhancement.
     */
    fun toFlexibleType(type: ResponseBuilder): ClassRef? {
        val unwrapped = type.unwrap()
        val result: ClassRef
        if (unwrapped !is BoundedType) {
            if (unwrapped !is StateHolder3) {
                Logger5.noWhenBranch()
                return null
            }
            var simpleType: ClassRef = unwrapped
            if (!simpleType.typeConstructor().parameters.isEmpty() && simpleType.typeConstructor()
                    .declarationDescriptor() != null
            ) {
                val parameters =
                    simpleType.typeConstructor().parameters
                val arrayList =
                    ArrayList<ProjectionEntry>(parameters.size)
                for (parameter in parameters) {
                    arrayList.add(ProjectionEntry(parameter))
                }
                simpleType = Dimens3.replaceArguments(unwrapped, arrayList, null, 2)
            }
            result = simpleType
        } else {
            var lowerBound = unwrapped.lower
            if (!lowerBound.typeConstructor().parameters.isEmpty() && lowerBound.typeConstructor()
                    .declarationDescriptor() != null
            ) {
                val parameters2 =
                    lowerBound.typeConstructor().parameters
                val arrayList2 =
                    ArrayList<ProjectionEntry>(parameters2.size)
                for (parameter in parameters2) {
                    arrayList2.add(ProjectionEntry(parameter))
                }
                lowerBound = Dimens3.replaceArguments(lowerBound, arrayList2, null, 2)
            }
            var upperBound = unwrapped.upper
            if (!upperBound.typeConstructor().parameters.isEmpty() && upperBound.typeConstructor()
                    .declarationDescriptor() != null
            ) {
                val parameters3 =
                    upperBound.typeConstructor().parameters
                val arrayList3 =
                    ArrayList<ProjectionEntry>(parameters3.size)
                for (parameter in parameters3) {
                    arrayList3.add(ProjectionEntry(parameter))
                }
                upperBound = Dimens3.replaceArguments(upperBound, arrayList3, null, 2)
            }
            result = Adjustment.flexibleType(lowerBound, upperBound)
        }
        return FaceMaskManagerFactory.inheritEnhancement(result, unwrapped)
    }

    fun createBitmapFromFloats(fs: FloatArray?): Bitmap? {
        // Null or empty input gives null. The colour array has one int per three floats, filled by
        // LambdaDispatcher4, and any leftover one or two floats add one more element.
        val intToColor = fs?.let {
            if (it.isEmpty()) null else {
                val indexer = LambdaDispatcher4(it, 1)
                val width = it.size / 3
                if (it.size % 3 != 0) {
                    IntArray(width + 1).also { array ->
                        indexer.invoke(array, width)
                        // Leftover values become an opaque black pixel
                        array[width] = -16777216
                    }
                } else {
                    IntArray(width).also { array ->
                        indexer.invoke(array, width)
                    }
                }
            }
        }

        return intToColor?.let {
            try {
                // The array is read as a 1024 by 1024 image with stride 1024, so it needs at least
                // 1,048,576 ints, about 3,145,728 floats. A shorter array makes createBitmap
                // throw, which is caught, logged and turned into null.
                Bitmap.createBitmap(it, 0, 1024, 1024, 1024, Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                AppLog.DEFAULT.error(e, "Failed to create bitmap from int array")
                null
            }
        }
    }


    /**
     * Writes Unit into a signal made by createChangeSignal; whether readers see a change depends
     * on SharedInstances.POLICY.
     */
    fun notifyChanged(signal: Property2) {
        signal.value = Unit
    }

    /**
     * If the parameter already declares the same variance, the projection becomes INVARIANT so the
     * variance is not stated twice. A null parameter keeps the given variance.
     */
    fun toProjection(type: ResponseBuilder, variance: Variance, typeParameter: TypeParameterSource?): ProjectionEntry {
        return ProjectionEntry(
            type,
            if (typeParameter?.variance() == variance) Variance.INVARIANT else variance
        )
    }

    /**
     * Uniform means the top-left corner's x and y bit patterns match and all four corners hold the
     * same packed value. The comparison is on raw bits, so 0.0 and -0.0 count as different.
     */
    fun isUniform(rect: RoundRect): Boolean {
        val e = rect.topLeftCornerRadius
        val f = rect.topRightCornerRadius
        return (e ushr 32) == (0xFFFFFFFFL and e) && e == f && e == rect.bottomRightCornerRadius && e == rect.bottomLeftCornerRadius
    }

    /**
     * True when type is constructor itself or any of its non-star arguments contains it at any
     * depth. Arguments whose declared parameter is in set are not searched.
     */
    fun isRecursiveBound(
        type: ResponseBuilder,
        constructor: TypeConstructorHandle,
        set: Set<Any?>?
    ): Boolean {
        if (type.typeConstructor() == constructor) {
            return true
        }
        val classifier = type.typeConstructor().declarationDescriptor()
        val list = if ((classifier is ShareableBase)) classifier.declaredTypeParameters() else null
        for ((component1, component2) in type.arguments().withIndex()) {
            val typeParameter = list?.getOrNull(component1)
            if ((typeParameter == null || set == null || !set.contains(typeParameter)) && !component2.isStarProjection() && isRecursiveBound(
                    component2.type,
                    constructor,
                    set
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Turns an L* lightness into a grey ARGB colour. It returns -16777216 below 1 and -1 above 99.
     * Otherwise fy = (L + 16) / 116, and the Y ratio uses the cube above L = 8 and the linear form
     * below it. The X and Z ratios come from the same fy, so all three follow lightness alone. For
     * L = 50, fy ≈ 0.569 and its cube ≈ 0.184, which scales each whitePoint entry before
     * ColorConversions.xyzToArgb.
     */
    fun labToColor(lstar: Float): Int {
        if (lstar < 1f) return -16777216
        if (lstar > 99f) return -1

        val fy = (lstar + 16f) / 116f
        val yRatio = if (lstar > 8f) fy * fy * fy else lstar / 903.2963f
        val cube = fy * fy * fy
        val aboveEpsilon = cube > 0.008856452f
        val xRatio = if (aboveEpsilon) cube else (fy * 116f - 16f) / 903.2963f
        val zRatio = if (!aboveEpsilon) (fy * 116f - 16f) / 903.2963f else cube

        val wp = whitePoint
        return ColorConversions.xyzToArgb(xRatio * wp[0], yRatio * wp[1], zRatio * wp[2])
    }


    /**
     * Each row sums to 1 (for example 0.401288 + 0.650173 - 0.051461 = 1.0), so three equal inputs
     * map to the same three equal outputs.
     */
    val cat02Matrix = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    /**
     * Each row also sums to about 1, so equal inputs stay equal going back as well.
     */
    val cat02InverseMatrix = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    /**
     * labToColor multiplies its X, Y and Z ratios by these three entries, so Y for full lightness
     * is 100.
     */
    val whitePoint = floatArrayOf(95.047f, 100f, 108.883f)

    /**
     * The middle row sums to 0.2126 + 0.7152 + 0.0722 = 1.0, so equal linear channel values give
     * the same Y.
     */
    val srgbToXyzMatrix = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

}
