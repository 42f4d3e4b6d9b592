package unnamed

/**
 * The common supertype of the listener interfaces of this package (EditorToolListener,
 * TimestampListener, UiEventSource ...); they add their own callbacks, it declares none.
 */
interface ListenerBase
