/*
 * Integer flag read from JSON "enabled"; any positive value means on, and the default 0 means off.
 */
package unnamed

data class DemographicsNNConfig(
    @field:JsonName("enabled")
    private val enabled: Int = 0
) : BaseConfig() {

    fun isEnabled(): Boolean {
        return enabled > 0
    }
}
