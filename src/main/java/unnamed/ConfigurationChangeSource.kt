/*
 * Registers and removes Consumer listeners that take Android Configuration values.
 */
package unnamed

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationChangeSource {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)

    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
