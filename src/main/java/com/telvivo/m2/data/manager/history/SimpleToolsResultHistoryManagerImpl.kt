/*
 * Specializes BaseHistoryManager for SimpleToolsResultHistoryData entries and adds no members of
 * its own.
 */
package com.telvivo.m2.data.manager.history

internal class SimpleToolsResultHistoryManagerImpl :
    BaseHistoryManager<SimpleToolsResultHistoryData>()
