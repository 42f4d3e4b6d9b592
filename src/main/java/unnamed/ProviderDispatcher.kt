/*
 * Implements many small no-argument providers in one class, where the kind fixed at construction
 * picks what invoke does. Most branches resolve a ViewModel provider factory, preferring the
 * lazily resolved owner and falling back to a given fragment. Other branches build log strings,
 * apply outline settings to a layout state, remove listeners or observers, create an animation
 * target, and fill a geo builder from a location or targeting data. Branch 7 mutates a settings
 * object shared through AdjustedLayoutState.
 */
package unnamed

import android.graphics.PointF
import android.location.Location
import android.webkit.ConsoleMessage

import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.editor.tools.MakeupMaskFragment
import com.telvivo.m2.ui.editor.tools.MakeupToolsFragment
import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment
import com.telvivo.m2.ui.editor.tools.RelightToolsFragment
import com.telvivo.m2.ui.editor.tools.ReshapeToolsFragment
import com.telvivo.m2.ui.editor.tools.SculptToolsFragment
import com.telvivo.m2.ui.editor.tools.ShapeToolsFragment
import com.telvivo.m2.ui.editor.tools.SkinToolsFragment
import com.telvivo.m2.ui.editor.tools.UncropToolsFragment
import com.ralrero.protobuf.adcom.Context

import io.bidmachine.TargetingParams

import java.io.File

import kotlin.Lazy

class ProviderDispatcher(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val receiver: Any?,
) : LambdaBase(0), Function0<Any?> {
    /**
     * source and receiver are cast per branch, so a kind given mismatched objects throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when(kind) {
        0 -> {
            // Reading value forces the Lazy to initialize. The fragment's own factory is used when
            // the result is not a DefaultFactoryOwner or returns null.
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as MainViewFragment).getDefaultViewModelProviderFactory()
        }
        1 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as MakeupMaskFragment).getDefaultViewModelProviderFactory()
        }
        2 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as MakeupToolsFragment).getDefaultViewModelProviderFactory()
        }
        3 -> {
            // Builds a log string naming the file and the holder.
            val file = source as File
            "Hold media file ${file.getName()}, holder: $receiver"
        }
        4 -> {
            val distribution = source as PointPoint
            val normalized = receiver as PointF
            "SimulateClick: distribution=$distribution, normalized=(${normalized.x}, ${normalized.y})"
        }
        5 -> {
            val msg = receiver as ConsoleMessage
            val sourceId = (source as String?).takeIf({ it != null && it.length > 0 })?.let { " at ".plus(it) } ?: ""
            "${msg.message()}$sourceId:${msg.lineNumber()}"
        }
        6 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as MusclesToolsFragment).getDefaultViewModelProviderFactory()
        }
        7 -> {
            // The source lambda configures the shared settings object first, and that object is
            // then compared with the values last recorded on the layout state.
            val settings = AdjustedLayoutState.sharedSettings
            (this.source as Function1<Any?, Any?>).invoke(settings)
            val plugin = this.receiver as AdjustedLayoutState
            val mSemantic = plugin.lastShape == settings.shape
            val to = plugin.lastClip != settings.clip
            // Shape and clip are recorded again whenever either one changes.
            if (!mSemantic || to) {
                plugin.lastShape = settings.shape
                plugin.lastClip = settings.clip
                // The layer is not invalidated on the first run, because settingsApplied is still
                // false then. After that it is invalidated when clip flips, or when the shape
                // changes while clipping is on. A new shape with clip off causes no invalidation.
                if (plugin.settingsApplied) {
                    if (to || (!mSemantic && settings.clip)) {
                        plugin.host.invalidateLayer()
                    }
                }
            }
            plugin.settingsApplied = true
            // The outline is rebuilt on every call, whether or not anything changed.
            settings.outline = settings.shape.createOutline(settings.size, settings.direction, settings.density)
            Unit
        }
        8 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as RelightToolsFragment).getDefaultViewModelProviderFactory()
        }
        9 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as ReshapeToolsFragment).getDefaultViewModelProviderFactory()
        }
        10 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as SculptToolsFragment).getDefaultViewModelProviderFactory()
        }
        11 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as ShapeToolsFragment).getDefaultViewModelProviderFactory()
        }
        12 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as SkinToolsFragment).getDefaultViewModelProviderFactory()
        }
        13 -> {
            val lazyVm = (receiver as Lazy<*>).value
            (if (lazyVm is DefaultFactoryOwner) lazyVm else null)?.getDefaultViewModelProviderFactory()
                ?: (source as UncropToolsFragment).getDefaultViewModelProviderFactory()
        }
        14 -> {
            (source as HostView).removeOnAttachStateChangeListener(receiver as ViewAttachListener2); Unit
        }
        15 -> {
            (this.source as NativeLifecycle).removeObserver(this.receiver as ChangeObserver); Unit
        }
        16 -> {
            (source as EventHandler).invoke(receiver as HandlerEvent); Unit
        }
        17 -> {
            val adSession = this.source as AdSession
            // settings!! throws when the session has no settings, and lazySource.value forces its
            // Lazy to initialize.
            AnimationTarget(adSession.context, adSession.settings!!, (adSession.lazySource.value as DataSource2), this.receiver as AnimationInput)
        }
        18 -> {
            val holder = (source as LocationProvider).invoke() as Location?
            if (holder != null) {
                val builder = receiver as Context.Geo.Builder
                // The coordinates are narrowed to Float. The accuracy is truncated to Int, so 12.9
                // becomes 12.
                builder.setLat(holder.latitude.toFloat())
                builder.setLon(holder.getLongitude().toFloat())
                builder.setAccur(holder.getAccuracy().toInt())
                builder.setLastfix(holder.getTime())
            }
            Unit
        }
        else -> {
            val builder = receiver as Context.Geo.Builder
            val data = source as TargetingParams.Data
            // Each field is set on its own, only when present: city, zip and coordinates need not
            // come together.
            data.getCity()?.let({ city -> builder.setCity(city) })
            data.getZip()?.let({ zip -> builder.setZip(zip) })
            data.getDeviceLocation()?.let({ location ->
                builder.setLat(location.latitude.toFloat())
                builder.setLon(location.getLongitude().toFloat())
            })
            Unit
        }
    }
}
