/*
 * Resume frame for EditSession.execute. invokeSuspend keeps the result in loaded, sets the top bit
 * of descriptionRes, and re-enters execute on the same session with two null arguments.
 */
package unnamed;

public final class ResumeContinuation2 extends ContextualContinuation {
    public Object loaded;
    public int descriptionRes;
    public final EditSession axisToUpdate;

    public ResumeContinuation2(EditSession axisToUpdate, ContextualContinuation completion) {
        super(completion);
        this.axisToUpdate = axisToUpdate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.loaded = result;
        this.descriptionRes |= Integer.MIN_VALUE;
        return this.axisToUpdate.execute(null, null, this);
    }
}
