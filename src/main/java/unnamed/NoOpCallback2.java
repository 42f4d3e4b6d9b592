/*
 * Progress listener that discards its owner and does nothing on progress.
 */
package unnamed;

public final class NoOpCallback2 implements ProgressListener {
    public NoOpCallback2(final ProgressOwner owner) {
    }

    @Override
    public final void onProgress() {
    }
}
