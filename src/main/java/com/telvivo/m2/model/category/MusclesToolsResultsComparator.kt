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
        p0: Pair<EditorToolTypes, T>,
        p1: Pair<EditorToolTypes, T>
    ): Int {
        // Tools missing from resultsOrder get Int.MAX_VALUE, so they sort after every listed tool
        // and tie with each other.
        val p0Index = resultsOrder.indexOf(p0.first).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val p1Index = resultsOrder.indexOf(p1.first).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues(p0Index, p1Index)
    }
}
