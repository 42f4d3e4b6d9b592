// Stand-in for the Moloco ads SDK's ad renderer (com.moloco.sdk:moloco-sdk, not served; its class names are
// obfuscated): only the members that the app's shared lambdas (di/AppContainerExternalSyntheticLambda51, 52) call.
// An ad here is loaded when its loader says so, and counts as shown while both flags hold.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class C(val a_4: CoroutineScope) {
    val adLoader = AdLoader()
    val e = MutableStateFlow(false)

    fun isLoaded(): StateFlow<Boolean> = adLoader.loaded

    class AdLoader {
        val loaded = MutableStateFlow(false)
        fun isLoaded(): Boolean = loaded.value
    }

    companion object {
        @JvmStatic
        fun a(flags: Int, unused: Any?): suspend (Boolean, Boolean) -> Boolean = { loaded, ready -> loaded && ready }
    }
}
