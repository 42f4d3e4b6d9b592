/*
 * ArrayAdapter that reports each row's position as its id and declares stable ids.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    public StableIdArrayAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so an item keeps its id only while no items are inserted,
        // removed or reordered before it.
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
