/*
 * Runs one of two calls on the player reached through owner.delegate, choosing by kind, and passes
 * the stored action to whichever call is chosen.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final MultiWrapper owner;
    public final ProgramUtils action;

    public ActionRunnable(MultiWrapper owner, ProgramUtils action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The delegate must be an androidx.media3.exoplayer.d, or this cast throws
                // ClassCastException.
                androidx.media3.exoplayer.d player = (androidx.media3.exoplayer.d) this.owner.delegate;
                String description = MediaUtils.DESCRIPTION;
                player.b.u.k(this.action);
                break;
            }
            // Every kind other than 0 takes this branch and calls q instead of k.
            default: {
                androidx.media3.exoplayer.d player = (androidx.media3.exoplayer.d) this.owner.delegate;
                String description = MediaUtils.DESCRIPTION;
                player.b.u.q(this.action);
                break;
            }
        }
    }
}
