/*
 * Click handler for a row that picks an action from the row's adapter position in the track
 * selection view.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final TrackViewHolder holder;

    public PositionClickListener(TrackViewHolder trackViewHolder) {
        this.holder = trackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TrackViewHolder trackViewHolder = this.holder;
        TrackSelectionView trackSelectionView = trackViewHolder.view;
        int bindingAdapterPosition = trackViewHolder.getBindingAdapterPosition();
        View view2 = trackSelectionView.anchor;
        // Position 0 selects the header adapter and position 1 the item adapter, each anchored at
        // the view's anchor. Any other position, including NO_POSITION (-1) while the item is not
        // bound, dismisses the dialog.
        if (bindingAdapterPosition == 0) {
            TrackSelectionItemAdapter trackSelectionItemAdapter = trackSelectionView.header;
            // The anchor must be non-null for the first two positions, or this throws.
            view2.getClass();
            trackSelectionView.select(trackSelectionItemAdapter, view2);
        } else if (bindingAdapterPosition == 1) {
            TrackSelectionRowAdapter trackSelectionRowAdapter = trackSelectionView.item;
            view2.getClass();
            trackSelectionView.select(trackSelectionRowAdapter, view2);
        } else {
            trackSelectionView.dialog.dismiss();
        }
    }
}
