/*
 * Holds an optional blur config and optional clarity settings; either may be null.
 */
package unnamed

data class ApplyResultSettings(
    val blurSettings: BlurConfig?,
    val claritySettings: ClaritySettings?,
)
