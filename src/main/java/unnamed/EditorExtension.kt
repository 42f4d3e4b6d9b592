/*
 * Marker extension type for the editor, with no members of its own.
 */
package unnamed

@ApiMarker
interface EditorExtension : BaseExtension
