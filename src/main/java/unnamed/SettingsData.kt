/*
 * Settings choices held as one immutable value. The defaults turn every Boolean off and select
 * ServerEnvironment.QA and DefaultBodyPointsOption. copy() produces changed settings.
 */
package unnamed

data class SettingsData(
    val showBodyPointsOption: BodyPointsOption = DefaultBodyPointsOption,
    val showBodyPointsHint: Boolean = false,
    val currentServer: ServerEnvironment = ServerEnvironment.QA,
    val settingsSimulatePurchase: Boolean = false,
    val settingsIsPremium: Boolean = false,
    val showMakeupPoints: Boolean = false,
    val useFastNotifications: Boolean = false,
    val oomDiagnosticsEnabled: Boolean = false
)
