/*
 * Searches an ad's protobuf extension lists for the first entry that packs a HeaderBiddingAd. It
 * checks the display banner, then the display native, then the video, and returns null when none
 * is found.
 */
package unnamed;

import com.ralrero.protobuf.Any;
import com.ralrero.protobuf.InvalidProtocolBufferException;
import com.ralrero.protobuf.adcom.Ad;

import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

import java.util.List;

public final class HeaderBiddingExtractor {
    /**
     * Returns the first entry whose type matches and that unpacks; an entry that matches but fails
     * to unpack is logged, and the search continues.
     */
    public static HeaderBiddingAd findHeaderBiddingAd(List<? extends Any> list) {
        for (Any any : list) {
            if (any.is(HeaderBiddingAd.class)) {
                try {
                    return any.unpack(HeaderBiddingAd.class);
                } catch (InvalidProtocolBufferException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return null;
    }

    public static HeaderBiddingAd extractFromAd(Ad ad) {
        HeaderBiddingAd found;
        if (ad.hasDisplay()) {
            Ad.Display display = ad.getDisplay();
            if (display.hasBanner()) {
                found = findHeaderBiddingAd(display.getBanner().getExtProtoList());
            } else {
                found = null;
            }
            // Later sources are consulted only when earlier ones found nothing, so a banner match
            // wins over native and video.
            if (found == null && display.hasNative()) {
                found = findHeaderBiddingAd(display.getNative().getExtProtoList());
            }
        } else {
            found = null;
        }
        if (found == null && ad.hasVideo()) {
            return findHeaderBiddingAd(ad.getVideo().getExtProtoList());
        }
        return found;
    }
}
