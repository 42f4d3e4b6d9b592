/*
 * Applies an init response to a Context in four steps: analytics configuration, handing the
 * response to sdk.q, BMIFV TTL session bookkeeping, then the restriction mode preference.
 * Analytics errors are swallowed so later steps still run, and the TTL step writes preferences
 * only when the response's count differs from the ttlSessionCount held in sdk.o.
 */
package unnamed

import android.content.Context
import io.bidmachine.BidMachineSharedPreferenceKt
import io.bidmachine.Executable
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.x
import java.util.Objects

/**
 * Applies the analytics, BMIFV session and restriction mode settings of an init response.
 */
class SdkConfigApplier(
    val sdk: x,
    val appId: String,
    val config: InitResponse,
    val initialBpk: String,
    val restrictedSource: Int
) : Executable<Context> {
    override fun execute(context: Context) {
        val response = config

        // Any Throwable from reading or applying the analytic config is caught, so a bad config
        // skips only the analytics step.
        try {
            if (response.hasSdkAnalyticConfigV2()) {
                val sdkAnalyticConfigV2 = response.getSdkAnalyticConfigV2()
                val monitorsList = sdkAnalyticConfigV2.getMonitorsList().map { AnalyticsConfigMapper.toMonitorConfig(it) }
                val readersList = sdkAnalyticConfigV2.getReadersList().map { AnalyticsConfigMapper.toReaderConfig(it) }
                val private = response.getExtras().getPrivate()
                val bpkValue = sdkAnalyticConfigV2.getBpk().getValue()

                // A null bpk value or private extra throws in requireNonNull, so neither configure
                // call happens.
                BidMachineAnalytics.configure(
                    context,
                    AnalyticsConfig(
                        initialBpk,
                        monitorsList,
                        readersList,
                        Objects.requireNonNull(bpkValue),
                        Objects.requireNonNull(private)
                    )
                )

                // A second configuration under appId is added only when appId differs from
                // initialBpk, reusing the same monitors and readers.
                if (appId != initialBpk) {
                    BidMachineAnalytics.configure(
                        context,
                        AnalyticsConfig(appId, monitorsList, readersList, bpkValue, private)
                    )
                }
            }
        } catch (th: Throwable) {
            // ignored
        }

        sdk.q.configure(context, response)

        val counter = sdk.o
        val bmifvTtlSessions = response.getBmifvTtlSessions()
        val previous = counter.ttlSessionCount
        // Negative TTL values are clamped to zero, so -3 behaves like 0 and, if the previous count
        // was nonzero, takes the reset branch.
        val max = Math.max(bmifvTtlSessions, 0)

        if (max != previous) {
            counter.ttlSessionCount = max
            if (max > 0) {
                // From previous 0 to 5 sets the remaining count to 5; from 8 to 5 lowers it by 3
                // and regenerates the BMIFV if none remain; from 3 to 5 raises it by 2.
                if (previous == 0) {
                    BidMachineSharedPreferenceKt.setBMIFVTtlSessionCountRemaining(context, max)
                } else if (max < previous) {
                    // Restoring with decreased ttl count
                    BidMachineSharedPreferenceKt.decreaseBMIFVTtlSessionCountRemaining(context, previous - max)
                    // When ttl count > 0 and session count <= 0 -> need to generate new BMIFV
                    if (max > 0 && BidMachineSharedPreferenceKt.getBMIFVTtlSessionCountRemaining(context) <= 0) {
                        counter.bmifv = BidMachineSharedPreferenceKt.generateBMIFV(context, max)
                    }
                } else {
                    // Restoring with increased ttl count
                    BidMachineSharedPreferenceKt.increaseBMIFVTtlSessionCountRemaining(context, max - previous)
                }
            } else {
                // Resetting all BMIFV session data
                BidMachineSharedPreferenceKt.setBMIFVTtlSessionCountRemaining(context, 0)
            }
            // The new count is saved as the last TTL count on every change, zero included.
            BidMachineSharedPreferenceKt.setLastBMIFVTtlSessionCount(context, max)
        }

        // Any nonzero source stores its mode name and zero removes the key; source 1 also writes a
        // null ua value.
        if (restrictedSource == 0) {
            AnimationFactory.remove(PreferencesProvider.get(context), "restriction_mode")
        } else {
            AnimationFactory.putString(PreferencesProvider.get(context), "restriction_mode", BufferUtils.restrictionModeName(restrictedSource))
        }

        if (restrictedSource == 1) {
            AnimationFactory.putNullableString(PreferencesProvider.get(context), "ua", null)
        }
    }
}
