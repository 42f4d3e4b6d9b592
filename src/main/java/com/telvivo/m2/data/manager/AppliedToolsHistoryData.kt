/*
 * Records one history step: the applied-tools state before and after a change, and the tool that
 * made the change.
 */
package com.telvivo.m2.data.manager

import com.telvivo.m2.tools_common.model.EditorTool

data class AppliedToolsHistoryData(
    val toolsDataBefore: AppliedToolsData,
    val toolsDataAfter: AppliedToolsData,
    val currentTool: EditorTool.MutableTool
) {
    /**
     * Leaves the before side at defaults (opacity -1, no tools);
     * AppliedToolsHistoryManagerImpl.saveData rebuilds that side from its own stack.
     */
    constructor(toolsDataAfter: AppliedToolsData, currentTool: EditorTool.MutableTool)
            : this(
        toolsDataBefore = AppliedToolsData(),
        toolsDataAfter = toolsDataAfter,
        currentTool = currentTool
    )
}
