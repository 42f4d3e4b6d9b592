/*
 * A closed set of three singleton options for body settings, so a when over them can be
 * exhaustive.
 */
package com.telvivo.m2.settings.data

sealed class BodySettingsOptions {
    object PARTLY : BodySettingsOptions()
    object ALL : BodySettingsOptions()
    object NONE : BodySettingsOptions()
}
