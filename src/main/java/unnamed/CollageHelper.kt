/*
 * Gathers many unrelated interface implementations behind one class whose only per-instance state
 * is the type number. Its companion holds the face image work. buildPoints turns flat contour
 * coordinates into polygon points, and renderPath and renderMask fill those polygons into bitmaps.
 * composeWithShadow chains smoothing, masking, renderMask and an optional head-shaped shadow into
 * one result. Among the instance methods, only sendEvents depends on another: it first asks
 * getVerifiedServiceIntent for a service intent, and both return early once CrashGuard lists this
 * object. computeBounds estimates the activity's window rectangle from hidden platform fields and
 * falls back to public display sizes when reflection fails.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.DisplayCutout

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.ralrero.protobuf.adcom.Ad
import com.ralrero.protobuf.adcom.NativeAssetPosition
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookSignatureValidator
import com.facebook.internal.Utility
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.components.ComponentRegistrar

import io.bidmachine.LabelData
import io.bidmachine.PositionData

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function0
import kotlin.math.cos
import kotlin.math.sin

/**
 * The type number is stored per instance, and the companion keeps shared instances for several of
 * its values.
 */
class CollageHelper(val type: Int) : ComponentProcessor, LabelDataMapper, SubscriptionLauncher,
    WindowBoundsCalculator, DataConverter, ResponseParser, TimeSource, NeighborProvider, RendererCallback,
    SubstitutionFactory, EventSender, ServiceIntentProvider, FaceMaskRenderer, DemographicsSource,
    OnUserEarnedRewardListener {
    /**
     * Ignores its MaskingProcessor argument entirely and builds an instance of type 17.
     */
    constructor(addOriginInfo: MaskingProcessor) : this(17)

    /**
     * Pairs with convert, which is where the ByteBuffer reported here is produced.
     */
    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java

    companion object {

        /**
         * Mutable and shared by all instances through the companion; it starts as null.
         */
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Shared instances are built once when the companion is initialised. Types 0 to 7 are
         * covered except 3, and START uses type 6.
         */
        @JvmField
        val ZERO = CollageHelper(0)

        @JvmField
        val ONE = CollageHelper(1)

        @JvmField
        val TWO = CollageHelper(2)

        @JvmField
        val FOUR = CollageHelper(4)

        @JvmField
        val FIVE = CollageHelper(5)

        @JvmField
        val START = CollageHelper(6)

        @JvmField
        val SEVEN = CollageHelper(7)

        /**
         * Needs a mesh of at least 13 points. The second value is the distance between points 8
         * and 0, the third is the distance between points 4 and 12, and the same list is handed on
         * as the last argument.
         */
        @JvmStatic
        fun createLandmarks(
            mesh: List<PointF>,
            p0: PointF
        ): FaceLandmarks {
            return FaceLandmarks(
                p0,
                PointMesh.distance(mesh[8], mesh[0]),
                PointMesh.distance(mesh[4], mesh[12]),
                mesh
            )
        }

        /**
         * Builds the face cut-out in two stages. First, the strong mask is smoothed, applied with
         * weakMask, smoothed again and applied with weakMask once more. Then that mask and the
         * contour polygon go through renderMask with MaskStyles.DEFAULT.
         */
        @JvmStatic
        fun composeWithShadow(
            origin: Bitmap,
            strongMask: Bitmap,
            weakMask: Bitmap,
            contours: FaceContoursData,
            needShadow: Boolean
        ): Bitmap {
            val weakShadow = BitmapUtils.smooth(strongMask, 0.5f, 4)
            val shadow = BitmapUtils.smooth(
                BitmapUtils.applyMask(weakShadow, weakMask),
                0.5f, 4
            )
            // The second smoothing pass is followed by another weakMask application, so both
            // passes end clipped by the same mask.
            val mask = BitmapUtils.applyMask(shadow, weakMask)
            var maskedImage = renderMask(origin, mask, contours, MaskStyles.DEFAULT)
            if (needShadow) {
                // Sizing the head polygon from maskedImage rather than origin keeps it aligned
                // with the bitmap it is overlaid on.
                val maskedSize = ImageMetrics.sizeOf(maskedImage)
                // Flags 28 set both bit 4 and bit 16 (28 = 16 + 8 + 4), so renderPathDefault picks
                // the wider head 1.9f and the larger forehead factor 1.25f.
                val headMask = renderPathDefault(maskedSize, contours, 28)
                // This shadow is a new local that hides the outer shadow mask: the head polygon
                // applied to the original photo, then laid over the masked image.
                val shadow = BitmapUtils.applyMask(headMask, origin)
                maskedImage = BitmapUtils.overlay(maskedImage, shadow)
            }
            return maskedImage
        }

        /**
         * Fills the contour polygon into a transparent canvas the size of origin and cuts origin
         * with it. It then combines that cut-out with mask through BitmapUtils.overlay, with mask
         * as the first argument. The three 1f factors are not read by the MaskStyle branch of
         * buildPoints, which is the branch a MaskStyle part reaches.
         */
        @JvmStatic
        fun renderMask(
            origin: Bitmap,
            mask: Bitmap,
            contours: FaceContoursData,
            part: MaskStyle
        ): Bitmap {
            val canvasBitmap = Bitmap.createBitmap(origin.width, origin.height, Bitmap.Config.ARGB_8888)
            // eraseColor(0) makes every pixel fully transparent, so anything fillPolygon does not
            // paint stays transparent.
            canvasBitmap.eraseColor(0)
            // The aspect ratio is width over height as a float; integer division would collapse
            // it, e.g. 1080/1920 gives 0 but 1080/1920f gives 0.5625.
            val path = BitmapUtils.fillPolygon(
                buildPoints(contours, origin.width / origin.height.toFloat(), 1f, 1f, 1f, part),
                canvasBitmap
            )
            val pic = BitmapUtils.maskWith(origin, path)
            return BitmapUtils.overlay(mask, pic)
        }

        /**
         * Draws the four-point outline from the HeadAreaSize.DEFAULT branch of buildPoints onto a
         * transparent bitmap of the given size. headWidth scales the sideways cheek offset, neckY
         * scales the neck-side offset and foreheadY scales the forehead-side offset.
         */
        @JvmStatic
        fun renderPath(
            size: Size,
            contours: FaceContoursData,
            headWidth: Float,
            neckY: Float,
            foreheadY: Float
        ): Bitmap {
            val points = buildPoints(
                contours = contours,
                aspectRatio = size.width / size.height.toFloat(),
                headWidth = headWidth,
                neckY = neckY,
                foreheadY = foreheadY,
                part = HeadAreaSize.DEFAULT
            )
            val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(0)
            return BitmapUtils.fillPolygon(points, bitmap)
        }

        /**
         * Chooses the outline factors from two bits of flags. Bit 4 widens the head from 1.5f to
         * 1.9f, bit 16 raises foreheadY from 0.7f to 1.25f, and neckY stays 1.25f. Flags 0 gives
         * both smaller values; flags 20 gives both larger ones.
         */
        @JvmStatic
        fun renderPathDefault(
            size: Size,
            contours: FaceContoursData,
            flags: Int
        ): Bitmap {
            return renderPath(
                size = size,
                contours = contours,
                headWidth = if (flags and 4 != 0) 1.9f else 1.5f,
                neckY = 1.25f,
                foreheadY = if (flags and 16 != 0) 1.25f else 0.7f
            )
        }

        /**
         * The when checks run in order, so a zero count wins over everything else. Example:
         * faceCount 1 with limitExceeded true and a profile returns that profile's gender, age and
         * race; faceCount 3 goes to the last branch whatever limitExceeded is.
         */
        @JvmStatic
        fun buildResult(
            faceCount: Int,
            limitExceeded: Boolean,
            result: ProfileInfo?
        ): DemographicsResult {
            return when {
                faceCount == 0 -> DemographicsResult.NO_FACES
                // Reached only when the limit was exceeded and the count is below 2 but not 0,
                // which includes negative counts.
                limitExceeded && faceCount <= 1 -> {
                    // The return inside let leaves buildResult itself, so the fallback below runs
                    // only when result is null.
                    result?.let {
                        val data = DemographicsEventData(
                            facesCount = faceCount.toString(),
                            firstGender = it.gender.label,
                            firstAge = it.age.toString(),
                            firstRace = it.race.label
                        )
                        return DemographicsResult(
                            result = it, data = data
                        )
                    }
                    // Without a profile, the first face gets placeholder strings and no result
                    // object is passed on.
                    val data = DemographicsEventData(
                        facesCount = faceCount.toString(),
                        firstGender = "notDetected",
                        firstAge = "notDetected",
                        firstRace = "2"
                    )
                    return DemographicsResult(
                        data = data
                    )

                }

                else -> {
                    // Copies the placeholder fields from EMPTY but replaces the count, so
                    // faceCount 3 yields facesCount "3" and code 3.
                    val data = DemographicsEventData.EMPTY
                    val dataResult = DemographicsEventData(
                        facesCount = faceCount.toString(),
                        firstGender = data.firstGender,
                        firstAge = data.firstAge,
                        firstRace = data.firstRace
                    )
                    return DemographicsResult(
                        code = faceCount, data = dataResult
                    )
                }
            }
        }

        /**
         * Hands the shop data and finish callback to the app's shared purchase flow, then launches
         * the subscriptions screen with a bare intent.
         */
        @JvmStatic
        fun openSubscriptions(
            activity: Activity,
            a: ShopData,
            b: Function0<Unit>
        ) {
            val intent = Intent(activity, SubscriptionsActivity::class.java)
            // The data travels on the purchase flow object instead of as intent extras. It is set
            // before startActivity so it is already in place when the activity starts.
            AppComponents.of(activity).purchaseFlow().also {
                it.shopData = a
                it.onFinish = b
            }
            activity.startActivity(intent)
        }

        /**
         * Reads contours.flatPoints as alternating x, y numbers; an odd trailing value is dropped,
         * so 7 values give 3 points. Both branches use points 4 and 6, so at least 14 values are
         * needed. HeadAreaSize.DEFAULT returns a new four-point outline, any MaskStyle returns the
         * whole contour edited and shifted, and any other part throws.
         */
        @JvmStatic
        fun buildPoints(
            contours: FaceContoursData,
            aspectRatio: Float,
            headWidth: Float,
            neckY: Float,
            foreheadY: Float,
            part: PathStyle

        ): List<PointF> {
            val points = arrayListOf<PointF>()
            contours.flatPoints.let { flatPoints ->
                repeat(flatPoints.size / 2) {
                    // Each element is cast to Number, so a non-numeric entry throws
                    // ClassCastException.
                    val x = (flatPoints[it * 2] as Number).toFloat()
                    val y = (flatPoints[it * 2 + 1] as Number).toFloat()
                    points.add(PointF(x, y))
                }
                // The angle is treated as radians, since Math.PI multiples are added to it below.
                val angle = contours.angle
                when (part) {
                    HeadAreaSize.DEFAULT -> { // path based on face outline points
                        // Every offset is a multiple of the distance between points 4 and 6, so
                        // the outline scales with the face. With cheekLength 100 and headWidth
                        // 1.5, each cheek moves out by 1.5 × 0.35 × 100 = 52.5.
                        val cheekLength =
                            PointMesh.distance(points[4], points[6])
                        val leftCheek =
                            PointMath.offset(
                                points[4],
                                headWidth * 0.35f * cheekLength,
                                angle,
                                aspectRatio
                            )
                        // Uses the same distance as the left cheek in the opposite direction, so
                        // the two cheeks move apart.
                        val rightCheek =
                            PointMath.offset(
                                points[6],
                                headWidth * 0.35f * cheekLength,
                                angle - Math.PI.toFloat(), // just rotate to the opposite
                                aspectRatio
                            )
                        // With neckY 1.25 and cheekLength 100, this moves 1.25 × 0.9 × 100 = 112.5
                        // from the widened cheek.
                        val leftCheek2 =
                            PointMath.offset(
                                leftCheek,
                                neckY * 0.9f * cheekLength,
                                angle - (Math.PI / 2f).toFloat(), // turn 90 deg. to left
                                aspectRatio
                            )
                        val rightCheek2 =
                            PointMath.offset(
                                rightCheek,
                                neckY * 0.9f * cheekLength,
                                angle - (Math.PI / 2f).toFloat(), // turn 90 deg. to left
                                aspectRatio
                            )

                        // Starts from the widened cheek, not from the neck point. With foreheadY
                        // 0.7 and cheekLength 100, it moves 0.7 × 1.2 × 100 = 84.
                        val leftForehead =
                            PointMath.offset(
                                leftCheek,
                                foreheadY * 1.2f * cheekLength,
                                angle + (Math.PI / 2f).toFloat(), // turn 90 deg. to right
                                aspectRatio
                            )
                        val rightForehead =
                            PointMath.offset(
                                rightCheek,
                                foreheadY * 1.2f * cheekLength,
                                angle + (Math.PI / 2f).toFloat(), // turn 90 deg. to right
                                aspectRatio
                            )
                        // The points are listed in order around the shape (forehead, neck, neck,
                        // forehead), so consecutive points form its edges.
                        return listOf(
                            leftForehead,
                            leftCheek2,
                            rightCheek2,
                            rightForehead,
                        )
                    }

                    is MaskStyle -> {
                        // Here the cheeks move a full cheekLength at 60 degrees (π/3) off the face
                        // angle, mirrored for the right side. The neck points then go twice that
                        // distance from the moved cheeks.
                        val cheekLength =
                            PointMesh.distance(points[4], points[6])
                        val leftCheek =
                            PointMath.offset(
                                points[4],
                                cheekLength,
                                angle + (Math.PI * 1.0f / 3.0f).toFloat(),
                                aspectRatio
                            )
                        val rightCheek =
                            PointMath.offset(
                                points[6],
                                cheekLength,
                                angle - Math.PI.toFloat() - (Math.PI * 1.0f / 3.0f).toFloat(), // just rotate to the opposite
                                aspectRatio
                            )

                        val leftCheek2 =
                            PointMath.offset(
                                leftCheek,
                                cheekLength * 2f,
                                angle - (Math.PI / 2f).toFloat(), // turn 90 deg. to left
                                aspectRatio
                            )
                        val rightCheek2 =
                            PointMath.offset(
                                rightCheek,
                                cheekLength * 2f,
                                angle - (Math.PI / 2f).toFloat(), // turn 90 deg. to left
                                aspectRatio
                            )
                        // Inserts the four new points after point 4 and removes the original point
                        // 5, which the insertions pushed to index 9. Tracing p0..p6 gives p0..p4,
                        // leftCheek, leftCheek2, rightCheek2, rightCheek, p6, so p5 is replaced
                        // and p6 follows the right cheek.
                        points.add(5, leftCheek)
                        points.add(6, leftCheek2)
                        points.add(7, rightCheek2)
                        points.add(8, rightCheek)
                        points.removeAt(9)

                        // every point is shifted along the neck direction
                        val delta = (angle - (Math.PI / 2f).toFloat()).toDouble()

                        // All points, the inserted ones included, move by the same vector:
                        // cheekLength divided by offsetDivisor along the angle minus 90 degrees.
                        // With cheekLength 100 and offsetDivisor 4, every point moves 25 units.
                        val results = ArrayList<PointF>(points.size)
                        for (pt in points) {
                            val shift = cheekLength / part.offsetDivisor
                            val ox = cos(delta).toFloat() * shift
                            val oy = sin(delta).toFloat() * shift
                            results.add(
                                PointF(
                                    pt.x + ox,
                                    oy * 1.0f + pt.y
                                )
                            )
                        }
                        return results
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }


    }

    /**
     * Returns wall-clock milliseconds, so the value can jump if the device clock is changed.
     */
    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Casts current to OverridableMember, so null or any other type throws. Returns each
     * overridden member's original in iteration order.
     */
    override fun getNeighbors(current: Any?): Iterable<*> {
        val member: CallableMember = current as OverridableMember
        val overridden = member.getOverriddenMembers() as Iterable<OverridableMember>
        return overridden.map { it.getOriginal() }
    }

    /**
     * Empties the renderer's pending frame list; nothing else on the renderer is touched here.
     */
    override fun accept(renderer: BitmapTextureRenderer) {
        renderer.pendingFrames.clear()
    }

    /**
     * Only the last type parameter is checked, and an empty parameter list takes the indexed path.
     * When that parameter is captured, parameter heads are paired with arguments by position into
     * a map. zip stops at the shorter list and toMap keeps the last value for a repeated head.
     * Otherwise parameters and arguments go over as parallel arrays.
     */
    fun create(typeHead: TypeHead, arguments: List<TypeArg>): Substitution {
        val parameters = typeHead.getParameters()
        val parameter = parameters.lastOrNull()
        return if (parameter != null && parameter.isCaptured()) {
            val keys = typeHead.getParameters().map { it.getHead() }
            KeyedSubstitution(keys.zip(arguments).toMap(), 1)
        } else {
            IndexedSubstitution(
                parameters.toTypedArray(),
                arguments.toTypedArray(),
                false
            )
        }
    }


    /**
     * Estimates the activity's window rectangle in pixels. Outside multi-window mode, it then
     * widens the rectangle over a navigation bar or cutout inset only where the gap to the display
     * edge matches that size exactly.
     */
    override fun computeBounds(activity: Activity): Rect {
        val topLeft = Rect()
        val configuration = activity.resources.configuration
        var cutout: DisplayCutout? = null
        try {
            // windowConfiguration is not public API, so its lookup and calls go through
            // reflection. In multi-window mode the window's own bounds are taken; otherwise the
            // app bounds are taken.
            val field =
                Configuration::class.java.getDeclaredField("windowConfiguration")
            field.isAccessible = true
            val nav = field[configuration]
            if (activity.isInMultiWindowMode) {
                val method =
                    nav.javaClass.getDeclaredMethod("getBounds")
                val boundsRect = method.invoke(nav) as Rect
                topLeft.set(boundsRect)
            } else {
                val method =
                    nav.javaClass.getDeclaredMethod("getAppBounds")
                val appRect = method.invoke(nav) as Rect
                topLeft.set(appRect)
            }
        } catch (e: Exception) {
            // Only reflection failures fall back to the display's rectangle size; any other
            // exception is rethrown.
            if (e is NoSuchFieldException || e is NoSuchMethodException || e is IllegalAccessException || e is InvocationTargetException) {
                Log.w(WindowBoundsCalculator.TAG, e)
                activity.windowManager.defaultDisplay.getRectSize(topLeft)
            } else {
                throw e
            }
        }
        val display = activity.windowManager.defaultDisplay
        val realDisplaySize = Point()
        display.getRealSize(realDisplaySize)
        if (!activity.isInMultiWindowMode) {
            val resources = activity.resources
            // The bar height comes from the platform dimension resource. getIdentifier returns 0
            // when that resource is missing, and the height is then 0.
            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val barHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            val bottomInsets = topLeft.bottom + barHeight
            val rightInsets = topLeft.right + barHeight
            // At most one edge changes, checked bottom, then right, then left. Example: bottom
            // 2280, bar 120 and real height 2400 give 2280 + 120 = 2400, so bottom becomes 2400. A
            // left edge equal to the bar height is reset to 0.
            if (bottomInsets == realDisplaySize.y) {
                topLeft.bottom = bottomInsets
            } else if (rightInsets == realDisplaySize.x) {
                topLeft.right = rightInsets
            } else if (topLeft.left == barHeight) {
                topLeft.left = 0
            }
        }
        // The cutout step runs only while the rectangle is still smaller than the real display in
        // width or height.
        if ((topLeft.width() < realDisplaySize.x || topLeft.height() < realDisplaySize.y) && !activity.isInMultiWindowMode) {
            try {
                // DisplayInfo and Display.getDisplayInfo are hidden. An instance is therefore
                // built through the no-argument constructor and filled by the display before its
                // displayCutout field is read.
                val cutoutClass = Class.forName("android.view.DisplayInfo").getConstructor()
                    .apply { isAccessible = true }
                val displayInfo = cutoutClass.newInstance()
                var method =
                    display.javaClass.getDeclaredMethod(
                        "getDisplayInfo",
                        displayInfo.javaClass
                    )
                        .apply { isAccessible = true }
                method.invoke(display, displayInfo)
                val displayCutout =
                    displayInfo.javaClass.getDeclaredField("displayCutout")
                        .apply { isAccessible = true }
                val displayCutoutObj = displayCutout[displayInfo]
                // The field may be null or of another type; only a DisplayCutout is kept.
                displayCutoutObj?.takeIf {
                    (it is DisplayCutout)
                }?.let {
                    cutout = it as DisplayCutout
                }
            } catch (e: Exception) {
                if (e is ClassNotFoundException || e is NoSuchMethodException || e is NoSuchFieldException || e is IllegalAccessException || e is InvocationTargetException || e is InstantiationException) {
                    Log.w(WindowBoundsCalculator.TAG, e)
                } else {
                    throw e
                }
            }
            // Each side moves only when its gap to the display edge equals that side's safe inset
            // exactly, e.g. real width 1080, right 1000 and safeInsetRight 80 give right 1080.
            // cutout is assigned inside a lambda, so it cannot be smart-cast and needs !! on each
            // use.
            if (cutout != null) {
                if (topLeft.left == cutout!!.safeInsetLeft) {
                    topLeft.left = 0
                }
                if (realDisplaySize.x - topLeft.right == cutout!!.safeInsetRight) {
                    topLeft.right += cutout!!.safeInsetRight
                }
                if (topLeft.top == cutout!!.safeInsetTop) {
                    topLeft.top = 0
                }
                if (realDisplaySize.y - topLeft.bottom == cutout!!.safeInsetBottom) {
                    topLeft.bottom += cutout!!.safeInsetBottom
                }
            }
        }
        return topLeft
    }

    /**
     * Returns null for an unmapped position, for content that is not valid Base64, and for any
     * other throwable. Bytes that do not decode to an image also give null: decodeByteArray
     * returns null, requireNonNull then throws, and the outer catch turns that into null.
     */
    fun toLabelData(asset: Ad.Display.Native.Asset.LabelAsset): LabelData? {
        return try {
            // The elvis return exits toLabelData from inside the try, so the later steps run only
            // with one of the four corner positions.
            val position = when (asset.getPos()) {
                NativeAssetPosition.ASSET_POSITION_TOP_LEFT -> PositionData.TopLeft
                NativeAssetPosition.ASSET_POSITION_TOP_RIGHT -> PositionData.TopRight
                NativeAssetPosition.ASSET_POSITION_BOTTOM_LEFT -> PositionData.BottomLeft
                NativeAssetPosition.ASSET_POSITION_BOTTOM_RIGHT -> PositionData.BottomRight
                else -> null
            } ?: return null
            val imgBase64 = asset.getContent().toByteArray()
            var imageBytes = try {
                Base64.decode(imgBase64, Base64.NO_WRAP)
            } catch (e: Throwable) {
                null
            } ?: return null
            val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            LabelData(
                asset.w,
                asset.h,
                Objects.requireNonNull(image),
                position
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns 0 when CrashGuard lists this object or anything throws, and 3 when binding fails,
     * the wait is interrupted or the remote call fails. Returns 2 when no verified intent exists
     * or no binder arrives. Returns 1 once a binder was reached, even if no payload bundle was
     * built.
     */
    fun sendEvents(
        buildVersion: Int,
        name: String,
        valueParams: List<Any>
    ): Int {
        if (CrashGuard.crashingObjects.contains(this)) {
            return 0
        }
        try {
            val context: Context = FacebookSdk.getApplicationContext()
            return when (val intentForQuery: Intent? = getVerifiedServiceIntent(context)) {
                null -> 2
                else -> {
                    val helper = RemoteServiceConnection()
                    // unbindService sits in the finally of this branch only, so it pairs with a
                    // successful bindService and also runs on the early returns of 3.
                    if (context.bindService(intentForQuery, helper, 1)) {
                        var result = 2
                        try {
                            // The result of await is ignored: after 5 seconds without a connection
                            // the code carries on, and the null binder check keeps result at 2.
                            helper.latch.await(5, TimeUnit.SECONDS)
                            val service: IBinder? = helper.binder
                            if (service != null) {
                                val client: ReceiverService = ReceiverServiceStub.asInterface(service)
                                val payloads: Bundle? = EventBundleBuilder.build(
                                    buildVersion,
                                    name,
                                    valueParams
                                )
                                if (payloads != null) {
                                    client.sendEvents(payloads)
                                    Utility.logd(
                                        "vtd",
                                        "Successfully sent events to the remote service: $payloads"
                                    )
                                }
                                result = 1
                            }
                        } catch (e: InterruptedException) {
                            Utility.logd("vtd", e)
                            return 3
                        } catch (e: RemoteException) {
                            Utility.logd("vtd", e)
                            return 3
                        } finally {
                            context.unbindService(helper)
                            Utility.logd(
                                "vtd",
                                "Unbound from the remote service"
                            )
                        }
                        result
                    } else 3
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return 0
        }
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, so later writes to from show
     * through the buffer.
     */
    override fun convert(from: ByteArray): Any {
        return ByteBuffer.wrap(from)
    }

    /**
     * Keeps the registrar's order. Named components are rebuilt with every field carried over and
     * the factory replaced by a TracingComponentFactory around the original. Nameless components
     * pass through unchanged.
     */
    fun processRegistrar(registrar: ComponentRegistrar): List<Any> {
        val components = registrar.components

        val modified = ArrayList<Any>()
        for (component in components) {
            val name = component.name
            if (name != null) {
                val wrappedFactory = TracingComponentFactory(13, name, component)
                modified.add(
                    RegisteredComponent(
                        name,
                        component.providedTypes,
                        component.dependencies,
                        component.instantiation,
                        component.kind,
                        wrappedFactory,
                        component.publishedEvents
                    )
                )
            } else {
                modified.add(component)
            }
        }
        return modified
    }

    /**
     * Tries the first package, then the second. Each must resolve a service for the action and
     * pass FacebookSignatureValidator. Returns null if neither qualifies, if the package manager
     * is null or if CrashGuard lists this object. Any throwable is passed to
     * CrashGuard.handleThrowable, and null is returned.
     */
    fun getVerifiedServiceIntent(context: Context): Intent? {
        if (CrashGuard.crashingObjects.contains(this)) {
            return null
        }
        try {
            val packageManager: PackageManager
            var intent: Intent?
            packageManager = context.packageManager ?: return null
            intent = Intent("ReceiverService")
            intent.setPackage("com.facebook.katana")
            if (packageManager.resolveService(intent, 0) != null && FacebookSignatureValidator.validateSignature(
                    context,
                    "com.facebook.katana"
                )
            ) {
                return intent
            }
            // A fresh Intent is built for the second package, so the first package setting does
            // not carry over.
            intent = Intent("ReceiverService")
            intent.setPackage("com.facebook.wakizashi")
            return if (packageManager.resolveService(
                    intent,
                    0
                ) == null || !FacebookSignatureValidator.validateSignature(
                    context, "com.facebook.wakizashi"
                )
            ) {
                null
            } else intent
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
        return null
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {

    }

    /**
     * Only the first line of the stream is read and parsed. On an empty stream readLine gives
     * null, which is passed to ValueParsers.parseLine as is.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: LoadInputStream): Any? {
        val reader = BufferedReader(InputStreamReader(stream))
        val status = reader.readLine()
        return ValueParsers.parseLine(status)
    }

    /**
     * Only type 6 gets a custom name; every other type falls back to the default Object form.
     */
    override fun toString(): String {
        return when (this.type) {
            6 -> "Start"
            else -> super.toString()
        }
    }

}
