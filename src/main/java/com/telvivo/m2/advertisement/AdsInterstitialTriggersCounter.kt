/*
 * Builds a per-trigger count map that starts at zero for each configured trigger, in the configs'
 * order.
 */
package com.telvivo.m2.advertisement

class AdsInterstitialTriggersCounter(
    val configs: LinkedHashMap<AdsInterstitialTriggerType, *>
) {

    val counter: LinkedHashMap<AdsInterstitialTriggerType, Int> = LinkedHashMap()

    init {
        configs.keys.forEach { key ->
            counter[key] = 0
        }
    }
}
