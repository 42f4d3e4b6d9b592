/*
 * Loading states for an editor, with extra steps that start an open or a close animation.
 */
package com.telvivo.m2.model.items;

public enum EditorAnimationLoading {
    Empty,
    StartOpenAnimation,
    StartCloseAnimation,
    Success,
    Fail
}
