/*
 * Lazily parses two fixed hex color strings into color ints on first access.
 */
package com.miletia.android_resources

import android.graphics.Color

object Colors {
	val defaultTextColorInt by lazy {
		Color.parseColor("#282f36")
	}

	val accentTextColorInt by lazy {
		Color.parseColor("#2191f3")
	}
}
