/*
 * Holds one captured target and exposes it through three interfaces: a Function over h5, an
 * AdsListener and an iteration-finished event. Each entry point casts target to the type it needs,
 * so only the role matching the captured object works, and the other roles throw
 * ClassCastException.
 */
package com.telvivo.m2.model

import androidx.arch.core.util.Function

import com.applovin.impl.h5
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.telvivo.m2.advertisement.AdsListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet

public class EditorViewModelSyntheticLambda5(
    private val target: Any,
) : Function<h5, Any?>, AdsListener, ListenerSet.IterationFinishedEvent<Player.Listener> {

    /**
     * Passes the native ad target and the input to its static helper and returns that result.
     */
    public override fun apply(input: h5): Any? =
        AppLovinNativeAdImpl.`$r8$lambda$KiJ8Ug6OdlYOTpzzOhE2_d8Cm1Y`(target as AppLovinNativeAdImpl, input)

    /**
     * When the ad closes, runs the captured EditorViewModelSyntheticLambda3; with classId 0 it
     * clears the watermark and resets the sharing screen.
     */
    public override fun onClosed() {
        (target as EditorViewModelSyntheticLambda3).invoke()
    }

    public override fun invoke(listener: Player.Listener, flags: FlagSet) {
        SimpleBasePlayer.`$r8$lambda$wS_Y5LfnuJPc9T5JBCUWRVq7foM`(target as SimpleBasePlayer, listener, flags)
    }
}
