/*
 * Onboarding config read from the JSON fields enabled and mode. Any positive enabled turns it on.
 * Only wt1 and wt2 map to a variant, and every other mode gives null.
 */
package unnamed

data class WtOnboardingConfig(
    @field:JsonName("enabled")
    private val enabled: Int = 1,
    @field:JsonName("mode")
    private val mode: String = "wt1"
) : ConfigBase2() {
    fun isEnabled() = enabled > 0
    fun isSsMode() = mode == "ss"
    fun getWtVariant(): OnboardingVariant? {
        return when (mode) {
            "wt1" -> OnboardingVariant.WT1
            "wt2" -> OnboardingVariant.WT2
            else -> null
        }
    }
}
