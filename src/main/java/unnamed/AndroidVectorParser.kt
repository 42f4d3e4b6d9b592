/*
 * Wraps an XML resource parser for reading vector drawable attributes. `readFloat` reads a float
 * from a `TypedArray` only when the current tag declares the attribute. It then ORs the array's
 * changing configurations into `config`, so `config` builds up across every read made through this
 * instance.
 */
package unnamed

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

internal class AndroidVectorParser(xmlParser: XmlResourceParser) {

    val xmlParser: XmlPullParser = xmlParser

    var config: Int = 0

    val buffer = ValueHolder(14, false).apply {
        payload = FloatArray(64)
    }

    /**
     * Reads [attrName] from the current tag. [defaultValue] will be used
     * if the attribute doesn't exist.
     */
    fun TypedArray.readFloat(attrName: String, index: Int, defaultValue: Float): Float {
        val attributeValue = if (xmlParser.hasAttribute(attrName)) {
            getFloat(index, defaultValue)
        } else {
            defaultValue
        }

        // The array's configurations are merged even when the attribute is absent and the default
        // is returned.
        updateConfig(changingConfigurations)

        return attributeValue
    }

    /** Adds [resConfig] to the accumulated changing configurations. */
    fun updateConfig(resConfig: Int) {
        config = resConfig or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        // Equality and hash use only the parser and `config`; `buffer` is ignored.
        return xmlParser == other.xmlParser &&
            config == other.config
    }

    override fun hashCode(): Int =
        (xmlParser.hashCode() * 31) + config.hashCode()

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
