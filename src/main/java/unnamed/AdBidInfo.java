/*
 * Read-only view of one ad bid: its markup, price, creative format, deal and identifiers, plus two
 * untyped parameter maps.
 */
package unnamed;

import io.bidmachine.CreativeFormat;

import java.util.HashMap;

public interface AdBidInfo {
    String getAdMarkup();

    HashMap getCustomParams();

    String getDemandSource();

    String getId();

    HashMap getNetworkParams();

    double getPrice();

    CreativeFormat getCreativeFormat();

    String getCreativeId();

    String getDeal();
}
