/*
 * Marks a BaseEffect as renderable without adding any members.
 */
package unnamed

interface RenderableEffect : BaseEffect {}
