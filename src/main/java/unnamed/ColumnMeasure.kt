/*
 * Supplies a column measure policy during composition. When the arrangement is the default top one
 * and the alignment is the default start one, it returns the shared Empty policy. Otherwise it
 * remembers one policy per call site and builds a new one whenever either argument changes.
 */
package unnamed

public object ColumnMeasure {
  /**
   * Shared policy returned for the default top arrangement with start alignment.
   */
  @JvmField
  public val Empty: ColumnLayoutPolicy = ColumnLayoutPolicy(ArrangementDefaults.top, AlignmentDefaults.start)

  @JvmStatic
  public fun measurePolicy(
    arrangement: VerticalArrangement,
    alignment: VerticalAlignmentKey,
    composer: GroupComposer,
    changedFlags: Int,
  ): ColumnLayoutPolicy {
    // Both paths open their own group with a distinct key, so switching between the default and
    // custom arguments never reads the other path's remembered slot.
    if (arrangement == ArrangementDefaults.top && alignment == AlignmentDefaults.start) {
      composer.startGroup(-1446604504)
      composer.endGroup()
      return Empty
    }
    composer.startGroup(-1446550657)
    // Both arguments are always checked so the composer records each of them
    val changed = ((changedFlags and 14 xor 6) > 4 && composer.changed(arrangement) || (changedFlags and 6) == 4) or
      ((changedFlags and 112 xor 48) > 32 && composer.changed(alignment) || (changedFlags and 48) == 32)
    var cached = composer.rememberedValue()
    // An unfilled slot returns EMPTY, so the first composition always builds and stores a policy.
    if (changed || cached === SlotDefaults.EMPTY) {
      cached = ColumnLayoutPolicy(arrangement, alignment)
      composer.updateRememberedValue(cached)
    }
    val policy = cached as ColumnLayoutPolicy
    composer.endGroup()
    return policy
  }
}
