/*
 * Continuation that holds the state Session.execute keeps across suspension: a label, three saved
 * values and the last result. It resumes by calling execute again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends ContextualContinuation {
    public Object result;
    public int label;
    public Session stateA;
    public InputBlockingMode stateB;
    public SuspendLambdaBase stateC;
    public final Session session;

    public SuspendContinuation2(Session session, Continuation completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping its lower state bits.
        this.label |= Integer.MIN_VALUE;
        return Session.execute(this.session, null, null, (Continuation)this);
    }
}
