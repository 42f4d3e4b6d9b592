/*
 * Builder for full-screen ad requests. createAdRequestParameters wraps the current placement
 * config in PlacementCheckParameters, and build wraps the given parameters in a
 * FullScreenAdRequestImpl. setAdContentType replaces the config with one whose format is an
 * interstitial of the given content type.
 */
package unnamed;

import io.bidmachine.AdContentType;
import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.FullScreenAdRequest;
import io.bidmachine.FullScreenAdRequestParameters;

public final class FullScreenRequestBuilderImpl extends FullScreenAdRequest.FullScreenRequestBuilder {
    public FullScreenRequestBuilderImpl(AdPlacementConfig adPlacementConfig) {
        super(adPlacementConfig);
    }

    @Override
    public final AdRequestParameters createAdRequestParameters() {
        return new PlacementCheckParameters(this.adPlacementConfig, 0);
    }

    @Override
    public final AdRequest build(AdRequestParameters adRequestParameters) {
        // The parameters must be FullScreenAdRequestParameters; any other type throws
        // ClassCastException.
        return new FullScreenAdRequestImpl((FullScreenAdRequestParameters) adRequestParameters);
    }

    @Override
    public final FullScreenAdRequest.FullScreenRequestBuilder setAdContentType(AdContentType adContentType) {
        // Builds a new config instead of changing the old one, so parameters created earlier keep
        // the previous format. Returns this for chaining.
        this.adPlacementConfig = this.adPlacementConfig.newBuilder(AdFormat.createInterstitial(adContentType)).build();
        return this;
    }
}
