/*
 * Abstract base for menu-style action items. Subclasses supply the title, the view and the
 * selection behavior. The base keeps a kind chosen by the constructor used (0 without text, 1 with
 * text) and orders items through the shared PriorityTable.
 */
package unnamed

import android.view.MenuInflater
import android.view.View

abstract class ActionItem {
    @JvmField
    var text : Any? = null
    @JvmField
    val kind : Int
    @JvmField
    var enabled: Boolean = false

    constructor() {
        kind = 0
    }

    constructor(text: String, enabled: Boolean) {
        kind = 1
        this.text = text
        this.enabled = enabled
    }

    abstract fun getPresenter(): MenuModel?

    abstract fun select()

    abstract fun isVisible(): Boolean

    abstract fun refresh()

    abstract fun getTitle(): CharSequence?

    abstract fun getSubtitle(): CharSequence?

    abstract fun getView(): View?

    abstract fun getMenuInflater(): MenuInflater?

    abstract fun setTitle(title: CharSequence?)

    abstract fun setTitleRes(resId: Int)

    abstract fun setSubtitle(subtitle: CharSequence?)

    abstract fun setCustomView(view: View?)

    abstract fun setIconRes(resId: Int)

    abstract fun setHomeButtonEnabled(enabled: Boolean)

    open fun unwrap() : ActionItem {
        return this
    }
    /**
     * The same instance gives 0. Otherwise the result is the difference of both table priorities
     * when both exist and differ, e.g. 5 and 2 give 3. A missing or equal priority gives null, not
     * 0.
     */
    open fun compareOrder(other: ActionItem): Int? {
        return if (this === other) {
            0
        } else {
            val priorities = PriorityTable.priorities
            val p1 = priorities[this]
            val p2 = priorities[other]
            if (p1 != null && p2 != null && p1 != p2) {
                p1.minus(p2)
            } else null
        }
    }
    /**
     * Kind-1 items print their text; kind-0 items fall back to the default object string.
     */
    override fun toString(): String {
        return when(kind) {
            1 -> getText()
            else -> super.toString()
        }
    }
    /**
     * Casts text; a null or non-String text makes this throw.
     */
    open fun getText() : String {
        return text as String
    }
}
