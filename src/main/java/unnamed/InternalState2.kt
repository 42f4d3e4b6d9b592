/*
 * Immutable pair of an optional active tool and user data; toString labels it InternalState.
 */
package unnamed

data class InternalState2(
    val activeTool: ToolEntry2?,
    val userData: UserData
) {
    override fun toString(): String = "InternalState(activeTool=$activeTool, userData=$userData)"
}
