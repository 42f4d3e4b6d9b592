/*
 * A delegating node that stores a set of configuration slots and forwards them, with a computed
 * direction flag, to a LayoutState child it creates once on attach. It also keeps a second child,
 * taken from the ProviderSource descriptor, attached. applyState stores new values, remounts the
 * descriptor child when the descriptor changes and pushes everything to the LayoutState. onPlaced
 * reapplies the stored values when the flag flips. onLoad drops and recreates the descriptor child
 * when the ResultProvider local changes.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class DirectionAwareNode : DelegatingNode(), GlobalPositionsConsumer, ConfigurationConsumer {
    private var previousElement: ResultProvider? = null
    private var previousDirection: ProviderSource? = null
    /**
     * Cached isRtlLayout result, which is true for non-RTL layouts; onPlaced compares against it
     * to detect a change.
     */
    private var isRtl: Boolean = false
    private var motionSpec: MotionSpec? = null
    private var previousScope: UidGenerator? = null
    private var paramsSlot: RenderParams? = null
    private var cacheStrategy: Boolean = false
    private var hairTypes: AsyncFilter? = null
    private var modifierSlot: LoadOptions? = null
    private var paramsDelegate: ProviderSource? = null
    private var delegateNode: LayoutState? = null
    private var mirroredElement: ListenerBase? = null

    /**
     * applyState recomputes isRtl again and updates the delegate with the stored slots.
     */
    override fun onPlaced() {
        val rtl = isRtlLayout()
        if (isRtl != rtl) {
            isRtl = rtl
            applyState(
                modifierSlot,
                paramsSlot,
                hairTypes,
                previousScope,
                paramsDelegate,
                motionSpec,
                cacheStrategy
            )
        }
    }

    override fun onLoad() {
        // Compared by equality; on first load previousElement is null, so any non-null result
        // counts as a change.
        val newSpec = NodeLocals.lookup(this, PlaceholderKeys.resultProvider)
        if (newSpec != previousElement) {
            previousElement = newSpec
            previousDirection = null
            mirroredElement?.let {
                detachChild(it)
            }
            mirroredElement = null
            // Rebuilds the descriptor child from paramsDelegate after the old one was detached
            // above.
            ensureContent()
            delegateNode?.apply {
                update(
                    modifierSlot,
                    paramsSlot,
                    hairTypes,
                    previousScope,
                    paramsDelegate,
                    motionSpec,
                    cacheStrategy,
                    isRtl
                )
            }
        }
    }

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        // Computed while attached, so isRtlLayout reads the real layout direction instead of its
        // Ltr fallback.
        isRtl = isRtlLayout()
        ensureContent()

        // 只有在delegateNode为null时才创建新的delegate节点
        if (delegateNode == null) {
            val newDelegate = LayoutState(
                modifierSlot,
                paramsSlot,
                hairTypes,
                previousScope,
                paramsDelegate,
                motionSpec,
                cacheStrategy,
                isRtl
            )
            // Later attaches skip this block, so a re-attached node reuses the same LayoutState.
            attachChild(newDelegate)
            delegateNode = newDelegate
        }
    }

    /**
     * Only the descriptor child is detached; mirroredElement stays set, so ensureContent
     * reattaches that same element next time.
     */
    override fun onDetach() {
        mirroredElement?.let {
            detachChild(it)
        }
    }

    /**
     * 应用新配置
     */
    fun applyState(
        modifier: LoadOptions?,
        direction: RenderParams?,
        edgeInsets: AsyncFilter?,
        contentAlignment: UidGenerator?,
        descriptor: ProviderSource?,
        descriptorProvider: MotionSpec?,
        autoMirror: Boolean,
    ) {
        this.motionSpec = descriptorProvider
        // previousScope must be stored before isRtlLayout runs below, because a Vertical scope
        // forces the flag to true.
        this.previousScope = contentAlignment

        // 描述符变化时重新挂载子节点
        if (paramsDelegate != descriptor) {
            paramsDelegate = descriptor
            mirroredElement?.let {
                detachChild(it)
            }
            mirroredElement = null
            ensureContent()
        }

        this.cacheStrategy = autoMirror
        this.paramsSlot = direction
        this.hairTypes = edgeInsets
        this.modifierSlot = modifier
        // Example: an Rtl layout with a Vertical scope gives true, with any other scope false.
        this.isRtl = isRtlLayout()
        val currentIsRtl = isRtl

        // 同步状态到delegate节点
        delegateNode?.update(
            modifier,
            direction,
            edgeInsets,
            contentAlignment,
            paramsDelegate,
            descriptorProvider,
            autoMirror,
            currentIsRtl
        )
    }

    /**
     * 非RTL方向或竖直方向时返回true
     */
    fun isRtlLayout(): Boolean {
        // Before attachment the layout direction cannot be read, so Ltr is assumed and the result
        // is true.
        val currentDirection = if (isAttached) {
            Gravity.layoutOf(this).layoutDirection
        } else {
            LayoutDirection.Ltr
        }
        return currentDirection != LayoutDirection.Rtl || previousScope == UidGenerator.Vertical
    }

    /**
     * 确保子节点已挂载，按需创建
     */
    fun ensureContent() {
        // If the new element is already attached elsewhere, it is neither attached nor recorded,
        // so a later call asks the descriptor again.
        if (mirroredElement == null) {
            val descriptor = paramsDelegate
            if (descriptor != null) {
                val element = descriptor.listener()
                if (!element.node().isAttached) {
                    attachChild(element)
                    mirroredElement = element
                }
            }
        } else {
            // Reattaches the kept element only if it is detached, such as after onDetach.
            mirroredElement?.let {
                if (!it.node().isAttached) {
                    attachChild(it)
                }
            }
        }
    }
}
