/*
 * Tip display state: Show carries its TipItem, while Hide and Idle carry nothing.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.TipItem

sealed class TipState {
    data object Hide : TipState()
    data class Show(val item: TipItem) : TipState()
    data object Idle : TipState()
}
