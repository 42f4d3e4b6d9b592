/*
 * Runnable that starts the host controller's listener when kind is 0, and stops it for any other
 * value of kind.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
	public final int kind;
	public final ControllerHost host;

	public DispatchRunnable(ControllerHost host, int i) {
		this.kind = i;
		this.host = host;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				this.host.controller.listener.start();
				return;
			default:
				this.host.controller.listener.stop();
				return;
		}
	}
}
