/*
 * Feeds RecyclerView rows for nine tool lists from one AsyncListAdapter subclass, where the
 * constructor overload chosen fixes viewType (0 to 8), the diff callback handed to the superclass,
 * and the callback kept in host. Every later call switches on viewType: getItemId hashes the
 * current item, and getItemViewType splits rows only in modes 0 and 3. onCreateViewHolder inflates
 * that mode's row layout, looks up each required child view and wraps the binding in a holder
 * given this adapter, while onBindViewHolder passes the item to ToolViewHolder.bind. Mode 4 alone
 * handles a partial "payload_selection" update.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

public final class ToolListAdapter3 extends AsyncListAdapter {
    /**
     * Mode fixed at construction; it must match the item type the diff callback compares, because
     * every method casts getItem results by it and sends any value outside 0 to 7 to the uncrop
     * branch.
     */
    public final int viewType;
    /**
     * Held as the common kotlin.Function supertype because the modes take an ItemClickHandler, a
     * LambdaDispatcher4 or a Function1.
     */
    public final Function host;

    /**
     * Mode 0, adjust tools. Stable ids are turned on, so getItemId must give an unchanged item the
     * same id across list updates; here that id is the item's hashCode.
     */
    public ToolListAdapter3(ItemClickHandler itemClickHandler) {
        super(PreferencesDefaults.ADJUST_TOOL_DIFF);
        this.viewType = 0;
        this.host = itemClickHandler;
        setHasStableIds(true);
    }

    /**
     * Mode 1, beautify; the byte parameter only tells this overload apart from the other
     * ItemClickHandler constructors.
     */
    public ToolListAdapter3(ItemClickHandler itemClickHandler, byte b2) {
        super(ColorFilter.BEAUTIFY_TOOL_DIFF);
        this.viewType = 1;
        this.host = itemClickHandler;
        setHasStableIds(true);
    }

    /**
     * Mode 2, fix, taking a LambdaDispatcher4 as its callback.
     */
    public ToolListAdapter3(LambdaDispatcher4 lambdaDispatcher4) {
        super(Preconditions2.FIX_TOOL_DIFF);
        this.viewType = 2;
        this.host = lambdaDispatcher4;
        setHasStableIds(true);
    }

    /**
     * Mode 3, groups, the one mode whose callback is a plain Function1.
     */
    public ToolListAdapter3(Function1 function1) {
        super(CloseHelper.GROUP_TOOL_DIFF);
        this.viewType = 3;
        this.host = function1;
        setHasStableIds(true);
    }

    /**
     * Mode 4, muscles; the byte marker separates it from the mode 2 overload with the same first
     * parameter.
     */
    public ToolListAdapter3(LambdaDispatcher4 lambdaDispatcher4, byte b2) {
        super(BufferUtils.MUSCLES_TOOL_DIFF);
        this.viewType = 4;
        this.host = lambdaDispatcher4;
        setHasStableIds(true);
    }

    /**
     * Mode 5, sculpt; the char marker is its only difference from the mode 1, 7 and 8
     * constructors.
     */
    public ToolListAdapter3(ItemClickHandler itemClickHandler, char c2) {
        super(BufferUtils.SCULPT_TOOL_DIFF);
        this.viewType = 5;
        this.host = itemClickHandler;
        setHasStableIds(true);
    }

    /**
     * Mode 6, shape, the char-marked LambdaDispatcher4 overload.
     */
    public ToolListAdapter3(LambdaDispatcher4 lambdaDispatcher4, char c2) {
        super(ToolLayoutKeyAlt.SHAPE_TOOL_DIFF);
        this.viewType = 6;
        this.host = lambdaDispatcher4;
        setHasStableIds(true);
    }

    /**
     * The short marker gives mode 8, uncrop, which every switch reaches through its default
     * branch.
     */
    public ToolListAdapter3(ItemClickHandler itemClickHandler, short s) {
        super(ImageListener.UNCROP_TOOL_DIFF);
        this.viewType = 8;
        this.host = itemClickHandler;
        setHasStableIds(true);
    }

    /**
     * The int marker gives mode 7, skin; viewType numbers follow neither declaration order nor the
     * marker type.
     */
    public ToolListAdapter3(ItemClickHandler itemClickHandler, int i) {
        super(DispatcherProvider2.SKIN_TOOL_DIFF);
        this.viewType = 7;
        this.host = itemClickHandler;
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        int hashCode;
        switch (this.viewType) {
            case 0:
                hashCode = ((ToolItemAdjust) getItem(i)).hashCode();
                break;
            case 1:
                hashCode = ((ToolItemBeautify) getItem(i)).hashCode();
                break;
            case 2:
                hashCode = ((ToolItemFix) getItem(i)).hashCode();
                break;
            case 3:
                hashCode = ((GroupItem) getItem(i)).hashCode();
                break;
            case 4: {
                // Because the id is taken from the copy rather than the item itself, fields
                // overwritten by the copy's arguments do not change this row's id.
                Object item = getItem(i);
                // id is the hash of a normalized copy of the item
                hashCode = ToolItemMuscles.copy$default((ToolItemMuscles) item, false, false, false, false, false, 687).hashCode();
                break;
            }
            case 5:
                hashCode = ((ToolItemSculpt) getItem(i)).hashCode();
                break;
            case 6:
                hashCode = ((ToolItemShape) getItem(i)).hashCode();
                break;
            case 7:
                hashCode = ((ToolItemSkin) getItem(i)).hashCode();
                break;
            // Mode 8, and any unexpected viewType, treat the item as ToolItemUncrop.
            default:
                hashCode = ((ToolItemUncrop) getItem(i)).hashCode();
                break;
        }
        return hashCode;
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:
                // Mode 0 returns the item's category ordinal, which onCreateViewHolder turns back
                // into a ToolCategory to pick the layout.
                return ((ToolItemAdjust) getItem(i)).category.ordinal();
            case 3: {
                GroupCategory category = ((GroupItem) getItem(i)).category;
                // The enum-switch table maps each category to a branch number; only the category
                // mapped to 1 gets type 1, the eyes layout, and every other category, including
                // unmapped ones whose table entry is 0, gets type 0, the regular layout.
                int type = 1;
                switch (GroupCategoryWhenMappings.$EnumSwitchMapping$0[category.ordinal()]) {
                    case 1:
                        break;
                    default:
                        type = 0;
                        break;
                }
                return type;
            }
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder zVar, int i, List list) {
        switch (this.viewType) {
            case 4:
                ToolViewHolder toolViewHolder = (ToolViewHolder) zVar;
                // The getClass() calls here and below act as null checks, throwing
                // NullPointerException before the holder or payload list is used.
                toolViewHolder.getClass();
                list.getClass();
                if (list.contains("payload_selection")) {
                    Object item = getItem(i);
                    toolViewHolder.bindPayload(item);
                    return;
                } else {
                    super.onBindViewHolder(toolViewHolder, i, list);
                    return;
                }
            default:
                super.onBindViewHolder(zVar, i, list);
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder zVar, int i) {
        switch (this.viewType) {
            case 0:
                ToolViewHolder toolViewHolder = (ToolViewHolder) zVar;
                toolViewHolder.getClass();
                Object item = getItem(i);
                toolViewHolder.bind(item);
                return;
            case 1:
                ToolViewHolder toolViewHolder2 = (ToolViewHolder) zVar;
                toolViewHolder2.getClass();
                Object item2 = getItem(i);
                toolViewHolder2.bind(item2);
                return;
            case 2:
                ToolViewHolder toolViewHolder3 = (ToolViewHolder) zVar;
                toolViewHolder3.getClass();
                Object item3 = getItem(i);
                toolViewHolder3.bind(item3);
                return;
            case 3:
                ToolViewHolder toolViewHolder4 = (ToolViewHolder) zVar;
                toolViewHolder4.getClass();
                Object item4 = getItem(i);
                toolViewHolder4.bind(item4);
                return;
            case 4:
                ToolViewHolder toolViewHolder5 = (ToolViewHolder) zVar;
                toolViewHolder5.getClass();
                Object item5 = getItem(i);
                toolViewHolder5.bind(item5);
                return;
            case 5:
                ToolViewHolder toolViewHolder6 = (ToolViewHolder) zVar;
                toolViewHolder6.getClass();
                Object item6 = getItem(i);
                toolViewHolder6.bind(item6);
                return;
            case 6:
                ToolViewHolder toolViewHolder7 = (ToolViewHolder) zVar;
                toolViewHolder7.getClass();
                Object item7 = getItem(i);
                toolViewHolder7.bind(item7);
                return;
            case 7:
                ToolViewHolder toolViewHolder8 = (ToolViewHolder) zVar;
                toolViewHolder8.getClass();
                Object item8 = getItem(i);
                toolViewHolder8.bind(item8);
                return;
            default:
                ToolViewHolder toolViewHolder9 = (ToolViewHolder) zVar;
                toolViewHolder9.getClass();
                Object item9 = getItem(i);
                toolViewHolder9.bind(item9);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2;
        switch (this.viewType) {
            case 0:
                viewGroup.getClass();
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                // The enum's entries are copied into an array on each call so that i can be
                // range-checked before indexing.
                Object[] array = ToolCategory.entries.toArray(new ToolCategory[0]);
                // An out-of-range type, such as -1 or one past the last entry, falls back to
                // ToolCategory.EMPTY instead of throwing.
                ToolCategory toolCategory = (ToolCategory) ((i < 0 || i >= array.length) ? ToolCategory.EMPTY : array[i]);
                int ordinal = toolCategory.ordinal();
                // Ordinal 0 is the AI auto tool layout with seven required children: reward, tool,
                // new and premium icons, the name and two dividers.
                if (ordinal == 0) {
                    View inflate = from.inflate(R.layout.item_adjust_ai_auto_tool, viewGroup, false);
                    ImageView imageView = (ImageView) ViewBinder.findChildView(R.id.adjustAIRewardToolIcon, inflate);
                    if (imageView != null) {
                        ImageView imageView2 = (ImageView) ViewBinder.findChildView(R.id.adjustAIToolIcon, inflate);
                        if (imageView2 != null) {
                            ImageView imageView3 = (ImageView) ViewBinder.findChildView(R.id.adjustAIToolLeftDiv, inflate);
                            if (imageView3 != null) {
                                TextView textView = (TextView) ViewBinder.findChildView(R.id.adjustAIToolName, inflate);
                                if (textView != null) {
                                    ImageView imageView4 = (ImageView) ViewBinder.findChildView(R.id.adjustAIToolNewIcon, inflate);
                                    if (imageView4 != null) {
                                        ImageView imageView5 = (ImageView) ViewBinder.findChildView(R.id.adjustAIToolPremiumIcon, inflate);
                                        if (imageView5 != null) {
                                            ImageView imageView6 = (ImageView) ViewBinder.findChildView(R.id.adjustAIToolRightDiv, inflate);
                                            if (imageView6 != null) {
                                                // The binding keeps the children in lookup order
                                                // after the root, which is cast to ConstraintLayout.
                                                return new ToolItemViewHolder(this, new AdjustAiAutoToolBinding((ConstraintLayout) inflate, imageView, imageView2, imageView3, textView, imageView4, imageView5, imageView6));
                                            }
                                            i2 = R.id.adjustAIToolRightDiv;
                                        } else {
                                            i2 = R.id.adjustAIToolPremiumIcon;
                                        }
                                    } else {
                                        i2 = R.id.adjustAIToolNewIcon;
                                    }
                                } else {
                                    i2 = R.id.adjustAIToolName;
                                }
                            } else {
                                i2 = R.id.adjustAIToolLeftDiv;
                            }
                        } else {
                            i2 = R.id.adjustAIToolIcon;
                        }
                    } else {
                        i2 = R.id.adjustAIRewardToolIcon;
                    }
                    // getResourceName returns the full package:id/name form, so the message names
                    // the exact missing child.
                    Logger3.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                    return null;
                } else if (ordinal == 1) {
                    ToolBinding toolBinding = ToolBinding.inflate(from, viewGroup);
                    return new ToolItemViewHolder(this, toolBinding);
                } else if (ordinal != 2) {
                    ConstraintLayout root = ToolBinding.inflate(from, viewGroup).root;
                    return new EmptyToolViewHolder(Objects.requireNonNull(root), 0);
                } else {
                    ConstraintLayout root2 = ToolBinding.inflate(from, viewGroup).root;
                    return new EmptyToolViewHolder(Objects.requireNonNull(root2), 0);
                }
            // Mode 1 requires four children, reward icon, tool icon, name and new icon, wrapped in
            // the SimpleToolBinding shared with modes 5 to 8.
            case 1:
                viewGroup.getClass();
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_beautify_tool, viewGroup, false);
                ImageView imageView10 = (ImageView) ViewBinder.findChildView(R.id.beautifyRewardToolIcon, inflate3);
                if (imageView10 != null) {
                    ImageView imageView11 = (ImageView) ViewBinder.findChildView(R.id.beautifyToolIcon, inflate3);
                    if (imageView11 != null) {
                        TextView textView3 = (TextView) ViewBinder.findChildView(R.id.beautifyToolName, inflate3);
                        if (textView3 != null) {
                            ImageView imageView12 = (ImageView) ViewBinder.findChildView(R.id.beautifyToolNewIcon, inflate3);
                            if (imageView12 != null) {
                                return new ToolItemViewHolder(this, new SimpleToolBinding((ConstraintLayout) inflate3, imageView10, imageView11, textView3, imageView12));
                            }
                            i2 = R.id.beautifyToolNewIcon;
                        } else {
                            i2 = R.id.beautifyToolName;
                        }
                    } else {
                        i2 = R.id.beautifyToolIcon;
                    }
                } else {
                    i2 = R.id.beautifyRewardToolIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i2)));
                return null;
            // Mode 2 requires five children, including an activated icon and a reward icon, so it
            // uses the five-child ToolBinding constructor; the byte marker selects a different
            // ToolItemViewHolder constructor than modes 0 and 1.
            case 2:
                viewGroup.getClass();
                View inflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fix_tool, viewGroup, false);
                ImageView imageView13 = (ImageView) ViewBinder.findChildView(R.id.fixToolActivatedIcon, inflate4);
                if (imageView13 != null) {
                    ImageView imageView14 = (ImageView) ViewBinder.findChildView(R.id.fixToolIcon, inflate4);
                    if (imageView14 != null) {
                        TextView textView4 = (TextView) ViewBinder.findChildView(R.id.fixToolName, inflate4);
                        if (textView4 != null) {
                            ImageView imageView15 = (ImageView) ViewBinder.findChildView(R.id.fixToolNewIcon, inflate4);
                            if (imageView15 != null) {
                                ImageView imageView16 = (ImageView) ViewBinder.findChildView(R.id.fixToolRewardIcon, inflate4);
                                if (imageView16 != null) {
                                    return new ToolItemViewHolder(this, new ToolBinding((ConstraintLayout) inflate4, imageView13, imageView14, textView4, imageView15, imageView16), (byte) 0);
                                }
                                i2 = R.id.fixToolRewardIcon;
                            } else {
                                i2 = R.id.fixToolNewIcon;
                            }
                        } else {
                            i2 = R.id.fixToolName;
                        }
                    } else {
                        i2 = R.id.fixToolIcon;
                    }
                } else {
                    i2 = R.id.fixToolActivatedIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate4.getResources().getResourceName(i2)));
                return null;
            // Mode 3 picks the layout from i, the type getItemViewType derived from the group
            // category.
            case 3:
                viewGroup.getClass();
                LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
                // Screen width in pixels from the parent's display metrics; only the eyes layout
                // uses it.
                int i3 = viewGroup.getResources().getDisplayMetrics().widthPixels;
                if (i == 1) {
                    View inflate5 = from2.inflate(R.layout.item_eyes_group_tool, viewGroup, false);
                    ImageView imageView17 = (ImageView) ViewBinder.findChildView(R.id.eyesGroupHasContentIcon, inflate5);
                    if (imageView17 != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate5;
                        TextView textView5 = (TextView) ViewBinder.findChildView(R.id.eyesGroupToolName, inflate5);
                        if (textView5 != null) {
                            // The root appears twice in GroupToolBinding, once as the root and
                            // once as the layout child.
                            GroupToolBinding groupToolBinding = new GroupToolBinding(constraintLayout, imageView17, constraintLayout, textView5);
                            // eyes groups share the screen width evenly
                            constraintLayout.getLayoutParams().width = i3 / getItemCount();
                            // The width set above comes from integer division done once per
                            // holder: 1080 px over 4 groups gives 270 px each, and holders created
                            // earlier keep their width if the count later changes.
                            return new GroupViewHolder(this, groupToolBinding);
                        }
                        i2 = R.id.eyesGroupToolName;
                    } else {
                        i2 = R.id.eyesGroupHasContentIcon;
                    }
                    Logger3.fail("Missing required view with ID: ".concat(inflate5.getResources().getResourceName(i2)));
                    return null;
                }
                // Any other row type gets the regular group layout, whose two children are the
                // new-content icon and the name; it keeps its inflated width.
                View inflate6 = from2.inflate(R.layout.item_regular_group_tool, viewGroup, false);
                ImageView imageView18 = (ImageView) ViewBinder.findChildView(R.id.regularGroupHasNewContentIcon, inflate6);
                if (imageView18 != null) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate6;
                    TextView textView6 = (TextView) ViewBinder.findChildView(R.id.regularGroupToolName, inflate6);
                    if (textView6 != null) {
                        // The byte marker picks the GroupViewHolder constructor for regular
                        // groups, separate from the eyes one above.
                        return new GroupViewHolder(this, new GroupToolBinding(constraintLayout2, imageView18, constraintLayout2, textView6), (byte) 0);
                    }
                    i2 = R.id.regularGroupToolName;
                } else {
                    i2 = R.id.regularGroupHasNewContentIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate6.getResources().getResourceName(i2)));
                return null;
            // Mode 4 needs six children, including a MaterialCardView and an activated icon, held
            // in MusclesToolBinding.
            case 4:
                viewGroup.getClass();
                View inflate7 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_muscles_tool, viewGroup, false);
                ImageView imageView19 = (ImageView) ViewBinder.findChildView(R.id.musclesRewardToolIcon, inflate7);
                if (imageView19 != null) {
                    ImageView imageView20 = (ImageView) ViewBinder.findChildView(R.id.musclesToolActivatedIcon, inflate7);
                    if (imageView20 != null) {
                        MaterialCardView materialCardView = (MaterialCardView) ViewBinder.findChildView(R.id.musclesToolCardView, inflate7);
                        if (materialCardView != null) {
                            ImageView imageView21 = (ImageView) ViewBinder.findChildView(R.id.musclesToolIcon, inflate7);
                            if (imageView21 != null) {
                                TextView textView7 = (TextView) ViewBinder.findChildView(R.id.musclesToolName, inflate7);
                                if (textView7 != null) {
                                    ImageView imageView22 = (ImageView) ViewBinder.findChildView(R.id.musclesToolNewIcon, inflate7);
                                    if (imageView22 != null) {
                                        return new ToolItemViewHolder(this, new MusclesToolBinding((ConstraintLayout) inflate7, imageView19, imageView20, materialCardView, imageView21, textView7, imageView22));
                                    }
                                    i2 = R.id.musclesToolNewIcon;
                                } else {
                                    i2 = R.id.musclesToolName;
                                }
                            } else {
                                i2 = R.id.musclesToolIcon;
                            }
                        } else {
                            i2 = R.id.musclesToolCardView;
                        }
                    } else {
                        i2 = R.id.musclesToolActivatedIcon;
                    }
                } else {
                    i2 = R.id.musclesRewardToolIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate7.getResources().getResourceName(i2)));
                return null;
            // Mode 5 checks the same four-child shape as mode 1; the (byte) 0 marker picks another
            // ToolItemViewHolder constructor.
            case 5:
                viewGroup.getClass();
                View inflate8 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sculpt_tool, viewGroup, false);
                ImageView imageView23 = (ImageView) ViewBinder.findChildView(R.id.sculptRewardToolIcon, inflate8);
                if (imageView23 != null) {
                    ImageView imageView24 = (ImageView) ViewBinder.findChildView(R.id.sculptToolIcon, inflate8);
                    if (imageView24 != null) {
                        TextView textView8 = (TextView) ViewBinder.findChildView(R.id.sculptToolName, inflate8);
                        if (textView8 != null) {
                            ImageView imageView25 = (ImageView) ViewBinder.findChildView(R.id.sculptToolNewIcon, inflate8);
                            if (imageView25 != null) {
                                return new ToolItemViewHolder(this, new SimpleToolBinding((ConstraintLayout) inflate8, imageView23, imageView24, textView8, imageView25), (byte) 0);
                            }
                            i2 = R.id.sculptToolNewIcon;
                        } else {
                            i2 = R.id.sculptToolName;
                        }
                    } else {
                        i2 = R.id.sculptToolIcon;
                    }
                } else {
                    i2 = R.id.sculptRewardToolIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate8.getResources().getResourceName(i2)));
                return null;
            // Mode 6 repeats that shape and chooses its holder constructor with a char marker.
            case 6:
                viewGroup.getClass();
                View inflate9 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shape_tool, viewGroup, false);
                ImageView imageView26 = (ImageView) ViewBinder.findChildView(R.id.shapeRewardToolIcon, inflate9);
                if (imageView26 != null) {
                    ImageView imageView27 = (ImageView) ViewBinder.findChildView(R.id.shapeToolIcon, inflate9);
                    if (imageView27 != null) {
                        TextView textView9 = (TextView) ViewBinder.findChildView(R.id.shapeToolName, inflate9);
                        if (textView9 != null) {
                            ImageView imageView28 = (ImageView) ViewBinder.findChildView(R.id.shapeToolNewIcon, inflate9);
                            if (imageView28 != null) {
                                return new ToolItemViewHolder(this, new SimpleToolBinding((ConstraintLayout) inflate9, imageView26, imageView27, textView9, imageView28), (char) 0);
                            }
                            i2 = R.id.shapeToolNewIcon;
                        } else {
                            i2 = R.id.shapeToolName;
                        }
                    } else {
                        i2 = R.id.shapeToolIcon;
                    }
                } else {
                    i2 = R.id.shapeRewardToolIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate9.getResources().getResourceName(i2)));
                return null;
            // In mode 7 the fourth required child is a premium icon instead of a new icon; the int
            // marker 0 selects its holder constructor.
            case 7:
                viewGroup.getClass();
                View inflate10 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_skin_tool, viewGroup, false);
                ImageView imageView29 = (ImageView) ViewBinder.findChildView(R.id.skinRewardToolIcon, inflate10);
                if (imageView29 != null) {
                    ImageView imageView30 = (ImageView) ViewBinder.findChildView(R.id.skinToolIcon, inflate10);
                    if (imageView30 != null) {
                        TextView textView10 = (TextView) ViewBinder.findChildView(R.id.skinToolName, inflate10);
                        if (textView10 != null) {
                            ImageView imageView31 = (ImageView) ViewBinder.findChildView(R.id.skinToolPremiumIcon, inflate10);
                            if (imageView31 != null) {
                                return new ToolItemViewHolder(this, new SimpleToolBinding((ConstraintLayout) inflate10, imageView29, imageView30, textView10, imageView31), 0);
                            }
                            i2 = R.id.skinToolPremiumIcon;
                        } else {
                            i2 = R.id.skinToolName;
                        }
                    } else {
                        i2 = R.id.skinToolIcon;
                    }
                } else {
                    i2 = R.id.skinRewardToolIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate10.getResources().getResourceName(i2)));
                return null;
            // Mode 8 and any other viewType inflate the uncrop layout with four required children,
            // and a short marker picks the holder constructor.
            default:
                viewGroup.getClass();
                View inflate11 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_uncrop_tool, viewGroup, false);
                ImageView imageView32 = (ImageView) ViewBinder.findChildView(R.id.uncropRewardToolIcon, inflate11);
                if (imageView32 != null) {
                    ImageView imageView33 = (ImageView) ViewBinder.findChildView(R.id.uncropToolIcon, inflate11);
                    if (imageView33 != null) {
                        TextView textView11 = (TextView) ViewBinder.findChildView(R.id.uncropToolName, inflate11);
                        if (textView11 != null) {
                            ImageView imageView34 = (ImageView) ViewBinder.findChildView(R.id.uncropToolNewIcon, inflate11);
                            if (imageView34 != null) {
                                return new ToolItemViewHolder(this, new SimpleToolBinding((ConstraintLayout) inflate11, imageView32, imageView33, textView11, imageView34), (short) 0);
                            }
                            i2 = R.id.uncropToolNewIcon;
                        } else {
                            i2 = R.id.uncropToolName;
                        }
                    } else {
                        i2 = R.id.uncropToolIcon;
                    }
                } else {
                    i2 = R.id.uncropRewardToolIcon;
                }
                Logger3.fail("Missing required view with ID: ".concat(inflate11.getResources().getResourceName(i2)));
                return null;
        }
    }
}
