package unnamed

import android.view.View
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener

/** A click listener that drops repeated taps within the default click delay. */
fun View.setOnSafeClickListener(onClick: (View) -> Unit) = setOneClickPerDelayListener(onClick = onClick)
