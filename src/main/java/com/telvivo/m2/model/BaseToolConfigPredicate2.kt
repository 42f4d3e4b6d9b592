/*
 * Returns true only for BaseToolConfig instances; null and other types yield false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.BaseToolConfig

private data object BaseToolConfigPredicate2 : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean {
        return (element is BaseToolConfig)
    }
}
