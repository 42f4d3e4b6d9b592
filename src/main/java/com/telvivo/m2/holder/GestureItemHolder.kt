/*
 * Keeps the current gesture item, or null, in a state flow; code in the module sets and reads it,
 * and any caller can clear it.
 */
package com.telvivo.m2.holder

import com.telvivo.m2.model.items.GestureItem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GestureItemHolder {
    private val _currentItem = MutableStateFlow<GestureItem?>(null)
    internal val currentItem = _currentItem.asStateFlow()
    fun resetCurrentItem() {
        _currentItem.update{
            null
        }
    }
    internal fun setCurrentItem(item: GestureItem) {
        _currentItem.update{
            item
        }
    }
}
