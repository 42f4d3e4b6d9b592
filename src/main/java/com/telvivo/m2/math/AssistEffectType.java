/*
 * Enumerates twelve constants: press, release, enable and disable states grouped under original,
 * undo and redo, plus three standalone cases.
 */
package com.telvivo.m2.math;

public enum AssistEffectType {
    OriginalPressed,
    OriginalReleased,
    OriginalDisabled,

    UndoClick,
    UndoEnable,
    UndoDisable,

    RedoCLick,
    RedoEnable,
    RedoDisable,

    DisableAll,
    FaceNotFound,
    Empty
}
