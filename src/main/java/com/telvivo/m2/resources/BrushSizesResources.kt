/*
 * Lazily builds, on first access, the fixed ordered list of seven brush tools.
 */
package com.telvivo.m2.resources

val brushTools by lazy {
    listOf(
        BrushTool.Cursor,
        BrushTool.Marker,
        BrushTool.Magic,
        BrushTool.Eraser,
        BrushTool.CloneStamp,
        BrushTool.Neon,
        BrushTool.Dissolve
    )
}
