/*
 * Bundles a new 16-capacity buffer with the renderer and config taken from an AdSession2 at
 * construction.
 */
package unnamed;

public final class ContextHolder {
    public final CapacityBuffer buffer;
    public final ViewInspector2 rendererRegistry;
    public final ProgramUtils stackTraceReporter;

    public ContextHolder(AdSession2 adSession) {
        this.buffer = new CapacityBuffer(16);
        this.rendererRegistry = adSession.renderer;
        this.stackTraceReporter = adSession.config;
    }
}
