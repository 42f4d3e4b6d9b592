/*
 * Gathers alignment-line positions for a layout host, reading measured layout states in mode 0 and
 * lookahead delegates in any other mode. captureValues clears the cache and hands applyValue to
 * the host's forEachChild. applyValue walks a child's state outward to the host's inner state,
 * translating the position. captureValues then overlays the inner state's own lines. Dirty flags
 * drive two walks up the parent chain: invalidate requests measure or layout, and resolveSource
 * picks the nearest dirty host.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine

class ViewPropertyResolver(val view: LayoutHost, val mode: Int) {
    /**
     * When several children give the same line, the cache keeps the merger result; the inner
     * state's own values then overwrite it.
     */
    val valuesCache = HashMap<AlignmentLine, Int>()

    var sizeDirty: kotlin.Boolean = false
    var positionDirty: kotlin.Boolean = false

    var layoutDirty: kotlin.Boolean = false
    var parentSizeDirty: kotlin.Boolean = false
    var parentLayoutDirty: kotlin.Boolean = false

    /**
     * positionDirty is not counted, so a position-only change never makes this host a resolved
     * source.
     */
    val hasDirtyFlags: kotlin.Boolean get() = sizeDirty || layoutDirty || parentSizeDirty || parentLayoutDirty

    var resolvedSource: LayoutHost? = null

    /**
     * Reading this property runs resolveSource, so the getter can change resolvedSource.
     */
    val hasResolvedSource: kotlin.Boolean
        get() {
            resolveSource()
            return resolvedSource != null
        }

    var valid: kotlin.Boolean = true

    // Mode 0 reads the layout state itself, any other mode goes through its lookahead delegate.
    fun AdjustedLayoutState.valueMap(): Map<AlignmentLine, Int> {
        return when (mode) {
            0 -> measureResult().alignmentLines()
            else -> lookaheadDelegate()!!.measureResult().alignmentLines()
        }
    }

    fun AdjustedLayoutState.getRawValue(id: AlignmentLine): Int {
        return when (mode) {
            0 -> getIntValueFor(id)
            else -> lookaheadDelegate()!!.getIntValueFor(id)
        }
    }

    fun applyValue(key: AlignmentLine, originalValue: Int, state: AdjustedLayoutState) {
        val valuesCache = this.valuesCache

        // Positions are packed as two floats: x in the high 32 bits, y in the low 32 bits.
        val start = originalValue.toFloat()
        // The same float fills both halves, so either axis read at the end gives originalValue
        // when no step moves it; for example, 10 stays 10.
        var value = (start.toRawBits().toLong() shl 32) or (start.toRawBits().toLong() and 0xffffffffL)
        var current: AdjustedLayoutState = state

        while (true) {
            value = when (mode) {
                0 -> {
                    var res = value
                    val layer = current.layer
                    if (layer != null) {
                        res = layer.mapOffset(res, false)
                    }
                    IntOffsetMath.plus(res, current.offset)
                }
                else -> {
                    val offset = current.lookaheadDelegate()!!.position
                    val offsetX = (offset shr 32).toInt().toFloat()
                    val offsetY = (offset and 0xffffffffL).toInt().toFloat()
                    OffsetMath.plus(
                        (offsetY.toRawBits().toLong() and 0xffffffffL) or (offsetX.toRawBits().toLong() shl 32),
                        value
                    )
                }
            }

            // The loop stops at the host's inner state without applying that state's offset. The
            // chain of outer states must reach it before ending, or !! throws.
            current = current.outer!!
            if (current == view.innerLayoutState()) {
                break
            }
            // A state that defines the same line restarts the position from its own value; later
            // outer offsets then move that value.
            if (current.valueMap().containsKey(key)) {
                val v = current.getRawValue(key).toFloat()
                value = (v.toRawBits().toLong() shl 32) or (v.toRawBits().toLong() and 0xffffffffL)
            }
        }

        // Horizontal lines are read from the y half and all other lines from the x half, then
        // rounded.
        var result = Math.round(
            if (key is HorizontalAlignmentKey) java.lang.Float.intBitsToFloat((value and 0xffffffffL).toInt())
            else java.lang.Float.intBitsToFloat((value shr 32).toInt())
        )

        if (valuesCache.containsKey(key)) {
            result = key.merger(valuesCache.getValue(key), result)
        }

        valuesCache[key] = result
    }

    /**
     * valid is set before the early return, so a host without a parent ends valid but requests
     * nothing.
     */
    fun invalidate() {
        valid = true
        val parent = view.parent() ?: return

        // A size change needs the parent re-measured; a layout or position change needs only a new
        // layout.
        if (sizeDirty) {
            parent.requestMeasure()
        } else if (layoutDirty || positionDirty) {
            parent.requestLayout()
        }

        if (parentSizeDirty) {
            view.requestMeasure()
        }
        if (parentLayoutDirty) {
            view.requestLayout()
        }

        val parentHost = parent
        val value = parentHost.resolver()
        value.invalidate()
    }

    fun captureValues() {
        with(valuesCache) {
            clear()
            view.forEachChild(::applyValue)
            putAll(view.innerLayoutState().valueMap())
        }
        valid = false
    }

    /**
     * Own dirty flags make this host the source. Otherwise a dirty source found by the parent is
     * adopted. Otherwise a clean existing source is replaced by what its parent resolves to, and a
     * null or dirty source is left unchanged.
     */
    fun resolveSource() {
        if (hasDirtyFlags) {
            resolvedSource = view
        } else {
            val parent = view.parent() ?: return
            val parentSource = parent.resolver().resolvedSource
            if (parentSource != null && parentSource.resolver().hasDirtyFlags) {
                resolvedSource = parentSource
            } else {
                val current = resolvedSource
                if (current == null || current.resolver().hasDirtyFlags) {
                    return
                }
                current.parent()?.resolver()?.resolveSource()
                resolvedSource = current.parent()?.resolver()?.resolvedSource
            }
        }
    }
}
