/*
 * Holds a context, a density, a timeout and a value source, and builds a new ProvidedValue from
 * them on each create call. Factories with equal fields compare equal and hash equal.
 */
package unnamed

import androidx.compose.ui.unit.Density

import android.content.Context

class ProvidedValueFactory(
    val context: Context,
    val settings: Density,
    val timeoutMillis: Long,
    val storage: ValueSource
) : ResultProvider {
    /**
     * No caching: each call returns a separate instance.
     */
    override fun create(): ProvidedValue {
        return ProvidedValue(context, settings, timeoutMillis, storage)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass is never equal to this.
        if (javaClass != other?.javaClass) return false
        other as ProvidedValueFactory
        if (context != other.context) return false
        if (settings != other.settings) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (storage != other.storage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + settings.hashCode()
        result = 31 * result + timeoutMillis.hashCode()
        result = 31 * result + storage.hashCode()
        return result
    }
}
