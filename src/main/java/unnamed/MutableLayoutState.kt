/*
 * Mutable holder of layer drawing properties that records which ones changed since the last reset.
 * Each tracked setter writes only when the new value differs, then ORs its own bit into
 * changedFlags, so a consumer can read the mask and apply just the changed properties. reset
 * restores all defaults and leaves the mask at zero. size, densityProvider, layoutDirection and
 * colorFilter are stored without any flag, and the attach, clear, detach and release hooks do
 * nothing.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

class MutableLayoutState : PlayerControls {
    /**
     * Bitmask of changed properties: scaleX 0x1, scaleY 0x2, alpha 0x4, translationX 0x8,
     * translationY 0x10, shadowElevation 0x20, layerTimestamp 0x40, pivot 0x80, cameraDistance
     * 0x800, transformOrigin 0x1000, shape 0x2000, clip 0x4000, renderEffect 0x20000, markDirty
     * 0x40000, compositingStrategy 0x80000. Example: alpha 1 to 0.5, then scaleY 1 to 2, leaves
     * 0x6.
     */
    var changedFlags: Int = 0

    override var scaleX: Float = 1f
        set(value) {
            // Assigning the current value again leaves the bit clear, so writing 1f to an
            // untouched scaleX does not mark it as changed.
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0001
                field = value
            }
        }

    override var scaleY: Float = 1f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0002
                field = value
            }
        }

    override var alpha: Float = 1f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0004
                field = value
            }
        }

    override var translationX: Float = 0f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0008
                field = value
            }
        }

    override var translationY: Float = 0f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0010
                field = value
            }
        }

    override var shadowElevation: Float = 0f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0020
                field = value
            }
        }

    override var layerTimestamp: Long = PackedOffsets.defaultValue
        set(value) {
            // Packed Long values are compared through ColorDefaults.areEqual rather than !=, and
            // bit 0x40 is set only when that call reports a difference.
            if (!ColorDefaults.areEqual(field, value)) {
                changedFlags = changedFlags or 0x0000_0040
                field = value
            }
        }

    override var pivot: Long = PackedOffsets.defaultValue
        set(value) {
            if (!ColorDefaults.areEqual(field, value)) {
                changedFlags = changedFlags or 0x0000_0080
                field = value
            }
        }

    override var cameraDistance: Float = 8f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_0800
                field = value
            }
        }

    override var transformOrigin: Long = TransformOrigins.center
        set(value) {
            if (!TransformOrigins.areEqual(field, value)) {
                changedFlags = changedFlags or 0x0000_1000
                field = value
            }
        }

    override var shape: LayerShape = AnimationFactory.defaultShape
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_2000
                field = value
            }
        }

    override var clip: Boolean = false
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0000_4000
                field = value
            }
        }

    /**
     * size has no custom setter, so changing it never sets a bit in changedFlags.
     */
    override var size: Long = 9205357640488583168L
    var densityProvider: Density = BufferFactory2.defaultDensity()
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    override var renderEffect: LayerEffect? = null
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0002_0000
                field = value
            }
        }

    override fun attach() {}
    override fun clear() {}

    override fun detach() {}

    override var compositingStrategy: Int = 3
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or 0x0008_0000
                field = value
            }
        }

    /**
     * Both values read through to the current densityProvider, so replacing the provider changes
     * them at once.
     */
    override val density: Float get() = densityProvider.density
    override val fontScale: Float get() = densityProvider.fontScale
    var colorFilter: BitmapConverter3? = null

    /**
     * Restores every property to its initial value. The assignments and the markDirty call set
     * bits along the way, but the last line clears changedFlags, so after reset the mask is always
     * zero.
     */
    fun reset() {
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        translationX = 0f
        translationY = 0f
        shadowElevation = 0f
        val offsets: Long = PackedOffsets.defaultValue
        layerTimestamp = offsets
        pivot = offsets
        cameraDistance = 8f
        transformOrigin = TransformOrigins.center
        shape = AnimationFactory.defaultShape
        clip = false
        renderEffect = null
        markDirty()
        compositingStrategy = 3

        this.size = 9205357640488583168L
        colorFilter = null
        // Must stay last, because any tracked assignment placed after it would leave its bit set
        // after reset.
        changedFlags = 0
    }

    /**
     * Sets bit 0x40000 without changing any property value.
     */
    override fun markDirty() {
        changedFlags = changedFlags or 0x0004_0000
    }

    override fun release() {}
}
