/*
 * Callbacks for a VAST ad activity: creation, start and stop with the ad, errors with an extra
 * argument and a message, and events carried by a JsonTextParser.
 */
package unnamed;

import io.bidmachine.iab.vast.activity.VastActivity;

public interface VastActivityListener {
    void onCreate(VastActivity vastActivity);

    void onStart(VastActivity vastActivity, VastAd2 vastAd);

    void onStop(VastActivity vastActivity, VastAd2 vastAd);

    void onError(VastActivity vastActivity, VastAd2 vastAd, io.bidmachine.iab.vast.activity.h h, String str);

    void onEvent(JsonTextParser jsonTextParser);
}
