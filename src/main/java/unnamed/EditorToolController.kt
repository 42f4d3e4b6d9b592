/*
 * Contract for a releasable controller that loads editor tools asynchronously, tracks a loading
 * flag and tool selection by index and EditorToolTypes, and builds the tool list from a map of
 * named tool groups.
 */
package unnamed

import com.telvivo.m2.core_utils.Releasable

import com.telvivo.m2.core_common.model.EditorToolTypes

interface EditorToolController : Releasable {
    /**
     * 异步加载工具列表
     */
    suspend fun loadTools()

    suspend fun awaitReady()

    /**
     * 选择指定工具
     */
    fun selectTool(index: Int, type: EditorToolTypes)

    /**
     * 设置加载状态
     */
    fun setLoading(loading: Boolean)

    /**
     * 当工具选择改变时
     */
    fun onToolChanged(index: Int, type: EditorToolTypes)

    /**
     * 构建工具列表
     */
    suspend fun submitTools(categoryTag: AssetLoader, tools: Map<String,List<EditorToolViewModel.EditorTool>>)
}
