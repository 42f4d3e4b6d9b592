/*
 * Item-click listener that first forwards each click to an optional wrapped listener. Then, only
 * if both weakly held views are still alive, it calls NotificationUtils.bind with the stored
 * source, the anchor view and the adapter view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

public final class ItemClickForwarder implements android.widget.AdapterView.OnItemClickListener {
	public ParamSource source;
	public WeakReference adapterViewRef;
	public WeakReference anchorViewRef;
	public android.widget.AdapterView.OnItemClickListener delegate;
	public boolean consumed;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Throws NullPointerException when the clicked view is null, before any forwarding
		// happens.
		view.getClass();
		android.widget.AdapterView.OnItemClickListener listener = this.delegate;
		if (listener != null) {
			listener.onItemClick(parent, view, position, id);
		}
		View anchor = (View) this.anchorViewRef.get();
		AdapterView av = (AdapterView) this.adapterViewRef.get();
		if (anchor != null && av != null) {
			NotificationUtils.bind(this.source, anchor, av);
		}
	}
}
