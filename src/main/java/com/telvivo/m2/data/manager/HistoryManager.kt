/*
 * Common entry point for recording a history step, implemented for applied tools and masks.
 */
package com.telvivo.m2.data.manager

interface HistoryManager<T> {
    fun saveData(data: T)
}
