/*
 * Binds one retouch tool item to a row of the tools list. It sets the icon, name, text color,
 * selection tints, the new, rewarded and premium badges and a click handler, then decides whether
 * the row shows its options panel. The views come from the binding passed to the constructor, and
 * the adapter's visibleRange pair tells whether the row's position is on screen. For an on-screen
 * row, the layout change is handed to an IconMarginRunnable posted on the icon. An off-screen row
 * gets the margin and panel visibility set at once, and marginApplied records which of the two
 * layouts was set that way.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivo.m2.R;

import kotlin.Pair;

public final class EraserViewHolder extends BindingViewHolder {
    public final RetouchToolsAdapter model;
    public final ConfigFetcher binding;
    /**
     * True after the collapsed layout (zero right margin, options hidden) has been set directly,
     * false after the expanded one; it starts true.
     */
    public boolean marginApplied;

    public EraserViewHolder(RetouchToolsAdapter model, ConfigFetcher configFetcher) {
        super((ConstraintLayout) configFetcher.rlRetouchToolItemRoot);
        this.model = model;
        this.binding = configFetcher;
        this.marginApplied = true;
    }

    @Override
    public final void bind(Object obj) {
        RetouchToolItem retouchToolItem = (RetouchToolItem) obj;
        ImageView ivRetouchToolIcon = (ImageView) this.binding.ivRetouchToolIcon;

        ConstraintLayout rlRetouchToolOptions = (ConstraintLayout) this.binding.rlRetouchToolOptions;

        ImageView ivRetouchToolOptionSettings = (ImageView) this.binding.ivRetouchToolOptionSettings;

        TextView tvRetouchToolName = (TextView) this.binding.tvRetouchToolName;

        ImageView ivRetouchPremiumFocus = (ImageView) this.binding.ivRetouchPremiumFocus;

        ImageView ivRetouchPremiumUnfocus = (ImageView) this.binding.ivRetouchPremiumUnfocus;
        int iconRes = retouchToolItem.iconRes;
        boolean isExpanded = retouchToolItem.isExpanded;
        boolean isRewarded = retouchToolItem.isRewarded;
        boolean isSelected = retouchToolItem.isSelected;
        ivRetouchToolIcon.setImageResource(iconRes);
        // Filters are cleared first because a recycled holder may still carry the tint of the item
        // it showed before.
        ivRetouchToolIcon.clearColorFilter();
        ivRetouchToolOptionSettings.setImageResource(R.drawable.ic_eraser32);
        ivRetouchToolOptionSettings.clearColorFilter();
        // Ordinal 0 tints the main icon and shows the item's own name; ordinal 1 tints the
        // settings icon and shows the Eraser label; any other value reports an unexpected branch
        // and returns, so none of the later views are updated.
        int ordinal = retouchToolItem.brushType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                Failures.unexpectedBranch();
                return;
            }
            if (isSelected) {
                ivRetouchToolOptionSettings.setColorFilter(ColorFilters.selected());
            }
            tvRetouchToolName.setText(R.string.Eraser);
        } else {
            if (isSelected) {
                ivRetouchToolIcon.setColorFilter(ColorFilters.selected());
            }
            tvRetouchToolName.setText(retouchToolItem.nameRes);
        }
        ImageView ivRetouchToolNewIcon = (ImageView) this.binding.ivRetouchToolNewIcon;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; an invisible badge still keeps its space in
        // the layout.
        ivRetouchToolNewIcon.setVisibility(retouchToolItem.isNew ? 0 : 4);
        tvRetouchToolName.setTextColor(isSelected ? -14577165 : -14143690);
        ConstraintLayout rlRetouchToolItemRoot = (ConstraintLayout) this.binding.rlRetouchToolItemRoot;
        // A new listener is set on every bind, so a click refers to the item bound last.
        Assertions.setOnClick(rlRetouchToolItemRoot, new LambdaDispatcher3(this.model, this, retouchToolItem, 28));
        ImageView ivRetouchToolRewarded = (ImageView) this.binding.ivRetouchToolRewarded;
        ivRetouchToolRewarded.setVisibility(isRewarded && !isSelected ? 0 : 4);
        // Example: a premium, non-rewarded item shows the focus badge only while it is expanded
        // and selected, and the unfocus badge otherwise; rewarded or non-premium items show
        // neither.
        if (retouchToolItem.isPremium && isExpanded && isSelected && !isRewarded) {
            ivRetouchPremiumFocus.setVisibility(0);
            ivRetouchPremiumUnfocus.setVisibility(4);
        } else if (retouchToolItem.isPremium && !isRewarded) {
            ivRetouchPremiumFocus.setVisibility(4);
            ivRetouchPremiumUnfocus.setVisibility(0);
        } else {
            ivRetouchPremiumFocus.setVisibility(4);
            ivRetouchPremiumUnfocus.setVisibility(4);
        }
        if (isExpanded && isSelected) {
            // With marginApplied true and the row on screen (or the visible range reduced to one
            // value), the change is posted with mode 0 and nothing else is set here. Example: with
            // range (2,6), position 4 posts and position 9 falls through.
            if (this.marginApplied) {
                int firstVisible = ((Number) ((Pair) this.model.visibleRange).getFirst()).intValue();
                int lastVisible = ((Number) ((Pair) this.model.visibleRange).getSecond()).intValue();
                int bindingAdapterPosition = getBindingAdapterPosition();
                if ((firstVisible <= bindingAdapterPosition && bindingAdapterPosition <= lastVisible) || ((Number) ((Pair) this.model.visibleRange).getFirst()).intValue() == ((Number) ((Pair) this.model.visibleRange).getSecond()).intValue()) {
                    ivRetouchToolIcon.post(new IconMarginRunnable(this.binding, this, 0));
                    return;
                }
            }
            // Off screen, or already expanded: the expanded layout is set at once, with a 46 dp
            // right margin and the options visible; the cast requires ChildLayoutParams.
            this.marginApplied = false;
            ViewGroup.LayoutParams layoutParams = ivRetouchToolIcon.getLayoutParams();
            ChildLayoutParams params = (ChildLayoutParams) layoutParams;
            params.rightMargin = Dimens.dpToPx(46);
            ivRetouchToolIcon.setLayoutParams(params);
            rlRetouchToolOptions.setVisibility(0);
            ivRetouchToolOptionSettings.setVisibility(0);
            return;
        }
        int firstVisible = ((Number) ((Pair) this.model.visibleRange).getFirst()).intValue();
        int lastVisible = ((Number) ((Pair) this.model.visibleRange).getSecond()).intValue();
        int bindingAdapterPosition = getBindingAdapterPosition();
        // Collapsing an on-screen row is always posted, with mode 1, whatever marginApplied holds.
        if (firstVisible <= bindingAdapterPosition && bindingAdapterPosition <= lastVisible) {
            ivRetouchToolIcon.post(new IconMarginRunnable(this.binding, this, 1));
            return;
        }
        // Off screen: the collapsed layout is set directly.
        this.marginApplied = true;
        ViewGroup.LayoutParams layoutParams = ivRetouchToolIcon.getLayoutParams();
        ChildLayoutParams params = (ChildLayoutParams) layoutParams;
        params.rightMargin = 0;
        ivRetouchToolIcon.setLayoutParams(params);
        rlRetouchToolOptions.setVisibility(4);
        ivRetouchToolOptionSettings.setVisibility(4);
    }
}
