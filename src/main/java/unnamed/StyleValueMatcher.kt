/*
 * One Function1 class that, selected by an integer index, acts as a type check, a string-to-enum
 * parser or an enum-to-value getter for style values. The companion object holds one shared
 * instance per index from 0 to 29, so callers use those constants instead of building new
 * matchers. Check indexes return a Boolean, parser indexes return an enum constant or null, and
 * getter indexes return the enum's value property.
 */
package unnamed

class StyleValueMatcher(private val index: Int) : Function1<Any?, Any?> {
    /**
     * Checks for indexes 0 to 7 and 16 to 29 return true only when v is an instance of the named
     * type, and null gives false; several indexes repeat one check, such as 3, 6, 7 and 22 for
     * ColorSpec.
     */
    override fun invoke(v: Any?): Any? = when (index) {
        0 -> v is HorizontalAlignment
        1 -> v is TextSpanSpec
        2 -> v is Visibility
        3 -> v is ColorSpec
        4 -> v is BorderSpec
        5 -> v is PaddingSpec
        6 -> v is ColorSpec
        7 -> v is ColorSpec
        // Parsers cast v to String?, so a non-string throws ClassCastException, while null or an
        // unknown string such as "link" falls to else and yields null; "button" yields
        // AccessibilityRole.BUTTON.
        8 -> when (v as String?) {
            "none"   -> AccessibilityRole.NONE
            "button" -> AccessibilityRole.BUTTON
            "image"  -> AccessibilityRole.IMAGE
            "text"   -> AccessibilityRole.TEXT
            "auto"   -> AccessibilityRole.AUTO
            else     -> null
        }
        // Getters cast to a non-null type, so passing null or a different type throws instead of
        // returning null.
        9 -> (v as AccessibilityRole).value
        10 -> when (v as String?) {
            "normal"   -> TextDirection2.NORMAL
            "reversed" -> TextDirection2.REVERSED
            else       -> null
        }
        11 -> (v as TextDirection2).value
        12 -> when (v as String?) {
            "none"   -> TextAlignment.NONE
            "start"  -> TextAlignment.START
            "end"    -> TextAlignment.END
            "middle" -> TextAlignment.MIDDLE
            else     -> null
        }
        13 -> (v as TextAlignment).value
        14 -> when (v as String?) {
            "top"      -> VerticalAlignment.TOP
            "center"   -> VerticalAlignment.CENTER
            "bottom"   -> VerticalAlignment.BOTTOM
            "baseline" -> VerticalAlignment.BASELINE
            else       -> null
        }
        15 -> (v as VerticalAlignment).value
        16 -> v is VerticalAlignment
        17 -> v is TextDirection2
        18 -> v is LayoutSpec
        19 -> v is HorizontalAlignment
        20 -> v is TextSpanSpec
        21 -> v is PaddingSpec
        22 -> v is ColorSpec
        23 -> v is SizeSpec
        24 -> v is HorizontalAlignment
        25 -> v is TextSpanSpec
        26 -> v is TextAlignment
        27 -> v is SizeSpec
        // Index 29, and any index above 28 or below 0, falls to the else branch below and tests
        // for VerticalAlignment.
        28 -> v is Visibility
        else -> v is VerticalAlignment
    }

    /**
     * The only state is the fixed index, so these shared constants can be reused anywhere; each
     * name's index must match the when branch it depends on.
     */
    companion object {
        @JvmField val horizontalAlignmentCheck        = StyleValueMatcher(0)
        @JvmField val textSpanSpecCheck               = StyleValueMatcher(1)
        @JvmField val visibilityCheck                 = StyleValueMatcher(2)
        @JvmField val colorSpecCheck                  = StyleValueMatcher(3)
        @JvmField val borderSpecCheck                 = StyleValueMatcher(4)
        @JvmField val paddingSpecCheck                = StyleValueMatcher(5)
        @JvmField val colorSpecAlternateCheck         = StyleValueMatcher(6)
        @JvmField val colorSpecSecondCheck            = StyleValueMatcher(7)
        @JvmField val accessibilityRoleParser         = StyleValueMatcher(8)
        @JvmField val accessibilityRoleGetter         = StyleValueMatcher(9)
        @JvmField val textDirectionParser             = StyleValueMatcher(10)
        @JvmField val textDirectionGetter             = StyleValueMatcher(11)
        @JvmField val textAlignmentParser             = StyleValueMatcher(12)
        @JvmField val textAlignmentGetter             = StyleValueMatcher(13)
        @JvmField val verticalAlignmentParser         = StyleValueMatcher(14)
        @JvmField val verticalAlignmentGetter         = StyleValueMatcher(15)
        @JvmField val verticalAlignmentCheck          = StyleValueMatcher(16)
        @JvmField val textDirectionCheck              = StyleValueMatcher(17)
        @JvmField val layoutSpecCheck                 = StyleValueMatcher(18)
        @JvmField val horizontalAlignmentSecondCheck  = StyleValueMatcher(19)
        @JvmField val textSpanSpecSecondCheck         = StyleValueMatcher(20)
        @JvmField val paddingSpecSecondCheck          = StyleValueMatcher(21)
        @JvmField val colorSpecThirdCheck             = StyleValueMatcher(22)
        @JvmField val sizeSpecCheck                   = StyleValueMatcher(23)
        @JvmField val horizontalAlignmentThirdCheck   = StyleValueMatcher(24)
        @JvmField val textSpanSpecThirdCheck          = StyleValueMatcher(25)
        @JvmField val textAlignmentCheck              = StyleValueMatcher(26)
        @JvmField val sizeSpecSecondCheck             = StyleValueMatcher(27)
        @JvmField val visibilitySecondCheck           = StyleValueMatcher(28)
        @JvmField val verticalAlignmentSecondCheck    = StyleValueMatcher(29)
    }
}
