/*
 * Runs one of two jobs against a surface view, picked by the operation code: code 0 sets render
 * mode 1, waits 500 ms and sets mode 0; any other code preloads the view's textures.
 */
package unnamed;

public final class GlSurfaceRunnable implements Runnable {
    public final int operation;
    public final BaseSurfaceView view;

    public GlSurfaceRunnable(BaseSurfaceView baseSurfaceView, int i) {
        this.operation = i;
        this.view = baseSurfaceView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.operation) {
                case 0:
                    this.view.setRenderMode(1);
                    // Blocks the running thread for the whole delay; an interruption reaches the
                    // caller through sneakyThrow without being declared.
                    Thread.sleep(500L);
                    this.view.setRenderMode(0);
                    break;
                default:
                    BaseSurfaceView.preloadTextures(this.view);
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
