package unnamed

/**
 * To remove a listener, pass the same instance that was added.
 */
interface ConfigurationChangeSource {
    fun addOnConfigurationChangedListener(listener: ConfigurationListener)

    fun removeOnConfigurationChangedListener(listener: ConfigurationListener)
}
