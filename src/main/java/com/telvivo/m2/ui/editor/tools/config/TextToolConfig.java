/*
 * Text tool entry holding a resource id and a selection flag; mask bit 1 resets resId to 0, bit 2
 * resets selected to false and bit 4 sets the event to None.
 */
package com.telvivo.m2.ui.editor.tools.config;

public final class TextToolConfig {
    public final int resId;
    public boolean selected;

    public TextToolConfig(int resId, boolean selected, BeautyToolsEvent event, int mask) {
        if ((mask & 1) != 0) {
            resId = 0;
        }

        if ((mask & 2) != 0) {
            selected = false;
        }

        if ((mask & 4) != 0) {
            event = BeautyToolsEvent.None;
        }

        this.resId = resId;
        this.selected = selected;
    }
}
