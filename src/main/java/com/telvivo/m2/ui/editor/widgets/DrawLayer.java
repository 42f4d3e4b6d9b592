/*
 * Base type for the editor's layers; its constructor takes a context but does nothing with it.
 */
package com.telvivo.m2.ui.editor.widgets;

import android.content.Context;

public abstract class DrawLayer {
    public DrawLayer(Context context) {

    }

}
