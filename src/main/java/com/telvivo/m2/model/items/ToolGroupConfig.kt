/*
 * Holds a string resource for a group's name together with its list of tool configs.
 */
package com.telvivo.m2.model.items

data class ToolGroupConfig<T>(
    val nameRes: Int,
    val configs: List<T>,
)
