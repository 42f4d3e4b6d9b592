/*
 * Builds an ImageLoadRequest from mutable options, starting either from ImageDefaults.DEFAULT or
 * from an existing request. The copying constructor reads contexts, hooks and modes from
 * request.overrides, not from the request's resolved values, so an option that request took from
 * its defaults stays null here. build() resolves each null option against defaultConfig. It also
 * stores the raw options as RequestOverrides next to defaultConfig, so a later copy can repeat the
 * same fallback.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.CoroutineContext

/**
 * Collects the options of an [ImageLoadRequest]; options left null fall back to [defaultConfig].
 */
class ConfigBuilder {

    var payload: Any?
    var source: RequestTarget?
    var name: String?
    val extras: Map<*, *>
    var tag: String?

    var defaultConfig: ImageDefaults
    var backgroundContext: CoroutineContext?
    var ioContext: CoroutineContext?
    var defaultContext: CoroutineContext?
    val mapper: ((Any) -> Any)?
    val listener: ((Any) -> Any)?
    val fallback: ((Any) -> Any)?
    var scope: ScopeMode?
    var flowSource: FlowSourceMode?
    var dispatcherSource: DispatcherMode?

    val cacheMode: RequestExtras?
    val context: Context

    /**
     * Fresh builder: most options start null. The mapper, listener and fallback all hold the same
     * Mappers.DEFAULT value, and cacheMode starts as RequestExtras.EMPTY.
     */
    constructor(context: Context) {
        this.context = context
        defaultConfig = ImageDefaults.DEFAULT
        payload = null
        source = null
        name = null
        extras = emptyMap<Any?, Any?>()
        tag = null
        backgroundContext = null
        ioContext = null
        defaultContext = null
        mapper = Mappers.DEFAULT
        listener = mapper
        fallback = listener
        scope = null
        flowSource = null
        dispatcherSource = null
        cacheMode = RequestExtras.EMPTY
    }

    constructor(request: ImageLoadRequest, context: Context) {
        this.context = context
        defaultConfig = request.defaults
        payload = request.data
        source = request.target
        name = request.name
        extras = request.extras
        tag = request.tag
        // Reading these from overrides rather than from the resolved fields means a later change
        // to defaultConfig still takes effect in build().
        val overrides = request.overrides
        backgroundContext = overrides.backgroundContext
        ioContext = overrides.ioContext
        defaultContext = overrides.defaultContext
        mapper = overrides.mapper
        listener = overrides.listener
        fallback = overrides.fallback
        scope = overrides.scope
        flowSource = overrides.flowSource
        dispatcherSource = overrides.dispatcherSource
        cacheMode = request.cacheMode
    }

    fun build(): ImageLoadRequest {
        // A null payload is replaced by EmptyData, so the built request never carries null data.
        val data = payload ?: EmptyData
        // extras equal to false are copied into a read-only map; any other map is used as it is
        val extras: Map<*, *> = if ((this.extras as Any) == false) {
            toReadOnlyMap(mutableCopy(this.extras))
        } else {
            this.extras as? Map<*, *> ?: unreachable()
        }
        val defaults = defaultConfig
        val cacheMode = cacheMode ?: unreachable()
        // Each nullable option falls back to the matching defaults field. For example, a null
        // ioContext yields defaults.ioContext, while a set one wins. The provider and the three
        // policies always come from defaults, since the builder has no field for them.
        return ImageLoadRequest(
            context,
            data,
            source,
            name,
            extras,
            tag,
            defaults.provider,
            backgroundContext ?: defaults.backgroundContext,
            ioContext ?: defaults.ioContext,
            defaultContext ?: defaults.defaultContext,
            defaults.primaryPolicy,
            defaults.secondaryPolicy,
            defaults.tertiaryPolicy,
            mapper ?: defaults.mapper,
            listener ?: defaults.listener,
            fallback ?: defaults.fallback,
            scope ?: defaults.scope,
            flowSource ?: defaults.flowSource,
            dispatcherSource ?: defaults.dispatcherSource,
            cacheMode,
            RequestOverrides(
                backgroundContext,
                ioContext,
                defaultContext,
                mapper,
                listener,
                fallback,
                scope,
                flowSource,
                dispatcherSource
            ),
            defaultConfig,
        )
    }
}
