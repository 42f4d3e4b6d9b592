/*
 * Packs one deferred UI action into a Runnable: each constructor stores its arguments in the
 * shared target, payload and value fields and fixes type, and run() casts them back according to
 * type. Types 0 to 2 have their own constructors; 3, 4 and any other number go through the general
 * one, whose caller must pass matching objects, or run() throws ClassCastException.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment
import com.telvivo.m2.ui.editor.tools.ShapeToolsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.assetpacks.p

class ViewActionRunnable : Runnable {

    // Selects which action run() performs.
    val type: Int
    /**
     * Second argument of the action; its class depends on type.
     */
    val payload: Any?
    val value: Int
    /**
     * Receiver or main argument of the action, cast per type in run().
     */
    val target: Any?

    constructor(target: Any?, value: Int, payload: Any?, type: Int) {
        this.type = type
        this.target = target
        this.value = value
        this.payload = payload
    }

    constructor(view: TextView, typeface: Typeface, style: Int) {
        type = 0
        target = view
        payload = typeface
        value = style
    }

    constructor(sheetBehavior: BottomSheetBehavior<*>, view: View, state: Int) {
        type = 1
        payload = sheetBehavior
        target = view
        value = state
    }

    /**
     * Here target carries the extras Bundle, not a view.
     */
    constructor(eventType: Int, holder: NavigationHolder, extras: Bundle?) {
        type = 2
        payload = holder
        value = eventType
        target = extras
    }

    override fun run() {
        when (type) {
            0 -> {
                val view = target as TextView
                view.setTypeface(payload as Typeface?, value)
            }
            1 -> {
                val sheetBehavior = payload as BottomSheetBehavior<*>
                sheetBehavior.K(target as View, value, false)
            }
            // The stored event type is passed on as the first argument, with target as the Bundle.
            2 -> (payload as NavigationHolder).callback.onNavigationEvent(value, target as Bundle?)
            3 -> {
                // The target position is set before the scroll starts, so the smooth scroll heads
                // to value.
                val fragment = target as MusclesToolsFragment
                fragment.toolsScroller.setTargetPosition(value)
                (payload as LinearLayoutManager).startSmoothScroll(fragment.toolsScroller)
            }
            4 -> {
                val fragment = target as ShapeToolsFragment
                fragment.toolsScroller.setTargetPosition(value)
                (payload as LinearLayoutManager).startSmoothScroll(fragment.toolsScroller)
            }
            else -> {
                // Every type other than 0 to 4 lands here, so target must be a p instance.
                val pack = target as p
                val moduleName = payload as String?
                try {
                    pack.i(value, 4, moduleName)
                } catch (exception: PackOperationException) {
                    p.h.e("notifyModuleCompleted failed", exception)
                }
            }
        }

    }
}
