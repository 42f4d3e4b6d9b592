/*
 * Records the left and top edges of a ViewHolder's item view; its right and bottom are fetched but
 * not stored.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class ItemBounds {

    public int left;
    public int top;

    public final void capture(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        left = itemView.getLeft();
        top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }

}
