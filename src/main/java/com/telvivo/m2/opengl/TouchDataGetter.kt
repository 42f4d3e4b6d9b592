/*
 * Exposes the current TouchData through one read-only property.
 */
package com.telvivo.m2.opengl

import com.telvivo.m2.core_common.model.TouchData

interface TouchDataGetter{
    val touchData: TouchData
}
