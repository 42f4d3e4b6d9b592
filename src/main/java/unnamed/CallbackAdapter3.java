/*
 * Captures a repository, a key and two long values, then forwards them with a yads.af argument to
 * one of two static routines in yads.kb0. The int id fixed at construction picks the routine on
 * every invoke, so one class serves both callbacks.
 */
package unnamed;

public final class CallbackAdapter3 implements yads.nf1 {
    public final int id;
    public final yads.ye sensRepository;
    public final String key;
    public final long firstValue;
    public final long secondValue;

    public CallbackAdapter3(yads.ye sensRepository, String str, long j, long j2, int i) {
        this.id = i;
        this.sensRepository = sensRepository;
        this.key = str;
        this.firstValue = j;
        this.secondValue = j2;
    }

    @Override
    public final void invoke(Object obj) {
        yads.ye sensRepository = this.sensRepository;
        yads.af toStorageString = (yads.af) obj;
        // The argument must be a yads.af or the cast throws ClassCastException; id 0 goes to b,
        // any other id to a, each getting the same four stored values.
        switch (this.id) {
            case 0:
                yads.kb0.b(sensRepository, this.key, this.firstValue, this.secondValue, toStorageString);
                return;
            default:
                yads.kb0.a(sensRepository, this.key, this.firstValue, this.secondValue, toStorageString);
                return;
        }
    }
}
