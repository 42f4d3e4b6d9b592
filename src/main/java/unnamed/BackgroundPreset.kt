/*
 * Declares a marker interface that extends PresetBase and adds no members.
 */
package unnamed

@ApiMarker
@InternalApiMarker
interface BackgroundPreset : PresetBase
