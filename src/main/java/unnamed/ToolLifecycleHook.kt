package unnamed

/**
 * Marker sub-type of [ToolHook]; it declares no members of its own.
 */
interface ToolLifecycleHook : ToolHook
