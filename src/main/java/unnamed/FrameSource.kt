/*
 * Declares FrameSource as a marker interface that adds no members to BaseFrameSource.
 */
package unnamed

interface FrameSource: BaseFrameSource
