/*
 * Latest history event: a save, an undo or redo carrying the moved entry, or idle.
 */
package com.telvivo.m2.data.manager.history

sealed class HistoryAction<out T> {
    class DataSaved<T> : HistoryAction<T>()
    data class RedoCalled<T>(val data: T) : HistoryAction<T>()
    data class UndoCalled<T>(val data: T) : HistoryAction<T>()
    class Idle<T> : HistoryAction<T>()
}
