package unnamed

/** Ends a branch that a switch over all of an enum's constants can never reach. */
object Unreachable {
    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()
}
