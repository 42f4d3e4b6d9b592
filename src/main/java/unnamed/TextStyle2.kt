/*
 * Describes a text style whose properties are mostly expressions, serializes it to JSON through
 * the built-in parser component, and hashes it with a cached sum. The companion holds constant
 * default expressions shared across instances.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class TextStyle2(
    val fontFamily: Expression<Family2>,
    val fontSize: Expression<Long>?,
    val fontSizeUnit: Expression<PaddingSpec>?,
    val fontWeight: Expression<ColorSpec>,
    val letterSpacing: Expression<Double>,
    val lineHeight: Expression<Double>,
    val textColor: Expression<Int>?,
    val shadow: TextShadow?,
    val shadowBlur: Expression<Long>?,
    val shadowOffset: Expression<Paddings>,
    val underlineStyle: Expression<LineStyle2>,
    val strikeStyle: Expression<LineStyle2>,
    val italic: Expression<Double>?,
    val bold: Expression<Double>?,
    val outline: Expression<Double>?,
    val animationStart: Expression<Double>,
    val animationEnd: Expression<Double>,
    val animationRepeat: Expression<Long>,
    val animationAlpha: Expression<Double>?,
    val margins: Paddings

) : JSONSerializable, Hashable {

    /**
     * Null until the first hash() call, then the stored sum; it is never reset.
     */
    private var _hash: Int? = null

    override fun hash(): Int {
        // A cached value is returned at once, so properties are not rehashed.
        _hash?.let { return it }

        // Sums the class hash and every property's hash, counting each null property as 0; shadow
        // and margins contribute their own hash(). Being a sum, position is lost, so swapping the
        // values of same-typed properties such as italic and bold gives the same result.
        return (TextStyle2::class.hashCode() +
            fontFamily.hashCode() +
            (fontSize?.hashCode() ?: 0) +
            (fontSizeUnit?.hashCode() ?: 0) +
            fontWeight.hashCode() +
            letterSpacing.hashCode() +
            lineHeight.hashCode() +
            (textColor?.hashCode() ?: 0) +
            (shadow?.hash() ?: 0) +
            (shadowBlur?.hashCode() ?: 0) +
            shadowOffset.hashCode() +
            underlineStyle.hashCode() +
            strikeStyle.hashCode() +
            (italic?.hashCode() ?: 0) +
            (bold?.hashCode() ?: 0) +
            (outline?.hashCode() ?: 0) +
            animationStart.hashCode() +
            animationEnd.hashCode() +
            animationRepeat.hashCode() +
            (animationAlpha?.hashCode() ?: 0) +
            margins.hash()).also { _hash = it }
    }

    override fun writeToJSON(): JSONObject {
        // Serialization is delegated to the serializer held by R7, which receives the shared
        // parsing context and this object.
        return builtInParserComponent.R7.value
            .serialize(builtInParsingContext, this)
    }

    companion object {
        val defaultTextColor = Expression.constant(-0x23A0)
        val defaultShadowColor = Expression.constant(-0x34000000)
        val defaultAnimationDuration = Expression.constant(300L)
        val defaultAnimationType = Expression.constant(AnimationType.SLIDE)

        val defaultFontSize = Expression.constant(12L)
        val defaultFontSizeUnit = Expression.constant(PaddingSpec.SP)
        val defaultFontWeight = Expression.constant(ColorSpec.REGULAR)

        val defaultBackgroundColor = Expression.constant(Int.MIN_VALUE)
        val defaultShadowRadius = Expression.constant(0L)
        val defaultAlpha = Expression.constant(0.0)
        /**
         * A Paddings built from four constant Long expressions, shared by every caller that reads
         * it.
         */
        val defaultMargins = Paddings(
            Expression.constant(6L),
            Expression.constant(8L),
            Expression.constant(8L),
            Expression.constant(6L)
        )
    }
}
