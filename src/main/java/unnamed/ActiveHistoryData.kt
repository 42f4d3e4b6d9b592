/*
 * Holds a nullable global history entry with first and last flags; toString prints the name
 * ActiveHistoryInternalData.
 */
package unnamed

import com.telvivo.m2.data.database.model.GlobalHistory

data class ActiveHistoryData(
    val globalHistory: GlobalHistory?,
    val isFirst: Boolean,
    val isLast: Boolean
) {
    override fun toString(): String =
        "ActiveHistoryInternalData(globalHistory=$globalHistory, isFirst=$isFirst, isLast=$isLast)"
}
