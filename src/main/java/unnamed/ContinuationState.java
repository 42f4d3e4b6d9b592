package unnamed;

/** Continuation for {@link SuspendHost#continueFlow}, holding the resumed {@link #result} and the
 * state machine {@link #label}. */
public final class ContinuationState extends ContinuationImpl {

  /**
   * The host is kept so invokeSuspend can call back into continueFlow with this same continuation.
   */
  public ContinuationState(SuspendHost suspendHost, ContinuationImpl completion) {
    super(completion);
    this.suspendHost = suspendHost;
  }

  public Object result;

  public int label;

  public final SuspendHost suspendHost;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label; the lower 31 bits stay as they were.
    label |= 0x80000000;

    // call the suspendable method again with this continuation
    return suspendHost.continueFlow(this);
  }

}
