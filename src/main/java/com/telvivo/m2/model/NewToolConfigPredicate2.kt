/*
 * Returns true only for NewToolConfig instances; null and other types yield false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.NewToolConfig

private data object NewToolConfigPredicate2 : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean {
        return (element is NewToolConfig)
    }
}
