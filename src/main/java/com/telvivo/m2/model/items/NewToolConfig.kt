/*
 * Declares an isNew flag that tool configs implement to mark themselves as new.
 */
package com.telvivo.m2.model.items

interface NewToolConfig {
    val isNew: Boolean
}
