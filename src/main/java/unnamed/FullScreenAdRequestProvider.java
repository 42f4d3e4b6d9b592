/*
 * Narrows the inherited getter so it returns full-screen ad request parameters.
 */
package unnamed;

import io.bidmachine.FullScreenAdRequestParameters;

public interface FullScreenAdRequestProvider extends g2h {

    @Override
    FullScreenAdRequestParameters getAdRequestParameters();

}
