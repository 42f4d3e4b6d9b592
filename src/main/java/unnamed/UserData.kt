/*
 * Snapshot of one user's app state: session and usage counters, shown-once flags, notification
 * settings and per-feature generation counts.
 */
package unnamed

/**
 * Several sets and maps are mutable, so copies made by copy() share those collections, and equals
 * and hashCode follow their current contents; the two notification maps may be null.
 */
data class UserData(
    val sessionCount: Int,
    val sharedPicturesCount: Int,
    val userId: String,
    val buildVersion: Int,
    val buildVersionCode: Int,
    val isWelcomeTourShown: Boolean,
    val newPressedCategories: MutableSet<Int>,
    val newPressedTools: MutableSet<Int>,
    val categoriesWithTipsShown: MutableSet<Int>,
    val toolsWithTipsShown: MutableSet<Int>,
    val isRateUsShown: Boolean,
    val isSpecialOfferShown: Boolean,
    val pushPermission: Boolean,
    val lastShownSOType: Int,
    val lastClickedNotification: String?,
    val notificationsAppearingTimes: MutableMap<String, Int>?,
    val notificationsEnable: MutableMap<String, Boolean>?,
    val ssViewCount: Int,
    val specialOfferRequirementsReachedSession: Int,
    val pushPermissionsRequestCount: Int,
    val isWhatsNewShown: Boolean,
    val useFastNotifications: Boolean,
    val isPopupShown: Boolean,
    val musclesGenerationsCount: Int,
    val fixGenerationsCount: Int,
    val hairstyleGenerationsCount: Int,
    val aiBeautyGenerationsCount: Int
)
