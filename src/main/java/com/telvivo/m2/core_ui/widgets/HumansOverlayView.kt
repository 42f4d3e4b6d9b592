package com.telvivo.m2.core_ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The editor's person-selector layer over the image (mainViewPersonSelector in fragment_main_view). */
class HumansOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs)
