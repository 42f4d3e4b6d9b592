/*
 * Tests whether any value is a BaseToolConfig; null always yields false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.BaseToolConfig

private data object BaseToolConfigPredicate : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean {
        return (element is BaseToolConfig)
    }
}
