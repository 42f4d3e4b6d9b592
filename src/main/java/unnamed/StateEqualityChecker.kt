package unnamed

interface StateEqualityChecker<S> {
    val expected: S
    val actual: S

    fun matchesPair(v: VisibilityState3, v1: VisibilityState3): Boolean {
        // The order is crossed: v is compared with actual and v1 with expected.
        return v == actual && v1 == expected
    }

}
