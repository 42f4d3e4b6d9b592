package com.telvivo.m2.model

import com.telvivo.m2.ui.editor.EditorActivity

/** The editor screen the view model shows ads on while it is attached. */
class EditorActivityCallback(val activity: EditorActivity) {
    val owner: EditorActivity
        get() = activity
}
