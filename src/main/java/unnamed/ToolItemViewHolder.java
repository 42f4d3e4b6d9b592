/*
 * Binds one row of a tool picker list for six kinds of tools, chosen by itemType, which each
 * constructor fixes. The values are: 0, background decoded from a URI; 1, background from the
 * background asset pack; 2, eyes; 3, hair color; 4, hairstyle; 5, makeup. bindItem does the full
 * bind: thumbnail, title, click handler and badges. It then calls the matching update method with
 * animation off. bindPayload re-runs only that update method, with animation on. Each branch casts
 * the item, binding and presenter back to the classes its constructor took, so constructor and
 * list item must match. A thumbnail load that throws shows a toast, logs the error and falls back
 * to an image from the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telvivo.m2.R;
import com.squareup.picasso.Picasso;

public final class ToolItemViewHolder extends BindingViewHolder {
    /**
     * Its concrete class depends on the constructor (ToolItemBinding, ToolItemBinding2 or
     * MusclesToolBinding). Every bind and update method casts it back.
     */
    public final ItemBinding item;
    /**
     * The owning adapter, a ToolListAdapter or ToolListAdapter2 depending on the constructor, cast
     * back in each branch.
     */
    public final Presenter presenter;

    /**
     * Selects the branch in bindItem and bindPayload. The constructors set only the values 0 to 5.
     */
    public final int itemType;
    /**
     * Taken from the row's root view; used for resources, toasts and Glide requests.
     */
    public final Context context;
    /**
     * Edge in pixels of the square thumbnail, read once from the hair_cover_size_adapter
     * dimension. Every loader resizes to it, except the hair color bitmaps that are set directly.
     */
    public final int thumbnailSize;

    public ToolItemViewHolder(
        ToolListAdapter2 adapter,
        ToolItemBinding item
    ) {
        super(item.root);
        // itemType 0 with ToolListAdapter2 and ToolItemBinding: background thumbnail decoded from
        // a URI.
        this.itemType = 0;
        this.presenter = adapter;
        this.item = item;
        this.context = item.root.getContext();
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.hair_cover_size_adapter);
    }

    public ToolItemViewHolder(
        ToolListAdapter adapter,
        ToolItemBinding item
    ) {
        super(item.root);
        // itemType 5 has no case of its own, so bindItem and bindPayload treat it through their
        // default (makeup) branches.
        this.itemType = 5;
        this.presenter = adapter;
        this.item = item;
        this.context = item.root.getContext();
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.hair_cover_size_adapter);
    }

    public ToolItemViewHolder(
        ToolListAdapter adapter,
        MusclesToolBinding item
    ) {
        super(item.root);
        // itemType 4, the only branch using MusclesToolBinding: hairstyle tools.
        this.itemType = 4;
        this.presenter = adapter;
        this.item = item;
        this.context = item.root.getContext();
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.hair_cover_size_adapter);
    }

    // The byte parameter only distinguishes this overload.
    public ToolItemViewHolder(
        ToolListAdapter2 adapter,
        ToolItemBinding2 item,
        byte overloadTag
    ) {
        super(item.root);
        // itemType 3, hair color. It takes the same adapter and binding classes as itemType 2, so
        // only the extra byte argument picks this branch.
        this.itemType = 3;
        this.presenter = adapter;
        this.item = item;
        this.context = item.root.getContext();
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.hair_cover_size_adapter);
    }

    // The byte parameter only distinguishes this overload.
    public ToolItemViewHolder(
        ToolListAdapter2 adapter,
        ToolItemBinding item,
        byte overloadTag
    ) {
        super(item.root);
        // itemType 1, background from the asset pack. It takes the same classes as itemType 0, so
        // only the byte argument picks this branch.
        this.itemType = 1;
        this.presenter = adapter;
        this.item = item;
        this.context = item.root.getContext();
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.hair_cover_size_adapter);
    }

    public ToolItemViewHolder(
        ToolListAdapter2 adapter,
        ToolItemBinding2 item
    ) {
        super(item.root);
        // itemType 2: eyes tools.
        this.itemType = 2;
        this.presenter = adapter;
        this.item = item;
        this.context = item.root.getContext();
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.hair_cover_size_adapter);
    }

    /**
     * Full bind of a row. Each branch first sets the ripple foreground and white background, so
     * every bind starts from the same look. It then loads the thumbnail, sets the title and wires
     * or skips the click handler. Last, it applies selection and badge state with the animate flag
     * false. Glide's into() loads in the background, so only exceptions thrown while building or
     * starting a request reach the catch blocks; later load failures do not.
     */
    @Override
    public final void bindItem(Object item) {
        switch (itemType) {
            case 0: {
                // Background whose thumbnail is decoded straight from thumbPath parsed as a URI.
                BackgroundToolItem tool = (BackgroundToolItem) item;
                ToolItemBinding binding = (ToolItemBinding) this.item;
                ToolListAdapter2 adapter = (ToolListAdapter2) presenter;

                ImageView thumbnail = binding.thumbnail;
                thumbnail.setForeground(context.getDrawable(R.drawable.rounded_ripple8));
                binding.root.setBackgroundColor(context.getColor(R.color.appWhite));
                try {
                    Uri uri = Uri.parse(tool.thumbPath);

                    Bitmap temp = BitmapUtils.decodeBitmapFromUri(context, uri);

                    // If decoding yields null, a blank 1024 by 1024 ARGB_8888 bitmap is loaded
                    // instead, and Glide scales it down to thumbnailSize.
                    if (temp == null) {
                        temp = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
                    }

                    Glide.with(context)
                        .load(temp)
                        .override(thumbnailSize, thumbnailSize)
                        .centerCrop()
                        .into(thumbnail);

                    // Rotation is set to 0 explicitly, so no earlier rotation stays on the reused
                    // ImageView.
                    thumbnail.setRotation(0f);
                } catch (Exception e) {
                    // Any exception from parsing, decoding or starting the request leads here: a
                    // toast, a logged error and a Picasso load of the adapter's source URI.
                    Toast.makeText(
                        context,
                        "Error while loading background",
                        Toast.LENGTH_SHORT
                    ).show();

                    Diagnostics.logger.logError(
                        e,
                        "Failed to load custom background tool thumbnail, falling back to Picasso"
                    );

                    // adapter.loader and adapter.source must hold a Picasso and a Uri, or these
                    // casts throw inside the catch block.
                    Picasso loader = (Picasso) adapter.loader;
                    Uri source = (Uri) adapter.source;
                    // stableKey uses the URI string, so Picasso's cache treats equal URIs as one
                    // entry whatever the request.
                    loader.load(source)
                        .resize(thumbnailSize, thumbnailSize)
                        .centerCrop()
                        .rotate(0f)
                        .stableKey(source.toString())
                        .into(thumbnail);
                }

                // The last argument (3 here; 5, 11, 16 and 17 in the other branches) is a
                // per-branch tag passed to LambdaDispatcher3 along with the adapter, this holder
                // and the tool.
                ViewUtils.setClickListener(
                    binding.root,
                    new LambdaDispatcher3(
                        adapter,
                        this,
                        tool,
                        3
                    )
                );

                binding.title.setText(tool.nameRes);
                // Selection state is applied without animation during a full bind.
                updateStyle(tool, false);
                break;
            }

            case 1: {
                // Background whose thumbnail adapter.host loads from the background asset pack by
                // thumbPath, requested at high Glide priority.
                BackgroundToolItem tool = (BackgroundToolItem) item;
                ToolItemBinding binding = (ToolItemBinding) this.item;
                ToolListAdapter2 adapter = (ToolListAdapter2) presenter;

                ImageView thumbnail = binding.thumbnail;
                thumbnail.setForeground(context.getDrawable(R.drawable.rounded_ripple8));
                binding.root.setBackgroundColor(context.getColor(R.color.appWhite));

                try {
                    Glide.with(context)
                        .asDrawable()
                        .priority(Priority.HIGH)
                        .load(adapter.host.load(
                            AssetPack.ASSET_PACK_BACKGROUND,
                            tool.thumbPath
                        ))
                        .centerCrop()
                        .override(thumbnailSize, thumbnailSize)
                        .into(thumbnail);

                    thumbnail.setRotation(0f);
                } catch (Exception e) {
                    Toast.makeText(
                        context,
                        "Error while loading background",
                        Toast.LENGTH_SHORT
                    ).show();

                    Diagnostics.logger.logError(
                        e,
                        "Failed to load background tool thumbnail, falling back to Picasso"
                    );

                    Picasso loader = (Picasso) adapter.loader;
                    Uri source = (Uri) adapter.source;
                    loader.load(source)
                        .resize(thumbnailSize, thumbnailSize)
                        .centerCrop()
                        .rotate(0f)
                        .stableKey(source.toString())
                        .into(thumbnail);
                }

                binding.title.setText(tool.nameRes);

                ViewUtils.setClickListener(
                    binding.root,
                    new LambdaDispatcher3(
                        adapter,
                        this,
                        tool,
                        5
                    )
                );

                updateStyle(tool, false);
                break;
            }

            case 2: {
                // Eyes tool. When enabled, the thumbnail comes from the face asset pack. When
                // disabled, it shows the static eyes_disable3 drawable and gets no click handler.
                EyesToolItem tool = (EyesToolItem) item;
                ToolItemBinding2 binding = (ToolItemBinding2) this.item;
                ToolListAdapter2 adapter = (ToolListAdapter2) presenter;

                ImageView thumbnail = binding.thumbnail;
                thumbnail.setForeground(context.getDrawable(R.drawable.rounded_ripple8));
                binding.root.setBackgroundColor(context.getColor(R.color.appWhite));

                var isEnabled = tool.isEnabled;

                if (isEnabled) {
                    try {
                        Glide.with(context)
                            .asDrawable()
                            .priority(Priority.HIGH)
                            .load(adapter.host.load(
                                AssetPack.ASSET_PACK_FACE,
                                tool.thumbPath
                            ))
                            .centerCrop()
                            .override(thumbnailSize, thumbnailSize)
                            .into(thumbnail);

                        thumbnail.setRotation(0f);
                    } catch (Exception e) {
                        Toast.makeText(
                            context,
                            "Error while loading background",
                            Toast.LENGTH_SHORT
                        ).show();

                        Diagnostics.logger.logError(
                            e,
                            "Failed to load eyes tool thumbnail, falling back to Picasso"
                        );

                        Picasso loader = (Picasso) adapter.loader;
                        Uri source = (Uri) adapter.source;
                        loader.load(source)
                            .resize(thumbnailSize, thumbnailSize)
                            .centerCrop()
                            .rotate(0f)
                            .stableKey(source.toString())
                            .into(thumbnail);
                    }
                } else {
                    // The disabled image is a local resource, so no load can fail and no fallback
                    // is needed.
                    thumbnail.setImageResource(R.drawable.eyes_disable3);
                }

                binding.title.setText(tool.nameRes);
                updateEyesState(tool, false);

                if (isEnabled) {
                    ViewUtils.setClickListener(
                        binding.root,
                        new LambdaDispatcher3(
                            adapter,
                            this,
                            tool,
                            11
                        )
                    );
                } else {
                    // The listener is cleared because this row view is reused; a handler from an
                    // earlier enabled item would otherwise stay attached.
                    binding.root.setOnClickListener(null);
                }

                // The checkmark depends only on isPremium, whether or not the tool is enabled.
                binding.checkmark.setVisibility(tool.isPremium ? View.VISIBLE : View.INVISIBLE);
                break;
            }

            case 3: {
                // Hair color tool. An enabled tool shows a cached bitmap, or one built by
                // LutLoader.createLut. A disabled tool shows the default hair thumbnail from the
                // hair asset pack.
                HairColorToolItem tool = (HairColorToolItem) item;
                ToolItemBinding2 binding = (ToolItemBinding2) this.item;
                ToolListAdapter2 adapter = (ToolListAdapter2) presenter;

                var isEnabled = tool.isEnabled;

                AssetLoader host = adapter.host;

                ImageView thumbnail = binding.thumbnail;
                thumbnail.setForeground(context.getDrawable(R.drawable.rounded_ripple8));
                binding.root.setBackgroundColor(context.getColor(R.color.appWhite));

                try {
                    if (isEnabled) {
                        // adapter.callbacks must be a ThumbnailProvider returning a Bitmap or
                        // null, keyed by toolId. A wrong type throws ClassCastException, which the
                        // catch below handles.
                        Bitmap temp = (Bitmap) ((ThumbnailProvider) adapter.callbacks).invoke(tool.toolId);

                        if (temp == null) {
                            // When no bitmap is cached, one is built from the tool's extraPaths,
                            // path and originalFilter through the adapter's asset host.
                            temp = LutLoader.createLut(
                                host,
                                tool.extraPaths,
                                tool.path,
                                tool.originalFilter
                            );
                        }

                        // The bitmap is set directly without Glide, so it is not resized to
                        // thumbnailSize; the ImageView scales it.
                        thumbnail.setImageBitmap(temp);
                        thumbnail.setRotation(0f);

                    } else {
                        // Disabled tools share the one default thumbnail file, loaded through
                        // ToolListAdapter2.loadThumbnail at thumbnailSize.
                        ToolListAdapter2.loadThumbnail(
                            host.load(AssetPack.ASSET_PACK_HAIR, "hair/default_hair_thumbnail.png"),
                            context,
                            thumbnailSize,
                            thumbnail
                        );
                    }
                } catch (Exception e) {
                    // Here the fallback is Glide, not Picasso. It loads the adapter's source URI
                    // with ToolTransformation and then CenterCrop, applied in that order by
                    // MultiTransformation.
                    Toast.makeText(
                        context,
                        "Error while loading background",
                        Toast.LENGTH_SHORT
                    ).show();

                    Diagnostics.logger.logError(
                        e,
                        "Failed to load hair color tool thumbnail, falling back to grayscale"
                    );

                    Uri source = (Uri) adapter.source;
                    Glide.with(context)
                        .load(source)
                        .override(thumbnailSize, thumbnailSize)
                        .transform(
                            new MultiTransformation<>(new ToolTransformation(), new CenterCrop())
                        )
                        .into(thumbnail);
                }

                binding.title.setText(tool.nameRes);
                updateHairState(tool, false);

                // Only enabled hair colors get a click handler here.
                if (isEnabled) {
                    ViewUtils.setClickListener(
                        binding.root,
                        new LambdaDispatcher3(
                            adapter,
                            this,
                            tool,
                            16
                        )
                    );
                }

                // Example: premium and not rewarded shows the checkmark (VISIBLE); once rewarded,
                // or when not premium, it is INVISIBLE.
                var showCoin = tool.isPremium && !tool.isRewarded;
                binding.checkmark.setVisibility(showCoin ? View.VISIBLE : View.INVISIBLE);
                break;
            }

            case 4: {
                // Hairstyle tool. Its thumbnail loads the same way whether the tool is enabled or
                // not: from adapter.clickListener as a ThumbnailProvider keyed by toolId, or else
                // from the hair asset pack by thumbPath. Disabled tools are then grayed out.
                HairstyleToolItem tool = (HairstyleToolItem) item;
                MusclesToolBinding binding = (MusclesToolBinding) this.item;
                ToolListAdapter adapter = (ToolListAdapter) presenter;

                var isEnabled = tool.isEnabled;

                ImageView thumbnail = binding.thumbnail;
                thumbnail.setForeground(context.getDrawable(R.drawable.rounded_ripple8));
                binding.root.setBackgroundColor(context.getColor(R.color.appWhite));

                try {
                    // Here the provider is adapter.clickListener, cast to ThumbnailProvider; the
                    // cast throws if it holds anything else, landing in the catch.
                    Bitmap temp = (Bitmap) ((ThumbnailProvider) adapter.clickListener).invoke(tool.toolId);

                    if (temp == null) {
                        temp = adapter.dataSource.load(
                            AssetPack.ASSET_PACK_HAIR,
                            tool.thumbPath
                        );
                    }

                    Glide.with(context)
                        .asDrawable()
                        .priority(Priority.HIGH)
                        .load(temp)
                        .centerCrop()
                        .override(thumbnailSize, thumbnailSize)
                        .into(thumbnail);

                    thumbnail.setRotation(0f);
                } catch (Exception e) {
                    Toast.makeText(
                        context,
                        "Error while loading background",
                        Toast.LENGTH_SHORT
                    ).show();

                    Diagnostics.logger.logError(
                        e,
                        "Failed to load hairstyle tool thumbnail, falling back to Picasso"
                    );

                    // Fallback uses the adapter's own picasso and imageUri, keyed by the URI
                    // string for Picasso's cache.
                    adapter.picasso.load(adapter.imageUri)
                        .resize(thumbnailSize, thumbnailSize)
                        .centerCrop()
                        .rotate(0f)
                        .stableKey(adapter.imageUri.toString())
                        .into(thumbnail);
                }

                if (!isEnabled) {
                    ColorMatrix cm = new ColorMatrix();
                    // Saturation 0 turns the thumbnail grayscale for disabled tools.
                    cm.setSaturation(0f);
                    ColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                    thumbnail.setColorFilter(colorFilter);
                } else {
                    // Clearing the filter removes the grayscale a reused view may carry from an
                    // earlier disabled item.
                    thumbnail.clearColorFilter();
                }

                binding.title.setText(tool.nameRes);
                updateHairstyleState(tool, false);
                // hidden is always INVISIBLE in this branch, whatever the tool's state.
                binding.hidden.setVisibility(View.INVISIBLE);

                if (isEnabled) {
                    ViewUtils.setClickListener(
                        binding.root,
                        new LambdaDispatcher3(
                            adapter,
                            this,
                            tool,
                            17
                        )
                    );
                }

                break;
            }

            default: {
                // Makeup tool. It is reached for itemType 5, the only constructor value without
                // its own case.
                ListItem tool = (ListItem) item;
                ToolItemBinding binding = (ToolItemBinding) this.item;
                ToolListAdapter adapter = (ToolListAdapter) presenter;

                ImageView thumbnail = binding.thumbnail;
                thumbnail.setForeground(context.getDrawable(R.drawable.rounded_ripple8));
                binding.root.setBackgroundColor(context.getColor(R.color.appWhite));

                var isEnabled = tool.isEnabled;

                if (isEnabled) {
                    try {
                        // Same lookup as the hairstyle branch, but falling back to the makeup
                        // asset pack.
                        Bitmap temp = (Bitmap) ((ThumbnailProvider) adapter.clickListener).invoke(tool.toolId);

                        if (temp == null) {
                            temp = adapter.dataSource.load(
                                AssetPack.ASSET_PACK_MAKEUP,
                                tool.thumbPath
                            );
                        }

                        Glide.with(context)
                            .asDrawable()
                            .priority(Priority.HIGH)
                            .load(temp)
                            .centerCrop()
                            .override(thumbnailSize, thumbnailSize)
                            .into(thumbnail);

                        thumbnail.setRotation(0f);
                    } catch (Exception e) {
                        Toast.makeText(
                            context,
                            "Error while loading background",
                            Toast.LENGTH_SHORT
                        ).show();

                        Diagnostics.logger.logError(
                            e,
                            "Failed to load makeup tool thumbnail, falling back to Picasso"
                        );

                        adapter.picasso.load(adapter.imageUri)
                            .resize(thumbnailSize, thumbnailSize)
                            .centerCrop()
                            .rotate(0f)
                            .stableKey(adapter.imageUri.toString())
                            .into(thumbnail);
                    }
                } else {
                    // A disabled tool shows a per-type disabled drawable. A type not listed leaves
                    // drawable null, and the thumbnail keeps whatever image it already had.
                    Integer drawable = null;

                    switch (tool.type) {
                        case CONTOUR:
                            drawable = R.drawable.makeup_contour_disabled;
                            break;

                        case BLUSH:
                            drawable = R.drawable.makeup_blush_disabled;
                            break;

                        case EYEBROWS:
                            drawable = R.drawable.makeup_eyebrows_disabled;
                            break;

                        case EYESHADOW:
                            drawable = R.drawable.makeup_eyeshadows_disabled;
                            break;

                        case EYELASHES:
                            drawable = R.drawable.makeup_eyelashes_disabled;
                            break;

                        case EYELINER:
                            drawable = R.drawable.makeup_eyeliner_disabled;
                            break;

                        case FOUNDATION:
                            drawable = R.drawable.makeup_foundation_disabled;
                            break;

                        case LIPSTICK:
                            drawable = R.drawable.makeup_lipstick_disabled;
                            break;
                    }

                    if (drawable != null) {
                        thumbnail.setImageResource(drawable);
                    }
                }


                binding.title.setText(tool.nameRes);
                updateMakeupState(tool, false);

                if (isEnabled) {
                    // The click handler gets the adapter position as it is at bind time, not at
                    // click time. getBindingAdapterPosition returns NO_POSITION (-1) when the
                    // holder has no position, and then no listener is set. Example: a row bound at
                    // position 4 passes 4 to DispatchFunction2 with tag 1.
                    Integer itemPos = getBindingAdapterPosition();

                    if (itemPos == RecyclerView.NO_POSITION) {
                        itemPos = null;
                    }

                    if (itemPos != null) {
                        ViewUtils.setClickListener(binding.root, new DispatchFunction2(adapter, itemPos, tool, 1));
                    }
                }

                // Same rule as the hair color branch: only premium and not yet rewarded shows the
                // checkmark.
                var showCoin = tool.isPremium && !tool.isRewarded;
                binding.checkmark.setVisibility(showCoin ? View.VISIBLE : View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Partial refresh. It runs only the selection and badge update for this itemType, with the
     * animate flag true. Thumbnail, title and click handler stay as last bound. The payload must
     * be the same item class bindItem takes for this itemType, or the cast throws.
     */
    @Override
    public final void bindPayload(Object payload) {
        switch (itemType) {
            case 0:
                updateStyle((BackgroundToolItem) payload, true);
                break;

            case 1:
                updateStyle((BackgroundToolItem) payload, true);
                break;

            case 2:
                updateEyesState((EyesToolItem) payload, true);
                break;

            case 3:
                updateHairState((HairColorToolItem) payload, true);
                break;

            case 4:
                updateHairstyleState((HairstyleToolItem) payload, true);
                break;

            default:
                updateMakeupState((ListItem) payload, true);
                break;
        }
    }

    /**
     * Selection and badge state for both background branches. The second parameter, whatever its
     * name, goes to SelectionAnimator as its third argument: false from bindItem, true from
     * bindPayload. Selected state is set on selectionView before updateSelectionView runs, in both
     * branches.
     */
    public void updateStyle(BackgroundToolItem tool, boolean isNew) {
        Integer type = this.itemType;
        ItemBinding binding = this.item;

        // Type 0: the badge shows only when rewarded, not selected and not new. The checkmark
        // shows when premium, not new and not rewarded, and is otherwise GONE, so it takes no
        // space. Example: premium, not new, not rewarded gives checkmark VISIBLE, and the badge
        // stays INVISIBLE because isRewarded is false.
        if (type == 0) {
            SelectionAnimator.animateTextColor(
                    ((ToolItemBinding) binding).title,
                    tool.isSelected,
                    isNew
            );
            ((ToolItemBinding) binding).selectionView.setSelected(tool.isSelected);
            SelectionAnimator.updateSelectionView(
                    ((ToolItemBinding) binding).selectionView,
                    tool.isSelected,
                    isNew
            );
            ((ToolItemBinding) binding).badge.setVisibility(
                    (!tool.isRewarded || tool.isSelected || tool.isNew) ? View.INVISIBLE : View.VISIBLE
            );
            ((ToolItemBinding) binding).checkmark.setVisibility(
                    (!tool.isPremium || tool.isNew || tool.isRewarded) ? View.GONE : View.VISIBLE
            );
        } else {
            SelectionAnimator.animateTextColor(
                    ((ToolItemBinding) binding).title,
                    tool.isSelected,
                    isNew
            );
            ((ToolItemBinding) binding).selectionView.setSelected(tool.isSelected);
            SelectionAnimator.updateSelectionView(
                    ((ToolItemBinding) binding).selectionView,
                    tool.isSelected,
                    isNew
            );
            ((ToolItemBinding) binding).checkmark.setVisibility(tool.isNew ? View.VISIBLE : View.INVISIBLE);
            ((ToolItemBinding) binding).badge.setVisibility(
                    (!tool.isRewarded || tool.isSelected || tool.isNew) ? View.INVISIBLE : View.VISIBLE
            );
        }
    }

    /**
     * The badge shows only for a rewarded tool that is not selected: rewarded and selected gives
     * INVISIBLE.
     */
    public void updateEyesState(EyesToolItem tool, boolean animate) {
        ToolItemBinding2 binding = (ToolItemBinding2) this.item;
        SelectionAnimator.animateTextColor(binding.title, tool.isSelected, animate);
        binding.selectionView.setSelected(tool.isSelected);
        SelectionAnimator.updateSelectionView(binding.selectionView, tool.isSelected, animate);
        binding.badge.setVisibility(tool.isRewarded && !tool.isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same rule as the eyes state: the badge is VISIBLE only when rewarded and not selected.
     */
    public void updateHairState(HairColorToolItem hairColorToolItem, boolean animate) {
        ToolItemBinding2 binding = (ToolItemBinding2) this.item;
        SelectionAnimator.animateTextColor(binding.title, hairColorToolItem.isSelected, animate);
        binding.selectionView.setSelected(hairColorToolItem.isSelected);
        SelectionAnimator.updateSelectionView(binding.selectionView, hairColorToolItem.isSelected, animate);
        binding.badge.setVisibility(hairColorToolItem.isRewarded && !hairColorToolItem.isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Like the other update methods, plus a checkmark that is VISIBLE exactly when the hairstyle
     * isNew.
     */
    public void updateHairstyleState(HairstyleToolItem hairstyleToolItem, boolean animate) {
        MusclesToolBinding binding = (MusclesToolBinding) this.item;
        SelectionAnimator.animateTextColor(binding.title, hairstyleToolItem.isSelected, animate);
        binding.selectionView.setSelected(hairstyleToolItem.isSelected);
        SelectionAnimator.updateSelectionView(binding.selectionView, hairstyleToolItem.isSelected, animate);
        int i = hairstyleToolItem.isNew ? View.VISIBLE : View.INVISIBLE;
        binding.checkmark.setVisibility(i);
        binding.badge.setVisibility(hairstyleToolItem.isRewarded && !hairstyleToolItem.isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Used for itemType 5. The badge is VISIBLE only when the makeup item is rewarded and not
     * selected; the checkmark is set in bindItem only, so a payload refresh leaves it unchanged.
     */
    public void updateMakeupState(ListItem listItem, boolean animate) {
        ToolItemBinding binding = (ToolItemBinding) this.item;
        SelectionAnimator.animateTextColor(binding.title, listItem.isSelected, animate);
        binding.selectionView.setSelected(listItem.isSelected);
        SelectionAnimator.updateSelectionView(binding.selectionView, listItem.isSelected, animate);
        binding.badge.setVisibility(listItem.isRewarded && !listItem.isSelected ? View.VISIBLE : View.INVISIBLE);
    }
}
