/*
 * Holds one nullable detected value of any type, initially null.
 */
package com.telvivo.m2.holder

class DetectedDataHolder<T> {
    var detectedData: T? = null
}
