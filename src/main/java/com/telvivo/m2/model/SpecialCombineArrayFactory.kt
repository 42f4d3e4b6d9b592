/*
 * Produces a new all-null array with one slot per flow; the flows themselves are never read.
 */
package com.telvivo.m2.model

import kotlinx.coroutines.flow.Flow

internal class SpecialCombineArrayFactory(
    private val flows: Array<Flow<List<String>>>
) : () -> Array<List<String>?> {

    override fun invoke(): Array<List<String>?> {
        return  arrayOfNulls(flows.size)
    }
}
