/*
 * Sub-tool events: plain, brush and wash selection, with None as the default.
 */
package com.telvivo.m2.ui.editor.tools.config;

public enum SubToolsEvent {
    Select,
    BrushSelect,
    WashSelect,
    None;

    private SubToolsEvent() {
    }
}
