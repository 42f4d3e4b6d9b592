/*
 * Carries an editor tool type as an UncropToolFrame, compared by value.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class SetUncropToolFrames(
    val uncropToolId: EditorToolTypes,
) : UncropToolFrame()
