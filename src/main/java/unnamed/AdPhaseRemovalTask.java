/*
 * Runs one removal step for an ad phase against its controller, chosen by the construction kind: 0
 * forwards the phase to dispatchRemove, and any other kind removes and destroys it directly.
 */
package unnamed;

public final class AdPhaseRemovalTask implements ProgressListener {
    public final int kind;
    public final AdPhaseController controller;
    public final AdPhase phase;

    public AdPhaseRemovalTask(AdPhaseController adPhaseController, AdPhase adPhase, int i) {
        this.kind = i;
        this.controller = adPhaseController;
        this.phase = adPhase;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                this.controller.dispatchRemove(this.phase);
                return;
            default:
                AdPhaseController adPhaseController = this.controller;
                AdPhase adPhase = this.phase;
                AdLog.log(adPhaseController.logger, "removeAndDestroyAdPhaseController (%s)", false, adPhase);
                // A null phase is still logged and passed to destroy; only the removal from phases
                // is skipped.
                if (adPhase != null) {
                    adPhaseController.phases.remove(adPhase);
                }
                adPhaseController.destroy(adPhase);
                return;
        }
    }
}
