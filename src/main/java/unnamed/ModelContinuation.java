/*
 * Resume frame for FixEffectManager.readMasks. invokeSuspend stores the result in loaded, sets the
 * sign bit of descriptionRes, and calls readMasks again with a null second argument and this
 * frame.
 */
package unnamed;

public final class ModelContinuation extends ContextualContinuation {

    public String icon;
    public int lastButtonPosition;
    public Object loaded;
    public int descriptionRes;
    public final FixEffectManager axisToUpdate;

    public ModelContinuation(FixEffectManager axisToUpdate, ContextualContinuation completion) {
        super(completion);

        this.axisToUpdate = axisToUpdate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.loaded = result;
        this.descriptionRes |= Integer.MIN_VALUE;
        return FixEffectManager.readMasks(this.axisToUpdate, null, this);
    }
}
