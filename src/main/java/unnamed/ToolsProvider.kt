/*
 * Marker interface that adds no members to ProviderBase.
 */
package unnamed

interface ToolsProvider : ProviderBase
