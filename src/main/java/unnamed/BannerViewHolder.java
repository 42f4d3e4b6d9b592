/*
 * Holds the views of one banner list item and fills them from a BannerModel, setting the badge
 * icon and the title from resource ids.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BannerViewHolder extends ViewHolder {

    public final ListItemViews binding;

    public BannerViewHolder(ListItemViews binding) {
        super(binding.root);
        this.binding = binding;
        ConstraintLayout root = binding.root;
        // Runs once, when the holder is created, and not on each bind.
        Assertions.schedule(root, DurationLevel.LONG, new DispatchingLambda(this, 27));
    }

    @Override
    public final void bind(Object object) {
        // Any item that is not a BannerModel fails here with ClassCastException.
        BannerModel bannerModel = (BannerModel) object;
        ListItemViews binding = this.binding;
        binding.badgeView.setImageResource(bannerModel.iconResId);
        binding.titleView.setText(bannerModel.titleResId);
    }
}
