/*
 * Pairs tool-state snapshots from before and after one change with the tool that made it.
 */
package com.telvivo.m2.data.manager.history

import com.telvivo.m2.core_common.model.EditorTool

data class AppliedToolsHistoryData(
    val toolsDataBefore: AppliedToolsData,
    val toolsDataAfter: AppliedToolsData,
    val currentTool: EditorTool.MutableTool
) {
    /**
     * Uses a default before-state: opacity -1 and no applied tools.
     */
    constructor(
        data: AppliedToolsData,
        tool: EditorTool.MutableTool
    ) : this(
        toolsDataBefore = AppliedToolsData(),
        toolsDataAfter = data,
        currentTool = tool
    )
}
