package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncListAdapter extends androidx.recyclerview.widget.n {

	final AsyncDiffer mDiffer;
	private final Merger<Object> mListener = new ListChangeForwarder(this);

	public AsyncListAdapter(ItemDiffCallback diffCallback) {
		Object emptyList = AsyncDiffer.EMPTY_LIST;
		DelegatingWrapper2 updateCallback = new DelegatingWrapper2(this, 9);
		// the background executor is shared and created on first use
		synchronized (ImageResources.lock) {
			if (ImageResources.executor == null) {
				// Two threads shared by every adapter. The lock keeps concurrent constructors from
				// creating more than one pool.
				ExecutorService executor = Executors.newFixedThreadPool(2);
				ImageResources.executor = executor;
			}
		}

		ExecutorService backgroundExecutor = ImageResources.executor;
		ActionModeCallback config = new ActionModeCallback(27, backgroundExecutor, diffCallback);
		this.mDiffer = new AsyncDiffer(updateCallback, config);
		AsyncDiffer differ = this.mDiffer;

		// Registered last, once mDiffer is assigned, so the listener sees list changes from the
		// first submit.
		differ.listeners.add(this.mListener);
	}

	public List<Object> getCurrentList() {
		return this.mDiffer.currentList;
	}

	public Object getItem(int position) {
		// Throws when position is outside the current list.
		return this.mDiffer.currentList.get(position);
	}

	@Override
	public int getItemCount() {
		return this.mDiffer.currentList.size();
	}

	public void onCurrentListChanged(List<Object> previousList, List<Object> currentList) {
	}

	public void submitList(List<Object> list) {
		// Same as the two-argument form, with no callback after commit.
		this.mDiffer.submitList(list, null);
	}

	public void submitList(List<Object> list, Runnable commitCallback) {
		this.mDiffer.submitList(list, commitCallback);
	}
}
