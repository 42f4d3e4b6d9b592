/*
 * Gathers app, device, SDK and consent data into one RequestInfo for the consent check. The app
 * part comes from the package manager, the device part from the default display, the locale and
 * the night-mode bits, and the consent part from the storage after it has been reloaded.
 */
package com.appodeal.consent.networking

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.appodeal.ads.context.AppInfo
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentStorage
import java.util.Locale
import kotlin.math.pow

internal class RequestInfoCollector(
    private val context: Context,
    private val params: ConsentUpdateRequestParameters,
    private val cache: ConsentStorage
) {

    suspend fun collectInfo(): RequestInfo {
        val packageName = context.packageName
        // A null versionName becomes an empty string through orEmpty.
        val versionName = context.packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        val installer = com.facebook.appevents.o.i(context)
        val deviceInfo = AppInfo(params.key, packageName, versionName, installer)

        val activity = context
        val mDisplay = DisplayMetrics()
        val mPoint = Point()
        val mDisplayManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mDisplayDefault: Display = mDisplayManager.defaultDisplay
        // getRealSize gives the full pixel size of the display, without subtracting system
        // decorations, while getMetrics supplies the physical dpi used below.
        mDisplayDefault.getRealSize(mPoint)
        mDisplayDefault.getMetrics(mDisplay)
        val deviceWidthPx: Int = mPoint.x
        val deviceHeightPx: Int = mPoint.y
        // Worked example: 1080x2400 pixels at 400 dpi gives 2.7 by 6.0 inches and a diagonal of
        // about 6.58, so PHONE. 1600x2560 at 320 dpi gives 5 by 8 inches and about 9.43, so
        // TABLET. A diagonal of exactly 7 still counts as PHONE.
        val widthInches: Float = deviceWidthPx / mDisplay.xdpi
        val heightInches: Float = deviceHeightPx / mDisplay.ydpi
        val measure: Float = kotlin.math.sqrt(widthInches.pow(2) + heightInches.pow(2))
        val deviceType: String = if (measure > 7) "TABLET" else "PHONE"

        val locale: String = Locale.getDefault().toString()
        val api: String = Build.VERSION.RELEASE
        // Masking keeps only the night bits, so both "no" and "undefined" night modes end up as
        // LIGHT.
        val currentNightMode = activity.resources.configuration.uiMode and UI_MODE_NIGHT_MASK
        val isDarkMode = currentNightMode == UI_MODE_NIGHT_YES
        val themeMode = if (isDarkMode) "DARK" else "LIGHT"

        // The storage is reloaded so that the consent field built from it below reflects what is
        // currently stored.
        cache.load(context)
        return RequestInfo(
            app = deviceInfo,
            device = DeviceInfo(
                deviceType,
                locale,
                themeMode,
                0,
            ),
            sdk = io.sentry.internal.debugmeta.c(
                15,
                params.sdk,
                params.sdkVersion,
            ),
            consent = com.facebook.appevents.o.g(cache),
            childDirectedTreatment = params.tagForUnderAgeOfConsent
        )
    }
}
