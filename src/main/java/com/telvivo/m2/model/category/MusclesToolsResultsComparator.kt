/*
 * Sorts tool and result pairs by tool position only; the result values are never looked at.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlin.comparisons.compareValues

/**
 * Сравнивает пары тип тула и результат по порядку в списке результатов (resultsOrder).
 */
internal class MusclesToolsResultsComparator<T>(
    private val resultsOrder: List<EditorToolTypes>
) : Comparator<Pair<EditorToolTypes, T>> {

    override fun compare(
        left: Pair<EditorToolTypes, T>,
        right: Pair<EditorToolTypes, T>
    ): Int {
        // indexOf gives the first match, and tools not in the list get Int.MAX_VALUE so they sort
        // after all listed ones; with order [A, B], pairs for C, B and A sort as A, B, C, and two
        // unlisted tools compare equal.
        val leftIndex = resultsOrder.indexOf(left.first).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val rightIndex = resultsOrder.indexOf(right.first).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues(leftIndex, rightIndex)
    }
}
