/*
 * Returns a value picked by classId each time invoke runs, and builds a new object on every call
 * with no state kept between calls. Ids 0 to 2 give a new Shapes, Float.NaN or false. Id 3 fills a
 * fixed 11-slot array of natural-eye presets and wraps it in a ToolGroupConfig. Any other id,
 * including negative ones, builds an object through l. It passes l the value read from a.f.d, a
 * preferences-backed h and a fresh IO coroutine scope.
 */
package androidx.compose.material

import android.content.SharedPreferences
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.EyesToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.moloco.sdk.internal.android_context.b
import com.moloco.sdk.internal.services.init.d
import com.moloco.sdk.internal.services.init.h
import com.moloco.sdk.internal.services.init.l
import com.moloco.sdk.service_locator.a
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Shared lambda whose body is chosen by classId.
class ExternalSyntheticLambda0(val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> Shapes()
            1 -> Float.NaN
            2 -> false
            3 -> {
                // The size must equal the number of slots filled below. requireNoNulls throws
                // IllegalArgumentException if any slot stays null, so a new preset needs both a
                // larger array and a new assignment.
                val config = arrayOfNulls<EyesToolConfig>(11)
                config[0] = EyesToolConfig(
                    R.string.natural_hazel, "eyes/Natural/hazel_texture.webp",
                    "eyes/Natural/thumb/hazel.webp", 0,
                    EditorToolTypes.EYES_NATURAL_HAZEL, 24
                )
                config[1] = EyesToolConfig(
                    R.string.natural_lavender, "eyes/Natural/lavender_texture.webp",
                    "eyes/Natural/thumb/lavender.webp", 6,
                    EditorToolTypes.EYES_NATURAL_LAVENDER, 8
                )
                config[2] = EyesToolConfig(
                    R.string.natural_brown, "eyes/Natural/brown_texture.webp",
                    "eyes/Natural/thumb/brown.webp", 11,
                    EditorToolTypes.EYES_NATURAL_BROWN, 8
                )
                config[3] = EyesToolConfig(
                    R.string.natural_duo, "eyes/Natural/duo_texture.webp",
                    "eyes/Natural/thumb/duo.webp", 3,
                    EditorToolTypes.EYES_NATURAL_DUO, 8
                )
                config[4] = EyesToolConfig(
                    R.string.natural_yellow, "eyes/Natural/yellow_texture.webp",
                    "eyes/Natural/thumb/yellow.webp", 5,
                    EditorToolTypes.EYES_NATURAL_YELLOW, 8
                )
                config[5] = EyesToolConfig(
                    R.string.natural_ocean, "eyes/Natural/ocean_texture.webp",
                    "eyes/Natural/thumb/ocean.webp", 2,
                    EditorToolTypes.EYES_NATURAL_OCEAN, 8
                )
                config[6] = EyesToolConfig(
                    R.string.natural_beer, "eyes/Natural/beer_texture.webp",
                    "eyes/Natural/thumb/beer.webp", 8,
                    EditorToolTypes.EYES_NATURAL_BEER, 8
                )
                // Storm pairs storm_texture with the thumbnail storm_2.webp, so file names do not
                // line up here. It shares the 0 and 24 arguments with hazel, unlike the other
                // entries.
                config[7] = EyesToolConfig(
                    R.string.natural_storm, "eyes/Natural/storm_texture.webp",
                    "eyes/Natural/thumb/storm_2.webp", 0,
                    EditorToolTypes.EYES_NATURAL_STORM, 24
                )
                config[8] = EyesToolConfig(
                    R.string.natural_bois, "eyes/Natural/bois_texture.webp",
                    "eyes/Natural/thumb/bois.webp", 9,
                    EditorToolTypes.EYES_NATURAL_BOIS, 8
                )
                config[9] = EyesToolConfig(
                    R.string.natural_black, "eyes/Natural/black_texture.webp",
                    "eyes/Natural/thumb/black.webp", 7,
                    EditorToolTypes.EYES_NATURAL_BLACK, 8
                )
                // The string resource is natural_gasp_2 while the tool type is EYES_NATURAL_GASP.
                config[10] = EyesToolConfig(
                    R.string.natural_gasp_2, "eyes/Natural/gasp_2_texture.webp",
                    "eyes/Natural/thumb/gasp_2.webp", 10,
                    EditorToolTypes.EYES_NATURAL_GASP, 8
                )
                // The list keeps the slot order 0 to 10 and not the order of the EditorToolTypes
                // values. This return exits invoke directly.
                return ToolGroupConfig(
                    R.string.natural_eyes,
                    listOf(*config.requireNoNulls())
                )
            }
            else -> {
                // The cast throws ClassCastException if the stored value is not a d.
                val value = a.f.d.value as d
                val sharedPreferences: SharedPreferences =
                    b.a(null).getSharedPreferences("moloco_sdk_init_cache", 0)
                // Both h and the new scope use the IO dispatcher. SupervisorJob keeps one failing
                // child from cancelling its siblings in that scope.
                val context: CoroutineContext = Dispatchers.IO
                l(
                    value,
                    h(sharedPreferences, context),
                    CoroutineScope(context + SupervisorJob())
                )
            }
        }
    }
}
