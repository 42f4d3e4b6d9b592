/*
 * Lets outside code finish a ResolvableFuture through resolver. set and setException each record
 * that a value was supplied. Once the future accepts that value, they clear tag, resolver and
 * future so the completer no longer holds them.
 */
package unnamed;

/**
 * Completes a future from outside and fails it if dropped before completion.
 */
public final class FutureCompleter {
  public Object tag;
  public WeakReferenceFuture resolver;
  public boolean valueSet;
  public CompletionFuture future;

  public final void set(Object result) {
    valueSet = true;
    WeakReferenceFuture resolver = this.resolver;
    // The references are cleared only when the future reports that it took the value; if it was
    // already done they stay in place.
    if (resolver != null && resolver.future.set(result)) {
      // Completed: detach the completer.
      tag = null;
      this.resolver = null;
      future = null;
    }
  }

  public final void setException(Throwable throwable) {
    valueSet = true;
    WeakReferenceFuture resolver = this.resolver;
    if (resolver != null && resolver.future.setException(throwable)) {
      // Completed: detach the completer.
      tag = null;
      this.resolver = null;
      future = null;
    }
  }

  @Override
  public final void finalize() {
    WeakReferenceFuture resolver = this.resolver;
    if (resolver != null) {
      ResolvableFuture future = resolver.future;
      // Fails the future with a message that includes tag, so code waiting on it still gets an
      // outcome.
      if (!future.isDone()) {
        future.setException(
                new CompletionFailure(
                        "The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                                + tag,
                        2));
      }
    }
    // valueSet is false only if neither set nor setException ran; then the separate future field
    // is completed with null.
    if (!valueSet && future != null) {
      future.set(null);
    }
  }
}
