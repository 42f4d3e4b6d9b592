/*
 * Captures a view together with descriptive strings about it and two ignore flags, and gives it
 * value semantics. equals and hashCode cover all ten stored fields, and toString prints them in
 * constructor order. The view is kept in a field typed Any?, so two targets are equal only if
 * their views are equal by the view's own equals.
 */
package unnamed

import android.view.View
import java.lang.ref.WeakReference

class ViewTarget(
    _view: View?,
    className: String?,
    resourceName: String?,
    tag: String?,
    text: String?,
    accessibilityLabel: String?,
    source: String,
    hierarchy: String?,
    ampIgnoreRageClick: Boolean,
    ampIgnoreDeadClick: Boolean,
) {
    /**
     * This field holds a strong reference to the view, which keeps the view reachable for as long
     * as this target is reachable.
     */
    val view: Any? = _view

    val className: String? = className
    val resourceName: String? = resourceName
    val tag: String? = tag
    val text: String? = text
    val accessibilityLabel: String? = accessibilityLabel
    val source: String = source
    val hierarchy: String? = hierarchy
    val ampIgnoreRageClick: Boolean = ampIgnoreRageClick
    val ampIgnoreDeadClick: Boolean = ampIgnoreDeadClick

    init {
        // The weak reference is created but not kept.
        WeakReference<View>(_view)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewTarget) return false
        return this.view == other.view &&
                this.className == other.className &&
                this.resourceName == other.resourceName &&
                this.tag == other.tag &&
                this.text == other.text &&
                this.accessibilityLabel == other.accessibilityLabel &&
                this.source == other.source &&
                this.hierarchy == other.hierarchy &&
                this.ampIgnoreRageClick == other.ampIgnoreRageClick &&
                this.ampIgnoreDeadClick == other.ampIgnoreDeadClick
    }

    override fun hashCode(): Int {
        var acc = 0
        // Nullable fields use Kotlin's Any?.hashCode, so a null field contributes 0. Each flag
        // contributes its Boolean hash, which is 1231 for true and 1237 for false.
        acc = acc * 31 + this.view.hashCode()
        acc = acc * 31 + this.className.hashCode()
        acc = acc * 31 + this.resourceName.hashCode()
        acc = acc * 31 + this.tag.hashCode()
        acc = acc * 31 + this.text.hashCode()
        acc = acc * 31 + this.accessibilityLabel.hashCode()
        acc = acc * 31 + this.source.hashCode()
        acc = acc * 31 + this.hierarchy.hashCode()
        acc = acc * 31 + this.ampIgnoreRageClick.hashCode()
        acc = acc * 31 + this.ampIgnoreDeadClick.hashCode()
        return acc
    }

    override fun toString(): String {
        // Labels the view as _view, matching the constructor parameter name.
        return "ViewTarget(_view=${this.view}, className=${this.className}, resourceName=${this.resourceName}, tag=${this.tag}, text=${this.text}, accessibilityLabel=${this.accessibilityLabel}, source=${this.source}, hierarchy=${this.hierarchy}, ampIgnoreRageClick=${this.ampIgnoreRageClick}, ampIgnoreDeadClick=${this.ampIgnoreDeadClick})"
    }
}
