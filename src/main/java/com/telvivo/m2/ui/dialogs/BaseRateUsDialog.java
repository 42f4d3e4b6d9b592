/*
 * Static counters kept in default SharedPreferences that track sessions and shared pictures.
 */
package com.telvivo.m2.ui.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvivo.m2.ui.common.BaseDialogFragment;

public abstract class BaseRateUsDialog extends BaseDialogFragment {

    /**
     * Reads the stored count (0 if absent) and writes it back plus one. Example: with no key, 1 is
     * stored. apply() writes to disk asynchronously.
     */
    public static void increaseSessionCount(Context context) {
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(context);
        int sessionCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("session_count", 0);
        defaultPreference.edit().putInt("session_count", sessionCount + 1).apply();
    }

    /**
     * Same read-plus-one pattern on share_count. Example: a stored 4 becomes 5.
     */
    public static void increaseSharePictureCount(Context context) {
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(context);
        int sharePicturesCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("share_count", 0);
        defaultPreference.edit().putInt("share_count", sharePicturesCount + 1).apply();
    }
}
