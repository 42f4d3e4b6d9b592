/*
 * Wraps a payload and an integer kind into a no-argument function whose invoke runs one of thirty
 * branches chosen by kind, first casting the payload to the type that branch expects. Most kinds
 * issue OpenGL ES calls that bind textures or set uniforms, so they must run on a thread with a
 * current GL context and with the target program already in use. Other kinds set one-time enabled
 * states on tool view models, clear stores, or build sizes, files, scopes or converted values. The
 * largest branch decodes an image stream into a sampled, scaled and orientation-corrected
 * BitmapDrawable.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.display.DisplayManager
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.ui.editor.tools.AdjustToolsFragment
import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment
import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment
import com.inmobi.media.B0
import java.io.File
import java.nio.FloatBuffer
import java.security.cert.X509Certificate
import kotlin.math.max
import kotlin.math.min

/**
 * Each instance is fixed to one branch; a payload of the wrong type for its kind fails with a
 * ClassCastException, and any kind outside 0 to 28 falls through to the last branch.
 */
class DispatchTask2(val payload: Any, val kind: Int) : () -> Any? {

    /**
     * Returns whatever its branch produces: Unit for the side-effect branches, null only from the
     * decode branch when decoding fails or the scale mode is unexpected, and otherwise a value
     * whose type depends on kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0, 1 and 5 do the same work: they point the program's sampler uniform at
            // texture unit 1 and bind its single texture there.
            0 -> (payload as SingleTextureProgram).let {
                ImageGlUtils.bindTextureObjectToUnit(1, it.textureLocation, it.texture)
            }
            1 -> (payload as SingleTextureProgram).let {
                ImageGlUtils.bindTextureObjectToUnit(1, it.textureLocation, it.texture)
            }
            // Binds the second texture on unit 1 for the secondary sampler and the first texture
            // on unit 2 for the primary sampler.
            2 -> (payload as DualTextureProgram).let {
                ImageGlUtils.bindTextureObjectToUnit(1, it.secondaryUniform, it.secondTexture)
                ImageGlUtils.bindTextureObjectToUnit(2, it.primaryUniform, it.firstTexture)
            }
            // Keeps the same sampler-to-texture pairing as kind 2 but swaps the units, so the
            // first texture goes to unit 1 and the second to unit 2.
            3 -> (payload as DualTextureProgram).let {
                ImageGlUtils.bindTextureObjectToUnit(1, it.primaryUniform, it.firstTexture)
                ImageGlUtils.bindTextureObjectToUnit(2, it.secondaryUniform, it.secondTexture)
            }
            // The scale uniform is set before binding; glUniform calls apply to whichever program
            // is currently in use.
            4 -> (payload as ScaledTextureProgram).let {
                GLES20.glUniform2f(it.scaleUniform, it.scaleX, it.scaleY)
                ImageGlUtils.bindTextureObjectToUnit(1, it.textureUniform, it.texture)
            }
            5 -> (payload as SingleTextureProgram).let {
                ImageGlUtils.bindTextureObjectToUnit(1, it.textureLocation, it.texture)
            }
            6 -> {
                (payload as AdjustToolsFragment).viewModel.run {
                    // compareAndSet only succeeds while the value is still null, so the first call
                    // fixes the state from the settings flag and later calls leave it untouched; a
                    // flow value that is not a Boolean fails the cast.
                    this.enabledFlow.compareAndSet(null, if (settings.flow.value as Boolean) EnabledState else DisabledState)
                }
                Unit
            }
            // Unlike kinds 2 and 3, this crosses the pairing: the primary sampler reads the second
            // texture on unit 1 and the secondary sampler reads the first texture on unit 2.
            7 -> (payload as DualTextureProgram).let {
                ImageGlUtils.bindTextureObjectToUnit(1, it.primaryUniform, it.secondTexture)
                ImageGlUtils.bindTextureObjectToUnit(2, it.secondaryUniform, it.firstTexture)
            }
            // Does inline what the helper call in kind 4 does, binding by the texture's id: the
            // sampler is set to unit 1, GL_TEXTURE1 is made active, then the texture is bound to
            // it.
            8 -> (payload as ScaledTextureProgram).let {
                GLES20.glUniform2f(it.scaleUniform, it.scaleX, it.scaleY)
                GLES20.glUniform1i(it.textureUniform, 1)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, it.texture.id)
            }
            9 -> (payload as AlignedTextureSource).let {
                val width = it.width
                val height = it.height
                val size = BitmapUtils.sizeOf(it.sourceBitmap)
                // Returns the x and y offsets that align the source bitmap within width by height;
                // flip sets the limit to 2 and the position to 0, so the caller reads both values
                // from the start.
                FloatBuffer.allocate(2).apply {
                    val offsets = AlignmentUtils.alignOffsets(width, height, size.width, size.height)
                    position(0)
                    put(offsets.first.toFloat())
                    put(offsets.second.toFloat())
                    flip()
                }
            }
            10 -> {
                (payload as ResultHandle).let {
                    ResultUtils.release(it)
                }
                Unit
            }
            11 -> (payload as AppContextHolder).context.let {
                // "display" is the system service name under which DisplayManager is registered,
                // which is what makes this cast hold.
                it.getSystemService("display") as DisplayManager
            }
            12 -> B0.b(payload as B0)
            13 -> (payload as BackgroundToolController).run {
                backgroundState.render(
                    session.current().preview.original,
                    options.mask,
                    bitmap,
                    ImageMath.toScale(scaleLevel),
                    offsetX,
                    offsetY,
                    ImageMath.toProcessorConfig(ImageMath.DEFAULT_SETTINGS),
                    ToolListener(viewFragment, 0),
                    toolSettings.gate,
                    FaceTool.BACKGROUND
                )
            }
            14 -> {
                (payload as BackgroundToolsFragment).run {
                    viewModel.run {
                        this.enabledFlow.compareAndSet(null, if (proState.flow.value as Boolean) EnabledState else DisabledState)
                    }
                }
                Unit
            }
            15 -> {
                (payload as BackgroundToolsViewModel).projectStore.clear()
                Unit
            }
            16 -> (payload as ImageMath).run {
                // return@invoke leaves invoke directly with the processor's result.
                return@invoke processor.process(config.source)
            }
            17 -> (payload as BaseSurfaceView).let {
                BitmapGrid(it.originalCopy, it.resourceGraph.shaderSource)
            }
            18 -> (payload as BaseToolViewModel).let {
                ActivityUtils.createFor(it.application)
            }
            // Returns the payload itself, checked only to be an InstanceHolder.
            19 -> payload as InstanceHolder
            20 -> (payload as ImageBufferSurface).let {
                // Scales so the shorter side becomes 512 and the aspect ratio is kept: a 1024 by
                // 2048 surface gives a factor of 0.5 and a size of 512 by 1024, while smaller
                // surfaces are scaled up by the same rule.
                val deviceDimension = 512f / min(it.width, it.height)
                Size((it.width * deviceDimension).toInt(), (it.height * deviceDimension).toInt())
            }
            21 -> {
                (payload as BeautifyToolsFragment).run {
                    viewModel2.run {
                        this.enabledFlow.compareAndSet(null, if (resourceProvider.flow.value as Boolean) EnabledState else DisabledState)
                    }
                }
                Unit
            }
            22 -> {
                (payload as BeautifyToolsViewModel).settingsHolder.clear()
                Unit
            }
            23 -> (payload as DecodeRequest).run {
                val options = BitmapFactory.Options()

                // Determine the dimensions of the image.
                val exifInterface: ImageOrientation?
                val safeSource = ErrorCapturingSource(sourceProvider.source())
                val safeBufferedSource = BufferedImageSource(safeSource)
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, this pass fills outWidth, outHeight, outMimeType
                // and outConfig without allocating pixels; it reads through peek(), while the full
                // decode later consumes the buffered source itself.
                BitmapFactory.decodeStream(SourceInputStream(safeBufferedSource.peek(), 2), null, options)
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false

                // Try to read the EXIF metadata if it's a compatible MIME type.
                if (formatChecker.handles(options.outMimeType)) {
                    val exifReader = ExifReader(ExifSourceStream(SourceInputStream(safeBufferedSource.peek(), 2)))
                    val orientation = exifReader.orientation()
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; the rotation angle is
                    // read separately.
                    exifInterface = ImageOrientation(
                        isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5,
                        rotationDegrees = exifReader.rotationDegrees()
                    )
                } else {
                    exifInterface = ImageOrientation.DEFAULT
                }
                val rotationDegrees = exifInterface.rotationDegrees
                val isFlipped = exifInterface.isFlipped
                safeSource.exception?.let { throw it }

                // Default to ARGB_8888 if we're decoding a HARDWARE Bitmap but modifying the Bitmap's content.
                options.inMutable = false
                val colorSpace: ColorSpace? = imageOptions.optionOf(OptionKeys.COLOR_SPACE)
                val context = imageOptions.context
                if (colorSpace != null) {
                    options.inPreferredColorSpace = imageOptions.optionOf(OptionKeys.COLOR_SPACE)
                }
                options.inPremultiplied = imageOptions.optionOf<Boolean>(OptionKeys.PREMULTIPLIED)
                var config = imageOptions.optionOf<Bitmap.Config>(OptionKeys.CONFIG)
                // Rotated or flipped images are redrawn onto a Canvas further down, and a HARDWARE
                // bitmap cannot be drawn from that way, so an unset or HARDWARE config becomes
                // ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }

                // Default to RGB_565 if possible.
                if (imageOptions.optionOf<Boolean>(OptionKeys.ALLOW_RGB_565) && config == Bitmap.Config.ARGB_8888) {
                    // Only JPEG switches to RGB_565, since JPEG carries no alpha channel for the
                    // 16-bit format to lose.
                    if (options.outMimeType == "image/jpeg") {
                        config = Bitmap.Config.RGB_565
                    }
                }
                val bitmapConfig = options.outConfig
                // If the bounds pass reports the source as RGBA_F16, that wide format is kept
                // unless a HARDWARE bitmap was requested.
                if (bitmapConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                    config = bitmapConfig
                }
                options.inPreferredConfig = config
                val imageWidth = options.outWidth
                val imageHeight = options.outHeight
                if (imageWidth > 0 && imageHeight > 0) {
                    // Swap the image's width and height if necessary.
                    val srcWidth: Int
                    val srcHeight: Int
                    // Bounds are measured before the EXIF rotation is applied, so for a quarter
                    // turn the sides are swapped to compare the displayed shape with the target.
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        srcWidth = imageHeight
                        srcHeight = imageWidth
                    } else {
                        srcWidth = imageWidth
                        srcHeight = imageHeight
                    }

                    // Calculate the optimal size of the Bitmap; width and height come packed into one Long.
                    val viewSize = FloatUtils.packDimensions(srcWidth, srcHeight, imageOptions.size, imageOptions.scale, imageOptions.optionOf<ViewSize>(SizeKeys.SIZE))
                    // The high 32 bits hold the width and the low 32 bits the height: a value of
                    // (1080 shl 32) or 1920 unpacks to 1080 by 1920.
                    val dstWidth = (viewSize shr 32).toInt()
                    val dstHeight = (viewSize and 0xffffffffL).toInt()
                    val inSampleSize = when (imageOptions.scale) {
                        // Each ratio is rounded down to a power of two: 4000 by 3000 into 1000 by
                        // 1000 gives 4 and highestOneBit(3) = 2, so FIT takes 2 and FILL takes 4;
                        // a source smaller than the target gives 0, which the coercion below
                        // raises to 1.
                        ScaleMode.FIT -> min(
                            Integer.highestOneBit(srcWidth / dstWidth),
                            Integer.highestOneBit(srcHeight / dstHeight)
                        )
                        ScaleMode.FILL -> max(
                            Integer.highestOneBit(srcWidth / dstWidth),
                            Integer.highestOneBit(srcHeight / dstHeight)
                        )
                        else -> {
                            logUnexpected()
                            return null
                        }
                    }.coerceAtLeast(1) // Ensure we don't pass in 0 to inSampleSize.
                    options.inSampleSize = inSampleSize

                    // Calculate the size that we'll decode the image to (after sampling it).
                    val outWidth = srcWidth / inSampleSize.toDouble()
                    val outHeight = srcHeight / inSampleSize.toDouble()
                    val viewSize2 = imageOptions.optionOf<ViewSize>(SizeKeys.SIZE)

                    // Fit and fill are the same calculation besides max/min.
                    val scale = when (imageOptions.scale) {
                        // The scale is the factor still needed after sampling: with 2000 by 1500
                        // sampled and 1000 by 1000 wanted, the ratios are 0.5 and about 0.667, so
                        // FIT takes 0.667 and FILL takes 0.5.
                        ScaleMode.FIT -> max(dstWidth / outWidth, dstHeight / outHeight)
                        ScaleMode.FILL -> min(dstWidth / outWidth, dstHeight / outHeight)
                        else -> {
                            logUnexpected()
                            return null
                        }
                    }.run {
                        // If we are scaling up only to a maximum pixel size, don't scale above that point.
                        (viewSize2.width as? FixedPixelSize)?.let {
                            this.coerceAtMost(it.pixels / outWidth)
                        } ?: this
                    }.run {
                        // If we are scaling up only to a maximum pixel size, don't scale above that point.
                        (viewSize2.height as? FixedPixelSize)?.let {
                            this.coerceAtMost(it.pixels / outHeight)
                        } ?: this
                    }.run {
                        // If we don't require exact sizing, don't scale up.
                        if (imageOptions.precision == DecodePrecision.INEXACT) {
                            this.coerceAtMost(1.0)
                        } else {
                            this
                        }
                    }
                    val isScaling = scale != 1.0
                    options.inScaled = isScaling
                    if (isScaling) {
                        if (scale > 1) {
                            // Scale up
                            options.inDensity = NumberUtils.roundToInt(Int.MAX_VALUE / scale)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            // Scale down
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = NumberUtils.roundToInt(Int.MAX_VALUE * scale)
                        }
                    }
                } else {
                    // We were unable to read the image's width and height.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // Decode the source.
                var bitmap = safeBufferedSource.use { BitmapFactory.decodeStream(SourceInputStream(it, 2), null, options) }
                safeSource.exception?.let { throw it }
                if (bitmap != null) {
                    // Giving the bitmap the display's density keeps BitmapDrawable from rescaling
                    // it again when drawn with these resources.
                    bitmap.density = context.resources.displayMetrics.densityDpi

                    // Apply any necessary transformations to the Bitmap. This will cause an extra memory copy.
                    if (isFlipped || rotationDegrees > 0) {
                        val matrix = Matrix()
                        val centerX = bitmap.width / 2f
                        val centerY = bitmap.height / 2f
                        // The flip is applied before the rotation, and both pivot on the bitmap's
                        // center.
                        if (isFlipped) matrix.postScale(-1f, 1f, centerX, centerY)
                        if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)

                        // Account for the image translating into the negative quadrants.
                        val mappedRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                        // Rotating about the center can push the bounds negative: a 200 by 100
                        // bitmap turned 90 degrees maps to left 50, top -50, so translating by
                        // (-50, 50) puts it back at the origin as 100 by 200.
                        matrix.mapRect(mappedRect)
                        if (mappedRect.left != 0f || mappedRect.top != 0f) {
                            matrix.postTranslate(-mappedRect.left, -mappedRect.top)
                        }

                        // Draw the image into a new Bitmap.
                        @SuppressLint("Recycle")
                        val transformedBitmap: Bitmap =
                            if (rotationDegrees == 90 || rotationDegrees == 270) {
                                // A quarter turn swaps the sides of the output bitmap to match the
                                // rotated bounds.
                                Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                            } else {
                                Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                            }
                        Canvas(transformedBitmap).drawBitmap(bitmap, matrix, DecodeDefaults.paint)
                        // The original is recycled only after it has been drawn into the new
                        // bitmap, which then replaces it.
                        bitmap.recycle()
                        bitmap = transformedBitmap
                    }

                    // Convert the Bitmap to a Drawable and return it.
                    return BitmapDecodeResult(
                        FlowUtils.wrap(BitmapDrawable(context.resources, bitmap)),
                        isSampled = options.inSampleSize > 1 || options.inScaled
                    )
                } else {
                    // A null bitmap with no captured exception means the data itself could not be
                    // decoded, so this is reported and null returned.
                    ErrorUtils.report(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                                "decode the image data read from the image source (e.g. network, disk, or memory) " +
                                "as it's not encoded as a valid image format."
                    )
                    return null
                }
            }
            // Accepts any Number, such as an Int or a Double, and converts it to Float.
            24 -> ((payload as ValueHolder).value as Number).toFloat()
            25 -> listOf(payload as Pair<*, *>)
            // Each certificate is cast individually, so a single non-X509 entry fails the whole
            // mapping.
            26 -> (payload as CertificateSource).certificates.map { it as X509Certificate }
            // ":memory:" is the name SQLite reserves for an in-memory database.
            27 -> (payload as MultiWrapper).open(":memory:")
            28 -> (payload as BlobCache).let {
                // Builds a sibling of cacheDir in the same parent directory, with a name derived
                // from cacheDir's name and the "_staging" suffix.
                File(it.cacheDir.parentFile, it.cacheDir.name.appendSuffix("_staging"))
            }
            else -> (payload as StoreScopeOwner).let {
                // When the two contexts are combined, any element in the store's context replaces
                // the dispatcher element with the same key.
                ScopeFactory.create(CoroutineScopes.dispatcher + it.store.context)
            }
        }
    }
}
