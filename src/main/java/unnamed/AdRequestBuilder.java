/*
 * Declares an empty generic builder interface whose result type is bounded by BidMachine's
 * AdRequest.
 */
package unnamed;

import io.bidmachine.AdRequest;

public interface AdRequestBuilder<SelfType extends AdRequestBuilder, ReturnType extends AdRequest> {

}
