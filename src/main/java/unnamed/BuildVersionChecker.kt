/*
 * Answers platform version questions. Each isXAtLeast check passes on a final SDK at or above the
 * target level. It also passes on the level just below when the pre-release codename ranks at
 * least the target. The SDK_EXT values read extension versions only on API 30 and above, where
 * SdkExtensions exists, and are 0 otherwise.
 */
package unnamed

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.core.os.BuildCompat
import java.util.Locale

object BuildVersionChecker {
    val SDK_EXT_30: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(30) else 0
    val SDK_EXT_31: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(31) else 0
    val SDK_EXT_33: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(33) else 0
    val SDK_EXT_1000000: Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(1000000) else 0

    @JvmStatic
    @BuildCompat.PrereleaseSdkCheck
    fun isSAtLeast(): Boolean = Build.VERSION.SDK_INT >= 31 || 
        (Build.VERSION.SDK_INT >= 30 && isCodenameAtLeast("S", Build.VERSION.CODENAME))

    @JvmStatic
    @BuildCompat.PrereleaseSdkCheck
    fun isUpsideDownCakeAtLeast(): Boolean = Build.VERSION.SDK_INT >= 34 || 
        (Build.VERSION.SDK_INT >= 33 && isCodenameAtLeast("UpsideDownCake", Build.VERSION.CODENAME))

    @JvmStatic
    @BuildCompat.PrereleaseSdkCheck
    fun isVanillaIceCreamAtLeast(): Boolean = Build.VERSION.SDK_INT >= 35 || 
        (Build.VERSION.SDK_INT >= 34 && isCodenameAtLeast("VanillaIceCream", Build.VERSION.CODENAME))

    // Compares pre-release codenames; "BAKLAVA" is ranked explicitly, others alphabetically
    @JvmStatic
    fun isCodenameAtLeast(ref: String, codename: String): Boolean {
        // Release builds report "REL", which never counts as a pre-release.
        if (codename == "REL") {
            return false
        }
        // With neither name BAKLAVA, "T" against "S" compares "T" >= "S", which is true. If only
        // the codename is BAKLAVA the result is true; if only the reference is, it is false.
        val codenameRank: Int? = if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        val refRank: Int? = if (ref.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        return when {
            codenameRank != null && refRank != null -> codenameRank >= refRank
            codenameRank == null && refRank == null ->
                codename.uppercase(Locale.ROOT) >= ref.uppercase(Locale.ROOT)
            else -> codenameRank != null
        }
    }
}
