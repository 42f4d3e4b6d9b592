/*
 * Pending request that has already failed. Its result is built once from the given throwable, and
 * getResult and getCompletion both return it. isReady always reports false. getRequest, cancel and
 * retry each throw IllegalStateException.
 */
package unnamed;

public final class FailedCallState implements RequestRouter.PendingRequest {
    public final RequestResult response;

    public FailedCallState(Throwable th) {
        response = new RequestResult(this, null, th, 2);
    }

    @Override
    public final RequestInfo getRequest() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final RequestResult getResult() {
        return response;
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final RequestResult getCompletion() {
        return response;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final RequestRouter.PendingRequest retry() {
        throw new IllegalStateException("unexpected retry");
    }
}
