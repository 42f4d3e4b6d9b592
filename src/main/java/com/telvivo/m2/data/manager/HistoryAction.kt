/*
 * Lists what a history manager reports: undo or redo with the moved step, a save, or idle.
 */
package com.telvivo.m2.data.manager

sealed class HistoryAction<out T> {
    data class UndoCalled<out T>(val data: T) : HistoryAction<T>()
    data class RedoCalled<out T>(val data: T) : HistoryAction<T>()
    class DataSaved<out T> : HistoryAction<T>()
    class Idle<out T> : HistoryAction<T>()
}
