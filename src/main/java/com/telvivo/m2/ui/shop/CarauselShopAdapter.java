/*
 * Supplies a RecyclerView with a practically unbounded run of feature cards, each showing one
 * image and caption from the parallel images and texts arrays. onCreateViewHolder inflates the
 * same card layout for every row, and onBindViewHolder fills it from the shared step counter,
 * which every bind reads and then advances. Cards therefore come out in bind order 0, 1, 2, 3, 4,
 * 0, and so on, whatever their adapter position.
 */
package com.telvivo.m2.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;

public final class CarauselShopAdapter extends RecyclerView.Adapter {
    // Index of the feature shown by the next bound item; cycles through images/texts
    public int step = 0;

    /**
     * Looks up the image and caption views once per inflated card, so binding only sets their
     * content.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            text = view.findViewById(R.id.textView);
        }

        public final ImageView image;
        public final TextView text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_carausel_shop, viewGroup, false);
        // BaseViewHolder is the only concrete holder, since every card uses one layout.
        return new BaseViewHolder(view);
    }

    public static final class BaseViewHolder extends ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * step wraps at the fixed count 5, so images and texts must each hold at least five entries at
     * matching indexes.
     */
    public final int[] images = {R.drawable.featurecoverlight1, R.drawable.featurecoverlight2, R.drawable.featurecoverlight3, R.drawable.featurecoverlight4, R.drawable.featurecoverlight5};
    public final String[] texts = {"No watermark", "No limits", "No ads", "Retouch tools", "Beauty effects"};

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder itemHolder = (ViewHolder) viewHolder;
        // step ignores position, so a row scrolled back into view may show a different feature than
        // before.
        itemHolder.image.setImageResource(images[step]);
        itemHolder.text.setText(texts[step]);
        step += 1;
        // After the fifth feature is bound, step is 4 + 1 = 5 and resets to 0, so the next card
        // shows the first feature again.
        if (step >= 5) step = 0;
    }

    // Effectively endless carousel
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
