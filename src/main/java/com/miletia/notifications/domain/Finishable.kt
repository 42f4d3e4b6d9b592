/*
 * Gives a type a single finish() step; the repository inherits it.
 */
package com.miletia.notifications.domain

internal interface Finishable {
    fun finish()
}
