/*
 * Adapter for a tool picker list that serves one of two item models, fixed by kind at
 * construction. The four-argument constructor sets kind 0 for HairstyleToolItem rows and the
 * five-argument one sets kind 1 for ListItem rows, each with its own diff callback. Every override
 * switches on kind. Row IDs come from hashing a copy of the item, view types are the item type's
 * ordinal, and onCreateViewHolder turns that ordinal back into a layout and holder. Binds carrying
 * "payload_selection" refresh only the selection, and all others defer to the superclass.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.databinding.ItemEmptyToolBinding;
import com.telvivo.m2.databinding.ItemMakeupToolBinding;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function3;

public final class ToolListAdapter extends AsyncListAdapter {

    /**
     * 0 selects the hairstyle branch of every switch and 1 the default branch; only the
     * constructors set it.
     */
    public final int kind;

    public final AssetLoader dataSource;
    public final Uri imageUri;
    public final ToolClickListener clickListener;
    public final Function3 bindFunction;

    public final Picasso picasso;

    /**
     * The trailing byte distinguishes this constructor, which builds the kind 1 adapter over
     * MAKEUP_DIFF.
     */
    public ToolListAdapter(AssetLoader dataSource, Uri imageUri, FileProvider2 clickListener, ItemClickHandler bindFunction, byte marker) {
        super(ActivityUtils.MAKEUP_DIFF);

        this.kind = 1;

        // A null dataSource or imageUri throws NullPointerException before any field is set, while
        // clickListener and bindFunction may be null.
        Objects.requireNonNull(dataSource);
        Objects.requireNonNull(imageUri);

        this.dataSource = dataSource;
        this.imageUri = imageUri;


        this.clickListener = clickListener;
        this.bindFunction = bindFunction;

        // Picasso.get() returns the shared default instance, so both kinds load images through the
        // same one.
        Picasso defaultInstance = Picasso.get();
        Objects.requireNonNull(defaultInstance);

        this.picasso = defaultInstance;
        // Stable IDs let RecyclerView match rows by getItemId across updates. Enabling them here,
        // before any observer registers, avoids the IllegalStateException RecyclerView throws once
        // observers exist.
        this.setHasStableIds(true);
    }

    public ToolListAdapter(AssetLoader dataSource, Uri imageUri, FileProvider2 clickListener, ItemClickHandler bindFunction) {
        // The kind 0 adapter uses HAIRSTYLE_DIFF; its null checks and Picasso setup match the
        // other constructor.
        super(FileErrors.HAIRSTYLE_DIFF);

        this.kind = 0;

        Objects.requireNonNull(dataSource);
        Objects.requireNonNull(imageUri);

        this.dataSource = dataSource;
        this.imageUri = imageUri;
        this.clickListener = clickListener;
        this.bindFunction = bindFunction;

        Picasso defaultInstance = Picasso.get();
        Objects.requireNonNull(defaultInstance);

        this.picasso = defaultInstance;
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        int hash;
        int hash2;

        switch (this.kind) {
            case 0:
                Object item = this.getItem(position);
                Objects.requireNonNull(item);
                HairstyleToolItem item2 = (HairstyleToolItem) item;
                // The hash comes from the copy returned for three false flags, not from the stored
                // item. Items that differ only in what that copy replaces therefore keep one ID.
                hash2 = HairstyleToolItem.copy(item2, false, false, false, 475).hashCode();
                hash = hash2;
                break;
            default:
                Object item3 = this.getItem(position);
                Objects.requireNonNull(item3);
                ListItem item4 = (ListItem) item3;
                // The same rule applies to ListItem, with four false flags.
                hash2 = ListItem.copy(item4, false, false, false, false, 223).hashCode();
                hash = hash2;
                break;
        }

        int result = hash;
        return (long) result;
    }

    @Override
    public int getItemViewType(int position) {
        int counted;

        switch (this.kind) {
            case 0:
                Object item = this.getItem(position);
                HairstyleToolItem item2 = (HairstyleToolItem) item;
                counted = item2.type.ordinal();
                break;
            default:
                Object item3 = this.getItem(position);
                ListItem item4 = (ListItem) item3;
                counted = item4.type.ordinal();
                break;
        }

        return counted;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                // Both branches cast to ViewHolder and bind the item the same way; a null item
                // from getItem throws NullPointerException.
                ViewHolder viewHolder = (ViewHolder) holder;

                Objects.requireNonNull(viewHolder);
                Object item = this.getItem(position);
                Objects.requireNonNull(item);
                viewHolder.bind(item);
                break;
            default:
                ViewHolder viewHolder3 = (ViewHolder) holder;

                Objects.requireNonNull(viewHolder3);
                Object item3 = this.getItem(position);
                Objects.requireNonNull(item3);
                viewHolder3.bind(item3);
                break;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        Object item;
        switch (this.kind) {
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;

                Objects.requireNonNull(viewHolder);
                Objects.requireNonNull(payloads);

                // Only a "payload_selection" entry takes the partial path through bindPayload. An
                // empty payload list, or any other payload, goes to the superclass bind.
                if (payloads.contains("payload_selection")) {
                    item = this.getItem(position);
                    Objects.requireNonNull(item);
                    viewHolder.bindPayload(item);
                } else {
                    super.onBindViewHolder(viewHolder, position, payloads);
                }
                break;
            default:
                ViewHolder viewHolder2 = (ViewHolder) holder;

                Objects.requireNonNull(viewHolder2);
                Objects.requireNonNull(payloads);
                if (payloads.contains("payload_selection")) {
                    item = this.getItem(position);
                    Objects.requireNonNull(item);
                    viewHolder2.bindPayload(item);
                } else {
                    super.onBindViewHolder(viewHolder2, position, payloads);
                }

                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (this.kind) {
            case 0: {
                Objects.requireNonNull(parent);
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                // The entries are copied into an array on every call. A viewType outside 0 to
                // length - 1 falls back to HairstyleToolType.EMPTY.
                Object[] types = HairstyleToolType.entries.toArray(new HairstyleToolType[0]);
                int ordinal = ((HairstyleToolType) (viewType >= 0 && viewType < types.length ? types[viewType] : HairstyleToolType.EMPTY)).ordinal();
                // Ordinal 0 builds a reset holder, 1 the hairstyle tool layout, 2 an empty-tool
                // holder, and any other ordinal reaches Logger5.fail.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            ConstraintLayout root = (ConstraintLayout) ItemEmptyToolBinding.inflate(inflater, parent).rootView;
                            holder = new EmptyToolViewHolder(root, 6);
                        } else {
                            Logger5.fail();
                        }
                    } else {
                        // The layout is inflated without attaching it to parent, because
                        // RecyclerView attaches holder views itself.
                        View inflate = inflater.inflate(R.layout.item_hairstyle_tool, parent, false);
                        // missingId is advanced before each lookup, so it always holds the ID of
                        // the view being checked. If the tool icon is missing, for example, the
                        // error names hairstyleToolIcon.
                        int missingId = R.id.hairstyleRewardToolIcon;
                        ImageView rewardToolIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.hairstyleRewardToolIcon, inflate);
                        if (rewardToolIcon != null) {
                            missingId = R.id.hairstyleToolCardView;
                            MaterialCardView toolCardView = (MaterialCardView) ViewBindingUtils.findChildViewById(R.id.hairstyleToolCardView, inflate);
                            if (toolCardView != null) {
                                missingId = R.id.hairstyleToolIcon;
                                ImageView toolIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.hairstyleToolIcon, inflate);
                                if (toolIcon != null) {
                                    missingId = R.id.hairstyleToolName;
                                    TextView toolName = (TextView) ViewBindingUtils.findChildViewById(R.id.hairstyleToolName, inflate);
                                    if (toolName != null) {
                                        missingId = R.id.hairstyleToolNewIcon;
                                        ImageView newIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.hairstyleToolNewIcon, inflate);
                                        if (newIcon != null) {
                                            missingId = R.id.hairstyleToolPremiumIcon;
                                            ImageView premiumIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.hairstyleToolPremiumIcon, inflate);
                                            if (premiumIcon != null) {
                                                // All six child views were found, so the binding and
                                                // its holder are returned at once, skipping the
                                                // error path.
                                                MusclesToolBinding binding = new MusclesToolBinding((ConstraintLayout) inflate, rewardToolIcon, toolCardView, toolIcon, toolName, newIcon, premiumIcon);
                                                return new ToolItemViewHolder(this, binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Reached only after a lookup returned null; the resource name of
                        // missingId is appended to the message.
                        Logger3.error("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                    }
                } else {
                    ResetToolBinding binding = ResetToolBinding.inflate(inflater, parent);
                    holder = new ResetToolViewHolder(this, binding);
                }

                return holder;
            }
            default: {
                Objects.requireNonNull(parent);
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                ToolTypeList types = MakeupToolType.entries;
                // MakeupToolType.entries is read by index with the same bounds check, falling back
                // to MakeupToolType.EMPTY.
                int ordinal = ((MakeupToolType) (viewType >= 0 && viewType < types.size() ? types.get(viewType) : MakeupToolType.EMPTY)).ordinal();
                // Here ordinal 0 builds a reset holder, 9 an empty-tool holder, and every other
                // ordinal the makeup tool layout.
                if (ordinal != 0) {
                    if (ordinal != 9) {
                        View inflate = inflater.inflate(R.layout.item_makeup_tool, parent, false);
                        // The same lookup chain as the hairstyle layout, but with five views and
                        // no new-item icon.
                        int missingId = R.id.makeupRewardToolIcon;
                        ImageView rewardToolIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.makeupRewardToolIcon, inflate);
                        if (rewardToolIcon != null) {
                            missingId = R.id.makeupToolCardView;
                            MaterialCardView toolCardView = (MaterialCardView) ViewBindingUtils.findChildViewById(R.id.makeupToolCardView, inflate);
                            if (toolCardView != null) {
                                missingId = R.id.makeupToolIcon;
                                ImageView toolIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.makeupToolIcon, inflate);
                                if (toolIcon != null) {
                                    missingId = R.id.makeupToolName;
                                    TextView toolName = (TextView) ViewBindingUtils.findChildViewById(R.id.makeupToolName, inflate);
                                    if (toolName != null) {
                                        missingId = R.id.makeupToolPremiumIcon;
                                        ImageView premiumIcon = (ImageView) ViewBindingUtils.findChildViewById(R.id.makeupToolPremiumIcon, inflate);
                                        if (premiumIcon != null) {
                                            ItemMakeupToolBinding binding = new ItemMakeupToolBinding((ConstraintLayout) inflate, rewardToolIcon, toolCardView, toolIcon, toolName, premiumIcon);
                                            return new ToolItemViewHolder(this, binding);
                                        }
                                    }
                                }
                            }
                        }

                        Logger3.error("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                    } else {
                        ConstraintLayout root = (ConstraintLayout) ItemEmptyToolBinding.inflate(inflater, parent).rootView;
                        // The makeup empty holder is built with 7, where the hairstyle one uses 6.
                        holder = new EmptyToolViewHolder(root, 7);
                    }
                } else {
                    ResetToolBinding binding = ResetToolBinding.inflate(inflater, parent);
                    // The extra byte argument selects a different ResetToolViewHolder constructor
                    // from the one in the kind 0 branch.
                    holder = new ResetToolViewHolder(this, binding, (byte) 0);
                }

                return holder;
            }
        }
    }
}
