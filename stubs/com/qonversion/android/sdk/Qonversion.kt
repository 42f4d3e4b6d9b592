// Stand-in for the Qonversion SDK (io.qonversion.android.sdk), which no registry serves and whose server can't be
// reached here: initialize() keeps the config, the user properties set on the shared instance are kept in memory
// and read back from there, and the syncs have no server to send to.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.properties.QUserPropertyKey

class Qonversion private constructor(val config: QonversionConfig) {

    val userProperties = mutableMapOf<QUserPropertyKey, String>()

    fun setUserProperty(key: QUserPropertyKey, value: String) {
        userProperties[key] = value
    }

    fun syncHistoricalData() = Unit

    fun syncPurchases() = Unit

    companion object {
        private var instance: Qonversion? = null

        /** As the SDK: the shared instance exists only after initialize. */
        val sharedInstance: Qonversion
            get() = instance ?: throw UninitializedPropertyAccessException("Qonversion has not been initialized")

        @Synchronized
        fun initialize(config: QonversionConfig): Qonversion = Qonversion(config).also { instance = it }
    }
}
