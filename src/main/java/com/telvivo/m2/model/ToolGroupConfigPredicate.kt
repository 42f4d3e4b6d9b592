/*
 * True for any ToolGroupConfig whatever its type argument; the star projection is needed because
 * of runtime generic erasure.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ToolGroupConfig

private data object ToolGroupConfigPredicate : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean {
        return element is ToolGroupConfig<*>
    }
}
