/*
 * Tracks whether one item is pending and adds +1 or -1 to a counter shared on its owner. The owner
 * is notified when the total crosses zero in either direction. Afterwards, an item that is now
 * pending is passed to the owner's dispatch.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class LifecycleToggle {
	public boolean pending;
	public final ToggleHost owner;
	public int queueIndex;
	public final ToggleTarget host;

	public LifecycleToggle(ToggleHost owner, ToggleTarget host) {
		this.owner = owner;
		// Starts at -1; this class never changes it.
		this.queueIndex = -1;
		this.host = host;
	}

	public final void setActive(boolean active) {
		// A call with the current value is ignored, so each toggle adds at most one to
		// pendingTotal.
		if (active != this.pending) {
			this.pending = active;
			int delta = active ? 1 : -1;
			ToggleHost owner = this.owner;
			int previousTotal = owner.pendingTotal;
			owner.pendingTotal = delta + previousTotal;

			// Only the outermost call dispatches; changes made meanwhile are picked up by the loop
			if (!owner.dispatching) {
				owner.dispatching = true;
				// Loops until the total stops changing. For example, with previous 0 and total 1,
				// onActivated fires. If that callback drops the total back to 0, the next pass
				// fires onDeactivated, and the pass after that finds no change and exits.
				while (true) {
					try {
						int updatedTotal = owner.pendingTotal;
						if (previousTotal != updatedTotal) {
							boolean becameInactive = previousTotal > 0 && updatedTotal == 0;
							if (previousTotal == 0 && updatedTotal > 0) {
								owner.onActivated();
							} else if (becameInactive) {
								owner.onDeactivated();
							}
							previousTotal = updatedTotal;
							continue;
						}
					} catch (Throwable th) {
						// Clears the flag before rethrowing so that later calls can dispatch again
						// after a callback throws.
						owner.dispatching = false;
						throw th;
					}
					owner.dispatching = false;
					break;
				}
			}

			// Runs after the counter has settled, and only for a toggle that is now pending.
			if (this.pending) {
				owner.dispatch(this);
			}
		}
	}

	public void detach() {
	}

	public boolean shouldRetain(Fragment currentParentFragment) {
		return false;
	}

	public abstract boolean isReady();
}
