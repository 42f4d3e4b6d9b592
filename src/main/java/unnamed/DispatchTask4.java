/*
 * Runs one deferred action on a stored target, chosen by an integer code fixed at construction.
 * run casts target to the interface that code expects and calls a single method on it. The caller
 * must pair each code with a target of the matching type, or the cast throws ClassCastException.
 */
package unnamed;

public final class DispatchTask4 implements ProgressListener {
    public final int type;
    public final Object target;

    public DispatchTask4(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // Codes 0 to 3 release the target, 4 notifies a change, 5 to 8 reset, 9 finishes, 10 to 13
        // pause an AdViewHandler, 14 to 17 pause a Pausable and 18 to 20 resume it. Any other
        // value, such as -1 or 99, falls to default and also resumes a Pausable.
        switch (i) {
            case 0:
                ((Releasable4) obj).release();
                return;
            case 1:
                ((Releasable4) obj).release();
                return;
            case 2:
                ((Releasable4) obj).release();
                return;
            case 3:
                ((Releasable4) obj).release();
                return;
            case 4:
                ((Notifiable) obj).notifyChanged();
                return;
            case 5:
                ((Resettable) obj).reset();
                return;
            case 6:
                ((Resettable) obj).reset();
                return;
            case 7:
                ((Resettable) obj).reset();
                return;
            case 8:
                ((Resettable) obj).reset();
                return;
            case 9:
                ((Finisher) obj).finish();
                return;
            case 10:
                ((AdViewHandler) obj).pause();
                return;
            case 11:
                ((AdViewHandler) obj).pause();
                return;
            case 12:
                ((AdViewHandler) obj).pause();
                return;
            case 13:
                ((AdViewHandler) obj).pause();
                return;
            case 14:
                ((Pausable) obj).pause();
                return;
            case 15:
                ((Pausable) obj).pause();
                return;
            case 16:
                ((Pausable) obj).pause();
                return;
            case 17:
                ((Pausable) obj).pause();
                return;
            case 18:
                ((Pausable) obj).resume();
                return;
            case 19:
                ((Pausable) obj).resume();
                return;
            case 20:
                ((Pausable) obj).resume();
                return;
            default:
                ((Pausable) obj).resume();
                return;
        }
    }
}
