/*
 * Stores a boolean under the "premium_touch" key in the app's default SharedPreferences, written
 * asynchronously by apply; a null value throws NullPointerException.
 */
package com.telvivo.m2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefUtils {

	public static final void setPremiumTouch(Context context, Boolean value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("premium_touch", value.booleanValue()).apply();
	}
}
