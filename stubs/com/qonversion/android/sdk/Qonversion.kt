// Stand-in for the Qonversion SDK's entry point (com.qonversion.android.sdk.Qonversion); io.qonversion:sdk is not
// served. There is no Qonversion backend here, so syncing purchases sends nothing.
package com.qonversion.android.sdk

interface Qonversion {
    fun syncPurchases()

    companion object {
        val sharedInstance: Qonversion = object : Qonversion {
            override fun syncPurchases() {}
        }
    }
}
