package unnamed

/**
 * Declares no members of its own; everything comes from q4h.
 */
@is3
interface RetouchToolsRouter : q4h {
}
