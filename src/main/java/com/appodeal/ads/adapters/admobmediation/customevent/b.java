/*
 * Factory that returns a new mediation ad object for the format code c given to the constructor.
 */
package com.appodeal.ads.adapters.admobmediation.customevent;

import com.facebook.appevents.o;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class b extends o {
    // Selects which ad format this factory builds.
    public final int c;

    public b(int i) {
        this.c = i;
    }

    @Override // com.facebook.appevents.o
    public final Object r(MediationAdConfiguration mediationAdConfiguration) {
        // Only code 0 uses the configuration, casting it to a banner configuration; codes 1, 2 and
        // any other value build f, g or h without it.
        switch (this.c) {
            case 0:
                MediationBannerAdConfiguration mediationBannerAdConfiguration = (MediationBannerAdConfiguration) mediationAdConfiguration;
                return new a(mediationBannerAdConfiguration);
            case 1:
                return new f();
            case 2:
                return new g();
            default:
                return new h();
        }
    }
}
