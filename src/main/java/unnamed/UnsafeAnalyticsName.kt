package unnamed

/**
 * Implements [AnalyticsName] by pairing a style id with its analytics name.
 */
public data class UnsafeAnalyticsName internal constructor(
    val styleId: String,
    val analyticsName: String
) : AnalyticsName
