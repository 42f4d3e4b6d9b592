// Stand-in for the Appodeal SDK's initialization callback (com.appodeal.ads.initializing); the SDK is not served.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    /** errors is empty when every requested ad type started. */
    void onInitializationFinished(List<Exception> errors);
}
