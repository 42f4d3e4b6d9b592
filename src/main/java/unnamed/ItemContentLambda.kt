/*
 * Composable content for one selectable list row, run as a three-argument lambda that receives the
 * column scope, the composer and change flags. caseIndex picks the layout: 0 treats the item as a
 * plain string, and any other value treats it as a PriceTextBase. For a PriceTextBase the subtype
 * decides the layout: title plus subtitle, title plus a caption, or title alone, each with an
 * optional trailing label. Both layouts draw a 20-unit selection indicator at the start and indent
 * the text by 50 so it clears the indicator. Each alternative branch sits in its own replace
 * group, so the composer can tell which layout it drew last time.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function3

internal class ItemContentLambda(
  val selected: Boolean,
  val item: Any?,
  val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val startAlignment = Alignments.centerStart
    val modifier = EmptyModifier.INSTANCE
    when (caseIndex) {
      0 -> {
        val text = this.item as String
          val scope = p1 as ColumnScope
          val composer = p2 as Composer
          var changed = p3 as Int
        // If the caller has not yet said whether scope changed (bits 2 and 4 are both clear), ask
        // the composer and record 4 for changed or 2 for unchanged. For example, p3 of 0 with an
        // unchanged scope becomes 2, which masks to 2 and not 18, so the row is still drawn.
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // The first argument is false only when bits 0x13 equal exactly 18; together with bit 0
        // it decides between drawing and skipToGroupEnd.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          // The indicator is a 20-unit square aligned centre-start. The text below starts 50 units
          // from the same edge so the two do not overlap.
          val indicatorModifier = ModifierExtensions.size(scope.align(modifier, startAlignment), 20.0f)
          ItemRowContent.selectionIndicator(indicatorModifier, selected, composer, 0)
          ItemRowContent.itemText(
            ModifierExtensions.paddingDefault(scope.align(modifier, startAlignment), 50.0f, 0.0f, 0.0f, 0.0f, 14),
            text, selected, 0L, null, 0L, composer, 0, 56
          )
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        // Any non-zero caseIndex lands here, and the cast throws if item is not a PriceTextBase.
        val priceText = this.item as PriceTextBase
          val scope = p1 as ColumnScope
          val composer = p2 as Composer
          var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Same skip rule as the string case above.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          val indicatorModifier = ModifierExtensions.size(scope.align(modifier, startAlignment), 20.0f)
          ItemRowContent.selectionIndicator(indicatorModifier, selected, composer, 0)
          if (priceText is PriceTextPair) {
            // Each subtype branch uses its own group key. When the subtype changes between
            // recompositions, the old group is replaced rather than reused.
            composer.startReplaceGroup(-1099616446)
            val titleModifier =
              ModifierExtensions.paddingDefault(scope.align(modifier, startAlignment), 50.0f, 0.0f, 0.0f, 19.0f, 6)
            ItemRowContent.itemText(titleModifier, priceText.title, selected, 0L, null, 0L, composer, 0, 56)
            // The subtitle passes false for selected, so it is drawn the same whether or not the
            // row is selected.
            ItemRowContent.itemText(
              ModifierExtensions.paddingDefault(scope.align(modifier, startAlignment), 50.0f, 19.0f, 0.0f, 0.0f, 12),
              priceText.subtitle, false, 0L, null, 0L, composer, 384, 56
            )
            composer.endReplaceGroup()
          } else if (priceText is PriceTextWithCaption) {
            composer.startReplaceGroup(-1098970251)
            val titleModifier =
              ModifierExtensions.paddingDefault(scope.align(modifier, startAlignment), 50.0f, 0.0f, 0.0f, 19.0f, 6)
            ItemRowContent.itemText(titleModifier, priceText.title, selected, 0L, null, 0L, composer, 0, 56)
            // Unlike the subtitle, the caption also passes a 12 sp text size and a fixed colour.
            ItemRowContent.itemText(
              ModifierExtensions.paddingDefault(scope.align(modifier, startAlignment), 50.0f, 19.0f, 0.0f, 0.0f, 12),
              priceText.caption, false, TextUnits.sp(12), null,
              ColorFactory.fromArgb(4287668134L), composer, 200064, 16
            )
            composer.endReplaceGroup()
          } else {
            // A PriceTextBase that is none of the three handled subtypes opens and closes an empty
            // group and calls Errors.noWhenBranchMatched. The null return is reached only if that
            // call returns.
            if (priceText !is PriceTextSingle) {
              composer.startReplaceGroup(-1836587880)
              composer.endReplaceGroup()
              Errors.noWhenBranchMatched()
              return null
            }
            // A single title uses the same 50-unit indent as the string case and has no second
            // line.
            composer.startReplaceGroup(-1098265776)
            ItemRowContent.itemText(
              ModifierExtensions.paddingDefault(scope.align(modifier, startAlignment), 50.0f, 0.0f, 0.0f, 0.0f, 14),
              priceText.title, selected, 0L, null, 0L, composer, 0, 56
            )
            composer.endReplaceGroup()
          }
          // The trailing label is drawn only when label() is non-empty. The empty branch still
          // opens and closes its own group, so both outcomes keep a group in this spot.
          if (priceText.label() != "") {
            composer.startReplaceGroup(-1836532117)
            ItemRowContent.trailingText(
              androidx.compose.foundation.layout.b.b(
                ModifierExtensions.paddingDefault(scope.align(modifier, Alignments.centerEnd), 0.0f, 0.0f, 10.0f, 0.0f, 11),
                1.0f
              ),
              priceText.label(), selected, composer, 0
            )
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(-1097674761)
            composer.endReplaceGroup()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
    }
  }
}
