/*
 * Backs a RecyclerView adapter with an AsyncListDiffer. Submitted lists are diffed off the main
 * thread, and the resulting insert, remove, move and change events reach this adapter through
 * AdapterListUpdateCallback. Item count and item lookups read the differ's current list.
 */
package unnamed;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AsyncListAdapter extends RecyclerView.Adapter {

	final AsyncListDiffer mDiffer;
	/**
	 * Registered as the differ's list listener in the constructor, so it is told of each committed
	 * list.
	 */
	private final Merger<Object> mListener = new ListChangeForwarder(this);

	public AsyncListAdapter(DiffUtil.ItemCallback diffCallback) {
		AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
		// The background executor is the one AsyncDifferConfig shares: two threads for every
		// adapter, created on first use.
		AsyncDifferConfig config = new AsyncDifferConfig.Builder(diffCallback).build();
		this.mDiffer = new AsyncListDiffer(updateCallback, config);
		this.mDiffer.addListListener(this.mListener::merge);
	}

	public List<Object> getCurrentList() {
		return this.mDiffer.getCurrentList();
	}

	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException when position falls outside the current list.
		return this.mDiffer.getCurrentList().get(position);
	}

	@Override
	public int getItemCount() {
		return this.mDiffer.getCurrentList().size();
	}

	public void onCurrentListChanged(List<Object> previousList, List<Object> currentList) {
	}

	public void submitList(List<Object> list) {
		this.mDiffer.submitList(list, null);
	}

	public void submitList(List<Object> list, Runnable commitCallback) {
		this.mDiffer.submitList(list, commitCallback);
	}
}
