// Stand-in for the Qonversion SDK's launch modes (see Qonversion.kt).
package com.qonversion.android.sdk.dto

enum class QLaunchMode { Analytics, SubscriptionManagement }
