/*
 * Renders one item of a tool list into one of seventeen row layouts; the constructor overload used
 * decides which, storing a fixed viewType with the adapter and the view binding. bind switches on
 * that viewType and casts the item, binding and adapter to the types that overload received. It
 * fills icons, names, colours and badge visibilities, and attaches a click listener that hands the
 * adapter, this holder and usually the item to a lambda with a fixed action code. bindPayload
 * redraws only the selection look of the card and muscles rows through the apply...State helpers,
 * which bind also calls with animate false. The object passed in must match the class the current
 * viewType casts to, or a ClassCastException is thrown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivo.m2.R;
import com.google.android.material.card.MaterialCardView;

import kotlin.Pair;

public final class ToolItemViewHolder2 extends ToolViewHolder {
    /**
     * Fixed at construction and read by bind, bindPayload and applyToolItemState to pick a branch.
     * Each value from 0 to 16 comes from exactly one constructor. 16 has no case of its own, so it
     * falls to the default branches.
     */
    public final int viewType;
    /**
     * Adapter that created this holder, kept as the common supertype and cast back in each bind
     * branch to the adapter class the matching constructor accepted; it is handed to every click
     * lambda.
     */
    public final AsyncListAdapter presenter;
    /**
     * Inflated row binding whose concrete class is also implied by viewType; the casts in bind
     * depend on each constructor pairing the two consistently.
     */
    public final ItemViewBinding binding;

    /**
     * SkinToolItem row, viewType 15. The trailing int only tells this overload apart from the
     * others taking the same adapter and binding types.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, SimpleToolBinding simpleToolBinding, int i) {
        super(simpleToolBinding.root);
        this.viewType = 15;
        this.presenter = toolListAdapter3;
        this.binding = simpleToolBinding;
    }

    /**
     * viewType 16 has no case in bind, so these rows are drawn by its default branch as
     * ToggleToolItem, and bindPayload hands them to the superclass.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, SimpleToolBinding simpleToolBinding, short s) {
        super(simpleToolBinding.root);
        this.viewType = 16;
        this.presenter = toolListAdapter3;
        this.binding = simpleToolBinding;
    }

    /**
     * With the byte marker this binding gives viewType 6, the BodyToolItem branch; the overload
     * without a marker gives viewType 1.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, ItemAdjustToolBinding itemAdjustToolBinding, byte b) {
        super(itemAdjustToolBinding.root);
        this.viewType = 6;
        this.presenter = toolListAdapter3;
        this.binding = itemAdjustToolBinding;
    }

    /**
     * viewType 13, bound from ToolbarItemState, whose root also receives the item as its tag.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, SimpleToolBinding simpleToolBinding, byte b) {
        super(simpleToolBinding.root);
        this.viewType = 13;
        this.presenter = toolListAdapter3;
        this.binding = simpleToolBinding;
    }

    /**
     * viewType 14, bound from PanelItemState.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, SimpleToolBinding simpleToolBinding, char c) {
        super(simpleToolBinding.root);
        this.viewType = 14;
        this.presenter = toolListAdapter3;
        this.binding = simpleToolBinding;
    }

    /**
     * viewType 0, the adjust row that also sets left and right divider images.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, AdjustAiAutoToolBinding adjustAiAutoToolBinding) {
        super((ConstraintLayout) adjustAiAutoToolBinding.root);
        this.viewType = 0;
        this.presenter = toolListAdapter3;
        this.binding = adjustAiAutoToolBinding;
    }

    /**
     * viewType 10, MusclesToolItem row; its selection state can also be refreshed through
     * bindPayload.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, MusclesToolBinding musclesToolBinding) {
        super(musclesToolBinding.root);
        this.viewType = 10;
        this.presenter = toolListAdapter3;
        this.binding = musclesToolBinding;
    }

    /**
     * viewType 12, the brush entry of the mask list, drawn only for BrushMaskItem.
     */
    public ToolItemViewHolder2(ToolListAdapter1 toolListAdapter1, ListItemViews listItemViews) {
        super(listItemViews.root);
        this.viewType = 12;
        this.presenter = toolListAdapter1;
        this.binding = listItemViews;
    }

    /**
     * viewType 2, card row for AiBeautyItem driven by ToolListAdapter1.
     */
    public ToolItemViewHolder2(ToolListAdapter1 toolListAdapter1, CrossingNotificationCanceller crossingNotificationCanceller) {
        super((ConstraintLayout) crossingNotificationCanceller.root);
        this.viewType = 2;
        this.presenter = toolListAdapter1;
        this.binding = crossingNotificationCanceller;
    }

    /**
     * viewType 1, adjust row without dividers that can show a separate selected icon.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, ItemAdjustToolBinding itemAdjustToolBinding) {
        super(itemAdjustToolBinding.root);
        this.viewType = 1;
        this.presenter = toolListAdapter3;
        this.binding = itemAdjustToolBinding;
    }

    /**
     * viewType 5, EyesToolItem card; the same parameters plus a byte marker give viewType 7
     * instead.
     */
    public ToolItemViewHolder2(ToolListAdapter2 toolListAdapter2, CrossingNotificationCanceller crossingNotificationCanceller) {
        super((ConstraintLayout) crossingNotificationCanceller.root);
        this.viewType = 5;
        this.presenter = toolListAdapter2;
        this.binding = crossingNotificationCanceller;
        ((ConstraintLayout) crossingNotificationCanceller.root).getContext();
    }

    /**
     * viewType 9, ListItem card; the overload without the byte marker gives viewType 8.
     */
    public ToolItemViewHolder2(ToolListAdapter toolListAdapter, CrossingNotificationCanceller crossingNotificationCanceller, byte b) {
        super((ConstraintLayout) crossingNotificationCanceller.root);
        this.viewType = 9;
        this.presenter = toolListAdapter;
        this.binding = crossingNotificationCanceller;
    }

    /**
     * viewType 11, the freeze row that can grow a second eraser icon.
     */
    public ToolItemViewHolder2(ToolListAdapter1 toolListAdapter1, FreezeToolBinding freezeToolBinding) {
        super((ConstraintLayout) freezeToolBinding.root);
        this.viewType = 11;
        this.presenter = toolListAdapter1;
        this.binding = freezeToolBinding;
    }

    /**
     * viewType 4, EditToolItem row with three colour states.
     */
    public ToolItemViewHolder2(ToolListAdapter3 toolListAdapter3, SimpleToolBinding simpleToolBinding) {
        super(simpleToolBinding.root);
        this.viewType = 4;
        this.presenter = toolListAdapter3;
        this.binding = simpleToolBinding;
    }

    /**
     * viewType 7, HairColorToolItem card.
     */
    public ToolItemViewHolder2(ToolListAdapter2 toolListAdapter2, CrossingNotificationCanceller crossingNotificationCanceller, byte b) {
        super((ConstraintLayout) crossingNotificationCanceller.root);
        this.viewType = 7;
        this.presenter = toolListAdapter2;
        this.binding = crossingNotificationCanceller;
        ((ConstraintLayout) crossingNotificationCanceller.root).getContext();
    }

    /**
     * viewType 3, AiBeautyItem row with a loaded icon bitmap and reward and new badges.
     */
    public ToolItemViewHolder2(ToolListAdapter1 toolListAdapter1, ListItemViews2 listItemViews2) {
        super(listItemViews2.root);
        this.viewType = 3;
        this.presenter = toolListAdapter1;
        this.binding = listItemViews2;
    }

    /**
     * viewType 8, HairstyleToolItem card.
     */
    public ToolItemViewHolder2(ToolListAdapter toolListAdapter, CrossingNotificationCanceller crossingNotificationCanceller) {
        super((ConstraintLayout) crossingNotificationCanceller.root);
        this.viewType = 8;
        this.presenter = toolListAdapter;
        this.binding = crossingNotificationCanceller;
        ((ConstraintLayout) crossingNotificationCanceller.root).getContext();
    }

    /**
     * Fully redraws the row, which may be a recycled view still showing a previous item, so most
     * branches set each property they touch on both sides of a condition (colour filter, tint,
     * background, badge visibility). Visibility values are the View constants: 0 visible, 4
     * invisible but keeping its space, 8 gone. Each branch returns once done.
     */
    @Override
    public final void bind(Object object) {
        int viewType = this.viewType;
        // Unselected colour shared by the brush, toolbar and toggle branches.
        int normalColorRes = R.color.colorNormalText;
        AsyncListAdapter presenter = this.presenter;
        ItemViewBinding binding = this.binding;
        switch (viewType) {
            // AdjustToolItem in the divider layout; locked and isNew feed the badge rules below.
            case 0: {
                AdjustToolItem item = (AdjustToolItem) object;
                AdjustAiAutoToolBinding views = (AdjustAiAutoToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                boolean locked = item.isLocked;
                boolean isNew = item.isNew;
                ((ImageView) views.toolIcon).setImageResource(item.iconRes);
                ImageView toolIcon = (ImageView) views.toolIcon;
                // Removes any accent filter left by a previously bound selected item, so only the
                // selected check below can tint the icon.
                toolIcon.clearColorFilter();
                TextView toolName = (TextView) views.toolName;
                toolName.setText(item.name);
                // normalTextColor is held as a lazily computed value read through getValue and
                // unboxed as a Number; a selected item overrides it on the next lines.
                toolName.setTextColor(((Number) ToolColors.normalTextColor.getValue()).intValue());
                boolean selected = item.isSelected;
                if (selected) {
                    toolIcon.setColorFilter(ToolColors.accentColor());
                    toolName.setTextColor(ToolColors.accentColor());
                }
                ConstraintLayout root = (ConstraintLayout) views.root;
                // The lambda receives adapter, holder and item with action code 0. The reward
                // badge that follows shows only for a rewarded item that is not selected, new or
                // locked; e.g. rewarded and new gives 4, leaving just the new badge visible.
                ViewExtensions.setClickListener(root, new MultiActionLambda(adapter, this, item, 0));
                ((ImageView) views.rewardIcon).setVisibility(item.isRewarded && !selected && !isNew && !locked ? 0 : 4);
                ((ImageView) views.newIcon).setVisibility(isNew ? 0 : 4);
                ((ImageView) views.lockIcon).setVisibility(locked ? 0 : 4);
                ((ImageView) views.leftDivider).setImageResource(R.drawable.adjust_tool_divider);
                ((ImageView) views.rightDivider).setImageResource(R.drawable.adjust_tool_divider);
                return;
            }
            // Same steps as case 0 without the dividers, plus an optional selected icon.
            case 1: {
                AdjustToolItem item = (AdjustToolItem) object;
                ItemAdjustToolBinding views = (ItemAdjustToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                boolean locked = item.isLocked;
                boolean isNew = item.isNew;
                views.toolIcon.setImageResource(item.iconRes);
                ImageView toolIcon = views.toolIcon;
                toolIcon.clearColorFilter();
                TextView toolName = views.toolName;
                toolName.setText(item.name);
                toolName.setTextColor(((Number) ToolColors.normalTextColor.getValue()).intValue());
                boolean selected = item.isSelected;
                if (selected) {
                    int selectedIconRes = item.selectedIconRes;
                    // A selectedIconRes of 0 means the item has no separate selected artwork, so
                    // the normal icon gets the accent filter instead; the filter cleared above
                    // keeps a later unselected bind plain.
                    if (selectedIconRes != 0) {
                        toolIcon.setImageResource(selectedIconRes);
                    } else {
                        toolIcon.setColorFilter(ToolColors.accentColor());
                    }
                    toolName.setTextColor(ToolColors.accentColor());
                }
                ConstraintLayout root = views.root;
                // Action code 1 distinguishes this row's clicks from case 0 inside
                // MultiActionLambda.
                ViewExtensions.setClickListener(root, new MultiActionLambda(adapter, this, item, 1));
                // Badge rule as in case 0: rewarded and not selected, new or locked.
                views.rewardIcon.setVisibility(item.isRewarded && !selected && !isNew && !locked ? 0 : 4);
                views.newIcon.setVisibility(isNew ? 0 : 4);
                views.lockIcon.setVisibility(locked ? 0 : 4);
                return;
            }
            // Only the name is set directly; selection styling comes from applyToolItemState with
            // animate false, the same helper bindPayload calls with true.
            case 2: {
                AiBeautyItem item = (AiBeautyItem) object;
                CrossingNotificationCanceller views = (CrossingNotificationCanceller) binding;
                ToolListAdapter1 adapter = (ToolListAdapter1) presenter;
                ((TextView) views.nameText).setText(item.name);
                applyToolItemState(item, false);
                // Only enabled items get a listener here; PairActionLambda receives code 1, the
                // adapter and this holder, not the item.
                if (item.isEnabled) {
                    ConstraintLayout root = (ConstraintLayout) views.root;
                    ViewExtensions.setClickListener(root, new PairActionLambda(1, adapter, this));
                }
                return;
            }
            case 3: {
                AiBeautyItem item = (AiBeautyItem) object;
                ListItemViews2 views = (ListItemViews2) binding;
                ToolListAdapter1 adapter = (ToolListAdapter1) presenter;
                // The adapter supplies a loader function called with the icon resource id; a
                // non-null Bitmap is shown, while null falls back to setting the resource itself.
                IconBitmapLoader bitmapLoader = (IconBitmapLoader) adapter.iconBitmapLoader;
                int iconRes = item.iconRes;
                boolean enabled = item.isEnabled;
                Bitmap bitmap = (Bitmap) bitmapLoader.invoke(iconRes);
                if (bitmap != null) {
                    views.iconView.setImageBitmap(bitmap);
                } else {
                    views.iconView.setImageResource(iconRes);
                }
                if (!enabled) {
                    // Disabled items are shown in grayscale
                    ColorMatrix matrix = new ColorMatrix();
                    // Saturation 0 turns every colour into its grey level, so the whole icon
                    // renders in greyscale.
                    matrix.setSaturation(0.0F);
                    views.iconView.setColorFilter(new ColorMatrixColorFilter(matrix));
                } else {
                    // Enabled items clear the filter, otherwise a view recycled from a disabled
                    // item would stay grey.
                    views.iconView.clearColorFilter();
                }
                views.nameText.setText(item.name);
                // The helper's default branch handles this layout and also redraws its reward and
                // new badges.
                applyToolItemState(item, false);
                if (enabled) {
                    ConstraintLayout root = views.root;
                    // Action code 2; disabled items get no listener.
                    ViewExtensions.setClickListener(root, new MultiActionLambda(adapter, this, item, 2));
                }
                return;
            }
            // EditToolItem row where disabled beats selected when choosing the colour.
            case 4: {
                EditToolItem item = (EditToolItem) object;
                SimpleToolBinding views = (SimpleToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                View root = views.root;
                boolean isNew = item.isNew;
                boolean selected = item.isSelected;
                views.toolIcon.setImageResource(item.iconRes);
                ImageView toolIcon = views.toolIcon;
                boolean enabled = item.isEnabled;
                toolIcon.setEnabled(enabled);
                TextView toolName = views.toolName;
                toolName.setText(item.name);
                int colorRes = !enabled ? R.color.tool_item_disabled
                        : selected ? R.color.tool_item_selected : R.color.tool_item_enabled;
                // One colour for every state, tinting icon and name alike; precedence is disabled,
                // then selected, then enabled, so isEnabled false with isSelected true still
                // yields tool_item_disabled.
                ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                toolIcon.setImageTintList(colors);
                toolName.setTextColor(colors);
                if (enabled) {
                    // Ripple only for tappable rows; resource 0 removes a background left from an
                    // earlier bind.
                    root.setBackgroundResource(R.drawable.tool_item_touch_ripple);
                } else {
                    root.setBackgroundResource(0);
                }
                if (enabled) {
                    // Action code 6, attached only for enabled items.
                    ViewExtensions.setClickListener(root, new MultiActionLambda(adapter, this, item, 6));
                }
                views.newIcon.setVisibility(isNew ? 0 : 4);
                // Reward badge hidden when selected or new; this row has no locked check.
                views.rewardToolIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
                return;
            }
            case 5: {
                EyesToolItem item = (EyesToolItem) object;
                CrossingNotificationCanceller views = (CrossingNotificationCanceller) binding;
                ToolListAdapter2 adapter = (ToolListAdapter2) presenter;
                ((TextView) views.nameText).setText(item.name);
                applyListItemState(item, false);
                if (item.isEnabled) {
                    ConstraintLayout root = (ConstraintLayout) views.root;
                    ViewExtensions.setClickListener(root, new PairActionLambda(24, adapter, this));
                }
                return;
            }
            // BodyToolItem row: colours are first chosen from selection alone and then overwritten
            // with the disable colours when disabled, so those two steps must stay in this order.
            case 6: {
                BodyToolItem item = (BodyToolItem) object;
                ItemAdjustToolBinding views = (ItemAdjustToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                View root = views.root;
                boolean isNew = item.isNew;
                views.toolIcon.setImageResource(item.iconRes);
                ImageView toolIcon = views.toolIcon;
                boolean enabled = item.isEnabled;
                toolIcon.setEnabled(enabled);
                TextView toolName = views.toolName;
                toolName.setText(item.name);
                boolean selected = item.isSelected;
                int colorRes = selected ? R.color.tool_item_selected : R.color.tool_item_enabled;
                ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                toolIcon.setImageTintList(colors);
                toolName.setTextColor(colors);
                views.newIcon.setVisibility(isNew ? 0 : 4);
                if (enabled) {
                    root.setBackgroundResource(R.drawable.tool_item_touch_ripple);
                } else {
                    root.setBackgroundResource(0);
                    toolName.setTextColor(root.getContext().getColor(R.color.colorDisableText));
                    toolIcon.setImageTintList(ColorStateList.valueOf(root.getContext().getColor(R.color.colorDisableIcon)));
                }
                // Attached whatever isEnabled is; this lambda takes item first, then adapter and
                // holder, with code 13.
                ViewExtensions.setClickListener(root, new MultiActionLambda(item, adapter, this, 13));
                // lockIcon here follows the reward rule (rewarded, not selected, not new), while
                // rewardIcon follows showBadge.
                views.lockIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
                views.rewardIcon.setVisibility(item.showBadge ? 0 : 4);
                return;
            }
            // Same shape as case 5, using applyFilterItemState and an AdapterActionLambda with
            // code 1.
            case 7: {
                HairColorToolItem item = (HairColorToolItem) object;
                CrossingNotificationCanceller views = (CrossingNotificationCanceller) binding;
                ToolListAdapter2 adapter = (ToolListAdapter2) presenter;
                ((TextView) views.nameText).setText(item.name);
                applyFilterItemState(item, false);
                if (item.isEnabled) {
                    ConstraintLayout root = (ConstraintLayout) views.root;
                    ViewExtensions.setClickListener(root, new AdapterActionLambda(1, adapter, this));
                }
                return;
            }
            // Same shape again with applyPresetItemState and AdapterActionLambda code 2.
            case 8: {
                HairstyleToolItem item = (HairstyleToolItem) object;
                CrossingNotificationCanceller views = (CrossingNotificationCanceller) binding;
                ToolListAdapter adapter = (ToolListAdapter) presenter;
                ((TextView) views.nameText).setText(item.name);
                applyPresetItemState(item, false);
                if (item.isEnabled) {
                    ConstraintLayout root = (ConstraintLayout) views.root;
                    ViewExtensions.setClickListener(root, new AdapterActionLambda(2, adapter, this));
                }
                return;
            }
            // ListItem card; applyPanelItemState for the look, AdapterActionLambda code 16 for
            // clicks.
            case 9: {
                ListItem item = (ListItem) object;
                CrossingNotificationCanceller views = (CrossingNotificationCanceller) binding;
                ToolListAdapter adapter = (ToolListAdapter) presenter;
                ((TextView) views.nameText).setText(item.name);
                applyPanelItemState(item, false);
                if (item.isEnabled) {
                    ConstraintLayout root = (ConstraintLayout) views.root;
                    ViewExtensions.setClickListener(root, new AdapterActionLambda(16, adapter, this));
                }
                return;
            }
            // Muscles row: the name is a string resource id, the background is always cleared, and
            // isEnabled picks one of two icon resources instead of a tint.
            case 10: {
                MusclesToolItem item = (MusclesToolItem) object;
                MusclesToolBinding views = (MusclesToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                TextView toolName = views.toolName;
                ImageView toolIcon = views.toolIcon;
                boolean enabled = item.isEnabled;
                toolName.setText(item.nameRes);
                View root = views.root;
                // Set before any enabled check, so disabled rows stay clickable; code 24.
                ViewExtensions.setClickListener(root, new MultiActionLambda(item, adapter, this, 24));
                root.setBackgroundResource(0);
                views.activatedIcon.setVisibility(item.isActivated ? 0 : 4);
                toolIcon.setEnabled(enabled);
                if (enabled) {
                    toolIcon.setImageResource(item.iconResEnabled);
                } else {
                    toolIcon.setImageResource(item.iconResDisabled);
                    // Written before applyHeaderItemState, which only animates the text colour of
                    // enabled items, so this disabled colour is kept.
                    views.toolName.setTextColor(root.getContext().getColor(R.color.colorDisableText));
                }
                // Selection, scale and both badges are left to the shared helper, with animate
                // false for a full bind.
                applyHeaderItemState(item, false);
                return;
            }
            // Only a FreezeMaskItem is drawn; any other MaskToolItem subtype reaches the return
            // without touching the views.
            case 11: {
                MaskToolItem item = (MaskToolItem) object;
                FreezeMaskItem freezeItem;
                if (item instanceof FreezeMaskItem) {
                    freezeItem = (FreezeMaskItem) item;
                } else {
                    freezeItem = null;
                }
                if (freezeItem != null) {
                    boolean hasEraser = freezeItem.hasEraser;
                    ToolListAdapter1 adapter = (ToolListAdapter1) presenter;
                    FreezeToolBinding views = (FreezeToolBinding) binding;
                    ImageView freezeIcon = (ImageView) views.freezeIcon;
                    View root = (ConstraintLayout) views.root;
                    View toolContainer = (ConstraintLayout) views.toolContainer;
                    TextView toolName = (TextView) views.toolName;
                    ImageView eraserIcon = (ImageView) views.eraserIcon;
                    freezeIcon.setImageResource(R.drawable.ic_freeze);
                    eraserIcon.setImageResource(R.drawable.ic_freeze_eraser);
                    // When selected the label turns accent and names the active mode, and
                    // whichever icon is active gets the accent tint while the other gets
                    // colorNormalText.
                    if (freezeItem.isSelected) {
                        ColorStateList accentColors = ColorStateList.valueOf(root.getContext().getColor(R.color.colorAccent));
                        ColorStateList normalColors = ColorStateList.valueOf(root.getContext()
                                .getColor(R.color.colorNormalText));
                        toolName.setTextColor(accentColors);
                        if (freezeItem.isEraserSelected) {
                            freezeIcon.setImageTintList(normalColors);
                            eraserIcon.setImageTintList(accentColors);
                            toolName.setText(R.string.Eraser);
                        } else {
                            freezeIcon.setImageTintList(accentColors);
                            eraserIcon.setImageTintList(normalColors);
                            toolName.setText(R.string.Freeze);
                        }
                    } else {
                        ColorStateList normalColors = ColorStateList.valueOf(root.getContext()
                                .getColor(R.color.colorNormalText));
                        freezeIcon.setImageTintList(normalColors);
                        eraserIcon.setImageTintList(normalColors);
                        toolName.setText(R.string.Freeze);
                        toolName.setTextColor(normalColors);
                    }
                    // The container, not the root, takes clicks. With an eraser, code 25 is paired
                    // with the FreezeMaskItem; without it code 26 gets the item and the eraser
                    // icon is gone (8), so it takes no width.
                    toolContainer.setClickable(true);
                    if (hasEraser) {
                        eraserIcon.setVisibility(0);
                        ViewExtensions.setClickListener(toolContainer, new MultiActionLambda(adapter, this, freezeItem, 25));
                    } else {
                        eraserIcon.setVisibility(8);
                        ViewExtensions.setClickListener(toolContainer, new MultiActionLambda(adapter, this, item, 26));
                    }
                    ImageView rewardIcon = (ImageView) views.rewardIcon;
                    FreezeMaskItem freezeItem2 = (FreezeMaskItem) item;
                    // Reward badge only for a rewarded item that is not selected.
                    rewardIcon.setVisibility(freezeItem2.isRewarded && !freezeItem2.isSelected ? 0 : 4);
                    // The item's animate flag requests a transition between the one-icon and
                    // two-icon widths.
                    if (freezeItem.animate) {
                        // Expands or collapses the container while fading the eraser icon
                        float endAlpha = 1.0F;
                        int startWidth;
                        int endWidth;
                        int endVisibility;
                        float startAlpha;
                        if (hasEraser) {
                            // Both ends are multiples of the freeze icon's measured width: e.g. 48
                            // px gives 48 to 96 as the eraser appears and 96 to 48 as it leaves.
                            // Before that icon has been measured the width reads 0, so both ends
                            // are 0.
                            startWidth = freezeIcon.getMeasuredWidth();
                            endWidth = freezeIcon.getMeasuredWidth() * 2;
                            endVisibility = 0;
                            startAlpha = 0.0F;
                        } else {
                            startWidth = freezeIcon.getMeasuredWidth() * 2;
                            endWidth = freezeIcon.getMeasuredWidth();
                            startAlpha = 1.0F;
                            endVisibility = 8;
                            endAlpha = 0.0F;
                        }
                        // Width and alpha animators run together for 300 ms. Each width value goes
                        // to AnimatorUpdateLambda with the binding, while the alpha animator fades
                        // the eraser icon 0 to 1 or 1 to 0 and carries two listeners, one given
                        // endVisibility (0 or 8).
                        AnimatorSet set = new AnimatorSet();
                        ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
                        widthAnimator.addUpdateListener(new AnimatorUpdateLambda(views, 8));
                        Animator alphaAnimator = ObjectAnimator.ofFloat(eraserIcon, "alpha", new float[]{startAlpha, endAlpha});
                        alphaAnimator.addListener(new AnimatorListenerLambda(views, 4));
                        alphaAnimator.addListener(new VisibilityAnimatorListener(views, endVisibility));
                        set.playTogether(widthAnimator, alphaAnimator);
                        set.setDuration(300L);
                        set.start();
                    }
                }
                return;
            }
            // Only BrushMaskItem is drawn; other MaskToolItem subtypes leave the views as they
            // were.
            case 12: {
                MaskToolItem item = (MaskToolItem) object;
                BrushMaskItem brushItem;
                if (item instanceof BrushMaskItem) {
                    brushItem = (BrushMaskItem) item;
                } else {
                    brushItem = null;
                }
                if (brushItem != null) {
                    ToolListAdapter1 adapter = (ToolListAdapter1) presenter;
                    ListItemViews views = (ListItemViews) binding;
                    ImageView toolIcon = views.toolIcon;
                    View root = views.root;
                    TextView toolName = views.toolName;
                    toolIcon.setImageResource(brushItem.iconRes);
                    toolName.setText(brushItem.name);
                    // Accent when selected, otherwise colorNormalText, applied to icon tint and
                    // label alike.
                    int colorRes = brushItem.isSelected ? R.color.colorAccent : normalColorRes;
                    ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                    views.toolIcon.setImageTintList(colors);
                    toolName.setTextColor(colors);
                    // Code 27, attached regardless of selection.
                    ViewExtensions.setClickListener(root, new MultiActionLambda(adapter, this, item, 27));
                    ImageView rewardIcon = views.rewardIcon;
                    BrushMaskItem brushItem2 = (BrushMaskItem) item;
                    rewardIcon.setVisibility(brushItem2.isRewarded && !brushItem2.isSelected ? 0 : 4);
                }
                return;
            }
            // ToolbarItemState row: the state is stored as the root's tag, colours are colorAccent
            // or colorNormalText by selection, then replaced by the disable colours when disabled.
            case 13: {
                ToolbarItemState item = (ToolbarItemState) object;
                SimpleToolBinding views = (SimpleToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                View root = views.root;
                root.setTag(item);
                ImageView toolIcon = views.toolIcon;
                boolean isNew = item.isNew;
                toolIcon.setImageResource(item.iconRes);
                boolean enabled = item.isEnabled;
                toolIcon.setEnabled(enabled);
                TextView toolName = views.toolName;
                toolName.setText(item.name);
                boolean selected = item.isSelected;
                int colorRes = selected ? R.color.colorAccent : normalColorRes;
                ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                toolIcon.setImageTintList(colors);
                toolName.setTextColor(colors);
                views.newIcon.setVisibility(isNew ? 0 : 4);
                if (enabled) {
                    root.setBackgroundResource(R.drawable.tool_item_touch_ripple);
                } else {
                    root.setBackgroundResource(0);
                    toolName.setTextColor(root.getContext().getColor(R.color.colorDisableText));
                    toolIcon.setImageTintList(ColorStateList.valueOf(root.getContext().getColor(R.color.colorDisableIcon)));
                }
                // ToolClickLambda takes item, adapter, holder and code 0, attached whether or not
                // the item is enabled.
                ViewExtensions.setClickListener(root, new ToolClickLambda(item, adapter, this, 0));
                views.rewardToolIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
                return;
            }
            // Same result as case 13 except for the tool_item_* selection colours, no tag and code
            // 2. The disable override runs last, so it wins over the selection colours.
            case 14: {
                PanelItemState item = (PanelItemState) object;
                SimpleToolBinding views = (SimpleToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                View root = views.root;
                boolean isNew = item.isNew;
                views.toolIcon.setImageResource(item.iconRes);
                ImageView toolIcon = views.toolIcon;
                boolean enabled = item.isEnabled;
                toolIcon.setEnabled(enabled);
                TextView toolName = views.toolName;
                toolName.setText(item.name);
                boolean selected = item.isSelected;
                int colorRes = selected ? R.color.tool_item_selected : R.color.tool_item_enabled;
                ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                toolIcon.setImageTintList(colors);
                toolName.setTextColor(colors);
                views.newIcon.setVisibility(isNew ? 0 : 4);
                ViewExtensions.setClickListener(root, new ToolClickLambda(item, adapter, this, 2));
                views.rewardToolIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
                if (enabled) {
                    root.setBackgroundResource(R.drawable.tool_item_touch_ripple);
                } else {
                    root.setBackgroundResource(0);
                    toolName.setTextColor(root.getContext().getColor(R.color.colorDisableText));
                    toolIcon.setImageTintList(ColorStateList.valueOf(root.getContext().getColor(R.color.colorDisableIcon)));
                }
                return;
            }
            // SkinToolItem row whose icon as well as colour depends on state.
            case 15: {
                SkinToolItem item = (SkinToolItem) object;
                SimpleToolBinding views = (SimpleToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                boolean enabled = item.isEnabled;
                boolean selected = item.isSelected;
                IconResConfig iconResConfig = item.iconResConfig;
                Pair<Integer, Integer> pair;
                // Each Pair couples a colour resource with an icon from IconResConfig, so both
                // come from one decision: disabled first, then selected, then normal. E.g. enabled
                // and selected gives tool_item_selected with selectedIconRes.
                if (!enabled) {
                    pair = new Pair<>(R.color.tool_item_disabled, iconResConfig.disabledIconRes);
                } else if (selected) {
                    pair = new Pair<>(R.color.tool_item_selected, iconResConfig.selectedIconRes);
                } else {
                    pair = new Pair<>(R.color.tool_item_enabled, iconResConfig.normalIconRes);
                }
                int colorRes = pair.getFirst().intValue();
                int iconRes = pair.getSecond().intValue();
                View root = views.root;
                TextView toolName = views.toolName;
                ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                views.toolIcon.setImageResource(iconRes);
                // nameRes is a string resource id, not text.
                toolName.setText(item.nameRes);
                toolName.setTextColor(colors);
                if (enabled) {
                    ConstraintLayout clickRoot = views.root;
                    // Code 4; only enabled items get a listener.
                    ViewExtensions.setClickListener(clickRoot, new ToolClickLambda(adapter, this, item, 4));
                }
                // The new badge follows isPremium here rather than isNew, and the reward badge is
                // hidden only when selected.
                views.newIcon.setVisibility(item.isPremium ? 0 : 4);
                views.rewardToolIcon.setVisibility(item.isRewarded && !selected ? 0 : 4);
                return;
            }
            // ToggleToolItem row for viewType 16, and the fallback for any value without a case.
            default: {
                ToggleToolItem item = (ToggleToolItem) object;
                SimpleToolBinding views = (SimpleToolBinding) binding;
                ToolListAdapter3 adapter = (ToolListAdapter3) presenter;
                View root = views.root;
                TextView toolName = views.toolName;
                ImageView toolIcon = views.toolIcon;
                boolean disabled = item.isDisabled;
                boolean isNew = item.isNew;
                // Clickability tracks isDisabled, while the listener below is attached in every
                // case.
                root.setClickable(!disabled);
                boolean selected = item.isSelected;
                // Colour table: enabled and unselected keeps colorNormalText, enabled and selected
                // gives colorAccent, disabled and selected gives colorDisabledAccent, disabled and
                // unselected gives colorDisabledNormalText.
                int colorRes = normalColorRes;
                if (!disabled) {
                    if (selected) {
                        colorRes = R.color.colorAccent;
                    }
                } else if (selected) {
                    colorRes = R.color.colorDisabledAccent;
                } else {
                    colorRes = R.color.colorDisabledNormalText;
                }
                // Code 7; the same ColorStateList later tints both name and icon.
                ViewExtensions.setClickListener(root, new ToolClickLambda(adapter, this, item, 7));
                views.rewardToolIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
                views.newIcon.setVisibility(isNew ? 0 : 4);
                toolIcon.setImageResource(item.iconRes);
                toolName.setText(item.name);
                ColorStateList colors = ColorStateList.valueOf(root.getContext().getColor(colorRes));
                toolName.setTextColor(colors);
                toolIcon.setImageTintList(colors);
                return;
            }
        }
    }

    /**
     * Partial rebind for a payload update: the card and muscles rows redraw only their selection
     * state through the shared helpers with animate true, leaving icons, names and listeners from
     * the last full bind. Any other viewType goes to the superclass's bindPayload.
     */
    @Override
    public void bindPayload(Object object) {
        switch (this.viewType) {
            // viewTypes 2 and 3 share one helper, which switches on viewType again to pick the
            // binding class.
            case 2:
                this.applyToolItemState((AiBeautyItem) object, true);
                return;
            case 3:
                this.applyToolItemState((AiBeautyItem) object, true);
                return;
            case 5:
                this.applyListItemState((EyesToolItem) object, true);
                return;
            case 7:
                this.applyFilterItemState((HairColorToolItem) object, true);
                return;
            case 8:
                this.applyPresetItemState((HairstyleToolItem) object, true);
                return;
            case 9:
                this.applyPanelItemState((ListItem) object, true);
                return;
            case 10:
                this.applyHeaderItemState((MusclesToolItem) object, true);
                return;
            default:
                super.bindPayload(object);
                return;
        }
    }

    /**
     * Serves viewTypes 2 and 3: case 2 reads the CrossingNotificationCanceller binding, and the
     * default branch casts to ListItemViews2, so calling it for any other viewType throws
     * ClassCastException. Both set the card's selected flag and pass selection and animate to
     * SelectionAnimator for text colour and scale.
     */
    public void applyToolItemState(AiBeautyItem item, boolean animate) {
        int viewType = this.viewType;
        ItemViewBinding binding = this.binding;
        switch (viewType) {
            case 2: {
                CrossingNotificationCanceller views = (CrossingNotificationCanceller) binding;
                TextView nameText = (TextView) views.nameText;
                boolean selected = item.isSelected;
                SelectionAnimator.animateTextColor(nameText, selected, animate);
                View cardView = (MaterialCardView) views.cardView;
                cardView.setSelected(selected);
                SelectionAnimator.animateScale(cardView, selected, animate);
                return;
            }
            default: {
                // Reached for viewType 3, whose layout also carries reward and new badges.
                ListItemViews2 views = (ListItemViews2) binding;
                TextView nameText = views.nameText;
                boolean selected = item.isSelected;
                boolean isNew = item.isNew;
                SelectionAnimator.animateTextColor(nameText, selected, animate);
                View cardView = views.cardView;
                cardView.setSelected(selected);
                SelectionAnimator.animateScale(cardView, selected, animate);
                // Redrawn here, not only in bind, so a payload update that changes selection hides
                // or shows the reward badge too: rewarded and not selected or new.
                views.rewardIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
                views.newIcon.setVisibility(isNew ? 0 : 4);
                return;
            }
        }
    }

    /**
     * Selection look of the viewType 5 card: text colour and scale go through SelectionAnimator,
     * and the card's selected flag is set in between.
     */
    public void applyListItemState(EyesToolItem item, boolean animate) {
        CrossingNotificationCanceller views = (CrossingNotificationCanceller) this.binding;
        TextView nameText = (TextView) views.nameText;
        boolean selected = item.isSelected;
        SelectionAnimator.animateTextColor(nameText, selected, animate);
        View cardView = (MaterialCardView) views.cardView;
        cardView.setSelected(selected);
        SelectionAnimator.animateScale(cardView, selected, animate);
    }

    /**
     * Same steps for the viewType 7 card.
     */
    public void applyFilterItemState(HairColorToolItem item, boolean animate) {
        CrossingNotificationCanceller views = (CrossingNotificationCanceller) this.binding;
        TextView nameText = (TextView) views.nameText;
        boolean selected = item.isSelected;
        SelectionAnimator.animateTextColor(nameText, selected, animate);
        View cardView = (MaterialCardView) views.cardView;
        cardView.setSelected(selected);
        SelectionAnimator.animateScale(cardView, selected, animate);
    }

    /**
     * Same steps for the viewType 8 card.
     */
    public void applyPresetItemState(HairstyleToolItem item, boolean animate) {
        CrossingNotificationCanceller views = (CrossingNotificationCanceller) this.binding;
        TextView nameText = (TextView) views.nameText;
        boolean selected = item.isSelected;
        SelectionAnimator.animateTextColor(nameText, selected, animate);
        View cardView = (MaterialCardView) views.cardView;
        cardView.setSelected(selected);
        SelectionAnimator.animateScale(cardView, selected, animate);
    }

    /**
     * Same steps for the viewType 9 card.
     */
    public void applyPanelItemState(ListItem item, boolean animate) {
        CrossingNotificationCanceller views = (CrossingNotificationCanceller) this.binding;
        TextView nameText = (TextView) views.nameText;
        boolean selected = item.isSelected;
        SelectionAnimator.animateTextColor(nameText, selected, animate);
        View cardView = (MaterialCardView) views.cardView;
        cardView.setSelected(selected);
        SelectionAnimator.animateScale(cardView, selected, animate);
    }

    /**
     * Selection look of the viewType 10 muscles row, used by bind with animate false and by
     * bindPayload with true. The badges are also redrawn so a payload update keeps them consistent
     * with selection.
     */
    public void applyHeaderItemState(MusclesToolItem item, boolean animate) {
        MusclesToolBinding views = (MusclesToolBinding) this.binding;
        boolean enabled = item.isEnabled;
        boolean isNew = item.isNew;
        boolean selected = item.isSelected;
        // Only enabled rows animate the name colour, so the disabled colour set in bind is not
        // replaced.
        if (enabled) {
            SelectionAnimator.animateTextColor(views.toolName, selected, animate);
        }
        // selectableView, not the root, carries both the selected flag and the scale animation.
        views.selectableView.setSelected(selected);
        SelectionAnimator.animateScale(views.selectableView, selected, animate);
        views.newIcon.setVisibility(isNew ? 0 : 4);
        // Reward badge for a rewarded item that is neither selected nor new.
        views.rewardToolIcon.setVisibility(item.isRewarded && !selected && !isNew ? 0 : 4);
    }
}
