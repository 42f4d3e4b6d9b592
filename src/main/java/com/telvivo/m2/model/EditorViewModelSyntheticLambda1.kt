/*
 * Implements a Boolean callback whose invoke ignores its argument and returns Unit.
 */
package com.telvivo.m2.model

public class EditorViewModelSyntheticLambda1 : (Boolean) -> Unit {

    public override fun invoke(isDark: Boolean) {
    }
}
