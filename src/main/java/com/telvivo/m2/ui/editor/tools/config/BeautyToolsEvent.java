/*
 * Beauty tool events: None as the default, plus eyes, nose and lips.
 */
package com.telvivo.m2.ui.editor.tools.config;

public enum BeautyToolsEvent {
    None,
    Eyes,
    Nose,
    Lips;

    private BeautyToolsEvent() {
    }
}
