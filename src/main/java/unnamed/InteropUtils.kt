/*
 * Gathers unrelated helpers in one companion object, grouped by what they work on: color parsing
 * and blending, Compose text drawing and text-layout caching, lazy-layout item reuse, byte and hex
 * formatting, serial-descriptor construction, Android permission and themed-resource lookups,
 * future wrapping and notification-delegation setup. Most helpers take all their input as
 * arguments and call each other only inside a group, such as interpolateColor with the
 * channel-percent helpers or the descriptor builders with the same validation. The shared mutable
 * state is the static TextLayoutCache.cache slot that resolveTextLayout reads and replaces, plus
 * the public enabled flag. remapItems removes the items it reuses from the caller's list.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

abstract class InteropUtils {

    /**
     * Subclasses supply their own text form; the companion helpers below do not call it.
     */
    abstract fun describe(): String

    companion object {
        /**
         * Mutable and global: any caller can flip it, and every reader sees the change.
         */
        var enabled: Boolean = false

        /**
         * One shared zero-length array, so callers needing an empty trace don't allocate a new one
         * each time.
         */
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()

        const val STATE_INITIAL = 0
        const val STATE_ZERO = 0
        const val STATE_DEFAULT = 0

        /**
         * Density and font scale both 1, in the same argument order as the FontDensity that
         * resolveTextLayout builds.
         */
        val UNIT_DENSITY = FontDensity(1.0f, 1.0f)
        val NONE = ToolAction("NONE", 6)
        val PENDING = ToolAction("PENDING", 6)
        val COMPLETING_ALREADY = ToolAction("COMPLETING_ALREADY", 6)
        val COMPLETING_WAITING_CHILDREN = ToolAction("COMPLETING_WAITING_CHILDREN", 6)
        val COMPLETING_RETRY = ToolAction("COMPLETING_RETRY", 6)
        val TOO_LATE_TO_CANCEL = ToolAction("TOO_LATE_TO_CANCEL", 6)
        val SEALED = ToolAction("SEALED", 6)

        /**
         * Shared boxes for the two boolean results, so callers can reuse them instead of
         * allocating.
         */
        val FALSE_RESULT = BooleanBox(false)
        val TRUE_RESULT = BooleanBox(true)

        fun parseColor(value: String?): Int? {
            // Only null and "" are rejected here; nothing is trimmed, so a value with surrounding
            // spaces goes to the parser as is.
            val trimmed = value?.takeIf { it.isNotEmpty() } ?: return null
            // Color.parseColor throws IllegalArgumentException on unknown or malformed input;
            // runCatching turns that into null.
            return runCatching {
                Color.parseColor(trimmed)
            }.getOrNull()
        }

        fun redPercent(color: Int): Float {
            // Passes the 0..255 red channel to ParamsEncoder.toPercent along with the 255 and 100
            // scale values; the green and blue helpers below do the same for their channels.
            return ParamsEncoder.toPercent(Color.red(color).toFloat(), 255.0f, 100.0f)
        }

        fun greenPercent(color: Int): Float {
            return ParamsEncoder.toPercent(Color.green(color).toFloat(), 255.0f, 100.0f)
        }

        fun bluePercent(color: Int): Float {
            return ParamsEncoder.toPercent(Color.blue(color).toFloat(), 255.0f, 100.0f)
        }

        fun interpolateColor(
            fraction: Float,
            from: Int,
            to: Int,
            includeAlpha: Boolean,
        ): Int {
            // Each channel is blended on its own between the two colors' percent values, with the
            // same fraction.
            val red = BindUtils.lerp(redPercent(from), redPercent(to), fraction)
            val green = BindUtils.lerp(greenPercent(from), greenPercent(to), fraction)
            val blue = BindUtils.lerp(bluePercent(from), bluePercent(to), fraction)
            // Alpha is blended only on request; otherwise it stays null and the result is built
            // without alpha.
            val alpha: Float? = if (includeAlpha) {
                BindUtils.lerp(
                    ResultUtils.alphaPercent(from),
                    ResultUtils.alphaPercent(to),
                    fraction
                )
            } else {
                null
            }
            return if (alpha != null) {
                // Float overloads of Color.argb and Color.rgb; the rgb form always gives a fully
                // opaque color.
                Color.argb(alpha, red, green, blue)
            } else {
                Color.rgb(red, green, blue)
            }
        }

        fun parseArgbColor(value: String?): Int? {
            // Same empty check and failure-to-null behavior as parseColor, plus a reordering step
            // for nine-character input.
            val trimmed = value?.takeIf { it.isNotEmpty() } ?: return null
            return runCatching {
                // "#RRGGBBAA" is reordered to "#AARRGGBB" before parsing
                val normalized = if (trimmed[0] == '#' && trimmed.length == 9) {
                    "#" + trimmed.substring(7, 9) + trimmed.substring(1, 7)
                } else {
                    trimmed
                }
                Color.parseColor(normalized)
            }.getOrNull()
        }

        /**
         * Draws one text layer at an offset. It saves the canvas, translates, optionally draws a
         * shadow, paints with either a brush or a solid color, and restores the canvas in finally.
         */
        fun drawTextLayer(drawScope: PaintScope, painterState: ResultHolder, topLeftOffset: Long) {
            val painter = painterState.painter
            val contentScale = ColorDefaults.UNSPECIFIED
            val input = painterState.input
            val paragraphStyle = input.style.paragraphStyle
            val shadow = paragraphStyle.shadow
            val textDecoration = paragraphStyle.decoration
            val colorFilter = paragraphStyle.colorFilter
            val drawContext = drawScope.drawContext
            // The snapshot is taken before save so the finally block can return the draw context
            // to exactly this state.
            val canvasSnapshot = drawContext.snapshotState()
            drawContext.canvasState().save()
            try {
                val transform = drawContext.canvas as DelegatingWrapper2
                // topLeftOffset packs two float bit patterns: the high 32 bits are x and the low
                // 32 bits are y, each turned back into a float with intBitsToFloat.
                transform.translate(Float.intBitsToFloat((topLeftOffset shr 32).toInt()), Float.intBitsToFloat((topLeftOffset and 4294967295L).toInt()))
                // The shadow is drawn only when there is a selection or a highlight and the
                // input's overflow mode is not 3. Its offset is unpacked the same way, but as
                // plain ints.
                if ((painterState.hasSelection() || painterState.hasHighlight()) && input.overflowMode != 3) {
                    val overlapOffset = painterState.shadowOffset
                    ShadowDrawer.drawShadow(transform, (overlapOffset shr 32).toInt(), (overlapOffset and 4294967295L).toInt(), 16)
                }
                val style = input.style
                val lineHeight = style.paragraphStyle.foreground.brush()
                val nanValue = Float.NaN
                // Brush painting needs a non-null foreground brush; otherwise painting falls back
                // to a solid color scaled with ImageResources.scaleSp.
                if (lineHeight != null && contentScale == 16L) {
                    painter.paintBrush(drawScope.drawContext.canvasState(), lineHeight, if (Float.NaN.isNaN()) style.paragraphStyle.foreground.alpha() else nanValue, shadow, textDecoration, colorFilter)
                } else {
                    painter.paintColor(drawScope.drawContext.canvasState(), ImageResources.scaleSp(if (contentScale == 16L) style.fontSize() else contentScale, Float.NaN), shadow, textDecoration, colorFilter)
                }
            } finally {
                // Runs even if painting throws, so the translation never leaks into later drawing
                // on the same canvas.
                StringBuilders.restore(drawContext, canvasSnapshot)
            }
        }

        /**
         * Returns a layout that matches direction, resolved style, density and creator. It tries
         * the caller's cached instance first, then the shared static one, and only then builds a
         * new one.
         */
        fun resolveTextLayout(
            cachedLayout: TextLayoutCache?,
            layoutDirection: LayoutDirection,
            textStyle: TextStyle,
            density: Density,
            layoutCreator: LayoutCreator,
        ): TextLayoutCache {
            // Direction and creator are compared by identity, the resolved style with equals, and
            // density by its density value only.
            if (cachedLayout != null && layoutDirection === cachedLayout.layoutDirection && ComposableRenderer.resolveStyle(textStyle, layoutDirection) == cachedLayout.style && density.density == cachedLayout.density.density && layoutCreator === cachedLayout.creator) {
                return cachedLayout
            }
            // Process-wide slot shared by every caller, so a hit here can return a layout that
            // another caller built.
            val shared = TextLayoutCache.cache
            if (shared != null && layoutDirection === shared.layoutDirection && ComposableRenderer.resolveStyle(textStyle, layoutDirection) == shared.style && density.density == shared.density.density && layoutCreator === shared.creator) {
                return shared
            }
            val resolvedStyle = ComposableRenderer.resolveStyle(textStyle, layoutDirection)
            // The new layout replaces the shared slot, so the next lookup with the same inputs
            // hits at the second check.
            return TextLayoutCache(layoutDirection, resolvedStyle, FontDensity(density.density, density.fontScale), layoutCreator).also {
                TextLayoutCache.cache = it
            }
        }

        /**
         * Follows the node to its layout node's interop holder. A missing holder or view is logged
         * and gives null instead of throwing.
         */
        fun getInteropView(nodeCoordinator: ModifierNode): View? {
            val view = layoutNodeOf(nodeCoordinator.node).interopHolder?.getInteropView()
            if (view != null) {
                return view
            }
            CoroutineErrors.log("Could not fetch interop view")
            return null
        }

        fun isLookaheadPending(node: androidx.compose.ui.node.b): Boolean {
            // Reads the lookahead-pending flag from the layout node's pass delegate.
            return layoutNodeOf(node).layoutDelegate.passDelegate.lookaheadPending
        }

        suspend fun runAllSuspending(list: List<Any?>, sm: AsyncResolver) {
            val suspendActions = ArrayList<suspend () -> Unit>()
            // The resolver gets a lambda built over list and the still-empty suspendActions list;
            // afterwards the loop runs whatever actions that list holds.
            sm.resolveWith(CoroutineTaskLambda(list, suspendActions, null))

            var thrown: Throwable? = null
            // Every action runs even if an earlier one throws. The first error is kept and each
            // later one is attached to it with addSuppressed.
            suspendActions.forEach { action ->
                try {
                    action()
                } catch (error: Throwable) {
                    thrown = thrown?.apply {
                        addSuppressed(error)
                    } ?: error
                }
            }

            // Rethrown only after all actions have run, so no action is skipped because of an
            // earlier failure.
            thrown?.let { throw it }
        }

        fun remapItems(
            mapper: LayoutMapper?,
            parentTreeRestart: Int,
            rangeEnd: Int,
            list: ArrayList<RemapItem>,
            indexes: IndexRange,
            spread: Int,
            mainAxisOffset: Int,
            crossAxisOffset: Int,
            restoreState: Int,
            function: (Int) -> RemapItem,
        ): List<RemapItem> {
            // A null mapper, an empty item list or an empty index range all give an empty result
            // without calling the mapper.
            if (mapper == null || list.isEmpty() || indexes.size == 0) {
                return emptyList()
            }

            // The mapper turns the requested indexes into the set of target indexes to lay out.
            val remappedRangeSet = mapper.remap(parentTreeRestart, rangeEnd, indexes)
            val usedItems = ArrayList<RemapItem>()
            val remappedIndexes = ArrayList<RemapItem>(list.size)

            // Collects, in list order, the existing items whose index is in the requested range;
            // place receives them as context.
            for (existing in list) {
                val values = indexes.values
                for (position in 0 until indexes.size) {
                    if (values[position] == existing.index) {
                        remappedIndexes.add(existing)
                        break
                    }
                }
            }

            val targets = remappedRangeSet.values
            for (position in 0 until remappedRangeSet.size) {
                val targetIndex = targets[position]
                var existingIndex = -1
                for ((idx, existing) in list.withIndex()) {
                    if (existing.index == targetIndex) {
                        existingIndex = idx
                        break
                    }
                }

                // An existing item is reused and removed from the caller's list; otherwise
                // function creates one. If a target index appears twice, the second lookup misses
                // because the item is already removed, so a fresh item is created.
                val item = if (existingIndex == -1) {
                    function(targetIndex)
                } else {
                    list.removeAt(existingIndex)
                }

                val spanCount = item.spanCount()
                // New items get Int.MIN_VALUE as their start. Reused items take their main-axis
                // coordinate from the packed position: the low 32 bits when horizontal, the high
                // 32 bits otherwise.
                val from = if (existingIndex == -1) {
                    Int.MIN_VALUE
                } else {
                    val pos = item.position(0)
                    if (item.isHorizontal()) (pos and 4294967295L).toInt() else (pos shr 32).toInt()
                }

                val bin = mapper.place(remappedIndexes, targetIndex, spanCount, from, spread)
                // The item is reset before resize so no earlier placement state carries into the
                // new bin.
                item.reset()
                item.resize(bin, crossAxisOffset, restoreState)
                usedItems.add(item)
            }

            return usedItems
        }

        /**
         * Compares size bytes starting at each offset. Size 0 returns true; ranges past either
         * array's end throw ArrayIndexOutOfBoundsException from the indexing.
         */
        fun regionEquals(source: ByteArray, sourceOffset: Int, other: ByteArray, otherOffset: Int, size: Int): Boolean {
            for (offset in 0 until size) {
                if (source[offset + sourceOffset] != other[offset + otherOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * With selectedState true, the result comes from the previous selection and the two
         * candidate values. Otherwise it is the sole member of the selection after merging in the
         * secondary value, or null.
         */
        fun resolveEnumSelection(
            previousSelection: Set<Enum<*>>,
            selectedValue: Enum<*>,
            fallbackValue: Enum<*>,
            secondarySelectedValue: Enum<*>?,
            selectedState: Boolean,
        ): Any? {
            if (selectedState) {
                val current = if (previousSelection.contains(selectedValue)) {
                    selectedValue
                } else if (previousSelection.contains(fallbackValue)) {
                    fallbackValue
                } else {
                    null
                }

                // Example: previous {A}, selected A, fallback B, secondary B gives null. Previous
                // {B}, selected A, fallback B, secondary null gives B, the fallback found in the
                // set.
                return if (current == selectedValue && secondarySelectedValue == fallbackValue) {
                    null
                } else {
                    secondarySelectedValue ?: current
                }
            }

            // Example: {A} plus B becomes {A, B}, which has two members, so null; {} plus A gives
            // A.
            val merged = if (secondarySelectedValue != null) {
                previousSelection.plus(secondarySelectedValue).toSet()
            } else {
                previousSelection
            }
            return merged.singleOrNull()
        }

        fun byteToHex(b: Byte): String {
            // Masking each nibble with 0xF keeps negative bytes in range: byte -1 becomes int -1,
            // and both nibbles index 15.
            val safeB = b.toInt()
            return String(
                charArrayOf(
                    BufferFactory2.HEX_DIGITS[safeB shr 4 and 0xF],
                    BufferFactory2.HEX_DIGITS[safeB and 0xF]
                )
            )
        }

        fun swapEndian(value: Int): Int {
            // Reverses byte order. Example: 0x11223344 becomes 0x44332211. ushr on the top byte
            // keeps the sign bit from spreading.
            return ((value and 0xFF) shl 24) or
                    ((value and -0x1000000) ushr 24) or
                    ((value and 0xFF0000) ushr 8) or
                    ((value and 0xFF00) shl 8)
        }

        fun intToHex(value: Int): String {
            // Zero needs its own case because stripping leading zeros would leave nothing.
            if (value == 0) {
                return "0"
            }
            val safeValue = value
            val digits = CharArray(8)
            digits[0] = BufferFactory2.HEX_DIGITS[safeValue shr 28 and 15]
            digits[1] = BufferFactory2.HEX_DIGITS[safeValue shr 24 and 15]
            digits[2] = BufferFactory2.HEX_DIGITS[safeValue shr 20 and 15]
            digits[3] = BufferFactory2.HEX_DIGITS[safeValue shr 16 and 15]
            digits[4] = BufferFactory2.HEX_DIGITS[safeValue shr 12 and 15]
            digits[5] = BufferFactory2.HEX_DIGITS[safeValue shr 8 and 15]
            digits[6] = BufferFactory2.HEX_DIGITS[safeValue shr 4 and 15]
            digits[7] = BufferFactory2.HEX_DIGITS[safeValue and 15]
            // Drops leading '0' digits. Example: 0x1A gives "0000001A"; the first non-zero is at
            // 6, so the result is "1A". -1 keeps all eight digits.
            val start = digits.indexOfFirst { it != '0' }
            return digits.concatToString(if (start == -1) 8 else start)
        }

        /**
         * Picks asset files by the runtime type of request and loads them in argument order
         * through the given loaders. An unknown type is logged and gives null.
         */
        suspend fun beautifyBitmapSuspend(
            request: BeautifyRequest,
            sourceBitmap: Bitmap,
            loadMask: suspend (String) -> Bitmap,
            loadColor: suspend (String) -> Bitmap,
            loadMap: suspend (String) -> Any?,
        ) = when (request) {
            is BrightnessConfig -> SaturationResult(loadColor("beautify/Beautify_Brightness_color.dat"), loadColor("beautify/Beautify_Saturation_negative_color.dat"))
            is SoftSkinParams -> SoftSkinResult(loadMask("beautify/Beautify_SoftSkin_step1_mask_all.jpg"), loadMask("beautify/Beautify_SoftSkin_step1_mask_r1.jpg"), loadMask("beautify/Beautify_SoftSkin_step2_mask.jpg"), loadMask("beautify/Beautify_SoftSkin_step3_mask.jpg"), loadColor("beautify/Beautify_SoftSkin_step2_color.dat"), loadColor("beautify/Beautify_SoftSkin_step3_color1.dat"), loadColor("beautify/Beautify_SoftSkin_step3_color2.dat"))
            is FaceliftParams -> FaceliftResult(loadMap("beautify/Beautify_Facelift_offset_map.tif") as OneMapInput, sourceBitmap)
            is ShinyHairParams -> ShinyHair(loadColor("beautify/Beautify_ShinyHair_color1.dat"), loadColor("beautify/Beautify_ShinyHair_color2.dat"))
            is EyebrowsParams -> Eyebrows(loadMask("beautify/Beautify_Eyebrows_mask.jpg"), loadColor("beautify/Beautify_Eyebrows_color.dat"))
            is WhitenParams -> WhitenResult(loadColor("beautify/Beautify_Whiten_color.dat"))
            is JuicinessParams -> FilterParams(loadMask("beautify/Beautify_Juiciness_average_skin_mask.jpg"), loadMask("beautify/Beautify_Juiciness_darker_mask.jpg"), loadMask("beautify/Beautify_Juiciness_lighter_mask.jpg"), loadColor("beautify/Beautify_Juiciness_color.dat"), loadColor("beautify/Beautify_Juiciness_dark_color.dat"), loadColor("beautify/Beautify_Juiciness_light_color.dat"))
            is BagsParams -> BagsResult(loadMask("beautify/Beautify_Bags_mask.jpg"), loadColor("beautify/Beautify_Bags_mask_color.dat"), loadColor("beautify/Beautify_Bags_color.dat"))
            else -> {
                // Unsupported request types are logged, not thrown, so callers must handle a null
                // result.
                Logger5.unknownRequest()
                null
            }
        }

        fun unwrapValue(withDefaultBox: Any?): Any? {
            return when (withDefaultBox) {
                is Wrapper2 -> withDefaultBox.delegate ?: withDefaultBox
                else -> withDefaultBox
            }
        }

        fun isValidName(name: String): Boolean {
            // Rejects the empty name and any name in ReservedNames.names; the check is exact and
            // case-sensitive.
            return name.isNotEmpty() && name !in ReservedNames.names
        }

        fun wrapNullable(value: Any?): MutableStateFlow2<Any?> {
            // Null is replaced with DisplayInfo.EMPTY, so a flow made here never starts with null.
            return MutableStateFlow2(
                value ?: DisplayInfo.EMPTY
            )
        }

        fun buildSerialDescriptor(
            serialName: String,
            serializerTypes: Array<SerializerType>,
            builderAction: (ClassSerialDescriptorBuilder) -> Unit,
        ): SerialDescriptorImpl? {
            // isNotBlank also rejects names made only of whitespace.
            return if (serialName.isNotBlank()) {
                val builder = ClassSerialDescriptorBuilder(serialName).apply(builderAction)
                // The element count is read after builderAction has run, so it counts every
                // element the action added.
                SerialDescriptorImpl(serialName, StructureKind.CLASS, builder.elements.size, serializerTypes.toList(), builder)
            } else {
                // If Logger5.fail returns instead of throwing, the caller gets null.
                Logger5.fail("Blank serial names are prohibited")
                null
            }
        }

        fun buildSerialDescriptorOfKind(
            serialName: String,
            kind: ResultUtils,
            serializerTypes: Array<SerializerType>,
            builderAction: (ClassSerialDescriptorBuilder) -> Unit,
        ): SerialDescriptorImpl? {
            return if (serialName.isNotBlank()) {
                // CLASS is refused here and left to buildSerialDescriptor, so each kind has one
                // construction path.
                if (kind == StructureKind.CLASS) {
                    Logger5.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                    null
                } else {
                    val builder = ClassSerialDescriptorBuilder(serialName).apply(builderAction)
                    SerialDescriptorImpl(serialName, kind, builder.elements.size, serializerTypes.toList(), builder)
                }
            } else {
                Logger5.fail("Blank serial names are prohibited")
                null
            }
        }

        fun createSerialDescriptor(
            serialName: String,
            kind: ResultUtils,
            serializerTypes: Array<SerializerType>,
        ): SerialDescriptorImpl? {
            return if (serialName.isNotBlank()) {
                if (kind == StructureKind.CLASS) {
                    Logger5.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                    null
                } else {
                    // No builder action runs, so the descriptor has the fresh builder's element
                    // count.
                    val builder = ClassSerialDescriptorBuilder(serialName)
                    SerialDescriptorImpl(serialName, kind, builder.elements.size, serializerTypes.toList(), builder)
                }
            } else {
                Logger5.fail("Blank serial names are prohibited")
                null
            }
        }

        fun checkBounds(
            size: Long,
            offset: Long,
            count: Long,
        ) {
            // (offset or count) < 0 is true when either one is negative. size - offset < count
            // avoids the overflow that offset + count could cause. Example: size 10, offset 8,
            // count 3 gives 10 - 8 = 2 < 3, so it throws.
            if ((offset or count) < 0 || offset > size || size - offset < count) {
                throw ArrayIndexOutOfBoundsException(
                    BoundsMessages.formatBounds(
                        count,
                        " byteCount=",
                        TextBuilders.sizeMessage(size, "size=", " offset=").append(offset)
                    )
                )
            }
        }

        fun checkOpPermission(
            context: Context,
            permission: String,
        ): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName: String? = context.packageName
            // The standard permission check for this process comes first; a denial there is
            // returned without looking at app ops.
            val permissionResult = context.checkPermission(permission, pid, uid)

            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                return permissionResult
            }

            // Permissions with no app op are treated as granted once the plain check passes.
            val op = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED
            if (packageName == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                // No known package for the uid means the app op cannot be checked, so the result
                // is denied.
                if (packages == null || packages.isEmpty()) {
                    return PackageManager.PERMISSION_DENIED
                }
                packageName = packages[0]
            }

            val appOpsMode: Int
            if (Process.myUid() == uid && context.packageName == packageName) {
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                // The calling uid from Binder is checked first. Only if that is allowed is this
                // app's own uid checked under its op package name. A missing AppOpsManager counts
                // as ignored.
                var mode = appOpsManager?.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                    ?: AppOpsManager.MODE_IGNORED

                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = appOpsManager?.checkOpNoThrow(op, uid, context.opPackageName)
                        ?: AppOpsManager.MODE_IGNORED
                }
                appOpsMode = mode
            } else {
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                // Other packages go through the proxy-op note instead of a plain check.
                appOpsMode = appOpsManager.noteProxyOpNoThrow(op, packageName)
            }

            // -2: denied by the app op
            return if (appOpsMode != AppOpsManager.MODE_ALLOWED) -2 else PackageManager.PERMISSION_GRANTED
        }

        fun toRemoteInputs(bundles: Array<Bundle>?): Array<RemoteInputSpec>? {
            if (bundles == null) {
                return null
            }

            // One spec per bundle, in the same order; an empty array gives an empty array.
            return Array(bundles.size) { index ->
                val bundle = bundles[index]

                // A missing allowedDataTypes list becomes an empty set, so the spec never gets a
                // null set.
                val dataTypes = bundle
                    .getStringArrayList("allowedDataTypes")
                    ?.toCollection(HashSet<String>())
                    ?: hashSetOf()

                RemoteInputSpec(
                    bundle.getString("resultKey"),
                    bundle.getCharSequence("label"),
                    bundle.getCharSequenceArray("choices"),
                    bundle.getBoolean("allowFreeFormInput"),
                    0,
                    bundle.getBundle("extras"),
                    dataTypes
                )
            }
        }

        fun getColorStateList(context: Context, attributes: StyledAttributes, index: Int): ColorStateList? {
            // The cast throws ClassCastException if the wrapper holds anything other than a
            // TypedArray.
            val typedArray = attributes.typedArray as TypedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                // Resource id 0 means the attribute is not a resource reference, so the lookup
                // through ColorResources is skipped.
                if (resourceId != 0) {
                    val list = ColorResources.getColorStateList(resourceId, context)
                    if (list != null) {
                        return list
                    }
                }
            }
            // Used when the value is absent, is not a reference, or did not resolve through
            // ColorResources.
            return attributes.getColorStateList(index)
        }

        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = ColorResources.getColorStateList(resourceId, context)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        fun getDimensionPixelSize(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            // Type 2 is a theme attribute reference, resolved against the current theme
            if (array.getValue(index, value) && value.type == 2) {
                // value.data holds the referenced attribute id; the theme's value is used, or
                // defaultValue if the theme has none.
                val themeArray = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimensionPixelSize = themeArray.getDimensionPixelSize(0, defaultValue)
                // The theme array is recycled before returning, since the size has already been
                // read.
                themeArray.recycle()
                return dimensionPixelSize
            }
            return array.getDimensionPixelSize(index, defaultValue)
        }

        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                // Same fallback order as getColorStateList: resolve by resource id through
                // DrawableResources first, then fall back to the array's own drawable.
                if (resourceId != 0) {
                    val drawable = DrawableResources.getDrawable(resourceId, context)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        fun wrapAsFuture(iv: CompleterAttachable): WeakReferenceFuture {
            val hv = FutureCompleter()
            // Future, back-reference and default tag are all set before attachCompleter runs, so
            // the callback can already complete the future.
            hv.future = CompletionFuture()
            val kv = WeakReferenceFuture(hv)
            hv.resolver = kv
            // The tag defaults to the attachable's class and is replaced only by a non-null value
            // from attachCompleter.
            hv.tag = iv.javaClass

            try {
                val resolver = iv.attachCompleter(hv)
                if (resolver != null) {
                    hv.tag = resolver
                }
            } catch (exception: Exception) {
                // A throwing attachCompleter does not escape; it completes the returned future
                // with that exception.
                kv.future.setException(exception)
            }

            return kv
        }

        fun ensureProxyNotificationDelegation(context: Context) {
            // Once the preference flag is set, later calls return at once.
            if (ResultUtils.prefs(context).getBoolean("proxy_notification_initialized", false)) {
                return
            }

            // The manifest flag is used only when the key is present. A missing key, a null
            // package manager or NameNotFoundException all give true.
            val autoInit = try {
                (context.applicationContext
                    .packageManager
                    ?.getApplicationInfo(
                        context.applicationContext.packageName,
                        PackageManager.GET_META_DATA
                    )
                    ?.metaData
                    ?.takeIf { it.containsKey("firebase_messaging_notification_delegation_enabled") }
                    ?.getBoolean("firebase_messaging_notification_delegation_enabled"))
                    ?: true
            } catch (e: PackageManager.NameNotFoundException) {
                true
            }

            // Below Android Q there is nothing to set up, so an already-completed task stands in.
            if (!PlatformVersion.isAtLeastQ()) {
                Tasks.forResult<Void?>(null)
            } else {
                val source = TaskCompletionSource<Void?>()
                // run() is called directly, so the runnable executes on the calling thread before
                // this returns.
                TaskRunnable(context, autoInit, source, 5).run()
                source.task
            }
        }

        fun isInCompanionChain(type: ContentType): Boolean {
            // Looks at the type's declaration and returns true for either of two descriptor
            // shapes; a type parameter is instead checked through its class bound.
            val descriptor = type.constructor.declarationDescriptor

            if (descriptor != null) {
                // First case: a nested, class-like descriptor whose containing-class result is not
                // Visibility.PUBLIC.
                if (DescriptorUtils.isClassLike(descriptor) &&
                    DescriptorUtils.isNested(descriptor) &&
                    ContainerUtils.getContainingClass(descriptor as CallableDescriptor) != Visibility.PUBLIC
                ) {
                    return true
                }

                val declared = type.constructor.declarationDescriptor
                // Second case: a callable whose return type descriptor is a constructor, where the
                // type is not local.
                if (declared is CallableDescriptor &&
                    declared.returnTypeDescriptor is ConstructorDescriptor &&
                    !LocalUtils.isLocal(type)
                ) {
                    return true
                }
            }

            val typeParameterDescriptor = type.constructor.declarationDescriptor as? TypeParameterSource
            // Recurses on the class bound found by SharedUtils.findClassBound; any other kind of
            // declaration gives false.
            return typeParameterDescriptor != null &&
                isInCompanionChain(SharedUtils.findClassBound(typeParameterDescriptor))
        }

        fun isLargeFontScale(context: Context): Boolean {
            // Inclusive threshold: a font scale of 1.3 counts as large, while 1.15 does not.
            return context.resources.configuration.fontScale >= 1.3f
        }
    }

}
