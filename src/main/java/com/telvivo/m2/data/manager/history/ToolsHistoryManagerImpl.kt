/*
 * Specializes BaseHistoryManager for ToolHistoryData entries and adds no members of its own.
 */
package com.telvivo.m2.data.manager.history

internal class ToolsHistoryManagerImpl :
    BaseHistoryManager<ToolHistoryData>()
