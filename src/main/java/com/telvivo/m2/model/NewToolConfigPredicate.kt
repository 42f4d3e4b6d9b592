/*
 * Returns true exactly when the value is a NewToolConfig; null gives false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.NewToolConfig

private data object NewToolConfigPredicate : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean {
        return (element is NewToolConfig)
    }
}
