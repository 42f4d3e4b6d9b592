package unnamed

/**
 * Marker sub-type of [OverlayHook]; it declares no members of its own.
 */
interface ToolOverlayHook : OverlayHook
