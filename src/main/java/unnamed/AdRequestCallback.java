/*
 * Names the AdRequestListener specialised to BidRequestData and adds no methods of its own.
 */
package unnamed;

import io.bidmachine.AdRequest;

public interface AdRequestCallback extends AdRequest.AdRequestListener<BidRequestData> {
}
