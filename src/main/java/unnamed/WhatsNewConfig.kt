/*
 * Configuration read from integer JSON fields, where enabled defaults to 1 and the others to 0. A
 * flag counts as on only when it is positive, and toString labels the class
 * WhatsNewSettingsConfig.
 */
package unnamed

data class WhatsNewConfig(
    @field:JsonField("enabled") val enabled: Int = 1,
    @field:JsonField("showSS") val showSS: Int = 0,
    @field:JsonField("type") val type: Int = 0
) : ConfigBase() {
    fun isEnabled() = enabled > 0
    fun isShowSS() = showSS > 0

    override fun toString(): String = "WhatsNewSettingsConfig(enabled=$enabled, showSS=$showSS, type=$type)"
}
