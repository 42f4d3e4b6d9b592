/*
 * Pairs previous and current SimpleToolsResultData as one history entry.
 */
package com.telvivo.m2.data.manager.history

internal data class SimpleToolsResultHistoryData(
    val previous: SimpleToolsResultData,
    val current: SimpleToolsResultData,
)
