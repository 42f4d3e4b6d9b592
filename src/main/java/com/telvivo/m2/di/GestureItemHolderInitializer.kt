/*
 * Supplies a new GestureItemHolder on each call; it takes no inputs.
 */
package com.telvivo.m2.di

import com.telvivo.m2.holder.GestureItemHolder

class GestureItemHolderInitializer {
    fun initialize() = GestureItemHolder()
}
