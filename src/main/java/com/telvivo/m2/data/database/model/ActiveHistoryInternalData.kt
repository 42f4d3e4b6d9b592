/*
 * Holds a history entry, which may be absent, with flags for first and last position.
 */
package com.telvivo.m2.data.database.model

data class ActiveHistoryInternalData(
    val globalHistory: GlobalHistory?,
    val isFirst: Boolean,
    val isLast: Boolean,
)
