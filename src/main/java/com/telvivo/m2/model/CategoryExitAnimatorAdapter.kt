/*
 * Runs a wrapped no-argument lambda as the category exit animation, and makes adapters equal and
 * hash alike when they wrap an equal function.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.editor.CategoryExitAnimator
import kotlin.jvm.internal.FunctionAdapter

class CategoryExitAnimatorAdapter(private val function:()->Unit): CategoryExitAnimator, FunctionAdapter {
    override fun animateOnExit() = function.invoke()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another CategoryExitAnimator that is also a FunctionAdapter with an equal
     * function delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CategoryExitAnimator && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
