/*
 * Names the BidMachine ad request listener type specialized to CustomAdRequest requests.
 */
package unnamed;

import io.bidmachine.AdRequest;

public interface BidRequestListener extends AdRequest.AdRequestListener<CustomAdRequest> {
}
