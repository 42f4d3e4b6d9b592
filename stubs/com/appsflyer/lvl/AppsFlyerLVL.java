// Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl, not served), which the served AppsFlyer
// SDK calls when it is there: only the members that SDK calls. No licence server here, so every check is refused.
// (A JVM host verifies the SDK's listener class when AppsFlyer first builds its request pipeline, so without this
// class the token hand-over fails; on Android the SDK catches its absence.)
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {}

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence server"));
    }
}
