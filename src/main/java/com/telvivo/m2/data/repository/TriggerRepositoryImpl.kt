/*
 * Holds one public trigger-type stream that starts at BACKGROUND.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.model.TriggerTypes
import kotlinx.coroutines.flow.MutableStateFlow

class TriggerRepositoryImpl {

    val _triggerTypeStream = MutableStateFlow(TriggerTypes.BACKGROUND)
}
