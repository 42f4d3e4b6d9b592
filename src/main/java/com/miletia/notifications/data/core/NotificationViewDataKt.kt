/*
 * Maps each Notification value to the Android resources used to display it. It compares the
 * receiver against the known values with == in turn and returns the first match. Rewake
 * notifications get an icon, a large image, a title and a message. Saturday notifications get only
 * a title and a message, so their icon and image stay at the default 0. Any other value falls
 * through to the last branch and throws, so a Notification passed here must appear in this chain.
 * The JvmName annotation fixes the Java-side class name for these top-level functions.
 */
@file:JvmName("NotificationViewDataKt")

package com.miletia.notifications.data.core

import com.miletia.android_resources.R
import com.miletia.notifications.domain.data.Notification

/**
 * Returns a new NotificationViewData on each call. The result is never null, because an unmapped
 * value throws instead of returning.
 */
internal fun Notification.getViewData(): NotificationViewData {
    // Uses equality checks in an if-else chain rather than an exhaustive when. A Notification
    // value with no branch here still compiles and only fails at run time, in the final else.
    return if (this == Notification.RewakeAfter40minAfterWT) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_40m_gallery,
            imageRes = R.drawable.push_40m_gallery,
            titleRes = R.string.Rewake40mGalleryTitile,
            messageRes = R.string.Rewake40mGalleryMessage
        )
    } else if (this == Notification.RewakeAfter40minWithoutSharing) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_40m_afk,
            imageRes = R.drawable.push_40min_afk,
            titleRes = R.string.Rewake40mAFKTitle,
            messageRes = R.string.Rewake40mAFKMessage
        )
    } else if (this == Notification.RewakeAfter3hour) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_3h,
            imageRes = R.drawable.push_3h,
            titleRes = R.string.Rewake3hTitile,
            messageRes = R.string.Rewake3hMessage
        )
    } else if (this == Notification.RewakeAfter3day) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_3d,
            imageRes = R.drawable.push_3d,
            titleRes = R.string.Rewake3dTitile,
            messageRes = R.string.Rewake3dMessage
        )
    } else if (this == Notification.RewakeAfter7days) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_7d,
            imageRes = R.drawable.push_7d,
            titleRes = R.string.Rewake7dTitile,
            messageRes = R.string.Rewake7dMessage
        )
    } else if (this == Notification.RewakeAfter14days) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_14d,
            imageRes = R.drawable.push_14d,
            titleRes = R.string.Rewake14dTitile,
            messageRes = R.string.Rewake14dMessage
        )
    } else if (this == Notification.RewakeAfter1month) {
        // RewakeAfter1month uses the 30d resources and RewakeAfter3month the 90d ones, so these
        // resource names count days, not months.
        NotificationViewData(
            iconRes = R.drawable.ic_push_30d,
            imageRes = R.drawable.push_30d,
            titleRes = R.string.Rewake30dTitle,
            messageRes = R.string.Rewake30dMessage
        )
    } else if (this == Notification.RewakeAfter3month) {
        NotificationViewData(
            iconRes = R.drawable.ic_push_90d,
            imageRes = R.drawable.push_90d,
            titleRes = R.string.Rewake90dTitle,
            messageRes = R.string.Rewake90dMessage
        )
    } else if (this == Notification.Saturday1Notification) {
        // From here on only titleRes and messageRes are set. Reading iconRes or imageRes gives 0
        // for every Saturday notification.
        NotificationViewData(
            titleRes = R.string.Saturday1Title,
            messageRes = R.string.Saturday1Message
        )
    } else if (this == Notification.Saturday2Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday2Title,
            messageRes = R.string.Saturday2Message
        )
    } else if (this == Notification.Saturday3Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday3Title,
            messageRes = R.string.Saturday3Message
        )
    } else if (this == Notification.Saturday4Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday4Title,
            messageRes = R.string.Saturday4Message
        )
    } else if (this == Notification.Saturday5Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday5Title,
            messageRes = R.string.Saturday5Message
        )
    } else if (this == Notification.Saturday6Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday6Title,
            messageRes = R.string.Saturday6Message
        )
    } else if (this == Notification.Saturday7Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday7Title,
            messageRes = R.string.Saturday7Message
        )
    } else if (this == Notification.Saturday8Notification) {
        NotificationViewData(
            titleRes = R.string.Saturday8Title,
            messageRes = R.string.Saturday8Message
        )
    } else {
        // Any Notification not listed above ends here with NoWhenBranchMatchedException, an
        // unchecked exception that reaches the caller.
        throw NoWhenBranchMatchedException()
    }
}
