package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    public StableIdArrayAdapter(Context context, int i, int i2, Object[] objects) {
        super(context, i, i2, objects);
    }

    @Override
    public final long getItemId(int i) {
        // The id equals the position, so ids stay stable only while items are not inserted,
        // removed or reordered.
        return i;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
