/*
 * Lazily builds a one-item tooltip list of a preference key and its message; NONE mode skips
 * locking, so the first read should happen on one thread.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import kotlin.LazyThreadSafetyMode

internal val toolTipsItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    listOf(
        ToolTipConfig(
            Prefs.KEY_SHOWED_SETTINGS_TUTORIAL_WITH_NEW_FEATURE,
            R.string.new_settings_release_info,
        ),
    )
}
