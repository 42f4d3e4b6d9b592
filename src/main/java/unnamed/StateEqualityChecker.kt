/*
 * True when the first state equals actual and the second equals expected.
 */
package unnamed

import androidx.compose.animation.EnterExitState

interface StateEqualityChecker<S> {
    val expected: S
    val actual: S

    fun matchesPair(v: EnterExitState, v1: EnterExitState): Boolean {
        return v == actual && v1 == expected
    }

}
