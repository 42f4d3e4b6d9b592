/*
 * Wraps one path and its data path into a one-element MakeupRenderConfig.LipsData list.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig

// 辅助函数：用于生成 List<MakeupRenderConfig.LipsData>
fun singleLipsDataList(path: String, dataPath: String): List<MakeupRenderConfig.LipsData> {
    return listOf(MakeupRenderConfig.LipsData(path, dataPath))
}
