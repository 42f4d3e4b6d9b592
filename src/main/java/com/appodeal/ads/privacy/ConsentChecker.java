/*
 * Decides whether a consent key is allowed by looking it up in the rules of the ConsentPolicy that
 * a replaceable supplier returns.
 */
package com.appodeal.ads.privacy;

import com.appodeal.ads.ConfigSupplier;
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonAdapter;

import kotlin.jvm.functions.Function0;

public final class ConsentChecker {
    public static final ConsentChecker INSTANCE = new ConsentChecker();
    /**
     * Volatile so that a supplier replaced on one thread is seen by checks on other threads; it is
     * invoked on every check, not cached.
     */
    public static volatile Function0 configSupplier = new ConfigSupplier(10);

    public static boolean isAllowed(ConsentKey consentEntry) {
        // A null key skips the lookup and is allowed.
        if (consentEntry != null) {
            ConsentPolicy config = (ConsentPolicy) configSupplier.invoke();
            // Throws NullPointerException if the supplier returned null.
            config.getClass();
            ConsentState state = (ConsentState) config.rules.get(consentEntry);
            // A key with no rule counts as PASS, so only an explicit non-PASS state denies.
            if (state == null) {
                state = ConsentState.PASS;
            }
            if (state != ConsentState.PASS) {
                return false;
            }
        }
        return true;
    }

    public static final AmazonAdapter amazonAdapter = new AmazonAdapter(11);

}
