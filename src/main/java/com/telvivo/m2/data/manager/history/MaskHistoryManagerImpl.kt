/*
 * Undo and redo history of mask changes, using only the base stack logic.
 */
package com.telvivo.m2.data.manager.history

class MaskHistoryManagerImpl : BaseHistoryManager<MaskHistoryData>()
