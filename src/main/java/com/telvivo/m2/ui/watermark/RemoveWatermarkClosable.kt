/*
 * Supplies an internal ClosableComponent implementation for the remove-watermark UI.
 */
package com.telvivo.m2.ui.watermark

import com.telvivo.m2.ui.ClosableComponent

internal class RemoveWatermarkClosable: ClosableComponent {

    override fun close() {

    }
}
