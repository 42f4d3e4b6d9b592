/*
 * Defines an unchecked exception type that carries only a message.
 */
package com.telvivo.m2.ui.settings

class SettingsManualException(message: String) : RuntimeException(message)
