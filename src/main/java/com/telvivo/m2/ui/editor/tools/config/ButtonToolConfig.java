/*
 * Holds the icon, label, resource, selection and premium state for one tool button; the
 * constructor fills in defaults for arguments flagged in a bit mask.
 */
package com.telvivo.m2.ui.editor.tools.config;

public final class ButtonToolConfig {
    public int iconResId;
    public int textResId;
    public final int resId;
    public int iconResIdSelected;
    public final float value;
    public boolean isSelected;
    public boolean isPremium;

    public ButtonToolConfig(int iconResId, int textResId, int resId, int iconResIdSelected, float value, boolean isSelected, boolean isPremium, SubToolsEvent event, int mask) {
        // Each set mask bit replaces one argument with its default before the fields are assigned;
        // for example, mask 20 (4 + 16) gives resId 0 and value 0.0. Bits 1 and 2 are not checked,
        // so iconResId and textResId are always stored as passed.
        if ((mask & 4) != 0) {
            resId = 0;
        }

        if ((mask & 8) != 0) {
            iconResIdSelected = 0;
        }

        if ((mask & 16) != 0) {
            value = 0.0F;
        }

        if ((mask & 32) != 0) {
            isSelected = false;
        }

        if ((mask & 64) != 0) {
            isPremium = false;
        }

        if ((mask & 128) != 0) {
            event = SubToolsEvent.None;
        }

        this.iconResId = iconResId;
        this.textResId = textResId;
        this.resId = resId;
        this.iconResIdSelected = iconResIdSelected;
        this.value = value;
        this.isSelected = isSelected;
        this.isPremium = isPremium;
    }
}
