/*
 * Fills a RecyclerView with square thumbnails, one per filter in a filter pack, each drawn from
 * the same source image through Picasso. Every entry except the original also passes through a
 * lookup-table transform on RenderScript. Binding reads the image's EXIF orientation to rotate the
 * thumbnail, shows a point on locked premium filters and scales the selected card up. Each
 * holder's click handler updates selectedPosition, refreshes the previously selected row and
 * reports the new position to the listener. originUrl and isCameraPhoto are mutable state read on
 * every bind, so a change to them shows only in rows bound after it.
 */
package com.telvivo.m2.ui.editor.tools.fun_tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.renderscript.RenderScript;
import android.view.View;
import android.view.ViewGroup;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.ScriptC_lookup_filter;
import com.telvivo.m2.entities.FilterConfig;
import com.telvivo.m2.entities.FilterGroupConfig;
import com.telvivo.m2.entities.FilterType;
import com.telvivo.m2.render.Render;
import com.telvivo.m2.ui.editor.tools.fun_tools.filters.FilterView;
import com.telvivo.m2.ui.editor.tools.fun_tools.filters.LutFilterTransform;
import com.exosmart.besticky.billing.BillingManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FiltersAdapter extends RecyclerView.Adapter {
    /**
     * When true, the EXIF rotation is ignored and thumbnails are drawn unrotated.
     */
    public boolean isCameraPhoto;
    public final Context context;
    public final FilterGroupConfig filterPack;
    public final Function1<Integer, Unit> listener;
    /**
     * Source image for every thumbnail; it starts as Uri.EMPTY and is reopened on each bind to
     * read its orientation.
     */
    public Uri originUrl;
    /**
     * A single lookup-filter script, shared by every LutFilterTransform this adapter creates.
     */
    public final ScriptC_lookup_filter lutScript;
    /**
     * Edge length in pixels, used for both width and height, so thumbnails are square.
     */
    public final int img_size;
    /**
     * Index of the selected filter, or -1 while nothing is selected.
     */
    public int selectedPosition;

    @SuppressWarnings("unchecked")
    public FiltersAdapter(Context context, FilterGroupConfig filterPack, Function1<? super Integer, Unit> listener) {
        this.context = context;
        this.filterPack = filterPack;
        // The cast narrows the wildcard type so that invoke can take a boxed position.
        this.listener = (Function1<Integer, Unit>) listener;
        this.originUrl = Uri.EMPTY;
        this.lutScript = new ScriptC_lookup_filter(Render.rs);
        this.img_size = this.context.getResources().getDimensionPixelSize(R.dimen.filter_cover_size);
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.filterPack.filters.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FiltersAdapter.ItemViewHolder itemHolder = (FiltersAdapter.ItemViewHolder) holder;
        FilterConfig filterConfig = this.filterPack.filters[position];
        FilterView filterView = itemHolder.filterView;
        int nameResId = filterConfig.nameResId;
        // filters that are locked for non-premium users
        boolean isPremiumFilter;
        // The check keys on the name resource id, so a filter counts as premium by its name,
        // whatever pack it appears in.
        switch (nameResId) {
            case R.string.filter_Beauty_B4:
            case R.string.filter_Beauty_B5:
            case R.string.filter_Beauty_B6:
            case R.string.filter_Beauty_B7:
            case R.string.filter_Beauty_B8:
            case R.string.filter_CleanSkin_CS1:
            case R.string.filter_CleanSkin_CS2:
            case R.string.filter_CleanSkin_CS5:
            case R.string.filter_CleanSkin_CS6:
            case R.string.filter_Color_C1:
            case R.string.filter_Color_C5:
            case R.string.filter_Color_C6:
            case R.string.filter_Dark_DK2:
            case R.string.filter_Dewy_D1:
            case R.string.filter_Dewy_D3:
            case R.string.filter_Dewy_D7:
            case R.string.filter_Dewy_D8:
            case R.string.filter_Dewy_D9:
            case R.string.filter_FaceRetouch_FR3:
            case R.string.filter_FaceRetouch_FR4:
            case R.string.filter_FaceRetouch_FR5:
            case R.string.filter_FaceRetouch_FR6:
            case R.string.filter_FaceRetouch_FR7:
            case R.string.filter_Mood_M1:
            case R.string.filter_Mood_M7:
            case R.string.filter_Mood_M8:
            case R.string.filter_Mood_M9:
            case R.string.filter_SkinShades_SS2:
            case R.string.filter_SkinShades_SS4:
                isPremiumFilter = true;
                break;
            default:
                isPremiumFilter = false;
        }

        filterView.setTitle(nameResId);
        // The original entry keeps its title's casing; every other filter title is shown in
        // capitals.
        if (filterConfig.type == FilterType.ORIGINAL) {
            filterView.titleView.setAllCaps(false);
        } else {
            filterView.titleView.setAllCaps(true);
        }

        boolean showPoint;
        // The point appears only for listed filters of type FILTER, and only while the user has
        // neither premium flag.
        if (isPremiumFilter) {
            showPoint = !BillingManager.isPremium && !BillingManager.isOldPremium && filterConfig.type == FilterType.FILTER;
        } else {
            showPoint = false;
        }

        filterView.pointView.setVisibility(showPoint ? View.VISIBLE : View.GONE);
        filterView.setSelected(this.selectedPosition == position);
        // Holders are reused, so the scale is set on every bind. Unselected cards go back to 1.0
        // and the selected one jumps straight to 1.15, which overrides any scale left by an
        // earlier click animation.
        if (!filterView.isSelected()) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(filterView.getCardView(), "scaleX", new float[]{1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(filterView.getCardView(), "scaleY", new float[]{1.0F});
            scaleX.setDuration(1L);
            scaleY.setDuration(1L);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY);
            set.start();
        } else if (filterView.isSelected()) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(filterView.getCardView(), "scaleX", new float[]{1.15F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(filterView.getCardView(), "scaleY", new float[]{1.15F});
            scaleX.setDuration(0L);
            scaleY.setDuration(0L);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY);
            set.start();
        }

        float exifRotation;

        // EXIF orientation is read from the source on every bind. Values 6, 3 and 8 map to 90, 180
        // and 270 degrees; any other value, a null stream or a missing file gives 0.
        try {
            ExifInterface exif;
            InputStream stream = this.context.getContentResolver().openInputStream(this.originUrl);
            if (stream != null) {
                try {
                    exif = new ExifInterface(stream);
                } finally {
                    // The stream is closed once ExifInterface has parsed it, even if parsing
                    // throws.
                    stream.close();
                }
            } else {
                exif = null;
            }

            Integer orientation;
            if (exif != null) {
                // When the tag is absent the default is 1, which falls through to 0 degrees.
                orientation = exif.getAttributeInt("Orientation", 1);
            } else {
                orientation = null;
            }

            if (orientation != null && orientation == 6) {
                exifRotation = 90.0F;
            } else if (orientation != null && orientation == 3) {
                exifRotation = 180.0F;
            } else if (orientation != null && orientation == 8) {
                exifRotation = 270.0F;
            } else {
                exifRotation = 0.0F;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            exifRotation = 0.0F;
        } catch (IOException e) {
            // Other I/O errors propagate unchecked through sneakyThrow, because onBindViewHolder
            // cannot declare them.
            throw sneakyThrow(e);
        }

        float rotationDegrees = 0.0F;
        if (!this.isCameraPhoto) {
            rotationDegrees = exifRotation;
        }

        Picasso picasso = Picasso.get();
        // Non-original filters pass the thumbnail through a LutFilterTransform whose table path is
        // the pack's base path followed by the filter's path.
        if (filterConfig.type != FilterType.ORIGINAL) {
            RequestCreator requestCreator = picasso.load(this.originUrl);
            requestCreator = requestCreator.resize(this.img_size, this.img_size).centerCrop(17).rotate(rotationDegrees);
            AssetManager assets = this.context.getAssets();
            RenderScript rs = Render.rs;
            requestCreator = requestCreator.transform(new LutFilterTransform(assets, rs, this.lutScript, this.filterPack.basePath + filterConfig.path));
            requestCreator = requestCreator.placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder);
            // The stable key ties the cached result to the source, the pack name and the position.
            // A source string U, pack name Mood and position 3 give "fUMoodp3", so the same image
            // in another pack or slot is cached separately.
            Object[] keyArgs = new Object[]{this.originUrl.toString() + this.context.getString(this.filterPack.nameResId), position};
            String stableKey = String.format(Locale.US, "f%sp%d", Arrays.copyOf(keyArgs, keyArgs.length));
            requestCreator.stableKey(stableKey).into(filterView.getIconView());
        } else {
            // The original entry has no transform, so its cache key is just the source string.
            RequestCreator requestCreator = picasso.load(this.originUrl);
            requestCreator = requestCreator.resize(this.img_size, this.img_size).centerCrop(17).rotate(rotationDegrees);
            requestCreator.stableKey(this.originUrl.toString()).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(filterView.getIconView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FiltersAdapter.ItemViewHolder(new FilterView(parent.getContext()));
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final FilterView filterView;

        public ItemViewHolder(FilterView filterView1) {
            super(filterView1);
            this.filterView = filterView1;
            this.filterView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is -1 when the holder has no bound adapter position; the range check
            // below drops such clicks.
            final int position = this.getBindingAdapterPosition();
            // The grow animation runs on every click, including clicks on the already selected
            // card and out-of-range positions.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.filterView.getCardView(), "scaleX", new float[]{1.15F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.filterView.getCardView(), "scaleY", new float[]{1.15F});
            scaleX.setDuration(300L);
            scaleY.setDuration(300L);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY);
            set.start();
            int filtersCount = FiltersAdapter.this.filterPack.filters.length;
            if (position >= 0 && filtersCount > position) {
                // Clicking the current selection does nothing beyond the animation, so the
                // listener fires only when the selection changes.
                if (position != FiltersAdapter.this.selectedPosition) {
                    int lastSelectedPosition = FiltersAdapter.this.selectedPosition;
                    // selectedPosition is updated before the old row is notified, so that row's
                    // rebind sees it as unselected and resets its scale to 1.0. The clicked row is
                    // marked selected directly rather than through a rebind.
                    FiltersAdapter.this.selectedPosition = position;
                    FiltersAdapter.this.notifyItemRangeChanged(lastSelectedPosition, 1);
                    this.filterView.setSelected(true);
                    FiltersAdapter.this.listener.invoke(position);
                }

            }
        }
    }
}
