/*
 * Supplies the three welcome-tour pages to a RecyclerView-based pager: each page is inflated into
 * a PagerVH and filled from four parallel resource arrays indexed by position. All four arrays
 * must keep the same length, since the item count comes from images alone.
 */
package com.telvivo.m2.ui.welcome_tour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;

public final class ViewPagerAdapter extends RecyclerView.Adapter {

    public final int[] images = {R.drawable.wt_img_1, R.drawable.wt_img_2, R.drawable.wt_img_3};
    /**
     * A 0 entry means the page has no tools image; only the first page uses it.
     */
    public final int[] tools = {0, R.drawable.wt_tools, R.drawable.wt_filters};
    public final int[] titles = {R.string.wt_title_1, R.string.wt_title_2, R.string.wt_title_3};
    public final int[] messages = {R.string.wt_message_1, R.string.wt_message_2, R.string.wt_message_3};

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PagerVH vh = (PagerVH) holder;

        View itemView = vh.itemView;
        ((ImageView) itemView.findViewById(R.id.main_image)).setImageResource(images[position]);
        // Visibility is set in both branches because a holder reused from another page keeps that
        // page's state; for example, a holder that showed page 1's wt_tools must hide the image
        // again for page 0.
        if (tools[position] == 0) {
            ((ImageView) itemView.findViewById(R.id.tools_image)).setVisibility(View.GONE);
        } else {
            ((ImageView) itemView.findViewById(R.id.tools_image)).setImageResource(tools[position]);
            ((ImageView) itemView.findViewById(R.id.tools_image)).setVisibility(View.VISIBLE);
        }
        ((TextView) itemView.findViewById(R.id.title)).setText(titles[position]);
        ((TextView) itemView.findViewById(R.id.message)).setText(messages[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PagerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wt_page, parent, false));
    }

}
