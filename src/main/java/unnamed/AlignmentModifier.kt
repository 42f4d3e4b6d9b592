/*
 * Modifier element that creates and refreshes a state box whose alignment is always
 * Alignments.standard, and names itself "align" for inspection.
 */
package unnamed

class AlignmentModifier() : ModifierNode() {

    @Suppress("UNUSED_PARAMETER")
    constructor(flags: Int) : this()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlignmentModifier) return false
        // Because this value is compared with itself, every AlignmentModifier equals every other
        // one, which matches the constant hash code.
        val alignment = Alignments.standard
        return alignment == alignment
    }

    override fun hashCode(): Int = 0.0f.hashCode()

    override fun createState(): ModifierState {
        val stateBox = StateBox()
        stateBox.alignment = Alignments.standard
        return stateBox
    }

    override fun describe(info: DrawContext) {
        info.name = "align"
    }

    override fun updateState(state: ModifierState) {
        val stateBox = state as StateBox
        stateBox.alignment = Alignments.standard
    }
}
