/*
 * Mutable record for one RequestQueue item: the request, a done flag and a retry count, starting
 * as null, false and 0.
 */
package unnamed;

public final class RequestState implements RequestQueue.Item {
    public QueuedRequest request;
    public boolean done;
    public int retryCount;

    public RequestState() {
    }
}
