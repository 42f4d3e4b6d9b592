/*
 * Navigation argument type for classes checked at construction to be Parcelable or Serializable.
 * Values are written to and read from a Bundle under a key, and values cannot be parsed from
 * strings.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class ParcelableNavType(val type: Class<*>) : NavValueType(true) {

    init {
        val parsable = Parcelable::class.java.isAssignableFrom(type)
        val serializable = Serializable::class.java.isAssignableFrom(type)
        if (!parsable && !serializable) {
            Failures.raise(type, " does not implement Parcelable or Serializable.")
        }
    }
    override fun get(bundle: Bundle, key: String): Any? {
        return bundle.get(key)
    }

    override fun parseValue(value: String): Any {
        throw UnsupportedOperationException("Parcelables don't support default values.")
    }

    override fun put(bundle: Bundle, key: String, value: Any?) {
        // The cast throws if a non-null value is not an instance of type, before anything is
        // written.
        type.cast(value)
        // Null takes the putParcelable branch, so a null is stored as a null Parcelable even when
        // type is only Serializable.
        if (value == null || value is Parcelable) {
            bundle.putParcelable(key, value as Parcelable?)
        } else if (value is Serializable) {
            bundle.putSerializable(key, value)
        }
    }

    override fun getName(): String {
        return type.name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ParcelableNavType::class.java != other::class.java) {
            return false
        }
        val navType = other as ParcelableNavType
        return type == navType.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
